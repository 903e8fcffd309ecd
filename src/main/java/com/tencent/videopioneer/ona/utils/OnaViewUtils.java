/*
 * Shared integer codes for detail item and poster layouts, default poster aspect ratios, a scroll
 * step count, and callback interfaces through which lists and item views report page loads,
 * clicks, focus changes, popup visibility and app download and uninstall events. None of it holds
 * state.
 */
package com.tencent.videopioneer.ona.utils;

import android.view.View;

public class OnaViewUtils {
	/**
	 * Layout codes 0 to 6 for detail video items.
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
		/**
		 * The no-poster code is 10, outside the 0 to 3 range of the shaped posters, so it never
		 * equals one of them.
		 */
		public static final int UI_POSTER_NONE = 10;
		public static final int UI_POSTER_HORIZONTAL = 0;
		public static final int UI_POSTER_VERTICAL = 1;
		public static final int UI_POSTER_CIRCLE = 2;
		public static final int UI_POSTER_SQUARE = 3;
	}

	public interface IAdapterListener {
		/**
		 * 页面列表数据刷新结束
		 * @param dataCount 页面列表数据的数量
		 * @param hasNextPage 是否还有下一页
		 * @param isFirstPage true：加载的是presenter，false 加载的是下一页
		 */
		public void onLoadFinish(int dataCount, boolean hasNextPage, boolean isFirstPage,boolean IsFilterEmptyResult);
		
		
	}
	
	/**
	 * Same callback as IAdapterListener with an extra flag telling whether a filter view is
	 * present.
	 */
	public interface IFilterAdapterListener {
		/**
		 * 页面列表数据刷新结束
		 * @param dataCount 页面列表数据的数量
		 * @param hasNextPage 是否还有下一页
		 * @param isFirstPage true：加载的是presenter，false 加载的是下一页
		 */
		public void onLoadFinish(int dataCount, boolean hasNextPage, boolean isFirstPage,boolean IsFilterEmptyResult,boolean hasFilterView);
		
		
	}
	
	public interface IOnONAViewClickListener {
		/**
		 * 整个view点击事件
		 * @param view view的包装类
		 * @param data view附带的data数据
		 */
		public void onClick(View view,Object data);

	}
	
	public interface IOnItemFocusChangeListener {
		/**
		 * view改变事件
		 * @param data view附带的data数据
		 */
		public void onChangeCallBack(String key,Object data,String fromViewKey);

	}

	/**
	 * Default step count for smooth scrolling.
	 */
	public final static int DEFAULT_SMOOTH_SCROLLER_STEPS = 5;

	/**
	 * 弹出框的显示隐藏
	 *
	 */

	public interface IOnLivePopEventListener{
		/**
		 *
		 * @param visible view显示或者隐藏
		 * @param data view附带的data数据
		 */
		public void onViewChange(boolean visible, Object data);

	}

	/**
	 * Default vertical poster proportions, width to height 12:17.
	 */
	public final static int DEFAULT_VERTICAL_POSTER_WIDTH_SCALE = 12;
	public final static int DEFAULT_VERTICAL_POSTER_HEIGHT_SCALE = 17;

	/**
	 * Default horizontal poster proportions, width to height 16:9.
	 */
	public final static int DEFAULT_HORIZONTAL_POSTER_WIDTH_SCALE = 16;
	public final static int DEFAULT_HORIZONTALL_POSTER_HEIGHT_SCALE = 9;

	/**
	 * 应用下载信息的接口
	 *
	 */

	public interface IApkEventListerner {

		/**
		 * Reports download progress for the item identified by mediaId.
		 */
		public void onDownloadTaskProgressChanged(String mediaId,int progress);

		/**
		 * 下载和安装状态的回调函数
		 */
		public void onDownloadTaskStateChanged(String errorText, int errorCode, int result,String imp);

		/**
		 * 卸载 包含卸载和已安装的状态
		 * @param mediaId  当前卸载的id
		 */
		public void onUnInstall(String mediaId);

	}

}
