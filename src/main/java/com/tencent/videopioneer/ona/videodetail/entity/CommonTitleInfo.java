package com.tencent.videopioneer.ona.videodetail.entity;

import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;

import java.io.Serializable;

/**
 * The title row of a module of the detail page: its name, whether the module is refreshed and
 * paged, and what the row shows on its right.
 */
public class CommonTitleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public boolean needRefresh;
    public String update;
    public boolean hasSecondPage;
    public VideoDetailViewType viewType;
    public String creatorName;
    public int recommendNum;
    public boolean recommend;
    public String cid;
    public boolean isShow;
    public boolean showRightView;
    public String rightText;
    /** Whether the row's forward arrow opens the module's full list. */
    public boolean clickable;
    /** What a click on the row's right view hands to the action listener. */
    public Serializable clickData;
}
