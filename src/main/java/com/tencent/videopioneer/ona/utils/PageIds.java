/*
 * Holds page id strings in static fields, plus a mutable current page name shared across the app;
 * setCurrentPage overwrites that name without synchronization.
 */
package com.tencent.videopioneer.ona.utils;

public class PageIds {
    public static String hotAgePage = "hot_age";
    public static String currentPage = "";

    public static String mediaPage = "media_page";
    public static String feedPage = "feed_page";
    public static String mediaDetailPage = "media_detail_page";
    public static String vPlusPage = "v_plus_page";
    public static String labelClassPage = "lable_class_page";

    public static void setCurrentPage(String currentPage) {
        PageIds.currentPage = currentPage;
    }
}
