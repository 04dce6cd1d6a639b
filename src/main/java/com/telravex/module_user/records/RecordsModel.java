/*
 * Builds the HTTP requests for the report history screens. Each method puts its arguments into a
 * small map and serialises it with Gson to a JSON object such as {"reportId":"r1"}. It wraps that
 * as a JSON request body and returns the matching HttpUtils Observable without subscribing to it;
 * the caller subscribes.
 */
package com.telravex.module_user.records;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.DeleteRecordBean;
import com.telravex.module_base.bean.RecordListBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class RecordsModel extends BaseModel {


    /**
     * pathUrl names the list endpoint, for example "getLaboratoryReportList", so one method serves
     * every report kind.
     */
    public Observable<RecordListBean> getReports(String pathUrl, String openId) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("openId",openId);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        RequestBody request = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, json);

        return HttpUtils.getReports(pathUrl, request);
    }

    /**
     * Detail requests use the same pattern, keyed by reportId, with the endpoint name passed in by
     * the caller.
     */
    public Observable<ReportAnalysisBean> getReportDetails(String pathUrl, String reportId) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportId",reportId);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        RequestBody request = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, json);

        return HttpUtils.getReportDetails(pathUrl, request);
    }

    /**
     * The BingLi and YingXiang detail calls name no endpoint here; HttpUtils picks it, so only
     * reportId is sent.
     */
    public Observable<BingLiBean> getBingLiData(String reportId) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportId", reportId);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        RequestBody request = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, json);

        return HttpUtils.getBingLiData(request);
    }

    public Observable<YinXiangBean> getYingXiangData(String reportId) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportId", reportId);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        RequestBody request = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, json);

        return HttpUtils.getYingXiangData(request);
    }

    /**
     * The body holds two keys, reportId and data; the activity passes its per-kind mType as data.
     */
    public Observable<DeleteRecordBean> deleteRecord(String reportId, String data) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportId", reportId);
        hashMap.put("data", data);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        RequestBody request = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, json);

        return HttpUtils.deleteRecord(request);
    }


}
