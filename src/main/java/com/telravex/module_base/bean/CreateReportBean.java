/*
 * Read-only holder for the report in progress: a success flag and a ResultBean of eight strings,
 * with getters but no setters. Its six section fields have the same names as those in
 * TiJianRecordItemStateBean.
 */
package com.telravex.module_base.bean;

/**
 * The user's exam report in progress.
 */
public class CreateReportBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * isFinished is "3" for an unfinished report with analysed sections; each section holds its
     * photo names joined by ";".
     */
    public static class ResultBean {
        /**
         * Getter only, so it holds whatever value the object was filled with.
         */
        private String uuid;
        /**
         * A string, so a check for "3" has to compare text, not numbers.
         */
        private String isFinished;
        private String essential_information;
        private String general_inspection;
        private String inspection_item;
        private String ray;
        private String other_inspect;
        /**
         * Shares its name with the conclusion field of ConclusionBean's ResultBean, but here it is
         * a single string.
         */
        private String conclusion;

        public String getUuid() {
            return uuid;
        }

        public String getIsFinished() {
            return isFinished;
        }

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
