/*
 * Carries a share id with an image URL, wording and an int defaultWording as a tagged JCE struct.
 * writeTo and readFrom pair the fields with tags 0 to 3 in declaration order, and reading requires
 * only tag 0. display and displaySimple render the same fields into a StringBuilder.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyShareRequest extends JceStruct implements Cloneable{

    /**
     * share id
     */
    public long shareId = 0;

    /**
     * image URL
     */
    public String imageUrl = "";

    /**
     * wording
     */
    public String wording = "";

    /**
     * Written under tag 3 on every call, because an int is never null.
     */
    public int defaultWording = 0;

	  public String className(){
        return "share.ModifyShareRequest";
    }

	public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.share.ModifyShareRequest";
    }

    public ModifyShareRequest(){
    }

    public ModifyShareRequest(long shareId, String imageUrl, String wording, int defaultWording){
		this.shareId = shareId;
		this.imageUrl = imageUrl;
		this.wording = wording;
		this.defaultWording = defaultWording;
	}

	public long getShareId(){
		return shareId;
	}

	public void setShareId(long shareId){
		this.shareId = shareId;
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

	public int getDefaultWording(){
		return defaultWording;
	}

	public void setDefaultWording(int defaultWording){
		this.defaultWording = defaultWording;
	}
	public boolean equals(Object o){
        if (null == o)
        {
            return false;
        }
        // Equal only when all four fields match, compared through JceUtil.equals.
        ModifyShareRequest other = (ModifyShareRequest)o;
        return JceUtil.equals(this.shareId, other.shareId) &&
                JceUtil.equals(this.imageUrl, other.imageUrl) &&
                JceUtil.equals(this.wording, other.wording) &&
                JceUtil.equals(this.defaultWording, other.defaultWording);
    }

    /**
     * Returns 0 for every instance after printing the trace of an exception it throws and catches
     * itself; a constant value still agrees with equals.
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
  	 * Makes a shallow copy through Object.clone, so the copy shares the String references; the
  	 * catch is not reached because the class implements Cloneable.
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
		// Null strings are left out, so a reader sees tags 1 and 2 as absent.
		if (null != this.imageUrl)
        {
            _os.write(this.imageUrl, 1);
        }
		if (null != this.wording)
        {
            _os.write(this.wording, 2);
        }
        _os.write(this.defaultWording, 3);
	}

	public void readFrom(JceInputStream _is){
        // Passing the current value as the default lets an absent optional numeric tag keep it;
        // tag 0 must be present.
        this.shareId = _is.read(this.shareId, 0, true);
        this.imageUrl = _is.readString(1, false);
        this.wording = _is.readString(2, false);
        this.defaultWording = _is.read(this.defaultWording, 3, false);
	}

    public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.shareId, "shareId");
		_ds.display(this.imageUrl, "imageUrl");
		_ds.display(this.wording, "wording");
		_ds.display(this.defaultWording, "defaultWording");
	}

    public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		// Each value is followed by a true flag except the last, in the same field order as
		// display.
		_ds.displaySimple(this.shareId, true);
		_ds.displaySimple(this.imageUrl, true);
		_ds.displaySimple(this.wording, true);
		_ds.displaySimple(this.defaultWording, false);
	}
}
