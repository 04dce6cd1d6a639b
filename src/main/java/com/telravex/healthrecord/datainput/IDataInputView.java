/*
 * Callbacks the presenter uses to report whether a save succeeded, with the server result or a
 * message.
 */
package com.telravex.healthrecord.datainput;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.SaveReportBean;

public interface IDataInputView extends BaseView {
    void saveReportSuccess(SaveReportBean saveReportBean);
    void saveReportFailure(String msg);
}
