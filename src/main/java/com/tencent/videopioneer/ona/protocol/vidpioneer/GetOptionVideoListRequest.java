/*
 * Carries a paged video-list query as a JCE struct: a long person id at tag 0, an int data type at
 * tag 1 and a page context string at tag 2. The id and the type are required in both directions.
 * The context is written only when it is non-null and is read as optional, so a request without it
 * still round-trips.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOptionVideoListRequest extends JceStruct
    implements Cloneable
{

    /**
     * pageContext starts out non-null, so a newly built request writes all three tags unless the
     * context is later set to null.
     */
    public GetOptionVideoListRequest()
    {
        personId = 0L;
        dataType = 0;
        pageContext = "";
    }

    /**
     * A null context argument is stored as given and makes writeTo skip tag 2.
     */
    public GetOptionVideoListRequest(long id, int type, String context)
    {
        personId = 0L;
        dataType = 0;
        pageContext = "";
        personId = id;
        dataType = type;
        pageContext = context;
    }

    public String className()
    {
        return "vidpioneer.GetOptionVideoListRequest";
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
        jcedisplayer.display(personId, "personId");
        jcedisplayer.display(dataType, "dataType");
        jcedisplayer.display(pageContext, "pageContext");
    }

    /**
     * The first two fields pass true to get a separator after them; pageContext is last and passes
     * false.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(personId, true);
        jcedisplayer.displaySimple(dataType, true);
        jcedisplayer.displaySimple(pageContext, false);
    }

    /**
     * Equal only when the id, the type and the context all match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetOptionVideoListRequest getoptionvideolistrequest = (GetOptionVideoListRequest)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(personId, getoptionvideolistrequest.personId) && JceUtil.equals(dataType, getoptionvideolistrequest.dataType) && JceUtil.equals(pageContext, getoptionvideolistrequest.pageContext))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest";
    }

    public int getDataType()
    {
        return dataType;
    }

    public String getPageContext()
    {
        return pageContext;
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
     * readString takes only the tag and the required flag, and with false a missing tag 2 is not
     * treated as an error. Whatever readString returns replaces the constructor's default, so that
     * default does not survive a read.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        personId = jceinputstream.read(personId, 0, true);
        dataType = jceinputstream.read(dataType, 1, true);
        pageContext = jceinputstream.readString(2, false);
    }

    public void setDataType(int type)
    {
        dataType = type;
    }

    public void setPageContext(String context)
    {
        pageContext = context;
    }

    public void setPersonId(long id)
    {
        personId = id;
    }

    /**
     * Worked case: a request for id 7, type 2 and a null context writes tags 0 and 1 only; with
     * the default context, all three tags are written.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(personId, 0);
        jceoutputstream.write(dataType, 1);
        if(pageContext != null)
            jceoutputstream.write(pageContext, 2);
    }

    /**
     * These fields are declared out of tag order. The wire layout is set by writeTo and readFrom,
     * not by this order, and it puts personId first.
     */
    public int dataType;
    public String pageContext;
    public long personId;
}
