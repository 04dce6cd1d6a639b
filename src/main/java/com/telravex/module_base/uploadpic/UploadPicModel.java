/*
 * Turns a local picture path into a multipart request and returns HttpUtils' upload observable;
 * nothing is sent until a caller subscribes.
 */
package com.telravex.module_base.uploadpic;

import com.telravex.module_base.base.BaseModel;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.utils.HttpUtils;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPicModel extends BaseModel {

    /**
     * Sends one picture as a multipart form, part "file" with the file's own name.
     */
    public Observable<UploadImgBean> uploadPic(String localPath) {
        // The path is not checked here; the file is only read when the request body is written.
        File file = new File(localPath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return HttpUtils.uploadImg(body);
    }
}
