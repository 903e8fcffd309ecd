/*
 * Packs two long identifiers and an emotion label string into Jce tags 0, 1 and 2 and reads them
 * back from the same tags. Every tag is written unconditionally and is required when reading, so a
 * stream missing any one of them fails to decode. equals and the display methods visit the fields
 * in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class LiftCardsReportRequest extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.LiftCardsReportRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.LiftCardsReportRequest";
    }

    public long ddwVuid = 0;

    // 情感定向标签
    public String emotionName = "";

    public long ddwFeedId = 0;

    public LiftCardsReportRequest() {
    }

    /**
     * Arguments follow tag order and are stored as given, so passing null for emotionName replaces
     * the empty-string default.
     */
    public LiftCardsReportRequest(long ddwVuid, String emotionName, long ddwFeedId) {
        this.ddwVuid = ddwVuid;
        this.emotionName = emotionName;
        this.ddwFeedId = ddwFeedId;
    }

    public long getDdwVuid() {
        return ddwVuid;
    }

    public void setDdwVuid(long ddwVuid) {
        this.ddwVuid = ddwVuid;
    }

    public String getEmotionName() {
        return emotionName;
    }

    public void setEmotionName(String emotionName) {
        this.emotionName = emotionName;
    }

    public long getDdwFeedId() {
        return ddwFeedId;
    }

    public void setDdwFeedId(long ddwFeedId) {
        this.ddwFeedId = ddwFeedId;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // Compares the two ids and the label in tag order; the first difference, or a null
        // argument, gives false.
        if (null != myo) {
            LiftCardsReportRequest myobj = (LiftCardsReportRequest) myo;
            if (!JceUtil.equals(this.ddwVuid, myobj.ddwVuid))
                return false;
            if (!JceUtil.equals(this.emotionName, myobj.emotionName))
                return false;
            return JceUtil.equals(this.ddwFeedId, myobj.ddwFeedId);
        }

        return false;
    }

    /**
     * @return int
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * @return Object
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * @param _os the stream written to
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Fields go out in tag order 0, 1, 2, and these tag numbers must match readFrom for a
        // round trip to succeed.
        _os.write(this.ddwVuid, 0);
        _os.write(this.emotionName, 1);
        _os.write(this.ddwFeedId, 2);
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // All three reads pass true for required. For the two longs the current field value only
        // selects the type, because a missing tag raises an error instead of falling back.
        this.ddwVuid = _is.read(this.ddwVuid, 0, true);
        this.emotionName = _is.readString(1, true);
        this.ddwFeedId = _is.read(this.ddwFeedId, 2, true);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ddwVuid, "ddwVuid");
        _ds.display(this.emotionName, "emotionName");
        _ds.display(this.ddwFeedId, "ddwFeedId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separators follow the two ids' neighbours, not the last value, so ddwFeedId ends the
        // line.
        _ds.displaySimple(this.ddwVuid, true);
        _ds.displaySimple(this.emotionName, true);
        _ds.displaySimple(this.ddwFeedId, false);
    }

}
