package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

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




	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		DeleteUserSessResponse t = (DeleteUserSessResponse) o;
		return (
		e.a(this.errCode, t.errCode) && 
		e.a(this.ddwFromUin, t.ddwFromUin) && 
		e.a(this.ddwPeerUin, t.ddwPeerUin) && 
		e.a(this.cReqType, t.cReqType) && 
		e.a(this.mapExtInfo, t.mapExtInfo) );
	}	
	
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
	 * Numbers here are one higher than in DeleteUserSessRequest because errCode takes 0. Field
	 * code copied between the two needs renumbering, and readFrom must use the same numbers.
	 */
	public void writeTo(d _os) {
		_os.a(errCode, 0);
		_os.a(ddwFromUin, 1);
		_os.a(ddwPeerUin, 2);
		_os.b(cReqType, 3);
		// mapExtInfo is the only field skipped when null, which matches the false passed for
		// number 4 in readFrom.
		if (null != mapExtInfo) {
			_os.a(mapExtInfo, 4);
		}
	}

	/**
	 * Built once on the first readFrom and shared by all instances. It holds one entry with an
	 * Integer key and a String value, and is passed in for number 4.
	 */
	static Map cache_mapExtInfo;

	public void readFrom(c _is) {
		this.errCode = _is.a(this.errCode, 0, true);
		this.ddwFromUin = _is.a(this.ddwFromUin, 1, true);
		this.ddwPeerUin = _is.a(this.ddwPeerUin, 2, true);
		this.cReqType = _is.a(this.cReqType, 3, true);
		if (null == cache_mapExtInfo) {
			cache_mapExtInfo = new HashMap();
			cache_mapExtInfo.put(Integer.valueOf(0), "");
		}
		this.mapExtInfo = (Map) _is.a((Object) cache_mapExtInfo, 4, false);
	}
	
	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, "errCode");
		_ds.a(ddwFromUin, "ddwFromUin");
		_ds.a(ddwPeerUin, "ddwPeerUin");
		_ds.a(cReqType, "cReqType");
		_ds.a(mapExtInfo, "mapExtInfo");
	}


	/**
	 * Only the last field, mapExtInfo, is passed false; a new last field would take that role.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, true);
		_ds.a(ddwFromUin, true);
		_ds.a(ddwPeerUin, true);
		_ds.a(cReqType, true);
		_ds.a(mapExtInfo, false);
	}


	/**
	 *  @brief 没有定义key,打印异常并返回0
	 */
	public int hashCode(){
		// A constant 0 keeps hashCode consistent with equals for any field values, and each call
		// prints a stack trace.
		try{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

}
