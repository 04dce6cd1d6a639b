/*
 * Callbacks that BasicPresenter uses for hospital lookups: a result bean on success and a message
 * ready to show on failure.
 */
package com.telravex.module_analyze_report.basic;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.HospitalNameBean;

public interface IBasicView extends BaseView {

    void getHospitalSuccess(HospitalNameBean hospitalNameBean);

    void getHospitalFailure(String msg);

}
