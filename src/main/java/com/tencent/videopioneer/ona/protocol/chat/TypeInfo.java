/*
 * Carries an int, a long, a string, a byte and a list, and encodes them in the JCE tagged format
 * under tags 0 to 4. Only type and ddwFromUin are required on read. strVid, cVideoType and the
 * list are optional, and writeTo omits the string and the list when they are null. readFrom relies
 * on the static cache_vecPeerUinList, a one-element list built on the first decode, to describe
 * the list's elements to the stream. equals compares all five fields.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TypeInfo extends JceStruct
        implements Cloneable
{

    public String className()
    {
        return "chat.TypeInfo";
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.chat.TypeInfo";
    }

    public TypeInfo()
    {
        type = 0;
        ddwFromUin = 0L;
        strVid = "";
        cVideoType = 0;
        vecPeerUinList = null;
    }

    /**
     * The defaults are set first and then replaced by the arguments. The list argument is stored
     * by reference, not copied, so later changes the caller makes to it show up in this object.
     */
    public TypeInfo(int type, long ddwFromUin, String strVid, byte cVideoType, ArrayList vecPeerUinList)
    {
        this.type = 0;
        this.ddwFromUin = 0L;
        this.strVid = "";
        this.cVideoType = 0;
        this.vecPeerUinList = null;
        this.type = type;
        this.ddwFromUin = ddwFromUin;
        this.strVid = strVid;
        this.cVideoType = cVideoType;
        this.vecPeerUinList = vecPeerUinList;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public long getDdwFromUin()
    {
        return ddwFromUin;
    }

    public void setDdwFromUin(long ddwFromUin)
    {
        this.ddwFromUin = ddwFromUin;
    }

    public String getStrVid()
    {
        return strVid;
    }

    public void setStrVid(String strVid)
    {
        this.strVid = strVid;
    }

    public byte getCVideoType()
    {
        return cVideoType;
    }

    public void setCVideoType(byte cVideoType)
    {
        this.cVideoType = cVideoType;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state and
     * what writeTo will emit.
     */
    public ArrayList getVecPeerUinList()
    {
        return vecPeerUinList;
    }

    public void setVecPeerUinList(ArrayList vecPeerUinList)
    {
        this.vecPeerUinList = vecPeerUinList;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean flag;
        if(o == null)
            flag = false;
        else
            flag = JceUtil.equals(type, ((TypeInfo)o).type) && JceUtil.equals(ddwFromUin, ((TypeInfo)o).ddwFromUin) && JceUtil.equals(strVid, ((TypeInfo)o).strVid) && JceUtil.equals(cVideoType, ((TypeInfo)o).cVideoType) && JceUtil.equals(vecPeerUinList, ((TypeInfo)o).vecPeerUinList);
        return flag;
    }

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
        }
        i = 0;
        return i;
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(type, 0);
        jceoutputstream.write(ddwFromUin, 1);
        // A null string or null list is not written at all. readFrom reads tags 2 and 4 as
        // optional, so it accepts the omission.
        if(strVid != null)
            jceoutputstream.write(strVid, 2);
        jceoutputstream.write(cVideoType, 3);
        if(vecPeerUinList != null)
            jceoutputstream.write(vecPeerUinList, 4);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        type = jceinputstream.read(type, 0, true);
        ddwFromUin = jceinputstream.read(ddwFromUin, 1, true);
        strVid = jceinputstream.readString(2, false);
        cVideoType = jceinputstream.read(cVideoType, 3, false);
        // The template list is built once, on the first decode by any instance, and then reused by
        // every later readFrom.
        if(cache_vecPeerUinList == null)
        {
            cache_vecPeerUinList = new ArrayList();
            // The single Long entry tells the stream to decode the list's elements as longs; it
            // serves as a sample of the element type, not as data.
            Long long1 = Long.valueOf(0L);
            cache_vecPeerUinList.add(long1);
        }
        // The result of the generic read is cast back to ArrayList to fit the field's type.
        vecPeerUinList = (ArrayList) jceinputstream.read((Object) cache_vecPeerUinList, 4, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(type, "type");
        jcedisplayer.display(ddwFromUin, "ddwFromUin");
        jcedisplayer.display(strVid, "strVid");
        jcedisplayer.display(cVideoType, "cVideoType");
        jcedisplayer.display(vecPeerUinList, "vecPeerUinList");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(type, true);
        jcedisplayer.displaySimple(ddwFromUin, true);
        jcedisplayer.displaySimple(strVid, true);
        jcedisplayer.displaySimple(cVideoType, true);
        // Prints the five values in tag order. Only vecPeerUinList, the final one, passes false.
        jcedisplayer.displaySimple(vecPeerUinList, false);
    }

    public int type;
    public long ddwFromUin;
    public String strVid;
    public byte cVideoType;
    public ArrayList vecPeerUinList;
    /**
     * Static, so one template list serves every TypeInfo. It stays null until the first readFrom
     * call creates it.
     */
    static ArrayList cache_vecPeerUinList;

}
