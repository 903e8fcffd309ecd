package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Used as field 0 of ONANewsItem and ONASearchPoster, and each of those builds its own Poster
 * prototype. Field numbers 0-8 must match between writeTo and readFrom.
 */
public final class Poster extends com.qq.taf.jce.JceStruct {

    public String firstLine = "";

    public String secondLine = "";

    public String thirdLine = "";

    public java.util.ArrayList markLabelList = null;

    public String imageUrl = "";

    public long playCount = 0L;

    public Action action = null;

    public byte imageUiType = 0;

    public int rating = 0;

    public Poster() {
    }

    /**
     * markLabelList and action are stored by reference, so the caller and this struct share them.
     */
    public Poster(String firstLine, String secondLine, String thirdLine, java.util.ArrayList markLabelList, String imageUrl, long playCount, Action action, byte imageUiType, int rating) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.markLabelList = markLabelList;
        this.imageUrl = imageUrl;
        this.playCount = playCount;
        this.action = action;
        this.imageUiType = imageUiType;
        this.rating = rating;
    }

    @Override
    public void writeTo(d _os) {
        if (this.firstLine != null) {
            _os.a(this.firstLine, 0);
        }
        if (this.secondLine != null) {
            _os.a(this.secondLine, 1);
        }
        if (this.thirdLine != null) {
            _os.a(this.thirdLine, 2);
        }
        if (this.markLabelList != null) {
            _os.a(this.markLabelList, 3);
        }
        if (this.imageUrl != null) {
            _os.a(this.imageUrl, 4);
        }
        // playCount, imageUiType and rating are primitives and are always written. readFrom still
        // passes false for fields 5, 7 and 8.
        _os.a(this.playCount, 5);
        if (this.action != null) {
            _os.a(this.action, 6);
        }
        _os.b(this.imageUiType, 7);
        _os.a(this.rating, 8);
    }

    static java.util.ArrayList cache_markLabelList;

    static Action cache_action;

    @Override
    public void readFrom(c_2 _is) {
        this.firstLine = _is.a(0, false);
        this.secondLine = _is.a(1, false);
        this.thirdLine = _is.a(2, false);
        // A one-element prototype list holding an empty MarkLabel, built on the first read and
        // shared by all Poster instances.
        if (cache_markLabelList == null) {
            cache_markLabelList = new java.util.ArrayList();
            MarkLabel label = new MarkLabel();
            cache_markLabelList.add(label);
        }
        this.markLabelList = (java.util.ArrayList) _is.a((Object) cache_markLabelList, 3, false);
        this.imageUrl = _is.a(4, false);
        this.playCount = _is.a(this.playCount, 5, false);
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.a(cache_action, 6, false);
        this.imageUiType = _is.a(this.imageUiType, 7, false);
        this.rating = _is.a(this.rating, 8, false);
    }

}
