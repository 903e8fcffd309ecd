/*
 * Pairs a line id and a group id with one TempletItem and encodes all three under Jce tags 0, 1
 * and 2. readFrom reads each of them as required, so input missing any of them is rejected.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TempletLine extends JceStruct {
    public String lineId = "";
    public String groupId = "";
    public TempletItem item = null;

    public TempletLine() {
    }

    public TempletLine(String lineId, String groupId, TempletItem item) {
        this.lineId = lineId;
        this.groupId = groupId;
        this.item = item;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lineId, 0);
        _os.write(groupId, 1);
        _os.write(item, 2);
    }

    static TempletItem cacheItem;

    @Override
    public void readFrom(JceInputStream _is) {
        lineId = _is.readString(0, true);
        groupId = _is.readString(1, true);
        // The shared cacheItem is created on the first decode and reused as the template that
        // tells the stream to decode tag 2 as a TempletItem.
        if (null == cacheItem) {
            cacheItem = new TempletItem();
        }
        item = (TempletItem) _is.read(cacheItem, 2, true);
    }
}
