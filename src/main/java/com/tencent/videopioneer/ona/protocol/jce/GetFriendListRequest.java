package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class GetFriendListRequest extends JceStruct {

	/**
	 * Has no initializer, so it starts at 0 like any long field. Both fields are always written
	 * and are read with true.
	 */
	public long personId;
	public int friendType = 0;

	public GetFriendListRequest() {
	}

	public GetFriendListRequest(long personId, int friendType) {
		this.personId = personId;
		this.friendType = friendType;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(d jceOutputStream) {
		jceOutputStream.a(personId, 0);
		jceOutputStream.a(friendType, 1);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(c_2 jceInputStream) {
		personId = jceInputStream.a(personId, 0, true);
		friendType = jceInputStream.a(friendType, 1, true);
	}
}
