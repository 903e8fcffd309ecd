/*
 * Carries one player notification as an integer id plus an optional payload, and groups the id
 * constants into player, UI, plugin and page families by numeric range. Instances come only from
 * the two makeEvent factories and have no setters, so an event's id and payload cannot change
 * while EventController passes it down its listener chain. Listeners branch on getId() alone, so
 * ids must stay distinct across all four nested classes: EventFilter mixes constants from several
 * families in one switch, where a clash would not compile, and its debug name map keeps only one
 * name per id. Each receiver casts the payload to the type that goes with the id.
 */
package com.tencent.qqlive.ona.player.event;

/**
 * 播发器中的Event , 播放器中的事件都由Event中定义
 * <h3>播放器跟事件相关的接口有:</h3>
 * <ul>
 * <li>{@link IEventListener} : 事件监听器,实现了它的类可接收事件通知</li>
 * <li>{@link IEventProxy} : 事件代理类,可以发布事件,阻塞或恢复监听器接收事件</li>
 * <li>{@link IEventPublisher} : 事件发布类,在IEventListener的基础上可以设置IEventProxy</li>
 * </ul>
 */
public class Event {
	
	/**
	 * Event id matched against the constants below; the default 0 equals PlayerEvent.INIT, but
	 * both factories assign it explicitly.
	 */
	private int id;
	/**
	 * Optional payload, null when built with makeEvent(int). Receivers cast it by id: EventFilter
	 * expects a VideoInfo for LOADING_VIDEO, LOAD_VIDEO and UPDATE_VIDEO, and a Boolean for
	 * CONTROLLER_HIDE.
	 */
	private Object message;
	
	/**
	 * Private so that events can only be created through makeEvent.
	 */
	private Event(){
	}
	
	/**
	 * Builds an event without a payload; getMessage() then returns null.
	 */
	public static Event makeEvent(int id){
		Event playerEvent = new Event();
		playerEvent.id = id;
		return playerEvent;
	}
	
	/**
	 * Builds an event whose payload is stored as given, null included.
	 */
	public static Event makeEvent(int id,Object message){
		Event playerEvent = new Event();
		playerEvent.id = id;
		playerEvent.message = message;
		return playerEvent;
	}
	
	public int getId() {
		return id;
	}

	public Object getMessage() {
		return message;
	}
	
	/**
	 * 播放器事件
	 */
	public final static class PlayerEvent{
		
		/**
		 * 刷新<br>
		 */
		public final static int REFRESH = 200;
		/**
		 * REFRESH above is the periodic tick: EventFilter skips logging it and counts it so that
		 * it reports the play position on every 30th call.
		 */
		public final static int REFRESH_SEEK = 201;
		
		/**
		 * Published once by EventController.init after every listener has received its proxy, so
		 * it is the first event the chain sees.
		 */
		public final static int INIT = 0;
		// 开始获取播放的相关信息!
		public final static int INIT_PLAYER_INFO = 1;
		// 加载视频
		public final static int LOADING_VIDEO = 2;
		
		/**
		 * Prepare stages come in PREPARING/PREPARED pairs with consecutive ids: pre-roll ad 3/4,
		 * video 5/6, mid-roll ad 7/8 and post-roll ad 9/10.
		 */
		public final static int PRE_AD_PREPARING = 3;
		public final static int PRE_AD_PREPARED = 4;
		public final static int VIDEO_PREPARING = 5;
		public final static int VIDEO_PREPARED = 6;
		public final static int MID_AD_PREPARING = 7;
		public final static int MID_AD_PREPARED = 8;
		public final static int POST_AD_PREPARING = 9;
		public final static int POST_AD_PREPARED = 10;
		
		/**
		 * EventFilter mirrors these into PlayerInfo's play state: PLAY sets it to true, PAUSE to
		 * false.
		 */
		public final static int PLAY = 101;
		public final static int PAUSE = 102;
		
		/**
		 * Together with ERROR, EventFilter marks playback as stopped and clears the critical-path
		 * vid, cid and lid once a LOADING_VIDEO has stored a video.
		 */
		public final static int COMPLETION = 11;
		// 出现播放器内部错误!
		public final static int ERROR = 12;
		
		public final static int BUFFERING = 301;
		public final static int BUFFERING_END = 302;
		public final static int BUFFERING_STARTING = 303;
			
		// 获取/刷新 清晰度列表
		public final static int DEFINITION_FETCHED = 401;
		// 广告被跳过
		public final static int ON_AD_SKIPED = 501;
		// 返回视频时长
		public final static int RETURN_VIDEO_DURATION = 601;
	}
	
	/**
	 * UI 触发的事件
	 */
	public final static class UIEvent{
		
