/*
 * Runs the three report requests of AnalyzeReportModel and turns each outcome into one call on
 * IAnalyzeReportView. Each method subscribes a BaseObserver built with the context, the
 * upload-dialog flag and a progress text, and logs the response as JSON. It then calls either the
 * matching success callback or the matching failure callback with a Chinese message. The model and
 * view are both set in the constructor, which must therefore run before any request method.
 */
package com.telravex.module_analyze_report.analyzereport;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.AnalyzeResultBean;
import com.telravex.module_base.bean.CreateTiJianReportBean;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class AnalyzeReportPresenter extends BasePresenter<AnalyzeReportModel, IAnalyzeReportView> {

    private static final String TAG = "AnalyzeReport";

    public AnalyzeReportPresenter(Context mContext, IAnalyzeReportView mView) {
        super(mContext, mView);
        // mModel is declared in BasePresenter and must be set here, because every request method
        // dereferences it.
        mModel = new AnalyzeReportModel();
    }

    /**
     * 解析各科指标的报告数据
     */
    public void analysisDifferentReport(String photoName, String photoType, String userID) {
        mModel.analysisDifferentReport(photoName, photoType, userID)
                .subscribe(new BaseObserver<AnalyzeResultBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "解析中...") {
                    @Override
                    public void onSuccess(AnalyzeResultBean analyzeResult) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(analyzeResult));
                        // A response that arrives with isSuccess false still counts as a failure,
                        // so the view gets the fixed text "解析失败" without any server detail.
                        if (analyzeResult.isSuccess()) {
                            mView.analysisReportSuccess(analyzeResult);
                        } else {
                            mView.analysisReportFailure("解析失败");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure:  " + errorMsg);
                        // Request or parse errors arrive here, and the error text is appended to
                        // the fixed prefix, e.g. errorMsg "x" gives "解析失败, x".
                        mView.analysisReportFailure("解析失败, " + errorMsg);
                    }
                });
    }

    /**
     * 生成体检报告
     */
    public void createTiJianReport(String userID) {
        // The second argument is always "1" here and is sent as the "data" field.
        mModel.createTiJianReport(userID, "1")
                .subscribe(new BaseObserver<CreateTiJianReportBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "生成报告中...") {
                    @Override
                    public void onSuccess(CreateTiJianReportBean result) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(result));
                        // Unlike the other two requests, no isSuccess check is made, so any parsed
                        // response goes to createReportSuccess.
                        mView.createReportSuccess(result);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure:  " + errorMsg);
                        mView.createReportFailure("生成报告失败, " + errorMsg);
                    }
                });
    }

    /**
     * 删除已保存的检测数据
     */
    public void deleteSavedReport(String photoType, String userID) {
        mModel.deleteSavedReport(photoType, userID)
                .subscribe(new BaseObserver<OnlyStateBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "删除中...") {
                    @Override
                    public void onSuccess(OnlyStateBean result) {
                        Log.e(TAG, "onSuccess : " + new Gson().toJson(result));
                        // As with analysis, only a result flagged successful reaches
                        // deleteSavedReportSuccess; otherwise the fixed text "删除失败" is sent.
                        if (result.isSuccess()) {
                            mView.deleteSavedReportSuccess(result);
                        } else {
                            mView.deleteSavedReportFailure("删除失败");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e(TAG, "onFailure:  " + errorMsg);
                        mView.deleteSavedReportFailure("删除失败, " + errorMsg);
                    }
                });
    }

}
