/*
 * Carries a single long person id at tag 0 as a JCE struct, written by writeTo and read back as
 * required by readFrom.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKankanFriendListRequest extends JceStruct
    implements Cloneable
{

    public GetKankanFriendListRequest()
    {
        personId = 0L;
    }

    /**
     * The field is reset to 0 and then set to the given id.
     */
    public GetKankanFriendListRequest(long id)
    {
        personId = 0L;
        personId = id;
    }

    public String className()
    {
        return "vidpioneer.GetKankanFriendListRequest";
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
        (new JceDisplayer(stringbuilder, level)).display(personId, "personId");
    }

    /**
     * Passes false because personId is the only field and so also the last.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        (new JceDisplayer(stringbuilder, level)).displaySimple(personId, false);
    }

    /**
     * Equality rests on the person id alone.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetKankanFriendListRequest getkankanfriendlistrequest = (GetKankanFriendListRequest)obj;
            equal = JceUtil.equals(personId, getkankanfriendlistrequest.personId);
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetKankanFriendListRequest";
    }

    public long getPersonId()
    {
        return personId;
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
     * The id is required, so the reader treats a stream without tag 0 as an error; the field's
     * current value serves only as the type hint.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        personId = jceinputstream.read(personId, 0, true);
    }

    public void setPersonId(long id)
    {
        personId = id;
    }

    /**
     * Tag 0 here must stay equal to the tag that readFrom reads.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(personId, 0);
    }

    public long personId;
}
