package com.telravex.module_base.bean;

/**
 * One card of a card menu: its title and a drawable resource id.
 */
public class HomeCardBean {
    private String title;
    private int picId;

    public HomeCardBean(String title, int picId) {
        this.title = title;
        this.picId = picId;
    }

    public String getTitle() {
        return title;
    }

    public int getPicId() {
        return picId;
    }
}
