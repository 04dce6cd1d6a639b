package com.telravex.module_base.bean;

/**
 * Answer of a call whose caller reads only the success flag; result is not read.
 */
public class SaveReportBean {
    private boolean success;
    private Object result;

    public boolean isSuccess() {
        return success;
    }
}
