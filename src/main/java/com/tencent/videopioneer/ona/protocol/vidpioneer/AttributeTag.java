/*
 * Holds one tag entry as a JCE struct: an IconTagText, an id string, a level byte, a source int
 * and an inUsed flag. writeTo puts the five fields under tags 0 to 4, and readFrom reads them back
 * under the same numbers, so the two methods must change together. display and displaySimple
 * render the same fields in the same order. The public fields, getters and setters all act on that
 * one shared state and do no checking.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.IconTagText;

public final class AttributeTag extends JceStruct implements Cloneable
{

    /**
     * Encoded under tag 0. readFrom reads it with the required flag set, so a stream without tag 0
     * is not accepted silently.
     */
    public IconTagText tag = null;

    /**
     * Tag 1 is optional on read, and writeTo leaves it out of the stream when id is null.
     */
    public String id = "";

    public byte level = 0;

    public int source = 0;

    /**
     * Starts true. readFrom passes the current value as the fallback for optional tag 4, so a
     * fresh object read from a stream without tag 4 keeps true.
     */
    public boolean inUsed = true;

    public AttributeTag() {
    }

    public AttributeTag(IconTagText tag, String id, byte level, int source, boolean inUsed) {
        this.tag = tag;
        this.id = id;
        this.level = level;
        this.source = source;
        this.inUsed = inUsed;
    }

    public String className() {
        return "vidpioneer.AttributeTag";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag";
    }

    /**
     * @return the tag
     */
    @Override
    public IconTagText getTag() {
        return tag;
    }

    /**
     * @param tag
     *            the tag to set
     */
    public void setTag(IconTagText tag) {
        this.tag = tag;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the level
     */
    public byte getLevel() {
        return level;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(byte level) {
        this.level = level;
    }

    /**
     * @return the source
     */
    public int getSource() {
        return source;
    }

    /**
     * @param source
     *            the source to set
     */
    public void setSource(int source) {
        this.source = source;
    }

    public boolean getInUsed() {
        return inUsed;
    }

    public void setInUsed(boolean inUsed) {
        this.inUsed = inUsed;
    }

    /**
     * Compares all five fields pair by pair through JceUtil.equals and stops at the first
     * mismatch. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        AttributeTag typed = (AttributeTag) o;
        return (JceUtil.equals(this.tag, typed.tag)
            && JceUtil.equals(this.id, typed.id) && JceUtil.equals(this.level, typed.level)
            && JceUtil.equals(this.source, typed.source) && JceUtil.equals(this.inUsed, typed.inUsed));
    }

    /**
     * Always returns 0. The exception is thrown and caught in place only so that a stack trace is
     * printed on each call.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the superclass clone. If that throws CloneNotSupportedException and assertions are
     * disabled, the method returns null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Tag numbers and order here must match readFrom. A peer decodes by tag, so renumbering a
     * field breaks messages that are already in use.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(tag, 0);
        if (null != id) {
            _os.write(id, 1);
        }
        _os.write(level, 2);
        _os.write(source, 3);
        _os.write(inUsed, 4);
    }

    /**
     * Shared template handed to the stream reader so that tag 0 is decoded as an IconTagText.
     */
    static IconTagText cache_tag = new IconTagText();

    @Override
    public void readFrom(JceInputStream _is) {
        tag = (IconTagText) _is.read(cache_tag, 0, true);
        id = _is.readString(1, false);
        // Each optional primitive read takes the field's current value as its fallback. For
        // example, a reused object holding level 3 keeps 3 when tag 2 is missing.
        level = _is.read(level, 2, false);
        source = _is.read(source, 3, false);
        inUsed = _is.read(inUsed, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tag, "tag");
        _ds.display(id, "id");
        _ds.display(level, "level");
        _ds.display(source, "source");
        _ds.display(inUsed, "inUsed");
    }

    /**
     * Prints values only. The boolean is true for every field but the last, so no separator
     * follows inUsed.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(tag, true);
        _ds.displaySimple(id, true);
        _ds.displaySimple(level, true);
        _ds.displaySimple(source, true);
        _ds.displaySimple(inUsed, false);
    }

}
