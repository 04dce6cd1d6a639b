/*
 * Builds the JSON request bodies for creating and deleting a report and passes them to HttpUtils.
 * HttpUtils returns Observables that HomePresenter subscribes to. Each body is a string map
 * serialized with Gson, for example {"openID":"x"}.
 */
package com.telravex.healthrecord.home;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.CreateReportBean;
import com.telravex.module_base.bean.DeleteNewReportBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeModel extends BaseModel{

    public Observable<CreateReportBean> createReport(String openID)
    {
        Map<String,String> map=new HashMap<>();
        map.put("openID",openID);
        String gsonStr = new Gson().toJson(map);
        return HttpUtils.createReport(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, gsonStr));
    }

    public Observable<DeleteNewReportBean> deleteNewReport(String uuid, String openID)
    {
        // A HashMap keeps no fixed key order, so "uuid" and "openID" may appear in the JSON in
        // either order.
        Map<String,String> map=new HashMap<>();
        map.put("uuid",uuid);
        map.put("openID",openID);
        String gsonStr = new Gson().toJson(map);
        return HttpUtils.deleteNewReport(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, gsonStr));
    }
}
