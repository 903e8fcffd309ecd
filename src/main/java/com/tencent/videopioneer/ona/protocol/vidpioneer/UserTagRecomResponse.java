/*
 * Carries a reply made of an error code, a list of TagDiscoverItem entries, a paging string and a
 * page size, and converts it to and from JCE tags 0 to 3. readFrom relies on the static
 * cache_userTags list, filled once in the static initializer, to know which element type to decode
 * for tag 1. writeTo skips tag 1 or tag 2 when the list or string is null, and readFrom treats
 * only tag 0 as required, so a reply holding just an error code still decodes. The tag numbers in
 * writeTo, readFrom and the display methods must stay in step.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserTagRecomResponse extends JceStruct implements Cloneable {
    /**
     * Shared by every instance; in this class it is only handed to the reader in readFrom as the
     * type template for tag 1.
     */
    static ArrayList cache_userTags = new ArrayList();
    public int errCode = 0;
    /**
     * Null by default, which makes writeTo leave tag 1 out entirely.
     */
    public ArrayList userTags = null;
    public String pageContext = "";
    public int pageSize = 0;

    // Prototype element that tells the reader the list's element type.
    static {
        cache_userTags.add(new TagDiscoverItem());
    }

    public UserTagRecomResponse() {
    }

    public String className() {
        return "vidpioneer.UserTagRecomResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.UserTagRecomResponse";
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up in this response.
     */
    public UserTagRecomResponse(int errCode, ArrayList userTags, String pageContext, int pageSize) {
        this.errCode = errCode;
        this.userTags = userTags;
        this.pageContext = pageContext;
        this.pageSize = pageSize;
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

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Compares all four fields in tag order through JceUtil.equals, returning false at the first
     * pair it reports as different.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTagRecomResponse userTagRecomResponse = (UserTagRecomResponse) obj;
        return JceUtil.equals(this.errCode, userTagRecomResponse.errCode) && JceUtil.equals(this.userTags, userTagRecomResponse.userTags) && JceUtil.equals(this.pageContext, userTagRecomResponse.pageContext) && JceUtil.equals(this.pageSize, userTagRecomResponse.pageSize);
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
     * Example: errCode 0, userTags null, pageContext "" and pageSize 20 write tags 0, 2 and 3;
     * pageSize is written on every call, even when it is 0.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        if (this.userTags != null) {
            out.write(this.userTags, 1);
        }
        if (this.pageContext != null) {
            out.write(this.pageContext, 2);
        }
        out.write(this.pageSize, 3);
    }

    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, true);
        // The cast matches the ArrayList template passed in; tag 1 is optional, unlike errCode
        // above.
        this.userTags = (ArrayList) in.read((Object) cache_userTags, 1, false);
        this.pageContext = in.readString(2, false);
        this.pageSize = in.read(this.pageSize, 3, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.errCode, "errCode");
        displayer.display(this.userTags, "userTags");
        displayer.display(this.pageContext, "pageContext");
        displayer.display(this.pageSize, "pageSize");
    }

    /**
     * Every field except pageSize passes true as the flag, and pageSize, being last, passes false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.errCode, true);
        displayer.displaySimple(this.userTags, true);
        displayer.displaySimple(this.pageContext, true);
        displayer.displaySimple(this.pageSize, false);
    }
}
