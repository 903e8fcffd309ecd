package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Request with six fields under numbers 0 to 5; option is the only byte field.
 */
public final class UserTasteTagRequest extends JceStruct implements Cloneable {
    static ArrayList cache_userTags = new ArrayList();
    static ArrayList cache_userTags2;
    public long personId = 0;
    public byte option = (byte) 0;
    public int reqNum = 0;
    public ArrayList userTags = null;
    public String pageContext = "";
    public ArrayList userTags2 = null;

    // Prototype elements that tell the reader each list's element type.
    static {
        // userTags is read with an AttributeTag prototype and userTags2 with a TagDiscoverItem
        // one; swapping these swaps what each list is read as.
        cache_userTags.add(new AttributeTag());
        cache_userTags2 = new ArrayList();
        cache_userTags2.add(new TagDiscoverItem());
    }

    public UserTasteTagRequest() {
    }

    public String className() {
        return "vidpioneer.UserTasteTagRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagRequest";
    }

    /**
     * Both lists are kept by reference, not copied; either may be null, in which case writeTo
     * omits it.
     */
    public UserTasteTagRequest(long personId, byte option, int reqNum, ArrayList userTags, String pageContext, ArrayList userTags2) {
        this.personId = personId;
        this.option = option;
        this.reqNum = reqNum;
        this.userTags = userTags;
        this.pageContext = pageContext;
        this.userTags2 = userTags2;
    }

    public long getPersonId() {
        return this.personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public byte getOption() {
        return this.option;
    }

    public void setOption(byte option) {
        this.option = option;
    }

    public int getReqNum() {
        return this.reqNum;
    }

    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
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

    public ArrayList getUserTags2() {
        return this.userTags2;
    }

    public void setUserTags2(ArrayList userTags2) {
        this.userTags2 = userTags2;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTasteTagRequest userTasteTagRequest = (UserTasteTagRequest) obj;
        // Null compares unequal; both lists take part in equality.
        return e.a(this.personId, userTasteTagRequest.personId) && e.a(this.option, userTasteTagRequest.option) && e.a(this.reqNum, userTasteTagRequest.reqNum) && e.a(this.userTags, userTasteTagRequest.userTags) && e.a(this.pageContext, userTasteTagRequest.pageContext) && e.a(this.userTags2, userTasteTagRequest.userTags2);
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

    public Object clone() {
        Object obj = null;
        try {
            // Shallow copy: the clone shares userTags and userTags2 with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    /**
     * personId, option and reqNum are always written; fields 3 to 5 only when non-null. With the
     * default constructor that means fields 0, 1, 2 and 4.
     */
    public void writeTo(d out) {
        out.a(this.personId, 0);
        out.b(this.option, 1);
        out.a(this.reqNum, 2);
        if (this.userTags != null) {
            out.a(this.userTags, 3);
        }
        if (this.pageContext != null) {
            out.a(this.pageContext, 4);
        }
        if (this.userTags2 != null) {
            out.a(this.userTags2, 5);
        }
    }

    /**
     * Field numbers must match writeTo, and each list must be read with the prototype list of its
     * own element type.
     */
    public void readFrom(c_2 in) {
        this.personId = in.a(this.personId, 0, true);
        this.option = in.a(this.option, 1, false);
        this.reqNum = in.a(this.reqNum, 2, false);
        this.userTags = (ArrayList) in.a((Object) cache_userTags, 3, false);
        this.pageContext = in.a(4, false);
        this.userTags2 = (ArrayList) in.a((Object) cache_userTags2, 5, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        b displayer = new b(stringBuilder, i);
        displayer.a(this.personId, "personId");
        displayer.a(this.option, "option");
        displayer.a(this.reqNum, "reqNum");
        displayer.a(this.userTags, "userTags");
        displayer.a(this.pageContext, "pageContext");
        displayer.a(this.userTags2, "userTags2");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        b displayer = new b(stringBuilder, i);
        displayer.a(this.personId, true);
        displayer.a(this.option, true);
        displayer.a(this.reqNum, true);
        displayer.a(this.userTags, true);
        displayer.a(this.pageContext, true);
        displayer.a(this.userTags2, false);
    }
}
