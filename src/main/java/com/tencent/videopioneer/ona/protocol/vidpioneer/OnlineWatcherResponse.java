/*
 * Returns an error code, a watcher count and a list of PersonalInfo entries as a JCE struct at
 * tags 0 to 2. readFrom requires only errCode. watcherCount falls back to its current value, and
 * watchingList is decoded with a static one-element prototype list of PersonalInfo. writeTo skips
 * watchingList when it is null, so an object from the no-argument constructor carries only tags 0
 * and 1.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OnlineWatcherResponse extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.OnlineWatcherResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherResponse";
    }

    public OnlineWatcherResponse() {
    }

    public OnlineWatcherResponse(int errCode, long watcherCount, ArrayList watchingList) {
        this.errCode = errCode;
        this.watcherCount = watcherCount;
        this.watchingList = watchingList;

    }

    @Override
    public boolean equals(Object nameString) {
        if (nameString == null)
            return false;
        OnlineWatcherResponse iore = (OnlineWatcherResponse) nameString;
        // All three fields must match through JceUtil.equals, the watchingList contents included.
        return (JceUtil.equals(this.errCode, iore.errCode) && JceUtil.equals(this.watcherCount, iore.watcherCount) && JceUtil.equals(this.watchingList, iore.watchingList));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, so the clone and the original share one watchingList.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public int errCode = 0;

    /**
     * watcherCount is a long, and both writeTo and readFrom handle it at tag 1.
     */
    public long watcherCount = 0;

    /**
     * Null by default, which makes writeTo leave tag 2 out until a list is set.
     */
    public ArrayList watchingList = null;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public long getWatcherCount() {
        return watcherCount;
    }

    public void setWatcherCount(long watcherCount) {
        this.watcherCount = watcherCount;
    }

    public ArrayList getWatchingList() {
        return watchingList;
    }

    public void setWatchingList(ArrayList watchingList) {
        this.watchingList = watchingList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers must match readFrom: errCode 0, watcherCount 1, watchingList 2.
        _os.write(this.errCode, 0);
        _os.write(this.watcherCount, 1);
        if (null != this.watchingList) {
            _os.write(this.watchingList, 2);
        }
    }

    /**
     * One default PersonalInfo acts as the prototype that tells readFrom the element type of
     * watchingList. It is static and shared by all instances.
     */
    static ArrayList cache_watchingList = new ArrayList();
    static {
        PersonalInfo tmp_element_in_watchingList = new PersonalInfo();
        cache_watchingList.add(tmp_element_in_watchingList);
    };

    @Override
    public void readFrom(JceInputStream _is) {
        // errCode is required. watcherCount passes its current value as the fallback for a missing
        // tag 1.
        this.errCode = _is.read(this.errCode, 0, true);
        this.watcherCount = _is.read(this.watcherCount, 1, false);

        // The object read at tag 2 is cast back to ArrayList and replaces the field, with its
        // element type taken from cache_watchingList.
        this.watchingList = (ArrayList) _is.read((Object) cache_watchingList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.watcherCount, "watcherCount");
        _ds.display(this.watchingList, "watchingList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for the first two fields and false for watchingList, the last.
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.watcherCount, true);
        _ds.displaySimple(this.watchingList, false);
    }

}
