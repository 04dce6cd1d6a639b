/*
 * Builds JSON request bodies for the report details and save calls and returns the HttpUtils
 * observables. Each method puts its arguments into a map, serializes the map with Gson and posts
 * it as JSON.
 */
package com.telravex.module_analyze_report.details;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.SaveReportResultBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ReportDetailsModel extends BaseModel {

    /**
     * 获取检查报告详情
     */
    public Observable<ResponseBody> getDifferentReportDetails(String photoType, String userID) {
        Map<String, Object> params = new HashMap<>();
        params.put("photoType", photoType);
        params.put("userID", userID);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        // The details call keeps the raw ResponseBody, leaving the presenter to read and parse the
        // text.
        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, jsonParams);
        return HttpUtils.getDifferentReportDetails(requestBody);
    }

    /**
     * 保存检查报告
     */
    public Observable<SaveReportResultBean> saveReport(String data, String photoType, String userID) {
        Map<String, Object> params = new HashMap<>();
        // data is already a JSON string, so Gson embeds it as an escaped string value rather than
        // as a nested object.
        params.put("data", data);
        params.put("photoType", photoType);
        params.put("userID", userID);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, jsonParams);
        return HttpUtils.saveDifferentReportDetails(requestBody);
    }

}
