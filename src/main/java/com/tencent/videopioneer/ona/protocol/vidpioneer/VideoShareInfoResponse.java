/*
 * Carries the answer to a share-info request as a JCE struct: an error code at tag 0 and a map
 * from Integer keys to ShareInfoItem values at tag 1, both required on read. readFrom decodes the
 * map through the static template cache_shareInfo, whose single entry names the key and value
 * types. writeTo emits the same two tags. The static initializer builds the template when the
 * class loads.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class VideoShareInfoResponse extends JceStruct implements Cloneable
{

    public VideoShareInfoResponse()
    {
        errCode = 0;
        // shareInfo starts null, so a default instance holds no map until setShareInfo or readFrom
        // supplies one.
        shareInfo = null;
    }

    public VideoShareInfoResponse(int errCode, Map shareInfo)
    {
        this.errCode = errCode;
        this.shareInfo = shareInfo;
    }

    public String className()
    {
        return "vidpioneer.VideoShareInfoResponse";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            VideoShareInfoResponse other = (VideoShareInfoResponse)obj;
            if(JceUtil.equals(errCode, other.errCode) && JceUtil.equals(shareInfo, other.shareInfo))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoShareInfoResponse";
    }

    public int getErrCode()
    {
        return errCode;
    }

    public Map getShareInfo()
    {
        return shareInfo;
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
    public int hashCode()
    {
        int i;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            i = 0;
        }
        return i;
    }

    @Override
    public void readFrom(JceInputStream in)
    {
        errCode = in.read(errCode, 0, true);
        // The template is passed as an Object to select the generic map read. Its entry, key 0
        // with an empty ShareInfoItem, only shows the types, and the decoded map is cast back to
        // Map.
        shareInfo = (Map)in.read((Object)cache_shareInfo, 1, true);
    }

    public void setErrCode(int errCode)
    {
        this.errCode = errCode;
    }

    public void setShareInfo(Map shareInfo)
    {
        this.shareInfo = shareInfo;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        out.write(errCode, 0);
        // shareInfo is written with no null check, in line with tag 1 being required on read.
        out.write(shareInfo, 1);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(errCode, "errCode");
        displayer.display(shareInfo, "shareInfo");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(errCode, true);
        displayer.displaySimple(shareInfo, false);
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException exception)
        {
            assert false;
        }
        return obj;
    }

    // Template map whose entry tells the input stream which key and value types to read.
    static Map cache_shareInfo;
    public int errCode;
    public Map shareInfo;

    static 
    {
        cache_shareInfo = new HashMap();
        // The key value 0 carries no meaning; only its Integer type serves as the template.
        Integer integer = Integer.valueOf(0);
        ShareInfoItem item = new ShareInfoItem();
        cache_shareInfo.put(integer, item);
    }
}
