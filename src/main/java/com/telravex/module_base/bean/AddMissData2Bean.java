/*
 * Holds the answer for one item: a success flag and a ResultBean whose result, ranges and unit are
 * read-only strings.
 */
package com.telravex.module_base.bean;

/**
 * Result, reference range and unit of one item.
 */
public class AddMissData2Bean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Its three fields have the same names as the matching fields of DealDateBean and
     * AddMissDataBean.
     */
    public static class ResultBean {
        private String result;
        private String ranges;
        private String unit;

        public String getResult() {
            return result;
        }

        public String getRanges() {
            return ranges;
        }

        public String getUnit() {
            return unit;
        }
    }
}
