/*
 * Holds constants and callback interfaces shared by list and detail views. The constants cover
 * poster aspect ratios, a scroll step count, integer layout codes and string keys for person
 * fields. The interfaces are listener contracts for comments, sharing, focus, clicks, loading,
 * voting and app downloads. It has no logic or state: views read the constants, and hosts
 * implement the interfaces to receive events.
 */
package com.tencent.qqlive.ona.utils;

import android.view.View;
import android.widget.TextView;

public class OnaViewUtils{	
	// 横版竖版比例
	public static final int DEFAULT_HORIZONTAL_POSTER_WIDTH_SCALE = 16;  // 横版比例16:9
	public static final int DEFAULT_HORIZONTALL_POSTER_HEIGHT_SCALE = 9;
	/**
	 * A poster 240 px wide gives 240 * 17 / 12 = 340 px of height, so vertical posters are taller
	 * than they are wide.
	 */
	public static final int DEFAULT_VERTICAL_POSTER_WIDTH_SCALE= 12; // 竖版比例12:17
	public static final int DEFAULT_VERTICAL_POSTER_HEIGHT_SCALE = 17;

	// 平滑滚动的动画步数
	public static final int DEFAULT_SMOOTH_SCROLLER_STEPS = 5;
	/**
	 * Codes 0 to 6 name detail video layouts: three bordered sizes, then icon-beside-text and
	 * icon-above-text layouts for horizontal and vertical icons.
	 */
	public static class DetailVideoUIType{
		public static final int UI_BORDER_BIG = 0;
		public static final int UI_BORDER_MIDDLE = 1;
		public static final int UI_BORDER_SMALL = 2;
		public static final int UI_LEFT_HORIZONTAL_ICON_RIGHT_WORDS = 3;
		public static final int UI_LEFT_VERTICAL_ICON_RIGHT_WORDS = 4;
		public static final int UI_TOP_HORIZONTAL_ICON_BOTTOM_WORDS = 5;
		public static final int UI_TOP_VERTICAL_ICON_BOTTOM_WORDS = 6;
	}
	
	public static class DetailPosterUIType{
		public static final int UI_POSTER_HORIZONTAL = 0;
		public static final int UI_POSTER_VERTICAL = 1;
		public static final int UI_POSTER_CIRCLE = 2;
		public static final int UI_POSTER_SQUARE = 3;
		/**
		 * None uses 10 instead of the next free value 4, which keeps it apart from the shape codes
		 * 0 to 3.
		 */
		public static final int UI_POSTER_NONE = 10;
	}

	/**
	 * String keys for person fields such as height, birthday and fan count. Each value is the
	 * exact key text.
	 */
	public static class KeyIdDic {
		public static final String DIC_HEIGHT = "height";
		public static final String DIC_PROFESSION = "profession";
		public static final String DIC_AREA = "area";
		public static final String DIC_BLOOD = "blood";
		public static final String DIC_BIRTHDAY = "birthday";
		public static final String DIC_CONSTELLATION = "constellation";
		public static final String DIC_POPULARITY = "popularity";
		public static final String DIC_SUBSCRIBE = "subscibe";	
		public static final String DIC_FANSNUM = "fansnum";
		public static final String DIC_VIDEO_COUNT = "videocount";
		public static final String DIC_COVER_COUNT = "covercount";
		public static final String DIC_PLAY_COUNT = "playcount";
	}

	public interface IONAToolsEventListener {
		/**
		 * 获取是否处于缓存模式中
		 */
		public boolean getCacheMode();

		/**
		 * 设置是否处于缓存模式中
		 * @param cacheMode
		 */
		public void goCacheChoice(boolean cacheMode);
	}

	public interface IONAAttentionListener {
	}
	
	public interface IONACommentEventListener {
		public void richContentClick(int position, Object data);
		public void like(String commentId);
	}
	
	public interface IONACircleShareEventListener {
		public void goCircleShare(String shareId);
		public void goVideoTimeline(String firstLineId);
	}
	
	/**
	 * Because this extends the comment listener, implementers must also provide richContentClick
	 * and like.
	 */
	public interface IOnPopPanelListener extends IONACommentEventListener{
		public void OnCommentPanelShow(boolean isShow, String targetId, String commentTitle);
		public void OnListScroll();
	}
	
	/**
	 * Declares no methods and only supplies the click type codes 1 to 3 to implementing classes.
	 */
	public interface IPersonalizeItemClickListener {
		//想看点击
		public static final int TYPE_WANT = 1;
		//看过点击
		public static final int TYPE_WATCHED = 2;
		//不感兴趣点击
		public static final int TYPE_DISLIKE = 3;
	}
	
	public interface IOnItemFocusChangeListener {
		public void onChangeCallBack(String tag, Object item, String elementId);
	}
	
	public interface IOnLivePopEventListener {
		public void onViewChange(boolean isLivePage, Object data);
	}
	
	public interface IOnONAViewClickListener {
		public void onClick(View view, Object data);
	}

	public interface OnItemExposureListener {
	}
	
	public interface OnActorVoteItemListener {
		public void updateVoteView(TextView voteCount, TextView voteTitle, String mId);
	}
	
	/**
	 * Reports the end of one load, identified by index, with separate flags for success, an empty
	 * result and failure.
	 */
	public interface IAdapterListener{
	    void onLoadFinish(int index, boolean success, boolean isEmpty, boolean isFailed);
	}
	
	public interface IFilterAdapterListener{
	    void onLoadFinish(int index, boolean success, boolean isEmpty, boolean isFailed, boolean isHasFilter);
	}
	
	/**
	 * Progress arrives per task id, while the uninstall and state callbacks are keyed by package
	 * name.
	 */
	public interface IApkEventListerner {
		public void onDownloadTaskProgressChanged(String taskId, int percent);
		public void onUnInstall(String packageName);
		public void onDownloadTaskStateChanged(String packageName, int newState,	int errorCode, String extInfo);
	}
	
	/**
	 * Only onStartTask carries the full download details. The other callbacks identify the item by
	 * a single key string.
	 */
	public interface IOnGameDownloadListerner {
		public void onStartTask(String redirectUrl, String packageName, String packageVersion, String gameId, String hippyGameId, String gameName);
		public void onInStall(String key);
		public void onOpen(String key);
		public void onCancelTask(String key);
	}

	
}
