/*
 * Callbacks for a picture upload: the server's answer on success, or a readable message on
 * failure.
 */
package com.telravex.module_base.uploadpic;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.UploadImgBean;

public interface IUploadPicView extends BaseView {

    void uploadPicsSuccess(UploadImgBean bean);

    void uploadPicsFailure(String error);
}
