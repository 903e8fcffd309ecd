/*
 * Carries a recommendation request for a video as a JCE struct with four fields, all required: vid
 * at tag 0, reqnum at tag 1, videoType at tag 2 and scene at tag 3. writeTo and readFrom use the
 * same tag numbers in the same order, so any added field needs a new tag in both. display and
 * displaySimple print the fields in that tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class VideoRecommendRequest extends JceStruct implements Cloneable
{

    public VideoRecommendRequest()
    {
        // The no-argument form starts vid as an empty string and the three ints at 0, so writeTo
        // has a value for every tag.
        vid = "";
        reqnum = 0;
        videoType = 0;
        scene = 0;
    }

    public VideoRecommendRequest(String vid, int reqnum, int videoType, int scene)
    {
        this.vid = vid;
        this.reqnum = reqnum;
        this.videoType = videoType;
        this.scene = scene;
    }

    public String className()
    {
        return "vidpioneer.VideoRecommendRequest";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            // The cast has no type check, and all four fields are compared, so two requests match
            // only when vid, reqnum, videoType and scene are all equal.
            VideoRecommendRequest other = (VideoRecommendRequest)obj;
            if(JceUtil.equals(vid, other.vid) && JceUtil.equals(reqnum, other.reqnum) && JceUtil.equals(videoType, other.videoType) && JceUtil.equals(scene, other.scene))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoRecommendRequest";
    }

    public int getReqnum()
    {
        return reqnum;
    }

    public int getScene()
    {
        return scene;
    }

    public int getVideoType()
    {
        return videoType;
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
        // All four tags are required, so a stream missing any one of them is an error instead of
        // falling back to the value passed in.
        vid = in.readString(0, true);
        reqnum = in.read(reqnum, 1, true);
        videoType = in.read(videoType, 2, true);
        scene = in.read(scene, 3, true);
    }

    public void setReqnum(int reqnum)
    {
        this.reqnum = reqnum;
    }

    public void setScene(int scene)
    {
        this.scene = scene;
    }

    public void setVideoType(int videoType)
    {
        this.videoType = videoType;
    }

    public void setVid(String vid)
    {
        this.vid = vid;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        // No field is guarded by a null check here, because readFrom requires every tag.
        out.write(vid, 0);
        out.write(reqnum, 1);
        out.write(videoType, 2);
        out.write(scene, 3);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(vid, "vid");
        displayer.display(reqnum, "reqnum");
        displayer.display(videoType, "videoType");
        displayer.display(scene, "scene");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(vid, true);
        displayer.displaySimple(reqnum, true);
        displayer.displaySimple(videoType, true);
        // The last field passes false, so no separator follows scene.
        displayer.displaySimple(scene, false);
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
            // This is reached only if super.clone refuses, and obj then stays null.
            assert false;
        }
        return obj;
    }

    public int reqnum;
    public int scene;
    public int videoType;
    public String vid;
}
