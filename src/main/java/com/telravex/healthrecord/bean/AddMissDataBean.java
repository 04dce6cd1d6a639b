/*
 * Holds one hand-added item as nine string fields, each with a getter and setter and no logic.
 * They match by name the nine fields of ReportAnalysisBean's DealDateBean, which has a setter for
 * each, so an item can be copied over one field at a time.
 */
package com.telravex.healthrecord.bean;

/**
 * An item the user added by hand, before it is put into the report.
 */
public class AddMissDataBean {
    /**
     * Every field starts null until its setter is called.
     */
    private String name;
    private String result;
    private String unit;
    private String ranges;
    private String type;
    private String explain;
    private String abridge;
    /**
     * Kept as a string like every other field; nothing here parses or checks it, so any text, an
     * empty string or null is accepted.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getAbridge() {
        return abridge;
    }

    public void setAbridge(String abridge) {
        this.abridge = abridge;
    }

    public String getIsoverproof() {
        return isoverproof;
    }

    public void setIsoverproof(String isoverproof) {
        this.isoverproof = isoverproof;
    }

    public String getIsNumber() {
        return isNumber;
    }

    public void setIsNumber(String isNumber) {
        this.isNumber = isNumber;
    }
}
