/*
 * Pairs a group name with its list of items for display, using plain getters and setters with no
 * checks.
 */
package com.telravex.healthrecord.bean;

import java.util.List;

/**
 * One group of items as shown in the entry list.
 */
public class DataInputBean {
    /**
     * Spelled as in ReportAnalysisBean's PhysicalListBean, whose group name it mirrors.
     */
    private String physicalTyep;
    /**
     * Null until setContentBeans is called; the getter returns the stored list itself, so changes
     * made to that list show in this bean.
     */
    private List<ContentBean> contentBeans;

    public String getPhysicalTyep() {
        return physicalTyep;
    }

    public void setPhysicalTyep(String physicalTyep) {
        this.physicalTyep = physicalTyep;
    }

    public List<ContentBean> getContentBeans() {
        return contentBeans;
    }

    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }

    /**
     * Keeps only name, result, unit and ranges, the four fields that DealDateBean has getters for.
     */
    public static class ContentBean {
        private String name;
        private String result;
        private String unit;
        private String ranges;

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
    }
}
