package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Report struct of two longs and a string. emotionName defaults to "" and both longs default to 0.
 */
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
        // Null returns false. A non-null argument of another class throws ClassCastException at
        // the cast.
        if (null != myo) {
            LiftCardsReportRequest myobj = (LiftCardsReportRequest) myo;
            if (!e.a(this.ddwVuid, myobj.ddwVuid))
                return false;
            if (!e.a(this.emotionName, myobj.emotionName))
                return false;
            return e.a(this.ddwFeedId, myobj.ddwFeedId);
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
     * @param _os d
     */
    @Override
    public void writeTo(d _os) {
        // All three fields are written without a null check, in number order 0 to 2, the same
        // numbers readFrom uses.
        _os.a(this.ddwVuid, 0);
        _os.a(this.emotionName, 1);
        _os.a(this.ddwFeedId, 2);
    }

    /**
     * @param _is c_2
     */
    @Override
    public void readFrom(c_2 _is) {
        // All three reads pass true. The long reads also pass the field's current value, which is
        // 0 on a fresh instance.
        this.ddwVuid = _is.a(this.ddwVuid, 0, true);
        this.emotionName = _is.a(1, true);
        this.ddwFeedId = _is.a(this.ddwFeedId, 2, true);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.ddwVuid, "ddwVuid");
        _ds.a(this.emotionName, "emotionName");
        _ds.a(this.ddwFeedId, "ddwFeedId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.ddwVuid, true);
        _ds.a(this.emotionName, true);
        _ds.a(this.ddwFeedId, false);
    }

}
