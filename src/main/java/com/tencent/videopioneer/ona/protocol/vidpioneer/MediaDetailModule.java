/*
 * Carries a module's result code, numeric id, name, an opaque byte array and a refresh flag,
 * serialised under Jce tags 0 to 4. writeTo emits all five fields. readFrom requires the first
 * four, treats refresh as optional, and reads data using the static cache_data array as the type
 * template. Because refresh starts at true and its read falls back to the current value, a newly
 * built object decoded from a stream without tag 4 still reports true.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class MediaDetailModule extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.MediaDetailModule";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailModule";
    }

    // 执行结果
    public int result = 0;

    // 模块id
    public int no = 0;

    // 模块名
    public String name = "";

    /**
     * Raw bytes kept as they arrive; nothing in this class interprets their contents.
     */
    public byte[] data = null;

    /**
     * Starts true. readFrom keeps this value when tag 4 is missing.
     */
    public boolean refresh = true;

    public MediaDetailModule() {
    }

    /**
     * Arguments follow tag order 0 to 4; the byte array is stored by reference.
     */
    public MediaDetailModule(int result, int no, String name, byte[] data, boolean refresh) {
        this.result = result;
        this.no = no;
        this.name = name;
        this.data = data;
        this.refresh = refresh;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // Compares the five fields in tag order and returns false at the first difference or for a
        // null argument.
        if (null != myo) {
            MediaDetailModule myobj = (MediaDetailModule) myo;
            if (!JceUtil.equals(this.result, myobj.result))
                return false;
            if (!JceUtil.equals(this.no, myobj.no))
                return false;
            if (!JceUtil.equals(this.name, myobj.name))
                return false;
            if (!JceUtil.equals(this.data, myobj.data))
                return false;
            return JceUtil.equals(this.refresh, myobj.refresh);
        }

        return false;
    }

    /**
     * @return int
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * @return Object
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * @param _os the stream written to
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
        _os.write(this.no, 1);
        _os.write(this.name, 2);
        // data is written as tag 3 without a null guard, matching the required read of that tag.
        _os.write(this.data, 3);
        _os.write(this.refresh, 4);
    }

    // 读取字节数组时用作类型的样本
    static byte[] cache_data = new byte[1];

    static {
        // The one-element array gives the stream a byte array to match, so tag 3 decodes as
        // byte[].
        cache_data[0] = 0;
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.result = _is.read(this.result, 0, true);
        this.no = _is.read(this.no, 1, true);
        this.name = _is.readString(2, true);
        // Tag 3 is required and decoded as a byte array matching the cache_data template; the
        // returned array replaces the field.
        this.data = _is.read(cache_data, 3, true);
        // Optional read: with tag 4 absent, the current value is returned. For example, it is true
        // on a new object, or false if setRefresh(false) was called before reading.
        this.refresh = _is.read(this.refresh, 4, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.no, "no");
        _ds.display(this.name, "name");
        _ds.display(this.data, "data");
        _ds.display(this.refresh, "refresh");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.no, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.data, true);
        // refresh is the last value, so it gets no trailing separator.
        _ds.displaySimple(this.refresh, false);
    }

}
