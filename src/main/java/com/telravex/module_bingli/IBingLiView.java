/*
 * Callbacks through which BingLiPresenter hands a save result or a failure message back to the
 * screen.
 */
package com.telravex.module_bingli;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.SaveReportBean;

public interface IBingLiView extends BaseView {
    void saveReportSuccess(SaveReportBean bean);
    void saveReportFailure(String message);
}
