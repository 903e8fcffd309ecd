/*
 * Carries a friend-list query as a JCE struct holding a long person id at tag 0 and an int friend
 * type at tag 1. writeTo and readFrom process the two fields in the same tag order, and equals and
 * the display methods walk them in that order too. The class keeps no shared static state of its
 * own.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFriendListRequest extends JceStruct
    implements Cloneable
{

    public GetFriendListRequest()
    {
        personId = 0L;
        friendType = 0;
    }

    /**
     * Each field is first reset to its default and then overwritten, so the result matches calling
     * both setters after the no-argument constructor.
     */
    public GetFriendListRequest(long id, int type)
    {
        personId = 0L;
        friendType = 0;
        personId = id;
        friendType = type;
    }

    public String className()
    {
        return "vidpioneer.GetFriendListRequest";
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
        jcedisplayer.display(friendType, "friendType");
    }

    /**
     * The true flag asks for a separator after personId; friendType is the last field, so it
     * passes false.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(personId, true);
        jcedisplayer.displaySimple(friendType, false);
    }

    /**
     * Matches only when both the person id and the friend type are equal.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetFriendListRequest getfriendlistrequest = (GetFriendListRequest)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(personId, getfriendlistrequest.personId) && JceUtil.equals(friendType, getfriendlistrequest.friendType))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetFriendListRequest";
    }

    public int getFriendType()
    {
        return friendType;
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
     * Both tags are required. For example, bytes written by writeTo for id 42 and type 1 decode
     * back to 42 and 1. Each read also receives the field's current value, which the stream uses
     * as the type hint and which is why the field itself is passed in.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        personId = jceinputstream.read(personId, 0, true);
        friendType = jceinputstream.read(friendType, 1, true);
    }

    public void setFriendType(int type)
    {
        friendType = type;
    }

    public void setPersonId(long id)
    {
        personId = id;
    }

    /**
     * Tag numbers must match those in readFrom; changing one on either side makes data decode into
     * the wrong field or be reported as missing.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(personId, 0);
        jceoutputstream.write(friendType, 1);
    }

    public long personId;
    public int friendType;
}
