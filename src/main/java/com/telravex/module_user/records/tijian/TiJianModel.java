/*
 * Builds the network calls for reports. Each method puts its one argument into a single-key map
 * and serializes it with Gson to JSON such as {"uuid":"abc"}. It then wraps that JSON as a request
 * body and returns the matching HttpUtils observable for the presenter to subscribe to.
 */
package com.telravex.module_user.records.tijian;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.TiJianListBean;
import com.telravex.module_base.bean.TiJianRecordItemStateBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TiJianModel extends BaseModel {

    /**
     * The key is openId, the same value the list screen reads from shared preferences.
     */
    public Observable<TiJianListBean> getTiJianReportList(String openId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", openId);
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, jsonStr);
        return HttpUtils.getTiJianReportList(body);
    }

    /**
     * Unlike the other calls, the endpoint comes from the caller's url, and the id is sent under
     * reportId rather than uuid.
     */
    public Observable<ReportAnalysisBean> getReportDetails(String url, String uuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportId", uuid);
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, jsonStr);
        return HttpUtils.getReportDetails(url, body);
    }

    /**
     * The delete and item-state requests send the same body shape, {"uuid": ...}, and differ only
     * in the HttpUtils endpoint they call.
     */
    public Observable<OnlyStateBean> deleteFinishedTiJianReport(String uuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, jsonStr);
        return HttpUtils.deleteFinishedTiJianReport(body);
    }

    public Observable<TiJianRecordItemStateBean> getTiJianRecordItemState(String uuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, jsonStr);
        return HttpUtils.getTiJianRecordItemState(body);
    }


}
