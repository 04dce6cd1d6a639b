/*
 * Runs the two lookups for the add-missing-data screen. Each method subscribes to the model's
 * Observable with a BaseObserver and forwards the outcome to the view. Request errors reach the
 * view with a failure message prefixed to the error text. A response flagged unsuccessful is
 * handled differently by the two: getName passes nothing to the view, while getMissResult reports
 * a failure.
 */
package com.telravex.healthrecord.addmissdata;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.rxjava.BaseObserver;

public class AddMissDataPresenter extends BasePresenter<AddMissDataModel, IAddMissDataView> {

    private static final String TAG = "AddMissData";

    public AddMissDataPresenter(Context mContext, IAddMissDataView mView) {
        super(mContext, mView);
        // The model is assigned right after the base constructor, before either lookup can use
        // mModel.
        mModel = new AddMissDataModel();
    }

    public void getName(String inputItem, String name) {
        mModel.getName(inputItem,name).subscribe(new BaseObserver<AddMissData1Bean>() {
            @Override
            public void onSuccess(AddMissData1Bean addMissData1Bean) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(addMissData1Bean));
                // When the flag is false no callback runs, so the list and toggle icon stay as
                // they were.
                if (addMissData1Bean.isSuccess()){
                    mView.getNameSuccess(addMissData1Bean);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.i(TAG, "onFailure:  " + error);
                // Failure hides the sub-item list on the screen, and the message text is passed
                // along.
                mView.getNameFailure("查询小类失败， "+ error);
            }
        });
    }

    public void getMissResult(String itemName) {
        mModel.getMissResult(itemName).subscribe(new BaseObserver<AddMissData2Bean>() {
            @Override
            public void onSuccess(AddMissData2Bean addMissData2Bean) {
                Log.e(TAG, "onSuccess 查询结果 : " + new Gson().toJson(addMissData2Bean));
                if (addMissData2Bean.isSuccess()){
                    mView.getMissResultSuccess(addMissData2Bean);
                }else {
                    // An unsuccessful flag is reported with a fixed message, and the screen shows
                    // it as a toast.
                    mView.getMissResultFailure("查询结果失败");
                }
            }

            @Override
            public void onFailure(String error) {
                Log.i(TAG, "onFailure:  " + error);
                // The error is appended to the same message, so every failure here reaches the
                // user as a toast.
                mView.getMissResultFailure("查询结果失败， "+ error);
            }
        });
    }
}
