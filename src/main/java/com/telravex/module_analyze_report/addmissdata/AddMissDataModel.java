/*
 * Builds the JSON request bodies for two lookups and returns the Observables that HttpUtils gives
 * back. Each method puts its string arguments into a map under fixed keys, serialises the map with
 * Gson and wraps it in a RequestBody of HttpUtils.MEDIA_TYPE_JSON.
 */
package com.telravex.module_analyze_report.addmissdata;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AddMissDataModel extends BaseModel {

    /**
     * Sends three keys: photoNames, reportId and data, each taken from the matching argument.
     */
    public Observable<AddMissData1Bean> getName(String photoNames, String reportId, String data){
        Map<String,String> params=new HashMap<>();
        params.put("photoNames",photoNames);
        params.put("reportId",reportId);
        params.put("data",data);
        // The key order in the JSON follows HashMap iteration, not insertion order.
        String paramsJson=new Gson().toJson(params);
        RequestBody body=RequestBody.create(HttpUtils.MEDIA_TYPE_JSON,paramsJson);
        return HttpUtils.getName(body);
    }
    //手动填写报告
    public Observable<AddMissData2Bean> getMissResult(String photoNames, String data){
        // Uses the same body format as getName but without the reportId key.
        Map<String,String> params=new HashMap<>();
        params.put("photoNames",photoNames);
        params.put("data",data);
        String paramsJson=new Gson().toJson(params);
        RequestBody body=RequestBody.create(HttpUtils.MEDIA_TYPE_JSON,paramsJson);
        return HttpUtils.getMissResult(body);
    }
}
