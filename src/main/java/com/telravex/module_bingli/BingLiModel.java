/*
 * Turns a JSON string into an HTTP request body with the JSON media type from HttpUtils and hands
 * it, with the key, to HttpUtils' save call, returning that call's observable.
 */
package com.telravex.module_bingli;

import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class BingLiModel extends BaseModel {

    public Observable<SaveReportBean> saveReport(String key, String value){
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, value);
        return HttpUtils.saveReport(key, body);
    }

}
