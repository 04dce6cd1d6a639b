/*
 * Callbacks through which ReportDetailsPresenter hands back the outcomes of the report details and
 * save requests.
 */
package com.telravex.module_analyze_report.details;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.SaveReportResultBean;

public interface IReportDetailsView extends BaseView {

    void getReportDetailsSuccess(String result);

    void getReportDetailsFailure(String info);

    void saveReportSuccess(SaveReportResultBean result);

    void saveReportFailure(String info);

}
