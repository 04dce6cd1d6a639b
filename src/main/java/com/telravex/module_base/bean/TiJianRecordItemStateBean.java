/*
 * Read-only holder: a success flag and a ResultBean of six strings, one per report section, named
 * as in CreateReportBean's ResultBean.
 */
package com.telravex.module_base.bean;

/**
 * Which sections of a finished exam report have data.
 */
public class TiJianRecordItemStateBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Each section is "1" when it has data, else "0".
     */
    public static class ResultBean {
        /**
         * These are strings, not booleans, so testing a section means comparing text; a field that
         * was never filled stays null.
         */
        private String essential_information;
        private String general_inspection;
        private String inspection_item;
        private String ray;
        private String other_inspect;
        /**
         * Like the other five, this field has a getter and no setter.
         */
        private String conclusion;

        public String getEssential_information() {
            return essential_information;
        }

        public String getGeneral_inspection() {
            return general_inspection;
        }

        public String getInspection_item() {
            return inspection_item;
        }

        public String getRay() {
            return ray;
        }

        public String getOther_inspect() {
            return other_inspect;
        }

        public String getConclusion() {
            return conclusion;
        }
    }
}
