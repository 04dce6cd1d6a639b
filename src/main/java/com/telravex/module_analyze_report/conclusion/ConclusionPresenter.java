/*
 * Runs the conclusion lookup for an IConclusionView. It subscribes to ConclusionModel's Observable
 * with a BaseObserver, which is given the context and the SHOW_LOADING_DIALOG flag, and maps the
 * outcome to the view's success or failure callback. The presenter sets no schedulers itself.
 */
package com.telravex.module_analyze_report.conclusion;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.ConclusionBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class ConclusionPresenter extends BasePresenter<ConclusionModel, IConclusionView> {

    private static final String TAG = "ConclusionPresenter";

    public ConclusionPresenter(Context mContext, IConclusionView mView) {
        super(mContext, mView);
        // The model is created here rather than passed in, so each presenter has its own.
        mModel = new ConclusionModel();
    }

    public void getConclusionData(String userID, String photoType, String photoName) {
        mModel.getConclusionData(userID, photoType, photoName)
                .subscribe(new BaseObserver<ConclusionBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {

                    @Override
                    public void onSuccess(ConclusionBean result) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(result));
                        // A reply that arrives but has isSuccess false is reported as a failure
                        // with a fixed message, and the body is dropped.
                        if (result.isSuccess()) {
                            mView.getConclusionDataSuccess(result);
                        } else {
                            mView.getConclusionDataFailure("获取数据失败");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.i(TAG, "onFailure:  " + error);
                        // On a transport failure, the error text is added after the fixed prefix.
                        mView.getConclusionDataFailure("获取数据失败， " + error);
                    }
                });
    }


}
