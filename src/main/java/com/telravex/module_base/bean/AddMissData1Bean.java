/*
 * Holds a success flag and a read-only list of item names; the list may be null.
 */
package com.telravex.module_base.bean;

import java.util.List;

/**
 * Item names matching the typed text.
 */
public class AddMissData1Bean {
    private boolean success;
    private List<String> result;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getResult() {
        return result;
    }
}
