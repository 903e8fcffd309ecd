/*
 * Defines string identifiers for logged events as public constants, grouped mostly by a shared
 * value prefix such as video_jce_, dl_, dlna_, circle_, doodle_, unicom_ or setting_. The class
 * has no methods and no mutable state: each field is a static final String set from a literal.
 * That makes each one a compile-time constant, which the Java compiler copies into every class
 * that reads it. A changed value therefore reaches a calling class only when that class is
 * recompiled. The string value, not the field name, is what leaves this class.
 */
package com.tencent.qqlive.ona.logreport;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would carry
 * nothing, because every member is static, so the fields are read through the class name. Field
 * names mix uppercase and lowercase styles with no difference in behaviour. A field's case says
 * nothing about how its value is used.
 */
public class MTAEventIds {

	/**
	 * The uppercase names in this group still hold lowercase values. A text search for the literal
	 * finds this declaration and any place that spells the string out. Callers that go through the
	 * field show up only under the field name, so search for both when tracing where an id is
	 * sent.
	 */
	public static final String RECOMMEND_CHANNEL_NAV_CLICK = "recommend_channel_nav_click";
	public static final String RECOMMEND_CHANNEL_VP_DRAG = "recommend_channel_vp_drag";
	public static final String HOLLYWOOD_VIP_USER_INFO_ERROR = "hollywood_vip_user_info_error";
	public static final String HOLLYWOOD_CHANNEL_VIP_SHOW = "hollywood_channel_vip_show";
	/**
	 * Here the field name is character for character the same as its value. Renaming the field
	 * would leave the string unchanged, and changing the string would leave the name unchanged.
	 * The two must be kept in step by hand if that match is wanted.
	 */
	public static final String hollywood_adskip_click = "hollywood_adskip_click"; // 好莱坞跳过广告点击
	public static final String HOME_TAB_HOTSPOT = "home_tab_hotspot";

	/**
	 * The seven ids from here to the end of the group share the prefix recommend_channel_. Five
	 * continue with cus_ and two with all_. Anything downstream that filters on these strings
	 * depends on their exact characters, so edit the values only together with every consumer that
	 * matches them.
	 */
	public static final String recommend_channel_cus_click = "recommend_channel_cus_click"; // 频道定制:点击频道定制按钮
	public static final String recommend_channel_cus_unselected_click = "recommend_channel_cus_unselected_click"; // 频道定制:点击未选中栏目
	public static final String recommend_channel_cus_selected_click = "recommend_channel_cus_selected_click"; // 频道定制:点击已选中栏目
	public static final String recommend_channel_cus_selected_drag_remove = "recommend_channel_cus_selected_drag_remove"; // 频道定制: 已选中栏目拖动删除栏目
	public static final String recommend_channel_cus_back_click = "recommend_channel_cus_back_click"; // 频道定制:返回
	public static final String recommend_channel_all_item_click = "recommend_channel_all_item_click"; // 频道管理:点击频道
	public static final String recommend_channel_all_manger_click = "recommend_channel_all_manger_click"; // 频道管理:编辑频道

	/**
	 * Four of these six ids share the prefix comment_. The two emotion_ ids name the same button
	 * press and differ only by the suffix that tells which screen it came from. They stay separate
	 * strings, so the two entry points can be counted apart.
	 */
	public static final String comment_up = "comment_up";// 评论点赞
	public static final String comment_reply = "comment_reply";// 评论回复
	public static final String comment_copy = "comment_copy";// 复制评论
	public static final String comment_report = "comment_report";// 举报评论
	public static final String emotion_from_write_msg = "emotion_from_write_msg";// 写评论页点击表情按钮
	public static final String emotion_from_comment = "emotion_from_comment";// 评论输入框点击表情按钮

	/**
	 * From here to the end of the block, circle_click_msg_ covers eight ids and circle_feedadd_
	 * covers six. The pair close_feed_text and expand_feed_text records the two directions of one
	 * toggle as separate strings.
	 */
	public static final String single_feed_privacy_title_click = "single_feed_privacy_title_click";// feed单页-点击隐私title
	public static final String mr_circle_top_msg_click_count = "mr_circle_top_msg_click_count";// 微社区-@我或赞我，点击直接进入feed单页次数
	public static final String circle_click_msg_avatar = "circle_click_msg_avatar";// 微社区消息-暂时直接点击头像
	public static final String circle_click_msg_username = "circle_click_msg_username";// 微社区消息-暂时直接点击我的名字
	public static final String circle_click_msg_delete = "circle_click_msg_delete";// 微社区消息-暂时删除消息
	public static final String circle_click_msg_write = "circle_click_msg_write";// 微社区消息-暂时给好友回复评论
	public static final String circle_click_msg_delte_comment = "circle_click_msg_delte_comment";// 微社区消息-暂时删除评论
	public static final String circle_click_msg_comment = "circle_click_msg_comment";// 微社区消息-暂时我的评论
	public static final String circle_click_msg_reply = "circle_click_msg_reply";// 微社区消息-暂时盖楼
	public static final String circle_click_msg_like = "circle_click_msg_like";// 微社区消息-暂时赞
	public static final String close_feed_text = "close_feed_text";// 收起引导文字
	public static final String expand_feed_text = "expand_feed_text";// 展开引导文字
	/**
	 * The three circle_feedadd_select_image_album_ ids (select, cancel, finish) differ only in
	 * their last word before _btn. Code that picks one of them by building a string from parts
	 * would have to produce that last word exactly.
	 */
	public static final String circle_feedadd_select_image_album_select_btn = "circle_feedadd_select_image_album_select_btn";// 相册界面右上角选择按钮
	public static final String circle_feedadd_select_all_album = "circle_feedadd_select_all_album";// 相册界面全部相册
	/**
	 * This id has no trailing note of its own. Its name places it between the select button above
	 * and the finish button below on the same album screen.
	 */
	public static final String circle_feedadd_select_image_album_cancel_btn = "circle_feedadd_select_image_album_cancel_btn";
	public static final String circle_feedadd_select_image_album_finish_btn = "circle_feedadd_select_image_album_finish_btn";// 微社区feed发表界面
	public static final String circle_feedadd_main_uv = "circle_feedadd_main_uv";// 微社区feed发表界面
	public static final String circle_feedadd_main_cancel_btn = "circle_feedadd_main_cancel_btn";// 微社区feed发表界面

