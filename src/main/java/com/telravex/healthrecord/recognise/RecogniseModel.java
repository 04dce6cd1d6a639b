/*
 * Wraps a photo name in a one-field JSON object and sends it as the request body through the
 * matching HttpUtils call. Each method returns that call's Observable directly, and
 * RecognisePresenter subscribes to it.
 */
package com.telravex.healthrecord.recognise;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RecogniseModel extends BaseModel {

    /**
     * 检验单识别
     */
    public Observable<ReportAnalysisBean> analysisReport(String kind, String photoName) {
        // The body always has the single key photoName; for example "a.jpg" gives
        // {"photoName":"a.jpg"}. kind is never put in the body and is passed to HttpUtils
        // separately.
        Map<String, String> params = new HashMap<>();
        params.put("photoName", photoName);

        String content = new Gson().toJson(params);

        return HttpUtils.analysisReport(kind, RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, content));
    }

    /**
     * Builds the same body as analysisReport but takes no kind, so the HttpUtils method alone
     * picks the endpoint.
     */
    public Observable<BingLiBean> analysisBingLiReport(String photoName) {
        Map<String, String> params = new HashMap<>();
        params.put("photoName", photoName);

        String content = new Gson().toJson(params);

        return HttpUtils.analysisBingLiReport(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, content));
    }

    /**
     * Builds the same one-key body and sends it through the HttpUtils call for the YingXiang
     * report.
     */
    public Observable<YinXiangBean> analysisYingXiangReport(String photoName) {
        Map<String, String> params = new HashMap<>();
        params.put("photoName", photoName);

        String content = new Gson().toJson(params);

        return HttpUtils.analysisYingXiangReport(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, content));
    }
}
