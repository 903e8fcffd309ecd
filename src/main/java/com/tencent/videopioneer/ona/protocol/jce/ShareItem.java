package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * All four fields are optional. Each is skipped on write when null and read with false, so an item
 * with every field null writes nothing.
 */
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

	public void writeTo(d jceoutputstream) {
		if (shareUrl != null) {
			jceoutputstream.a(shareUrl, 0);
		}
		if (shareTitle != null) {
			jceoutputstream.a(shareTitle, 1);
		}
		if (shareSubtitle != null) {
			jceoutputstream.a(shareSubtitle, 2);
		}
		if (shareImgUrl != null) {
			jceoutputstream.a(shareImgUrl, 3);
		}
	}

	public void readFrom(c_2 jceinputstream) {
		shareUrl = jceinputstream.a(0, false);
		shareTitle = jceinputstream.a(1, false);
		shareSubtitle = jceinputstream.a(2, false);
		shareImgUrl = jceinputstream.a(3, false);
	}

}
