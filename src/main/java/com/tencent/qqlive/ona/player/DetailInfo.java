/*
 * Holds a detail page's list description: which video list and cover keys, source options, circle
 * key and inline items it carries, plus a layout (grid or list) and a text type fixed at
 * construction. The first three constructors derive both from a numeric list type in the same way,
 * while the fourth takes them as given. hasModel and canWriteCircle read the stored keys to tell
 * callers whether list data exists and whether circle writing is possible.
 */
package com.tencent.qqlive.ona.player;

import android.text.TextUtils;

import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.ona.protocol.jce.KVItem;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

import java.util.List;

public class DetailInfo {

	/**
	 * List-type codes: constructors compare the incoming type against these, and textType also
	 * stores one of them, not always the one passed in.
	 */
	public static final int VIDEO_LIST_TYPE_RECOMMEND = 1;
	public static final int VIDEO_LIST_TYPE_EPISODE = 2;
	public static final int VIDEO_LIST_TYPE_VARITY = 3;
	public static final int VIDEO_LIST_TYPE_WATCHING = 4;

	public static final int UI_TYPE_GRID = 1;
	public static final int UI_TYPE_LIST = 2;

	private final String vid;
	private final String cid;
	private final String lid;
	private final String videoListKey;
	private final String coverListKey;
	private final int uiType;
	private final List<KVItem> sources;
	private final String selectedSourceKey;
	private final String circleDataKey;
	private final int textType;
	private final String title;
	private final List<VideoItemData> videoItemDatas;
	private final List<KVItem> payToasts;

	/**
	 * Inline-item variant with every key empty; since coverListKey is "" before the branch, a type
	 * below 2 always ends as list layout with text type 4.
	 */
	DetailInfo(int type, String circleDataKey, String title,
			List<VideoItemData> videoItemDatas) {
		super();
		this.vid = "";
		this.cid = "";
		this.lid = "";
		this.videoListKey = "";
		this.coverListKey = "";
		this.sources = null;
		this.selectedSourceKey = "";
		this.circleDataKey = circleDataKey;
		this.title = title;
		this.videoItemDatas = videoItemDatas;
		payToasts = null;

		// Type 3 or above gives list and text type 1, exactly 2 gives grid and text type 2,
		// anything lower gives list and text type 3 with a cover key or 4 without; e.g. type 1
		// with coverListKey "x" gives list with 3.
		if (type >= VIDEO_LIST_TYPE_VARITY) {
			this.uiType = UI_TYPE_LIST;
			this.textType = VIDEO_LIST_TYPE_RECOMMEND;
		} else {
			if (type == VIDEO_LIST_TYPE_EPISODE) {
				uiType = UI_TYPE_GRID;
				textType = VIDEO_LIST_TYPE_EPISODE;
			} else {
				this.uiType = UI_TYPE_LIST;
				if (hasCoverData()) {
					textType = VIDEO_LIST_TYPE_VARITY;
				} else {
					this.textType = VIDEO_LIST_TYPE_WATCHING;
				}
			}
		}
	}

	/**
	 * coverListKey is assigned before the type branch, so hasCoverData sees the value passed in.
	 */
	DetailInfo(String vid, String cid, String lid, String videoListKey,
			String coverListKey, int type, List<KVItem> sources,
			String selectedSourceKey, String circleDataKey) {
		super();
		this.vid = vid;
		this.cid = cid;
		this.lid = lid;
		this.videoListKey = videoListKey;
		this.coverListKey = coverListKey;
		this.sources = sources;
		this.selectedSourceKey = selectedSourceKey;
		this.circleDataKey = circleDataKey;
		this.title = "";
		this.videoItemDatas = null;
		this.payToasts = null;

		if (type >= VIDEO_LIST_TYPE_VARITY) {
			this.uiType = UI_TYPE_LIST;
			this.textType = VIDEO_LIST_TYPE_RECOMMEND;
		} else {
			if (type == VIDEO_LIST_TYPE_EPISODE) {
				uiType = UI_TYPE_GRID;
				textType = VIDEO_LIST_TYPE_EPISODE;
			} else {
				this.uiType = UI_TYPE_LIST;
				if (hasCoverData()) {
					textType = VIDEO_LIST_TYPE_VARITY;
				} else {
					this.textType = VIDEO_LIST_TYPE_WATCHING;
				}
			}
		}
	}
	
