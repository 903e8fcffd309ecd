/*
 * Carries thirteen public fields, among them a list of AtNode elements, and encodes them as a JCE
 * struct under numbered tags 0 to 12. writeTo and readFrom must agree on each field's tag: tags 0
 * to 8 are always written and read as required, while tags 9 to 12 are optional on read, and the
 * nullable ones among them are skipped on write when null. The static cache_atInfo list is shared
 * by every instance and serves only as the element prototype when tag 12 is decoded. display and
 * displaySimple render the same fields in tag order, equals compares all of them, and hashCode
 * returns a constant.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;

import java.util.ArrayList;

/**
 * The serialization methods read and write the public fields directly, and the getters and setters
 * add no checks on top of them.
 */
public final class RelayComment extends JceStruct implements Cloneable {

    public byte cTargetType = 0;

    public byte cFeedType = 0;
    public long ddwFeedId = 0L;

    public String strCommentId = "";

    public String strVid = "";

    public byte cType = 0;
    public String strTargetId = "";

    public byte cPostType = 0;
    public long ddwPostTime = 0L;

    public String strContent = "";

    public String strParentId = "";

    public long ddwParentUin = 0L;

    /**
     * Starts null, so a fresh instance leaves tag 12 out on write; when it is set, it should hold
     * AtNode elements to match the prototype used on read.
     */
    public ArrayList atInfo = null;

    /**
     * Every readFrom call on every instance passes this same list, so it should stay unchanged.
     */
    static ArrayList cache_atInfo = new ArrayList();

    // Prototype element that tells the reader which type to decode for atInfo
    static {
        AtNode tmp;
        tmp = new AtNode();
        cache_atInfo .add(tmp);

    }
    public String className() {
        return "comment.RelayComment";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.comment.RelayComment";
    }

     
     public RelayComment() {

     }

    /**
     * Stores each argument as given, with no null checks and no copy of atInfo, so the caller's
     * list becomes this object's list.
     */
    public RelayComment(byte cTargetType, byte cFeedType, long ddwFeedId, String strCommentId, String strVid, byte cType, String strTargetId, byte cPostType, long ddwPostTime, String strContent, String strParentId, long ddwParentUin, ArrayList atInfo) {

        this.cTargetType = cTargetType;
        this.cFeedType = cFeedType;
        this.ddwFeedId = ddwFeedId;
        this.strCommentId = strCommentId;
        this.strVid = strVid;
        this.cType = cType;
        this.strTargetId = strTargetId;
        this.cPostType = cPostType;
        this.ddwPostTime = ddwPostTime;
        this.strContent = strContent;
        this.strParentId = strParentId;
        this.ddwParentUin = ddwParentUin;
        this.atInfo = atInfo;

    }

    @Override
    public boolean equals(Object o) {
        // A null argument returns false; any other argument is cast straight to RelayComment, so
        // callers must pass this class. Fields are compared one by one in tag order through
        // JceUtil.equals, and the first mismatch ends the chain.
        if (null == o) {
            return false;
        }
        RelayComment relaycomment = (RelayComment) o;
        return (JceUtil.equals(cTargetType, relaycomment.cTargetType)) && (JceUtil.equals(cFeedType, relaycomment.cFeedType)) && (JceUtil.equals(ddwFeedId, relaycomment.ddwFeedId)) && (JceUtil.equals(strCommentId, relaycomment.strCommentId)) && (JceUtil.equals(strVid, relaycomment.strVid)) && (JceUtil.equals(cType, relaycomment.cType)) && (JceUtil.equals(strTargetId, relaycomment.strTargetId)) && (JceUtil.equals(cPostType, relaycomment.cPostType)) && (JceUtil.equals(ddwPostTime, relaycomment.ddwPostTime)) && (JceUtil.equals(strContent, relaycomment.strContent)) && (JceUtil.equals(strParentId, relaycomment.strParentId)) && (JceUtil.equals(ddwParentUin, relaycomment.ddwParentUin)) && (JceUtil.equals(atInfo, relaycomment.atInfo));

    }

