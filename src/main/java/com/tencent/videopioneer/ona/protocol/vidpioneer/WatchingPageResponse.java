/*
 * Carries a watching-page result and converts it to and from the JCE tagged binary form. The
 * result holds an error code, counts, a list type, lists of PersonalInfo, RichReason and
 * NearbyItem entries, and a paging context. writeTo emits the four numbers at tags 0 to 3 every
 * time, and the lists and pageContext at tags 4 to 7 only when they are not null. readFrom decodes
 * the same tags, with only errCode required, and picks each list's element type from one of three
 * static prototype lists filled when the class loads.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WatchingPageResponse extends JceStruct implements Cloneable {

    public WatchingPageResponse() {
    }
    /**
     * Takes the fields in tag order and stores the given list references as they are.
     */
    public WatchingPageResponse(int errCode, long commentCount, int watchingListType, int watchingCount, ArrayList watchingList, ArrayList reasonList, ArrayList nearbyList, String pageContext) {
        this.errCode = errCode;
        this.commentCount = commentCount;
        this.watchingListType = watchingListType;
        this.watchingCount = watchingCount;
        this.watchingList = watchingList;
        this.reasonList = reasonList;
        this.nearbyList = nearbyList;
        this.pageContext = pageContext;
    }


    public String className() {
        return "vidpioneer.WatchingPageResponse";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WatchingPageResponse";
    }






    public int errCode = 0;
    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    /**
     * A long, unlike the int counts beside it; readFrom passes this field as the fallback, so
     * overload resolution picks the read that returns a long for tag 1.
     */
    public long commentCount = 0;
    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }


    /**
     * A plain int that this class never checks, so any value passes through writeTo and readFrom
     * as it is.
     */
    public int watchingListType = 0;
    public int getWatchingListType() {
        return watchingListType;
    }

    public void setWatchingListType(int watchingListType) {
        this.watchingListType = watchingListType;
    }


    public int watchingCount = 0;
    public int getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(int watchingCount) {
        this.watchingCount = watchingCount;
    }


    /**
     * This list and the two after it start null, so a default-built response writes none of tags 4
     * to 6.
     */
    public ArrayList watchingList = null;
    public ArrayList getWatchingList() {
        return watchingList;
    }

    public void setWatchingList(ArrayList watchingList) {
        this.watchingList = watchingList;
    }


    public ArrayList reasonList = null;
    public ArrayList getReasonList() {
        return reasonList;
    }

    public void setReasonList(ArrayList reasonList) {
        this.reasonList = reasonList;
    }


    public ArrayList nearbyList = null;
    public ArrayList getNearbyList() {
        return nearbyList;
    }

    public void setNearbyList(ArrayList nearbyList) {
        this.nearbyList = nearbyList;
    }


    public String pageContext = "";
    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }


    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        WatchingPageResponse theObj = (WatchingPageResponse) o;
        return (JceUtil.equals(this.errCode, theObj.errCode)) && (JceUtil.equals(this.commentCount, theObj.commentCount)) && (JceUtil.equals(this.watchingListType, theObj.watchingListType)) && (JceUtil.equals(this.watchingCount, theObj.watchingCount)) && (JceUtil.equals(this.watchingList, theObj.watchingList)) && (JceUtil.equals(this.reasonList, theObj.reasonList)) && (JceUtil.equals(this.nearbyList, theObj.nearbyList)) && (JceUtil.equals(this.pageContext, theObj.pageContext));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.commentCount, 1);
        _os.write(this.watchingListType, 2);
        _os.write(this.watchingCount, 3);
        if (null != this.watchingList) {
            _os.write(this.watchingList, 4);
        }

        if (null != this.reasonList) {
            _os.write(this.reasonList, 5);
        }

        if (null != this.nearbyList) {
            _os.write(this.nearbyList, 6);
        }

        if (null != this.pageContext) {
            _os.write(this.pageContext, 7);
        }

    }

    /**
     * Only cache_watchingList is created here; the other two are created in the static block
     * below. Static initializers run in textual order, so this list exists before the block adds
     * its PersonalInfo. Moving the block above this line would make that add throw a
     * NullPointerException.
     */
    static ArrayList cache_watchingList = new ArrayList();
    static ArrayList cache_reasonList;
    static ArrayList cache_nearbyList;

    public void readFrom(JceInputStream _is) {
        // Only errCode is required; a missing optional number keeps the value the object held
        // before the call. Reusing one instance for several decodes can therefore carry old counts
        // forward, for example a commentCount from the previous decode when tag 1 is absent.
        this.errCode = _is.read(this.errCode, 0, true);
        this.commentCount = _is.read(this.commentCount, 1, false);
        this.watchingListType = _is.read(this.watchingListType, 2, false);
        this.watchingCount = _is.read(this.watchingCount, 3, false);
        this.watchingList = (ArrayList) _is.read((Object) cache_watchingList, 4, false);
        // Each list tag has its own prototype: a RichReason sample decodes tag 5 and a NearbyItem
        // sample decodes tag 6. Passing the wrong cache would build the wrong element type.
        this.reasonList = (ArrayList) _is.read((Object) cache_reasonList, 5, false);
        this.nearbyList = (ArrayList) _is.read((Object) cache_nearbyList, 6, false);
        this.pageContext = _is.readString(7, false);
    }

    static {

        // Runs once at class load, before any readFrom; each sample element is added right after
        // its list is created.
        PersonalInfo personalInfo = new PersonalInfo();
        cache_watchingList.add(personalInfo);
        cache_reasonList = new ArrayList();

        RichReason richReason = new RichReason();
        cache_reasonList.add(richReason);
        cache_nearbyList = new ArrayList();

        NearbyItem nearbyItem = new NearbyItem();
        cache_nearbyList.add(nearbyItem);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.commentCount, "commentCount");
        _ds.display(this.watchingListType, "watchingListType");
        _ds.display(this.watchingCount, "watchingCount");
        _ds.display(this.watchingList, "watchingList");
        _ds.display(this.reasonList, "reasonList");
        _ds.display(this.nearbyList, "nearbyList");
        _ds.display(this.pageContext, "pageContext");
    }


    /**
     * true follows every field except pageContext, the last one; when adding a tag, the new final
     * field takes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.commentCount, true);
        _ds.displaySimple(this.watchingListType, true);
        _ds.displaySimple(this.watchingCount, true);
        _ds.displaySimple(this.watchingList, true);
        _ds.displaySimple(this.reasonList, true);
        _ds.displaySimple(this.nearbyList, true);
        _ds.displaySimple(this.pageContext, false);
    }
}
