/*
 * Callbacks the presenter uses to return results to a screen: each of three requests (record list,
 * deletion, per-section state) has a success method taking the bean and a failure method taking a
 * message.
 */
package com.telravex.module_user.records.tijian;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.TiJianListBean;
import com.telravex.module_base.bean.TiJianRecordItemStateBean;

public interface ITiJianView extends BaseView {

    void getRecordsSuccess(TiJianListBean bean);

    void getRecordsFailure(String msg);

    void deleteRecordSuccess(OnlyStateBean bean);

    void deleteRecordFailure(String msg);

    void getTiJianRecordItemStateSuccess(TiJianRecordItemStateBean bean);

    void getTiJianRecordItemStateFailure(String msg);

}
