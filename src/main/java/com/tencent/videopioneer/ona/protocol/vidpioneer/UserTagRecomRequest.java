/*
 * Holds a request made of a person id, a requested count and a paging string, and converts it to
 * and from the JCE tagged binary format. writeTo emits each field under a fixed tag (0, 1, 2), and
 * readFrom reads the same tags back in the same order, so the two must be changed together. On
 * read, tag 0 is marked required while tags 1 and 2 are optional. display and displaySimple print
 * the same three fields for debugging.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class UserTagRecomRequest extends JceStruct implements Cloneable {
    public long personId = 0L;
    public int reqNum = 0;
    /**
     * Starts as the empty string rather than null, so writeTo emits tag 2 unless a caller sets it
     * to null.
     */
    public String pageContext = "";

    public UserTagRecomRequest() {
    }

    public String className() {
        return "vidpioneer.UserTagRecomRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.UserTagRecomRequest";
    }

    /**
     * Stores the given values as they are; a null pageContext is accepted and only leaves tag 2
     * out of writeTo's output.
     */
    public UserTagRecomRequest(long personId, int reqNum, String pageContext) {
        this.personId = personId;
        this.reqNum = reqNum;
        this.pageContext = pageContext;
    }

    public long getPersonId() {
        return this.personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public int getReqNum() {
        return this.reqNum;
    }

    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }

    public String getPageContext() {
        return this.pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    /**
     * Compares the three fields pairwise through JceUtil.equals in tag order and stops at the
     * first mismatch.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTagRecomRequest userTagRecomRequest = (UserTagRecomRequest) obj;
        return JceUtil.equals(this.personId, userTagRecomRequest.personId) && JceUtil.equals(this.reqNum, userTagRecomRequest.reqNum) && JceUtil.equals(this.pageContext, userTagRecomRequest.pageContext);
    }

    // No key fields are defined for this struct, so hashing is unsupported.
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly; here all fields are primitives or an immutable String,
     * so the copy shares nothing that can be changed in place.
     */
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    /**
     * Example: personId 42, reqNum 10 and pageContext null write tags 0 and 1 only; with
     * pageContext "abc" all three tags are written.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.personId, 0);
        out.write(this.reqNum, 1);
        if (this.pageContext != null) {
            out.write(this.pageContext, 2);
        }
    }

    /**
     * personId is read with the required flag true; reqNum passes its current value in as the
     * value used when tag 1 is absent, and pageContext is optional.
     */
    public void readFrom(JceInputStream in) {
        this.personId = in.read(this.personId, 0, true);
        this.reqNum = in.read(this.reqNum, 1, false);
        this.pageContext = in.readString(2, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.personId, "personId");
        displayer.display(this.reqNum, "reqNum");
        displayer.display(this.pageContext, "pageContext");
    }

    /**
     * Writes values without field names; the flag is true for every field but the last, which
     * passes false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.personId, true);
        displayer.displaySimple(this.reqNum, true);
        displayer.displaySimple(this.pageContext, false);
    }
}
