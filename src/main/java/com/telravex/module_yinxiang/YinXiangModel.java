/*
 * Wraps the two network calls the presenter subscribes to: fetching the imaging type list, and
 * posting report JSON under a given API name.
 */
package com.telravex.module_yinxiang;

import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.bean.YXTypeBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class YinXiangModel extends BaseModel {
    public Observable<YXTypeBean> getYingXiangReportType() {
        return HttpUtils.getYingXiangReportType();
    }

    public Observable<SaveReportBean> saveReport(String apiName, String content) {
        // The content string is sent as it is with the JSON media type, so the caller must already
        // have serialized it.
        RequestBody body = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, content);
        return HttpUtils.saveReport(apiName, body);
    }
}
