/*
 * Runs the screen's two requests and turns their results into view callbacks. Each request
 * subscribes to the model's observable with a BaseObserver that shows a loading or an upload
 * dialog. A response whose success flag is false is reported as a failure with a fixed message. A
 * transport failure appends the observer's message to that fixed text.
 */
package com.telravex.module_yinxiang;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.bean.YXTypeBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

public class YinXiangPresenter extends BasePresenter<YinXiangModel, IYinXiangView> {
    private static final String TAG = "YinXiang";

    public YinXiangPresenter(Context context, IYinXiangView view) {
        super(context, view);
        mModel = new YinXiangModel();
    }

    public void getYingXiangReportType() {
        // The type list reaches getYXTypeSuccess only when the bean's success flag is set.
        mModel.getYingXiangReportType().subscribe(new BaseObserver<YXTypeBean>(mContext, MainConstant.SHOW_LOADING_DIALOG, "") {
            @Override
            public void onSuccess(YXTypeBean bean) {
                Log.e(TAG, "onSuccess: result " + new Gson().toJson(bean));
                if (bean.isSuccess()) {
                    mView.getYXTypeSuccess(bean);
                } else {
                    mView.getYXTypeFailure("获取影像类型失败");
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e(TAG, "onFailure:  " + message);
                mView.getYXTypeFailure("获取影像类型失败, " + message);
            }
        });
    }

    public void saveReport(String apiName, String content) {
        // On success the view closes the activity, so no further view calls follow a successful
        // save.
        mModel.saveReport(apiName, content).subscribe(new BaseObserver<SaveReportBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "保存中...") {
            @Override
            public void onSuccess(SaveReportBean bean) {
                Log.e(TAG, "onSuccess: result " + new Gson().toJson(bean));
                if (bean.isSuccess()) {
                    mView.saveReportSuccess(bean);
                } else {
                    mView.saveReportFailure("保存数据失败");
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e(TAG, "onFailure:  " + message);
                mView.saveReportFailure("保存数据失败, " + message);
            }
        });
    }
}