	/**
	 * This block mixes unrelated prefixes: circle_, comment_item_ and my_comment_item_, and
	 * video_jce_cache_. The pair comment_item_click and my_comment_item_click splits one kind of
	 * click into two strings by whose comment it was, per the notes beside them.
	 */
	public static final String circle_tips = "circle_tips";// 首页 发现tab图标提示二级菜单
	public static final String circle_attend = "circle_attend";// 关注人节点
	public static final String comment_item_click = "comment_item_click";// 其它人owner设备评论item的点击数
	public static final String my_comment_item_click = "my_comment_item_click";// 我自己设备评论item的点击数
	public static final String video_jce_cache_path = "video_jce_cache_path"; // 视频缓存-点击更改储存位置
	public static final String video_jce_cache_definition = "video_jce_cache_definition"; //视频缓存-点击缓存清晰度

	/**
	 * The push pair differs only in its last word. Each is its own string, so a receipt and a
	 * click are never folded into one event by the value alone.
	 */
	public static final String push_msg_clicked = "push_msg_clicked"; // push消息被点击了
	public static final String push_msg_received = "push_msg_received"; // push消息被接收了

	/**
	 * Most of the remaining ids start with video_jce_. That prefix is part of the value itself, so
	 * dropping or changing it produces a different event id, not a shorter spelling of the same
	 * one.
	 */
	public static final String video_jce_login_confliction_dialog_click = "video_jce_login_confliction_dialog_click"; //重连冲突对话框点击重新登录
	public static final String video_jce_user_center_download_click = "video_jce_user_center_download_click"; //用户中心缓存模块点击
	public static final String video_jce_video_detail_cache = "video_jce_video_detail_cache"; //视频播放页模块缓存界面数量
	public static final String video_jce_video_detail_view_click = "video_jce_video_detail_view_click"; //视频播放页模块播放界面播放量点击
	/**
	 * The three video_jce_detail_share_ ids on these lines are distinct strings with overlapping
	 * names: share_btn, share_click and share_icon_click. Keep them separate when reusing one,
	 * because swapping them moves counts from one button to another.
	 */
	public static final String video_jce_detail_share_btn = "video_jce_detail_share_btn"; ///视频播放页模块“微社区分享”按钮点击
	public static final String video_jce_detail_share_click = "video_jce_detail_share_click"; //视频播放页模块“微社区分享赞”点击
	public static final String video_jce_detail_share_icon_click = "video_jce_detail_share_icon_click"; //视频播放页分享点击
	public static final String video_jce_detail_more_btn = "video_jce_detail_more_btn"; //视频播放页更多按钮
	public static final String video_jce_show_search_page = "video_jce_show_search_page"; //点击视频播放页“搜索”入口

