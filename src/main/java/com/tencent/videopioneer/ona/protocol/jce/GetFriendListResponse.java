/*
 * Returns a person's friends together with two share items, serialized in JCE form. errCode at tag
 * 0 and friendsList at tag 1 are read as required. The share items at tags 2 and 3 are optional
 * and are written only when non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;

public final class GetFriendListResponse extends JceStruct {

	public int errCode = 0;
	public ArrayList friendsList = null;
	public ShareItem wxShareInfo;
	public ShareItem qqShareInfo;

	public GetFriendListResponse() {
	}

	public GetFriendListResponse(int errCode, ArrayList friendsList, ShareItem wxShareInfo, ShareItem qqShareInfo) {
		this.errCode = errCode;
		this.friendsList = friendsList;
		this.wxShareInfo = wxShareInfo;
		this.qqShareInfo = qqShareInfo;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		if (friendsList != null) {
			jceOutputStream.write(friendsList, 1);
		}
		if (wxShareInfo != null) {
			jceOutputStream.write(wxShareInfo, 2);
		}
		if (qqShareInfo != null) {
			jceOutputStream.write(qqShareInfo, 3);
		}
	}

	static ArrayList cache_friendsList;
	static ShareItem cache_qqShareInfo;
	static ShareItem cache_wxShareInfo;

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		// A one-element list holding a PersonalInfo serves as the element-type template for tag 1;
		// like the ShareItem templates below, it is made on the first readFrom and shared by all
		// instances through a static field.
		if (cache_friendsList == null) {
			cache_friendsList = new ArrayList();
			PersonalInfo personalInfo = new PersonalInfo();
			cache_friendsList.add(personalInfo);
		}
		friendsList = (ArrayList) jceInputStream.read((Object) cache_friendsList, 1, true);
		if (cache_wxShareInfo == null) {
			cache_wxShareInfo = new ShareItem();
		}
		wxShareInfo = (ShareItem) jceInputStream.read(cache_wxShareInfo, 2, false);
		if (cache_qqShareInfo == null) {
			cache_qqShareInfo = new ShareItem();
		}
		qqShareInfo= (ShareItem) jceInputStream.read(cache_qqShareInfo, 3, false);
	}
}
