/*
 * Holds the response for one page of a second-level class listing, made of ten fields encoded to
 * the JCE tagged format under tags 0 to 9. writeTo always emits the ints and longs, and skips the
 * string, the three lists and the TagDiscoverItem when any of them is null. readFrom decodes each
 * list and the item against static templates built once in the static block, and those templates
 * fix the element types. Only the error code and VideoNum are required on read. The display
 * methods print all ten fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class SecondClassPageResponse extends JceStruct implements Cloneable {

    public String className() {
        return "vidpioneer.SecondClassPageResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse";
    }

    public SecondClassPageResponse() {
    }

    /**
     * Assigns every argument unchanged, without checks or copies. The lists and tagDesc passed in
     * become shared with the caller.
     */
    public SecondClassPageResponse(int errCode, String pageContext, ArrayList itemList, long VideoNum, long ddwInterestNum, ArrayList vecUserInfo, int interested, int isOver, ArrayList cards, TagDiscoverItem tagDesc) {
        this.errCode = errCode;
        this.pageContext = pageContext;
        this.itemList = itemList;
        this.VideoNum = VideoNum;
        this.ddwInterestNum = ddwInterestNum;
        this.vecUserInfo = vecUserInfo;
        this.interested = interested;
        this.isOver = isOver;
        this.cards = cards;
        this.tagDesc = tagDesc;
    }

    /**
     * Equal only when all ten fields match under JceUtil.equals. The lists and tagDesc are
     * compared by content.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SecondClassPageResponse secondclasspageresponse = (SecondClassPageResponse)o;
        return JceUtil.equals(errCode, secondclasspageresponse.errCode) && JceUtil.equals(pageContext, secondclasspageresponse.pageContext) && JceUtil.equals(itemList, secondclasspageresponse.itemList) && JceUtil.equals(VideoNum, secondclasspageresponse.VideoNum) && JceUtil.equals(ddwInterestNum, secondclasspageresponse.ddwInterestNum) && JceUtil.equals(vecUserInfo, secondclasspageresponse.vecUserInfo) && JceUtil.equals(interested, secondclasspageresponse.interested) && JceUtil.equals(isOver, secondclasspageresponse.isOver) && JceUtil.equals(cards, secondclasspageresponse.cards) && JceUtil.equals(tagDesc, secondclasspageresponse.tagDesc);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone. The lists and tagDesc are shared between the clone and
     * the original.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int i) {
        errCode = i;
    }

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String s) {
        pageContext = s;
    }

    public ArrayList getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList arraylist) {
        itemList = arraylist;
    }

    public long getVideoNum() {
        return VideoNum;
    }

    public void setVideoNum(long l) {
        VideoNum = l;
    }

    public long getDdwInterestNum() {
        return ddwInterestNum;
    }

    public void setDdwInterestNum(long l) {
        ddwInterestNum = l;
    }

    public ArrayList getVecUserInfo() {
        return vecUserInfo;
    }

    public void setVecUserInfo(ArrayList arraylist) {
        vecUserInfo = arraylist;
    }

    public int getInterested() {
        return interested;
    }

    public void setInterested(int i) {
        interested = i;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int i) {
        isOver = i;
    }

    public ArrayList getCards() {
        return cards;
    }

    public void setCards(ArrayList arraylist) {
        cards = arraylist;
    }

    public TagDiscoverItem getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(TagDiscoverItem tagdiscoveritem) {
        tagDesc = tagdiscoveritem;
    }

    /**
     * Tags 0, 3, 4, 6 and 7 are always written. Tags 1, 2, 5, 8 and 9 appear only when their field
     * is non-null, so readers must treat those tags as possibly absent.
     */
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(errCode, 0);
        if (pageContext != null) {
            outputStream.write(pageContext, 1);
        }
        if (itemList != null) {
            outputStream.write(itemList, 2);
        }
        outputStream.write(VideoNum, 3);
        outputStream.write(ddwInterestNum, 4);
        if (vecUserInfo != null) {
            outputStream.write(vecUserInfo, 5);
        }
        outputStream.write(interested, 6);
        outputStream.write(isOver, 7);
        if (cards != null) {
            outputStream.write(cards, 8);
        }
        if (tagDesc != null) {
            outputStream.write(tagDesc, 9);
        }
    }

    /**
     * Templates for readFrom, one for each list and one for the object at tag 9. Each list holds a
     * single element that tells the decoder the element type, and all of them are shared by every
     * instance.
     */
    static ArrayList cache_itemList;
    static ArrayList cache_vecUserInfo;
    static ArrayList cache_cards;
    static TagDiscoverItem cache_tagDesc;

    static {
        cache_itemList = new ArrayList();
        RmdVideoItem rmdvideoitem = new RmdVideoItem();
        cache_itemList.add(rmdvideoitem);

        cache_vecUserInfo = new ArrayList();
        PersonalInfo personalinfo = new PersonalInfo();
        cache_vecUserInfo.add(personalinfo);

        cache_cards = new ArrayList();
        // The template element for cards is a map from Integer keys to byte arrays. Its single
        // entry only shows the key and value types to the decoder.
        HashMap hashmap = new HashMap();
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        hashmap.put(Integer.valueOf(0), bytes);
        cache_cards.add(hashmap);

        cache_tagDesc = new TagDiscoverItem();
    }

    /**
     * Tag 0 and tag 3 are required, so a stream that lacks VideoNum fails to decode even though
     * the other counts are optional. The optional numeric reads default to the current values. For
     * example, a new response whose stream omits tag 6 keeps interested at 0.
     */
    public void readFrom(JceInputStream inputStream) {
        errCode = inputStream.read(errCode, 0, true);
        pageContext = inputStream.readString(1, false);
        itemList = (ArrayList)inputStream.read((Object)cache_itemList, 2, false);
        VideoNum = inputStream.read(VideoNum, 3, true);
        ddwInterestNum = inputStream.read(ddwInterestNum, 4, false);
        vecUserInfo = (ArrayList)inputStream.read((Object)cache_vecUserInfo, 5, false);
        interested = inputStream.read(interested, 6, false);
        isOver = inputStream.read(isOver, 7, false);
        cards = (ArrayList)inputStream.read((Object)cache_cards, 8, false);
        // The result is cast to TagDiscoverItem, which matches the type of the cache_tagDesc
        // template passed in.
        tagDesc = (TagDiscoverItem)inputStream.read(cache_tagDesc, 9, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(errCode, "errCode");
        displayer.display(pageContext, "pageContext");
        displayer.display(itemList, "itemList");
        displayer.display(VideoNum, "VideoNum");
        displayer.display(ddwInterestNum, "ddwInterestNum");
        displayer.display(vecUserInfo, "vecUserInfo");
        displayer.display(interested, "interested");
        displayer.display(isOver, "isOver");
        displayer.display(cards, "cards");
        displayer.display(tagDesc, "tagDesc");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(errCode, true);
        displayer.displaySimple(pageContext, true);
        displayer.displaySimple(itemList, true);
        displayer.displaySimple(VideoNum, true);
        displayer.displaySimple(ddwInterestNum, true);
        displayer.displaySimple(vecUserInfo, true);
        displayer.displaySimple(interested, true);
        displayer.displaySimple(isOver, true);
        displayer.displaySimple(cards, true);
        // tagDesc is the last field, so it alone receives false and closes the simple output.
        displayer.displaySimple(tagDesc, false);
    }

    public int errCode = 0;
    public String pageContext = "";
    public ArrayList itemList = null;
    /**
     * VideoNum keeps its capitalised name in the field, the getter and setter, and the display
     * label. Renaming it would change the text that display writes.
     */
    public long VideoNum = 0L;
    public long ddwInterestNum = 0L;
    public ArrayList vecUserInfo = null;
    public int interested = 0;
    public int isOver = 0;
    public ArrayList cards = null;
    /**
     * Starts as null, so tag 9 is not written until a TagDiscoverItem is set.
     */
    public TagDiscoverItem tagDesc = null;
}
