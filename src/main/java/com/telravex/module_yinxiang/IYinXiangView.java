/*
 * Callbacks the presenter uses to hand the screen each request's outcome: the imaging type list or
 * the report save, as a bean or an error message.
 */
package com.telravex.module_yinxiang;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.bean.YXTypeBean;

public interface IYinXiangView extends BaseView {
    void getYXTypeSuccess(YXTypeBean bean);

    void getYXTypeFailure(String message);

    void saveReportSuccess(SaveReportBean bean);

    void saveReportFailure(String message);
}
