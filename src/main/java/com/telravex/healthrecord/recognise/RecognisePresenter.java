/*
 * Starts each recognition request through RecogniseModel and sends the outcome to IRecogniseView.
 * A response whose isSuccess() is true goes to that report type's success callback. A false flag
 * and an observer failure both go to the failure callback, and only the failure path adds the
 * received message. Each subscription uses a BaseObserver built from the context,
 * MainConstant.SHOW_UPLOAD_DIALOG and the "解析中..." text.
 */
package com.telravex.healthrecord.recognise;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class RecognisePresenter extends BasePresenter<RecogniseModel, IRecogniseView> {
    private static final String TAG = "Recognise";

    public RecognisePresenter(Context context, IRecogniseView view) {
        super(context, view);
        // The presenter creates its own model here, so callers pass only the context and the view.
        mModel = new RecogniseModel();
    }

    /**
     * kind goes to the model unchanged; this is the only request of the three that takes one.
     */
    public void analysisReport(String kind, String photoName){

        mModel.analysisReport(kind, photoName)
                .subscribe(new BaseObserver<ReportAnalysisBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "解析中...") {
                    @Override
                    public void onSuccess(ReportAnalysisBean bean) {
                        // Every response is serialised back to JSON and logged at error level,
                        // successes included.
                        Log.e(TAG, "onSuccess: " + new Gson().toJson(bean));
                        // A delivered response can still report failure. In that case the view
                        // gets only the fixed text, with no detail from the response.
                        if (bean.isSuccess()){
                            mView.analysisReportSuccess(bean);
                        }else {
                            mView.analysisReportFailure("解析失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Log.e(TAG, "onFailure:  "+ message);
                        // The observer's message is appended after the fixed text; for example
                        // "timeout" gives "解析失败, timeout".
                        mView.analysisReportFailure("解析失败, " + message);
                    }
                });
    }

    /**
     * Follows the same success and failure routing as analysisReport, using the BingLi view
     * callbacks and their own messages.
     */
    public void analysisBingLiReport(String photoName) {
        mModel.analysisBingLiReport(photoName)
                .subscribe(new BaseObserver<BingLiBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "解析中...") {
                    @Override
                    public void onSuccess(BingLiBean bean) {
                        Log.e(TAG, "onSuccess: " + new Gson().toJson(bean));
                        if (bean.isSuccess()) {
                            mView.analysisBingLiSuccess(bean);
                        } else {
                            mView.analysisBingLiFailure("解析病理报告失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Log.e(TAG, "onFailure: " + message);
                        mView.analysisBingLiFailure("解析病理报告失败， " + message);
                    }
                });
    }

    /**
     * Follows the same routing again, using the YinXiang view callbacks. The model method it calls
     * is spelled YingXiang.
     */
    public void analysisYingXiangReport(String photoName) {
        mModel.analysisYingXiangReport(photoName)
                .subscribe(new BaseObserver<YinXiangBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "解析中...") {
                    @Override
                    public void onSuccess(YinXiangBean bean) {
                        Log.e(TAG, "onSuccess: " + new Gson().toJson(bean));
                        if (bean.isSuccess()) {
                            mView.analysisYinXiangSuccess(bean);
                        } else {
                            mView.analysisYinXiangFailure("解析影像报告失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Log.e(TAG, "onFailure: " + message);
                        mView.analysisYinXiangFailure("解析影像报告失败， " + message);
                    }
                });
    }
}
