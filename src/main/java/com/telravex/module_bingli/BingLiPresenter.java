/*
 * Sends a report save through BingLiModel and reports the outcome to the IBingLiView it was built
 * with, keeping network and screen logic apart.
 */
package com.telravex.module_bingli;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class BingLiPresenter extends BasePresenter<BingLiModel, IBingLiView> {
    private static final String TAG = "BingLi";

    public BingLiPresenter(Context context, IBingLiView view) {
        super(context, view);
        // The model is created here, after the base class has stored the context and view used by
        // the callbacks below.
        mModel = new BingLiModel();
    }

    public void saveReport(String key, String value){
        mModel.saveReport(key, value)
                .subscribe(new BaseObserver<SaveReportBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG,"保存中...") {
                    @Override
                    public void onSuccess(SaveReportBean saveReportBean) {
                        Log.e(TAG, "onSuccess: result " + new Gson().toJson(saveReportBean));

                        // A reply that arrives but is marked unsuccessful gives a fixed message,
                        // while onFailure appends the error text from the observer.
                        if(saveReportBean.isSuccess()) {
                            mView.saveReportSuccess(saveReportBean);
                        }else{
                            mView.saveReportFailure("保存数据失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e(TAG, "onFailure:  " + msg);
                        mView.saveReportFailure("保存数据失败, " + msg);
                    }
                });
    }
}