	public static final String video_jce_video_play_click = "video_jce_video_play_click"; //视频暂停播放页播放按钮点击
	public static final String video_jce_video_detail_full_click = "video_jce_video_detail_full_click"; //视频暂停播放页全屏点击
	public static final String video_jce_vip_btn_click = "video_jce_vip_btn_click"; // 视频播放页vip按钮点击
	/**
	 * The two vip ids on this line and the next have no notes. Their names carry the vip_ segment
	 * shared with video_jce_vip_btn_click above.
	 */
	public static final String video_jce_vip_detail_login = "video_jce_vip_detail_login";
	public static final String video_jce_vip_page_enter = "video_jce_vip_page_enter";
	public static final String video_jce_video_detail_rotation_full = "video_jce_video_detail_rotation_full"; //竖屏播放模式-重力感应横屏
	public static final String video_jce_video_detail_lock_click = "video_jce_video_detail_lock_click"; // 点击锁定屏幕
	public static final String video_jce_video_detail_scroll_horizontal = "video_jce_video_detail_scroll_horizontal"; // 播放页横向滑动
	public static final String video_jce_video_detail_scroll_vertical = "video_jce_video_detail_scroll_vertical"; // 播放页纵向滑动
	public static final String video_jce_video_full_next_click = "video_jce_video_full_next_click"; //点击下一个视频
	public static final String video_jce_video_full_more_click = "video_jce_video_full_more_click"; // 点击“更多”
	public static final String video_jce_video_full_seek_change = "video_jce_video_full_seek_change"; // 全屏拖动进度
	public static final String video_jce_video_detail_return = "video_jce_video_detail_return"; //点击返回按钮
	public static final String video_jce_video_detail_hide_click = "video_jce_video_detail_hide_click"; //播放器上层界面其他区域
	public static final String video_jce_setting_click = "video_jce_setting_click"; //点击设置
	public static final String video_jce_advice_feedback = "video_jce_advice_feedback"; //意见反馈
	public static final String video_jce_video_full_selection_click = "video_jce_video_full_selection_click"; //点击视频清晰度“流畅”
	public static final String video_jce_video_more_voice_click = "video_jce_video_more_voice_click"; //点击音量调节
	public static final String video_jce_video_more_bright_click = "video_jce_video_more_bright_click"; //点击亮度调节
	public static final String video_jce_video_more_attent_click = "video_jce_video_more_attent_click"; //点击关注
	public static final String video_jce_video_full_definition_click = "video_jce_video_full_definition_click"; //点击清晰度
	/**
	 * video_jce_video_load_video and video_jce_bullet_load_video further down end with the same
	 * words but are different values. Sending one never counts as the other.
	 */
	public static final String video_jce_video_load_video = "video_jce_video_load_video"; // 加载视频
	public static final String video_jce_home_tab_change = "video_jce_home_tab_change"; //切换Tab类型
	/**
	 * This id has no note. Its name shares the tab segment with video_jce_home_tab_change just
	 * above it.
	 */
	public static final String video_jce_tab_tips = "video_jce_tab_tips";
	public static final String video_jce_pay_vip_click = "video_jce_pay_vip_click"; //点击购买vip按钮
	public static final String video_jce_pay_vip_suc = "video_jce_pay_vip_suc"; //微信支付 dialog
	public static final String video_jce_qq_login = "video_jce_qq_login"; //用户登录-qq
	public static final String video_jce_account_add_qq = "video_jce_account_add_qq"; //评论登录-qq
	public static final String video_jce_my_comment_login = "video_jce_my_comment_login"; //个人中心评论登录
	public static final String video_jce_account_add_wx = "video_jce_account_add_wx"; //评论登录-微信
	public static final String video_jce_account_comment_login = "video_jce_account_comment_login"; //单页评论登录
	/**
	 * The value keeps its exact spelling, hometimline, and matching code must use that spelling.
	 * It sits among the login ids with no note.
	 */
	public static final String video_jce_hometimline_login_success = "video_jce_hometimline_login_success";
	public static final String video_jce_logout_account = "video_jce_logout_account"; //注销
	public static final String video_jce_try_watch = "video_jce_try_watch"; //试看
	public static final String video_jce_login_for_try_watch = "video_jce_login_for_try_watch"; //试看登录
	/**
	 * video_jce_share_common_success here is one of four ids built on video_jce_share_common. The
	 * other three, the bare form plus _fail and _cancel, appear further down. Together they give a
	 * start id and three outcome ids that stay distinct.
	 */
	public static final String video_jce_share_common_success = "video_jce_share_common_success"; //通用平台分享- success
	public static final String video_jce_video_error_report = "video_jce_video_error_report"; //播放器实例报错，同时上传cgi log
	/**
	 * The jump id and the one with the _pkg_name suffix are separate values. A report of the
	 * source package travels under its own id instead of being attached to the jump id.
	 */
	public static final String video_jce_on_exteral_jump = "video_jce_on_exteral_jump"; //外部跳转播放页
	public static final String video_jce_on_exteral_jump_pkg_name = "video_jce_on_exteral_jump_pkg_name"; //外部跳转播放页, 来源包名
	/**
	 * The eight video_jce_bullet_ ids start here and run through display_op. switch_open and
	 * switch_click are two different strings for the same switch.
	 */
	public static final String video_jce_bullet_start_click = "video_jce_bullet_start_click"; // 弹幕小窗口开始点击
	public static final String video_jce_bullet_switch_open = "video_jce_bullet_switch_open"; // 一系统弹幕开关被打开
	public static final String video_jce_bullet_switch_click = "video_jce_bullet_switch_click"; //  弹幕开关点击
	public static final String video_jce_bullet_comment = "video_jce_bullet_comment"; // 弹幕发评
	public static final String video_jce_bullet_praise = "video_jce_bullet_praise"; //视频弹幕-点“赞 ”次数
	public static final String video_jce_bullet_show = "video_jce_bullet_show"; // 视频功能弹幕显示
	public static final String video_jce_bullet_load_video = "video_jce_bullet_load_video"; // 视频功能弹幕加载视频
	public static final String video_jce_bullet_display_op = "video_jce_bullet_display_op"; // 弹幕显示透明度
	public static final String video_jce_gift_click = "video_jce_gift_click"; // 礼物点击面板上次数
	public static final String video_jce_gift_show = "video_jce_gift_show"; // 礼物面板显示次数
	/**
	 * The player vote pair here and the gift pair above both split one panel into a _show and a
	 * _click value.
	 */
	public static final String video_jce_player_vote_click = "video_jce_player_vote_click"; // 播放器投票点击
	public static final String video_jce_player_vote_show = "video_jce_player_vote_show"; // 播放器投票显示
	/**
	 * This id has no note and no other id in the class shares its up_hand segment.
	 */
	public static final String video_jce_up_hand_click = "video_jce_up_hand_click";

