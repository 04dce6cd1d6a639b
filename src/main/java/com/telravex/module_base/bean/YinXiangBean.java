/*
 * Holds an imaging report as a success flag and one ResultBean of eleven strings, with no logic
 * beyond access. Fields with limited access are noted on each one; the rest have both a getter and
 * a setter.
 */
package com.telravex.module_base.bean;

/**
 * Imaging report. The result is also the body sent when saving it (with openId and data).
 */
public class YinXiangBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Shares eight fields with BingLiBean's ResultBean; in place of age, checkNumber,
     * histologic_grade and examination_result it has type, describe and conclusion.
     */
    public static class ResultBean {
        /**
         * Set-only, as is data.
         */
        private String openId;
        /**
         * No accessor, so it keeps the value the object was filled with.
         */
        private String reportId;
        /**
         * Free text; nothing here checks it against a list of allowed types.
         */
        private String type;
        private String name;
        private String data;
        /**
         * Getter only, unlike hosptialName next to it.
         */
        private String hosptialTime;
        private String hosptialName;
        private String siteType;
        private String describe;
        private String conclusion;
        /**
         * Getter only.
         */
        private String photoNames;

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getHosptialTime() {
            return hosptialTime;
        }

        public String getHosptialName() {
            return hosptialName;
        }

        public void setHosptialName(String hosptialName) {
            this.hosptialName = hosptialName;
        }

        public String getSiteType() {
            return siteType;
        }

        public void setSiteType(String siteType) {
            this.siteType = siteType;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getPhotoNames() {
            return photoNames;
        }
    }
}
