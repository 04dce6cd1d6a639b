package com.telravex.healthrecord.datainput;

import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DataInputModel extends BaseModel {

    public DataInputModel() {

    }

    /**
     * Posts reportJson as a JSON body. url is the endpoint name, such as saveLaboratoryReport or
     * savePhysicalReport.
     */
    public Observable<SaveReportBean> saveReport(String url, String reportJson) {
        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, reportJson);
        return HttpUtils.saveReport(url, requestBody);
    }
}
