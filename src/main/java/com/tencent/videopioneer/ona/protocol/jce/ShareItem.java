/*
 * Share card data in Jce form: url, title, subtitle and image url as strings at tags 0 to 3. Every
 * tag is optional on read and every field is skipped on write while null, so an item whose fields
 * are all null encodes to no tags.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ShareItem extends JceStruct {
	public String shareUrl = "";
	public String shareTitle = "";
	public String shareSubtitle = "";
	public String shareImgUrl = "";

	public ShareItem() {
	}

	public ShareItem(String shareUrl, String shareTitle, String shareSubtitle, String shareImgUrl) {
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareSubtitle = shareSubtitle;
		this.shareImgUrl = shareImgUrl;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		if (shareUrl != null) {
			jceoutputstream.write(shareUrl, 0);
		}
		if (shareTitle != null) {
			jceoutputstream.write(shareTitle, 1);
		}
		if (shareSubtitle != null) {
			jceoutputstream.write(shareSubtitle, 2);
		}
		if (shareImgUrl != null) {
			jceoutputstream.write(shareImgUrl, 3);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Reads follow the same ascending tag order as writeTo.
		shareUrl = jceinputstream.readString(0, false);
		shareTitle = jceinputstream.readString(1, false);
		shareSubtitle = jceinputstream.readString(2, false);
		shareImgUrl = jceinputstream.readString(3, false);
	}

}
