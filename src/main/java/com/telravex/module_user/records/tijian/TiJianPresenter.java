/*
 * Connects the report screens to TiJianModel. Each public method subscribes to one model
 * observable through a BaseObserver and turns the answer into at most one view callback. For the
 * list and delete calls, a reply whose success flag is false is reported as a failure with a fixed
 * message. A transport failure gets that message with BaseObserver's text appended. Every response
 * is also logged as JSON. The view given to the constructor receives all callbacks, so a screen
 * must implement all of ITiJianView even if it makes only one request.
 */
package com.telravex.module_user.records.tijian;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.TiJianListBean;
import com.telravex.module_base.bean.TiJianRecordItemStateBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class TiJianPresenter extends BasePresenter<TiJianModel, ITiJianView> {

    private static final String TAG = "TiJianPresenter";

    public TiJianPresenter(Context context, ITiJianView view) {
        super(context, view);
        // The model is created here, so each presenter owns its own TiJianModel.
        mModel = new TiJianModel();
    }

    public void getTiJianReportList(String openId) {
        mModel.getTiJianReportList(openId)
                .subscribe(new BaseObserver<TiJianListBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {
                    @Override
                    public void onSuccess(TiJianListBean bean) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(bean));
                        // isSuccess is the server's own flag, so a reply that arrives but carries
                        // false still goes to getRecordsFailure.
                        if (bean.isSuccess()) {
                            mView.getRecordsSuccess(bean);
                        } else {
                            mView.getRecordsFailure(" 查询体检报告失败");
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        Log.e(TAG, "onFailure: " + " " + failureMsg);
                        // The fixed text comes first and failureMsg is appended after the comma;
                        // for example, a failureMsg of timeout ends the toast with timeout.
                        mView.getRecordsFailure(" 查询体检报告失败， " + failureMsg);
                    }
                });
    }

    public void deleteRecord(String uuid) {
        mModel.deleteFinishedTiJianReport(uuid)
                .subscribe(new BaseObserver<OnlyStateBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "删除中...") {
                    @Override
                    public void onSuccess(OnlyStateBean bean) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(bean));
                        if (bean.isSuccess()) {
                            // On the list screen, a false flag leads to deleteRecordFailure, which
                            // reloads the list to bring back the row removed earlier.
                            mView.deleteRecordSuccess(bean);
                        } else {
                            mView.deleteRecordFailure("删除体检报告失败");
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        Log.e(TAG, "onFailure: " + " " + failureMsg);
                        mView.deleteRecordFailure("删除体检报告失败， " + failureMsg);
                    }
                });
    }

    public void getTiJianRecordItemState(String uuid) {
        mModel.getTiJianRecordItemState(uuid)
                .subscribe(new BaseObserver<TiJianRecordItemStateBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "删除中...") {
                    @Override
                    public void onSuccess(TiJianRecordItemStateBean bean) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(bean));
                        // When isSuccess is false, neither callback runs, so the section rows keep
                        // their current visibility.
                        if (bean.isSuccess()) {
                            mView.getTiJianRecordItemStateSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        Log.e(TAG, "onFailure: " + " " + failureMsg);
                        mView.getTiJianRecordItemStateFailure("获取状态失败， " + failureMsg);
                    }
                });
    }
}
