/*
 * Carries thirteen public fields, among them a list of AtNode elements, and encodes them as a JCE
 * struct under tags 0 to 12. Tags 0 to 6 are always written and read as required; tags 7 to 12 are
 * optional on read, and the String and list fields among them are left out on write when null. The
 * static cache_atInfo list, shared by every instance, supplies the element type when tag 12 is
 * decoded. display, displaySimple, equals, a constant hashCode, a shallow clone and plain
 * accessors work on the same fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;

import java.util.ArrayList;

public final class SendCommentRequest extends JceStruct implements Cloneable {

    public byte cTargetType = 0;
    public byte cFeedType = 0;
    
    public long ddwFeedId = 0L;
    public String strCommentId = "";
    public String strVid = "";
    public byte cType = 0;
    
    public byte cPostType = 0;
    public String strContent = "";
    public String strUidEx = "";
    public long ddwUin = 0L;
    
    /**
     * Written at tag 10 only when non-null; it defaults to an empty string, so a fresh instance
     * still sends the tag.
     */
    public String commentKey2 = "";
    /**
     * Sent at tag 11. SendCommentResponse carries a field with the same name at tag 5.
     */
    public long fakeCmtId = 0L;

    /**
     * Null by default, so tag 12 is absent from the stream unless a list is set.
     */
    public ArrayList atInfo = null;

    /**
     * Every readFrom call on every instance shares this one list, so it should stay unchanged.
     */
    static ArrayList cache_atInfo = new ArrayList();
    // Prototype element that tells the reader which type to decode for atInfo
    static {
        AtNode tmp;
        tmp = new AtNode();
        cache_atInfo .add(tmp);
    }
    public String className() {
        return "comment.SendCommentRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.comment.SendCommentRequest";
    }

    
     public SendCommentRequest() {

     }

    /**
     * Assigns every argument as given, with no null checks; atInfo is kept by reference, not
     * copied.
     */
    public SendCommentRequest(byte cTargetType, byte cFeedType, long ddwFeedId, String strCommentId, String strVid, byte cType, byte cPostType, String strContent, String strUidEx, long ddwUin, String commentKey2, long fakeCmtId, ArrayList atInfo) {

        this.cTargetType = cTargetType;
        this.cFeedType = cFeedType;
        this.ddwFeedId = ddwFeedId;
        this.strCommentId = strCommentId;
        this.strVid = strVid;
        this.cType = cType;
        this.cPostType = cPostType;
        this.strContent = strContent;
        this.strUidEx = strUidEx;
        this.ddwUin = ddwUin;
        this.commentKey2 = commentKey2;
        this.fakeCmtId = fakeCmtId;
        this.atInfo = atInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null and otherwise casts without a type check, so the argument must be
        // a SendCommentRequest; all thirteen fields must match through JceUtil.equals.
        if (null == o) {
            return false;
        }
        SendCommentRequest sendcommentrequest = (SendCommentRequest) o;
        return (JceUtil.equals(cTargetType, sendcommentrequest.cTargetType)) && (JceUtil.equals(cFeedType, sendcommentrequest.cFeedType)) && (JceUtil.equals(ddwFeedId, sendcommentrequest.ddwFeedId)) && (JceUtil.equals(strCommentId, sendcommentrequest.strCommentId)) && (JceUtil.equals(strVid, sendcommentrequest.strVid)) && (JceUtil.equals(cType, sendcommentrequest.cType)) && (JceUtil.equals(cPostType, sendcommentrequest.cPostType)) && (JceUtil.equals(strContent, sendcommentrequest.strContent)) && (JceUtil.equals(strUidEx, sendcommentrequest.strUidEx)) && (JceUtil.equals(ddwUin, sendcommentrequest.ddwUin)) && (JceUtil.equals(commentKey2, sendcommentrequest.commentKey2)) && (JceUtil.equals(fakeCmtId, sendcommentrequest.fakeCmtId)) && (JceUtil.equals(atInfo, sendcommentrequest.atInfo));
    }

    @Override
    public int hashCode() {
        // Prints a stack trace on every call and returns 0, so all instances share one hash, which
        // stays consistent with equals.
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
            // The copy is shallow: both objects refer to the same atInfo list afterwards.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 6 have no null guard and are the ones readFrom requires, so strCommentId and
        // strVid must be set before writing.
        _os.write(this.cTargetType, 0);
        _os.write(this.cFeedType, 1);
        _os.write(this.ddwFeedId, 2);
        _os.write(this.strCommentId, 3);
        _os.write(this.strVid, 4);
        _os.write(this.cType, 5);
        _os.write(this.cPostType, 6);
        // Null strings and a null list are skipped at tags 7, 8, 10 and 12, while the primitives
        // ddwUin and fakeCmtId at tags 9 and 11 are always written.
        if (null != this.strContent) {
            _os.write(this.strContent, 7);
        }
        if (null != this.strUidEx) {
            _os.write(this.strUidEx, 8);
        }
        _os.write(this.ddwUin, 9);
        if (null != this.commentKey2) {
            _os.write(this.commentKey2, 10);
        }
        _os.write(this.fakeCmtId, 11);
        if (null != this.atInfo) {
            _os.write(this.atInfo, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required flags run true for tags 0 to 6 and false for 7 to 12. Primitive reads pass the
        // current value as the fallback, so a missing tag 11 on a fresh instance leaves fakeCmtId
        // at 0L.
        this.cTargetType = _is.read(this.cTargetType, 0, true);
        this.cFeedType = _is.read(this.cFeedType, 1, true);
        this.ddwFeedId = _is.read(this.ddwFeedId, 2, true);
        this.strCommentId = _is.readString(3, true);
        this.strVid = _is.readString(4, true);
        this.cType = _is.read(this.cType, 5, true);
        this.cPostType = _is.read(this.cPostType, 6, true);
        this.strContent = _is.readString(7, false);
        this.strUidEx = _is.readString(8, false);
        this.ddwUin = _is.read(this.ddwUin, 9, false);
        this.commentKey2 = _is.readString(10, false);
        this.fakeCmtId = _is.read(this.fakeCmtId, 11, false);
        // Decodes tag 12 as AtNode elements, using the shared prototype list for the element type.
        this.atInfo = _is.read(cache_atInfo, 12, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Adds every field with its name as a label, in tag order; keep it in step with writeTo
        // when fields change.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cTargetType, "cTargetType");
        _ds.display(this.cFeedType, "cFeedType");
        _ds.display(this.ddwFeedId, "ddwFeedId");
        _ds.display(this.strCommentId, "strCommentId");
        _ds.display(this.strVid, "strVid");
        _ds.display(this.cType, "cType");
        _ds.display(this.cPostType, "cPostType");
        _ds.display(this.strContent, "strContent");
        _ds.display(this.strUidEx, "strUidEx");
        _ds.display(this.ddwUin, "ddwUin");
        _ds.display(this.commentKey2, "commentKey2");
        _ds.display(this.fakeCmtId, "fakeCmtId");
        _ds.display(this.atInfo, "atInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The separator flag is true for every field except the last one, atInfo.
        _ds.displaySimple(this.cTargetType, true);
        _ds.displaySimple(this.cFeedType, true);
        _ds.displaySimple(this.ddwFeedId, true);
        _ds.displaySimple(this.strCommentId, true);
        _ds.displaySimple(this.strVid, true);
        _ds.displaySimple(this.cType, true);
        _ds.displaySimple(this.cPostType, true);
        _ds.displaySimple(this.strContent, true);
        _ds.displaySimple(this.strUidEx, true);
        _ds.displaySimple(this.ddwUin, true);
        _ds.displaySimple(this.commentKey2, true);
        _ds.displaySimple(this.fakeCmtId, true);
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

    public byte getCPostType() {
        return cPostType;
    }

    public void setCPostType(byte cPostType) {
        this.cPostType = cPostType;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getStrUidEx() {
        return strUidEx;
    }

    public void setStrUidEx(String strUidEx) {
        this.strUidEx = strUidEx;
    }

    public long getDdwUin() {
        return ddwUin;
    }

    public void setDdwUin(long ddwUin) {
        this.ddwUin = ddwUin;
    }

    public String getCommentKey2() {
        return commentKey2;
    }

    public void setCommentKey2(String commentKey2) {
        this.commentKey2 = commentKey2;
    }

    public long getFakeCmtId() {
        return fakeCmtId;
    }

    public void setFakeCmtId(long fakeCmtId) {
        this.fakeCmtId = fakeCmtId;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getAtInfo() {
        return atInfo;
    }

    public void setAtInfo(ArrayList atInfo) {
        this.atInfo = atInfo;
    }
    
    
}
