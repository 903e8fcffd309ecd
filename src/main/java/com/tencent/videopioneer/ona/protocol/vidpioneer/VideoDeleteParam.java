/*
 * Carries one delete entry, an id string plus a one-byte id type, and serializes it as a JCE
 * struct. writeTo emits id under tag 0 and idType under tag 1, and readFrom reads the same tags
 * back. The display methods render the same two fields as text through JceDisplayer.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDeleteParam
    extends JceStruct
    implements Cloneable
{

    public VideoDeleteParam()
    {
        id = "";
        idType = 0;
    }

    public VideoDeleteParam(String s, byte type)
    {
        id = "";
        idType = 0;
        id = s;
        idType = type;
    }

    public String className()
    {
        return "vidpioneer.VideoDeleteParam";
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDeleteParam";
    }

    public String getId()
    {
        return id;
    }

    public void setId(String s)
    {
        id = s;
    }

    public byte getIdType()
    {
        return idType;
    }

    public void setIdType(byte type)
    {
        idType = type;
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if (obj != null)
        {
            VideoDeleteParam videodeleteparam = (VideoDeleteParam)obj;
            // Two params are equal when both id and idType match through JceUtil.equals. A null
            // argument gives false.
            flag = JceUtil.equals(id, videodeleteparam.id) && JceUtil.equals(idType, videodeleteparam.idType);
        }
        return flag;
    }

    public int hashCode()
    {
        try
        {
            // Every call prints a stack trace and then yields 0, so all instances share one hash
            // code.
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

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

    public void writeTo(JceOutputStream out)
    {
        // These tag numbers must match the ones readFrom uses, or a round trip would put values in
        // the wrong fields.
        out.write(id, 0);
        out.write(idType, 1);
    }

    public void readFrom(JceInputStream in)
    {
        // The last argument marks tag 0 as required and tag 1 as not. For tag 1, the current
        // idType is passed in and the returned value is assigned back.
        id = in.readString(0, true);
        idType = in.read(idType, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(id, "id");
        displayer.display(idType, "idType");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(id, true);
        displayer.displaySimple(idType, false);
    }

    public String id;
    public byte idType;
}
