/*
 * Holds one recommended video item as a JCE struct and converts it to and from the JCE tagged
 * binary format. writeTo emits each field under a fixed numeric tag from 0 to 40, with 35 unused,
 * and readFrom reads the same tags back in the same order. readFrom uses the static cache_
 * prototype objects to tell the stream what type to build for struct and list fields. equals
 * compares every field, and display and displaySimple render the fields as text in that same tag
 * order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;

import java.util.ArrayList;

public final class RmdVideoItem extends JceStruct implements Cloneable {

    /**
     * Written as tag 0 with no null check, and read back as a required tag, like title and
     * imageUrl; the empty-string default keeps writeTo from receiving null unless a caller stores
     * one.
     */
    public String id = "";

    public String title = "";

    public String imageUrl = "";

    /**
     * Single byte sent as tag 3; because it is a primitive, writeTo always emits it, even when it
     * is 0.
     */
    public byte cIdType = 0;

    public long playCount = 0L;//播放量

    /**
     * Starts null, so writeTo leaves out tag 5 until a value is set; on read its type comes from
     * cache_vidItemExtInfo.
     */
    public VideoItemExtInfo vidItemExtInfo = null;

    /**
     * Declared with RichReason elements; readFrom fills it by decoding against
     * cache_richReasonList, whose one element is a RichReason.
     */
    public ArrayList<RichReason> richReasonList = null;

    public OperateData operateData = null;

    /**
     * Raw list; readFrom decodes its elements as strings because cache_labels holds one String.
     */
    public ArrayList labels = null;

    public String score = "";

    public Action action = null;

    public String timeDesc = "";

    /**
     * Raw list decoded the same way as labels, with string elements taken from cache_tags.
     */
    public ArrayList tags = null;

    /**
     * Always written as tag 13; on read the current value is passed as the fallback for a missing
     * tag.
     */
    public int sourceId = 0;

    public String vid = "";

    public String cid = "";

    public String lid = "";

    public int channelType = 0;

    public String channelTitle = "";

    public AlgoInfo algoInfo = null;

    /**
     * Optional string tag 20; like every String field after imageUrl, it is written only when
     * non-null.
     */
    public String previewVid = "";
    public ClassificationInfo stClassInfo = null;
    public LastComment lastComment = null;
    public String pageContext = "";
    /**
     * Raw list sent as tag 24 whose elements decode as ClassificationInfo, the type of the element
     * in cache_lableList.
     */
    public ArrayList lableList = null;
    public String shortMp4 = "";
    public long watchTime = 0L;
    /**
     * Sent as tag 27; elements decode as TagDiscoverItem through cache_tagDiscoverList.
     */
    public ArrayList<TagDiscoverItem> tagDiscoverList = null;
    public String recAlgInfo = "";
    public String ruleid = "";
    public int cardStyle = 0;
    public String checkTime = "";
    public int videoNum = 0;
    public String modifyTime = "";
    /**
     * Struct tag 34; the last field before the unused tag 35.
     */
    public CreatorInfo stCreatorInfo = null;
    /**
     * Raw list sent as tag 36; elements decode as DislikeReason through cache_dislikeReason.
     */
    public ArrayList dislikeReason = null;
    public String desc = "";
    /**
     * Single TagDiscoverItem sent as tag 38, decoded against cache_firstClass.
     */
    public TagDiscoverItem firstClass = null;
    /**
     * Primitive tags 39 and 40, here and in download, are always written and read back with the
     * current value as fallback.
     */
    public int moduleType = 0;
    public int download = 0;

    public RmdVideoItem() {
    }

    /**
     * Stores each argument by reference, without copying or checking. A null passed for an
     * optional reference field makes writeTo skip that tag. A null id, title or imageUrl still
     * reaches the unconditional writes for tags 0 to 2. The raw ArrayList parameters are assigned
     * to the typed list fields without element checks.
     */
    public RmdVideoItem(String id, String title, String imageUrl, byte cIdType,
                        long playCount, VideoItemExtInfo vidItemExtInfo,
                        ArrayList richReasonList, OperateData operateData,
                        ArrayList labels, String score, Action action,
                        String timeDesc, ArrayList tags, int sourceId, String vid,
                        String cid, String lid, int channelType, String channelTitle,
                        AlgoInfo algoInfo, String previewVid, ClassificationInfo stClassInfo,
                        LastComment lastComment, String pageContext, ArrayList lableList,
                        String shortMp4, long watchTime, ArrayList tagDiscoverList,
                        String recAlgInfo, String ruleid, int cardStyle, String checkTime,
                        int videoNum, String modifyTime, CreatorInfo stCreatorInfo,
                        ArrayList dislikeReason, String desc, TagDiscoverItem firstClass,
                        int moduleType, int download) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.cIdType = cIdType;
        this.playCount = playCount;
        this.vidItemExtInfo = vidItemExtInfo;
        this.richReasonList = richReasonList;
        this.operateData = operateData;
        this.labels = labels;
        this.score = score;
        this.action = action;
        this.timeDesc = timeDesc;
        this.tags = tags;
        this.sourceId = sourceId;
        this.vid = vid;
        this.cid = cid;
        this.lid = lid;
        this.channelType = channelType;
        this.channelTitle = channelTitle;
        this.algoInfo = algoInfo;
        this.previewVid = previewVid;
        this.stClassInfo = stClassInfo;
        this.lastComment = lastComment;
        this.pageContext = pageContext;
        this.lableList = lableList;
        this.shortMp4 = shortMp4;
        this.watchTime = watchTime;
        this.tagDiscoverList = tagDiscoverList;
        this.recAlgInfo = recAlgInfo;
        this.ruleid = ruleid;
        this.cardStyle = cardStyle;
        this.checkTime = checkTime;
        this.videoNum = videoNum;
        this.modifyTime = modifyTime;
        this.stCreatorInfo = stCreatorInfo;
        this.dislikeReason = dislikeReason;
        this.desc = desc;
        this.firstClass = firstClass;
        this.moduleType = moduleType;
        this.download = download;
    }

    /**
     * Returns the name qualified by the protocol module, while fullClassName returns the Java
     * package-qualified name.
     */
    public String className() {
        return "vidpioneer.RmdVideoItem";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem";
    }

    /**
     * This accessor and the ones below read or replace the public field directly. They do no
     * copying or validation, so callers share any list or struct they pass or get.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte getCIdType() {
        return cIdType;
    }

    public void setCIdType(byte cIdType) {
        this.cIdType = cIdType;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public VideoItemExtInfo getVidItemExtInfo() {
        return vidItemExtInfo;
    }

    public void setVidItemExtInfo(VideoItemExtInfo vidItemExtInfo) {
        this.vidItemExtInfo = vidItemExtInfo;
    }

    /**
     * The raw ArrayList signature lets any list be stored in the RichReason-typed field without a
     * compile-time check; a wrong element type shows up only when elements are used or serialized.
     */
    public ArrayList getRichReasonList() {
        return richReasonList;
    }

    public void setRichReasonList(ArrayList richReasonList) {
        this.richReasonList = richReasonList;
    }

    public OperateData getOperateData() {
        return operateData;
    }

    public void setOperateData(OperateData operateData) {
        this.operateData = operateData;
    }

    public ArrayList getLabels() {
        return labels;
    }

    public void setLabels(ArrayList labels) {
        this.labels = labels;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public ArrayList getTags() {
        return tags;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public AlgoInfo getAlgoInfo() {
        return algoInfo;
    }

    public void setAlgoInfo(AlgoInfo algoInfo) {
        this.algoInfo = algoInfo;
    }

    public String getPreviewVid() {
        return previewVid;
    }

    public void setPreviewVid(String previewVid) {
        this.previewVid = previewVid;
    }

    public ClassificationInfo getStClassInfo() {
        return stClassInfo;
    }

    public void setStClassInfo(ClassificationInfo stClassInfo) {
        this.stClassInfo = stClassInfo;
    }

    public LastComment getLastComment() {
        return lastComment;
    }

    public void setLastComment(LastComment lastComment) {
        this.lastComment = lastComment;
    }

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public ArrayList getLableList() {
        return lableList;
    }

    public void setLableList(ArrayList lableList) {
        this.lableList = lableList;
    }

    public String getShortMp4() {
        return shortMp4;
    }

    public void setShortMp4(String shortMp4) {
        this.shortMp4 = shortMp4;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    /**
     * Raw signature like getRichReasonList, so the TagDiscoverItem element type is not enforced
     * here.
     */
    public ArrayList getTagDiscoverList() {
        return tagDiscoverList;
    }

    public void setTagDiscoverList(ArrayList tagDiscoverList) {
        this.tagDiscoverList = tagDiscoverList;
    }

    public String getRecAlgInfo() {
        return recAlgInfo;
    }

    public void setRecAlgInfo(String recAlgInfo) {
        this.recAlgInfo = recAlgInfo;
    }

    public String getRuleid() {
        return ruleid;
    }

    public void setRuleid(String ruleid) {
        this.ruleid = ruleid;
    }

    public int getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public CreatorInfo getStCreatorInfo() {
        return stCreatorInfo;
    }

    public void setStCreatorInfo(CreatorInfo stCreatorInfo) {
        this.stCreatorInfo = stCreatorInfo;
    }

    public ArrayList getDislikeReason() {
        return dislikeReason;
    }

    public void setDislikeReason(ArrayList dislikeReason) {
        this.dislikeReason = dislikeReason;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public TagDiscoverItem getFirstClass() {
        return firstClass;
    }

    public void setFirstClass(TagDiscoverItem firstClass) {
        this.firstClass = firstClass;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    /**
     * Returns false for null; otherwise it casts and compares all forty fields through
     * JceUtil.equals in tag order. Nested structs and lists are compared through that helper
     * rather than by reference, and the first mismatch ends the chain.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        RmdVideoItem other = (RmdVideoItem) o;
        return (JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.imageUrl, other.imageUrl)
                && JceUtil.equals(this.cIdType, other.cIdType)
                && JceUtil.equals(this.playCount, other.playCount)
                && JceUtil.equals(this.vidItemExtInfo, other.vidItemExtInfo)
                && JceUtil.equals(this.richReasonList, other.richReasonList)
                && JceUtil.equals(this.operateData, other.operateData)
                && JceUtil.equals(this.labels, other.labels)
                && JceUtil.equals(this.score, other.score)
                && JceUtil.equals(this.action, other.action)
                && JceUtil.equals(this.timeDesc, other.timeDesc)
                && JceUtil.equals(this.tags, other.tags)
                && JceUtil.equals(this.sourceId, other.sourceId)
                && JceUtil.equals(this.vid, other.vid)
                && JceUtil.equals(this.cid, other.cid)
                && JceUtil.equals(this.lid, other.lid)
                && JceUtil.equals(this.channelType, other.channelType)
                && JceUtil.equals(this.channelTitle, other.channelTitle)
                && JceUtil.equals(this.algoInfo, other.algoInfo)
                && JceUtil.equals(this.previewVid, other.previewVid)
                && JceUtil.equals(this.stClassInfo, other.stClassInfo)
                && JceUtil.equals(this.lastComment, other.lastComment)
                && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.lableList, other.lableList)
                && JceUtil.equals(this.shortMp4, other.shortMp4)
                && JceUtil.equals(this.watchTime, other.watchTime)
                && JceUtil.equals(this.tagDiscoverList, other.tagDiscoverList)
                && JceUtil.equals(this.recAlgInfo, other.recAlgInfo)
                && JceUtil.equals(this.ruleid, other.ruleid)
                && JceUtil.equals(this.cardStyle, other.cardStyle)
                && JceUtil.equals(this.checkTime, other.checkTime)
                && JceUtil.equals(this.videoNum, other.videoNum)
                && JceUtil.equals(this.modifyTime, other.modifyTime)
                && JceUtil.equals(this.stCreatorInfo, other.stCreatorInfo)
                && JceUtil.equals(this.dislikeReason, other.dislikeReason)
                && JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.firstClass, other.firstClass)
                && JceUtil.equals(this.moduleType, other.moduleType)
                && JceUtil.equals(this.download, other.download));
    }

    /**
     * Prints a stack trace on every call and returns 0. Every instance therefore hashes the same,
     * and any hash-based collection holding these items keeps them all in one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone: primitives and string references are copied, but the
     * lists and nested structs are shared between the clone and the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; if it did,
            // the method would return null.
            assert (false);
        }
        return o;
    }

    /**
     * Writes fields in ascending tag order, which readFrom mirrors. Primitive fields are always
     * written. Reference fields from tag 5 upward are written only when non-null, so an item with
     * every optional reference left null carries only tags 0 to 4 plus tags 13, 17, 26, 30, 32, 39
     * and 40.
     */
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 2 are written without a null check because readFrom requires them.
        _os.write(this.id, 0);
        _os.write(this.title, 1);
        _os.write(this.imageUrl, 2);
        _os.write(this.cIdType, 3);
        _os.write(this.playCount, 4);
        // The null check makes the field optional on the wire; a reader sees the tag as absent.
        if (this.vidItemExtInfo != null) {
            _os.write(this.vidItemExtInfo, 5);
        }
        if (this.richReasonList != null) {
            _os.write(this.richReasonList, 6);
        }
        if (this.operateData != null) {
            _os.write(this.operateData, 7);
        }
        if (this.labels != null) {
            _os.write(this.labels, 8);
        }
        if (this.score != null) {
            _os.write(this.score, 9);
        }
        if (this.action != null) {
            _os.write(this.action, 10);
        }
        if (this.timeDesc != null) {
            _os.write(this.timeDesc, 11);
        }
        if (this.tags != null) {
            _os.write(this.tags, 12);
        }
        // No null check is possible or needed for an int, so tag 13 is present in every encoded
        // item.
        _os.write(this.sourceId, 13);
        if (this.vid != null) {
            _os.write(this.vid, 14);
        }
        if (this.cid != null) {
            _os.write(this.cid, 15);
        }
        if (this.lid != null) {
            _os.write(this.lid, 16);
        }
        _os.write(this.channelType, 17);
        if (this.channelTitle != null) {
            _os.write(this.channelTitle, 18);
        }
        if (this.algoInfo != null) {
            _os.write(this.algoInfo, 19);
        }
        if (this.previewVid != null) {
            _os.write(this.previewVid, 20);
        }
        if (this.stClassInfo != null) {
            _os.write(this.stClassInfo, 21);
        }
        if (this.lastComment != null) {
            _os.write(this.lastComment, 22);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 23);
        }
        if (this.lableList != null) {
            _os.write(this.lableList, 24);
        }
        if (this.shortMp4 != null) {
            _os.write(this.shortMp4, 25);
        }
        _os.write(this.watchTime, 26);
        if (this.tagDiscoverList != null) {
            _os.write(this.tagDiscoverList, 27);
        }
        if (this.recAlgInfo != null) {
            _os.write(this.recAlgInfo, 28);
        }
        if (this.ruleid != null) {
            _os.write(this.ruleid, 29);
        }
        _os.write(this.cardStyle, 30);
        if (this.checkTime != null) {
            _os.write(this.checkTime, 31);
        }
        _os.write(this.videoNum, 32);
        if (this.modifyTime != null) {
            _os.write(this.modifyTime, 33);
        }
        if (this.stCreatorInfo != null) {
            _os.write(this.stCreatorInfo, 34);
        }
        // Tag 35 is skipped here and in readFrom; the two methods must stay in step if a field is
        // added there.
        if (this.dislikeReason != null) {
            _os.write(this.dislikeReason, 36);
        }
        if (this.desc != null) {
            _os.write(this.desc, 37);
        }
        if (this.firstClass != null) {
            _os.write(this.firstClass, 38);
        }
        // The last two fields are plain ints, so the encoding always ends with tags 39 and 40.
        _os.write(this.moduleType, 39);
        _os.write(this.download, 40);
    }

    /**
     * Prototype instances passed to readFrom so the stream knows which struct type to decode for a
     * tag; they are shared by all reads of this class.
     */
    static TagDiscoverItem cache_firstClass;

    static {
        cache_firstClass = new TagDiscoverItem();
    }

    static CreatorInfo cache_stCreatorInfo;

    static {
        cache_stCreatorInfo = new CreatorInfo();
    }

    static ArrayList cache_dislikeReason;

    static {
        // Each list prototype holds exactly one element, and that element's type tells the reader
        // what to decode list entries as.
        cache_dislikeReason = new ArrayList();
        cache_dislikeReason.add(new DislikeReason());
    }

    static ArrayList cache_tagDiscoverList;

    static {
        cache_tagDiscoverList = new ArrayList();
        cache_tagDiscoverList.add(new TagDiscoverItem());
    }

    static ArrayList cache_lableList;

    static {
        cache_lableList = new ArrayList();
        cache_lableList.add(new ClassificationInfo());
    }

    static LastComment cache_lastComment = new LastComment();

    static ClassificationInfo cache_stClassInfo = new ClassificationInfo();

    static AlgoInfo cache_algoInfo = new AlgoInfo();

    static ArrayList cache_tags;

    static {
        // A single empty string marks the elements of tags as strings.
        cache_tags = new ArrayList();
        cache_tags.add("");
    }

    static Action cache_action = new Action();

    static ArrayList cache_labels;

    static {
        // Same string prototype as cache_tags, used for the labels list.
        cache_labels = new ArrayList();
        cache_labels.add("");
    }

    static OperateData cache_operateData = new OperateData();

    static ArrayList cache_richReasonList;

    static {
        cache_richReasonList = new ArrayList();
        cache_richReasonList.add(new RichReason());
    }

    static VideoItemExtInfo cache_vidItemExtInfo = new VideoItemExtInfo();


    /**
     * Reads in tag order to match writeTo. Tags 0 to 2 are required, so a stream without them
     * fails instead of keeping the defaults. Primitive reads pass the current field value as the
     * fallback for an absent tag. String, struct and list reads pass no fallback, and their
     * results are assigned straight to the field.
     */
    public void readFrom(JceInputStream _is) {
        // The true flag makes id a required tag, matching its unconditional write.
        this.id = _is.readString(0, true);
        this.title = _is.readString(1, true);
        this.imageUrl = _is.readString(2, true);
        // Passing this.cIdType means a missing tag 3 leaves the byte at whatever it held before
        // the call, 0 on a fresh object.
        this.cIdType = _is.read(this.cIdType, 3, false);
        this.playCount = _is.read(this.playCount, 4, false);
        // The cached prototype decides the decoded type; the result is cast back to the field's
        // type.
        this.vidItemExtInfo = (VideoItemExtInfo) _is.read(cache_vidItemExtInfo, 5, false);
        // The cast to Object selects the generic read overload, which decodes according to the
        // runtime type of the prototype list and its element.
        this.richReasonList = (ArrayList) _is.read((Object) cache_richReasonList, 6, false);
        this.operateData = (OperateData) _is.read(cache_operateData, 7, false);
        this.labels = (ArrayList) _is.read((Object) cache_labels, 8, false);
        this.score = _is.readString(9, false);
        this.action = (Action) _is.read(cache_action, 10, false);
        this.timeDesc = _is.readString(11, false);
        this.tags = (ArrayList) _is.read((Object) cache_tags, 12, false);
        this.sourceId = _is.read(this.sourceId, 13, false);
        this.vid = _is.readString(14, false);
        this.cid = _is.readString(15, false);
        this.lid = _is.readString(16, false);
        this.channelType = _is.read(this.channelType, 17, false);
        this.channelTitle = _is.readString(18, false);
        this.algoInfo = (AlgoInfo) _is.read(cache_algoInfo, 19, false);
        this.previewVid = _is.readString(20, false);
        this.stClassInfo = (ClassificationInfo) _is.read(cache_stClassInfo, 21, false);
        this.lastComment = (LastComment) _is.read(cache_lastComment, 22, false);
        this.pageContext = _is.readString(23, false);
        this.lableList = (ArrayList) _is.read((Object) cache_lableList, 24, false);
        this.shortMp4 = _is.readString(25, false);
        this.watchTime = _is.read(this.watchTime, 26, false);
        this.tagDiscoverList = (ArrayList) _is.read((Object) cache_tagDiscoverList, 27, false);
        this.recAlgInfo = _is.readString(28, false);
        this.ruleid = _is.readString(29, false);
        this.cardStyle = _is.read(this.cardStyle, 30, false);
        this.checkTime = _is.readString(31, false);
        this.videoNum = _is.read(this.videoNum, 32, false);
        this.modifyTime = _is.readString(33, false);
        this.stCreatorInfo = (CreatorInfo) _is.read(cache_stCreatorInfo, 34, false);
        // Reads tag 36, skipping 35, in line with writeTo.
        this.dislikeReason = (ArrayList) _is.read((Object) cache_dislikeReason, 36, false);
        this.desc = _is.readString(37, false);
        this.firstClass = (TagDiscoverItem) _is.read(cache_firstClass, 38, false);
        this.moduleType = _is.read(this.moduleType, 39, false);
        // Last tag read; a stream that ends earlier leaves download at its current value.
        this.download = _is.read(this.download, 40, false);
    }

    /**
     * Appends each field with its name, in tag order, to the shared builder at the given nesting
     * level; nested structs and lists are rendered by JceDisplayer.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.title, "title");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.cIdType, "cIdType");
        _ds.display(this.playCount, "playCount");
        _ds.display(this.vidItemExtInfo, "vidItemExtInfo");
        _ds.display(this.richReasonList, "richReasonList");
        _ds.display(this.operateData, "operateData");
        _ds.display(this.labels, "labels");
        _ds.display(this.score, "score");
        _ds.display(this.action, "action");
        _ds.display(this.timeDesc, "timeDesc");
        _ds.display(this.tags, "tags");
        _ds.display(this.sourceId, "sourceId");
        _ds.display(this.vid, "vid");
        _ds.display(this.cid, "cid");
        _ds.display(this.lid, "lid");
        _ds.display(this.channelType, "channelType");
        _ds.display(this.channelTitle, "channelTitle");
        _ds.display(this.algoInfo, "algoInfo");
        _ds.display(this.previewVid, "previewVid");
        _ds.display(this.stClassInfo, "stClassInfo");
        _ds.display(this.lastComment, "lastComment");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.lableList, "lableList");
        _ds.display(this.shortMp4, "shortMp4");
        _ds.display(this.watchTime, "watchTime");
        _ds.display(this.tagDiscoverList, "tagDiscoverList");
        _ds.display(this.recAlgInfo, "recAlgInfo");
        _ds.display(this.ruleid, "ruleid");
        _ds.display(this.cardStyle, "cardStyle");
        _ds.display(this.checkTime, "checkTime");
        _ds.display(this.videoNum, "videoNum");
        _ds.display(this.modifyTime, "modifyTime");
        _ds.display(this.stCreatorInfo, "stCreatorInfo");
        _ds.display(this.dislikeReason, "dislikeReason");
        _ds.display(this.desc, "desc");
        _ds.display(this.firstClass, "firstClass");
        _ds.display(this.moduleType, "moduleType");
        _ds.display(this.download, "download");
    }

    /**
     * Appends field values without names in the same order. Every call passes true except the
     * last, so a separator follows each value except the final one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);

        _ds.displaySimple(this.title, true);

        _ds.displaySimple(this.imageUrl, true);

        _ds.displaySimple(this.cIdType, true);

        _ds.displaySimple(this.playCount, true);

        _ds.displaySimple(this.vidItemExtInfo, true);

        _ds.displaySimple(this.richReasonList, true);

        _ds.displaySimple(this.operateData, true);

        _ds.displaySimple(this.labels, true);

        _ds.displaySimple(this.score, true);

        _ds.displaySimple(this.action, true);

        _ds.displaySimple(this.timeDesc, true);

        _ds.displaySimple(this.tags, true);

        _ds.displaySimple(this.sourceId, true);

        _ds.displaySimple(this.vid, true);

        _ds.displaySimple(this.cid, true);

        _ds.displaySimple(this.lid, true);

        _ds.displaySimple(this.channelType, true);

        _ds.displaySimple(this.channelTitle, true);

        _ds.displaySimple(this.algoInfo, true);

        _ds.displaySimple(this.previewVid, true);

        _ds.displaySimple(this.stClassInfo, true);

        _ds.displaySimple(this.lastComment, true);

        _ds.displaySimple(this.pageContext, true);

        _ds.displaySimple(this.lableList, true);

        _ds.displaySimple(this.shortMp4, true);

        _ds.displaySimple(this.watchTime, true);

        _ds.displaySimple(this.tagDiscoverList, true);

        _ds.displaySimple(this.recAlgInfo, true);

        _ds.displaySimple(this.ruleid, true);

        _ds.displaySimple(this.cardStyle, true);

        _ds.displaySimple(this.checkTime, true);

        _ds.displaySimple(this.videoNum, true);

        _ds.displaySimple(this.modifyTime, true);

        _ds.displaySimple(this.stCreatorInfo, true);

        _ds.displaySimple(this.dislikeReason, true);

        _ds.displaySimple(this.desc, true);

        _ds.displaySimple(this.firstClass, true);

        _ds.displaySimple(this.moduleType, true);

        // False on the last field ends the line without a trailing separator.
        _ds.displaySimple(this.download, false);
    }

}
