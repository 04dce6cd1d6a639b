/*
 * Runs the create-report and delete-report requests on behalf of an IHomeView. Each request
 * subscribes to HomeModel's Observable with a BaseObserver that is given SHOW_LOADING_DIALOG, and
 * logs the response as JSON. A response whose success flag is set goes to the view's success
 * callback. A false flag, or an error from onFailure, goes to the failure callback with a fixed
 * message, and onFailure adds its error text to that message.
 */
package com.telravex.healthrecord.home;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.CreateReportBean;
import com.telravex.module_base.bean.DeleteNewReportBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;
import com.telravex.module_base.utils.SharedPrefUtils;

public class HomePresenter extends BasePresenter<HomeModel,IHomeView> {

    private static final String TAG = "HomePresenter";

    public HomePresenter(Context mContext, IHomeView mView) {
        super(mContext, mView);
        // mContext and mView are supplied by BasePresenter, and the model is created here.
        mModel=new HomeModel();
    }

    //创建报告接口
    public void createReport(){
        // The id comes from preferences with an empty string as the default, and the request is
        // sent even when it is empty.
        String openID = SharedPrefUtils.getString(mContext, "openId", "");
        mModel.createReport(openID).subscribe(new BaseObserver<CreateReportBean>(mContext,MainConstant.SHOW_LOADING_DIALOG,"") {
            @Override
            public void onSuccess(CreateReportBean bean) {
                Log.e(TAG, "onSuccess: "+new Gson().toJson(bean) );

                if(bean.isSuccess())
                    mView.createReportSuccess(bean);
                else mView.createReportFailure("创建体检框架失败");
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "onFailure:  "+error );
                mView.createReportFailure("创建体检框架失败, "+error);
            }
        });
    }



    //删除后重新上传接口
    public void deleteNewReport(String uuid,String openID){
        // uuid is sent exactly as given, so it is null if no report has been created yet.
        mModel.deleteNewReport(uuid,openID).subscribe(new BaseObserver<DeleteNewReportBean>(mContext,MainConstant.SHOW_LOADING_DIALOG,"") {
            @Override
            public void onSuccess(DeleteNewReportBean bean) {
                Log.e(TAG, "onSuccess: "+new Gson().toJson(bean) );
                if(bean.isSuccess())
                    mView.deleteNewReportSuccess(bean);
                else mView.deleteNewReportFailure("删除失败");
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "onFailure:  "+error );
                mView.deleteNewReportFailure("删除失败, "+error);
            }
        });
    }

}
