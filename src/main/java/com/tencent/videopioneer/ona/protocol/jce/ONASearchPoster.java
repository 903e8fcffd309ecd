/*
 * Describes a search result poster under tags 0 to 6: a required Poster, optional lists of
 * VideoItemData and label strings, a UI type, play button text, an Action and a click report key.
 * writeTo skips each null reference field and always writes the poster and uiType. readFrom reads
 * only the poster as required. Four static prototypes, created lazily on the first read and shared
 * by all instances, tell the stream which element or struct types to decode.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void writeTo(JceOutputStream _os) {
        _os.write(this.poster, 0);
        if (this.videoList != null) {
            _os.write(this.videoList, 1);
        }
        // uiType is always written, but readFrom treats tag 2 as optional and passes the current
        // value as the fallback.
        _os.write(this.uiType, 2);
        if (this.lineLabel != null) {
            _os.write(this.lineLabel, 3);
        }
        if (this.playBtn != null) {
            _os.write(this.playBtn, 4);
        }
        if (this.action != null) {
            _os.write(this.action, 5);
        }
        if (this.clickReportKey != null) {
            _os.write(this.clickReportKey, 6);
        }
    }

    static Poster cache_poster;

    static java.util.ArrayList cache_videoList;

    static java.util.ArrayList cache_lineLabel;

    static Action cache_action;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_poster == null) {
            cache_poster = new Poster();
        }
        this.poster = (Poster) _is.read(cache_poster, 0, true);
        // The one VideoItemData in the prototype only fixes the element type decoded for tag 1.
        if (cache_videoList == null) {
            cache_videoList = new java.util.ArrayList();
            VideoItemData data = new VideoItemData();
            cache_videoList.add(data);
        }
        this.videoList = (java.util.ArrayList) _is.read((Object) cache_videoList, 1, false);
        this.uiType = _is.read(this.uiType, 2, false);
        // A single empty string marks lineLabel as a list of strings for the decoder.
        if (cache_lineLabel == null) {
            cache_lineLabel = new java.util.ArrayList();
            String label = "";
            cache_lineLabel.add(label);
        }
        this.lineLabel = (java.util.ArrayList) _is.read((Object) cache_lineLabel, 3, false);
        this.playBtn = _is.readString(4, false);
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.read(cache_action, 5, false);
        this.clickReportKey = _is.readString(6, false);
    }

}
