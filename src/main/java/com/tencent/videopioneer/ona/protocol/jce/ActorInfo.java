/*
 * Describes a person shown in the UI: name, id, avatar url, a list of detail entries, vote data,
 * an action, three vote ids, a label after the name and a label list. These are serialized as JCE
 * tags 0 to 10 in field order. readFrom creates each static cache_ prototype the first time it
 * runs, so the reader knows which struct or list element type to decode each tag into. The
 * prototypes are shared by all instances. Only actorName is required; every other tag is optional
 * and is left out on write when its field is null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * @Description：个人信息
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ActorInfo extends JceStruct {

    static ArrayList cache_detailInfo;
    static VoteData cache_voteData;
    static Action cache_action;
    static MarkLabel cache_nameMarkLable;
    static ArrayList cache_markLable;
    //昵称
    public String actorName = "";
    //id
    public String actorId = "";
    //头像
    public String faceImageUrl = "";
    public ArrayList detailInfo = null;
    public VoteData voteData = null;
    public Action action = null;
    //投票id
    public String voteId = "";
    //投票主题id
    public String voteSubjectId = "";
    //投票选项id
    public String voteOptionId = "";
    //名称后的标签
    public MarkLabel nameMarkLable = null;
    //标签列表
    public ArrayList markLable = null;

    public ActorInfo() {
    }

    // All arguments are stored by reference, including both lists and the nested structs.
    public ActorInfo(String actorName, String actorId, String faceImageUrl, ArrayList detailInfo, VoteData voteData, Action action, String voteId, String voteSubjectId, String voteOptionId, MarkLabel nameMarkLable, ArrayList markLable) {
        this.actorName = actorName;
        this.actorId = actorId;
        this.faceImageUrl = faceImageUrl;
        this.detailInfo = detailInfo;
        this.voteData = voteData;
        this.action = action;
        this.voteId = voteId;
        this.voteSubjectId = voteSubjectId;
        this.voteOptionId = voteOptionId;
        this.nameMarkLable = nameMarkLable;
        this.markLable = markLable;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // actorName is written without a null check, matching readFrom, which treats tag 0 as
        // required.
        bos.write(actorName, 0);
        if (null != this.actorId) {
            bos.write(actorId, 1);
        }
        if (null != this.faceImageUrl) {
            bos.write(faceImageUrl, 2);
        }
        if (null != this.detailInfo) {
            bos.write(detailInfo, 3);
        }
        if (null != this.voteData) {
            bos.write(voteData, 4);
        }
        if (null != this.action) {
            bos.write(action, 5);
        }
        if (null != this.voteId) {
            bos.write(voteId, 6);
        }
        if (null != this.voteSubjectId) {
            bos.write(voteSubjectId, 7);
        }
        if (null != this.voteOptionId) {
            bos.write(voteOptionId, 8);
        }
        if (null != this.nameMarkLable) {
            bos.write(nameMarkLable, 9);
        }
        if (null != this.markLable) {
            bos.write(markLable, 10);
        }

    }

    @Override
    public void readFrom(JceInputStream jis) {
        actorName = jis.readString(0, true);
        actorId = jis.readString(1, false);
        faceImageUrl = jis.readString(2, false);
        // The list prototype is created on the first readFrom call and reused after that; its
        // single KVItem gives the element type of tag 3.
        if (null == cache_detailInfo) {
            cache_detailInfo = new ArrayList();
            KVItem vKvItem = new KVItem();
            cache_detailInfo.add(vKvItem);
        }
        // If tag 3 is absent, detailInfo is set to null, not to an empty list.
        detailInfo = jis.read(cache_detailInfo, 3, false);
        if (null == cache_voteData) {
            cache_voteData = new VoteData();
        }
        // voteData and action at tags 4 and 5 are decoded into the types of their shared
        // prototypes and come back null when their tags are absent.
        voteData = (VoteData) jis.read(cache_voteData, 4, false);
        if (null == cache_action) {
            cache_action = new Action();
        }
        action = (Action) jis.read(cache_action, 5, false);
        voteId = jis.readString(6, false);
        voteSubjectId = jis.readString(7, false);
        voteOptionId = jis.readString(8, false);

        if (null == cache_nameMarkLable) {
            cache_nameMarkLable = new MarkLabel();
        }
        nameMarkLable = (MarkLabel) jis.read(cache_nameMarkLable, 9, false);
        // markLable uses a list with one MarkLabel as its prototype, while nameMarkLable at tag 9
        // is a single MarkLabel struct.
        if (null == cache_markLable) {
            cache_markLable = new ArrayList();
            MarkLabel vMarkLable = new MarkLabel();
            cache_markLable.add(vMarkLable);
        }
        markLable = jis.read(cache_markLable, 10, false);

    }
}
