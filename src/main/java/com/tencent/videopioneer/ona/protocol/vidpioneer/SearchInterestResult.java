/*
 * Holds a single search result made of a name, an int ty and an id, and converts it to and from
 * the JCE tagged format under tags 0, 1 and 2. writeTo always writes name and ty, and writes id
 * only when it is non-null. readFrom requires name and ty and treats id as optional. The display
 * methods print the three fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchInterestResult extends JceStruct implements Cloneable {

    public String className() {
        return "vidpioneer.SearchInterestResult";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestResult";
    }

    public SearchInterestResult() {
    }

    public SearchInterestResult(String name, int ty, String id) {
        this.name = name;
        this.ty = ty;
        this.id = id;
    }

    /**
     * Equal only when name, ty and id all match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SearchInterestResult searchInterestResult = (SearchInterestResult)o;
        return JceUtil.equals(name, searchInterestResult.name) && JceUtil.equals(ty, searchInterestResult.ty) && JceUtil.equals(id, searchInterestResult.id);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int i) {
        ty = i;
    }

    public String getId() {
        return id;
    }

    public void setId(String s) {
        id = s;
    }

    /**
     * The id at tag 2 is written only when it is non-null, which pairs with its optional read in
     * readFrom.
     */
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(name, 0);
        outputStream.write(ty, 1);
        if (id != null) {
            outputStream.write(id, 2);
        }
    }

    /**
     * Both tag 0 and tag 1 are required here, unlike the request classes that require only their
     * first tag. A stream that lacks ty therefore cannot be decoded into this class.
     */
    public void readFrom(JceInputStream inputStream) {
        name = inputStream.readString(0, true);
        ty = inputStream.read(ty, 1, true);
        id = inputStream.readString(2, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(name, "name");
        displayer.display(ty, "ty");
        displayer.display(id, "id");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(name, true);
        displayer.displaySimple(ty, true);
        displayer.displaySimple(id, false);
    }

    /**
     * Both strings default to "", so a default-constructed result encodes all three tags.
     */
    public String name = "";
    public int ty = 0;
    public String id = "";
}