	public static final String video_jce_bind_account = "video_jce_bind_account"; // 帐号管理-绑定帐号
	public static final String video_jce_pay_vip_good = "video_jce_pay_vip_good"; // 微信支付 对话框点击充值项次数
	public static final String video_jce_about_txvideo = "video_jce_about_txvideo"; // 关于腾讯视频
	public static final String video_jce_comment_show_count = "video_jce_comment_show_count"; // 查看单页查看XX评论数
	public static final String video_jce_live_rank_click = "video_jce_live_rank_click"; // 直播报以掌声
	public static final String video_jce_usercenter_login_view_click = "video_jce_usercenter_login_view_click"; // usercenter登陆view点击
	public static final String video_jce_usercenter_login_view_hollywood_click = "video_jce_usercenter_login_view_hollywood_click"; //usercenter登陆view- hollywood
	public static final String video_jce_usercenter_one_second_login_click = "video_jce_usercenter_one_second_login_click"; //usercenter一键登陆按钮 点击
	public static final String video_jce_usercenter_bind_login_click = "video_jce_usercenter_bind_login_click"; // 绑定登陆页面-返回、密码登陆、QQ、WX

	/**
	 * The share ids continue here. video_jce_share_circle and video_jce_share_sync_circle differ
	 * only by the word sync, so each is counted on its own.
	 */
	public static final String video_jce_friends_click = "video_jce_friends_click"; //点击朋友圈点击数
	public static final String video_jce_share_common_fail = "video_jce_share_common_fail"; //通用分享平台分享- fail
	public static final String video_jce_share_common = "video_jce_share_common"; //cgi发起通用分享
	public static final String video_jce_share_common_cancel = "video_jce_share_common_cancel"; //通用平台分享- cancel
	public static final String video_jce_share_dialog_create = "video_jce_share_dialog_create"; // 通用分享按钮创建
	public static final String video_jce_full_share_icon_click = "video_jce_full_share_icon_click"; // 全屏分享按钮点击
	public static final String video_jce_share_circle = "video_jce_share_circle"; // 分享到微社区
	public static final String video_jce_share_sync_circle = "video_jce_share_sync_circle"; // 分享同步到微社区

	/**
	 * The two video_jce_discovery_ ids that follow share that prefix and differ in their last
	 * word.
	 */
	public static final String video_jce_video_refresh = "video_jce_video_refresh"; //播放页重播按钮
	public static final String video_jce_discovery_personalize = "video_jce_discovery_personalize"; //发现页个性化设置
	public static final String video_jce_discovery_circle = "video_jce_discovery_circle"; //发现页微社区

	/**
	 * None of the fifteen ids from here through video_jce_select_video_item_click has a note.
	 * Their meaning comes only from their names and from the code that sends them. The privacy ids
	 * form an add, btn and del trio, and the shield ids a btn, cancel and confirm trio.
	 */
	public static final String video_jce_circle_friend_sidebar_touch = "video_jce_circle_friend_sidebar_touch";
	public static final String video_jce_circle_fullscreen_share = "video_jce_circle_fullscreen_share";
	public static final String video_jce_circle_jump_click = "video_jce_circle_jump_click";
	public static final String video_jce_circle_search_btn = "video_jce_circle_search_btn";
	public static final String video_jce_circle_skip_btn = "video_jce_circle_skip_btn";
	public static final String video_jce_privacy_add_click = "video_jce_privacy_add_click";
	public static final String video_jce_privacy_btn_click = "video_jce_privacy_btn_click";
	public static final String video_jce_privacy_del_click = "video_jce_privacy_del_click";
	public static final String video_jce_shield_btn = "video_jce_shield_btn"; // 屏蔽按钮
	public static final String video_jce_shield_cancel = "video_jce_shield_cancel"; // 屏蔽取消
	public static final String video_jce_shield_confirm = "video_jce_shield_confirm"; // 屏蔽确认
	public static final String video_jce_recent_btn = "video_jce_recent_btn";
	public static final String video_jce_attent_item_click = "video_jce_attent_item_click";
	public static final String video_jce_watch_record_item_click = "video_jce_watch_record_item_click";
	public static final String video_jce_select_video_item_click = "video_jce_select_video_item_click";

	/**
	 * The splash trio shares video_jce_splash_ and ends in show, click and skip.
	 */
	public static final String video_jce_splash_show = "video_jce_splash_show"; // 闪屏显示
	public static final String video_jce_splash_click = "video_jce_splash_click"; // 闪屏点击
	public static final String video_jce_splash_skip = "video_jce_splash_skip"; // 闪屏跳过