    @Override
    public int hashCode() {
        // Each call creates, prints and swallows an exception, then returns 0, so every instance
        // gets the same hash; this still agrees with equals, but hash-based collections must fall
        // back to equals on every lookup.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the fields shallowly, so the clone and the original share one
            // atInfo list; the catch cannot run because the class implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 8 are written with no null check and match the required reads in readFrom, so
        // these fields are expected in every message.
        _os.write(this.cTargetType, 0);
        _os.write(this.cFeedType, 1);
        _os.write(this.ddwFeedId, 2);
        _os.write(this.strCommentId, 3);
        _os.write(this.strVid, 4);
        _os.write(this.cType, 5);
        _os.write(this.strTargetId, 6);
        _os.write(this.cPostType, 7);
        _os.write(this.ddwPostTime, 8);
        // Only tags 9, 10 and 12 have null guards, and readFrom treats all three as optional, so
        // leaving one out still produces a stream this class can read back.
        if (null != this.strContent) {
            _os.write(this.strContent, 9);
        }
        if (null != this.strParentId) {
            _os.write(this.strParentId, 10);
        }
        _os.write(this.ddwParentUin, 11);
        if (null != this.atInfo) {
            _os.write(this.atInfo, 12);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The boolean marks a tag as required: tags 0 to 8 are required and 9 to 12 optional,
        // mirroring writeTo. For primitive reads the field's current value is the fallback, so on
        // a fresh instance a missing tag 11 leaves ddwParentUin at 0L.
        this.cTargetType = _is.read(this.cTargetType, 0, true);
        this.cFeedType = _is.read(this.cFeedType, 1, true);
        this.ddwFeedId = _is.read(this.ddwFeedId, 2, true);
        this.strCommentId = _is.readString(3, true);
        this.strVid = _is.readString(4, true);
        this.cType = _is.read(this.cType, 5, true);
        this.strTargetId = _is.readString(6, true);
        this.cPostType = _is.read(this.cPostType, 7, true);
        this.ddwPostTime = _is.read(this.ddwPostTime, 8, true);
        this.strContent = _is.readString(9, false);
        this.strParentId = _is.readString(10, false);
        this.ddwParentUin = _is.read(this.ddwParentUin, 11, false);
        // Passing the shared prototype list tells the reader to decode tag 12 as a list of AtNode.
        this.atInfo = _is.read(cache_atInfo, 12, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name as a label, in tag order, at the given indent level; a
        // new field needs a line here as well as in writeTo and readFrom.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cTargetType, "cTargetType");
        _ds.display(this.cFeedType, "cFeedType");
        _ds.display(this.ddwFeedId, "ddwFeedId");
        _ds.display(this.strCommentId, "strCommentId");
        _ds.display(this.strVid, "strVid");
        _ds.display(this.cType, "cType");
        _ds.display(this.strTargetId, "strTargetId");
        _ds.display(this.cPostType, "cPostType");
        _ds.display(this.ddwPostTime, "ddwPostTime");
        _ds.display(this.strContent, "strContent");
        _ds.display(this.strParentId, "strParentId");
        _ds.display(this.ddwParentUin, "ddwParentUin");
        _ds.display(this.atInfo, "atInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes values without labels, in the same order; the boolean is true for every field
        // except the final atInfo, so no separator follows the last value.
        _ds.displaySimple(this.cTargetType, true);
        _ds.displaySimple(this.cFeedType, true);
        _ds.displaySimple(this.ddwFeedId, true);
        _ds.displaySimple(this.strCommentId, true);
        _ds.displaySimple(this.strVid, true);
        _ds.displaySimple(this.cType, true);
        _ds.displaySimple(this.strTargetId, true);
        _ds.displaySimple(this.cPostType, true);
        _ds.displaySimple(this.ddwPostTime, true);
        _ds.displaySimple(this.strContent, true);
        _ds.displaySimple(this.strParentId, true);
        _ds.displaySimple(this.ddwParentUin, true);
        _ds.displaySimple(this.atInfo, false);

    }

    public byte getCTargetType() {
        return cTargetType;
    }

    public void setCTargetType(byte cTargetType) {
        this.cTargetType = cTargetType;
    }

    public byte getCFeedType() {
        return cFeedType;
    }

    public void setCFeedType(byte cFeedType) {
        this.cFeedType = cFeedType;
    }

    public long getDdwFeedId() {
        return ddwFeedId;
    }

    public void setDdwFeedId(long ddwFeedId) {
        this.ddwFeedId = ddwFeedId;
    }

    public String getStrCommentId() {
        return strCommentId;
    }

    public void setStrCommentId(String strCommentId) {
        this.strCommentId = strCommentId;
    }

    public String getStrVid() {
        return strVid;
    }

    public void setStrVid(String strVid) {
        this.strVid = strVid;
    }

    public byte getCType() {
        return cType;
    }

    public void setCType(byte cType) {
        this.cType = cType;
    }

    public String getStrTargetId() {
        return strTargetId;
    }

    public void setStrTargetId(String strTargetId) {
        this.strTargetId = strTargetId;
    }

    public byte getCPostType() {
        return cPostType;
    }

    public void setCPostType(byte cPostType) {
        this.cPostType = cPostType;
    }

    public long getDdwPostTime() {
        return ddwPostTime;
    }

    public void setDdwPostTime(long ddwPostTime) {
        this.ddwPostTime = ddwPostTime;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getStrParentId() {
        return strParentId;
    }

    public void setStrParentId(String strParentId) {
        this.strParentId = strParentId;
    }

    public long getDdwParentUin() {
        return ddwParentUin;
    }

    public void setDdwParentUin(long ddwParentUin) {
        this.ddwParentUin = ddwParentUin;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter what the next writeTo
     * sends.
     */
    public ArrayList getAtInfo() {
        return atInfo;
    }

    public void setAtInfo(ArrayList atInfo) {
        this.atInfo = atInfo;
    }

}
