/*
 * Holds the reply to a tag-preference query, an error code, a list of AttributeTag entries, a
 * paging string, an old-user flag, a minimum limit and a total tag count, mapped to JCE tags 0 to
 * 5. writeTo emits the tags in order, skipping tag 1 and tag 2 when they are null, and readFrom
 * reads them back using the static cache_userTags template for the list. Unlike the other fields,
 * both errCode (tag 0) and oldUser (tag 3) are read as required, so data lacking either is not
 * accepted. Keep the tag numbers in writeTo and readFrom identical.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserTasteTagResponse extends JceStruct implements Cloneable {
    static ArrayList cache_userTags = new ArrayList();
    public int errCode = 0;
    public ArrayList userTags = null;
    public String pageContext = "";
    /**
     * Defaults to true, unlike the other fields, whose defaults are zero or empty; since writeTo
     * always emits tag 3, this default is what gets sent unless it is changed.
     */
    public boolean oldUser = true;
    public int minLimit = 0;
    /**
     * A long, so counts above Integer.MAX_VALUE (2147483647) still fit, unlike minLimit.
     */
    public long totalTagNum = 0;

    // Prototype element that tells the reader the list's element type.
    static {
        cache_userTags.add(new AttributeTag());
    }

    public UserTasteTagResponse() {
    }

    public String className() {
        return "vidpioneer.UserTasteTagResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagResponse";
    }

    /**
     * Takes the list by reference and does no checking between minLimit, totalTagNum or any other
     * field.
     */
    public UserTasteTagResponse(int errCode, ArrayList userTags, String pageContext, boolean oldUser, int minLimit, long totalTagNum) {
        this.errCode = errCode;
        this.userTags = userTags;
        this.pageContext = pageContext;
        this.oldUser = oldUser;
        this.minLimit = minLimit;
        this.totalTagNum = totalTagNum;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public ArrayList getUserTags() {
        return this.userTags;
    }

    public void setUserTags(ArrayList userTags) {
        this.userTags = userTags;
    }

    public String getPageContext() {
        return this.pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public boolean getOldUser() {
        return this.oldUser;
    }

    public void setOldUser(boolean oldUser) {
        this.oldUser = oldUser;
    }

    public int getMinLimit() {
        return this.minLimit;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public long getTotalTagNum() {
        return this.totalTagNum;
    }

    public void setTotalTagNum(long totalTagNum) {
        this.totalTagNum = totalTagNum;
    }

    /**
     * Compares all six fields in tag order through JceUtil.equals, returning false at the first
     * mismatch.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTasteTagResponse userTasteTagResponse = (UserTasteTagResponse) obj;
        return JceUtil.equals(this.errCode, userTasteTagResponse.errCode) && JceUtil.equals(this.userTags, userTasteTagResponse.userTags) && JceUtil.equals(this.pageContext, userTasteTagResponse.pageContext) && JceUtil.equals(this.oldUser, userTasteTagResponse.oldUser) && JceUtil.equals(this.minLimit, userTasteTagResponse.minLimit) && JceUtil.equals(this.totalTagNum, userTasteTagResponse.totalTagNum);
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
     * Object.clone copies fields shallowly, so the clone and the original share the same userTags
     * list.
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
     * Example: a response built with the no-argument constructor writes tags 0, 2, 3, 4 and 5;
     * userTags is null so tag 1 is skipped, while pageContext "" is still written as tag 2.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        if (this.userTags != null) {
            out.write(this.userTags, 1);
        }
        if (this.pageContext != null) {
            out.write(this.pageContext, 2);
        }
        out.write(this.oldUser, 3);
        out.write(this.minLimit, 4);
        out.write(this.totalTagNum, 5);
    }

    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, true);
        this.userTags = (ArrayList) in.read((Object) cache_userTags, 1, false);
        this.pageContext = in.readString(2, false);
        // Required like errCode; writeTo writes tag 3 on every call, so output from writeTo always
        // carries it.
        this.oldUser = in.read(this.oldUser, 3, true);
        this.minLimit = in.read(this.minLimit, 4, false);
        this.totalTagNum = in.read(this.totalTagNum, 5, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.errCode, "errCode");
        displayer.display(this.userTags, "userTags");
        displayer.display(this.pageContext, "pageContext");
        displayer.display(this.oldUser, "oldUser");
        displayer.display(this.minLimit, "minLimit");
        displayer.display(this.totalTagNum, "totalTagNum");
    }

    /**
     * The flag is true for each field except totalTagNum, the last one printed, which passes
     * false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.errCode, true);
        displayer.displaySimple(this.userTags, true);
        displayer.displaySimple(this.pageContext, true);
        displayer.displaySimple(this.oldUser, true);
        displayer.displaySimple(this.minLimit, true);
        displayer.displaySimple(this.totalTagNum, false);
    }
}
