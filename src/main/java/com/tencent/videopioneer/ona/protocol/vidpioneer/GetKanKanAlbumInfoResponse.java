/*
 * Carries the reply to an album-information request as a JCE struct: a required int error code at
 * tag 0 and an optional map at tag 1, with String keys and KanKanAlbumInfo values. writeTo leaves
 * tag 1 out when the map is null, and readFrom reads that tag as optional, so a reply holding only
 * an error code still round-trips. A static map with one entry gives readFrom its key and value
 * type template.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetKanKanAlbumInfoResponse extends JceStruct
    implements Cloneable
{

    public GetKanKanAlbumInfoResponse()
    {
        errCode = 0;
        retinfo = null;
    }

    /**
     * Stores the map by reference; null is allowed and simply drops tag 1 from writeTo's output.
     */
    public GetKanKanAlbumInfoResponse(int code, Map info)
    {
        errCode = 0;
        retinfo = null;
        errCode = code;
        retinfo = info;
    }

    public String className()
    {
        return "vidpioneer.GetKanKanAlbumInfoResponse";
    }

    public Object clone()
    {
        Object copy = null;

        Object result;
        try
        {
            copy = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        result = copy;
        return result;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(errCode, "errCode");
        jcedisplayer.display(retinfo, "retinfo");
    }

    /**
     * errCode passes true to get a separator after it; retinfo is the last field and passes false.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(errCode, true);
        jcedisplayer.displaySimple(retinfo, false);
    }

    /**
     * Two replies are equal when the code and the map both match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetKanKanAlbumInfoResponse getkankanalbuminforesponse = (GetKanKanAlbumInfoResponse)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(errCode, getkankanalbuminforesponse.errCode) && JceUtil.equals(retinfo, getkankanalbuminforesponse.retinfo))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetKanKanAlbumInfoResponse";
    }

    public int getErrCode()
    {
        return errCode;
    }

    public Map getRetinfo()
    {
        return retinfo;
    }

    public int hashCode()
    {
        int hash;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        hash = 0;
        return hash;
    }

    /**
     * The map is read as optional, so a stream without tag 1 is not treated as an error. The
     * single entry in the cached map tells the stream to decode keys as Strings and values as
     * KanKanAlbumInfo.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        retinfo = (Map)jceinputstream.read((Object)cache_retinfo, 1, false);
    }

    public void setErrCode(int code)
    {
        errCode = code;
    }

    public void setRetinfo(Map info)
    {
        retinfo = info;
    }

    /**
     * Worked case: an error reply built with code 1 and a null map writes only tag 0.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        if(retinfo != null)
            jceoutputstream.write(retinfo, 1);
    }

    public int errCode;
    public Map retinfo;
    /**
     * This template map is shared by all instances; the static block below gives it exactly one
     * entry so the stream can see the key and value types.
     */
    static Map cache_retinfo = new HashMap();

    static 
    {
        String emptyKey = "";
        KanKanAlbumInfo kankanalbuminfo = new KanKanAlbumInfo();
        cache_retinfo.put(emptyKey, kankanalbuminfo);
    }

}
