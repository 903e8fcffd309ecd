/*
 * Describes one share record as a tagged JCE struct: a share id, a uin, a vid with its byte
 * idType, an image URL, wording, a thumbs-up count, and createTime and updateTime ints. writeTo
 * emits tags 0 to 8 in declaration order and skips null strings. readFrom reads the same tags back
 * and requires only shareId. display and displaySimple walk the same order, and equals compares
 * all nine fields.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareInfo extends JceStruct implements Cloneable{

    public long shareId = 0;

    public long uin = 0;

    public String vid = "";

    /**
     * A single byte on tag 3; readFrom passes the current value as the default, so an absent tag
     * keeps it.
     */
    public byte idType = 0;

    public String imageUrl = "";

    public String wording = "";

    public int thumbsUpTimes = 0;

    /**
     * createTime and updateTime are 32-bit ints, written on every call to tags 7 and 8.
     */
    public int createTime = 0;

    public int updateTime = 0;

	  public String className(){
        return "share.ShareInfo";
    }

	public String fullClassName(){
        return "com.tencent.videopioneer.ona.protocol.share.ShareInfo";
    }

    public ShareInfo(){
    }

    public ShareInfo(long shareId, long uin, String vid, byte idType, String imageUrl, String wording, int thumbsUpTimes, int createTime, int updateTime){
		this.shareId = shareId;
		this.uin = uin;
		this.vid = vid;
		this.idType = idType;
		this.imageUrl = imageUrl;
		this.wording = wording;
		this.thumbsUpTimes = thumbsUpTimes;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}

	public long getShareId(){
		return shareId;
	}

	public void setShareId(long shareId){
		this.shareId = shareId;
	}

	public long getUin(){
		return uin;
	}

	public void setUin(long uin){
		this.uin = uin;
	}

	public String getVid(){
		return vid;
	}

	public void setVid(String vid){
		this.vid = vid;
	}

	public byte getIdType(){
		return idType;
	}

	public void setIdType(byte idType){
		this.idType = idType;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public String getWording(){
		return wording;
	}

	public void setWording(String wording){
		this.wording = wording;
	}

	public int getThumbsUpTimes(){
		return thumbsUpTimes;
	}

	public void setThumbsUpTimes(int thumbsUpTimes){
		this.thumbsUpTimes = thumbsUpTimes;
	}

	public int getCreateTime(){
		return createTime;
	}

	public void setCreateTime(int createTime){
		this.createTime = createTime;
	}

	public int getUpdateTime(){
		return updateTime;
	}

	public void setUpdateTime(int updateTime){
		this.updateTime = updateTime;
	}
    public boolean equals(Object o){
        if (null == o)
        {
            return false;
        }
        // All nine fields must match; any difference, including in idType, makes the objects
        // unequal.
        ShareInfo other = (ShareInfo)o;
        return JceUtil.equals(this.shareId, other.shareId) &&
                JceUtil.equals(this.uin, other.uin) &&
                JceUtil.equals(this.vid, other.vid) &&
                JceUtil.equals(this.idType, other.idType) &&
                JceUtil.equals(this.imageUrl, other.imageUrl) &&
                JceUtil.equals(this.wording, other.wording) &&
                JceUtil.equals(this.thumbsUpTimes, other.thumbsUpTimes) &&
                JceUtil.equals(this.createTime, other.createTime) &&
                JceUtil.equals(this.updateTime, other.updateTime);
    }

    /**
     * Returns 0 for every instance after printing the trace of an exception it throws and catches
     * itself; the constant stays consistent with equals.
     */
    public int hashCode(){
        int ret = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

  	/**
  	 * Shallow copy through Object.clone, so the copy shares the String references; the catch is
  	 * not reached because Cloneable is implemented.
  	 */
  	public Object clone(){
    		Object o = null;
	  	try
	  	{
    			o = super.clone();
	  	}
	  	catch (CloneNotSupportedException e)
	  	{
		    	assert false;
	  	}
	  	return o;
    }

	public void writeTo(JceOutputStream _os){
        _os.write(this.shareId, 0);
        _os.write(this.uin, 1);
		// vid, imageUrl and wording are the only fields that can be left out, and only when they
		// are null; the numeric tags are always written.
		if (null != this.vid)
        {
            _os.write(this.vid, 2);
        }
        _os.write(this.idType, 3);
		if (null != this.imageUrl)
        {
            _os.write(this.imageUrl, 4);
        }
		if (null != this.wording)
        {
            _os.write(this.wording, 5);
        }
        _os.write(this.thumbsUpTimes, 6);
        _os.write(this.createTime, 7);
        _os.write(this.updateTime, 8);
	}

	public void readFrom(JceInputStream _is){
        // shareId on tag 0 must be present; each optional numeric read falls back to the field's
        // current value, and the string reads take no fallback.
        this.shareId = _is.read(this.shareId, 0, true);
        this.uin = _is.read(this.uin, 1, false);
        this.vid = _is.readString(2, false);
        this.idType = _is.read(this.idType, 3, false);
        this.imageUrl = _is.readString(4, false);
        this.wording = _is.readString(5, false);
        this.thumbsUpTimes = _is.read(this.thumbsUpTimes, 6, false);
        this.createTime = _is.read(this.createTime, 7, false);
        this.updateTime = _is.read(this.updateTime, 8, false);
	}

    public void display(StringBuilder _os, int _level){
		// Labels each field with its name through a JceDisplayer at the given indent level, in tag
		// order.
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.shareId, "shareId");
		_ds.display(this.uin, "uin");
		_ds.display(this.vid, "vid");
		_ds.display(this.idType, "idType");
		_ds.display(this.imageUrl, "imageUrl");
		_ds.display(this.wording, "wording");
		_ds.display(this.thumbsUpTimes, "thumbsUpTimes");
		_ds.display(this.createTime, "createTime");
		_ds.display(this.updateTime, "updateTime");
	}

    public void displaySimple(StringBuilder _os, int _level){
		// Prints the values in tag order with a true flag after each one except updateTime, the
		// last.
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.displaySimple(this.shareId, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.idType, true);
		_ds.displaySimple(this.imageUrl, true);
		_ds.displaySimple(this.wording, true);
		_ds.displaySimple(this.thumbsUpTimes, true);
		_ds.displaySimple(this.createTime, true);
		_ds.displaySimple(this.updateTime, false);
	}
}
