/*
 * Carries one template entry, an integer type plus an optional byte payload, and converts it to
 * and from the Jce tagged format; writeTo and readFrom must keep the same tags, 0 for the type and
 * 1 for the bytes.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TempletItem extends JceStruct {
    public int itemType = 0;
    public byte data[] = null;

    public TempletItem() {
    }

    public TempletItem(int itemType, byte[] data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(itemType, 0);
        if (null != data) {
            _os.write(data, 1);
        }
    }

    static int cacheItemType;

    static byte cacheData[];

    @Override
    public void readFrom(JceInputStream _is) {
        itemType = _is.read(itemType, 0, true);
        // The shared one-byte cacheData array only tells the stream to decode optional tag 1 as a
        // byte array.
        if (null == cacheData) {
            cacheData = new byte[1];
            cacheData[0] = (byte) 0;
        }
        data = _is.read(cacheData, 1, false);
    }
}
