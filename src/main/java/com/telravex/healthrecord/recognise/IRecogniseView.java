/*
 * Callbacks for the three recognition requests, one success and one failure method each.
 * RecogniseActivity navigates onward on success and shows a toast on failure.
 */
package com.telravex.healthrecord.recognise;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;

public interface IRecogniseView extends BaseView {
    void analysisReportSuccess(ReportAnalysisBean bean);

    void analysisReportFailure(String error);

    void analysisBingLiSuccess(BingLiBean bean);

    void analysisBingLiFailure(String error);

    void analysisYinXiangSuccess(YinXiangBean bean);

    void analysisYinXiangFailure(String error);
}
