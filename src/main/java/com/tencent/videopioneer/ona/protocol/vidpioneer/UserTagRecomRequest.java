package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Request carrying personId, reqNum and pageContext, written under field numbers 0, 1 and 2.
 */
public final class UserTagRecomRequest extends JceStruct implements Cloneable {
    public long personId = 0L;
    public int reqNum = 0;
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
     * Stores the arguments as given; a null pageContext is accepted and later left out by writeTo.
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

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTagRecomRequest userTagRecomRequest = (UserTagRecomRequest) obj;
        return e.a(this.personId, userTagRecomRequest.personId) && e.a(this.reqNum, userTagRecomRequest.reqNum) && e.a(this.pageContext, userTagRecomRequest.pageContext);
    }

    // No key fields are defined for this struct, so hashing is unsupported.
    public int hashCode() {
        try {
            // Thrown and caught at once only to print a stack trace, so every instance hashes to
            // 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            // Object.clone makes a shallow copy; every field here is a primitive or an immutable
            // String.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    /**
     * Numbers 0 to 2 must stay the same as in readFrom. pageContext is written only when non-null,
     * so the default "" is still written.
     */
    public void writeTo(d out) {
        out.a(this.personId, 0);
        out.a(this.reqNum, 1);
        if (this.pageContext != null) {
            out.a(this.pageContext, 2);
        }
    }

    public void readFrom(c_2 in) {
        this.personId = in.a(this.personId, 0, true);
        this.reqNum = in.a(this.reqNum, 1, false);
        this.pageContext = in.a(2, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        b displayer = new b(stringBuilder, i);
        displayer.a(this.personId, "personId");
        displayer.a(this.reqNum, "reqNum");
        displayer.a(this.pageContext, "pageContext");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        b displayer = new b(stringBuilder, i);
        displayer.a(this.personId, true);
        displayer.a(this.reqNum, true);
        displayer.a(this.pageContext, false);
    }
}
