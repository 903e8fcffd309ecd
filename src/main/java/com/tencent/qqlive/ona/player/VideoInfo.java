/*
 * Holds the identity and display data of one video for the player: VOD items are keyed by vid/cid
 * and live items by pid. Static makeVideoInfo factories pick a private constructor that fixes
 * playType: 2 for the VOD paths and 1 for the live paths. The remaining fields get defaults,
 * either empty strings or null. equals and hashCode look only at pid and vid. update lets a later
 * instance with the same vid or pid refresh the content fields in place. Setters mutate the object
 * after construction.
 */
package com.tencent.qqlive.ona.player;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.jce.ActorInfo;
import com.tencent.videopioneer.ona.protocol.jce.MarkLabel;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentItem;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

import java.util.ArrayList;

/**
 * 封装当前正在播放的视频的信息.<br>
 */
public class VideoInfo {

	/**
	 * Leaves every field at its Java default (null strings, 0, false), except
	 * isNotStroeWatchedHistory, whose initializer makes it true; isValid() stays false until
	 * setVid is called, because pid has no setter.
	 */
	public VideoInfo() {
	}

	private VideoInfo(String vid, String cid, String title, int playType, boolean isAutoPlay, long skipStart, String wantedDefinition) {
		this.vid = vid;
		this.cid = cid;
		this.playType = playType;
		this.isAutoPlay = isAutoPlay;
		this.skipStart = skipStart;
		
		// pid becomes "" here, not null, and equals treats the two as different: this object and a
		// no-arg instance with the same vid are not equal.
		pid = "";
		playCopyRight = 1;
		downloadCopyRight = 1;
		this.title = title;
		nextVid = "";
		nextCid = "";
		bulletid = "";
		hasBullet = false;
		isBulletOpen = false;
		payState = 8;
		lid = "";
		videoSkipStart = 0;
		videoSkipEnd = 0;
		this.wantedDefinition = wantedDefinition;
		videoAttentItem = null;
		poster = null;
		webUrl = "";
		horizontalPosterImgUrl = "";
		shareInfo = null;
		titleMarkLabelList = null;
		giftActorInfo = null;
		liveDataKey = null;
		hasGift = false;
		hasInteract = false;
		shareKey = "";
		isTrailor = false;
		actionUrl = "";
		isPlayed = false;
		videoItemData = null;
	}
	
	/**
	 * Package-private VOD factory that passes playType 2 and the caller's wanted definition.
	 */
	static VideoInfo makeVideoInfo(String vid, String cid, String title, boolean isAutoPlay, long skipStart, String wantedDefinition){
		return new VideoInfo(vid, cid, title, 2, isAutoPlay, skipStart, wantedDefinition);
	}

