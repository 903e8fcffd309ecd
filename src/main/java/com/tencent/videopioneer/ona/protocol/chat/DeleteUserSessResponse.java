/*
 * Encodes the reply to a session-delete request as a JCE struct: an error code under tag 0, then
 * the same two accounts, request-type byte and optional extension map under tags 1 to 4. writeTo
 * always emits the four scalars and emits the map only when it is non-null. readFrom reads the
 * scalars as required and the map as optional, passing in a lazily built class-wide sample map as
 * its template. equals, clone and the display methods cover all five fields.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除用户会话响应
 */
public final class DeleteUserSessResponse extends JceStruct implements Cloneable {

	/**
	* 错误码
	*/
	public int	errCode				= 0;
	
	/**
	* 发起删除的用户帐号。可以是扣扣号、微信号等用户唯一标识
	*/
	public long	ddwFromUin				= 0L;
	
	/**
	* 会话对端帐号。可以是扣扣号、微信号等用户唯一标识
	*/
	public long	ddwPeerUin				= 0L;
	
	/**
	* 请求类型: 0 单向删除, 1 双向删除
	*/
	public byte	cReqType				= 0;
	
	/**
	* 扩展字段
	*/
	public Map	mapExtInfo				= null;
	public String className() {
		return "chat.DeleteUserSessResponse";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.chat.DeleteUserSessResponse";
	}
	public DeleteUserSessResponse() {
	}

	public DeleteUserSessResponse(
			int errCode,
			long ddwFromUin,
			long ddwPeerUin,
			byte cReqType,
			Map mapExtInfo
		) {
		this.errCode = errCode;
		this.ddwFromUin = ddwFromUin;
		this.ddwPeerUin = ddwPeerUin;
		this.cReqType = cReqType;
		this.mapExtInfo = mapExtInfo;
	}

	  
	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	  
	public long getDdwFromUin() {
		return ddwFromUin;
	}

	public void setDdwFromUin(long ddwFromUin) {
		this.ddwFromUin = ddwFromUin;
	}

	  
	public long getDdwPeerUin() {
		return ddwPeerUin;
	}

	public void setDdwPeerUin(long ddwPeerUin) {
		this.ddwPeerUin = ddwPeerUin;
	}

	  
	public byte getCReqType() {
		return cReqType;
	}

	public void setCReqType(byte cReqType) {
		this.cReqType = cReqType;
	}

	  
	public Map getMapExtInfo() {
		return mapExtInfo;
	}

	public void setMapExtInfo(Map mapExtInfo) {
		this.mapExtInfo = mapExtInfo;
	}




	/**
	 * Equality needs all five fields to match under JceUtil.equals, the error code included.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		DeleteUserSessResponse t = (DeleteUserSessResponse) o;
		return (
		JceUtil.equals(this.errCode, t.errCode) && 
		JceUtil.equals(this.ddwFromUin, t.ddwFromUin) && 
		JceUtil.equals(this.ddwPeerUin, t.ddwPeerUin) && 
		JceUtil.equals(this.cReqType, t.cReqType) && 
		JceUtil.equals(this.mapExtInfo, t.mapExtInfo) );
	}	
	
	/**
	 * Shallow copy: the clone shares its mapExtInfo object with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	/**
	 * Each field this struct shares with DeleteUserSessRequest sits one tag higher here, because
	 * errCode takes tag 0, so tag numbers cannot be copied from one class to the other.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(ddwFromUin, 1);
		_os.write(ddwPeerUin, 2);
		_os.write(cReqType, 3);
		// Skipping a null map leaves tag 4 absent, which readFrom accepts since that tag is
		// optional.
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 4);
		}
	}

	/**
	 * Separate from the request's cache; its single Integer-to-String entry tells the reader which
	 * key and value types to expect at tag 4.
	 */
	static Map cache_mapExtInfo;

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.ddwFromUin = _is.read(this.ddwFromUin, 1, true);
		this.ddwPeerUin = _is.read(this.ddwPeerUin, 2, true);
		this.cReqType = _is.read(this.cReqType, 3, true);
		// Built on the first readFrom call and reused afterwards.
		if (null == cache_mapExtInfo) {
			cache_mapExtInfo = new HashMap();
			cache_mapExtInfo.put(Integer.valueOf(0), "");
		}
		// Optional read; the result replaces any map this instance held before.
		this.mapExtInfo = (Map) _is.read((Object) cache_mapExtInfo, 4, false);
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(ddwFromUin, "ddwFromUin");
		_ds.display(ddwPeerUin, "ddwPeerUin");
		_ds.display(cReqType, "cReqType");
		_ds.display(mapExtInfo, "mapExtInfo");
	}


	/**
	 * The separator flag is false only for the last field, the map.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(ddwFromUin, true);
		_ds.displaySimple(ddwPeerUin, true);
		_ds.displaySimple(cReqType, true);
		_ds.displaySimple(mapExtInfo, false);
	}


	/**
	 *  @brief 没有定义key,打印异常并返回0
	 */
	public int hashCode(){
		try{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

}
