/*
 * Nests three levels: a ResultBean for the sheet, a list of PhysicalListBean groups, and in each
 * group a list of DealDateBean items. Access differs by field, since some fields can only be read
 * and some only written, as noted below. The lists have no setters, and their getters return the
 * stored lists, so any change to a returned list changes this bean.
 */
package com.telravex.module_base.bean;

import java.util.List;

/**
 * Lab sheet or exam report items. The result is also the body sent when saving it (with openId).
 */
public class ReportAnalysisBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Setter only; nothing here reads it back.
         */
        private String openId;
        /**
         * Getter only, so edits made with this class cannot change it.
         */
        private String reportId;
        /**
         * hosptial and hospTime are the only fields at this level that can be both read and
         * written.
         */
        private String hosptial;
        private String hospTime;
        private String photoNames;
        /**
         * May be null when no groups came in, so code that loops over it has to check first.
         */
        private List<PhysicalListBean> physicalList;

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getReportId() {
            return reportId;
        }

        public String getHosptial() {
            return hosptial;
        }

        public void setHosptial(String hosptial) {
            this.hosptial = hosptial;
        }

        public String getHospTime() {
            return hospTime;
        }

        public void setHospTime(String hospTime) {
            this.hospTime = hospTime;
        }

        public String getPhotoNames() {
            return photoNames;
        }

        public List<PhysicalListBean> getPhysicalList() {
            return physicalList;
        }

        /**
         * One group of items (physicalTyep is its name).
         */
        public static class PhysicalListBean {
            private String physicalTyep;
            /**
             * Each item list belongs to one group; a null or empty list is not guarded against
             * here.
             */
            private List<DealDateBean> dealDate;

            public String getPhysicalTyep() {
                return physicalTyep;
            }

            public List<DealDateBean> getDealDate() {
                return dealDate;
            }

            public static class DealDateBean {
                /**
                 * Getters exist only for name, result, unit and ranges; type, explain, abridge,
                 * isoverproof and isNumber can be written but not read back here.
                 */
                private String name;
                private String result;
                private String unit;
                private String ranges;
                /**
                 * These five set-only fields and the four above match AddMissDataBean field for
                 * field, so a hand-added item can be copied in with one setter call per field.
                 */
                private String type;
                private String explain;
                private String abridge;
                private String isoverproof;
                private String isNumber;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getRanges() {
                    return ranges;
                }

                public void setRanges(String ranges) {
                    this.ranges = ranges;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setExplain(String explain) {
                    this.explain = explain;
                }

                public void setAbridge(String abridge) {
                    this.abridge = abridge;
                }

                public void setIsoverproof(String isoverproof) {
                    this.isoverproof = isoverproof;
                }

                public void setIsNumber(String isNumber) {
                    this.isNumber = isNumber;
                }
            }
        }
    }
}
