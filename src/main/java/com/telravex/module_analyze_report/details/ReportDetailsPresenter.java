/*
 * Runs the model's report requests and turns each outcome into exactly one call on
 * IReportDetailsView. The details call hands over the raw JSON text on success. The save call
 * passes the parsed result when its success flag is set, and a message otherwise. Every failure
 * path passes a message string that the view shows.
 */
package com.telravex.module_analyze_report.details;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.SaveReportResultBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ReportDetailsPresenter extends BasePresenter<ReportDetailsModel, IReportDetailsView> {

    private static final String TAG = "ReportDetails";

    public ReportDetailsPresenter(Context mContext, IReportDetailsView iView) {
        super(mContext, iView);
        // Each presenter creates its own model, which both requests use.
        mModel = new ReportDetailsModel();
    }

    /**
     * 获取检查报告详情
     */
    public void getDifferentReportDetails(String photoType, String userID) {
        mModel.getDifferentReportDetails(photoType, userID).subscribe(new BaseObserver<ResponseBody>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    // An OkHttp body can be read only once, so its text is kept in json and passed
                    // on.
                    String json = result.string();
                    Log.e(TAG, "onSuccess: result " + json);
                    mView.getReportDetailsSuccess(json);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error is reported like a network failure, with a fixed message.
                    mView.getReportDetailsFailure("获取数据失败");
                }
            }

            @Override
            public void onFailure(String info) {
                Log.i(TAG, "onFailure:  " + info);
                mView.getReportDetailsFailure("获取数据失败， " + info);
            }
        });
    }

    /**
     * 保存检查报告
     */
    public void saveReport(String data, String photoType, String userID) {
        mModel.saveReport(data, photoType, userID).subscribe(new BaseObserver<SaveReportResultBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "保存中。。。") {
            @Override
            public void onSuccess(SaveReportResultBean result) {
                Gson gson = new Gson();
                String json = gson.toJson(result);
                Log.e(TAG, "onSuccess: result " + json);
                // An answer that arrived but has its success flag false still counts as a failure
                // for the view.
                if (result.isSuccess()) {
                    mView.saveReportSuccess(result);
                }
                else {
                    mView.saveReportFailure("保存数据失败");
                }
            }

            @Override
            public void onFailure(String info) {
                Log.i(TAG, "onFailure:  " + info);
                // The observer's info is appended so the toast shows the cause.
                mView.saveReportFailure("保存数据失败, " + info);
            }
        });
    }
}
