/*
 * Success flag plus a read-only list of ResultBean rows, each giving a report id, a time and photo
 * names as strings.
 */
package com.telravex.module_base.bean;

import java.util.List;

/**
 * Saved records of one kind.
 */
public class RecordListBean {
    private boolean success;
    /**
     * The getter returns the stored list itself; the list may be null or empty.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * time is "yyyy-MM-dd HH:mm:ss"; photoNames are joined by ";".
     */
    public static class ResultBean {
        private String reportId;
        private String time;
        private String photoNames;

        public String getReportId() {
            return reportId;
        }

        public String getTime() {
            return time;
        }

        public String getPhotoNames() {
            return photoNames;
        }
    }
}
