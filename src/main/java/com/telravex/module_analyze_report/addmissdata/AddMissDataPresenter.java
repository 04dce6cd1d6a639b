/*
 * Sends two missing-data lookups through AddMissDataModel and reports each outcome to the
 * IAddMissDataView. Each request subscribes a BaseObserver to the model's observable. A reply that
 * arrives is logged as JSON and its isSuccess flag chooses between the view's success and failure
 * callbacks. A transport failure goes to the failure callback with the observer's message added.
 * Both methods use mModel and mView, so they only work after the constructor has run.
 */
package com.telravex.module_analyze_report.addmissdata;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.rxjava.BaseObserver;

/**
 * 缺失数据P层
 */

public class AddMissDataPresenter extends BasePresenter<AddMissDataModel,IAddMissDataView> {

    private static final String TAG = "AddMissData";



    /**
     * The model must be created here because getName and getMissResult call mModel without a null
     * check.
     */
    public AddMissDataPresenter(Context context, IAddMissDataView view) {
        super(context,view);
        mModel = new AddMissDataModel();
    }

    /**
     * 录入值算一三级
     * @param inputItem 录入值
     * @param checkName
     * @param recordType
     */
    public void getName(String inputItem, String checkName,String recordType) {
        // The three arguments go to the model unchanged, and the reply arrives through the
        // anonymous observer.
        mModel.getName(inputItem, checkName, recordType).subscribe(new BaseObserver<AddMissData1Bean>() {
            @Override
            public void onSuccess(AddMissData1Bean bean) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(bean));
                // A reply whose flag is false reaches the view as a failure.
                if (bean.isSuccess()){
                    mView.getNameSuccess(bean);
                }else{
                    mView.getNameFailure("查询小类失败");
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "onFailure:  " + message);
                // The observer's message follows the fixed text, so the view gets one string and
                // needs no second parameter.
                mView.getNameFailure("查询小类失败， " + message);
            }
        });
    }

    /**
     * 查询结果
     * @param itemName
     * @param recordType
     */
    public void getMissResult(String itemName, String recordType) {
        // The structure is the same as getName, but the model call takes only the item name and
        // record type.
        mModel.getMissResult(itemName, recordType).subscribe(new BaseObserver<AddMissData2Bean>() {
            @Override
            public void onSuccess(AddMissData2Bean bean) {
                Log.e(TAG, "onSuccess 查询结果 : " + new Gson().toJson(bean));
                // As in getName, a reply whose flag is false is reported to the view as a failure.
                if (bean.isSuccess()){
                    mView.getMissResultSuccess(bean);
                }else{
                    mView.getMissResultFailure("查询结果失败");
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "onFailure:  " + message);
                mView.getMissResultFailure("查询结果失败， " + message);
            }
        });
    }
}
