/*
 * Holds an image URL, required at tag 0, and an optional thumbnail URL at tag 1, which writeTo
 * omits when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PicData extends com.qq.taf.jce.JceStruct {

    public String imgUrl = "";

    public String thumbUrl = "";

    public PicData() {
    }

    public PicData(String imgUrl, String thumbUrl) {
        this.imgUrl = imgUrl;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.imgUrl, 0);
        if (this.thumbUrl != null) {
            _os.write(this.thumbUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.imgUrl = _is.readString(0, true);
        this.thumbUrl = _is.readString(1, false);
    }

    /**
     * Only imgUrl appears in the text form; for a PicData with imgUrl "a.jpg" it returns
     * "imgUrl->a.jpg".
     */
    @Override
    public String toString() {
        return "imgUrl->"+imgUrl;
    }


}