	/**
	 * The video_jce_startheme_ ids run from here through the xiaomei dialog trio. That trio ends
	 * in show_xiaomei, cancel_xiaomei_dialog and continue_xiaomei_dialog, so the show value has no
	 * _dialog suffix while the other two do.
	 */
	public static final String video_jce_startheme_filter = "video_jce_startheme_filter"; // 启动页滤镜
	public static final String video_jce_startheme_external_jump = "video_jce_startheme_external_jump"; // 启动页滤镜外跳
	public static final String video_jce_startheme_close = "video_jce_startheme_close"; // 启动页关闭点击
	public static final String video_jce_startheme_scroll = "video_jce_startheme_scroll"; // 启动页面滑动
	public static final String video_jce_startheme_init = "video_jce_startheme_init"; // 启动页面初始化
	public static final String video_jce_startheme_more = "video_jce_startheme_more"; // 启动页更多点击
	public static final String video_jce_startheme_banner_click = "video_jce_startheme_banner_click"; // 专区点击
	public static final String video_jce_startheme_select = "video_jce_startheme_select";
	public static final String video_jce_startheme_setup_btn = "video_jce_startheme_setup_btn";
	public static final String video_jce_startheme_show_xiaomei = "video_jce_startheme_show_xiaomei";
	public static final String video_jce_startheme_cancel_xiaomei_dialog = "video_jce_startheme_cancel_xiaomei_dialog";
	public static final String video_jce_startheme_continue_xiaomei_dialog = "video_jce_startheme_continue_xiaomei_dialog";
	/**
	 * The live ids in this block mostly share video_jce_live_. The exceptions are
	 * video_jce_reply_btn and video_jce_on_live_buy_click, whose prefixes differ, so a filter on
	 * video_jce_live_ alone would miss them.
	 */
	public static final String video_jce_live_post_feed = "video_jce_live_post_feed"; //直播icon小窗口feed入口点击
	public static final String video_jce_live_reply_feed = "video_jce_live_reply_feed"; //弹幕页feed回复入口点击
	public static final String video_jce_live_module = "video_jce_live_module"; //直播模块相关
	public static final String video_jce_live_comment_btn_click = "video_jce_live_comment_btn_click"; //直播模块相关 发评
	public static final String video_jce_reply_btn = "video_jce_reply_btn"; //回复
	public static final String video_jce_live_like_btn_click = "video_jce_live_like_btn_click"; //直播模块相关 点赞
	public static final String video_jce_live_rank_page = "video_jce_live_rank_page"; //直播模块相关 排行榜
	public static final String video_jce_on_live_buy_click = "video_jce_on_live_buy_click"; //直播购买点击


	// feed图文单页 发布/回复按钮
	public static final String video_jce_write_msg_add_btn = "video_jce_write_msg_add_btn"; //footer 发布/回复按钮

	// 创建feed->选相册PV
	public static final String select_photo_click_album = "select_photo_click_album"; // 点击相册
	/**
	 * The five select_photo_click_ ids begin on the line above and end with finish and cancel.
	 * They carry no video_jce_ prefix, unlike the feed button just before them.
	 */
	public static final String select_photo_click_preview = "select_photo_click_preview"; // 点击预览
	public static final String select_photo_click_screen_shot = "select_photo_click_screen_shot"; // 点击截屏
	public static final String select_photo_click_finish = "select_photo_click_finish"; // 点击完成
	public static final String select_photo_click_cancel = "select_photo_click_cancel"; // 点击取消

	/**
	 * These two ids have parallel names, channel_group_clear and rank_group_clear, and separate
	 * values.
	 */
	public static final String video_jce_channel_group_clear = "video_jce_channel_group_clear"; // 首页频道删除个数
	public static final String video_jce_rank_group_clear = "video_jce_rank_group_clear"; // 首页排行榜点击个数

	public static final String video_jce_service_protocol = "video_jce_service_protocol"; // 点击更多-用户协议
	/**
	 * This id has no note. Its unicom segment matches the unicom_ group further down, but the
	 * string itself is different from all of them.
	 */
	public static final String video_jce_unicom_click = "video_jce_unicom_click";

	/**
	 * The ten setting_ ids run through setting_my_playhistory. The last four share setting_my_.
	 * The value setting_hardward_set keeps that exact spelling, so matching code must use it as
	 * written.
	 */
	public static final String setting_push_set = "setting_push_set";// 点击push设置
	public static final String setting_net_download_set = "setting_net_download_set";// 点击非wifi下载
	public static final String setting_skip_set = "setting_skip_set";// 点击自动跳过
	public static final String setting_resume_download_set = "setting_resume_download_set";// 点击断点续传
	public static final String setting_clear_cache = "setting_clear_cache";// 点击清除缓存
	public static final String setting_hardward_set = "setting_hardward_set";// 点击硬件加速
	public static final String setting_my_hollywood = "setting_my_hollywood";// 点击我的好莱坞
	public static final String setting_my_comment = "setting_my_comment";// 点击我的评论
	public static final String setting_my_follow = "setting_my_follow";// 点击我的关注
	public static final String setting_my_playhistory = "setting_my_playhistory";// 点击播放记录

	/**
	 * The four hot_dot_ ids split the play click by window size (small and full) and add share and
	 * detail clicks.
	 */
	public static final String hot_dot_small_play_click = "hot_dot_small_play_click"; // 小窗口里点击“原声”点击
	public static final String hot_dot_full_play_click = "hot_dot_full_play_click"; //全屏里点击“原声”点击
	public static final String hot_dot_share_click = "hot_dot_share_click"; // 点击“分享”图标点击
	public static final String hot_dot_go_detail_click = "hot_dot_go_detail_click"; //点击“条纹”点击

	public static final String to_friends_from_timeline = "to_friends_from_timeline"; //qq/微信的来源
	/**
	 * The three webapp_zip_ ids have no notes. uncompress_verify_fail and verify_fail are separate
	 * strings, so the two verification points report under different ids.
	 */
	public static final String webapp_zip_uncompress_verify_fail = "webapp_zip_uncompress_verify_fail";
	public static final String webapp_zip_verify_fail = "webapp_zip_verify_fail";
	public static final String webapp_zip_fetch_request = "webapp_zip_fetch_request";