	/**
	 * Public VOD factory that takes title last and passes a null wanted definition; its parameter
	 * types differ from the other six-argument overload, so Java picks between them by types
	 * alone.
	 */
	public static VideoInfo makeVideoInfo(String vid, String cid, boolean isAutoPlay, long skipStart, String title){
		return new VideoInfo(vid, cid, title, 2, isAutoPlay, skipStart, null);
	}
	
	
	/**
	 * Full VOD constructor: playType is forced to 2 whatever the caller intends. programid is
	 * never set, and gift and live-data fields are cleared. Note that ShareInfo is built with the
	 * image URL before the page URL, the reverse of this parameter list.
	 */
	private VideoInfo(String vid, String cid, boolean isAutoPlay, int playCopyRight, int downloadCopyRight, String title, String nextVid, String nextCid,
						String bulletid, boolean hasBullet, boolean isBulletOpen, int payState, String lid,
						long skipStart, long videoSkipStart, long videoSkipEnd, String wantedDefinition, VideoAttentItem videoAttentItem,
						Poster poster, String webUrl, String horizontalPosterImgUrl, String shareTitle, String shareSubTitle, String shareUrl,
						String shareImgUrl, ArrayList<MarkLabel> titleMarkLabelList,boolean hasInteract,
						String shareKey,boolean isTrailor,VideoItemData videoItemData, boolean isNotStroeWatchedHistory, Poster watchRecordPoster) {
		super();
		this.vid = vid;
		this.cid = cid;
		pid = "";
		// 点播
		playType = 2;
		this.isAutoPlay = isAutoPlay;
		this.playCopyRight = playCopyRight;
		this.downloadCopyRight = downloadCopyRight;
		this.title = title;
		this.nextVid = nextVid;
		this.nextCid = nextCid;
		this.bulletid = bulletid;
		this.hasBullet = hasBullet;
		this.isBulletOpen = isBulletOpen;
		this.payState = payState;
		this.lid = lid;
		this.skipStart = skipStart;
		this.videoSkipStart = videoSkipStart;
		this.videoSkipEnd = videoSkipEnd;
		this.wantedDefinition = wantedDefinition;
		this.videoAttentItem = videoAttentItem;
		this.poster = poster;
		this.webUrl = webUrl;
		this.horizontalPosterImgUrl = horizontalPosterImgUrl;
		// Unlike the short constructors, shareInfo is always a new non-null object here, even when
		// all four share strings are null.
		shareInfo = new ShareInfo(shareTitle, shareSubTitle, shareImgUrl, shareUrl);
		this.titleMarkLabelList = titleMarkLabelList;
		giftActorInfo = null;
		liveDataKey = null;
		hasGift = false;
		this.hasInteract = hasInteract;
		this.shareKey = shareKey;
		this.isTrailor = isTrailor;
		actionUrl = "";
		isPlayed = false;
		this.videoItemData = videoItemData;
		this.isNotStroeWatchedHistory = isNotStroeWatchedHistory;
		this.watchRecordPoster = watchRecordPoster;
	}	
	
	
	/**
	 * Minimal pid-only constructor: vid and cid are "", so toString prints "pid:..." and isValid
	 * depends on pid alone. Unlike the VOD paths, liveDataKey is "" and horizontalPosterImgUrl is
	 * null. isAutoPlay is forced true and downloadCopyRight is 0.
	 */
	private VideoInfo(String pid, int playType, String actionUrl) {
		super();
		vid = "";
		cid = "";
		this.pid = pid;
		this.playType = playType;
		isAutoPlay = true;
		playCopyRight = 1;
		downloadCopyRight = 0;		
		title = "";
		nextVid = "";
		nextCid = "";
		bulletid = "";
		hasBullet = false;
		isBulletOpen = false;
		payState = 8;
		lid = "";
		skipStart = 0;
		videoSkipStart = 0;
		videoSkipEnd = 0;
		videoAttentItem = null;
		poster = null;
		webUrl = "";
		horizontalPosterImgUrl = null;
		shareInfo = null;
		titleMarkLabelList = null;
		giftActorInfo = null;
		liveDataKey = "";
		hasGift = false;
		hasInteract = false;
		shareKey = "";
		isTrailor = false;
		this.actionUrl = actionUrl;
		isPlayed = false;
		videoItemData = null;
	}

	/**
	 * Forwards every argument to the full VOD constructor in the same order, so adding a field
	 * means changing both signatures in step.
	 */
	static VideoInfo makeVideoInfo(String vid, String cid, boolean isAutoPlay, int playCopyRight, int downloadCopyRight, String title, String nextVid, String nextCid,
                                          String bulletid, boolean hasBullet, boolean isBulletOpen, int payState, String lid,
                                          long skipStart, long videoSkipStart, long videoSkipEnd, String wantedDefinition, VideoAttentItem videoAttentItem,
                                          Poster poster, String webUrl, String horizontalPosterImgUrl, String shareTitle, String shareSubTitle, String shareUrl,
                                          String shareImgUrl, ArrayList<MarkLabel> titleMarkLabelList,boolean hasInteract, String shareKey,boolean isTrailor,
                                          VideoItemData videoItemData, boolean isNotStroeWatchedHistory, Poster watchRecordPoster)
	{
		return new VideoInfo(vid, cid, isAutoPlay, playCopyRight, downloadCopyRight, title, nextVid, nextCid, bulletid, hasBullet, isBulletOpen, payState, lid,
				skipStart, videoSkipStart, videoSkipEnd, wantedDefinition, videoAttentItem, poster, webUrl,
				horizontalPosterImgUrl, shareTitle, shareSubTitle, shareUrl, shareImgUrl, titleMarkLabelList, hasInteract, shareKey, isTrailor
		, videoItemData, isNotStroeWatchedHistory, watchRecordPoster);
	}	
	