		/**
		 * UI ids start at 10000 and are grouped by hundreds: 100xx controls, 101xx panel clicks,
		 * 102xx output events, 103xx ads, 104xx vote and gift, 105xx init.
		 */
		public final static int PLAY_CLICK = 10000;
		public final static int PAUSE_CLICK = 10001;
		public final static int SEEK_ABS = 10002;
		public final static int SEEK_RELATIVE = 10003;
		public final static int BACK_CLICK = 10004;
		public final static int PLAYER_VIEW_CLICK = 10005;
		
		// UI状态
		public final static int CONTROLLER_SHOW = 10006;
		/**
		 * May carry a Boolean force-hide flag. While playback is not running, EventFilter consumes
		 * a CONTROLLER_HIDE whose flag is false, so later listeners never see it. A true or absent
		 * flag lets it through.
		 */
		public final static int CONTROLLER_HIDE = 10007;
		
		// 请求切换清晰度
		public final static int REQUEST_DEFINITION_CHANGE = 10010;
		public final static int REQUEST_DEFINITION_CHANGE_ORIGIN = 10011;
		// 准备横竖屏幕切换
		public final static int REQUEST_ORIENTATION_CHANGE = 10009;
		
		// 保持显示控制面板
		public final static int KEEP_CONTROLLER_WAKE_UP = 10012;
		// 允许控制面板自动隐藏
		public final static int RESUME_CONTROLLER_AUTO_HIDE = 10013;
		// 播放下一个节目
		public final static int PLAY_NEXT_VIDEO_CLICK = 10014;
		// 横竖屏切换
		public final static int ORIENTATION_CHANGE = 10015;
		// 加载基础的VIDEO COVER
		public final static int LOAD_BASIC_COVER = 10016;
		// 当前控制器滑动隐藏
		public final static int CONTROLLER_SLIDE_HIDE = 10017;	
		// 控制器显示
		public final static int CONTROLLER_SHOW_ANY = 10018;
		// 手势抬起或者手势消失
		public final static int GESTURE_UP_OR_CANCLE = 10019;
		
		// 请求刷新
		public static final int REQUEST_REFRESH = 10020;
		//填充拉伸
		public static final int STRETCH_TYPE_CLICK = 10021;
		// 显示遮罩
		public static final int MASK_PLAYER_VIEW_SHOW = 10022;
		// 隐藏遮罩
		public static final int MASK_PLAYER_VIEW_HIDE = 10023;
		// 遮罩隐藏
		public static final int MASK_PLAYER_VIEW_ON_HIDE = 10024;
		
		
		// **************** 输出事件 Start **********************/
		// 输出ERROR
		public final static int ERROR_REPORT_CLICK = 10201;
		// 输出版权拥有者
		public final static int COPY_RIGHT_CLICK = 10202;
		// 输出IP受限
		public final static int IP_FORBI_CLICK = 10203;
		// **************** 输出事件 End **********************/
		
		
		// 选择清晰度的点击
		public final static int DEFINITION_CLICK = 10101;
		public final static int MORE_CLICK = 10102;
		// 选集的点击
		public final static int SELECTION_GRID_CLICK = 10103;
		public final static int SELECTION_LIST_CLICK = 10104;
		// 视频列表的点击
		public final static int VIDEO_ITEM_CLICK = 10105;
		public final static int COVER_ITEM_CLICK = 10106;
		// 滚动快进*准备*
		public final static int SEEK_VOLUME = 10107;

		// 广告相关的点击
	    public final static int AD_SKIP_CLICK = 10301;
	    public final static int AD_SKIP_RESUMED = 10302;
	    public final static int AD_WARNER_TIP_CLICK = 10303;
		
	    // 礼物按钮点击
	    public final static int GIFT_BUTTON_CLICK = 10405;
	    //点击赠送演员
	    public final static int GIFT_ACTOR_CLICK = 10406;
	    
	    // 请求隐藏VoteView
  		public static final int REQUEST_VIEW_HIDE = 10401;
  		/**
  		 * Vote ids take 10401 to 10404 and gift ids take 10405 and 10406, so a new id in this
  		 * block needs a value that is still free.
  		 */
  		public static final int SHOW_VOTE_VIEW = 10402;
  		public static final int ON_VOTE_COMPLETION = 10403;
  		public static final int VOTE_TIPS_CLICK = 10404;
	    
		// 仅仅用于初始化
		public final static int INFLATE_VIEW = 10501;
		
	}
	
	/**
	 * 插件之间沟通的事件,以3开头命名
	 */
	public final static class PluginEvent{
		
		// 暂停下载点击
		public static final int PAUSE_DOWNLOAD = 30000;
		// 继续下载点击
		public static final int RESUME_DOWNLOAD = 30001;
		// 继续下载和播放视频点击
		public static final int RESUME_DOWNLOAD_AND_VIDEO = 30002;
		// 网络变化
		public static final int NETWORK_CHANGED = 30003;
		// 启动Unicom静默
		public static final int UNICOME_FREE = 30004;
		// 移动网络下取消继续播放
		public static final int MOBILE_NETWORK_CLICK_CANCEL = 30005;
		
