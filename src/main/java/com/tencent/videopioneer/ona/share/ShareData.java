/*
 * Mutable holder for everything one share needs (texts, URLs, pictures, bitmaps, flags and video
 * ids), passed between screens as a Parcelable. The five-string constructors turn null texts into
 * empty strings, while the setters store values as given. writeToParcel writes fields in a fixed
 * order that ShareDataCreator.readShareData reads back in the same order. sourceUrl and payType
 * are not written, so a rebuilt copy keeps their defaults. pictures holds Picture objects, which
 * getPicData turns into protocol PicData.
 */
package com.tencent.videopioneer.ona.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.jce.PicData;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareData implements Parcelable {

	private String title = "";						// 标题
	private String rawTitle = "";					// 原始标题
	private String summary = "";					// 摘要
	private String shareUrl = "";
	private String targetUrl = "";					// 被分享的URL
	/**
	 * Holds ShareData.Picture elements; getPicData and both share managers cast each element to
	 * Picture.
	 */
	private ArrayList pictures = new ArrayList();	// 分享的图片
	private ArrayList bitmaps = new ArrayList();	// 分享的Bitmap
	private boolean autoShare = false;
	private int iconRes = R.drawable.icon;			// 分享图标
	private String extraText = "";					// 额外文字
	private String extraUrl = "";					// 额外URL
	private int shareType = 0;					// 分享类型
	private Bitmap thumbnail;						// 缩略图
	private String linkUrl;							// 为空时使用标题
	private boolean hasExtra = false;
	private String sourceUrl;
	private String imageUrl;						// 指定的分享图片
	private String vid;								// 视频id
	private String cid;								// 专辑id
	private int payType = 0;						// 付费类型
	private boolean syncCircle = false;				// 同步到朋友圈
	
	public ShareData() {
	}

	public ShareData(String title, String summary, String shareUrl, String picUrl, String targetUrl) {
		this.title = (title == null) ? "" : title;
		// rawTitle keeps the argument exactly as passed, so a null title leaves title "" but
		// rawTitle null.
		this.rawTitle = title;
		this.summary = (summary == null) ? "" : summary;
		this.shareUrl = (shareUrl == null) ? "" : shareUrl;
		this.targetUrl = (targetUrl == null) ? "" : targetUrl;
		pictures = new ArrayList(); 
		// A non-empty picUrl becomes one Picture whose url and thumbUrl are the same string.
		if (!TextUtils.isEmpty(picUrl)) {
			pictures.add(new Picture(picUrl, picUrl));
		}		
	}

	public ShareData(String title, String summary, String shareUrl,	String picUrl, String targetUrl, Bitmap bitmap) {
		this(title, summary, shareUrl, picUrl, targetUrl);
		// The bitmap is appended as given, even when it is null.
		bitmaps.add(bitmap);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Also overwrites rawTitle; to keep a different raw value, call setRawTitle afterwards.
	 */
	public void setTitle(String title) {
		this.title = title;
		this.rawTitle = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/**
	 * Replaces the whole list with one Picture. A null or empty picUrl still adds an entry, whose
	 * getUrl returns "".
	 */
	public void setSinglePicture(String picUrl) {
		pictures = new ArrayList();
		Picture picture = new Picture(picUrl, picUrl);
		pictures.add(picture);
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this object.
	 */
	public ArrayList getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList pictures) {
		this.pictures = pictures;
	}

	public boolean isAutoShare() {
		return autoShare;
	}

	public void setAutoShare(boolean autoShare) {
		this.autoShare = autoShare;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getExtraText() {
		return extraText;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public String getExtraUrl() {
		return extraUrl;
	}

	public void setExtraUrl(String extraUrl) {
		this.extraUrl = extraUrl;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	/**
	 * Builds a fresh list with one PicData per Picture, in list order. It uses getUrl and
	 * getThumbUrl, so null fields arrive as their fallbacks.
	 */
	public ArrayList getPicData() {
		ArrayList picDatas = new ArrayList();
		Iterator iter = pictures.iterator();
		while(iter.hasNext()) {
			Picture picture = (Picture) iter.next();
			PicData picData = new PicData(picture.getUrl(), picture.getThumbUrl());			
			picDatas.add(picData);
		}
		return picDatas;
	}
	
	public ArrayList getBitmaps() {
		return bitmaps;
	}
	
	public void setBitmaps(ArrayList bitmaps) {
		this.bitmaps = bitmaps;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getLinkUrlOrTitle() {
		return TextUtils.isEmpty(linkUrl) ? title : linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getRawTitle() {
		return rawTitle;
	}

	public void setRawTitle(String rawTitle) {
		this.rawTitle = rawTitle;
	}
	
	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public int getPayType() {
		return payType;
	}

	public boolean canSyncCircle() {
		return syncCircle;
	}

	public void setSyncCircle(boolean syncCircle) {
		this.syncCircle = syncCircle;
	}

	public void setHasExtra(boolean hasExtra) {
		this.hasExtra = hasExtra;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format. Any field that is added, removed or reordered must be
		// matched in ShareDataCreator.readShareData, or every later field is read wrongly.
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(targetUrl);
		// writeList stores each Picture or Bitmap with its class name, so readArrayList can
		// rebuild it through that class's CREATOR.
		dest.writeList(pictures);
		dest.writeString(shareUrl);
		dest.writeInt(autoShare ? 1 : 0);
		dest.writeInt(iconRes);
		dest.writeString(extraText);
		dest.writeString(extraUrl);
		dest.writeInt(shareType);
		dest.writeList(bitmaps);
		// A null thumbnail is allowed; writeParcelable writes a null marker that reads back as
		// null.
		dest.writeParcelable(thumbnail, 0);
		dest.writeString(linkUrl);
		dest.writeString(rawTitle);
		dest.writeInt(hasExtra ? 1 : 0);
		dest.writeString(imageUrl);
		dest.writeString(vid);
		dest.writeString(cid);
		dest.writeInt(syncCircle ? 1 : 0);
	}
	
	public static final Parcelable.Creator CREATOR = new ShareDataCreator();
	
	public static class Picture implements Parcelable {

		private final String url;
		private final String thumbUrl;
		
		public Picture(String url, String thumbUrl) {
			this.url = url;
			this.thumbUrl = thumbUrl;
		}

		public String getUrl() {
			// getUrl never returns null, and getThumbUrl falls back to getUrl when thumbUrl is
			// null or empty. So Picture(null, null) yields "" for both.
			return (url == null) ? "" : url;
		}
		
		public String getThumbUrl() {
			return TextUtils.isEmpty(thumbUrl) ? getUrl() : thumbUrl;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The raw fields are written, nulls included; PictureCreator reads url and then
			// thumbUrl in this order.
			dest.writeString(url);
			dest.writeString(thumbUrl);
		}
		
		public static final Parcelable.Creator CREATOR = new PictureCreator();
		
	}
}
