/*
 * Callbacks through which record requests report back to the view. Each request pairs a success
 * method, which receives its result bean, with a failure method, which receives a message. Five
 * such pairs run from loading the record list to deleting a record.
 */
package com.telravex.module_user.records;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.DeleteRecordBean;
import com.telravex.module_base.bean.RecordListBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;

public interface IRecordsView extends BaseView {
    void getRecordsSuccess(RecordListBean list);

    void getRecordsFailure(String message);

    void getRecordDetailsSuccess(ReportAnalysisBean reportAnalysisBean);

    void getRecordDetailsFailure(String message);

    void getBingLiDataSuccess(BingLiBean bingLiBean);

    void getBingLiDataFailure(String message);

    void getYingXiangDataSuccess(YinXiangBean yinXiangBean);

    void getYingXiangDataFailure(String message);

    void deleteRecordSuccess(DeleteRecordBean deleteRecordBean);

    void deleteRecordFailure(String message);
}
