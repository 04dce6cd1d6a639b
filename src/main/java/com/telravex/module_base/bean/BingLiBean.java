/*
 * Holds a pathology report as a success flag and one ResultBean of twelve string fields, with no
 * logic beyond access. setResult lets a whole edited ResultBean replace the one received. Whether
 * a field can be read, written or both differs by field, as noted on each one.
 */
package com.telravex.module_base.bean;

/**
 * Pathology report. The result is also the body sent when saving it (with openId and data).
 */
public class BingLiBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Has a setter only; nothing here reads it back.
         */
        private String openId;
        /**
         * Has no getter or setter, so it keeps the value the object was filled with and stays
         * unchanged through any edits made with this class.
         */
        private String reportId;
        /**
         * name and age can both be read and written, and age is text, not a number.
         */
        private String name;
        private String age;
        /**
         * Set-only, like openId.
         */
        private String data;
        /**
         * Has a getter but no setter, so edits made with this class cannot change it.
         */
        private String hosptialTime;
        private String hosptialName;
        private String checkNumber;
        private String siteType;
        private String histologic_grade;
        private String examination_result;
        /**
         * Getter only, so it stays as received.
         */
        private String photoNames;

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        public String getCheckNumber() {
            return checkNumber;
        }

        public void setCheckNumber(String checkNumber) {
            this.checkNumber = checkNumber;
        }

        public String getSiteType() {
            return siteType;
        }

        public void setSiteType(String siteType) {
            this.siteType = siteType;
        }

        public String getHistologic_grade() {
            return histologic_grade;
        }

        public void setHistologic_grade(String histologic_grade) {
            this.histologic_grade = histologic_grade;
        }

        public String getExamination_result() {
            return examination_result;
        }

        public void setExamination_result(String examination_result) {
            this.examination_result = examination_result;
        }

        public String getPhotoNames() {
            return photoNames;
        }
    }
}
