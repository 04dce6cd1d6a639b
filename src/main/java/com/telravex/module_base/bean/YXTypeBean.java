/*
 * Success flag plus a read-only list of type names as strings; the list may be null.
 */
package com.telravex.module_base.bean;

import java.util.List;

/**
 * Imaging report types.
 */
public class YXTypeBean {
    private boolean success;
    private List<String> result;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getResult() {
        return result;
    }
}
