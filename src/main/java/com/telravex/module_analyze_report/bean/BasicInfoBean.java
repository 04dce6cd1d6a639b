/*
 * Wraps the basic-information answer: a success flag and a ResultBean with the person's name, sex,
 * age, report time, hospital name and a photo name, all kept as text.
 */
package com.telravex.module_analyze_report.bean;

/**
 * Basic information section of an exam report.
 */
public class BasicInfoBean {
    private boolean success;
    /**
     * setResult replaces the whole section in one step.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        private String sex;
        /**
         * Age is a string, so no numeric check or range applies to it here.
         */
        private String age;
        private String reportTime;
        private String hospitalName;
        /**
         * Has a getter but no setter, so it only ever holds the value the object was filled with.
         */
        private String photoName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getPhotoName() {
            return photoName;
        }
    }
}
