/*
 * Sends a hospital-name query as the JSON body {"hospitalName": ...} through HttpUtils and returns
 * the Observable unsubscribed; BasicPresenter uses it both directly and from its debounced search
 * stream.
 */
package com.telravex.module_analyze_report.basic;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.HospitalNameBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class BasicModel extends BaseModel {

    /**
     * 查询医院名称
     */
    public Observable<HospitalNameBean> getHospitalName(String hospitalName) {
        Map<String, String> map = new HashMap<>();
        map.put("hospitalName", hospitalName);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        return HttpUtils.getHospitalName(RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, strEntity));
    }
}
