/*
 * Carries the answer to a friend-list query as a JCE struct: an error code, a list of PersonalInfo
 * entries, and two ShareItem records. writeTo and readFrom map the fields to tags 0 to 3. The code
 * and the list are required, while the two share records are optional on both sides, so either
 * record may be absent after a round trip. Static cache objects built once in the class
 * initializer give readFrom its type templates for the list element and the share records.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;

import java.util.ArrayList;

public final class GetFriendListResponse extends JceStruct
    implements Cloneable
{

    public GetFriendListResponse()
    {
        errCode = 0;
        friendList = null;
        wxShareInfo = null;
        qqShareInfo = null;
    }

    /**
     * Keeps the list and the share records by reference; passing null for either share record
     * means writeTo leaves that record's tag out.
     */
    public GetFriendListResponse(int code, ArrayList friends, ShareItem wxShare, ShareItem qqShare)
    {
        errCode = 0;
        friendList = null;
        wxShareInfo = null;
        qqShareInfo = null;
        errCode = code;
        friendList = friends;
        wxShareInfo = wxShare;
        qqShareInfo = qqShare;
    }

    public String className()
    {
        return "vidpioneer.GetFriendListResponse";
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
        jcedisplayer.display(wxShareInfo, "wxShareInfo");
        jcedisplayer.display(qqShareInfo, "qqShareInfo");
    }

    /**
     * Fields are shown in tag order, and the separator flag is false only on qqShareInfo, the last
     * field.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(errCode, true);
        jcedisplayer.displaySimple(friendList, true);
        jcedisplayer.displaySimple(wxShareInfo, true);
        jcedisplayer.displaySimple(qqShareInfo, false);
    }

    /**
     * All four fields must match through JceUtil.equals for two responses to be equal.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetFriendListResponse getfriendlistresponse = (GetFriendListResponse)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(errCode, getfriendlistresponse.errCode) && JceUtil.equals(friendList, getfriendlistresponse.friendList) && JceUtil.equals(wxShareInfo, getfriendlistresponse.wxShareInfo) && JceUtil.equals(qqShareInfo, getfriendlistresponse.qqShareInfo))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetFriendListResponse";
    }

    public int getErrCode()
    {
        return errCode;
    }

    public ArrayList getFriendList()
    {
        return friendList;
    }

    public ShareItem getQqShareInfo()
    {
        return qqShareInfo;
    }

    public ShareItem getWxShareInfo()
    {
        return wxShareInfo;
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
     * Tags 2 and 3 are read as optional to match writeTo, which omits them when they are null;
     * tags 0 and 1 are required. The single PersonalInfo in cache_friendList tells the stream how
     * to decode each friend entry, and the two cached ShareItem objects tell it which struct type
     * to build.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        friendList = (ArrayList)jceinputstream.read((Object)cache_friendList, 1, true);
        wxShareInfo = (ShareItem)jceinputstream.read(cache_wxShareInfo, 2, false);
        qqShareInfo = (ShareItem)jceinputstream.read(cache_qqShareInfo, 3, false);
    }

    public void setErrCode(int code)
    {
        errCode = code;
    }

    public void setFriendList(ArrayList friends)
    {
        friendList = friends;
    }

    public void setQqShareInfo(ShareItem qqShare)
    {
        qqShareInfo = qqShare;
    }

    public void setWxShareInfo(ShareItem wxShare)
    {
        wxShareInfo = wxShare;
    }

    /**
     * Worked case: with wxShareInfo null and qqShareInfo set, the stream gets tags 0, 1 and 3, and
     * readFrom then finds no tag 2 and does not treat that as an error.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(friendList, 1);
        if(wxShareInfo != null)
            jceoutputstream.write(wxShareInfo, 2);
        if(qqShareInfo != null)
            jceoutputstream.write(qqShareInfo, 3);
    }

    public int errCode;
    public ArrayList friendList;
    /**
     * These fields are declared in a different order from their tags. The wire order comes from
     * writeTo, where wxShareInfo is tag 2 and qqShareInfo is tag 3.
     */
    public ShareItem qqShareInfo;
    public ShareItem wxShareInfo;
    static ArrayList cache_friendList = new ArrayList();
    static ShareItem cache_qqShareInfo;
    static ShareItem cache_wxShareInfo;

    /**
     * Fills all the templates in one block. cache_friendList already exists at this point because
     * its field initializer comes earlier in source order.
     */
    static 
    {
        PersonalInfo personalinfo = new PersonalInfo();
        cache_friendList.add(personalinfo);
        cache_wxShareInfo = new ShareItem();
        cache_qqShareInfo = new ShareItem();
    }

}