	// html5页面横幅
	public static final String html5_banner_display = "html5_banner_display";
	/**
	 * The html5_ ids begin on the line above. Four share html5_banner_ and the last one uses
	 * html5_share_. Both open ids end with _open_mtt and differ only in banner versus share.
	 */
	public static final String html5_banner_close = "html5_banner_close";
	public static final String html5_banner_open_mtt = "html5_banner_open_mtt";
	public static final String html5_banner_download_mtt = "html5_banner_download_mtt";
	public static final String html5_share_open_mtt = "html5_share_open_mtt";

	/**
	 * Every field from here through dl_definit_change_times, 43 ids in all, starts with dl_. A
	 * filter on that prefix therefore picks up this whole block and none of the ids outside it.
	 */
	public static final String dl_device_cards = "dl_device_cards";//下载设备存储卡数量
	public static final String dl_change_storage_result = "dl_change_storage_result";          //下载设备更换记录
	public static final String dl_auto_resume_record = "dl_auto_resume_record";                //下载任务自动继续
	public static final String dl_user_resume_record = "dl_user_resume_record";                //下载任务用户继续
	public static final String dl_user_delete_record = "dl_user_delete_record";                //用户在下载页删除任务的次数
	public static final String dl_app_exit_record_status = "dl_app_exit_record_status";        //退出应用时下载任务的状态
	public static final String dl_download_record_add_success = "dl_download_record_add_success";    //下载任务添加成功的次数
	public static final String dl_download_record_add_failed = "dl_download_record_add_failed";    //下载任务添加失败
	public static final String dl_download_record_add_no_right = "dl_download_record_add_no_right";    //下载任务添加无权限
	public static final String dl_download_user_stoped = "dl_download_user_stoped";            //用户在下载过程中暂停下载次数
	public static final String dl_download_finish_record = "dl_download_finish_record";          //下载完成的任务数量
	public static final String dl_download_failed_record = "dl_download_failed_record";          //任务下载失败数量
	public static final String dl_downloading_net_exception = "dl_downloading_net_exception";        //下载过程中断网的次数
	public static final String dl_downloading_storage_exception = "dl_downloading_storage_exception";    //下载过程中存储空间到最小阈值的次数
	public static final String dl_downloading_net_type = "dl_downloading_net_type";            //下载过程中网路环境的类型
	/**
	 * This pair of dl_change_status_ ids differs only in network versus storage. They match the
	 * pair just above that uses the dl_downloading_ prefix instead.
	 */
	public static final String dl_change_status_network_exception_times = "dl_change_status_network_exception_times";    //由状态切换触发的断网
	public static final String dl_change_status_storage_exception_times = "dl_change_status_storage_exception_times";    //由状态切换触发的存储空间不足
	public static final String dl_download_db_exception = "dl_download_db_exception";                //下载数据库异常
	public static final String dl_first_cache_show_definit_choice = "dl_first_cache_show_definit_choice";    //首次在下载页面显示选择下载清晰度框
	public static final String dl_first_cache_show_definit_choice_cancel = "dl_first_cache_show_definit_choice_cancel";        //首次下载页面超时取消的次数
	public static final String dl_first_cache_show_definit_choice_sure = "dl_first_cache_show_definit_choice_sure";    //用户首次选择清晰度为什么次数最大
	public static final String dl_user_choose_next_time_handle = "dl_user_choose_next_time_handle";            //用户选择下次不再弹出选择清晰度弹框的次数
	public static final String dl_click_record_to_change_status_times = "dl_click_record_to_change_status_times";    //下载项的状态切换
	public static final String dl_director_click_to_finish_times = "dl_director_click_to_finish_times";        //由状态切换触发的下载成功的次数
	public static final String dl_download_button_click_time = "dl_download_button_click_time";            //用户点击下载的次数
	public static final String dl_card_change_times = "dl_card_change_times";                    //下载存储设备卡更换提示
	public static final String dl_jump_to_cache_choose_page_times = "dl_jump_to_cache_choose_page_times";        //添加下载任务跳到缓存选择页的时间
	public static final String dl_storage_exception = "dl_storage_exception";                    //设备存储异常
	public static final String dl_user_choose_remend_storage = "dl_user_choose_remend_storage";            //用户对比推荐存储空间被系统转换的次数
	public static final String dl_id_exception_to_change_storage = "dl_id_exception_to_change_storage";        //由耳机的变化强制转换设备的次数（从内存卡到SD卡或者SD卡到内存卡）
	public static final String dl_user_choose_change_storage = "dl_user_choose_change_storage";            //用户选择切换存储设备的次数
	public static final String dl_file_click_to_downloading_times = "dl_file_click_to_downloading_times";    //点击下载中的记录的次数
	public static final String dl_file_click_to_player_times = "dl_file_click_to_player_times";                //在下载页点击本地播放的次数
	/**
	 * The dl_ ids from here to the end of the block end in _click_times or a similar counting
	 * suffix. That suffix is part of the string and is not added at send time by anything shown
	 * here.
	 */
	public static final String dl_jump_to_download_button_click_times = "dl_jump_to_download_button_click_times";        //跳转到下载页面按钮被点击次数
	public static final String dl_choose_all_button_click_times = "dl_choose_all_button_click_times";            //下载页点击全选的次数
	public static final String dl_start_all_record_button_click_times = "dl_start_all_record_button_click_times";    //下载页点击全部开始的次数
	public static final String dl_pause_all_record_button_click_times = "dl_pause_all_record_button_click_times";    //下载页点击全部暂停的次数
	public static final String dl_edit_button_click_times = "dl_edit_button_click_times";                //点击编辑按钮的次数
	public static final String dl_cancel_button_click_times = "dl_cancel_button_click_times";            //点击编辑页取消按钮的次数
	public static final String dl_cancel_choose_all_button_click_times = "dl_cancel_choose_all_button_click_times";    //在编辑页点击取消全选按钮的次数
	public static final String dl_delete_button_click_times = "dl_delete_button_click_times";            //点击删除按钮的次数
	public static final String dl_jump_to_download_from_notification = "dl_jump_to_download_from_notification";    //点击通知栏跳转到下载页的次数
	public static final String dl_definit_change_times = "dl_definit_change_times";                    //下载页清晰度选择浮层点击切换清晰度的次数


