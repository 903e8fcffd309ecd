package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Fields 0-6 are read back in the same order and with the same numbers that writeTo uses. uiType,
 * field 2, is an int and is always written.
 */
public final class ONASearchPoster extends com.qq.taf.jce.JceStruct {

    public Poster poster = null;
    public java.util.ArrayList videoList = null;
    public int uiType = 0;
    public java.util.ArrayList lineLabel = null;
    public String playBtn = "";
    public Action action = null;
    public String clickReportKey = "";

    public ONASearchPoster() {

    }

    /**
     * Both lists and action are stored as given, not copied, so later changes made by the caller
     * show through in this struct.
     */
    public ONASearchPoster(Poster poster, java.util.ArrayList videoList, int uiType, java.util.ArrayList lineLabel, String playBtn, Action action, String clickReportKey) {
        this.poster = poster;
        this.videoList = videoList;
        this.uiType = uiType;
        this.lineLabel = lineLabel;
        this.playBtn = playBtn;
        this.action = action;
        this.clickReportKey = clickReportKey;
    }

    @Override
    public void writeTo(d _os) {
        _os.a(this.poster, 0);
        if (this.videoList != null) {
            _os.a(this.videoList, 1);
        }
        _os.a(this.uiType, 2);
        if (this.lineLabel != null) {
            _os.a(this.lineLabel, 3);
        }
        if (this.playBtn != null) {
            _os.a(this.playBtn, 4);
        }
        if (this.action != null) {
            _os.a(this.action, 5);
        }
        if (this.clickReportKey != null) {
            _os.a(this.clickReportKey, 6);
        }
    }

    static Poster cache_poster;

    static java.util.ArrayList cache_videoList;

    static java.util.ArrayList cache_lineLabel;

    static Action cache_action;

    @Override
    public void readFrom(c_2 _is) {
        if (cache_poster == null) {
            cache_poster = new Poster();
        }
        this.poster = (Poster) _is.a(cache_poster, 0, true);
        // Each list prototype holds one sample element: a VideoItemData for videoList and an empty
        // String for lineLabel. Both are static and are built only on the first read.
        if (cache_videoList == null) {
            cache_videoList = new java.util.ArrayList();
            VideoItemData data = new VideoItemData();
            cache_videoList.add(data);
        }
        this.videoList = (java.util.ArrayList) _is.a((Object) cache_videoList, 1, false);
        // Passes false even though writeTo always writes field 2.
        this.uiType = _is.a(this.uiType, 2, false);
        if (cache_lineLabel == null) {
            cache_lineLabel = new java.util.ArrayList();
            String label = "";
            cache_lineLabel.add(label);
        }
        this.lineLabel = (java.util.ArrayList) _is.a((Object) cache_lineLabel, 3, false);
        this.playBtn = _is.a(4, false);
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.a(cache_action, 5, false);
        this.clickReportKey = _is.a(6, false);
    }

}
