/*
 * Groups a TagDiscoverItem, an RmdVideoItem and a list of recVideoInfo entries with paging data,
 * and serializes them in JCE form under tags 0 to 5. The paging data is a page context string, an
 * update string and a flag for a further page. vplus and collect are written every time and read
 * as required. The list and the two strings are written only when non-null and read as optional.
 * readFrom decodes the nested structs and the list by way of static template objects.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class collectVideo extends JceStruct
        implements
            Cloneable {

    /**
     * Tag 0, required on read; readFrom replaces it with the decoded TagDiscoverItem.
     */
    public TagDiscoverItem vplus = null;

    public RmdVideoItem collect = null;

    /**
     * Raw ArrayList whose elements are recVideoInfo, as fixed by cache_videos.
     */
    public ArrayList videos = null;

    /**
     * Tag 3; a string that this class only stores and transfers.
     */
    public String pageContext = "";

    public String update = "";

    /**
     * Defaults to true, and readFrom passes this value as the fallback for optional tag 5, so a
     * stream without tag 5 keeps it.
     */
    public boolean hasSecondPage = true;

    public String className() {
        return "vidpioneer.collectVideo";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.collectVideo";
    }

    public collectVideo() {
    }

    /**
     * Stores each argument as given, without copying the list.
     */
    public collectVideo(TagDiscoverItem vplus, RmdVideoItem collect,
            ArrayList videos, String pageContext, String update,
            boolean hasSecondPage) {
        this.vplus = vplus;
        this.collect = collect;
        this.videos = videos;
        this.pageContext = pageContext;
        this.update = update;
        this.hasSecondPage = hasSecondPage;
    }

    public TagDiscoverItem getVplus() {
        return vplus;
    }

    public void setVplus(TagDiscoverItem vplus) {
        this.vplus = vplus;
    }

    public RmdVideoItem getCollect() {
        return collect;
    }

    public void setCollect(RmdVideoItem collect) {
        this.collect = collect;
    }

    public ArrayList getVideos() {
        return videos;
    }

    public void setVideos(ArrayList videos) {
        this.videos = videos;
    }

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public boolean getHasSecondPage() {
        return hasSecondPage;
    }

    public void setHasSecondPage(boolean hasSecondPage) {
        this.hasSecondPage = hasSecondPage;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o)
            return false;

        // Equal only when all six fields match through JceUtil.equals.
        collectVideo t = (collectVideo) o;
        return (JceUtil.equals(vplus, t.vplus)
                && JceUtil.equals(collect, t.collect)
                && JceUtil.equals(videos, t.videos)
                && JceUtil.equals(pageContext, t.pageContext)
                && JceUtil.equals(update, t.update) && JceUtil.equals(hasSecondPage,
                t.hasSecondPage));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // vplus and collect are written with no null check, matching readFrom, where tags 0 and 1
        // are required.
        _os.write(vplus, 0);
        _os.write(collect, 1);
        // Optional fields are skipped when null, which readFrom accepts because it reads tags 2 to
        // 4 as optional.
        if (null != videos) {
            _os.write(videos, 2);
        }
        if (null != pageContext) {
            _os.write(pageContext, 3);
        }
        if (null != update) {
            _os.write(update, 4);
        }
        // A boolean cannot be null, so tag 5 is always written even though readFrom treats it as
        // optional.
        _os.write(hasSecondPage, 5);
    }

    /**
     * Static prototypes shared by every instance; readFrom passes them so the reader knows which
     * struct types to build for tags 0 and 1.
     */
    static TagDiscoverItem cache_vplus = new TagDiscoverItem();

    static RmdVideoItem cache_collect = new RmdVideoItem();

    /**
     * Holds one recVideoInfo, so that tag 2 decodes as a list of that type.
     */
    static ArrayList cache_videos = new ArrayList();
    static {
        cache_videos.add(new recVideoInfo());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The cast is needed because read returns the base struct type.
        this.vplus = (TagDiscoverItem) _is.read(cache_vplus, 0, true);
        this.collect = (RmdVideoItem) _is.read(cache_collect, 1, true);
        this.videos = _is.read(cache_videos, 2, false);
        this.pageContext = _is.readString(3, false);
        this.update = _is.readString(4, false);
        // The current hasSecondPage, true on a fresh instance, is used as the fallback when tag 5
        // is absent.
        this.hasSecondPage = _is.read(this.hasSecondPage, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vplus, "vplus");
        _ds.display(collect, "collect");
        _ds.display(videos, "videos");
        _ds.display(pageContext, "pageContext");
        _ds.display(update, "update");
        _ds.display(hasSecondPage, "hasSecondPage");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vplus, true);
        _ds.displaySimple(collect, true);
        _ds.displaySimple(videos, true);
        _ds.displaySimple(pageContext, true);
        _ds.displaySimple(update, true);
        _ds.displaySimple(hasSecondPage, false);
    }
}