	//IResearch
	public static final String IRESEARCH_SDK_OPEN_TAT = "iresearch_sdk_open";
	/**
	 * Four iresearch_report_ ids follow the open id on the line above. That field's name ends in
	 * _OPEN_TAT while its value ends in _open. Code that compares strings must use the value, not
	 * a form built from the field name.
	 */
	public static final String IRESEARCH_REPORT_SUCC = "iresearch_report_succ";
	public static final String IRESEARCH_REPORT_FAIL = "iresearch_report_fail";
	public static final String IRESEARCH_REPORT_FAIL_ARG = "iresearch_report_fail_arg";
	public static final String IRESEARCH_REPORT_TIME = "iresearch_report_time";

	//starTheme
	public static final String startheme_select_success = "startheme_select_success"; //专区选择成功
	/**
	 * startheme_ and star_theme_ are two different prefixes here, one with an underscore between
	 * the words and one without. A filter on one misses the other.
	 */
	public static final String startheme_setting_exposure = "startheme_setting_exposure";//启动页进入设置页面
	public static final String startheme_view_click = "startheme_view_click";//启动页专区点击
	public static final String star_theme_dialog_exposure = "star_theme_dialog_exposure";
	public static final String star_theme_setting_click = "star_theme_setting_click";

	//新的视频信息上报事件
	public static final String IRESEARCH_SDK_CONFIG_TAG = "iresearch_sdk_config";

	/**
	 * This declaration writes its modifiers as final static instead of static final. Java treats
	 * the two orders the same, so this field is a compile-time constant like the rest.
	 */
	public final static String INIT_IRESEARCH_SDK_TIME = "init_iresearch_sdk_time";

	/**
	 * The value has a leading segment the field name lacks, and it ends with _init where the name
	 * ends with _SDK. Anything matching this event must use the value exactly.
	 */
	public final static String INIT_IRESEARCH_SDK = "boss_iresearch_init";

	// 超级彩蛋拓展
	public static final String unicom_order_click = "unicom_order_click"; //联通订购页pv
	/**
	 * The nine unicom_ ids start on the line above. Ordering and cancelling each get a click id
	 * plus separate success and fail ids, and three more unicom_native_ ids follow.
	 */
	public static final String unicom_cancel_order_click = "unicom_cancel_order_click"; //联通取消页 pv
	public static final String unicom_cancel_order_success = "unicom_cancel_order_success"; //联通取消成功
	public static final String unicom_cancel_order_fail = "unicom_cancel_order_fail"; //联通取消失败
	public static final String unicom_order_success = "unicom_order_success"; //联通订购成功数
	public static final String unicom_order_fail = "unicom_order_fail"; //联通订购失败
	public static final String unicom_native_order_click = "unicom_native_order_click"; // 客户端订购按钮点击数
	public static final String unicom_native_cancelorder_click = "unicom_native_cancelorder_click"; // 客户端取消订购点击数
	public static final String unicom_native_reorder_click = "unicom_native_reorder_click"; // 客户端重新订购点击数

	//** 微信 qq登录
	public static final String my_qccount_login_qq_click = "my_qccount_login_qq_click"; //我的页面 QQ登录点击量
	/**
	 * The my_qccount_login_ trio keeps the qccount spelling in every value. All three differ only
	 * in their last segment before _click.
	 */
	public static final String my_qccount_login_weixin_click = "my_qccount_login_weixin_click"; //我的页面 微信登录点击量
	public static final String my_qccount_login_weibo_click = "my_qccount_login_weibo_click"; //我的页面 微博登录点击量

	/**
	 * This id stands for DLNA actions in general. The ids that follow split the same screens into
	 * small and large pairs: change_tv, exit_tv, retry and cast.
	 */
	public static final String DLNA_OPERATION = "dlna_operation"; //dlan操作
	public static final String dlna_pop_click = "dlna_pop_click"; //dlna小气泡的点击
	public static final String dlna_small_change_tv = "dlna_small_change_tv"; //小窗口切换电视
	public static final String dlna_small_exit_tv = "dlna_small_exit_tv"; //小窗口退出
	public static final String dlna_large_change_tv = "dlna_large_change_tv"; //大窗口切换电视
	public static final String dlna_large_exit_tv = "dlna_large_exit_tv"; //大窗口退出
	public static final String dlna_small_retry = "dlna_small_retry"; //切换电视播放失败时的重试
	public static final String dlna_large_retry = "dlna_large_retry"; //切换电视播放失败时的重试
	public static final String dlna_small_cast = "dlna_small_cast"; //竖屏进入投射页。
	public static final String dlna_large_cast = "dlna_large_cast"; //横屏进入投射页。

