/*
 * Builds the conclusion-lookup request. userID, photoType and photoName go into a map, Gson turns
 * the map into a JSON object, and the body is sent with HttpUtils' JSON media type through
 * HttpUtils.getConclusionData. That call's Observable is returned to the caller to subscribe to.
 */
package com.telravex.module_analyze_report.conclusion;

import com.google.gson.Gson;
import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.ConclusionBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ConclusionModel extends BaseModel {


    public Observable<ConclusionBean> getConclusionData(String userID, String photoType, String photoName) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("photoType", photoType);
        map.put("photoName", photoName);

        // For example, {"userID":"u1","photoType":"conclusion","photoName":"a;b"}. HashMap may
        // emit the keys in any order.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, json);
        return HttpUtils.getConclusionData(body);

    }
}
