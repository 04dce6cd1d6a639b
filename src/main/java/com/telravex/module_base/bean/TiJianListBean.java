/*
 * Success flag plus a read-only list of ResultBean entries, each holding uuid, time, name, report
 * time and hospital name as strings.
 */
package com.telravex.module_base.bean;

import java.util.List;

/**
 * Finished exam reports.
 */
public class TiJianListBean {
    private boolean success;
    /**
     * May be null; the getter returns the stored list itself.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String uuid;
        private String time;
        /**
         * name, reportTime and hospitalName have the same names as the fields of BasicInfoBean's
         * ResultBean.
         */
        private String name;
        private String reportTime;
        private String hospitalName;

        public String getUuid() {
            return uuid;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getReportTime() {
            return reportTime;
        }

        public String getHospitalName() {
            return hospitalName;
        }
    }
}
