/*
 * Encodes a bullet-comment batch reply: a required error code and next-fetch duration, an optional
 * list of comments, and optional last-timestamp, loop-interval and continue-flag values. writeTo
 * skips only a null list. readFrom uses a lazily built static list holding one DMComment as the
 * element template.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class DMCommentListResponse extends JceStruct  {

	/**
	* 返回码(0表示OK,其他表示不OK)
	*/
	public int	errCode				= 0;
	
	/**
	* 客户端下次从后台取弹幕的时间长度
	*/
	public int	dwNextTimeDur				= 0;
	
	/**
	* 一次请求返回的弹幕列表
	*/
	public ArrayList	commentList				= null;
	
	/**
	* 已读取到的评论的截止时间戳
	*/
	public long	ddwLastStamp				= 0L;
	
	/**
	* 广告循环播放间隔
	*/
	public int	dwLoopInterval				= 0;
	
	/**
	* 1为继续,0为终止
	*/
	public int	bContinued				= 0;

	public DMCommentListResponse() {
	}

	public DMCommentListResponse(
			int errCode,
			int dwNextTimeDur,
			ArrayList commentList,
			long ddwLastStamp,
			int dwLoopInterval,
			int bContinued
		) {
		this.errCode = errCode;
		this.dwNextTimeDur = dwNextTimeDur;
		this.commentList = commentList;
		this.ddwLastStamp = ddwLastStamp;
		this.dwLoopInterval = dwLoopInterval;
		this.bContinued = bContinued;
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(dwNextTimeDur, 1);
		// Only the list can be null, so it is the only guarded write; the numeric fields after it
		// always go out.
		if (null != commentList) {
			_os.write(commentList, 2);
		}
		_os.write(ddwLastStamp, 3);
		_os.write(dwLoopInterval, 4);
		_os.write(bContinued, 5);
	}

	/**
	 * Class-wide template; its one DMComment tells the reader the element type for tag 2.
	 */
	static ArrayList cache_commentList;

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.dwNextTimeDur = _is.read(this.dwNextTimeDur, 1, true);
		if (null == cache_commentList) {
			cache_commentList = new ArrayList();
			DMComment _tmp_element0 = new DMComment();
			cache_commentList.add(_tmp_element0);
		}
		// An optional list, so a reply with no comments can leave tag 2 out and still decode.
		this.commentList = (ArrayList) _is.read((Object) cache_commentList, 2, false);
		// For each optional number the current field value is the fallback, so a fresh object
		// keeps 0 when the tag is missing.
		this.ddwLastStamp = _is.read(this.ddwLastStamp, 3, false);
		this.dwLoopInterval = _is.read(this.dwLoopInterval, 4, false);
		this.bContinued = _is.read(this.bContinued, 5, false);
	}
}
