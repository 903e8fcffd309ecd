// Stand-in for the JCE serialisation library's struct base class (com.qq.taf.jce, not served):
// every protocol struct extends it and writes/reads itself through JceOutputStream/JceInputStream.
// Serializable, as the app hands structs on in intents.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
    // an object that the app hangs on a struct (not serialised)
    private transient Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Appends the fields, one "name: value" line each, indented by level. */
    public void display(StringBuilder sb, int level) {
    }

    /** Appends the field values only, separated by '|'. */
    public void displaySimple(StringBuilder sb, int level) {
    }

    /** The struct encoded as a JCE byte array, strings in the given encoding. */
    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
