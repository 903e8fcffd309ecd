/*
 * Carries one update-check reply as a JCE struct: thirteen public fields tagged 0 to 12, each with
 * a getter and a setter. writeTo emits the fields in tag order and readFrom reads them back by the
 * same tags, so the two methods must stay in step with each other and with whatever peer encodes
 * this message. Only errCode is required on read; every other tag is optional, and the primitive
 * reads fall back to the value already in the field. The static cache list gives readFrom the
 * element type for the splash-screen list, and display and displaySimple render the same fields in
 * tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckUpdateResponse extends JceStruct implements Cloneable {

    /**
     * Tag 0, and the only field that readFrom marks as required, so every encoded reply has to
     * carry it.
     */
    public int errCode = 0;
    public int versionCode = 0;
    public String versionName = "";
    public String title = "";
    public String updateDesc = "";
    public String updateUrl = "";
    public int appSize = 0;
    public int updateType = 0;
    /**
     * Tag 8, held as a long, unlike the int numeric fields around it.
     */
    public long frequencyTime = 0;
    public String appName = "";
    /**
     * Starts true. readFrom passes the current value as the fallback for tag 10, so decoding a
     * stream without that tag into a fresh object leaves it true.
     */
    public boolean sina = true;
    public int splashErrCode = 0;
    /**
     * Tag 12, a raw list that readFrom decodes using SplashScreen as the element type, per
     * cache_vecSplashScreens; null until it is set or read.
     */
    public ArrayList vecSplashScreens = null;

    public CheckUpdateResponse() {
    }

    /**
     * Arguments follow tag order and are stored as given, so the list reference passed in is
     * shared with the caller.
     */
    public CheckUpdateResponse(int errCode, int versionCode, String versionName, String title, String updateDesc, String updateUrl, int appSize, int updateType, long frequencyTime, String appName, boolean sina, int splashErrCode, ArrayList vecSplashScreens) {
        this.errCode = errCode;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.title = title;
        this.updateDesc = updateDesc;
        this.updateUrl = updateUrl;
        this.appSize = appSize;
        this.updateType = updateType;
        this.frequencyTime = frequencyTime;
        this.appName = appName;
        this.sina = sina;
        this.splashErrCode = splashErrCode;
        this.vecSplashScreens = vecSplashScreens;
    }


    /**
     * Returns the protocol-level name, module and struct joined by a dot, while fullClassName
     * returns the Java class name.
     */
    public String className() {
        return "vidpioneer.CheckUpdateResponse";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse";
    }


    public int getErrCode() {
        return errCode;
    }


    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    public int getVersionCode() {
        return versionCode;
    }


    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public String getVersionName() {
        return versionName;
    }


    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getUpdateDesc() {
        return updateDesc;
    }


    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }


    public String getUpdateUrl() {
        return updateUrl;
    }


    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }


    public int getAppSize() {
        return appSize;
    }


    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }


    public int getUpdateType() {
        return updateType;
    }


    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }


    public long getFrequencyTime() {
        return frequencyTime;
    }


    public void setFrequencyTime(long frequencyTime) {
        this.frequencyTime = frequencyTime;
    }


    public String getAppName() {
        return appName;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }


    public boolean getSina() {
        return sina;
    }


    public void setSina(boolean sina) {
        this.sina = sina;
    }


    public int getSplashErrCode() {
        return splashErrCode;
    }


    public void setSplashErrCode(int splashErrCode) {
        this.splashErrCode = splashErrCode;
    }


    public ArrayList getVecSplashScreens() {
        return vecSplashScreens;
    }


    public void setVecSplashScreens(ArrayList vecSplashScreens) {
        this.vecSplashScreens = vecSplashScreens;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        CheckUpdateResponse that = (CheckUpdateResponse) o;
        // Compares all thirteen fields through JceUtil.equals, the list included, and answers true
        // only when every one matches.
        return (JceUtil.equals(this.errCode, that.errCode) && JceUtil.equals(this.versionCode, that.versionCode) && JceUtil.equals(this.versionName, that.versionName) && JceUtil.equals(this.title, that.title) && JceUtil.equals(this.updateDesc, that.updateDesc) && JceUtil.equals(this.updateUrl, that.updateUrl) && JceUtil.equals(this.appSize, that.appSize) && JceUtil.equals(this.updateType, that.updateType) && JceUtil.equals(this.frequencyTime, that.frequencyTime) && JceUtil.equals(this.appName, that.appName) && JceUtil.equals(this.sina, that.sina) && JceUtil.equals(this.splashErrCode, that.splashErrCode) && JceUtil.equals(this.vecSplashScreens, that.vecSplashScreens));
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
            // Returns whatever super.clone yields; if it throws, o stays null, and the assert
            // fires only when assertions are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // The int, long and boolean fields are written unconditionally, so tags 0, 1, 6, 7, 8, 10
        // and 11 are always in the output, even when they hold 0 or false.
        _os.write(this.errCode, 0);
        _os.write(this.versionCode, 1);
        // Each string and the list is written only when non-null, so a null field is left out of
        // the stream instead of being encoded.
        if (this.versionName != null) {
            _os.write(this.versionName, 2);
        }
        if (this.title != null) {
            _os.write(this.title, 3);
        }
        if (this.updateDesc != null) {
            _os.write(this.updateDesc, 4);
        }
        if (this.updateUrl != null) {
            _os.write(this.updateUrl, 5);
        }
        _os.write(this.appSize, 6);
        _os.write(this.updateType, 7);
        _os.write(this.frequencyTime, 8);
        if (this.appName != null) {
            _os.write(this.appName, 9);
        }
        // Tag 10 is written even when sina is false, so a reader never falls back to its own
        // default for this field.
        _os.write(this.sina, 10);
        _os.write(this.splashErrCode, 11);
        if (this.vecSplashScreens != null) {
            _os.write(this.vecSplashScreens, 12);
        }
    }

    /**
     * A one-element prototype list, shared by all instances, that readFrom passes to the stream as
     * the type template for tag 12.
     */
    static ArrayList cache_vecSplashScreens;

    static {
        // Built once, when the class loads; the single SplashScreen only marks the element type
        // and carries no data of its own.
        cache_vecSplashScreens = new ArrayList();
        SplashScreen screen = new SplashScreen();
        cache_vecSplashScreens.add(screen);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 0 required. Every later read passes false, and the primitive
        // reads pass the current field value as the default.
        this.errCode = _is.read(this.errCode, 0, true);
        this.versionCode = _is.read(this.versionCode, 1, false);
        // Strings are read by tag alone, with no default argument, unlike the primitive reads.
        this.versionName = _is.readString(2, false);
        this.title = _is.readString(3, false);
        this.updateDesc = _is.readString(4, false);
        this.updateUrl = _is.readString(5, false);
        this.appSize = _is.read(this.appSize, 6, false);
        this.updateType = _is.read(this.updateType, 7, false);
        this.frequencyTime = _is.read(this.frequencyTime, 8, false);
        this.appName = _is.readString(9, false);
        this.sina = _is.read(this.sina, 10, false);
        this.splashErrCode = _is.read(this.splashErrCode, 11, false);
        // Decodes tag 12 using cache_vecSplashScreens as the type template and casts the result to
        // a raw ArrayList.
        this.vecSplashScreens = (ArrayList) _is.read((Object)cache_vecSplashScreens, 12, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field, labelled with its name, at the given indent level and in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.title, "title");
        _ds.display(this.updateDesc, "updateDesc");
        _ds.display(this.updateUrl, "updateUrl");
        _ds.display(this.appSize, "appSize");
        _ds.display(this.updateType, "updateType");
        _ds.display(this.frequencyTime, "frequencyTime");
        _ds.display(this.appName, "appName");
        _ds.display(this.sina, "sina");
        _ds.display(this.splashErrCode, "splashErrCode");
        _ds.display(this.vecSplashScreens, "vecSplashScreens");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true, so a separator follows each value except
        // vecSplashScreens.
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.updateDesc, true);
        _ds.displaySimple(this.updateUrl, true);
        _ds.displaySimple(this.appSize, true);
        _ds.displaySimple(this.updateType, true);
        _ds.displaySimple(this.frequencyTime, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.sina, true);
        _ds.displaySimple(this.splashErrCode, true);
        _ds.displaySimple(this.vecSplashScreens, false);
    }

}
