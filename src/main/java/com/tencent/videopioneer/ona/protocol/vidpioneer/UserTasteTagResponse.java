package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Response with six fields under numbers 0 to 5.
 */
public final class UserTasteTagResponse extends JceStruct implements Cloneable {
    static ArrayList cache_userTags = new ArrayList();
    public int errCode = 0;
    public ArrayList userTags = null;
    public String pageContext = "";
    /**
     * Defaults to true, unlike the other fields, which start at zero, null or empty.
     */
    public boolean oldUser = true;
    public int minLimit = 0;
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
     * userTags is kept by reference, not copied; a null list or pageContext is left out by
     * writeTo.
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

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTasteTagResponse userTasteTagResponse = (UserTasteTagResponse) obj;
        // Null compares unequal; all six fields take part.
        return e.a(this.errCode, userTasteTagResponse.errCode) && e.a(this.userTags, userTasteTagResponse.userTags) && e.a(this.pageContext, userTasteTagResponse.pageContext) && e.a(this.oldUser, userTasteTagResponse.oldUser) && e.a(this.minLimit, userTasteTagResponse.minLimit) && e.a(this.totalTagNum, userTasteTagResponse.totalTagNum);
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
            // Shallow copy: the clone shares the userTags list with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    /**
     * Fields 1 and 2 are written only when non-null; oldUser, minLimit and totalTagNum always are,
     * even at their defaults.
     */
    public void writeTo(d out) {
        out.a(this.errCode, 0);
        if (this.userTags != null) {
            out.a(this.userTags, 1);
        }
        if (this.pageContext != null) {
            out.a(this.pageContext, 2);
        }
        out.a(this.oldUser, 3);
        out.a(this.minLimit, 4);
        out.a(this.totalTagNum, 5);
    }

    /**
     * Field numbers must stay equal to those in writeTo; oldUser is the only field besides errCode
     * read with true as the third argument.
     */
    public void readFrom(c_2 in) {
        this.errCode = in.a(this.errCode, 0, true);
        this.userTags = (ArrayList) in.a((Object) cache_userTags, 1, false);
        this.pageContext = in.a(2, false);
        this.oldUser = in.a(this.oldUser, 3, true);
        this.minLimit = in.a(this.minLimit, 4, false);
        this.totalTagNum = in.a(this.totalTagNum, 5, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        b displayer = new b(stringBuilder, i);
        displayer.a(this.errCode, "errCode");
        displayer.a(this.userTags, "userTags");
        displayer.a(this.pageContext, "pageContext");
        displayer.a(this.oldUser, "oldUser");
        displayer.a(this.minLimit, "minLimit");
        displayer.a(this.totalTagNum, "totalTagNum");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        b displayer = new b(stringBuilder, i);
        displayer.a(this.errCode, true);
        displayer.a(this.userTags, true);
        displayer.a(this.pageContext, true);
        displayer.a(this.oldUser, true);
        displayer.a(this.minLimit, true);
        displayer.a(this.totalTagNum, false);
    }
}
