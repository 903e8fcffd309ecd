/*
 * Holds the result of a recommendation call as a JCE struct: a status int at tag 0 and a list of
 * recVideoInfo entries at tag 1, both required on read. readFrom decodes the list through the
 * static template cache_videos, whose single element names the element type. writeTo emits the
 * same two tags. The class initializer fills the template before any read.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VideoRecommendResponse extends JceStruct implements Cloneable
{

    public VideoRecommendResponse()
    {
        // videos starts null, so a default instance has no list until setVideos or readFrom
        // supplies one.
        status = 0;
        videos = null;
    }

    public VideoRecommendResponse(int status, ArrayList videos)
    {
        this.status = status;
        this.videos = videos;
    }

    public String className()
    {
        return "vidpioneer.VideoRecommendResponse";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            VideoRecommendResponse other = (VideoRecommendResponse)obj;
            if(JceUtil.equals(status, other.status) && JceUtil.equals(videos, other.videos))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoRecommendResponse";
    }

    public int getStatus()
    {
        return status;
    }

    public ArrayList getVideos()
    {
        return videos;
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
        status = in.read(status, 0, true);
        // The template is passed as an Object so the generic list read is used. The element in
        // cache_videos tells the stream to decode each item as recVideoInfo, and the result is
        // cast back to ArrayList.
        videos = (ArrayList)in.read((Object)cache_videos, 1, true);
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setVideos(ArrayList videos)
    {
        this.videos = videos;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        out.write(status, 0);
        // videos is written without a null check, matching the required tag 1 in readFrom.
        out.write(videos, 1);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(status, "status");
        displayer.display(videos, "videos");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(status, true);
        displayer.displaySimple(videos, false);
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
            assert false;
        }
        return obj;
    }

    // Template list whose element tells the input stream which type to read.
    static ArrayList cache_videos;
    public int status;
    public ArrayList<recVideoInfo> videos;

    static 
    {
        cache_videos = new ArrayList();
        // One template element is enough, since it only marks the element type; this class never
        // hands it out as data.
        recVideoInfo info = new recVideoInfo();
        cache_videos.add(info);
    }
}
