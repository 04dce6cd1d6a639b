/*
 * Starts one upload per uploadPics call by subscribing at once to UploadPicModel's observable. The
 * BaseObserver keeps a non-cancelable upload dialog on mContext while the upload runs, and both
 * outcomes end in a call on mView.
 */
package com.telravex.module_base.uploadpic;

import android.content.Context;
import android.util.Log;

import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.rxjava.BaseObserver;

/**
 * Uploads one picture per call; the view gets the stored name of each.
 */
public class UploadPicPresenter extends BasePresenter<UploadPicModel, IUploadPicView> {

    private static final String TAG = "UploadPic";

    public UploadPicPresenter(Context context, IUploadPicView view) {
        super(context, view);
        // mModel is set here, after super, and must be in place before uploadPics runs.
        mModel = new UploadPicModel();
    }

    public void uploadPics(String localPath) {
        mModel.uploadPic(localPath).subscribe(new BaseObserver<UploadImgBean>(mContext, MainConstant.SHOW_UPLOAD_DIALOG, "上传中...") {
            @Override
            public void onSuccess(UploadImgBean bean) {
                Log.e(TAG, "onSuccess: " + bean.getResult());
                // An answer that arrives but fails isSuccess is still reported as a failure, with
                // a fixed message.
                if (bean.isSuccess()) {
                    mView.uploadPicsSuccess(bean);
                } else {
                    mView.uploadPicsFailure("上传图片失败");
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "onFailure: " + error);
                // Transport errors keep BaseObserver's message after the fixed prefix.
                mView.uploadPicsFailure("上传图片失败, " + error);
            }
        });
    }
}
