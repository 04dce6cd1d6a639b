/*
 * Success flag plus a read-only list of hospital names; the list may be null.
 */
package com.telravex.module_base.bean;

import java.util.List;

/**
 * Hospital names matching the typed text.
 */
public class HospitalNameBean {
    private boolean success;
    private List<String> result;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getResult() {
        return result;
    }
}
