/*
 * Mutable data holder for one report item. It has a tag, title, subtitle, a picture cap, a picture
 * list and a set of display flags, all read and written through plain getters and setters with no
 * logic of their own. The constructor fills the five leading fields, and the flags start from
 * their declared defaults: add-picture and delete-icon are on, and recognise, details and delete
 * are off.
 */
package com.telravex.module_analyze_report.bean;

import java.util.List;

public class AnalyzeReportItemBean {
    private int tag;
    private String title;
    private String subTitle;
    /**
     * Only stored here. Nothing in this class stops picList from growing past this count.
     */
    private int maxCount;
    /**
     * The constructor and setter keep the caller's list reference, so later changes the caller
     * makes to that list show through getPicList.
     */
    private List<String> picList;
    private boolean isShowAddPic = true;      //是否显示从相册添加图片的按钮
    private boolean isShowPicDelIcon = true;  //是否显示已选图片的删除图标
    private boolean isShowRecognise = false;  //是否显示识别按钮
    private boolean isShowDetails = false;    //是否显示查看详情按钮
    /**
     * Set separately and not derived from picList, so it can differ from picList.size().
     */
    private int picCount;
    /**
     * A primitive boolean with no initializer, so it starts as false.
     */
    private boolean isShowDel;  //是否显示删除按钮

    public AnalyzeReportItemBean(int tag, String title, String subTitle, int maxCount, List<String> picList) {
        this.tag = tag;
        this.title = title;
        this.subTitle = subTitle;
        this.maxCount = maxCount;
        this.picList = picList;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public boolean isShowRecognise() {
        return isShowRecognise;
    }

    public void setShowRecognise(boolean showRecognise) {
        isShowRecognise = showRecognise;
    }

    public boolean isShowDetails() {
        return isShowDetails;
    }

    public void setShowDetails(boolean showDetails) {
        isShowDetails = showDetails;
    }

    public boolean isShowAddPic() {
        return isShowAddPic;
    }

    public void setShowAddPic(boolean showAddPic) {
        isShowAddPic = showAddPic;
    }

    public boolean isShowPicDelIcon() {
        return isShowPicDelIcon;
    }

    public void setShowPicDelIcon(boolean showPicDelIcon) {
        isShowPicDelIcon = showPicDelIcon;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
