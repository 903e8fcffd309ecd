/*
 * Holds one liked-video entry as a JCE struct and converts it to and from the tagged binary form.
 * writeTo emits fields under tags 0 to 6 and readFrom reads them back under the same tags, so the
 * two methods must stay in step. On read, tags 0 to 2 (likeTimes, imageUrl, title) are required,
 * while action, vid, idtype and video are optional. Nested struct fields are decoded through the
 * static templates cache_action and cache_video, which exist before any read because the class is
 * loaded first. display and displaySimple render the same seven fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;

public final class VideoLikeListItem extends JceStruct implements Cloneable
{

    public VideoLikeListItem()
    {
        // The defaults set the required strings to empty rather than null and leave the struct
        // fields null, which writeTo then omits.
        likeTimes = 0L;
        imageUrl = "";
        title = "";
        action = null;
        vid = "";
        idtype = 0;
        video = null;
    }

    public VideoLikeListItem(long likeTimes, String imageUrl, String title, Action action, String vid, byte idtype, RmdVideoItem video)
    {
        this.likeTimes = likeTimes;
        this.imageUrl = imageUrl;
        this.title = title;
        this.action = action;
        this.vid = vid;
        this.idtype = idtype;
        this.video = video;
    }

    public String className()
    {
        return "vidpioneer.VideoLikeListItem";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            // The cast assumes obj is a VideoLikeListItem. Equality needs all seven fields to
            // match through JceUtil.equals, so two items that differ only in idtype, such as 0 and
            // 1, are unequal.
            VideoLikeListItem other = (VideoLikeListItem)obj;
            if(JceUtil.equals(likeTimes, other.likeTimes) && JceUtil.equals(imageUrl, other.imageUrl) && JceUtil.equals(title, other.title) && JceUtil.equals(action, other.action) && JceUtil.equals(vid, other.vid) && JceUtil.equals(idtype, other.idtype) && JceUtil.equals(video, other.video))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeListItem";
    }

    public Action getAction()
    {
        return action;
    }

    public byte getIdtype()
    {
        return idtype;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public long getLikeTimes()
    {
        return likeTimes;
    }

    public String getTitle()
    {
        return title;
    }

    public RmdVideoItem getVideo()
    {
        return video;
    }

    public String getVid()
    {
        return vid;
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
        // Each read passes the current field value as a fallback along with a tag number. The
        // third argument marks tags 0 to 2 as required, so a stream that lacks them is an error;
        // tags 3 to 6 are optional.
        likeTimes = in.read(likeTimes, 0, true);
        imageUrl = in.readString(1, true);
        title = in.readString(2, true);
        // The static template only tells the stream which struct class to decode at tag 3, and the
        // result is cast back to Action.
        action = (Action)in.read(cache_action, 3, false);
        vid = in.readString(4, false);
        // idtype is optional on read, so an absent tag 5 leaves the value passed in; writeTo still
        // always emits it.
        idtype = in.read(idtype, 5, false);
        video = (RmdVideoItem)in.read(cache_video, 6, false);
    }

    public void setAction(Action action)
    {
        this.action = action;
    }

    public void setIdtype(byte idtype)
    {
        this.idtype = idtype;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setLikeTimes(long likeTimes)
    {
        this.likeTimes = likeTimes;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVideo(RmdVideoItem video)
    {
        this.video = video;
    }

    public void setVid(String vid)
    {
        this.vid = vid;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        out.write(likeTimes, 0);
        out.write(imageUrl, 1);
        out.write(title, 2);
        // Object fields that are optional on read are skipped when null, so the output simply
        // lacks tag 3, 4 or 6. Primitives cannot be null and are always written.
        if(action != null)
            out.write(action, 3);
        if(vid != null)
            out.write(vid, 4);
        out.write(idtype, 5);
        if(video != null)
            out.write(video, 6);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(likeTimes, "likeTimes");
        displayer.display(imageUrl, "imageUrl");
        displayer.display(title, "title");
        displayer.display(action, "action");
        displayer.display(vid, "vid");
        displayer.display(idtype, "idtype");
        displayer.display(video, "video");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // The boolean is true for every field but the last, so each entry except video is followed
        // by a separator.
        displayer.displaySimple(likeTimes, true);
        displayer.displaySimple(imageUrl, true);
        displayer.displaySimple(title, true);
        displayer.displaySimple(action, true);
        displayer.displaySimple(vid, true);
        displayer.displaySimple(idtype, true);
        displayer.displaySimple(video, false);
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
            // If cloning were refused, obj stays null, and null is returned when assertions are
            // disabled.
            assert false;
        }
        return obj;
    }

    // Template instances that tell the input stream which struct types to read.
    static Action cache_action;
    static RmdVideoItem cache_video = new RmdVideoItem();
    public Action action;
    public byte idtype;
    public String imageUrl;
    public long likeTimes;
    public String title;
    public RmdVideoItem video;
    public String vid;

    /**
     * This runs once at class load, before any readFrom can use cache_action.
     */
    static 
    {
        cache_action = new Action();
    }
}
