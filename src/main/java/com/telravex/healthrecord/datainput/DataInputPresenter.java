/*
 * Sends the report through the model and turns the response into view callbacks. A response that
 * arrives but is not marked successful and a failed request both end in saveReportFailure, the
 * latter with the failure message appended.
 */
package com.telravex.healthrecord.datainput;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class DataInputPresenter extends BasePresenter<DataInputModel, IDataInputView> {
    private static final String TAG = "DataInput";

    public DataInputPresenter(Context context, IDataInputView mView) {
        super(context, mView);
        // The model is created here, so saveReport can be called as soon as the presenter exists.
        mModel = new DataInputModel();
    }

    public void saveReport(String url, String reportJson) {
        Log.e(TAG, "saveReport : " + reportJson);
        // The subscription starts the request at once; BaseObserver receives the context, the
        // upload-dialog flag and the text to show while saving.
        mModel.saveReport(url, reportJson).subscribe(new BaseObserver<SaveReportBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "保存中。。。") {
            @Override
            public void onSuccess(SaveReportBean result) {
                Log.e(TAG, "onSuccess: result " + new Gson().toJson(result));
                if (result.isSuccess()) {
                    mView.saveReportSuccess(result);
                } else {
                    mView.saveReportFailure("保存数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, "onFailure:  " + msg);
                mView.saveReportFailure("保存数据失败, " + msg);

            }
        });

    }

}