	//直播
	private VideoInfo(String pid, String programid, boolean isAutoPlay, String title, String bulletid, boolean hasBullet, boolean isBulletOpen, int payState,
	                          String wantedDefinition, VideoAttentItem videoAttentItem, String horizontalPosterImgUrl, String shareTitle, String shareSubTitle, String shareUrl,
	                          String shareImgUrl, ArrayList<MarkLabel> titleMarkLabelList, ArrayList<ActorInfo> giftActorInfo, String liveDataKey, boolean hasGift, String actionUrl) {
		// Live constructor: playType is 1, vid, cid and the next-episode ids are empty, and the
		// skip offsets are 0. Gift actors, liveDataKey and hasGift are set only on this path and
		// by no setter.
		super();
		vid = "";
		cid = "";
		this.pid = pid;
		// programid is assigned only here, so getProgramid returns null for objects made by any
		// other constructor.
		this.programid = programid;
		playType = 1;
		this.isAutoPlay = isAutoPlay;
		playCopyRight = 1;
		downloadCopyRight = 0;
		this.title = title;
		nextVid = "";
		nextCid = "";
		this.bulletid = bulletid;
		this.hasBullet = hasBullet;
		this.isBulletOpen = isBulletOpen;
		this.payState = payState;
		lid = "";
		skipStart = 0;
		videoSkipStart = 0;
		videoSkipEnd = 0;
		this.wantedDefinition = wantedDefinition;
		this.videoAttentItem = videoAttentItem;
		poster = null;
		webUrl = "";
		this.horizontalPosterImgUrl = horizontalPosterImgUrl;
		// As on the full VOD path, shareInfo is always non-null for live items.
		shareInfo = new ShareInfo(shareTitle, shareSubTitle, shareImgUrl, shareUrl);
		this.titleMarkLabelList = titleMarkLabelList;
		this.giftActorInfo = giftActorInfo;
		this.liveDataKey = liveDataKey;
		this.hasGift = hasGift;
		hasInteract = false;
		shareKey = "";
		isTrailor = false;
		this.actionUrl = actionUrl;
		isPlayed = false;
		videoItemData = null;
	}

	/**
	 * Live factory that forwards its arguments unchanged to the live constructor.
	 */
	static VideoInfo makeVideoInfo(String pid, String programid, boolean isAutoPlay, String title, String bulletid, boolean hasBullet, boolean isBulletOpen, 
			int payState, String wantedDefinition, VideoAttentItem videoAttentItem,
	                               String horizontalPosterImgUrl, String shareTitle, String shareSubTitle, String shareUrl, String shareImgUrl, ArrayList<MarkLabel> titleMarkLabelList,
	                               ArrayList<ActorInfo> giftActorInfo, String liveDataKey, boolean hasGift, String actionUrl)
	{
		return new VideoInfo(pid, programid, isAutoPlay, title, bulletid, hasBullet, isBulletOpen, payState, wantedDefinition, videoAttentItem, horizontalPosterImgUrl,
				shareTitle, shareSubTitle, shareUrl, shareImgUrl, titleMarkLabelList, giftActorInfo, liveDataKey, hasGift, actionUrl);
	}