		// 外部的URL点击
		public static final int EXTERNAL_SOURCE_CLICK = 30200;
		
		// 分享
		public static final int SHARE_CLICK = 30300;
		// 分享
		public static final int SHARE_ICON_CLICK = 30301;
		// 分享面板中朋友圈点击
		public static final int SHARE_CIRCLE_BUTTON_CLICK = 30302;
		// 分享面板中关注点击
		public static final int SHARE_ATTENT_CLICK = 30303;
		
		// 弹幕点击
		public static final int BULLET_OPEN_CLICK = 30100;
		public static final int BULLET_CLOSE_CLICK = 30101;
		public static final int BULLET_OPEN = 30102;
		public static final int BULLET_CLOSE = 30103;
		public static final int BULLET_INIT = 30104;
		public static final int BULLET_COMMENT_CLICK = 30105;
		public static final int BULLET_HIDE = 30106;
		
		// DLNA
		public static final int DLNA_ICON_CLICK = 30400;
		public static final int DLNA_STATUS_CHANGE = 30401;
		public static final int DLNA_CAST = 30402;
		public static final int DLNA_QUIT= 30403;
		public static final int DLNA_FIRST_SHOW = 30404;
		public static final int DLNA_FIRST_CAST = 30405;
		public static final int DLNA_FIRST_SHOW_EXIT = 30406;
		public static final int DLNA_SHOW_DEFINITON_TIPS = 30407;
		// 投屏中播放器的更改
		public static final int DLNA_PLAYER_SWITCH = 30408;
		// 投屏中音量按钮的点击
		public static final int DLNA_KEY_CHANGE_VOLUME = 30409;
		
		// 截屏开始
		public static final int SCREEN_SHOT_START = 30500;
		// 截屏结束
		public static final int SCREEN_SHOT_END = 30501;
		
		// 礼物的预加载
		public static final int GIFT_PRELOAD = 30600;
		// 礼物的使用
		public static final int GIFT_USING = 30601;
		//试看结束
		public static final int TRY_PLAY_FINISH = 30602;
		// 礼物显示
		public static final int ON_GIFT_SHOW = 30603;
		// 投票成功
		public static final int ON_VOTE = 30604;
		
		//刷新视频详情页
		public static final int REFRESH_VIDEO_DETAIL_PAGE = 30700;
		
		//右侧滑动手势的快进音量变化
		public static final int MORE_SEEK_VOLUME = 30800;
		
		// notify H5 屏幕切换了，宽高要修正
		public static final int H5_NOTIFY_SIZE_CHANGED = 30901;
		// notify H5 屏幕需要刷新
		public static final int H5_NOTIFY_REFRESH = 30900;
		/**
		 * H5 ids are 30900, 30901, 30903 and 30904; 30902 is not assigned here.
		 */
		public static final int H5_ON_TOUCH_EVENT = 30903;
		public static final int H5_ON_TOUCH_DOWN = 30904;
	}
	
	/**
	 * 页面事件,以2开头命名
	 */
	public final static class PageEvent{
		
		// 界面更新
		public final static int VIEW_UPDATE = 20100;
		// 隐藏界面的 分享按钮
		public final static int HIDE_SHARE_BUTTON = 20101;
		//来自详情页的,点击详情圈子的分享按钮
		public final static int FROM_DETAIL_CIRCLE_SHARE_BUTTON_CLICK = 20102;
		
		/**
		 * Page ids use the 200xx range. LOAD_VIDEO carries a VideoInfo. EventFilter keeps it as
		 * the base for later UPDATE_VIDEO merges and logs its ids for the critical path.
		 */
		public final static int LOAD_VIDEO = 20000;
		
		public final static int RELEASE = 20001;
		public final static int LOAD_DETAIL = 20002;
		public final static int STOP = 20003;
		public final static int SKIP_AD = 20004;
		public final static int ON_PAGE_RESUME = 20005;
		// 界面暂停
		public final static int ON_PAGE_PAUSE = 20006;
		// 界面退出播放的时候
		public final static int ON_PAGE_STOP = 20007;
		// 详情页界面滚动
		public final static int ON_PAGE_SCROLL = 20008;
		// 从界面请求加载cover
		public final static int LOAD_COVER = 20009;
		
		public final static int LOAD_LIVE_POLL = 20010;
		
		public final static int LOAD_VOTE = 20011;
		// 更新当前的视频信息
		public final static int UPDATE_VIDEO = 20012;
		// 请求隐藏View
		public static final int REQUEST_VIEW_HIDE = 20013;
		
		public static final int ON_PAGE_EXIT = 20014;
		
		public static final int PUBLISH_ACTION_URL = 20015;
	}
	
}
