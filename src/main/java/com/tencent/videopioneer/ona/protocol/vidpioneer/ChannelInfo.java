/*
 * Describes one channel entry as a JCE struct with thirteen fields: a channlType int, ten strings,
 * a long ddwVidNum and a final type int. writeTo and readFrom map the fields one to one onto tags
 * 0 to 12, in the order they are declared. Tags 0 to 3 are required on read and the rest are
 * optional. writeTo skips an optional string when it is null but always writes the primitives and
 * the required strings. Adding a field therefore means updating the constructor, equals, both
 * stream methods and both display methods together.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChannelInfo extends JceStruct implements Cloneable
{

    /**
     * Tag 0, required on read. display uses the literal label "channlType", so renaming the field
     * without changing that string leaves them out of step.
     */
    public int channlType = 0;

    /**
     * imageUrl, imageName and mainTile use tags 1 to 3. writeTo writes them without a null check,
     * and readFrom requires them.
     */
    public String imageUrl = "";

    public String imageName = "";

    public String mainTile = "";

    /**
     * subTitle (tag 4) and every string from UpdateTime on (tags 6 to 11) are optional. writeTo
     * leaves each one out when it is null.
     */
    public String subTitle = "";

    /**
     * Tag 5, a long. It is always written but optional on read, where the current value is used as
     * the fallback.
     */
    public long ddwVidNum = 0;

    public String UpdateTime = "";

    public String logo = "";

    public String hopLinks = "";

    public String hotChannelPrefix = "";

    public String strTagId = "";

    public String strVid = "";

    /**
     * Tag 12, the highest tag. displaySimple passes false only for this field.
     */
    public int type = 0;

    public ChannelInfo() {
    }

    /**
     * Takes all thirteen values in tag order, 0 to 12, and stores each one exactly as given.
     */
    public ChannelInfo(int channlType, String imageUrl, String imageName, String mainTile,
            String subTitle, long ddwVidNum, String UpdateTime, String logo, String hopLinks,
            String hotChannelPrefix, String strTagId, String strVid, int type) {
        this.channlType = channlType;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.mainTile = mainTile;
        this.subTitle = subTitle;
        this.ddwVidNum = ddwVidNum;
        this.UpdateTime = UpdateTime;
        this.logo = logo;
        this.hopLinks = hopLinks;
        this.hotChannelPrefix = hotChannelPrefix;
        this.strTagId = strTagId;
        this.strVid = strVid;
        this.type = type;
    }

    public String className() {
        return "vidpioneer.ChannelInfo";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelInfo";
    }

    /**
     * @return the channlType
     */
    public int getChannlType() {
        return channlType;
    }

    /**
     * @param channlType
     *            the channlType to set
     */
    public void setChannlType(int channlType) {
        this.channlType = channlType;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl
     *            the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the imageName
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * @param imageName
     *            the imageName to set
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * @return the mainTile
     */
    public String getMainTile() {
        return mainTile;
    }

    /**
     * @param mainTile
     *            the mainTile to set
     */
    public void setMainTile(String mainTile) {
        this.mainTile = mainTile;
    }

    /**
     * @return the subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * @param subTitle
     *            the subTitle to set
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * @return the ddwVidNum
     */
    public long getDdwVidNum() {
        return ddwVidNum;
    }

    /**
     * @param ddwVidNum
     *            the ddwVidNum to set
     */
    public void setDdwVidNum(long ddwVidNum) {
        this.ddwVidNum = ddwVidNum;
    }

    /**
     * @return the UpdateTime
     */
    public String getUpdateTime() {
        return UpdateTime;
    }

    /**
     * @param UpdateTime
     *            the UpdateTime to set
     */
    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    /**
     * @return the logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * @param logo
     *            the logo to set
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * @return the hopLinks
     */
    public String getHopLinks() {
        return hopLinks;
    }

    /**
     * @param hopLinks
     *            the hopLinks to set
     */
    public void setHopLinks(String hopLinks) {
        this.hopLinks = hopLinks;
    }

    /**
     * @return the hotChannelPrefix
     */
    public String getHotChannelPrefix() {
        return hotChannelPrefix;
    }

    /**
     * @param hotChannelPrefix
     *            the hotChannelPrefix to set
     */
    public void setHotChannelPrefix(String hotChannelPrefix) {
        this.hotChannelPrefix = hotChannelPrefix;
    }

    /**
     * @return the strTagId
     */
    public String getStrTagId() {
        return strTagId;
    }

    /**
     * @param strTagId
     *            the strTagId to set
     */
    public void setStrTagId(String strTagId) {
        this.strTagId = strTagId;
    }

    /**
     * @return the strVid
     */
    public String getStrVid() {
        return strVid;
    }

    /**
     * @param strVid
     *            the strVid to set
     */
    public void setStrVid(String strVid) {
        this.strVid = strVid;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compares all thirteen fields in tag order through JceUtil.equals and returns false at the
     * first difference. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        ChannelInfo typed = (ChannelInfo) o;
        return (JceUtil.equals(this.channlType, typed.channlType)
            && JceUtil.equals(this.imageUrl, typed.imageUrl)
            && JceUtil.equals(this.imageName, typed.imageName) && JceUtil.equals(this.mainTile, typed.mainTile)
            && JceUtil.equals(this.subTitle, typed.subTitle) && JceUtil.equals(this.ddwVidNum, typed.ddwVidNum)
            && JceUtil.equals(this.UpdateTime, typed.UpdateTime) && JceUtil.equals(this.logo, typed.logo)
            && JceUtil.equals(this.hopLinks, typed.hopLinks)
            && JceUtil.equals(this.hotChannelPrefix, typed.hotChannelPrefix)
            && JceUtil.equals(this.strTagId, typed.strTagId) && JceUtil.equals(this.strVid, typed.strVid) && JceUtil.equals(
            this.type, typed.type));
    }

    /**
     * Always returns 0. The exception is created only so that its stack trace is printed on each
     * call.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown and assertions
     * are disabled.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Fields are encoded in ascending tag order. Example: a fresh object with only subTitle set to
     * null writes tags 0 to 3 and 5 to 12 and skips tag 4. The other strings start as non-null
     * empty strings, so they are still written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(channlType, 0);
        _os.write(imageUrl, 1);
        _os.write(imageName, 2);
        _os.write(mainTile, 3);
        if (null != subTitle) {
            _os.write(subTitle, 4);
        }
        _os.write(ddwVidNum, 5);
        if (null != UpdateTime) {
            _os.write(UpdateTime, 6);
        }
        if (null != logo) {
            _os.write(logo, 7);
        }
        if (null != hopLinks) {
            _os.write(hopLinks, 8);
        }
        if (null != hotChannelPrefix) {
            _os.write(hotChannelPrefix, 9);
        }
        if (null != strTagId) {
            _os.write(strTagId, 10);
        }
        if (null != strVid) {
            _os.write(strVid, 11);
        }
        _os.write(type, 12);
    }

    /**
     * Tags 0 to 3 must be present. For example, a fresh object read from a stream holding only
     * tags 0 to 3 keeps ddwVidNum 0 and type 0, because each optional primitive read returns the
     * field's current value when its tag is absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        channlType = _is.read(channlType, 0, true);
        imageUrl = _is.readString(1, true);
        imageName = _is.readString(2, true);
        mainTile = _is.readString(3, true);
        subTitle = _is.readString(4, false);
        ddwVidNum = _is.read(ddwVidNum, 5, false);
        UpdateTime = _is.readString(6, false);
        logo = _is.readString(7, false);
        hopLinks = _is.readString(8, false);
        hotChannelPrefix = _is.readString(9, false);
        strTagId = _is.readString(10, false);
        strVid = _is.readString(11, false);
        type = _is.read(type, 12, false);
    }

    /**
     * Labels each value with a literal field name. These strings do not follow field renames on
     * their own.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(channlType, "channlType");
        _ds.display(imageUrl, "imageUrl");
        _ds.display(imageName, "imageName");
        _ds.display(mainTile, "mainTile");
        _ds.display(subTitle, "subTitle");
        _ds.display(ddwVidNum, "ddwVidNum");
        _ds.display(UpdateTime, "UpdateTime");
        _ds.display(logo, "logo");
        _ds.display(hopLinks, "hopLinks");
        _ds.display(hotChannelPrefix, "hotChannelPrefix");
        _ds.display(strTagId, "strTagId");
        _ds.display(strVid, "strVid");
        _ds.display(type, "type");
    }

    /**
     * Values only. true after every field except type, so a separator falls between values but not
     * after the last one.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(channlType, true);
        _ds.displaySimple(imageUrl, true);
        _ds.displaySimple(imageName, true);
        _ds.displaySimple(mainTile, true);
        _ds.displaySimple(subTitle, true);
        _ds.displaySimple(ddwVidNum, true);
        _ds.displaySimple(UpdateTime, true);
        _ds.displaySimple(logo, true);
        _ds.displaySimple(hopLinks, true);
        _ds.displaySimple(hotChannelPrefix, true);
        _ds.displaySimple(strTagId, true);
        _ds.displaySimple(strVid, true);
        _ds.displaySimple(type, false);
    }

}