	/**
	 * Builds a live item (playType 1) from a pid and action URL only; title and share data are
	 * empty or null.
	 */
	static VideoInfo makeVideoInfo(String pid, String actionUrl)
	{
		return new VideoInfo(pid, 1, actionUrl);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getPid() {
		return pid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public boolean isNotStroeWatchedHistory() {
		return isNotStroeWatchedHistory;
	}

	public void setNotStroeWatchedHistory(boolean isNotStroeWatchedHistory) {
		this.isNotStroeWatchedHistory = isNotStroeWatchedHistory;
	}

	public String getCid() {
		return cid;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	public int playCopyRight() {
		return playCopyRight;
	}

    public String getTitle() {
        return title;
    }

	public int getPlayCopyRight() {
		return playCopyRight;
	}

	public String getNextVid() {
		return nextVid;
	}

	public String getNextCid() {
		return nextCid;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}
	
	public void setBulletid(String bulletid) {
		this.bulletid = bulletid;
	}
	
	public String getBulletid() {
		return bulletid;
	}
	
	/**
	 * Only raises the flag; outside construction, update is the only way it can become false
	 * again.
	 */
	public void setHasBullet() {
		hasBullet = true;
	}
	
	/**
	 * Needs both the flag and a non-empty bulletid: hasBullet true with bulletid "" or null gives
	 * false.
	 */
	public boolean hasBullet() {
		return hasBullet && !TextUtils.isEmpty(bulletid);
	}
	
	public boolean isBulletOpen() {
		return isBulletOpen;
	}
	
	public int getPayState() {
		return payState;
	}
	
	public String getLid() {
		return lid;
	}
	
	public long getSkipStart() {
		return skipStart;
	}
	
	public void setSkipStart(long time) {
		skipStart = time;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public long getVideoSkipStart() {
		return videoSkipStart;
	}

	public long getVideoSkipEnd() {
		return videoSkipEnd;
	}
	
	public boolean isFree() {
		return true;
	}

	public boolean isNeedCharge() {
		return needCharge;
	}

	public void setNeedCharge(boolean needCharge) {
		this.needCharge = needCharge;
	}

	public boolean hasNextVideo() {
		// Only nextVid is checked; nextCid may be empty while this still returns true.
		return TextUtils.isEmpty(nextVid) ? false : true;
	}
	
	// 播放类型: 1 直播, 2 点播, 3 离线
	public boolean isLive() {
		return getPlayType() == 1;
	}
	
	public boolean isVOD() {
		return getPlayType() == 2;
	}
	
	public boolean isOffLine() {
		return getPlayType() == 3;
	}
	
	/**
	 * True when either vid or pid is non-empty; a live item with pid "p" and vid "" is valid.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(vid) || !TextUtils.isEmpty(pid);
	}
	
	public void setWantedDefinition(String wantedDefinition) {
		this.wantedDefinition = wantedDefinition;
	}
	
	public String getWantedDefinition() {
		return wantedDefinition;
	}
	
	public Poster getPoster(){
		return poster;
	}
	
	public String getUpc(){
		return upc;
	}
	
	public void setUpc(String upc){
		this.upc = upc;
	}

	public String getWebUrl() {
		return webUrl;
	}
	
	public String getHorizontalPosterImgUrl() {
		return horizontalPosterImgUrl;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public ArrayList<MarkLabel> getTitleMarkLabelList(){
		return titleMarkLabelList;
	}
	
	public ArrayList<ActorInfo> getGiftActorInfo() {
		return giftActorInfo;
	}

	public String getLiveDataKey() {
		return liveDataKey;
	}

	public int getDownloadCopyRight() {
		return downloadCopyRight;
	}

	public boolean isHasGift() {
		return hasGift;
	}

	public String getShareKey() {
		return shareKey;
	}

	@Override
	public String toString() {
		// Prefers vid; falls back to pid only when vid is null or empty.
		return TextUtils.isEmpty(vid) ? ("pid:" + pid) : ("vid:" + vid);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, with null counted as 0. For pid null and vid
		// "a": 31*(31*1+0) + 97 = 1058.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pid == null) ? 0 : pid.hashCode());
		result = prime * result + ((vid == null) ? 0 : vid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance is never equal to a plain VideoInfo with the
		// same ids.
		if (getClass() != obj.getClass())
			return false;
		VideoInfo other = (VideoInfo) obj;
		// Null and "" are distinct here, so a null pid only matches another null pid.
		if (pid == null) {
			if (other.pid != null)
				return false;
		} else if (!pid.equals(other.pid))
			return false;
		if (vid == null) {
			if (other.vid != null)
				return false;
		} else if (!vid.equals(other.vid))
			return false;
		return true;
	}
	
	public boolean hasInteract(){
		return hasInteract;
	}
	
	public boolean isTrailor() {
		return isTrailor;
	}
	
	public boolean isTryWatch() {
		return isTryWatch;
	}

	public void setTryWatch(boolean isTryWatch) {
		this.isTryWatch = isTryWatch;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public String getProgramid() {
		return programid;
	}
	
	private String webUrl;
	public String horizontalPosterImgUrl;
	private ShareInfo shareInfo;
	private String shareKey;
	
	private String propsDataKey;
	
	private String vid;
	private String cid;	
	private String pid;
	private String programid;
	/**
	 * Read by isLive, isVOD and isOffLine as 1, 2 and 3; the constructors only ever set 1 or 2,
	 * and 3 can come only from setPlayType.
	 */
	private int playType;
	private boolean isAutoPlay;
	private int playCopyRight;
	private int downloadCopyRight;
	private String title;
	private String nextVid;
	private String nextCid;
	private String bulletid;
	private boolean hasBullet;
	private boolean isBulletOpen;
	private int payState;
	private String lid;
	private long skipStart;
	/**
	 * videoSkipStart and videoSkipEnd come only from the full VOD constructor; every other path
	 * sets them to 0.
	 */
	private long videoSkipStart;
	private long videoSkipEnd;
	private VideoAttentItem videoAttentItem;
	
	private Poster poster;
	private ArrayList<MarkLabel> titleMarkLabelList;
	private ArrayList<ActorInfo> giftActorInfo;//礼物明星信息
	private String liveDataKey;
	private boolean hasGift;
	private boolean hasInteract;
	private String channelId;
	private boolean needCharge;
	private String wantedDefinition;	
	private String upc;
	private boolean isTrailor;
	private boolean isTryWatch;
	private String actionUrl;
	private boolean isPlayed;
	private VideoItemData videoItemData;
	private String maxHistoryVid;
	/**
	 * The initializer makes this true; only the full VOD constructor and the setter change it. The
	 * short VOD and live constructors keep true.
	 */
	private boolean isNotStroeWatchedHistory = true;
	private Poster watchRecordPoster;
	public boolean isPlayed() {
		return isPlayed;
	}

	public void setPlayed(boolean isPlayed) {
		this.isPlayed = isPlayed;
	}
	
	
	public int getNextIndex() {
		return nextIndex;
	}

	public void setNextIndex(int nextIndex) {
		this.nextIndex = nextIndex;
	}

	/**
	 * Accepts the incoming object when its non-empty vid equals this vid, or its non-empty pid
	 * equals this pid. It then copies next-episode ids, title, bullets, poster, share data,
	 * nextIndex, downloadCopyRight and watchRecordPoster. Identity, playType, skip offsets,
	 * payState and playCopyRight are left alone. References such as the label list become shared
	 * between the two objects. Returns false with nothing changed on null or no match.
	 */
	public boolean update(VideoInfo videoInfo){
		boolean ret = false;
		// Example: this has vid "a" and pid "p"; the incoming object has vid "" and pid "p". The
		// vid test fails on emptiness, the pid test passes, and the update happens.
		if (videoInfo != null && ((!TextUtils.isEmpty(videoInfo.getVid()) && videoInfo.getVid().equals(vid)) || (!TextUtils.isEmpty(videoInfo.getPid()) && videoInfo.getPid().equals(pid)))) {
			ret = true;
			nextVid = videoInfo.nextVid;
			nextCid = videoInfo.nextCid;
			
			title = videoInfo.title;
			titleMarkLabelList = videoInfo.titleMarkLabelList;
			bulletid = videoInfo.bulletid;
			hasBullet = videoInfo.hasBullet;
			isBulletOpen = videoInfo.isBulletOpen;
			videoAttentItem = videoInfo.videoAttentItem;
			videoItemData = videoInfo.videoItemData;
			poster = videoInfo.poster;
			shareInfo = videoInfo.shareInfo;
			hasInteract = videoInfo.hasInteract;
			isTrailor = videoInfo.isTrailor;
			shareKey = videoInfo.shareKey;
			// nextIndex is otherwise set only through setNextIndex.
			nextIndex = videoInfo.nextIndex;
			downloadCopyRight = videoInfo.downloadCopyRight;
			watchRecordPoster = videoInfo.watchRecordPoster;
		}
		
		return ret;
	}
	
	/**
	 * Defaults to 0 for every constructor; none of them assigns it.
	 */
	private int nextIndex;

	public void setVideoItemData(VideoItemData videoItemData) {
		this.videoItemData = videoItemData;
    }

	public VideoItemData getVideoItemData() {
		return videoItemData;
	}

	public String getVideoAttentItem() {
		// Returns a String even though the stored videoAttentItem field has another type.
		return null;
	}

	public void setPoster(Poster poster) {
		this.poster = poster;
	}

	public String getReportParams() {
		return reportParams;
	}
	
	private String reportParams;
	
	public boolean isFromScreenShot() {
		return fromScreenShot;
	}
	public void setFromScreenShot(boolean fromScreenShot) {
		this.fromScreenShot = fromScreenShot;
	}
	
	private boolean fromScreenShot;
	
	public boolean isFromCircle() {
		return fromCircle;
	}
	public void setFromCircle(boolean fromCircle) {
		this.fromCircle = fromCircle;
	}
	
	private boolean fromCircle;
	public void setReportParams(String reportParams) {
		this.reportParams = reportParams;
	}
	
	public void setMaxHistoryVid(String maxHistoryVid) {
		this.maxHistoryVid = maxHistoryVid;
	}

	public String getMaxHistoryVid() {
		return maxHistoryVid;
	}
	
	public Poster getWatchRecordPoster(){
		return watchRecordPoster;
	}

	public String getPropsDataKey() {
		// Never returns null: an unset or null value comes back as "".
		return propsDataKey == null?"":propsDataKey;
	}

	public void setPropsDataKey(String propsDataKey) {
		this.propsDataKey = propsDataKey;
	}

	public boolean isHotspot() {
		return isHotspot;
	}

	/**
	 * isHotspot and isCharged are set only through their setters; no constructor or update touches
	 * them.
	 */
	public void setHotspot(boolean isHotspot) {
		this.isHotspot = isHotspot;
	}

	public boolean isCharged() {
		return isCharged;
	}

	public void setCharged(boolean isCharged) {
		this.isCharged = isCharged;
	}

	private boolean isHotspot;
	
	private boolean isCharged;
}