	//** 涂鸦页事件
	public static final String doodle_click_finish = "doodle_click_finish"; //涂鸦页确定
	/**
	 * The doodle_ ids run from doodle_click_finish on the line above through
	 * doodle_do_long_click_save. They have four middle segments, click_, switch_, add_ and long or
	 * do_long.
	 */
	public static final String doodle_click_cancel = "doodle_click_cancel"; //涂鸦页返回
	public static final String doodle_click_paint = "doodle_click_paint"; //画笔
	public static final String doodle_click_text = "doodle_click_text"; //文字
	public static final String doodle_click_face = "doodle_click_face"; //表情
	public static final String doodle_switch_paint = "doodle_switch_paint"; //涂鸦
	public static final String doodle_switch_erase = "doodle_switch_erase"; //橡皮
	public static final String doodle_switch_back = "doodle_switch_back"; //撤销
	public static final String doodle_add_text = "doodle_add_text"; //添加文字
	public static final String doodle_add_face = "doodle_add_face"; //添加表情
	public static final String doodle_long_click_save = "doodle_long_click_save"; //长按涂鸦图片
	public static final String doodle_do_long_click_save = "doodle_do_long_click_save"; //长按涂鸦图片并点击空白保存

	//** 直播楼层事件
	public static final String SHOPPING_LIST_NO_EMPTY = "shopping_list_no_empty"; //购物直播页面,有商品
	/**
	 * The empty and no_empty ids are two separate values for the two outcomes of the same list
	 * check.
	 */
	public static final String SHOPPING_LIST_EMPTY = "shopping_list_empty"; //购物直播页面,无商品

	//** 首页智能搜索框
	public static final String SMART_BOX_CLICK = "smart_box_click"; // 智能搜索框点击接口
	/**
	 * The value spells the middle word differently from the field name. Code that compares the
	 * string must use the value as written.
	 */
	public static final String GET_SIAN_LOGIN_PAGE_SUC = "get_sina_login_page_suc"; //获取sina登录界面成功

	// ** 首播分享
	public static final String circle_feed_share = "circle_feed_share"; // 微社区feed分享

	// ** 微社区空页面引导点击事件
	public static final String circle_empty_feed_page_tip_click = "circle_empty_feed_page_tip_click";

	// ** 微社区tips显示次数
	public static final String circle_tips_show_times = "circle_tips_show_times";

	// ** 微社区我的主页页面播放器按钮点击次数
	public static final String circle_player_screen_btn_click_num = "circle_player_screen_btn_click_num";

	//** 搜索热词点击上报事件
	public static final String SEARCH_HOT_KEY = "search_hot_key";

	//** 搜索导航点击上报事件
	public static final String SEARCH_RESULT_CATEGORY_CLICK = "search_result_category_click";
	/**
	 * Both search ids here keep uppercase field names with lowercase values, like SEARCH_HOT_KEY
	 * above.
	 */
	public static final String SEARCH_BUTTON_CLICK = "search_button_click";

	/**
	 * The field name repeats PLAYER twice, and so does the value. The dlna_play_ trio that follows
	 * ends in success, fail and disconnect.
	 */
	public static final String PLAYER_PLAYER_DLNA_PLAY_RESULT = "player_player_dlna_play_result";

	public static final String dlna_play_success = "dlna_play_success";
	public static final String dlna_play_fail = "dlna_play_fail";
	public static final String dlna_play_disconnect = "dlna_play_disconnect";
	public static final String dlna_fetch_url = "dlna_fetch_url";
	public static final String dlna_device_report = "dlna_device_report";
	public static final String dlna_list_select = "dlna_list_select";
	public static final String dlna_list_refresh = "dlna_list_refresh";
	public static final String dlna_list_close = "dlna_list_close";
	/**
	 * These three usercenter_ values match the video_jce_usercenter_ ones above apart from the
	 * prefix. They are distinct strings, so each set is reported on its own.
	 */
	public static final String usercenter_login_view_click = "usercenter_login_view_click";
	public static final String usercenter_login_view_hollywood_click = "usercenter_login_view_hollywood_click";
	public static final String usercenter_one_second_login_click = "usercenter_one_second_login_click";

	public static final String dlna_intro_click_how = "dlna_intro_click_how";
	public static final String dlna_intro_click_cast = "dlna_intro_click_cast";
	public static final String dlna_intro_click_skip = "dlna_intro_click_skip";
	/**
	 * Unlike the ids around them, the two fields after debug_log have values without their
	 * field-name prefix: just log and stack_trace. Code that matches them must use those short
	 * strings.
	 */
	public static final String debug_log = "debug_log";
	public static final String debug_log_log = "log";
	public static final String debug_log_stack_trace = "stack_trace";

	// 首页最热频道开放测试
	public static final String HOTSPOT_CURRENT_CHANNEL = "hotspot_current_channel1";

	/**
	 * The value of the constant just above ends in a digit its field name lacks, so it must be
	 * matched with that digit. From here, five app_ ids follow, two of them sharing app_feedback_.
	 */
	public static final String APP_UPDATE_BUTTON_CLICK = "app_update_button_click";
	public static final String APP_USER_HELP_BUTTON_CLICK = "app_user_help_button_click";

	public static final String APP_FEEDBACK_BUTTON_CLICK = "app_feedback_button_click";
	public static final String APP_FEEDBACK_SUCCESS = "app_feedback_success";
	public static final String APP_USER_JOIN_FANS_BUTTON_CLICK = "app_user_join_fans_button_click";
}
