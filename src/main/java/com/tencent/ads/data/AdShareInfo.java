package com.tencent.ads.data;

/**
 * Custom share content of a landing page: logo, title, abstract and the url to share.
 */
public class AdShareInfo {
    private String logo;
    private String title;
    private String desc;
    private String url;

    public AdShareInfo(String logo, String title, String desc, String url) {
        this.logo = logo;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
