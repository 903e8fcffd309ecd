/*
 * Holds an errCode and vecChannel, a list of ChannelInfo entries, as a JCE struct. writeTo encodes
 * them under tags 0 and 1, and readFrom decodes both as required. On read, the static
 * cache_vecChannel list, built once when the class loads, serves as the template that makes each
 * list element decode as a ChannelInfo. Each element then follows the ChannelInfo tag layout, so
 * changing that layout changes what this response carries.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChannelTabResponse extends JceStruct implements Cloneable
{

    public int errCode = 0;

    /**
     * Raw list of ChannelInfo entries after readFrom. It stays null until the constructor, the
     * setter or readFrom assigns it.
     */
    public ArrayList vecChannel = null;

    public ChannelTabResponse() {
    }

    public ChannelTabResponse(int errCode, ArrayList vecChannel) {
        this.errCode = errCode;
        this.vecChannel = vecChannel;
    }

    public String className() {
        return "vidpioneer.ChannelTabResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelTabResponse";
    }

    /**
     * @return the errCode
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * @param errCode
     *            the errCode to set
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * @return the vecChannel
     */
    public ArrayList getVecChannel() {
        return vecChannel;
    }

    /**
     * @param vecChannel
     *            the vecChannel to set
     */
    public void setVecChannel(ArrayList vecChannel) {
        this.vecChannel = vecChannel;
    }

    /**
     * Compares errCode, then vecChannel, through JceUtil.equals. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        ChannelTabResponse typed = (ChannelTabResponse) o;
        return (JceUtil.equals(this.errCode, typed.errCode) && JceUtil
            .equals(this.vecChannel, typed.vecChannel));
    }

    /**
     * Always returns 0. The local throw only prints a stack trace.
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
     * Writes vecChannel without a null check, in the same tag order that readFrom uses.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        _os.write(vecChannel, 1);
    }

    /**
     * Template list holding one default ChannelInfo. The reader uses it to learn the element type
     * for tag 1.
     */
    static ArrayList cache_vecChannel;

    static {
        cache_vecChannel = new ArrayList();
        ChannelInfo var_mid = new ChannelInfo();
        cache_vecChannel.add(var_mid);
    }

    /**
     * Both tags are required here, unlike the optional tag 0 in ChannelTabRequest, so a stream
     * missing the list is not accepted silently.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        errCode = _is.read(errCode, 0, true);
        vecChannel = (ArrayList) _is.read((Object) cache_vecChannel, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(errCode, "errCode");
        _ds.display(vecChannel, "vecChannel");
    }

    /**
     * false on vecChannel marks it as the last value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(vecChannel, false);
    }

}
