package com.telravex.module_base.bean;

/**
 * Answer of a picture upload; result is the stored file name.
 */
public class UploadImgBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
