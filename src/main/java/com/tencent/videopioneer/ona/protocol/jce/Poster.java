/*
 * Describes a poster under tags 0 to 8: three text lines, a list of MarkLabel entries, an image
 * URL, a play count, an Action, an image UI type byte and a rating. readFrom reads every tag as
 * optional, so it accepts a stream missing any of them. writeTo skips null strings, a null list
 * and a null action, but always writes playCount, imageUiType and rating.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void writeTo(JceOutputStream _os) {
        if (this.firstLine != null) {
            _os.write(this.firstLine, 0);
        }
        if (this.secondLine != null) {
            _os.write(this.secondLine, 1);
        }
        if (this.thirdLine != null) {
            _os.write(this.thirdLine, 2);
        }
        if (this.markLabelList != null) {
            _os.write(this.markLabelList, 3);
        }
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 4);
        }
        _os.write(this.playCount, 5);
        if (this.action != null) {
            _os.write(this.action, 6);
        }
        _os.write(this.imageUiType, 7);
        _os.write(this.rating, 8);
    }

    static java.util.ArrayList cache_markLabelList;

    static Action cache_action;

    @Override
    public void readFrom(JceInputStream _is) {
        this.firstLine = _is.readString(0, false);
        this.secondLine = _is.readString(1, false);
        this.thirdLine = _is.readString(2, false);
        // The prototype list holds one MarkLabel so that tag 3 decodes into MarkLabel elements; it
        // is built once and shared by every Poster.
        if (cache_markLabelList == null) {
            cache_markLabelList = new java.util.ArrayList();
            MarkLabel label = new MarkLabel();
            cache_markLabelList.add(label);
        }
        this.markLabelList = (java.util.ArrayList) _is.read((Object) cache_markLabelList, 3, false);
        this.imageUrl = _is.readString(4, false);
        // Primitive reads pass the current field value as the fallback, so a missing tag 5 leaves
        // playCount at 0 on a new Poster.
        this.playCount = _is.read(this.playCount, 5, false);
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.read(cache_action, 6, false);
        this.imageUiType = _is.read(this.imageUiType, 7, false);
        this.rating = _is.read(this.rating, 8, false);
    }

}
