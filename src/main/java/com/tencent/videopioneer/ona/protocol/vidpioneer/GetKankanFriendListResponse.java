/*
 * Carries the reply to a friend-list query as a JCE struct: an int error code at tag 0 and a list
 * of PersonalInfo entries at tag 1. Both fields are written unconditionally by writeTo and read as
 * required by readFrom. A static one-element list, filled in the class initializer, is passed to
 * the stream during reads so it knows to build PersonalInfo entries.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetKankanFriendListResponse extends JceStruct
    implements Cloneable
{

    public GetKankanFriendListResponse()
    {
        errCode = 0;
        friendList = null;
    }

    /**
     * Each field is reset and then assigned. The list is kept by reference, so changes the caller
     * makes later show in what writeTo emits.
     */
    public GetKankanFriendListResponse(int code, ArrayList friends)
    {
        errCode = 0;
        friendList = null;
        errCode = code;
        friendList = friends;
    }

    public String className()
    {
        return "vidpioneer.GetKankanFriendListResponse";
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
        jcedisplayer.display(friendList, "friendList");
    }

    /**
     * errCode passes true to get a separator after it; friendList is last and passes false.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(errCode, true);
        jcedisplayer.displaySimple(friendList, false);
    }

    /**
     * Two replies are equal when both the code and the friend list match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetKankanFriendListResponse getkankanfriendlistresponse = (GetKankanFriendListResponse)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(errCode, getkankanfriendlistresponse.errCode) && JceUtil.equals(friendList, getkankanfriendlistresponse.friendList))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetKankanFriendListResponse";
    }

    public int getErrCode()
    {
        return errCode;
    }

    public ArrayList getFriendList()
    {
        return friendList;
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
     * Both tags are required. cache_friendList holds one PersonalInfo, which tells the stream to
     * decode every list entry as that struct.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        friendList = (ArrayList)jceinputstream.read((Object)cache_friendList, 1, true);
    }

    public void setErrCode(int code)
    {
        errCode = code;
    }

    public void setFriendList(ArrayList friends)
    {
        friendList = friends;
    }

    /**
     * Unlike the friend response that carries share records, this one writes both fields every
     * time, because readFrom requires both.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(friendList, 1);
    }

    public int errCode;
    public ArrayList friendList;
    /**
     * Template shared by all instances; the static block below adds its one element after this
     * initializer runs.
     */
    static ArrayList cache_friendList = new ArrayList();

    static 
    {
        PersonalInfo personalinfo = new PersonalInfo();
        cache_friendList.add(personalinfo);
    }

}
