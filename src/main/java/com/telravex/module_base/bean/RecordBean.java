/*
 * Plain row holder with a getter and setter for a report id, a name, a time text and a count.
 */
package com.telravex.module_base.bean;

/**
 * One row of the record list.
 */
public class RecordBean {
    private String reportId;
    private String name;
    private String time;
    /**
     * An int, so it is 0 rather than null when never set.
     */
    private int number;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
