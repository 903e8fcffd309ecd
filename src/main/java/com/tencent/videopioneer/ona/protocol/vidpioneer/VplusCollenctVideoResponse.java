/*
 * Returns one page of a video collection as a JCE struct with four required fields: status at tag
 * 0, a list of recVideoInfo at tag 1, a pageContext string at tag 2 and a collection item at tag
 * 3. readFrom decodes the list and the nested item through the static templates cache_videos and
 * cache_collect, which the class initializer builds before any read. writeTo emits all four tags
 * in the same order without conditions. display and displaySimple follow that order too.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VplusCollenctVideoResponse extends JceStruct
    implements Cloneable
{

    public VplusCollenctVideoResponse()
    {
        // videos and collect start null and pageContext starts empty. writeTo writes every tag
        // without checking for null.
        status = 0;
        videos = null;
        pageContext = "";
        collect = null;
    }

    public VplusCollenctVideoResponse(int status, ArrayList videos, String pageContext, RmdVideoItem collect)
    {
        this.status = status;
        this.videos = videos;
        this.pageContext = pageContext;
        this.collect = collect;
    }

    public String className()
    {
        return "vidpioneer.VplusCollenctVideoResponse";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            // obj is cast without a class check, and all four fields must match through
            // JceUtil.equals, including the nested collect item.
            VplusCollenctVideoResponse other = (VplusCollenctVideoResponse)obj;
            if(JceUtil.equals(status, other.status) && JceUtil.equals(videos, other.videos) && JceUtil.equals(pageContext, other.pageContext) && JceUtil.equals(collect, other.collect))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VplusCollenctVideoResponse";
    }

    public RmdVideoItem getCollect()
    {
        return collect;
    }

    public String getPageContext()
    {
        return pageContext;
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
        // The list template is passed as an Object so the generic list read runs, decoding each
        // element as recVideoInfo.
        videos = (ArrayList)in.read((Object)cache_videos, 1, true);
        pageContext = in.readString(2, true);
        // Unlike video in VideoLikeListItem, the nested struct at tag 3 is required here, so a
        // stream without it is an error.
        collect = (RmdVideoItem)in.read(cache_collect, 3, true);
    }

    public void setCollect(RmdVideoItem collect)
    {
        this.collect = collect;
    }

    public void setPageContext(String pageContext)
    {
        this.pageContext = pageContext;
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
        // No field is skipped when null, because readFrom requires all four tags.
        out.write(status, 0);
        out.write(videos, 1);
        out.write(pageContext, 2);
        out.write(collect, 3);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(status, "status");
        displayer.display(videos, "videos");
        displayer.display(pageContext, "pageContext");
        displayer.display(collect, "collect");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(status, true);
        displayer.displaySimple(videos, true);
        displayer.displaySimple(pageContext, true);
        // Only the last field passes false, so collect is printed without a trailing separator.
        displayer.displaySimple(collect, false);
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

    // Template instances that tell the input stream which types to read.
    static RmdVideoItem cache_collect;
    static ArrayList cache_videos;
    public RmdVideoItem collect;
    public String pageContext;
    public int status;
    public ArrayList videos;

    static 
    {
        // The list holds one recVideoInfo only to name the element type, and cache_collect
        // likewise only names the struct type for tag 3.
        cache_videos = new ArrayList();
        recVideoInfo info = new recVideoInfo();
        cache_videos.add(info);
        cache_collect = new RmdVideoItem();
    }
}
