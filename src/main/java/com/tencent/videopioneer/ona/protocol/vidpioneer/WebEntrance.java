/*
 * Holds one web entrance entry and converts it to and from the JCE tagged binary format. The entry
 * is an int type plus a title, an icon URL, an H5 URL and two time strings. writeTo emits each
 * field under tags 0 to 5, and readFrom reads the same tags back. Both methods must stay in step
 * with each other and with any peer that encodes this struct. display and displaySimple render the
 * same six fields, in tag order, into a StringBuilder.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 入口配置
 */

public final class WebEntrance extends JceStruct
        implements
            Cloneable {

    /**
     * Meant to match WebEntranceType.value(), for example 1 for a banner or 2 for text; nothing
     * here checks that the number is one of those.
     */
    public int type = 0;

    public String title = "";

    public String iconUrl = "";

    public String h5Url = "";

    public String onlineTime = "";

    public String expireTime = "";

    /**
     * Short name in the form module.Struct, while fullClassName gives the Java package path.
     */
    public String className() {
        return "vidpioneer.WebEntrance";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WebEntrance";
    }

    public WebEntrance() {
    }

    /**
     * Stores the given references directly; a null string argument leaves that field null, and
     * writeTo then leaves its tag out.
     */
    public WebEntrance(int type, String title, String iconUrl, String h5Url,
            String onlineTime, String expireTime) {
        this.type = type;
        this.title = title;
        this.iconUrl = iconUrl;
        this.h5Url = h5Url;
        this.onlineTime = onlineTime;
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o)
            return false;

        // Two entries are equal only when all six fields match through JceUtil.equals.
        WebEntrance t = (WebEntrance) o;
        return (JceUtil.equals(type, t.type) && JceUtil.equals(title, t.title)
                && JceUtil.equals(iconUrl, t.iconUrl) && JceUtil.equals(h5Url, t.h5Url)
                && JceUtil.equals(onlineTime, t.onlineTime) && JceUtil.equals(expireTime,
                t.expireTime));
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
        // type is written every time because an int cannot be null, and readFrom treats tag 0 as
        // required.
        _os.write(type, 0);
        // Strings are written only when non-null, so a null title leaves tag 1 out of the stream;
        // readFrom reads tags 1 to 5 as optional, which accepts such gaps.
        if (null != title) {
            _os.write(title, 1);
        }
        if (null != iconUrl) {
            _os.write(iconUrl, 2);
        }
        if (null != h5Url) {
            _os.write(h5Url, 3);
        }
        if (null != onlineTime) {
            _os.write(onlineTime, 4);
        }
        if (null != expireTime) {
            _os.write(expireTime, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current type is passed in as the fallback value, while the true flag makes tag 0
        // mandatory.
        this.type = _is.read(type, 0, true);
        this.title = _is.readString(1, false);
        this.iconUrl = _is.readString(2, false);
        this.h5Url = _is.readString(3, false);
        this.onlineTime = _is.readString( 4, false);
        this.expireTime = _is.readString( 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(title, "title");
        _ds.display(iconUrl, "iconUrl");
        _ds.display(h5Url, "h5Url");
        _ds.display(onlineTime, "onlineTime");
        _ds.display(expireTime, "expireTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(iconUrl, true);
        _ds.displaySimple(h5Url, true);
        _ds.displaySimple(onlineTime, true);
        // Every field but the last passes true, so a separator follows each value except
        // expireTime.
        _ds.displaySimple(expireTime, false);
    }
}
