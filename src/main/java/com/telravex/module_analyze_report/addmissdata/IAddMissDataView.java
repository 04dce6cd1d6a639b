/*
 * Callbacks that AddMissDataPresenter invokes: each lookup ends in exactly one success call with
 * its bean or one failure call with a message.
 */
package com.telravex.module_analyze_report.addmissdata;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;

/**
 * 缺失数据View
 */

public interface IAddMissDataView extends BaseView {

    void getNameSuccess(AddMissData1Bean bean);

    void getNameFailure(String message);

    void getMissResultSuccess(AddMissData2Bean bean);

    void getMissResultFailure(String message);

}
