/*
 * Requests the friend list of one person in JCE form, with personId under tag 0 and friendType
 * under tag 1. Both fields are always written and both are required when read, so a stream lacking
 * either fails to parse.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetFriendListRequest extends JceStruct {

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
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(personId, 0);
		jceOutputStream.write(friendType, 1);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		personId = jceInputStream.read(personId, 0, true);
		friendType = jceInputStream.read(friendType, 1, true);
	}
}