	/**
	 * Same mapping as the key-based constructor above, additionally keeping the pay toast items.
	 */
	DetailInfo(String vid, String cid, String lid, String videoListKey,
			String coverListKey, int type, List<KVItem> sources,
			String selectedSourceKey, String circleDataKey, List<KVItem> payToasts) {
		super();
		this.vid = vid;
		this.cid = cid;
		this.lid = lid;
		this.videoListKey = videoListKey;
		this.coverListKey = coverListKey;
		this.sources = sources;
		this.selectedSourceKey = selectedSourceKey;
		this.circleDataKey = circleDataKey;
		this.title = "";
		this.videoItemDatas = null;
		this.payToasts = payToasts;
		
		if (type >= VIDEO_LIST_TYPE_VARITY) {
			this.uiType = UI_TYPE_LIST;
			this.textType = VIDEO_LIST_TYPE_RECOMMEND;
		} else {
			if (type == VIDEO_LIST_TYPE_EPISODE) {
				uiType = UI_TYPE_GRID;
				textType = VIDEO_LIST_TYPE_EPISODE;
			} else {
				this.uiType = UI_TYPE_LIST;
				if (hasCoverData()) {
					textType = VIDEO_LIST_TYPE_VARITY;
				} else {
					this.textType = VIDEO_LIST_TYPE_WATCHING;
				}
			}
		}
	}

	/**
	 * Skips the type mapping: layout comes from the flag and text type is stored as passed.
	 */
	DetailInfo(List<VideoItemData> videoItemDatas, boolean isListUI,
			int uiTextType) {
		super();
		this.vid = "";
		this.cid = "";
		this.lid = "";
		this.videoListKey = "";
		this.coverListKey = "";
		this.sources = null;
		this.selectedSourceKey = "";
		this.circleDataKey = "";
		this.title = "";
		this.videoItemDatas = videoItemDatas;
		this.payToasts = null;

		this.uiType = isListUI ? DetailInfo.UI_TYPE_LIST
				: DetailInfo.UI_TYPE_GRID;
		
		this.textType = uiTextType;
	}

	public boolean isGridType() {

		return (uiType == UI_TYPE_GRID);
	}

	private boolean hasCoverData() {

		return !TextUtils.isEmpty(coverListKey);
	}

	/**
	 * A grid is filled only from a video list key or inline items, while a list also accepts a
	 * cover list key; a list with only coverListKey set returns true, a grid with the same data
	 * false.
	 */
	public boolean hasModel() {
		if (isGridType()) {
			return !TextUtils.isEmpty(videoListKey)
					|| !Utils.isEmpty(getVideoItemDatas());
		} else {
			return !TextUtils.isEmpty(videoListKey)
					|| !TextUtils.isEmpty(coverListKey)
					|| !Utils.isEmpty(getVideoItemDatas());
		}

	}

	public int getTextType() {
		return textType;
	}

	public String getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public String getLid() {
		return lid;
	}

	public String getVideoListKey() {
		return videoListKey;
	}

	public String getCoverListKey() {
		return coverListKey;
	}

	public int getUiType() {
		return uiType;
	}

	public List<KVItem> getSources() {
		return sources;
	}

	public String getSelectedSourceKey() {
		return selectedSourceKey;
	}

	public String getCircleDataKey() {
		return circleDataKey;
	}

	public String getTitle() {
		return title;
	}

	public List<VideoItemData> getVideoItemDatas() {
		return videoItemDatas;
	}

	/**
	 * Needs a circle data key plus a non-empty title or a supplied VideoInfo; title is non-empty
	 * only through the first constructor.
	 */
	public boolean canWriteCircle(VideoInfo videoInfo) {
		return !TextUtils.isEmpty(circleDataKey)
				&& (!TextUtils.isEmpty(title) || videoInfo != null);
	}

	public List<KVItem> getPayToasts() {
		return payToasts;
	}

}
