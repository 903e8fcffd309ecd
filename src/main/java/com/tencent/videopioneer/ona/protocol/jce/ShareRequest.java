/*
 * Share request in Jce form: the destination code at required tag 0, then a token, text fields, a
 * url, a PicData image list, video ids and a pay type at tags 1 to 10. writeTo skips any null
 * string or list, while dest and payType are primitives written every time. readFrom decodes in
 * ascending tag order and treats every tag except 0 as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class ShareRequest extends JceStruct {
	public int dest = 0; // 分享目的地，011：QQ ，012：QQ空间/QZ
						 //api，013：微信好友/WX，014：微信朋友圈，015：新浪微博/SINA，016：腾讯微博/TC，017：备用4，018:新浪微博（吐槽页）,019:易信,020:来往。
	public String sinaAccessToken = ""; // step1：REST
								// API的授权，获取sina_access_token
	public String title = ""; // 标题：对应新浪微博中的用户昵称
	public String summary = ""; // 摘要
	public String content = ""; // 信息内容
	public String contentTail = ""; // 信息内容尾部
	public String url = ""; // 链接地址
	public ArrayList<PicData> imgUrls = null; // 图片列表，注意图片列表中不带有充值角标。
	public String vid = ""; // 视频VID
	public String cid = ""; // 视频CID
	public int payType = 0; //0: 免费,1:会员观看,2: 单点付费

	public ShareRequest() {
	}

	public ShareRequest(int dest, String sinaAccessToken, String title, String summary, String content, String contentTail, String url,
			ArrayList<PicData> imgUrls, String vid, String cid, int payType) {
		this.dest = dest;
		this.sinaAccessToken = sinaAccessToken;
		this.title = title;
		this.summary = summary;
		this.content = content;
		this.contentTail = contentTail;
		this.url = url;
		this.imgUrls = imgUrls;
		this.vid = vid;
		this.cid = cid;
		this.payType = payType;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(dest, 0);
		if (sinaAccessToken != null) {
			jceoutputstream.write(sinaAccessToken, 1);
		}
		if (title != null) {
			jceoutputstream.write(title, 2);
		}
		if (summary != null) {
			jceoutputstream.write(summary, 3);
		}
		if (content != null) {
			jceoutputstream.write(content, 4);
		}
		if (contentTail != null) {
			jceoutputstream.write(contentTail, 5);
		}
		if (url != null) {
			jceoutputstream.write(url, 6);
		}
		if (imgUrls != null) {
			jceoutputstream.write(imgUrls, 7);
		}
		if (vid != null) {
			jceoutputstream.write(vid, 8);
		}
		if (cid != null) {
			jceoutputstream.write(cid, 9);
		}
		// payType is always written, even though readFrom reads tag 10 as optional.
		jceoutputstream.write(payType, 10);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Decoding fails if tag 0 is absent, since dest is the only required field.
		dest = jceinputstream.read(dest, 0, true);
		sinaAccessToken = jceinputstream.readString(1, false);
		title = jceinputstream.readString(2, false);
		summary = jceinputstream.readString(3, false);
		content = jceinputstream.readString(4, false);
		contentTail = jceinputstream.readString(5, false);
		url = jceinputstream.readString(6, false);
		// Java erases the list's element type, so the static prototype carries one sample PicData
		// that tells the stream how to decode each entry at tag 7. It is created on the first
		// readFrom call and shared by all instances.
		if (cache_imgUrls == null) {
			cache_imgUrls = new ArrayList<PicData>();
			PicData cachevalue0 = new PicData();
			cache_imgUrls.add(cachevalue0);
		}
		imgUrls = (ArrayList<PicData>) jceinputstream.read((Object) cache_imgUrls, 7, false);
		vid = jceinputstream.readString(8, false);
		cid = jceinputstream.readString(9, false);
		payType = jceinputstream.read(payType, 10, false);
	}

	/**
	 * Shared across every ShareRequest; only readFrom touches it.
	 */
	static ArrayList<PicData> cache_imgUrls;

}
