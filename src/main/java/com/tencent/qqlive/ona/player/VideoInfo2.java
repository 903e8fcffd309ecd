/*
 * Mutable video record identified by vid and pid. The public no-argument constructor leaves fields
 * at Java defaults, while createVideo and createVideoWithExtra fill empty-string and numeric
 * defaults. equals and hashCode use only pid and vid. mergeFrom, by contrast, matches on either id
 * and copies display and play fields from another record. cachedSource is static, so every
 * instance shares it.
 */
package com.tencent.qqlive.ona.player;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentItem;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

import java.util.ArrayList;

public class VideoInfo2 {
	private String vid;
	private String pid;
	private String cid;
	private int dataType;
	private boolean mute;
	private String imageUrl;
	private long timestamp;
	private String desc;
	private String tag;
	private String playUrl;
	private boolean playable;
	private int selectedIndex;
	private boolean selected;
	private boolean checked;
	private String label;
	private String title;
	private long position;
	private long duration;
	private boolean ready;
	private boolean offline;
	private boolean trailer;
	private boolean sticky;
	private String subText;
	private String subtitle;
	public String tip;
	private String groupId;
	private String cover;
	private boolean hidden;
	private Poster poster;
	private String extra;
	private Poster attachedPoster;
	
	private VideoItemData itemData;
	private VideoAttentItem attentItem;
	private String summary;
	private int pageIndex;
	private int pageCount;
	private int resultType;
	private String remark;
	private boolean pinned;
	/**
	 * Because this has an initializer, mergeable is true on both constructor paths.
	 */
	private boolean mergeable = true;
	private boolean loaded;
	/**
	 * Private, and called only by the two factories, which fix dataType to 2 or 3. Most strings
	 * become empty rather than null, pageIndex and pageCount become 1 and selectedIndex becomes
	 * -1. title, cover, summary and poster are not set and stay null.
	 */
	private VideoInfo2(String vid,
			String cid,
			int dataType,
			boolean mute,
			String imageUrl,
			long timestamp,
			String extra) {
		
		this.vid = vid;
		this.cid = cid;
		this.dataType = dataType;
		this.mute = mute;
		this.imageUrl = imageUrl;
		this.timestamp = timestamp;
		this.pid = "";
		this.pageIndex = 1;
		this.pageCount = 1;
		this.desc = "";
		this.tag = "";
		this.playUrl = "";
		this.playable = false;
		this.checked = false;
		this.selectedIndex = -1;
		this.label = "";
		this.position = 0L;
		this.duration = 0L;
		this.attentItem = null;
		this.attachedPoster = null;
		this.subtitle = "";
		this.tip = "";
		this.videoInfo = null;
		this.children = null;
		this.items = null;
		this.groupId = null;
		this.loaded = false;
		this.ready = false;
		this.remark = "";
		this.pinned = false;
		this.subText = "";
		this.sticky = false;
		this.itemData = null;
		this.extra = extra;
	}

	/**
	 * Leaves every field at Java defaults except mergeable: strings are null, and selectedIndex
	 * and pageIndex are 0, unlike the factory path.
	 */
	public VideoInfo2()
	{}
	
