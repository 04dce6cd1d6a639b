/*
 * A plain holder for one exam report entry: five string fields, each with a getter and a setter.
 * It does no validation, and every field is null until it is set.
 */
package com.telravex.module_user.records.tijian;

/**
 * One row of the exam report list.
 */
public class TiJiItemBean {
    private String uuid;
    private String time;
    private String name;
    private String reportTime;
    private String hospital;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
