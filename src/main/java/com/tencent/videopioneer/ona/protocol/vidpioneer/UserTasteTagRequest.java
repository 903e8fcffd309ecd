/*
 * Packs a tag-preference request with a person id, a one-byte option, a requested count, two tag
 * lists and a paging string into JCE tags 0 to 5, and reads it back. userTags holds AttributeTag
 * elements and userTags2 holds TagDiscoverItem elements; readFrom learns each element type from
 * the matching static template list built in the static block. Only tag 0 is required on read, and
 * the two lists and pageContext are written only when non-null. writeTo, readFrom and both display
 * methods walk the fields in the same tag order, which must be kept when fields are added.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserTasteTagRequest extends JceStruct implements Cloneable {
    static ArrayList cache_userTags = new ArrayList();
    /**
     * Declared without an initializer and created in the static block just before its template
     * element is added.
     */
    static ArrayList cache_userTags2;
    public long personId = 0;
    /**
     * Encoded as a single byte under tag 1; callers holding an int must cast it first, which keeps
     * only the low 8 bits, so (byte) 300 becomes 44.
     */
    public byte option = (byte) 0;
    public int reqNum = 0;
    public ArrayList userTags = null;
    public String pageContext = "";
    /**
     * Differs from userTags in element type: it decodes as TagDiscoverItem, while userTags decodes
     * as AttributeTag.
     */
    public ArrayList userTags2 = null;

    // Prototype elements that tell the reader each list's element type.
    static {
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
     * List arguments are stored by reference; passing null for either list or for pageContext
     * omits that tag from writeTo's output.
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

    /**
     * Checks the six fields in tag order and returns false at the first pair JceUtil.equals
     * reports as different.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserTasteTagRequest userTasteTagRequest = (UserTasteTagRequest) obj;
        return JceUtil.equals(this.personId, userTasteTagRequest.personId) && JceUtil.equals(this.option, userTasteTagRequest.option) && JceUtil.equals(this.reqNum, userTasteTagRequest.reqNum) && JceUtil.equals(this.userTags, userTasteTagRequest.userTags) && JceUtil.equals(this.pageContext, userTasteTagRequest.pageContext) && JceUtil.equals(this.userTags2, userTasteTagRequest.userTags2);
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
     * Shallow copy: the clone shares userTags and userTags2 with the original, so editing a list
     * through one is seen through the other.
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
     * Example: personId 7, option 1, reqNum 20, userTags null, pageContext "" and userTags2
     * holding one item write tags 0, 1, 2, 4 and 5, skipping 3.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.personId, 0);
        out.write(this.option, 1);
        out.write(this.reqNum, 2);
        if (this.userTags != null) {
            out.write(this.userTags, 3);
        }
        if (this.pageContext != null) {
            out.write(this.pageContext, 4);
        }
        if (this.userTags2 != null) {
            out.write(this.userTags2, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        this.personId = in.read(this.personId, 0, true);
        this.option = in.read(this.option, 1, false);
        this.reqNum = in.read(this.reqNum, 2, false);
        // Each list tag uses its own template; swapping cache_userTags and cache_userTags2 here
        // would decode the elements as the wrong type.
        this.userTags = (ArrayList) in.read((Object) cache_userTags, 3, false);
        this.pageContext = in.readString(4, false);
        this.userTags2 = (ArrayList) in.read((Object) cache_userTags2, 5, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.personId, "personId");
        displayer.display(this.option, "option");
        displayer.display(this.reqNum, "reqNum");
        displayer.display(this.userTags, "userTags");
        displayer.display(this.pageContext, "pageContext");
        displayer.display(this.userTags2, "userTags2");
    }

    /**
     * The flag is true for each of the first five fields and false for userTags2, the last one
     * printed.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.personId, true);
        displayer.displaySimple(this.option, true);
        displayer.displaySimple(this.reqNum, true);
        displayer.displaySimple(this.userTags, true);
        displayer.displaySimple(this.pageContext, true);
        displayer.displaySimple(this.userTags2, false);
    }
}
