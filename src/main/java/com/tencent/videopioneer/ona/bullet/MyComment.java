/*
 * Holds one on-screen bullet or comment entry, built either from a server comment by parseFromDM
 * or from a viewer-joined notice by parseFromWatch, both of which return null when nick or text is
 * missing. Both factories mark the entry as new. Equality and hashing are both derived from
 * toString, so two entries match when source, uin, comment id, content, type and time point agree.
 * compareTo orders entries by praise count, highest first.
 */
package com.tencent.videopioneer.ona.bullet;

import android.text.TextUtils;

import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo;

public class MyComment implements Comparable<MyComment>
{
    private static final String TAG = "Bullet_Comment";

    public static final int TYPE_BULLET = 0;
    public static final int TYPE_SUGGEST = 1;
    public static final int TYPE_COMMENT = 2;

    /**
     * Only the two parse factories set this to true; an entry built with the constructor starts
     * false.
     */
    private boolean isNew = false;
    private boolean isSelf;
    private boolean isWatchIn = false;

    /**
     * 定义了三种type，TYPE_BULLET， TYPE_SUGGEST， TYPE_COMMENT
     */
    private int dwMsgType;

    /**
     * 弹幕的关联点赞Key
     */
    private String strLikeKey;

    private String nick;
    private String headUrl;
    private String content;
    private String bulletKey;

    private long uin;
    private long timePoint;
    private long commentId;

    private int praiseCount;
    /**
     * Stays 0 unless a factory or setuSource changes it; parseFromWatch always uses 1, and
     * parseFromDM forces 0 for message type 2.
     */
    private int uSource = 0;

    public String getBulletKey()
    {
        return bulletKey;
    }

    public void setBulletKey(String bulletKey)
    {
        this.bulletKey = bulletKey;
    }

    public long getCommentId()
    {
        return commentId;
    }

    public void setCommentId(long commentId)
    {
        this.commentId = commentId;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public long getTimePoint()
    {
        return timePoint;
    }

    public void setTimePoint(long timePoint)
    {
        this.timePoint = timePoint;
    }

    public int getPraiseCount()
    {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount)
    {
        this.praiseCount = praiseCount;
    }

    public long getUin()
    {
        return uin;
    }

    public void setUin(long uin)
    {
        this.uin = uin;
    }

    public int getMsgType()
    {
        return dwMsgType;
    }

    public void setMsgType(int dwMsgType)
    {
        this.dwMsgType = dwMsgType;
    }

    public boolean isSelf()
    {
        return isSelf;
    }

    public void setSelf(boolean isSelf)
    {
        this.isSelf = isSelf;
    }

    public String getStrLikeKey()
    {
        return strLikeKey;
    }

    public void setStrLikeKey(String strLikeKey)
    {
        this.strLikeKey = strLikeKey;
    }

    public String getNick()
    {
        return nick;
    }

    public void setNick(String nick)
    {
        this.nick = nick;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public boolean isNew()
    {
        return isNew;
    }

    public void setNew(boolean isNew)
    {
        this.isNew = isNew;
    }

    public boolean isWatchIn()
    {
        return isWatchIn;
    }

    public void setWatchIn(boolean isWatchIn)
    {
        this.isWatchIn = isWatchIn;
    }

    public int getuSource()
    {
        return uSource;
    }

    public void setuSource(int uSource)
    {
        this.uSource = uSource;
    }

    @Override
    public int compareTo(MyComment another)
    {
        // Sorts by descending praise count. For example, 5 against 3 gives -1, so the 5 comes
        // first, and 3 against 3 gives 0. A null argument falls through to 1. Equal counts compare
        // as 0 even when equals is false, so a stable sort keeps tied entries in their incoming
        // order.
        if (another != null && this.praiseCount >= another.praiseCount)
        {
            if (this.praiseCount > another.praiseCount)
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
        return 1;
    }

    public static MyComment parseFromDM(DMComment comment)
    {
        // Returns null unless both a nickname and a content string are present, so callers must
        // check the result.
        if (comment != null && !TextUtils.isEmpty(comment.strNickName) && !TextUtils.isEmpty(comment.sContent))
        {
            MyComment obj = new MyComment();
            obj.isNew = true;
            obj.setHeadUrl(comment.strHeadUrl);
            obj.setContent(comment.sContent);
            obj.setPraiseCount(comment.dwUpCount);
            obj.setMsgType(comment.dwMsgType);
            obj.setStrLikeKey(comment.strDataKey);
            // The self flag is set when the server marks the entry as self, or when the logged-in
            // user id equals the uin as a decimal string. For example, uin 12345 is compared with
            // "12345".
            obj.setSelf(comment.dwIsSelf == 1);
            if(TextUtils.equals(LoginConfig.getInstance().getUserId(), comment.ddwUin+"")) {
            	obj.setSelf(true);
            }
            obj.setTimePoint(comment.dwTimePoint);
            obj.setCommentId(comment.ddwCommentId);
            obj.setNick(comment.strNickName);
            obj.setUin(comment.ddwUin);
            obj.setuSource(comment.dwSource);
            // 消息类型为2时不显示来源数字
            if (comment.dwMsgType == 2) {
            	// Type 2 matches TYPE_COMMENT.
            	obj.setuSource(0);
            }
            
            return obj;
        }

        return null;
    }

    public static MyComment parseFromWatch(OnlineWatcherComingInfo watcher)
    {
        // A missing nick gives null. Missing text does not, because a default text is filled in
        // below.
        if (watcher != null && !TextUtils.isEmpty(watcher.strNick))
        {
            MyComment obj = new MyComment();
            obj.isNew = true;
            obj.setHeadUrl(watcher.strHead);
            if (TextUtils.isEmpty(watcher.strText))
            {
                // This writes into the caller's watcher object, so the default text stays on it
                // after this call.
                watcher.strText = "进入观看";
            }
            obj.setContent(watcher.strText);
            obj.setWatchIn(true);
            obj.setTimePoint(watcher.ddwTime);
            obj.setNick(watcher.strNick);
            obj.setUin(watcher.ddwUin);
            // No comment id or message type is set, so these keep 0, which is TYPE_BULLET.
            obj.setuSource(1);
            return obj;
        }

        return null;
    }
    

    @Override
    public String toString()
    {
        // This string is the identity key for equals and hashCode. Nick, head url, praise count
        // and flags do not take part, so two entries that differ only in praise count are equal. A
        // null content appears as "null".
        return uSource+"->"+uin+"->"+commentId+"->"+content+"->"+dwMsgType+"->"+timePoint;
    }

    @Override
    public boolean equals(Object o)
    {
        if(o instanceof MyComment)
        {
            MyComment c = (MyComment) o;
            // Comparing the toString keys keeps equals consistent with hashCode, which hashes the
            // same string.
            return toString().equals(c.toString());
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

}
