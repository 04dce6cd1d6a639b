/*
 * Builds the two lookup requests for the add-missing-data screen. Each method puts its arguments
 * into a map, serializes it to JSON with Gson, wraps it in a JSON request body and returns the
 * Observable from HttpUtils. Nothing is subscribed here; AddMissDataPresenter subscribes to the
 * result.
 */
package com.telravex.healthrecord.addmissdata;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class AddMissDataModel extends BaseModel {


    public Observable<AddMissData1Bean> getName(String inputItem, String name) {

        HashMap<String,String> params = new HashMap<>();
        // The typed text goes under "photoNames" and the category name under "reportId"; a HashMap
        // fixes no key order, so JSON field order may vary.
        params.put("photoNames", inputItem);
        params.put("reportId", name);

        String s = new Gson().toJson(params);

        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, s);

        return HttpUtils.getName(requestBody);
    }

    public Observable<AddMissData2Bean> getMissResult(String photoNames) {
        HashMap<String,String> params = new HashMap<>();
        // Only the picked sub-item name is sent; the category is not part of this request.
        params.put("photoNames", photoNames);

        String s = new Gson().toJson(params);

        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, s);

        return HttpUtils.getMissResult(requestBody);

    }


}
