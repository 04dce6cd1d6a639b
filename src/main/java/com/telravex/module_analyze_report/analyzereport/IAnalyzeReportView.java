/*
 * Callbacks that AnalyzeReportPresenter uses to report its three requests, with one success and
 * one failure method per request; each failure carries a message ready to show.
 */
package com.telravex.module_analyze_report.analyzereport;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.AnalyzeResultBean;
import com.telravex.module_base.bean.CreateTiJianReportBean;
import com.telravex.module_base.bean.OnlyStateBean;

public interface IAnalyzeReportView extends BaseView {

    void analysisReportSuccess(AnalyzeResultBean result);

    void createReportSuccess(CreateTiJianReportBean result);

    void deleteSavedReportSuccess(OnlyStateBean result);

    void analysisReportFailure(String msg);

    void createReportFailure(String msg);

    void deleteSavedReportFailure(String msg);
}
