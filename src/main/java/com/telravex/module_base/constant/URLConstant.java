package com.telravex.module_base.constant;

public class URLConstant {

    /**
     * Endpoint names below are relative. URL_BASE ends with a slash so they can be appended
     * directly, as in URL_BASE + URL_Save_PhysicalReport. It is read from the system property
     * healthrecord.url_base when this class loads.
     */
    public final static String URL_BASE = System.getProperty("healthrecord.url_base", "http://203.0.113.10:8087/");

    //获取审核结果项目列表
    public final static String URL_Get_PhysicalReportList = "getPhysicalReportList";
    //获取全部审核结果项目列表
    public final static String URL_Get_PhysicalReportData = "getPhysicalReportData";
    //保存体检信息结果
    public final static String URL_Save_PhysicalReport = "savePhysicalReport";

    //获取审核结果项目列表
    public final static String URL_Get_YingXiangDataList = "getYingXiangDataList";
    //获取影像数据列表
    public final static String URL_Get_YingXiangData = "getYingXiangData";
    //保存影像数据
    public final static String URL_Save_YingXiangData = "saveYingXiangData";

    //获取审核结果项目列表
    public final static String URL_Get_LaboratoryReportList = "getLaboratoryReportList";
    //获取全部审核结果项目列表
    public final static String URL_Get_LaboratoryReportData = "getLaboratoryReportData";
    //保存化验信息结果
    public final static String URL_Save_LaboratoryReport = "saveLaboratoryReport";

    //获取病例审核结果项目列表
    public final static String URL_Get_BingLiDataList = "getBingLiDataList";
    //获取病历数据列表
    public final static String URL_Get_BingLiData = "getBingLiData";
    //保存病历数据
    public final static String URL_Save_BingLiData = "saveBingLiData";

    //上传阿里云
    public final static String URL_Upload_ALiYunData = "uploadALiYunData";
    public final static String URL_Upload_ALiYunHuaYanData = "uploadALiYunHuaYanData";
    public final static String URL_Upload_ALiYunBingLiData = "uploadALiYunBingLiData";
    public final static String URL_Upload_ALiYunYingXiangData = "uploadALiYunYingXiangData";

}
