/*
 * Builds the JSON request bodies for three report calls and hands them to HttpUtils, returning its
 * Observable unchanged. Each method puts its string arguments into a map, serializes the map with
 * Gson into one JSON object and wraps it as a JSON RequestBody. None of the methods subscribes, so
 * a request runs only once a caller such as AnalyzeReportPresenter subscribes.
 */
package com.telravex.module_analyze_report.analyzereport;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.AnalyzeResultBean;
import com.telravex.module_base.bean.CreateTiJianReportBean;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AnalyzeReportModel extends BaseModel {

    public Observable<AnalyzeResultBean> analysisDifferentReport(String photoName, String photoType, String userID) {
        // 构造json参数
        Map<String, String> params = new HashMap<>();
        params.put("photoName", photoName);
        params.put("photoType", photoType);
        params.put("userID", userID);

        Gson gson = new Gson();
        // The map becomes one flat object, e.g.
        // {"photoName":"a.jpg","photoType":"t","userID":"7"}, with keys in whatever order HashMap
        // yields.
        String strEntity = gson.toJson(params);

        return HttpUtils.analysisDifferentReport(RequestBody.create(
                HttpUtils.MEDIA_TYPE_JSON, strEntity));
    }

    /**
     * 生成体检报告
     */
    public Observable<CreateTiJianReportBean> createTiJianReport(String userID, String times) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        // The times argument goes out under the key "data", not "times"; AnalyzeReportPresenter
        // always passes "1".
        map.put("data", times);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        return HttpUtils.createTiJianReport(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, strEntity));
    }

    /**
     * 删除已保存的检测数据
     */
    public Observable<OnlyStateBean> deleteSavedReport(String photoType, String userID) {
        Map<String, String> map = new HashMap<>();
        map.put("photoType", photoType);
        map.put("userID", userID);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        return HttpUtils.deleteSavedReport(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, strEntity));
    }

}
