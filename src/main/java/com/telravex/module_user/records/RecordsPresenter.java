/*
 * Links the records view to RecordsModel: each public method subscribes to one model request and
 * sends the outcome to a matching pair of IRecordsView callbacks. A response that arrives but
 * reports isSuccess() false goes to the failure callback with a fixed message. A transport error
 * delivered to BaseObserver.onFailure goes to the same callback with the error text appended.
 * Every response body is logged as JSON before it is checked. mView, mModel and mContext are
 * inherited from BasePresenter.
 */
package com.telravex.module_user.records;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.DeleteRecordBean;
import com.telravex.module_base.bean.RecordListBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class RecordsPresenter extends BasePresenter<RecordsModel,IRecordsView> {


    private static final String TAG = "Records";

    /**
     * mModel is set here, after the base constructor, because every request method dereferences
     * it.
     */
    public RecordsPresenter(Context context, IRecordsView iRecordsView){
        super(context,iRecordsView);

        mModel = new RecordsModel();
    }


    /**
     * pathUrl is passed through unchanged to select the list endpoint; the view decides which one.
     */
    public void getReports(String pathUrl,String openId) {

        mModel.getReports(pathUrl,openId).subscribe(new BaseObserver<RecordListBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {

            @Override
            public void onSuccess(RecordListBean recordListBean) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(recordListBean));
                // A body that parsed but reports isSuccess() false is handled as a failure, so the
                // view has a single failure path for both cases.
                if (recordListBean.isSuccess()) {
                    mView.getRecordsSuccess(recordListBean);
                } else {
                    mView.getRecordsFailure(" 查询报告单失败");
                }

            }

            @Override
            public void onFailure(String e) {
                Log.e(TAG, "onFailure:  " + e);
                // Transport errors reach the same callback as a false isSuccess(), with
                // BaseObserver's error string appended after the fixed message.
                mView.getRecordsFailure(" 查询报告单失败， " + e);
            }
        });
    }

    public void getReportDetails(String pathUrl,String reportId) {

        mModel.getReportDetails(pathUrl,reportId).subscribe(new BaseObserver<ReportAnalysisBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {

            @Override
            public void onSuccess(ReportAnalysisBean reportDetailsResult) {

                Log.e(TAG, "getReportDetails onSuccess : " + new Gson().toJson(reportDetailsResult));
                if (reportDetailsResult.isSuccess()) {
                    // getResult() is dereferenced here just for logging, so a successful body must
                    // carry a non-null result.
                    Log.e(TAG, "getReportDetails  onSuccess : " + reportDetailsResult.getResult().getReportId());
                    mView.getRecordDetailsSuccess(reportDetailsResult);
                } else {
                    mView.getRecordDetailsFailure("获取报告详情失败");
                }

            }

            @Override
            public void onFailure(String e) {
                Log.e(TAG, "onFailure:  " + e);
                mView.getRecordDetailsFailure("获取报告详情失败， " + e);
            }
        });
    }

    /**
     * Follows the same pattern as getReportDetails but reports to its own pair of view callbacks,
     * since its bean type differs; getYingXiangData below works the same way.
     */
    public void getBingLiData(String reportId) {

        mModel.getBingLiData(reportId).subscribe(new BaseObserver<BingLiBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {

            @Override
            public void onSuccess(BingLiBean bingLiBean) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(bingLiBean));
                if (bingLiBean.isSuccess()) {
                    mView.getBingLiDataSuccess(bingLiBean);
                } else {
                    mView.getBingLiDataFailure("获取报告详情失败");
                }

            }

            @Override
            public void onFailure(String e) {
                Log.e(TAG, "onFailure:  " + e);
                mView.getBingLiDataFailure("获取报告详情失败， " + e);
            }
        });
    }

    public void getYingXiangData(String reportId) {

        mModel.getYingXiangData(reportId).subscribe(new BaseObserver<YinXiangBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {

            @Override
            public void onSuccess(YinXiangBean yinXiangBean) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(yinXiangBean));
                if (yinXiangBean.isSuccess()) {
                    mView.getYingXiangDataSuccess(yinXiangBean);
                } else {
                    mView.getYingXiangDataFailure("获取报告详情失败");
                }

            }

            @Override
            public void onFailure(String e) {
                Log.e(TAG, "onFailure:  " + e);
                mView.getYingXiangDataFailure("获取报告详情失败， " + e);
            }
        });
    }

    /**
     * When called from RecordSingleActivity, the row is already gone from its list. A false
     * isSuccess() or a transport error reaches deleteRecordFailure, which reloads the list, while
     * a success calls deleteRecordSuccess.
     */
    public void deleteRecord(String reportId, String data) {

        mModel.deleteRecord(reportId, data).subscribe(new BaseObserver<DeleteRecordBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {

            @Override
            public void onSuccess(DeleteRecordBean deleteRecordBean) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(deleteRecordBean));
                if (deleteRecordBean.isSuccess()) {
                    mView.deleteRecordSuccess(deleteRecordBean);
                } else {
                    mView.deleteRecordFailure("删除报告失败");
                }

            }

            @Override
            public void onFailure(String e) {
                Log.e(TAG, "onFailure:  " + e);
                mView.deleteRecordFailure("删除报告失败， " + e);
            }
        });
    }


}
