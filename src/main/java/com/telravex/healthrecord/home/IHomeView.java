/*
 * Callbacks that HomePresenter calls with the result of the create-report and delete-report
 * requests. Each request calls exactly one of its two methods.
 */
package com.telravex.healthrecord.home;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.CreateReportBean;
import com.telravex.module_base.bean.DeleteNewReportBean;

public interface IHomeView extends BaseView {

    void createReportSuccess(CreateReportBean bean);
    void createReportFailure(String error);

    void deleteNewReportSuccess(DeleteNewReportBean bean);
    void deleteNewReportFailure(String error);
}
