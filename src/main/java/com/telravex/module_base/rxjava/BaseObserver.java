/*
 * Adapts an RxJava Observer to two callbacks: onNext becomes onSuccess, and onError becomes
 * onFailure with a message from getErrorMessage. A dialog, when the type asks for one, opens in
 * onSubscribe and is closed first in each of onNext, onError and onComplete.
 */
package com.telravex.module_base.rxjava;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.telravex.module_base.constant.MainConstant;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Hands the answer to onSuccess and any error, as a readable message, to onFailure. With
 * SHOW_LOADING_DIALOG or SHOW_UPLOAD_DIALOG a loading dialog showing the message stays up while the
 * call runs.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Context mContext;
    /**
     * The no-argument constructor keeps this value and a null context, so it never shows a dialog.
     */
    private int mDialogType = MainConstant.NOT_SHOW_LOADING_DIALOG;
    private String mMessage;
    private ProgressDialog mDialog;

    public BaseObserver() {
    }

    public BaseObserver(Context context, int dialogType, String message) {
        mContext = context;
        mDialogType = dialogType;
        mMessage = message;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String error);

    @Override
    public void onSubscribe(Disposable d) {
        if (mDialogType == MainConstant.SHOW_LOADING_DIALOG || mDialogType == MainConstant.SHOW_UPLOAD_DIALOG) {
            showDialog();
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog goes before onSuccess runs; with several onNext calls, the later ones find
        // mDialog null and skip the dismiss.
        dismissDialog();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        onFailure(getErrorMessage(e));
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void showDialog() {
        //只在未结束的 Activity 上显示
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage(mMessage);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void dismissDialog() {
        // The Activity cast only runs when mDialog is set, and showDialog sets it only after
        // checking that mContext is an Activity.
        if (mDialog != null && mDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
            mDialog.dismiss();
        }
        // Cleared either way, so the dismiss after onNext and the one in onComplete act only once.
        mDialog = null;
    }

    private String getErrorMessage(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        // Other errors show their message, or the exception's toString when the message is null.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