	public String getCover() {
		return cover;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Poster getPoster() {
		return poster;
	}

	public String getPid() {
		return pid;
	}
	
	public String getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public int getDataType() {
		return dataType;
	}

	public boolean getMute() {
		return mute;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getPageIndex() {
		return pageIndex;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getTag() {
		return tag;
	}
	public void setMute(final boolean mute) {
		this.mute = mute;
	}

	public void setPlayUrl(final String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayable(final boolean playable) {
		this.playable = playable;
	}

	public boolean hasPlayUrl() {
		// Needs both the playable flag and a non-empty URL; setting a URL alone is not enough.
		return playable && !TextUtils.isEmpty(playUrl);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getLabel() {
		return label;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSummary() {
		return summary;
	}

	public long getPosition() {
		return position;
	}

	public boolean getHidden() {
		return hidden;
	}
	
	/**
	 * Static, so setCachedSource on any instance changes what getCachedSource returns on every
	 * other instance.
	 */
	private static String cachedSource;

	public void setCachedSource(final String cachedSource) {
		VideoInfo2.cachedSource = cachedSource;
	}

	public String getCachedSource() {
		return cachedSource;
	}

	public Poster getAttachedPoster() {
		return attachedPoster;
	}

	public String getTitle() {
		return title;
	}

	public String getTip() {
		return tip;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getRemark() {
		return remark;
	}

	public boolean getReady() {
		return ready;
	}

	public boolean getTrailer() {
		return trailer;
	}

	public boolean getSticky() {
		return sticky;
	}

	public void setSticky(final boolean value) {
		sticky = value;
	}

	/** A sticky video stays in full view: the player may not collapse over it. */
	public boolean canCollapse() {
		return !sticky;
	}

	public int getResultType() {
		return resultType;
	}

	public boolean getOffline() {
		return offline;
	}

	public void setOffline(final boolean value) {
		offline = value;
	}

	public boolean getDownloadable() {
		return downloadable;
	}

	public void setDownloadable(final boolean value) {
		downloadable = value;
	}

	public VideoItemData getItemData() {
		return itemData;
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean hasDesc() {
		return !TextUtils.isEmpty(desc);
	}

	public boolean isSingleItem() {
		return getDataType() == 1;
	}

	public boolean hasId() {
		// Either id alone is enough; a record from the no-argument constructor has neither.
		return !TextUtils.isEmpty(vid) || !TextUtils.isEmpty(pid);
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public String toString() {
		// Prefers vid; with no vid it prints pid, which is null on the no-argument path.
		return !TextUtils.isEmpty(vid) ? "vid:" + vid : "pid:" + pid;
	}

	@Override
	public int hashCode() {
		// Combines pid and then vid with the multiplier 31, treating null as 0 to match equals.
		// With both ids null: 31 + 0 = 31, then 31 * 31 + 0 = 961.
		int result = 31 + ((pid == null) ? 0 : pid.hashCode());
		return 31 * result + ((vid == null) ? 0 : vid.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Exact class comparison, so an instance of a subclass never equals a plain VideoInfo2.
		if (getClass() != obj.getClass())
			return false;

		VideoInfo2 other = (VideoInfo2) obj;
		// Two null pids count as equal. Factory-built records all have an empty pid, so between
		// them equality comes down to vid.
		if (pid == null) {
			if (other.pid != null) {
				return false;
			}
		}
		else if (!pid.equals(other.pid)) {
			return false;
		}

		if (vid == null) {
			if (other.vid != null) {
				return false;
			}
		}
		else if (!vid.equals(other.vid)) {
			return false;
		}

		return true;
	}

	/**
	 * Uses dataType 2 and an empty extra; createVideoWithExtra differs only in using dataType 3
	 * and the given extra.
	 */
	public static VideoInfo2 createVideo(String vid, String cid, boolean mute, long timestamp, String imageUrl) {
		return new VideoInfo2(vid, cid, 2, mute, imageUrl, timestamp, "");
	}

	public static VideoInfo2 createVideoWithExtra(String vid, String cid, boolean mute, long timestamp, String imageUrl, String extra) {
		return new VideoInfo2(vid, cid, 3, mute, imageUrl, timestamp, extra);
	}

	public void setAttachedPoster(Poster attachedPoster) {
		this.attachedPoster = attachedPoster;
	}

	public boolean mergeFrom(final VideoInfo2 obj) {
		boolean result = false;
		// Matches when either vid or pid is equal, which is looser than equals, where both must be
		// equal. A null id on obj never matches, and neither does an empty pid.
		if (obj != null && ((obj.getVid() != null && obj.getVid().equals(this.vid)) || (!TextUtils.isEmpty(obj.getPid()) && obj.getPid().equals(this.pid)))) {
			// Overwrites unconditionally, so a null or empty value in obj replaces a filled one
			// here. The id fields, cid, dataType, mute, timestamp, title, selection and position
			// are left as they were.
			desc = obj.desc;
			tag = obj.tag;
			imageUrl = obj.imageUrl;
			// Copied by reference, so both records share the same children list afterward.
			children = obj.children;
			playUrl = obj.playUrl;
			playable = obj.playable;
			checked = obj.checked;
			attentItem = obj.attentItem;
			itemData = obj.itemData;
			attachedPoster = obj.attachedPoster;
			videoInfo = obj.videoInfo;
			ready = obj.ready;
			pinned = obj.pinned;
			remark = obj.remark;
			resultType = obj.resultType;
			pageCount = obj.pageCount;
			poster = obj.poster;
			result = true;
		}
		// A false result means no field was changed.
		return result;
	}

	public String getSnapshot() {
		return null;
	}
	
	private ArrayList items;
	private boolean downloadable;
	/**
	 * Set only to null by the private constructor and copied over by mergeFrom; no other shown
	 * code assigns it.
	 */
	private ArrayList children;
	private VideoDetail videoInfo;
}
