/*
 * Encodes one avatar entry, made of an image URL, a position and bubble text, as JCE tags 0 to 2.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 趋势控件中的关注item
 */
public final class PursuitItem extends JceStruct {

    public String headImageUrl = "";  //头像
    public float location = 0.0F; // 当前头像在坐标系中的位置, 左边是0 右边是1
    public String tips = ""; // 头像气泡 如果为空的话不显示他

    public PursuitItem() {
    }

    public PursuitItem(String headImageUrl, float location, String tips) {
        this.headImageUrl = headImageUrl;
        this.location = location;
        this.tips = tips;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.headImageUrl, 0);
        jceOutputStream.write(this.location, 1);
        // Null tips are omitted, matching the optional read of tag 2. The URL and the position are
        // required on read, so a stream missing either of them fails to decode.
        if (this.tips != null) {
            jceOutputStream.write(this.tips, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.headImageUrl = jceInputStream.readString(0, true);
        this.location = jceInputStream.read(this.location, 1, true);
        this.tips = jceInputStream.readString(2, false);
    }

}
