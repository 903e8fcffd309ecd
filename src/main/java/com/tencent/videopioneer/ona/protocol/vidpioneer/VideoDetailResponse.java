/*
 * Models a video-detail reply as a JCE struct: an error code, a main RmdVideoItem, and optional
 * sections bound to fixed tags 0 to 6. writeTo emits the tags in ascending order and skips null
 * optional sections. readFrom decodes the same tags, with 0 and 1 required, and uses the static
 * cache_ templates to learn which struct or element type each tag holds. display and displaySimple
 * render the same seven fields as text. Tag numbers and types must stay matched across writeTo,
 * readFrom and the templates, or the two sides will decode the wrong fields.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.LiveTabModuleInfo;

import java.util.ArrayList;

/**
 * com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse
 */
public final class VideoDetailResponse extends JceStruct implements Cloneable {

    /**
     * Tag 0. It is always written and required on read.
     */
    public int errCode = 0;
    /**
     * Tag 1. Like errCode, it is written with no null check and required on read.
     */
    public RmdVideoItem videoItem = null;
    /**
     * Raw list whose element type is set only by the template in cache_moduleList, which holds a
     * LiveTabModuleInfo.
     */
    public ArrayList moduleList = null;
    public OperateData operateData = null;
    /**
     * Tag 4. Decoded as a list of RmdVideoItem because of the cache_episode template.
     */
    public ArrayList<RmdVideoItem> episode = null;
    public LatestLikeListResponse lasterLikeList = null;
    /**
     * Tag 6. The cache_update_all template holds a String, so elements decode as strings.
     */
    public ArrayList update_all = null;

    public VideoDetailResponse() {
    }

    /**
     * Stores each argument by reference as given. Pass null for any optional section that should
     * be left out of writeTo.
     */
    public VideoDetailResponse(int errCode, RmdVideoItem videoItem, ArrayList moduleList, OperateData operateData, ArrayList episode, LatestLikeListResponse lasterLikeList, ArrayList update_all) {
        this.errCode = errCode;
        this.videoItem = videoItem;
        this.moduleList = moduleList;
        this.operateData = operateData;
        this.episode = episode;
        this.lasterLikeList = lasterLikeList;
        this.update_all = update_all;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public RmdVideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(RmdVideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public ArrayList getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList moduleList) {
        this.moduleList = moduleList;
    }

    public OperateData getOperateData() {
        return operateData;
    }

    public void setOperateData(OperateData operateData) {
        this.operateData = operateData;
    }

    public ArrayList<RmdVideoItem> getEpisode() {
        return episode;
    }

    public void setEpisode(ArrayList episode) {
        this.episode = episode;
    }

    public LatestLikeListResponse getLasterLikeList() {
        return lasterLikeList;
    }

    public void setLasterLikeList(LatestLikeListResponse lasterLikeList) {
        this.lasterLikeList = lasterLikeList;
    }

    public ArrayList getUpdate_all() {
        return update_all;
    }

    public void setUpdate_all(ArrayList update_all) {
        this.update_all = update_all;
    }

    /**
     * Compares all seven fields pairwise with JceUtil.equals. The cast assumes o is a
     * VideoDetailResponse.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        VideoDetailResponse t = (VideoDetailResponse) o;
        return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.videoItem, t.videoItem) && JceUtil.equals(this.moduleList, t.moduleList) && JceUtil.equals(this.operateData, t.operateData) && JceUtil.equals(this.episode, t.episode) && JceUtil.equals(this.lasterLikeList, t.lasterLikeList) && JceUtil.equals(this.update_all, t.update_all));
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of a locally thrown exception
     * on each call. Equal instances therefore hash equally.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(). The catch only runs if cloning is refused, and in that case null
     * is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.videoItem, 1);
        // A null optional section is not written at all, so the reader sees its tag as absent.
        if (this.moduleList != null) {
            _os.write(this.moduleList, 2);
        }
        if (this.operateData != null) {
            _os.write(this.operateData, 3);
        }
        if (this.episode != null) {
            _os.write(this.episode, 4);
        }
        if (this.lasterLikeList != null) {
            _os.write(this.lasterLikeList, 5);
        }
        if (this.update_all != null) {
            _os.write(this.update_all, 6);
        }

    }

    /**
     * 反序列化时用作类型模板的实例
     */
    static RmdVideoItem cache_videoItem = new RmdVideoItem();
    /**
     * Type templates shared by every instance and used only as hints to the decoder. Static
     * initializers run in textual order, so these fields exist before the static block below fills
     * them.
     */
    static ArrayList cache_moduleList = new ArrayList();
    static OperateData cache_operateData;
    static ArrayList cache_episode;
    static LatestLikeListResponse cache_lasterLikeList;
    static ArrayList cache_update_all;

    public void readFrom(JceInputStream _is) {
        // The true flag marks a tag as required. The current field value is what the primitive
        // read falls back to.
        this.errCode = _is.read(this.errCode, 0, true);
        this.videoItem = (RmdVideoItem) _is.read(cache_videoItem, 1, true);
        // Tags 2 to 6 are optional. The casts match the template types held in the cache_ fields.
        this.moduleList = (ArrayList) _is.read((Object) cache_moduleList, 2, false);
        this.operateData = (OperateData) _is.read(cache_operateData, 3, false);
        this.episode = (ArrayList) _is.read((Object) cache_episode, 4, false);
        this.lasterLikeList = (LatestLikeListResponse) _is.read(cache_lasterLikeList, 5, false);
        this.update_all = (ArrayList) _is.read((Object) cache_update_all, 6, false);

    }

    /**
     * Writes each field with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.videoItem, "videoItem");
        _ds.display(this.moduleList, "moduleList");
        _ds.display(this.operateData, "operateData");
        _ds.display(this.episode, "episode");
        _ds.display(this.lasterLikeList, "lasterLikeList");
        _ds.display(this.update_all, "update_all");

    }

    /**
     * Writes the values only. The true flag adds a separator after each value except the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.videoItem, true);
        _ds.displaySimple(this.moduleList, true);
        _ds.displaySimple(this.operateData, true);
        _ds.displaySimple(this.episode, true);
        _ds.displaySimple(this.lasterLikeList, true);
        _ds.displaySimple(this.update_all, false);

    }

    static {
        // A single element is enough to tell the decoder the list's element type.
        cache_moduleList.add(new LiveTabModuleInfo());
        cache_operateData = new OperateData();
        cache_episode = new ArrayList();
        cache_episode.add(new RmdVideoItem());
        cache_lasterLikeList = new LatestLikeListResponse();
        cache_update_all = new ArrayList();
        cache_update_all.add("");
    }

    /**
     * Short struct name; fullClassName returns the package-qualified form.
     */
    public String className() {
        return "vidpioneer.VideoDetailResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse";
    }

}
