/*
 * Callbacks the presenter uses to deliver lookup outcomes to the screen, with a success and a
 * failure method for the sub-item query and for the result, range and unit query.
 */
package com.telravex.healthrecord.addmissdata;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;

public interface IAddMissDataView  extends BaseView {

    void getNameSuccess(AddMissData1Bean addMissData1Bean);
    void getNameFailure(String error);
    void getMissResultSuccess(AddMissData2Bean addMissData2Bean);
    void getMissResultFailure(String error);
}
