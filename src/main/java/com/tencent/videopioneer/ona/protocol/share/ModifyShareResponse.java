/*
 * Carries an error code with a share's id, image URL and wording, encoded as a tagged JCE struct.
 * Fields map to tags 0 to 3 in declaration order, and errCode is the only field readFrom requires.
 * The class also offers JceUtil-based equality, shallow cloning and two text renderings.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyShareResponse extends JceStruct implements Cloneable{

    /**
     * Tag 0, the only tag readFrom requires; writeTo writes it on every call.
     */
    public int errCode = 0;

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

	public String className(){
        return "share.ModifyShareResponse";
    }

	public String fullClassName(){
        return "com.tencent.videopioneer.ona.protocol.share.ModifyShareResponse";
    }

    public ModifyShareResponse(){
    }

    public ModifyShareResponse(int errCode, long shareId, String imageUrl, String wording){
		this.errCode = errCode;
		this.shareId = shareId;
		this.imageUrl = imageUrl;
		this.wording = wording;
	}

	public int getErrCode(){
		return errCode;
	}

	public void setErrCode(int errCode){
		this.errCode = errCode;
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
    /**
     * Equal only when all four fields match.
     */
    public boolean equals(Object o){
        if (null == o){
            return false;
        }
        ModifyShareResponse other = (ModifyShareResponse)o;
        return JceUtil.equals(this.errCode, other.errCode) &&
                JceUtil.equals(this.shareId, other.shareId) &&
                JceUtil.equals(this.imageUrl, other.imageUrl) &&
                JceUtil.equals(this.wording, other.wording);
    }

    /**
     * Returns 0 for every instance after printing the trace of an exception it throws and catches
     * itself, so equal objects always share a hash.
     */
    public int hashCode(){
        int ret = 0;
        try{
            throw new Exception("Need define key first!");
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

  	/**
  	 * Shallow copy through Object.clone; the class implements Cloneable, so the catch branch is
  	 * not reached.
  	 */
  	public Object clone(){
    		Object o = null;
	  	try{
    			o = super.clone();
	  	}
	  	catch (CloneNotSupportedException e){
		    	assert false;
	  	}
	  	return o;
    }

	public void writeTo(JceOutputStream _os){
        _os.write(this.errCode, 0);
        _os.write(this.shareId, 1);
		// Strings are written only when non-null, while numeric tags 0 and 1 are always written.
		if (null != this.imageUrl){
            _os.write(this.imageUrl, 2);
        }
		if (null != this.wording){
            _os.write(this.wording, 3);
        }
	}

	public void readFrom(JceInputStream _is){
        this.errCode = _is.read(this.errCode, 0, true);
        // Current values act as defaults for absent optional numeric tags; the string reads take
        // no default.
        this.shareId = _is.read(this.shareId, 1, false);
        this.imageUrl = _is.readString(2, false);
        this.wording = _is.readString(3, false);
	}

    public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.shareId, "shareId");
		_ds.display(this.imageUrl, "imageUrl");
		_ds.display(this.wording, "wording");
	}

    /**
     * Puts a true flag after every field but the last, in the same order as writeTo.
     */
    public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.shareId, true);
		_ds.displaySimple(this.imageUrl, true);
		_ds.displaySimple(this.wording, false);
	}
}
