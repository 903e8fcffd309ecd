package com.tencent.videopioneer;

/**
 * Holds only static constants. Each int here is a compile-time constant that javac copies into
 * every class using it, so a changed value takes effect in a caller only after that caller is
 * recompiled.
 */
public final class VideoPioneerResources {
    /**
     * Each ID follows the platform 0xPPTTEEEE layout, so this block starts at 0x7F020000, which is
     * 2130837504. Fields are in name order, and IDs rise by one per name from activity_icon_bg
     * (2130837504) to white_background_input (2130838647), 1144 entries. Thirteen names sit
     * outside that run: bisque, black, control_transparent, deeppink, episode_list_bg, gainsboro,
     * hotpink, lawngreen, qqappwall_backgroud, snow, transparent, transparent_bg_setting and
     * white. They take 2130838648 to 2130838660 in their own name order, so position in the name
     * list does not predict the value.
     */
    public static final class DrawableIds {

        /** Drawable resource ID. */
        public static final int activity_icon_bg = 2130837504;

        /** Drawable resource ID. */
        public static final int ad_skip_bubble = 2130837505;

        /** Drawable resource ID. */
        public static final int aio_image_default = 2130837506;

        /** Drawable resource ID. */
        public static final int aio_image_fail = 2130837507;

        /** Drawable resource ID. */
        public static final int album_list_download_drawable = 2130837508;

        /** Drawable resource ID. */
        public static final int album_list_item_bg = 2130837509;

        /** Drawable resource ID. */
        public static final int anim_detail_loading = 2130837510;

        /** Drawable resource ID. */
        public static final int anim_like_write = 2130837511;

        /** Drawable resource ID. */
        public static final int anim_timeline_loading = 2130837512;

        /** Drawable resource ID. */
        public static final int background_titlebar_hide_new = 2130837513;

        /** Drawable resource ID. */
        public static final int background_white = 2130837514;

        /** Drawable resource ID. */
        public static final int battery_10 = 2130837515;

        /** Drawable resource ID. */
        public static final int battery_100 = 2130837516;

        /** Drawable resource ID. */
        public static final int battery_20 = 2130837517;

        /** Drawable resource ID. */
        public static final int battery_50 = 2130837518;

        /** Drawable resource ID. */
        public static final int battery_80 = 2130837519;

        /** Drawable resource ID. */
        public static final int battery_charging = 2130837520;

        /** Drawable resource ID. */
        public static final int battery_full = 2130837521;

        /** Drawable resource ID. */
        public static final int bg_box = 2130837522;

        /** Drawable resource ID. */
        public static final int bg_chat_dialog_me = 2130837523;

        /** Drawable resource ID. */
        public static final int bg_comment_pop = 2130837524;

        /** Drawable resource ID. */
        public static final int bg_detials_time = 2130837525;

        /** Drawable resource ID. */
        public static final int bg_edit_normal = 2130837526;

        /** Drawable resource ID. */
        public static final int bg_guest_avatar_small = 2130837527;

        /** Drawable resource ID. */
        public static final int bg_icon_default = 2130837528;

        /** Drawable resource ID. */
        public static final int bg_inputbox = 2130837529;

        /** Drawable resource ID. */
        public static final int bg_interest_dislike_people_nochoose = 2130837530;

        /** Drawable resource ID. */
        public static final int bg_interest_like_people = 2130837531;

        /** Drawable resource ID. */
        public static final int bg_interest_line = 2130837532;

        /** Drawable resource ID. */
        public static final int bg_interest_number = 2130837533;

        /** Drawable resource ID. */
        public static final int bg_item_round = 2130837534;

        /** Drawable resource ID. */
        public static final int bg_item_round_s = 2130837535;

        /** Drawable resource ID. */
        public static final int bg_item_shadow = 2130837536;

        /** Drawable resource ID. */
        public static final int bg_item_shadow_border = 2130837537;

        /** Drawable resource ID. */
        public static final int bg_item_up = 2130837538;

        /** Drawable resource ID. */
        public static final int bg_item_up_2 = 2130837539;

        /** Drawable resource ID. */
        public static final int bg_item_up_s = 2130837540;

        /** Drawable resource ID. */
        public static final int bg_item_up_s_2 = 2130837541;

        /** Drawable resource ID. */
        public static final int bg_login = 2130837542;

        /** Drawable resource ID. */
        public static final int bg_news_comment = 2130837543;

        /** Drawable resource ID. */
        public static final int bg_news_more_emoji = 2130837544;

        /** Drawable resource ID. */
        public static final int bg_news_more_emoji_2 = 2130837545;

        /** Drawable resource ID. */
        public static final int bg_news_movie = 2130837546;

        /** Drawable resource ID. */
        public static final int bg_news_timeline_newmessage = 2130837547;

        /** Drawable resource ID. */
        public static final int bg_profile_video_none = 2130837548;

        /** Drawable resource ID. */
        public static final int bg_push = 2130837549;

        /** Drawable resource ID. */
        public static final int bg_qqlogin_inputbox = 2130837550;

        /** Drawable resource ID. */
        public static final int bg_report = 2130837551;

        /** Drawable resource ID. */
        public static final int bg_report2 = 2130837552;

        /** Drawable resource ID. */
        public static final int bg_search_top = 2130837553;

        /** Drawable resource ID. */
        public static final int bg_share = 2130837554;

        /** Drawable resource ID. */
        public static final int bg_share_inputbox = 2130837555;

        /** Drawable resource ID. */
        public static final int bg_share_mask = 2130837556;

        /** Drawable resource ID. */
        public static final int bg_syn_checked = 2130837557;

        /** Drawable resource ID. */
        public static final int bg_syn_unchecked = 2130837558;

        /** Drawable resource ID. */
        public static final int bg_timeline_comment_xx = 2130837559;

        /** Drawable resource ID. */
        public static final int bg_timeline_like_iconbg = 2130837560;

        /** Drawable resource ID. */
        public static final int bg_timeline_like_inputbox_left = 2130837561;

        /** Drawable resource ID. */
        public static final int bg_timeline_like_inputbox_right = 2130837562;

        /** Drawable resource ID. */
        public static final int bg_timeline_reason = 2130837563;

        /** Drawable resource ID. */
        public static final int bg_timeline_score = 2130837564;

        /** Drawable resource ID. */
        public static final int bg_timeline_search = 2130837565;

        /** Drawable resource ID. */
        public static final int bg_timeline_video = 2130837566;

        /** Drawable resource ID. */
        public static final int bg_timeline_video_pic = 2130837567;

        /** Drawable resource ID. */
        public static final int bg_tips_number = 2130837568;

        /** Drawable resource ID. */
        public static final int bg_title = 2130837569;

        /** Drawable resource ID. */
        public static final int bg_tl_play_vjia = 2130837570;

        /** Drawable resource ID. */
        public static final int bg_tl_uninterested = 2130837571;

        /** Drawable resource ID. */
        public static final int bg_tl_uninterested_2 = 2130837572;

        /** Drawable resource ID. */
        public static final int bg_tl_uninterested_fan = 2130837573;

        /** Drawable resource ID. */
        public static final int bg_top_bar_interest_add = 2130837574;

        /** Drawable resource ID. */
        public static final int bg_transparent_default = 2130837575;

        /** Drawable resource ID. */
        public static final int bg_video_comment = 2130837576;

        /** Drawable resource ID. */
        public static final int bg_video_comment_1 = 2130837577;

        /** Drawable resource ID. */
        public static final int bg_video_comment_2 = 2130837578;

        /** Drawable resource ID. */
        public static final int bg_video_comment_3 = 2130837579;

        /** Drawable resource ID. */
        public static final int bg_video_comment_4 = 2130837580;

        /** Drawable resource ID. */
        public static final int bg_video_comment_myself = 2130837581;

        /** Drawable resource ID. */
        public static final int bg_video_comment_quantity = 2130837582;

        /** Drawable resource ID. */
        public static final int bg_video_fullscreen = 2130837583;

        /** Drawable resource ID. */
        public static final int bg_video_masks = 2130837584;

        /** Drawable resource ID. */
        public static final int bg_video_pause = 2130837585;

        /** Drawable resource ID. */
        public static final int bg_video_play = 2130837586;

        /** Drawable resource ID. */
        public static final int bg_video_progress = 2130837587;

        /** Drawable resource ID. */
        public static final int bg_video_time = 2130837588;

        /** Drawable resource ID. */
        public static final int bg_vjia_nocontent = 2130837589;

        /** Drawable resource ID. */
        public static final int bg_white_shadow_8 = 2130837590;

        /** Drawable resource ID. */
        public static final int bg_xingqu_zhuanji = 2130837591;

        /** Drawable resource ID. */
        public static final int bisque = 2130838648;

        /** Drawable resource ID. */
        public static final int black = 2130838649;

        /** Drawable resource ID. */
        public static final int border_search_item = 2130837592;

        /** Drawable resource ID. */
        public static final int bt_hot_timeline_zhezhao = 2130837593;

        /** Drawable resource ID. */
        public static final int bt_interest_dislike_nor = 2130837594;

        /** Drawable resource ID. */
        public static final int bt_interest_like_nor = 2130837595;

        /** Drawable resource ID. */
        public static final int bt_interest_sure = 2130837596;

        /** Drawable resource ID. */
        public static final int bt_news_more = 2130837597;

        /** Drawable resource ID. */
        public static final int bt_people_yo = 2130837598;

        /** Drawable resource ID. */
        public static final int bt_private_back = 2130837599;

        /** Drawable resource ID. */
        public static final int bt_private_more = 2130837600;

        /** Drawable resource ID. */
        public static final int bt_qqlogin_input = 2130837601;

        /** Drawable resource ID. */
        public static final int bt_qqlogin_noinput = 2130837602;

        /** Drawable resource ID. */
        public static final int bt_recommend_nor = 2130837603;

        /** Drawable resource ID. */
        public static final int bt_recommend_press = 2130837604;

        /** Drawable resource ID. */
        public static final int bt_search_close = 2130837605;

        /** Drawable resource ID. */
        public static final int bt_search_follow_nor = 2130837606;

        /** Drawable resource ID. */
        public static final int bt_search_follow_selected = 2130837607;

        /** Drawable resource ID. */
        public static final int bt_search_label = 2130837608;

        /** Drawable resource ID. */
        public static final int bt_search_nor = 2130837609;

        /** Drawable resource ID. */
        public static final int bt_search_selected = 2130837610;

        /** Drawable resource ID. */
        public static final int bt_share_selected = 2130837611;

        /** Drawable resource ID. */
        public static final int bt_share_unselected = 2130837612;

        /** Drawable resource ID. */
        public static final int bt_sharewb_input = 2130837613;

        /** Drawable resource ID. */
        public static final int bt_sharewb_noinput = 2130837614;

        /** Drawable resource ID. */
        public static final int bt_timeline_label = 2130837615;

        /** Drawable resource ID. */
        public static final int bt_timeline_label_chosen = 2130837616;

        /** Drawable resource ID. */
        public static final int bt_timeline_label_chosen_small = 2130837617;

        /** Drawable resource ID. */
        public static final int bt_timeline_label_small = 2130837618;

        /** Drawable resource ID. */
        public static final int bt_tl_uninterested = 2130837619;

        /** Drawable resource ID. */
        public static final int bt_tl_uninterested_option = 2130837620;

        /** Drawable resource ID. */
        public static final int bt_tl_uninterested_selected = 2130837621;

        /** Drawable resource ID. */
        public static final int bt_uninterested = 2130837622;

        /** Drawable resource ID. */
        public static final int bt_video_small_close = 2130837623;

        /** Drawable resource ID. */
        public static final int btn__details_nav_back_nor = 2130837624;

        /** Drawable resource ID. */
        public static final int btn_cache_forbid = 2130837625;

        /** Drawable resource ID. */
        public static final int btn_cache_forbid_s = 2130837626;

        /** Drawable resource ID. */
        public static final int btn_cache_nor = 2130837627;

        /** Drawable resource ID. */
        public static final int btn_cache_press = 2130837628;

        /** Drawable resource ID. */
        public static final int btn_cache_s = 2130837629;

        /** Drawable resource ID. */
        public static final int btn_check_off_disable = 2130837630;

        /** Drawable resource ID. */
        public static final int btn_check_off_normal = 2130837631;

        /** Drawable resource ID. */
        public static final int btn_check_on_disable = 2130837632;

        /** Drawable resource ID. */
        public static final int btn_check_on_normal = 2130837633;

        /** Drawable resource ID. */
        public static final int btn_detail_like_s_nor = 2130837634;

        /** Drawable resource ID. */
        public static final int btn_detail_like_s_press = 2130837635;

        /** Drawable resource ID. */
        public static final int btn_details_keyboard_nor = 2130837636;

        /** Drawable resource ID. */
        public static final int btn_details_keyboard_press = 2130837637;

        /** Drawable resource ID. */
        public static final int btn_details_like_nor = 2130837638;

        /** Drawable resource ID. */
        public static final int btn_details_like_press = 2130837639;

        /** Drawable resource ID. */
        public static final int btn_details_list_back = 2130837640;

        /** Drawable resource ID. */
        public static final int btn_details_more_nor = 2130837641;

        /** Drawable resource ID. */
        public static final int btn_details_nav_back_nor = 2130837642;

        /** Drawable resource ID. */
        public static final int btn_details_tag_like_nor = 2130837643;

        /** Drawable resource ID. */
        public static final int btn_details_tag_like_press = 2130837644;

        /** Drawable resource ID. */
        public static final int btn_details_zan_nor = 2130837645;

        /** Drawable resource ID. */
        public static final int btn_details_zan_press = 2130837646;

        /** Drawable resource ID. */
        public static final int btn_emoji_crow_nor = 2130837647;

        /** Drawable resource ID. */
        public static final int btn_emoji_crow_press = 2130837648;

        /** Drawable resource ID. */
        public static final int btn_emoji_heart_nor = 2130837649;

        /** Drawable resource ID. */
        public static final int btn_emoji_heart_press = 2130837650;

        /** Drawable resource ID. */
        public static final int btn_emoji_zzz_nor = 2130837651;

        /** Drawable resource ID. */
        public static final int btn_emoji_zzz_press = 2130837652;

        /** Drawable resource ID. */
        public static final int btn_focus = 2130837653;

        /** Drawable resource ID. */
        public static final int btn_guest_yo_nor = 2130837654;

        /** Drawable resource ID. */
        public static final int btn_guest_yo_press = 2130837655;

        /** Drawable resource ID. */
        public static final int btn_login_begin = 2130837656;

        /** Drawable resource ID. */
        public static final int btn_login_begin_disabled = 2130837657;

        /** Drawable resource ID. */
        public static final int btn_login_begin_nor = 2130837658;

        /** Drawable resource ID. */
        public static final int btn_login_begin_press = 2130837659;

        /** Drawable resource ID. */
        public static final int btn_login_qq = 2130837660;

        /** Drawable resource ID. */
        public static final int btn_login_qq_nor = 2130837661;

        /** Drawable resource ID. */
        public static final int btn_login_qq_press = 2130837662;

        /** Drawable resource ID. */
        public static final int btn_login_tag_disable = 2130837663;

        /** Drawable resource ID. */
        public static final int btn_login_tag_nor = 2130837664;

        /** Drawable resource ID. */
        public static final int btn_login_tag_selected = 2130837665;

        /** Drawable resource ID. */
        public static final int btn_login_wx = 2130837666;

        /** Drawable resource ID. */
        public static final int btn_login_wx_nor = 2130837667;

        /** Drawable resource ID. */
        public static final int btn_login_wx_press = 2130837668;

        /** Drawable resource ID. */
        public static final int btn_more_xingqu = 2130837669;

        /** Drawable resource ID. */
        public static final int btn_nav_back_black_nor = 2130837670;

        /** Drawable resource ID. */
        public static final int btn_nav_back_black_press = 2130837671;

        /** Drawable resource ID. */
        public static final int btn_nav_back_nor = 2130837672;

        /** Drawable resource ID. */
        public static final int btn_nav_back_press = 2130837673;

        /** Drawable resource ID. */
        public static final int btn_nav_back_white_nor = 2130837674;

        /** Drawable resource ID. */
        public static final int btn_normal = 2130837675;

        /** Drawable resource ID. */
        public static final int btn_player_return_n = 2130837676;

        /** Drawable resource ID. */
        public static final int btn_player_return_s = 2130837677;

        /** Drawable resource ID. */
        public static final int btn_popup_cache_nor = 2130837678;

        /** Drawable resource ID. */
        public static final int btn_popup_cache_press = 2130837679;

        /** Drawable resource ID. */
        public static final int btn_popup_uncache = 2130837680;

        /** Drawable resource ID. */
        public static final int btn_popup_unlike_nor = 2130837681;

        /** Drawable resource ID. */
        public static final int btn_popup_unlike_press = 2130837682;

        /** Drawable resource ID. */
        public static final int btn_post_nor = 2130837683;

        /** Drawable resource ID. */
        public static final int btn_post_press = 2130837684;

        /** Drawable resource ID. */
        public static final int btn_profile_add_nor = 2130837685;

        /** Drawable resource ID. */
        public static final int btn_profile_add_press = 2130837686;

        /** Drawable resource ID. */
        public static final int btn_profile_addtag_nor = 2130837687;

        /** Drawable resource ID. */
        public static final int btn_profile_addtag_press = 2130837688;

        /** Drawable resource ID. */
        public static final int btn_profile_badge_nor = 2130837689;

        /** Drawable resource ID. */
        public static final int btn_profile_badge_press = 2130837690;

        /** Drawable resource ID. */
        public static final int btn_profile_friends_nor = 2130837691;

        /** Drawable resource ID. */
        public static final int btn_profile_friends_press = 2130837692;

        /** Drawable resource ID. */
        public static final int btn_profile_message_nor = 2130837693;

        /** Drawable resource ID. */
        public static final int btn_profile_message_press = 2130837694;

        /** Drawable resource ID. */
        public static final int btn_profile_qqfriends_nor = 2130837695;

        /** Drawable resource ID. */
        public static final int btn_profile_qqfriends_press = 2130837696;

        /** Drawable resource ID. */
        public static final int btn_profile_setting_nor = 2130837697;

        /** Drawable resource ID. */
        public static final int btn_profile_setting_press = 2130837698;

        /** Drawable resource ID. */
        public static final int btn_profile_tab_history_nor = 2130837699;

        /** Drawable resource ID. */
        public static final int btn_profile_tab_history_press = 2130837700;

        /** Drawable resource ID. */
        public static final int btn_profile_test_category_nor = 2130837701;

        /** Drawable resource ID. */
        public static final int btn_profile_test_category_press = 2130837702;

        /** Drawable resource ID. */
        public static final int btn_profile_wxfriends_nor = 2130837703;

        /** Drawable resource ID. */
        public static final int btn_profile_wxfriends_press = 2130837704;

        /** Drawable resource ID. */
        public static final int btn_remind_emoji_nor = 2130837705;

        /** Drawable resource ID. */
        public static final int btn_remind_emoji_press = 2130837706;

        /** Drawable resource ID. */
        public static final int btn_return_n = 2130837707;

        /** Drawable resource ID. */
        public static final int btn_return_s = 2130837708;

        /** Drawable resource ID. */
        public static final int btn_setting_check_selector = 2130837709;

        /** Drawable resource ID. */
        public static final int btn_setting_off = 2130837710;

        /** Drawable resource ID. */
        public static final int btn_setting_open = 2130837711;

        /** Drawable resource ID. */
        public static final int btn_share_haibao_nor = 2130837712;

        /** Drawable resource ID. */
        public static final int btn_share_haibao_press = 2130837713;

        /** Drawable resource ID. */
        public static final int btn_share_pengyouquan_nor = 2130837714;

        /** Drawable resource ID. */
        public static final int btn_share_pengyouquan_press = 2130837715;

        /** Drawable resource ID. */
        public static final int btn_share_qq_nor = 2130837716;

        /** Drawable resource ID. */
        public static final int btn_share_qq_press = 2130837717;

        /** Drawable resource ID. */
        public static final int btn_share_qzone_nor = 2130837718;

        /** Drawable resource ID. */
        public static final int btn_share_qzone_press = 2130837719;

        /** Drawable resource ID. */
        public static final int btn_share_weixin_nor = 2130837720;

        /** Drawable resource ID. */
        public static final int btn_share_weixin_press = 2130837721;

        /** Drawable resource ID. */
        public static final int btn_style_one = 2130837722;

        /** Drawable resource ID. */
        public static final int btn_style_one_disabled = 2130837723;

        /** Drawable resource ID. */
        public static final int btn_style_one_focused = 2130837724;

        /** Drawable resource ID. */
        public static final int btn_style_one_normal = 2130837725;

        /** Drawable resource ID. */
        public static final int btn_style_one_pressed = 2130837726;

        /** Drawable resource ID. */
        public static final int btn_update_check_selector = 2130837727;

        /** Drawable resource ID. */
        public static final int btn_v_huizong = 2130837728;

        /** Drawable resource ID. */
        public static final int btn_xingqufenlei = 2130837729;

        /** Drawable resource ID. */
        public static final int bubble_details_blue = 2130837730;

        /** Drawable resource ID. */
        public static final int bubble_details_white = 2130837731;

        /** Drawable resource ID. */
        public static final int bubble_msg_gray = 2130837732;

        /** Drawable resource ID. */
        public static final int bullet_off = 2130837733;

        /** Drawable resource ID. */
        public static final int bullet_on = 2130837734;

        /** Drawable resource ID. */
        public static final int bullet_praise = 2130837735;

        /** Drawable resource ID. */
        public static final int button_float_player_bg = 2130837736;

        /** Drawable resource ID. */
        public static final int button_player_button = 2130837737;

        /** Drawable resource ID. */
        public static final int button_player_button_n = 2130837738;

        /** Drawable resource ID. */
        public static final int button_player_button_on = 2130837739;

        /** Drawable resource ID. */
        public static final int button_player_icon = 2130837740;

        /** Drawable resource ID. */
        public static final int button_player_icon_n = 2130837741;

        /** Drawable resource ID. */
        public static final int button_player_icon_on = 2130837742;

        /** Drawable resource ID. */
        public static final int button_player_text = 2130837743;

        /** Drawable resource ID. */
        public static final int button_player_text_n = 2130837744;

        /** Drawable resource ID. */
        public static final int button_player_text_sel = 2130837745;

        /** Drawable resource ID. */
        public static final int button_search_drawable = 2130837746;

        /** Drawable resource ID. */
        public static final int button_tl_tag_big = 2130837747;

        /** Drawable resource ID. */
        public static final int button_tl_tag_small = 2130837748;

        /** Drawable resource ID. */
        public static final int button_vote_button = 2130837749;

        /** Drawable resource ID. */
        public static final int button_vote_button_n = 2130837750;

        /** Drawable resource ID. */
        public static final int button_vote_button_on = 2130837751;

        /** Drawable resource ID. */
        public static final int care_selector = 2130837752;

        /** Drawable resource ID. */
        public static final int circle_btn_small_blue = 2130837753;

        /** Drawable resource ID. */
        public static final int circle_btn_small_white = 2130837754;

        /** Drawable resource ID. */
        public static final int circle_comment_bt = 2130837755;

        /** Drawable resource ID. */
        public static final int circle_comment_bt_click = 2130837756;

        /** Drawable resource ID. */
        public static final int circle_comment_bt_normal = 2130837757;

        /** Drawable resource ID. */
        public static final int comm_btn_black_n = 2130837758;

        /** Drawable resource ID. */
        public static final int comm_btn_black_s = 2130837759;

        /** Drawable resource ID. */
        public static final int comm_btn_gary_n = 2130837760;

        /** Drawable resource ID. */
        public static final int comm_btn_gary_s = 2130837761;

        /** Drawable resource ID. */
        public static final int comm_btn_select = 2130837762;

        /** Drawable resource ID. */
        public static final int comm_btn_transparent = 2130837763;

        /** Drawable resource ID. */
        public static final int comm_scroller_bar = 2130837764;

        /** Drawable resource ID. */
        public static final int comment_edit_bg_shap = 2130837765;

        /** Drawable resource ID. */
        public static final int comment_icon_1 = 2130837766;

        /** Drawable resource ID. */
        public static final int comment_icon_2 = 2130837767;

        /** Drawable resource ID. */
        public static final int comment_icon_3 = 2130837768;

        /** Drawable resource ID. */
        public static final int comment_icon_4 = 2130837769;

        /** Drawable resource ID. */
        public static final int comment_icon_5 = 2130837770;

        /** Drawable resource ID. */
        public static final int comment_pop_splitline_vh = 2130837771;

        /** Drawable resource ID. */
        public static final int control_icon = 2130837772;

        /** Drawable resource ID. */
        public static final int control_icon_cache_disable = 2130837773;

        /** Drawable resource ID. */
        public static final int control_icon_cache_n = 2130837774;

        /** Drawable resource ID. */
        public static final int control_icon_cache_s = 2130837775;

        /** Drawable resource ID. */
        public static final int control_icon_faverate = 2130837776;

        /** Drawable resource ID. */
        public static final int control_icon_faverate_disable = 2130837777;

        /** Drawable resource ID. */
        public static final int control_icon_faverate_selected = 2130837778;

        /** Drawable resource ID. */
        public static final int control_icon_full_screen = 2130837779;

        /** Drawable resource ID. */
        public static final int control_icon_full_screen_n = 2130837780;

        /** Drawable resource ID. */
        public static final int control_icon_full_screen_p = 2130837781;

        /** Drawable resource ID. */
        public static final int control_icon_light_down = 2130837782;

        /** Drawable resource ID. */
        public static final int control_icon_light_up = 2130837783;

        /** Drawable resource ID. */
        public static final int control_icon_next = 2130837784;

        /** Drawable resource ID. */
        public static final int control_icon_next_disable = 2130837785;

        /** Drawable resource ID. */
        public static final int control_icon_next_n = 2130837786;

        /** Drawable resource ID. */
        public static final int control_icon_next_s = 2130837787;

        /** Drawable resource ID. */
        public static final int control_icon_small = 2130837788;

        /** Drawable resource ID. */
        public static final int control_icon_small_new = 2130837789;

        /** Drawable resource ID. */
        public static final int control_icon_voice_down = 2130837790;

        /** Drawable resource ID. */
        public static final int control_icon_voice_up = 2130837791;

        /** Drawable resource ID. */
        public static final int control_line_heng = 2130837792;

        /** Drawable resource ID. */
        public static final int control_line_shu = 2130837793;

        /** Drawable resource ID. */
        public static final int control_progress = 2130837794;

        /** Drawable resource ID. */
        public static final int control_progress_bg = 2130837795;

        /** Drawable resource ID. */
        public static final int control_progress_seek_btn = 2130837796;

        /** Drawable resource ID. */
        public static final int control_seekbar_btn = 2130837797;

        /** Drawable resource ID. */
        public static final int control_seekbar_drawable = 2130837798;

        /** Drawable resource ID. */
        public static final int control_time = 2130837799;

        /** Drawable resource ID. */
        public static final int control_transparent = 2130838650;

        /** Drawable resource ID. */
        public static final int control_volume = 2130837800;

        /** Drawable resource ID. */
        public static final int control_volume_center = 2130837801;

        /** Drawable resource ID. */
        public static final int control_volume_center_mute = 2130837802;

        /** Drawable resource ID. */
        public static final int controller_back_drawable = 2130837803;

        /** Drawable resource ID. */
        public static final int controller_item_common_bg = 2130837804;

        /** Drawable resource ID. */
        public static final int controller_play_big_drawable = 2130837805;

        /** Drawable resource ID. */
        public static final int controller_small_share_drawable = 2130837806;

        /** Drawable resource ID. */
        public static final int corner_chat_watching_item = 2130837807;

        /** Drawable resource ID. */
        public static final int corner_custom_warning = 2130837808;

        /** Drawable resource ID. */
        public static final int corner_grey_grey = 2130837809;

        /** Drawable resource ID. */
        public static final int corner_ip_forbidden = 2130837810;

        /** Drawable resource ID. */
        public static final int corner_ip_forbidden_n = 2130837811;

        /** Drawable resource ID. */
        public static final int corner_ip_forbidden_p = 2130837812;

        /** Drawable resource ID. */
        public static final int corner_ip_forbidden_s = 2130837813;

        /** Drawable resource ID. */
        public static final int corner_orange_btn_bg = 2130837814;

        /** Drawable resource ID. */
        public static final int corner_white_grey = 2130837815;

        /** Drawable resource ID. */
        public static final int cursor = 2130837816;

        /** Drawable resource ID. */
        public static final int dash_line = 2130837817;

        /** Drawable resource ID. */
        public static final int deeppink = 2130838651;

        /** Drawable resource ID. */
        public static final int default_photo_black = 2130837818;

        /** Drawable resource ID. */
        public static final int default_user_image = 2130837819;

        /** Drawable resource ID. */
        public static final int detail_like_selected_bg = 2130837820;

        /** Drawable resource ID. */
        public static final int detail_tag_shadow = 2130837821;

        /** Drawable resource ID. */
        public static final int detail_video_view = 2130837822;

        /** Drawable resource ID. */
        public static final int dl_downloaded_progress = 2130837823;

        /** Drawable resource ID. */
        public static final int dl_downloading_progressbar_progress = 2130837824;

        /** Drawable resource ID. */
        public static final int dot_red = 2130837825;

        /** Drawable resource ID. */
        public static final int download_arrow12x01 = 2130837826;

        /** Drawable resource ID. */
        public static final int download_arrow12x010 = 2130837827;

        /** Drawable resource ID. */
        public static final int download_arrow12x011 = 2130837828;

        /** Drawable resource ID. */
        public static final int download_arrow12x012 = 2130837829;

        /** Drawable resource ID. */
        public static final int download_arrow12x013 = 2130837830;

        /** Drawable resource ID. */
        public static final int download_arrow12x014 = 2130837831;

        /** Drawable resource ID. */
        public static final int download_arrow12x015 = 2130837832;

        /** Drawable resource ID. */
        public static final int download_arrow12x016 = 2130837833;

        /** Drawable resource ID. */
        public static final int download_arrow12x017 = 2130837834;

        /** Drawable resource ID. */
        public static final int download_arrow12x018 = 2130837835;

        /** Drawable resource ID. */
        public static final int download_arrow12x02 = 2130837836;

        /** Drawable resource ID. */
        public static final int download_arrow12x03 = 2130837837;

        /** Drawable resource ID. */
        public static final int download_arrow12x04 = 2130837838;

        /** Drawable resource ID. */
        public static final int download_arrow12x05 = 2130837839;

        /** Drawable resource ID. */
        public static final int download_arrow12x06 = 2130837840;

        /** Drawable resource ID. */
        public static final int download_arrow12x07 = 2130837841;

        /** Drawable resource ID. */
        public static final int download_arrow12x08 = 2130837842;

        /** Drawable resource ID. */
        public static final int download_arrow12x09 = 2130837843;

        /** Drawable resource ID. */
        public static final int download_list_item_background = 2130837844;

        /** Drawable resource ID. */
        public static final int emoji_0 = 2130837845;

        /** Drawable resource ID. */
        public static final int emoji_1 = 2130837846;

        /** Drawable resource ID. */
        public static final int emoji_10 = 2130837847;

        /** Drawable resource ID. */
        public static final int emoji_11 = 2130837848;

        /** Drawable resource ID. */
        public static final int emoji_12 = 2130837849;

        /** Drawable resource ID. */
        public static final int emoji_13 = 2130837850;

        /** Drawable resource ID. */
        public static final int emoji_14 = 2130837851;

        /** Drawable resource ID. */
        public static final int emoji_15 = 2130837852;

        /** Drawable resource ID. */
        public static final int emoji_16 = 2130837853;

        /** Drawable resource ID. */
        public static final int emoji_17 = 2130837854;

        /** Drawable resource ID. */
        public static final int emoji_18 = 2130837855;

        /** Drawable resource ID. */
        public static final int emoji_19 = 2130837856;

        /** Drawable resource ID. */
        public static final int emoji_2 = 2130837857;

        /** Drawable resource ID. */
        public static final int emoji_20 = 2130837858;

        /** Drawable resource ID. */
        public static final int emoji_21 = 2130837859;

        /** Drawable resource ID. */
        public static final int emoji_22 = 2130837860;

        /** Drawable resource ID. */
        public static final int emoji_23 = 2130837861;

        /** Drawable resource ID. */
        public static final int emoji_24 = 2130837862;

        /** Drawable resource ID. */
        public static final int emoji_25 = 2130837863;

        /** Drawable resource ID. */
        public static final int emoji_26 = 2130837864;

        /** Drawable resource ID. */
        public static final int emoji_27 = 2130837865;

        /** Drawable resource ID. */
        public static final int emoji_28 = 2130837866;

        /** Drawable resource ID. */
        public static final int emoji_29 = 2130837867;

        /** Drawable resource ID. */
        public static final int emoji_3 = 2130837868;

        /** Drawable resource ID. */
        public static final int emoji_30 = 2130837869;

        /** Drawable resource ID. */
        public static final int emoji_31 = 2130837870;

        /** Drawable resource ID. */
        public static final int emoji_32 = 2130837871;

        /** Drawable resource ID. */
        public static final int emoji_33 = 2130837872;

        /** Drawable resource ID. */
        public static final int emoji_34 = 2130837873;

        /** Drawable resource ID. */
        public static final int emoji_35 = 2130837874;

        /** Drawable resource ID. */
        public static final int emoji_36 = 2130837875;

        /** Drawable resource ID. */
        public static final int emoji_37 = 2130837876;

        /** Drawable resource ID. */
        public static final int emoji_38 = 2130837877;

        /** Drawable resource ID. */
        public static final int emoji_39 = 2130837878;

        /** Drawable resource ID. */
        public static final int emoji_4 = 2130837879;

        /** Drawable resource ID. */
        public static final int emoji_40 = 2130837880;

        /** Drawable resource ID. */
        public static final int emoji_41 = 2130837881;

        /** Drawable resource ID. */
        public static final int emoji_42 = 2130837882;

        /** Drawable resource ID. */
        public static final int emoji_43 = 2130837883;

        /** Drawable resource ID. */
        public static final int emoji_44 = 2130837884;

        /** Drawable resource ID. */
        public static final int emoji_45 = 2130837885;

        /** Drawable resource ID. */
        public static final int emoji_46 = 2130837886;

        /** Drawable resource ID. */
        public static final int emoji_47 = 2130837887;

        /** Drawable resource ID. */
        public static final int emoji_48 = 2130837888;

        /** Drawable resource ID. */
        public static final int emoji_49 = 2130837889;

        /** Drawable resource ID. */
        public static final int emoji_5 = 2130837890;

        /** Drawable resource ID. */
        public static final int emoji_50 = 2130837891;

        /** Drawable resource ID. */
        public static final int emoji_51 = 2130837892;

        /** Drawable resource ID. */
        public static final int emoji_52 = 2130837893;

        /** Drawable resource ID. */
        public static final int emoji_53 = 2130837894;

        /** Drawable resource ID. */
        public static final int emoji_54 = 2130837895;

        /** Drawable resource ID. */
        public static final int emoji_55 = 2130837896;

        /** Drawable resource ID. */
        public static final int emoji_56 = 2130837897;

        /** Drawable resource ID. */
        public static final int emoji_6 = 2130837898;

        /** Drawable resource ID. */
        public static final int emoji_7 = 2130837899;

        /** Drawable resource ID. */
        public static final int emoji_8 = 2130837900;

        /** Drawable resource ID. */
        public static final int emoji_9 = 2130837901;

        /** Drawable resource ID. */
        public static final int emoticon_bt = 2130837902;

        /** Drawable resource ID. */
        public static final int emoticon_bt_enable = 2130837903;

        /** Drawable resource ID. */
        public static final int emoticon_bt_enable_click = 2130837904;

        /** Drawable resource ID. */
        public static final int emoticon_bt_unable = 2130837905;

        /** Drawable resource ID. */
        public static final int emoticon_bt_unable_click = 2130837906;

        /** Drawable resource ID. */
        public static final int emoticon_del_btn = 2130837907;

        /** Drawable resource ID. */
        public static final int emoticon_pager_select = 2130837908;

        /** Drawable resource ID. */
        public static final int emoticon_pager_select_normal = 2130837909;

        /** Drawable resource ID. */
        public static final int emoticon_pager_select_selected = 2130837910;

        /** Drawable resource ID. */
        public static final int emoticon_pick = 2130837911;

        /** Drawable resource ID. */
        public static final int emoticon_send_bt = 2130837912;

        /** Drawable resource ID. */
        public static final int episode_drawable = 2130837913;

        /** Drawable resource ID. */
        public static final int episode_list_bg = 2130838652;

        /** Drawable resource ID. */
        public static final int face1 = 2130837914;

        /** Drawable resource ID. */
        public static final int face10_big = 2130837915;

        /** Drawable resource ID. */
        public static final int face11_big = 2130837916;

        /** Drawable resource ID. */
        public static final int face12_big = 2130837917;

        /** Drawable resource ID. */
        public static final int face13_big = 2130837918;

        /** Drawable resource ID. */
        public static final int face14_big = 2130837919;

        /** Drawable resource ID. */
        public static final int face15_big = 2130837920;

        /** Drawable resource ID. */
        public static final int face16_big = 2130837921;

        /** Drawable resource ID. */
        public static final int face17_big = 2130837922;

        /** Drawable resource ID. */
        public static final int face18_big = 2130837923;

        /** Drawable resource ID. */
        public static final int face19_big = 2130837924;

        /** Drawable resource ID. */
        public static final int face20_big = 2130837925;

        /** Drawable resource ID. */
        public static final int face21_big = 2130837926;

        /** Drawable resource ID. */
        public static final int face22_big = 2130837927;

        /** Drawable resource ID. */
        public static final int face23_big = 2130837928;

        /** Drawable resource ID. */
        public static final int face24_big = 2130837929;

        /** Drawable resource ID. */
        public static final int face25_big = 2130837930;

        /** Drawable resource ID. */
        public static final int face26_big = 2130837931;

        /** Drawable resource ID. */
        public static final int face27_big = 2130837932;

        /** Drawable resource ID. */
        public static final int face28_big = 2130837933;

        /** Drawable resource ID. */
        public static final int face29_big = 2130837934;

        /** Drawable resource ID. */
        public static final int face2_big = 2130837935;

        /** Drawable resource ID. */
        public static final int face30_big = 2130837936;

        /** Drawable resource ID. */
        public static final int face31_big = 2130837937;

        /** Drawable resource ID. */
        public static final int face32_big = 2130837938;

        /** Drawable resource ID. */
        public static final int face33_big = 2130837939;

        /** Drawable resource ID. */
        public static final int face34_big = 2130837940;

        /** Drawable resource ID. */
        public static final int face35_big = 2130837941;

        /** Drawable resource ID. */
        public static final int face36_big = 2130837942;

        /** Drawable resource ID. */
        public static final int face37_big = 2130837943;

        /** Drawable resource ID. */
        public static final int face38_big = 2130837944;

        /** Drawable resource ID. */
        public static final int face39_big = 2130837945;

        /** Drawable resource ID. */
        public static final int face3_big = 2130837946;

        /** Drawable resource ID. */
        public static final int face40_big = 2130837947;

        /** Drawable resource ID. */
        public static final int face41_big = 2130837948;

        /** Drawable resource ID. */
        public static final int face42_big = 2130837949;

        /** Drawable resource ID. */
        public static final int face43_big = 2130837950;

        /** Drawable resource ID. */
        public static final int face44_big = 2130837951;

        /** Drawable resource ID. */
        public static final int face45_big = 2130837952;

        /** Drawable resource ID. */
        public static final int face46_big = 2130837953;

        /** Drawable resource ID. */
        public static final int face47_big = 2130837954;

        /** Drawable resource ID. */
        public static final int face48_big = 2130837955;

        /** Drawable resource ID. */
        public static final int face4_big = 2130837956;

        /** Drawable resource ID. */
        public static final int face5_big = 2130837957;

        /** Drawable resource ID. */
        public static final int face6_big = 2130837958;

        /** Drawable resource ID. */
        public static final int face7_big = 2130837959;

        /** Drawable resource ID. */
        public static final int face8_big = 2130837960;

        /** Drawable resource ID. */
        public static final int face9_big = 2130837961;

        /** Drawable resource ID. */
        public static final int fancircle_theme_pop_bg = 2130837962;

        /** Drawable resource ID. */
        public static final int feixiang_80_1 = 2130837963;

        /** Drawable resource ID. */
        public static final int feixiang_80_10 = 2130837964;

        /** Drawable resource ID. */
        public static final int feixiang_80_11 = 2130837965;

        /** Drawable resource ID. */
        public static final int feixiang_80_12 = 2130837966;

        /** Drawable resource ID. */
        public static final int feixiang_80_2 = 2130837967;

        /** Drawable resource ID. */
        public static final int feixiang_80_3 = 2130837968;

        /** Drawable resource ID. */
        public static final int feixiang_80_4 = 2130837969;

        /** Drawable resource ID. */
        public static final int feixiang_80_5 = 2130837970;

        /** Drawable resource ID. */
        public static final int feixiang_80_6 = 2130837971;

        /** Drawable resource ID. */
        public static final int feixiang_80_7 = 2130837972;

        /** Drawable resource ID. */
        public static final int feixiang_80_8 = 2130837973;

        /** Drawable resource ID. */
        public static final int feixiang_80_9 = 2130837974;

        /** Drawable resource ID. */
        public static final int friend_item_bg = 2130837975;

        /** Drawable resource ID. */
        public static final int fullplayer_write_comment_button = 2130837976;

        /** Drawable resource ID. */
        public static final int g_login_btn_icon_qq = 2130837977;

        /** Drawable resource ID. */
        public static final int g_login_btn_icon_wx = 2130837978;

        /** Drawable resource ID. */
        public static final int gainsboro = 2130838653;

        /** Drawable resource ID. */
        public static final int global_modal_loading = 2130837979;

        /** Drawable resource ID. */
        public static final int guest_time_line = 2130837980;

        /** Drawable resource ID. */
        public static final int guide1 = 2130837981;

        /** Drawable resource ID. */
        public static final int guide2 = 2130837982;

        /** Drawable resource ID. */
        public static final int guide3 = 2130837983;

        /** Drawable resource ID. */
        public static final int headline_divider = 2130837984;

        /** Drawable resource ID. */
        public static final int headline_divider_focus = 2130837985;

        /** Drawable resource ID. */
        public static final int helf_black = 2130837986;

        /** Drawable resource ID. */
        public static final int home_collect = 2130837987;

        /** Drawable resource ID. */
        public static final int home_delete = 2130837988;

        /** Drawable resource ID. */
        public static final int home_popupwindow_download = 2130837989;

        /** Drawable resource ID. */
        public static final int home_popupwindow_uninterest = 2130837990;

        /** Drawable resource ID. */
        public static final int home_popupwindow_unlike = 2130837991;

        /** Drawable resource ID. */
        public static final int home_recommend = 2130837992;

        /** Drawable resource ID. */
        public static final int home_topbar_download_part_one = 2130837993;

        /** Drawable resource ID. */
        public static final int home_topbar_download_part_second = 2130837994;

        /** Drawable resource ID. */
        public static final int hotpink = 2130838654;

        /** Drawable resource ID. */
        public static final int ic_blankpage_cache = 2130837995;

        /** Drawable resource ID. */
        public static final int ic_blankpage_error = 2130837996;

        /** Drawable resource ID. */
        public static final int ic_blankpage_nocomment = 2130837997;

        /** Drawable resource ID. */
        public static final int ic_blankpage_nohistory = 2130837998;

        /** Drawable resource ID. */
        public static final int ic_blankpage_nonews = 2130837999;

        /** Drawable resource ID. */
        public static final int ic_blankpage_novideo = 2130838000;

        /** Drawable resource ID. */
        public static final int ic_blankpage_nowifi = 2130838001;

        /** Drawable resource ID. */
        public static final int ic_blankpage_nowifi_refresh = 2130838002;

        /** Drawable resource ID. */
        public static final int ic_cache_pause = 2130838003;

        /** Drawable resource ID. */
        public static final int ic_cache_succeed_s = 2130838004;

        /** Drawable resource ID. */
        public static final int ic_caching_s = 2130838005;

        /** Drawable resource ID. */
        public static final int ic_checkbox_empty = 2130838006;

        /** Drawable resource ID. */
        public static final int ic_checkbox_full = 2130838007;

        /** Drawable resource ID. */
        public static final int ic_cover_next = 2130838008;

        /** Drawable resource ID. */
        public static final int ic_detail_like_s = 2130838009;

        /** Drawable resource ID. */
        public static final int ic_detail_like_s_select = 2130838010;

        /** Drawable resource ID. */
        public static final int ic_details_alllike = 2130838011;

        /** Drawable resource ID. */
        public static final int ic_details_comment = 2130838012;

        /** Drawable resource ID. */
        public static final int ic_details_loading1 = 2130838013;

        /** Drawable resource ID. */
        public static final int ic_details_loading2 = 2130838014;

        /** Drawable resource ID. */
        public static final int ic_details_loading3 = 2130838015;

        /** Drawable resource ID. */
        public static final int ic_details_loading4 = 2130838016;

        /** Drawable resource ID. */
        public static final int ic_details_morevedio = 2130838017;

        /** Drawable resource ID. */
        public static final int ic_details_morevedio_up = 2130838018;

        /** Drawable resource ID. */
        public static final int ic_details_nopeople = 2130838019;

        /** Drawable resource ID. */
        public static final int ic_details_tab_bg = 2130838020;

        /** Drawable resource ID. */
        public static final int ic_details_tab_middle = 2130838021;

        /** Drawable resource ID. */
        public static final int ic_details_xin = 2130838022;

        /** Drawable resource ID. */
        public static final int ic_details_yu = 2130838023;

        /** Drawable resource ID. */
        public static final int ic_guest_comment = 2130838024;

        /** Drawable resource ID. */
        public static final int ic_guset_badge = 2130838025;

        /** Drawable resource ID. */
        public static final int ic_interest_close = 2130838026;

        /** Drawable resource ID. */
        public static final int ic_interest_yo = 2130838027;

        /** Drawable resource ID. */
        public static final int ic_jiatouxiang = 2130838028;

        /** Drawable resource ID. */
        public static final int ic_login_next = 2130838029;

        /** Drawable resource ID. */
        public static final int ic_login_weixin = 2130838030;

        /** Drawable resource ID. */
        public static final int ic_msg_num_bg = 2130838031;

        /** Drawable resource ID. */
        public static final int ic_play_btn_big_select = 2130838032;

        /** Drawable resource ID. */
        public static final int ic_player_controller_bg_new = 2130838033;

        /** Drawable resource ID. */
        public static final int ic_preference_normal = 2130838034;

        /** Drawable resource ID. */
        public static final int ic_preference_pressed = 2130838035;

        /** Drawable resource ID. */
        public static final int ic_private_leave = 2130838036;

        /** Drawable resource ID. */
        public static final int ic_private_online = 2130838037;

        /** Drawable resource ID. */
        public static final int ic_private_peek_new = 2130838038;

        /** Drawable resource ID. */
        public static final int ic_profile_cache = 2130838039;

        /** Drawable resource ID. */
        public static final int ic_profile_follow = 2130838040;

        /** Drawable resource ID. */
        public static final int ic_profile_friend = 2130838041;

        /** Drawable resource ID. */
        public static final int ic_profile_history = 2130838042;

        /** Drawable resource ID. */
        public static final int ic_profile_level_star = 2130838043;

        /** Drawable resource ID. */
        public static final int ic_profile_like = 2130838044;

        /** Drawable resource ID. */
        public static final int ic_profile_test_category_add = 2130838045;

        /** Drawable resource ID. */
        public static final int ic_quotes_guest = 2130838046;

        /** Drawable resource ID. */
        public static final int ic_rec = 2130838047;

        /** Drawable resource ID. */
        public static final int ic_refresh_complete = 2130838048;

        /** Drawable resource ID. */
        public static final int ic_setting_window = 2130838049;

        /** Drawable resource ID. */
        public static final int ic_share_dot = 2130838050;

        /** Drawable resource ID. */
        public static final int ic_share_dot_left = 2130838051;

        /** Drawable resource ID. */
        public static final int ic_share_dot_right = 2130838052;

        /** Drawable resource ID. */
        public static final int ic_share_frame_down = 2130838053;

        /** Drawable resource ID. */
        public static final int ic_share_frame_up = 2130838054;

        /** Drawable resource ID. */
        public static final int ic_share_play = 2130838055;

        /** Drawable resource ID. */
        public static final int ic_share_point = 2130838056;

        /** Drawable resource ID. */
        public static final int ic_share_sign = 2130838057;

        /** Drawable resource ID. */
        public static final int ic_share_text = 2130838058;

        /** Drawable resource ID. */
        public static final int ic_share_watermark = 2130838059;

        /** Drawable resource ID. */
        public static final int ic_shield_message = 2130838060;

        /** Drawable resource ID. */
        public static final int ic_small_share_player = 2130838061;

        /** Drawable resource ID. */
        public static final int ic_small_share_player_disable = 2130838062;

        /** Drawable resource ID. */
        public static final int ic_small_share_player_s = 2130838063;

        /** Drawable resource ID. */
        public static final int ic_timeline_anim_heart = 2130838064;

        /** Drawable resource ID. */
        public static final int ic_timeline_choice = 2130838065;

        /** Drawable resource ID. */
        public static final int ic_timeline_comment_inputbox = 2130838066;

        /** Drawable resource ID. */
        public static final int ic_timeline_input = 2130838067;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write = 2130838068;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write_0 = 2130838069;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write_1 = 2130838070;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write_2 = 2130838071;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write_3 = 2130838072;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write_4 = 2130838073;

        /** Drawable resource ID. */
        public static final int ic_timeline_like_write_pen = 2130838074;

        /** Drawable resource ID. */
        public static final int ic_timeline_look = 2130838075;

        /** Drawable resource ID. */
        public static final int ic_timeline_more = 2130838076;

        /** Drawable resource ID. */
        public static final int ic_timeline_play = 2130838077;

        /** Drawable resource ID. */
        public static final int ic_timeline_playend_like_chosen = 2130838078;

        /** Drawable resource ID. */
        public static final int ic_timeline_playend_like_nor = 2130838079;

        /** Drawable resource ID. */
        public static final int ic_timeline_recommended_refresh = 2130838080;

        /** Drawable resource ID. */
        public static final int ic_timeline_refresh = 2130838081;

        /** Drawable resource ID. */
        public static final int ic_timeline_reputation_number = 2130838082;

        /** Drawable resource ID. */
        public static final int ic_timeline_wexin = 2130838083;

        /** Drawable resource ID. */
        public static final int ic_tl_guide_arrows = 2130838084;

        /** Drawable resource ID. */
        public static final int ic_tl_input_qzone = 2130838085;

        /** Drawable resource ID. */
        public static final int ic_tl_input_qzone_selected = 2130838086;

        /** Drawable resource ID. */
        public static final int ic_tl_input_sina = 2130838087;

        /** Drawable resource ID. */
        public static final int ic_tl_input_sina_selected = 2130838088;

        /** Drawable resource ID. */
        public static final int ic_tl_new = 2130838089;

        /** Drawable resource ID. */
        public static final int ic_tl_play_s = 2130838090;

        /** Drawable resource ID. */
        public static final int icon = 2130838091;

        /** Drawable resource ID. */
        public static final int icon_banner = 2130838092;

        /** Drawable resource ID. */
        public static final int icon_circle = 2130838093;

        /** Drawable resource ID. */
        public static final int icon_detial_refresh_more = 2130838094;

        /** Drawable resource ID. */
        public static final int icon_dlna_refresh = 2130838095;

        /** Drawable resource ID. */
        public static final int icon_floor_video = 2130838096;

        /** Drawable resource ID. */
        public static final int icon_gift_big = 2130838097;

        /** Drawable resource ID. */
        public static final int icon_h5_kongjian = 2130838098;

        /** Drawable resource ID. */
        public static final int icon_h5_link_xh = 2130838099;

        /** Drawable resource ID. */
        public static final int icon_h5_more = 2130838100;

        /** Drawable resource ID. */
        public static final int icon_h5_penyouquan = 2130838101;

        /** Drawable resource ID. */
        public static final int icon_h5_penyouquan_hui = 2130838102;

        /** Drawable resource ID. */
        public static final int icon_h5_qq = 2130838103;

        /** Drawable resource ID. */
        public static final int icon_h5_qq_hui = 2130838104;

        /** Drawable resource ID. */
        public static final int icon_h5_shuaxin = 2130838105;

        /** Drawable resource ID. */
        public static final int icon_h5_weibo = 2130838106;

        /** Drawable resource ID. */
        public static final int icon_h5_weixin = 2130838107;

        /** Drawable resource ID. */
        public static final int icon_h5_weixin_hui = 2130838108;

        /** Drawable resource ID. */
        public static final int icon_hot_timeline_comment = 2130838109;

        /** Drawable resource ID. */
        public static final int icon_hot_timeline_comment2 = 2130838110;

        /** Drawable resource ID. */
        public static final int icon_hot_timeline_pull_refresh = 2130838111;

        /** Drawable resource ID. */
        public static final int icon_interest_point1 = 2130838112;

        /** Drawable resource ID. */
        public static final int icon_interest_point2 = 2130838113;

        /** Drawable resource ID. */
        public static final int icon_like = 2130838114;

        /** Drawable resource ID. */
        public static final int icon_loading = 2130838115;

        /** Drawable resource ID. */
        public static final int icon_location = 2130838116;

        /** Drawable resource ID. */
        public static final int icon_login_qq = 2130838117;

        /** Drawable resource ID. */
        public static final int icon_login_wx = 2130838118;

        /** Drawable resource ID. */
        public static final int icon_more = 2130838119;

        /** Drawable resource ID. */
        public static final int icon_more_video = 2130838120;

        /** Drawable resource ID. */
        public static final int icon_movie_timeline_score_gray = 2130838121;

        /** Drawable resource ID. */
        public static final int icon_movie_timeline_score_red = 2130838122;

        /** Drawable resource ID. */
        public static final int icon_news_emoji1 = 2130838123;

        /** Drawable resource ID. */
        public static final int icon_news_emoji10 = 2130838124;

        /** Drawable resource ID. */
        public static final int icon_news_emoji10_s = 2130838125;

        /** Drawable resource ID. */
        public static final int icon_news_emoji1_s = 2130838126;

        /** Drawable resource ID. */
        public static final int icon_news_emoji2 = 2130838127;

        /** Drawable resource ID. */
        public static final int icon_news_emoji2_s = 2130838128;

        /** Drawable resource ID. */
        public static final int icon_news_emoji3 = 2130838129;

        /** Drawable resource ID. */
        public static final int icon_news_emoji3_s = 2130838130;

        /** Drawable resource ID. */
        public static final int icon_news_emoji4 = 2130838131;

        /** Drawable resource ID. */
        public static final int icon_news_emoji4_s = 2130838132;

        /** Drawable resource ID. */
        public static final int icon_news_emoji5 = 2130838133;

        /** Drawable resource ID. */
        public static final int icon_news_emoji5_s = 2130838134;

        /** Drawable resource ID. */
        public static final int icon_news_emoji6 = 2130838135;

        /** Drawable resource ID. */
        public static final int icon_news_emoji6_s = 2130838136;

        /** Drawable resource ID. */
        public static final int icon_news_emoji7 = 2130838137;

        /** Drawable resource ID. */
        public static final int icon_news_emoji7_s = 2130838138;

        /** Drawable resource ID. */
        public static final int icon_news_emoji8 = 2130838139;

        /** Drawable resource ID. */
        public static final int icon_news_emoji8_s = 2130838140;

        /** Drawable resource ID. */
        public static final int icon_news_emoji9 = 2130838141;

        /** Drawable resource ID. */
        public static final int icon_news_emoji9_s = 2130838142;

        /** Drawable resource ID. */
        public static final int icon_news_nonews = 2130838143;

        /** Drawable resource ID. */
        public static final int icon_news_sofa_tl = 2130838144;

        /** Drawable resource ID. */
        public static final int icon_news_timeline_saw = 2130838145;

        /** Drawable resource ID. */
        public static final int icon_newversion_chosen = 2130838146;

        /** Drawable resource ID. */
        public static final int icon_newversion_nor = 2130838147;

        /** Drawable resource ID. */
        public static final int icon_photo = 2130838148;

        /** Drawable resource ID. */
        public static final int icon_quicktodlna = 2130838149;

        /** Drawable resource ID. */
        public static final int icon_quicktodlna_wrong = 2130838150;

        /** Drawable resource ID. */
        public static final int icon_remen_1 = 2130838151;

        /** Drawable resource ID. */
        public static final int icon_remen_2 = 2130838152;

        /** Drawable resource ID. */
        public static final int icon_remen_3 = 2130838153;

        /** Drawable resource ID. */
        public static final int icon_remen_tuijie = 2130838154;

        /** Drawable resource ID. */
        public static final int icon_screen_shot_action = 2130838155;

        /** Drawable resource ID. */
        public static final int icon_search_delete = 2130838156;

        /** Drawable resource ID. */
        public static final int icon_search_n = 2130838157;

        /** Drawable resource ID. */
        public static final int icon_search_xin = 2130838158;

        /** Drawable resource ID. */
        public static final int icon_selected = 2130838159;

        /** Drawable resource ID. */
        public static final int icon_setting_dlna = 2130838160;

        /** Drawable resource ID. */
        public static final int icon_share_pengyouquan = 2130838161;

        /** Drawable resource ID. */
        public static final int icon_share_qq = 2130838162;

        /** Drawable resource ID. */
        public static final int icon_share_qzone = 2130838163;

        /** Drawable resource ID. */
        public static final int icon_share_sina = 2130838164;

        /** Drawable resource ID. */
        public static final int icon_share_weixin = 2130838165;

        /** Drawable resource ID. */
        public static final int icon_shiping_share = 2130838166;

        /** Drawable resource ID. */
        public static final int icon_shiping_v = 2130838167;

        /** Drawable resource ID. */
        public static final int icon_shouqi = 2130838168;

        /** Drawable resource ID. */
        public static final int icon_small = 2130838169;

        /** Drawable resource ID. */
        public static final int icon_splash_skip = 2130838170;

        /** Drawable resource ID. */
        public static final int icon_tabbar = 2130838171;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_hot_chosen = 2130838172;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_hot_nor = 2130838173;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_movie_chosen = 2130838174;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_movie_nor = 2130838175;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_news_chosen = 2130838176;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_news_nor = 2130838177;

        /** Drawable resource ID. */
        public static final int icon_tabbar_timeline_newtrends = 2130838178;

        /** Drawable resource ID. */
        public static final int icon_timeline_hot = 2130838179;

        /** Drawable resource ID. */
        public static final int icon_timeline_like_chosen = 2130838180;

        /** Drawable resource ID. */
        public static final int icon_timeline_like_nor = 2130838181;

        /** Drawable resource ID. */
        public static final int icon_timeline_more = 2130838182;

        /** Drawable resource ID. */
        public static final int icon_timeline_play_loading = 2130838183;

        /** Drawable resource ID. */
        public static final int icon_timeline_playbg_loading = 2130838184;

        /** Drawable resource ID. */
        public static final int icon_timeline_share = 2130838185;

        /** Drawable resource ID. */
        public static final int icon_timeline_uninterested = 2130838186;

        /** Drawable resource ID. */
        public static final int icon_timeline_uninterested_small = 2130838187;

        /** Drawable resource ID. */
        public static final int icon_tl_comment_on_friends = 2130838188;

        /** Drawable resource ID. */
        public static final int icon_tl_discover = 2130838189;

        /** Drawable resource ID. */
        public static final int icon_tl_friend = 2130838190;

        /** Drawable resource ID. */
        public static final int icon_tv_big = 2130838191;

        /** Drawable resource ID. */
        public static final int icon_tv_small = 2130838192;

        /** Drawable resource ID. */
        public static final int icon_tv_small_gray = 2130838193;

        /** Drawable resource ID. */
        public static final int icon_tv_small_white = 2130838194;

        /** Drawable resource ID. */
        public static final int icon_tv_wrong = 2130838195;

        /** Drawable resource ID. */
        public static final int icon_user_avatar = 2130838196;

        /** Drawable resource ID. */
        public static final int icon_userinfo_clear_n = 2130838197;

        /** Drawable resource ID. */
        public static final int icon_userinfo_clear_s = 2130838198;

        /** Drawable resource ID. */
        public static final int icon_v = 2130838199;

        /** Drawable resource ID. */
        public static final int icon_v_share = 2130838200;

        /** Drawable resource ID. */
        public static final int icon_v_touxiang = 2130838201;

        /** Drawable resource ID. */
        public static final int icon_v_touxiang40 = 2130838202;

        /** Drawable resource ID. */
        public static final int icon_videoinfo_episode_s = 2130838203;

        /** Drawable resource ID. */
        public static final int icon_web_play = 2130838204;

        /** Drawable resource ID. */
        public static final int icon_xingqu_default = 2130838205;

        /** Drawable resource ID. */
        public static final int icon_xingqu_like_chosen = 2130838206;

        /** Drawable resource ID. */
        public static final int icon_xingqu_like_nor = 2130838207;

        /** Drawable resource ID. */
        public static final int icon_xingqu_shouqi = 2130838208;

        /** Drawable resource ID. */
        public static final int icon_xingqu_zhankai = 2130838209;

        /** Drawable resource ID. */
        public static final int icon_zhankai = 2130838210;

        /** Drawable resource ID. */
        public static final int icon_zhuanji_v = 2130838211;

        /** Drawable resource ID. */
        public static final int icon_zoom_in_s = 2130838212;

        /** Drawable resource ID. */
        public static final int icon_zoom_out_s = 2130838213;

        /** Drawable resource ID. */
        public static final int img_details_movie_default = 2130838214;

        /** Drawable resource ID. */
        public static final int img_details_movie_landscape_default = 2130838215;

        /** Drawable resource ID. */
        public static final int img_drag_back = 2130838216;

        /** Drawable resource ID. */
        public static final int img_drag_forward = 2130838217;

        /** Drawable resource ID. */
        public static final int img_guidemap_dlna = 2130838218;

        /** Drawable resource ID. */
        public static final int img_item_round = 2130838219;

        /** Drawable resource ID. */
        public static final int img_profile_avatar_default = 2130838220;

        /** Drawable resource ID. */
        public static final int img_profile_video_defult = 2130838221;

        /** Drawable resource ID. */
        public static final int img_updata = 2130838222;

        /** Drawable resource ID. */
        public static final int img_welcome = 2130838223;

        /** Drawable resource ID. */
        public static final int interest_explore_radiobutton_background_selector = 2130838224;

        /** Drawable resource ID. */
        public static final int interest_tag_dot_divider = 2130838225;

        /** Drawable resource ID. */
        public static final int ju_flower_rotate = 2130838226;

        /** Drawable resource ID. */
        public static final int lawngreen = 2130838655;

        /** Drawable resource ID. */
        public static final int line_division = 2130838227;

        /** Drawable resource ID. */
        public static final int line_profile_stand = 2130838228;

        /** Drawable resource ID. */
        public static final int line_rect = 2130838229;

        /** Drawable resource ID. */
        public static final int line_share = 2130838230;

        /** Drawable resource ID. */
        public static final int line_title = 2130838231;

        /** Drawable resource ID. */
        public static final int list_selector_background = 2130838232;

        /** Drawable resource ID. */
        public static final int loading = 2130838233;

        /** Drawable resource ID. */
        public static final int loading00 = 2130838234;

        /** Drawable resource ID. */
        public static final int loading01 = 2130838235;

        /** Drawable resource ID. */
        public static final int loading02 = 2130838236;

        /** Drawable resource ID. */
        public static final int loading03 = 2130838237;

        /** Drawable resource ID. */
        public static final int loading04 = 2130838238;

        /** Drawable resource ID. */
        public static final int loading05 = 2130838239;

        /** Drawable resource ID. */
        public static final int loading06 = 2130838240;

        /** Drawable resource ID. */
        public static final int loading07 = 2130838241;

        /** Drawable resource ID. */
        public static final int loading08 = 2130838242;

        /** Drawable resource ID. */
        public static final int loading09 = 2130838243;

        /** Drawable resource ID. */
        public static final int loading1 = 2130838244;

        /** Drawable resource ID. */
        public static final int loading10 = 2130838245;

        /** Drawable resource ID. */
        public static final int loading11 = 2130838246;

        /** Drawable resource ID. */
        public static final int loading12 = 2130838247;

        /** Drawable resource ID. */
        public static final int loading13 = 2130838248;

        /** Drawable resource ID. */
        public static final int loading14 = 2130838249;

        /** Drawable resource ID. */
        public static final int loading15 = 2130838250;

        /** Drawable resource ID. */
        public static final int loading16 = 2130838251;

        /** Drawable resource ID. */
        public static final int loading17 = 2130838252;

        /** Drawable resource ID. */
        public static final int loading18 = 2130838253;

        /** Drawable resource ID. */
        public static final int loading19 = 2130838254;

        /** Drawable resource ID. */
        public static final int loading2 = 2130838255;

        /** Drawable resource ID. */
        public static final int loading20 = 2130838256;

        /** Drawable resource ID. */
        public static final int loading21 = 2130838257;

        /** Drawable resource ID. */
        public static final int loading22 = 2130838258;

        /** Drawable resource ID. */
        public static final int loading23 = 2130838259;

        /** Drawable resource ID. */
        public static final int loading24 = 2130838260;

        /** Drawable resource ID. */
        public static final int loading25 = 2130838261;

        /** Drawable resource ID. */
        public static final int loading26 = 2130838262;

        /** Drawable resource ID. */
        public static final int loading27 = 2130838263;

        /** Drawable resource ID. */
        public static final int loading28 = 2130838264;

        /** Drawable resource ID. */
        public static final int loading29 = 2130838265;

        /** Drawable resource ID. */
        public static final int loading3 = 2130838266;

        /** Drawable resource ID. */
        public static final int loading_dlna = 2130838267;

        /** Drawable resource ID. */
        public static final int loading_video = 2130838268;

        /** Drawable resource ID. */
        public static final int login_bg = 2130838269;

        /** Drawable resource ID. */
        public static final int login_images_mask = 2130838270;

        /** Drawable resource ID. */
        public static final int miniplayer_icon_pause = 2130838271;

        /** Drawable resource ID. */
        public static final int miniplayer_icon_play = 2130838272;

        /** Drawable resource ID. */
        public static final int mm_checkbox_btn = 2130838273;

        /** Drawable resource ID. */
        public static final int mm_edit = 2130838274;

        /** Drawable resource ID. */
        public static final int mm_edit_focused = 2130838275;

        /** Drawable resource ID. */
        public static final int mm_edit_normal = 2130838276;

        /** Drawable resource ID. */
        public static final int mm_listitem_disable = 2130838277;

        /** Drawable resource ID. */
        public static final int mm_listitem_normal = 2130838278;

        /** Drawable resource ID. */
        public static final int mm_listitem_pressed = 2130838279;

        /** Drawable resource ID. */
        public static final int mm_submenu = 2130838280;

        /** Drawable resource ID. */
        public static final int mm_submenu_normal = 2130838281;

        /** Drawable resource ID. */
        public static final int mm_submenu_pressed = 2130838282;

        /** Drawable resource ID. */
        public static final int mm_trans = 2130838283;

        /** Drawable resource ID. */
        public static final int morefloatlayer_cache_bg = 2130838284;

        /** Drawable resource ID. */
        public static final int morefloatlayer_unlike_bg = 2130838285;

        /** Drawable resource ID. */
        public static final int network_dialog_text_color = 2130838286;

        /** Drawable resource ID. */
        public static final int no_more = 2130838287;

        /** Drawable resource ID. */
        public static final int ona_control_icon_cache = 2130838288;

        /** Drawable resource ID. */
        public static final int ona_control_icon_collect = 2130838289;

        /** Drawable resource ID. */
        public static final int ona_icon_zoom_in = 2130838290;

        /** Drawable resource ID. */
        public static final int ona_icon_zoom_out = 2130838291;

        /** Drawable resource ID. */
        public static final int ona_item_up = 2130838292;

        /** Drawable resource ID. */
        public static final int ona_outsite_arrow = 2130838293;

        /** Drawable resource ID. */
        public static final int outsite_arrow_down = 2130838294;

        /** Drawable resource ID. */
        public static final int outsite_arrow_up = 2130838295;

        /** Drawable resource ID. */
        public static final int page_indicator = 2130838296;

        /** Drawable resource ID. */
        public static final int page_indicator_focused = 2130838297;

        /** Drawable resource ID. */
        public static final int personal_page_like = 2130838298;

        /** Drawable resource ID. */
        public static final int personal_page_list_title_bg = 2130838299;

        /** Drawable resource ID. */
        public static final int personal_page_title_friend_btn_selector = 2130838300;

        /** Drawable resource ID. */
        public static final int personal_page_title_message_btn_selector = 2130838301;

        /** Drawable resource ID. */
        public static final int personal_page_video_list_bg = 2130838302;

        /** Drawable resource ID. */
        public static final int personalized_videogirl_2 = 2130838303;

        /** Drawable resource ID. */
        public static final int photo_preview_bkg = 2130838304;

        /** Drawable resource ID. */
        public static final int pic_bkd_default = 2130838305;

        /** Drawable resource ID. */
        public static final int play_hide_small = 2130838306;

        /** Drawable resource ID. */
        public static final int player_interaction_tips_background = 2130838307;

        /** Drawable resource ID. */
        public static final int player_more_bt = 2130838308;

        /** Drawable resource ID. */
        public static final int player_morebt_disable = 2130838309;

        /** Drawable resource ID. */
        public static final int player_morebt_hover = 2130838310;

        /** Drawable resource ID. */
        public static final int player_morebt_normal = 2130838311;

        /** Drawable resource ID. */
        public static final int player_seekbar_progress_bg_color = 2130838312;

        /** Drawable resource ID. */
        public static final int player_tip_bg = 2130838313;

        /** Drawable resource ID. */
        public static final int pop_pic_loading = 2130838314;

        /** Drawable resource ID. */
        public static final int preference_item = 2130838315;

        /** Drawable resource ID. */
        public static final int privatemassage_icon_error = 2130838316;

        /** Drawable resource ID. */
        public static final int progressbar_download = 2130838317;

        /** Drawable resource ID. */
        public static final int progressbar_drawable = 2130838318;

        /** Drawable resource ID. */
        public static final int progressbar_loading = 2130838319;

        /** Drawable resource ID. */
        public static final int progressbar_storage = 2130838320;

        /** Drawable resource ID. */
        public static final int progressbar_style_drawable = 2130838321;

        /** Drawable resource ID. */
        public static final int progressbar_to_download = 2130838322;

        /** Drawable resource ID. */
        public static final int progressdialog_shap = 2130838323;

        /** Drawable resource ID. */
        public static final int qqappwall_backgroud = 2130838656;

        /** Drawable resource ID. */
        public static final int radio_category_s = 2130838324;

        /** Drawable resource ID. */
        public static final int rating_bar_movie = 2130838325;

        /** Drawable resource ID. */
        public static final int rec_textview_color = 2130838326;

        /** Drawable resource ID. */
        public static final int recommend_navigation_drawable = 2130838327;

        /** Drawable resource ID. */
        public static final int room_select = 2130838328;

        /** Drawable resource ID. */
        public static final int room_unselect = 2130838329;

        /** Drawable resource ID. */
        public static final int search_interest_history_item_background = 2130838330;

        /** Drawable resource ID. */
        public static final int search_nodata = 2130838331;

        /** Drawable resource ID. */
        public static final int search_selector_bk = 2130838332;

        /** Drawable resource ID. */
        public static final int seekbar_style_download = 2130838333;

        /** Drawable resource ID. */
        public static final int seekbar_style_drawable = 2130838334;

        /** Drawable resource ID. */
        public static final int seekbar_style_notify_dowload = 2130838335;

        /** Drawable resource ID. */
        public static final int select_tag_bg = 2130838336;

        /** Drawable resource ID. */
        public static final int select_tag_cell_text_color = 2130838337;

        /** Drawable resource ID. */
        public static final int select_tag_other_cell_bg = 2130838338;

        /** Drawable resource ID. */
        public static final int select_tag_press_bg = 2130838339;

        /** Drawable resource ID. */
        public static final int selector_action_btn = 2130838340;

        /** Drawable resource ID. */
        public static final int selector_at_friend = 2130838341;

        /** Drawable resource ID. */
        public static final int selector_btn_add_interest = 2130838342;

        /** Drawable resource ID. */
        public static final int selector_btn_return = 2130838343;

        /** Drawable resource ID. */
        public static final int selector_category_filter = 2130838344;

        /** Drawable resource ID. */
        public static final int selector_dialog_btn = 2130838345;

        /** Drawable resource ID. */
        public static final int selector_group_right = 2130838346;

        /** Drawable resource ID. */
        public static final int selector_list_group = 2130838347;

        /** Drawable resource ID. */
        public static final int selector_player_btn_comm = 2130838348;

        /** Drawable resource ID. */
        public static final int selector_player_btn_return = 2130838349;

        /** Drawable resource ID. */
        public static final int selector_room_rating_bar = 2130838350;

        /** Drawable resource ID. */
        public static final int selector_search_radio_s = 2130838351;

        /** Drawable resource ID. */
        public static final int selector_search_result_filter = 2130838352;

        /** Drawable resource ID. */
        public static final int selector_share_send = 2130838353;

        /** Drawable resource ID. */
        public static final int selector_tab_desc = 2130838354;

        /** Drawable resource ID. */
        public static final int selector_titlebar_return = 2130838355;

        /** Drawable resource ID. */
        public static final int selector_userinfo_clear = 2130838356;

        /** Drawable resource ID. */
        public static final int selector_videoinfo_btn = 2130838357;

        /** Drawable resource ID. */
        public static final int selector_videoinfo_gridview = 2130838358;

        /** Drawable resource ID. */
        public static final int selector_videoinfo_play = 2130838359;

        /** Drawable resource ID. */
        public static final int setting_about = 2130838360;

        /** Drawable resource ID. */
        public static final int setting_accessory = 2130838361;

        /** Drawable resource ID. */
        public static final int setting_clean_cache = 2130838362;

        /** Drawable resource ID. */
        public static final int setting_fk = 2130838363;

        /** Drawable resource ID. */
        public static final int setting_logo_copright = 2130838364;

        /** Drawable resource ID. */
        public static final int setting_pf = 2130838365;

        /** Drawable resource ID. */
        public static final int setting_push = 2130838366;

        /** Drawable resource ID. */
        public static final int setting_qq = 2130838367;

        /** Drawable resource ID. */
        public static final int setting_update = 2130838368;

        /** Drawable resource ID. */
        public static final int setting_update_new = 2130838369;

        /** Drawable resource ID. */
        public static final int setting_wx = 2130838370;

        /** Drawable resource ID. */
        public static final int shang = 2130838371;

        /** Drawable resource ID. */
        public static final int share_fragment_to_feed = 2130838372;

        /** Drawable resource ID. */
        public static final int share_friends_icon = 2130838373;

        /** Drawable resource ID. */
        public static final int share_qq_icon = 2130838374;

        /** Drawable resource ID. */
        public static final int share_qzone_icon = 2130838375;

        /** Drawable resource ID. */
        public static final int share_sina_icon = 2130838376;

        /** Drawable resource ID. */
        public static final int share_weibo_icon = 2130838377;

        /** Drawable resource ID. */
        public static final int share_weixin_circle_qrcode = 2130838378;

        /** Drawable resource ID. */
        public static final int share_weixin_icon = 2130838379;

        /** Drawable resource ID. */
        public static final int skin_common_btn_small_blue_pressed = 2130838380;

        /** Drawable resource ID. */
        public static final int skin_common_btn_small_white_disable = 2130838381;

        /** Drawable resource ID. */
        public static final int skin_common_btn_small_white_pressed = 2130838382;

        /** Drawable resource ID. */
        public static final int skin_common_btn_small_white_unpressed = 2130838383;

        /** Drawable resource ID. */
        public static final int smiley_0 = 2130838384;

        /** Drawable resource ID. */
        public static final int smiley_1 = 2130838385;

        /** Drawable resource ID. */
        public static final int smiley_10 = 2130838386;

        /** Drawable resource ID. */
        public static final int smiley_100 = 2130838387;

        /** Drawable resource ID. */
        public static final int smiley_101 = 2130838388;

        /** Drawable resource ID. */
        public static final int smiley_102 = 2130838389;

        /** Drawable resource ID. */
        public static final int smiley_103 = 2130838390;

        /** Drawable resource ID. */
        public static final int smiley_104 = 2130838391;

        /** Drawable resource ID. */
        public static final int smiley_11 = 2130838392;

        /** Drawable resource ID. */
        public static final int smiley_12 = 2130838393;

        /** Drawable resource ID. */
        public static final int smiley_13 = 2130838394;

        /** Drawable resource ID. */
        public static final int smiley_14 = 2130838395;

        /** Drawable resource ID. */
        public static final int smiley_15 = 2130838396;

        /** Drawable resource ID. */
        public static final int smiley_16 = 2130838397;

        /** Drawable resource ID. */
        public static final int smiley_17 = 2130838398;

        /** Drawable resource ID. */
        public static final int smiley_18 = 2130838399;

        /** Drawable resource ID. */
        public static final int smiley_19 = 2130838400;

        /** Drawable resource ID. */
        public static final int smiley_2 = 2130838401;

        /** Drawable resource ID. */
        public static final int smiley_20 = 2130838402;

        /** Drawable resource ID. */
        public static final int smiley_21 = 2130838403;

        /** Drawable resource ID. */
        public static final int smiley_22 = 2130838404;

        /** Drawable resource ID. */
        public static final int smiley_23 = 2130838405;

        /** Drawable resource ID. */
        public static final int smiley_24 = 2130838406;

        /** Drawable resource ID. */
        public static final int smiley_25 = 2130838407;

        /** Drawable resource ID. */
        public static final int smiley_26 = 2130838408;

        /** Drawable resource ID. */
        public static final int smiley_27 = 2130838409;

        /** Drawable resource ID. */
        public static final int smiley_28 = 2130838410;

        /** Drawable resource ID. */
        public static final int smiley_29 = 2130838411;

        /** Drawable resource ID. */
        public static final int smiley_3 = 2130838412;

        /** Drawable resource ID. */
        public static final int smiley_30 = 2130838413;

        /** Drawable resource ID. */
        public static final int smiley_31 = 2130838414;

        /** Drawable resource ID. */
        public static final int smiley_32 = 2130838415;

        /** Drawable resource ID. */
        public static final int smiley_33 = 2130838416;

        /** Drawable resource ID. */
        public static final int smiley_34 = 2130838417;

        /** Drawable resource ID. */
        public static final int smiley_35 = 2130838418;

        /** Drawable resource ID. */
        public static final int smiley_36 = 2130838419;

        /** Drawable resource ID. */
        public static final int smiley_37 = 2130838420;

        /** Drawable resource ID. */
        public static final int smiley_38 = 2130838421;

        /** Drawable resource ID. */
        public static final int smiley_39 = 2130838422;

        /** Drawable resource ID. */
        public static final int smiley_4 = 2130838423;

        /** Drawable resource ID. */
        public static final int smiley_40 = 2130838424;

        /** Drawable resource ID. */
        public static final int smiley_41 = 2130838425;

        /** Drawable resource ID. */
        public static final int smiley_42 = 2130838426;

        /** Drawable resource ID. */
        public static final int smiley_43 = 2130838427;

        /** Drawable resource ID. */
        public static final int smiley_44 = 2130838428;

        /** Drawable resource ID. */
        public static final int smiley_45 = 2130838429;

        /** Drawable resource ID. */
        public static final int smiley_46 = 2130838430;

        /** Drawable resource ID. */
        public static final int smiley_47 = 2130838431;

        /** Drawable resource ID. */
        public static final int smiley_48 = 2130838432;

        /** Drawable resource ID. */
        public static final int smiley_49 = 2130838433;

        /** Drawable resource ID. */
        public static final int smiley_5 = 2130838434;

        /** Drawable resource ID. */
        public static final int smiley_50 = 2130838435;

        /** Drawable resource ID. */
        public static final int smiley_51 = 2130838436;

        /** Drawable resource ID. */
        public static final int smiley_52 = 2130838437;

        /** Drawable resource ID. */
        public static final int smiley_53 = 2130838438;

        /** Drawable resource ID. */
        public static final int smiley_54 = 2130838439;

        /** Drawable resource ID. */
        public static final int smiley_55 = 2130838440;

        /** Drawable resource ID. */
        public static final int smiley_56 = 2130838441;

        /** Drawable resource ID. */
        public static final int smiley_57 = 2130838442;

        /** Drawable resource ID. */
        public static final int smiley_58 = 2130838443;

        /** Drawable resource ID. */
        public static final int smiley_59 = 2130838444;

        /** Drawable resource ID. */
        public static final int smiley_6 = 2130838445;

        /** Drawable resource ID. */
        public static final int smiley_60 = 2130838446;

        /** Drawable resource ID. */
        public static final int smiley_61 = 2130838447;

        /** Drawable resource ID. */
        public static final int smiley_62 = 2130838448;

        /** Drawable resource ID. */
        public static final int smiley_63 = 2130838449;

        /** Drawable resource ID. */
        public static final int smiley_64 = 2130838450;

        /** Drawable resource ID. */
        public static final int smiley_65 = 2130838451;

        /** Drawable resource ID. */
        public static final int smiley_66 = 2130838452;

        /** Drawable resource ID. */
        public static final int smiley_67 = 2130838453;

        /** Drawable resource ID. */
        public static final int smiley_68 = 2130838454;

        /** Drawable resource ID. */
        public static final int smiley_69 = 2130838455;

        /** Drawable resource ID. */
        public static final int smiley_7 = 2130838456;

        /** Drawable resource ID. */
        public static final int smiley_70 = 2130838457;

        /** Drawable resource ID. */
        public static final int smiley_71 = 2130838458;

        /** Drawable resource ID. */
        public static final int smiley_72 = 2130838459;

        /** Drawable resource ID. */
        public static final int smiley_73 = 2130838460;

        /** Drawable resource ID. */
        public static final int smiley_74 = 2130838461;

        /** Drawable resource ID. */
        public static final int smiley_75 = 2130838462;

        /** Drawable resource ID. */
        public static final int smiley_76 = 2130838463;

        /** Drawable resource ID. */
        public static final int smiley_77 = 2130838464;

        /** Drawable resource ID. */
        public static final int smiley_78 = 2130838465;

        /** Drawable resource ID. */
        public static final int smiley_79 = 2130838466;

        /** Drawable resource ID. */
        public static final int smiley_8 = 2130838467;

        /** Drawable resource ID. */
        public static final int smiley_80 = 2130838468;

        /** Drawable resource ID. */
        public static final int smiley_81 = 2130838469;

        /** Drawable resource ID. */
        public static final int smiley_82 = 2130838470;

        /** Drawable resource ID. */
        public static final int smiley_83 = 2130838471;

        /** Drawable resource ID. */
        public static final int smiley_84 = 2130838472;

        /** Drawable resource ID. */
        public static final int smiley_85 = 2130838473;

        /** Drawable resource ID. */
        public static final int smiley_86 = 2130838474;

        /** Drawable resource ID. */
        public static final int smiley_87 = 2130838475;

        /** Drawable resource ID. */
        public static final int smiley_88 = 2130838476;

        /** Drawable resource ID. */
        public static final int smiley_89 = 2130838477;

        /** Drawable resource ID. */
        public static final int smiley_9 = 2130838478;

        /** Drawable resource ID. */
        public static final int smiley_90 = 2130838479;

        /** Drawable resource ID. */
        public static final int smiley_91 = 2130838480;

        /** Drawable resource ID. */
        public static final int smiley_92 = 2130838481;

        /** Drawable resource ID. */
        public static final int smiley_93 = 2130838482;

        /** Drawable resource ID. */
        public static final int smiley_94 = 2130838483;

        /** Drawable resource ID. */
        public static final int smiley_95 = 2130838484;

        /** Drawable resource ID. */
        public static final int smiley_96 = 2130838485;

        /** Drawable resource ID. */
        public static final int smiley_97 = 2130838486;

        /** Drawable resource ID. */
        public static final int smiley_98 = 2130838487;

        /** Drawable resource ID. */
        public static final int smiley_99 = 2130838488;

        /** Drawable resource ID. */
        public static final int snow = 2130838657;

        /** Drawable resource ID. */
        public static final int speaker_on = 2130838489;

        /** Drawable resource ID. */
        public static final int speaker_on_select = 2130838490;

        /** Drawable resource ID. */
        public static final int splash_ad_guide = 2130838491;

        /** Drawable resource ID. */
        public static final int splitline_vh = 2130838492;

        /** Drawable resource ID. */
        public static final int star_progressbar = 2130838493;

        /** Drawable resource ID. */
        public static final int sync_sina_selector = 2130838494;

        /** Drawable resource ID. */
        public static final int sync_toggle_button = 2130838495;

        /** Drawable resource ID. */
        public static final int tab_dynamic_selector = 2130838496;

        /** Drawable resource ID. */
        public static final int tab_hot_selector = 2130838497;

        /** Drawable resource ID. */
        public static final int tab_movie_selector = 2130838498;

        /** Drawable resource ID. */
        public static final int tab_search_normal = 2130838499;

        /** Drawable resource ID. */
        public static final int tab_search_selected = 2130838500;

        /** Drawable resource ID. */
        public static final int tag_login_nor = 2130838501;

        /** Drawable resource ID. */
        public static final int tag_login_press = 2130838502;

        /** Drawable resource ID. */
        public static final int tag_login_selected = 2130838503;

        /** Drawable resource ID. */
        public static final int tags_page_indicator_selector = 2130838504;

        /** Drawable resource ID. */
        public static final int timelin_cutoffrule = 2130838505;

        /** Drawable resource ID. */
        public static final int timeline_default_bg = 2130838506;

        /** Drawable resource ID. */
        public static final int timeline_like_select = 2130838507;

        /** Drawable resource ID. */
        public static final int tips_hd = 2130838508;

        /** Drawable resource ID. */
        public static final int tips_newfeature_fullplayer = 2130838509;

        /** Drawable resource ID. */
        public static final int tips_newfeature_smallplayer = 2130838510;

        /** Drawable resource ID. */
        public static final int tips_playprogress_fullplayer = 2130838511;

        /** Drawable resource ID. */
        public static final int tips_playprogress_smallplayer = 2130838512;

        /** Drawable resource ID. */
        public static final int tips_profile_badge_none = 2130838513;

        /** Drawable resource ID. */
        public static final int tips_profile_badgenone = 2130838514;

        /** Drawable resource ID. */
        public static final int tips_quicktodlna = 2130838515;

        /** Drawable resource ID. */
        public static final int tips_style = 2130838516;

        /** Drawable resource ID. */
        public static final int tips_style_2 = 2130838517;

        /** Drawable resource ID. */
        public static final int titlebar_btn_n = 2130838518;

        /** Drawable resource ID. */
        public static final int titlebar_btn_s = 2130838519;

        /** Drawable resource ID. */
        public static final int tl_mask = 2130838520;

        /** Drawable resource ID. */
        public static final int tl_new = 2130838521;

        /** Drawable resource ID. */
        public static final int translucent_background = 2130838522;

        /** Drawable resource ID. */
        public static final int transparent = 2130838658;

        /** Drawable resource ID. */
        public static final int transparent_bg_setting = 2130838659;

        /** Drawable resource ID. */
        public static final int transparent_pic = 2130838523;

        /** Drawable resource ID. */
        public static final int unicom_free_date_ordered_icon = 2130838524;

        /** Drawable resource ID. */
        public static final int unicom_order_bg = 2130838525;

        /** Drawable resource ID. */
        public static final int uninterest_selector = 2130838526;

        /** Drawable resource ID. */
        public static final int unipay_dashbox = 2130838527;

        /** Drawable resource ID. */
        public static final int unipay_drawable_btnthinround = 2130838528;

        /** Drawable resource ID. */
        public static final int unipay_drawable_check_btn = 2130838529;

        /** Drawable resource ID. */
        public static final int unipay_drawable_dashline = 2130838530;

        /** Drawable resource ID. */
        public static final int unipay_drawable_embtn = 2130838531;

        /** Drawable resource ID. */
        public static final int unipay_drawable_iconadd = 2130838532;

        /** Drawable resource ID. */
        public static final int unipay_drawable_iconarrowr = 2130838533;

        /** Drawable resource ID. */
        public static final int unipay_drawable_iconreduce = 2130838534;

        /** Drawable resource ID. */
        public static final int unipay_drawable_inputbg = 2130838535;

        /** Drawable resource ID. */
        public static final int unipay_drawable_item_land = 2130838536;

        /** Drawable resource ID. */
        public static final int unipay_drawable_itembg = 2130838537;

        /** Drawable resource ID. */
        public static final int unipay_drawable_itembtn = 2130838538;

        /** Drawable resource ID. */
        public static final int unipay_drawable_line = 2130838539;

        /** Drawable resource ID. */
        public static final int unipay_drawable_otherbtn = 2130838540;

        /** Drawable resource ID. */
        public static final int unipay_drawable_radio = 2130838541;

        /** Drawable resource ID. */
        public static final int unipay_drawable_radio_text = 2130838542;

        /** Drawable resource ID. */
        public static final int unipay_drawable_sentbtn = 2130838543;

        /** Drawable resource ID. */
        public static final int unipay_drawable_thinbtn = 2130838544;

        /** Drawable resource ID. */
        public static final int unipay_iconsend = 2130838545;

        /** Drawable resource ID. */
        public static final int unipay_pic_actbg = 2130838546;

        /** Drawable resource ID. */
        public static final int unipay_pic_btnthinroundbg_high_land = 2130838547;

        /** Drawable resource ID. */
        public static final int unipay_pic_btnthinroundbg_land = 2130838548;

        /** Drawable resource ID. */
        public static final int unipay_pic_check = 2130838549;

        /** Drawable resource ID. */
        public static final int unipay_pic_check_current = 2130838550;

        /** Drawable resource ID. */
        public static final int unipay_pic_del = 2130838551;

        /** Drawable resource ID. */
        public static final int unipay_pic_disbtnbg = 2130838552;

        /** Drawable resource ID. */
        public static final int unipay_pic_embtnbg_high = 2130838553;

        /** Drawable resource ID. */
        public static final int unipay_pic_iconaddbg = 2130838554;

        /** Drawable resource ID. */
        public static final int unipay_pic_iconaddbg_disabled = 2130838555;

        /** Drawable resource ID. */
        public static final int unipay_pic_iconaddbg_high = 2130838556;

        /** Drawable resource ID. */
        public static final int unipay_pic_iconreducebg = 2130838557;

        /** Drawable resource ID. */
        public static final int unipay_pic_iconreducebg_high = 2130838558;

        /** Drawable resource ID. */
        public static final int unipay_pic_iconwrite = 2130838559;

        /** Drawable resource ID. */
        public static final int unipay_pic_itembg_high = 2130838560;

        /** Drawable resource ID. */
        public static final int unipay_pic_itembg_land = 2130838561;

        /** Drawable resource ID. */
        public static final int unipay_pic_itembg_land_high = 2130838562;

        /** Drawable resource ID. */
        public static final int unipay_pic_otherbtn_land = 2130838563;

        /** Drawable resource ID. */
        public static final int unipay_pic_otherbtn_land_high = 2130838564;

        /** Drawable resource ID. */
        public static final int unipay_pic_reduce_disabled = 2130838565;

        /** Drawable resource ID. */
        public static final int unipay_pic_selectbox = 2130838566;

        /** Drawable resource ID. */
        public static final int unipay_pic_selectbox_check = 2130838567;

        /** Drawable resource ID. */
        public static final int unipay_pic_suc = 2130838568;

        /** Drawable resource ID. */
        public static final int unipay_pic_thinbtnbg_high = 2130838569;

        /** Drawable resource ID. */
        public static final int unipay_pic_tuijian = 2130838570;

        /** Drawable resource ID. */
        public static final int unipay_pic_wait = 2130838571;

        /** Drawable resource ID. */
        public static final int unipay_pic_wrong = 2130838572;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_arrowr = 2130838573;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_arrowr_high = 2130838574;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_bigbg_cont = 2130838575;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_bigbg_cont_land = 2130838576;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_check = 2130838577;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_check_btn = 2130838578;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_check_current = 2130838579;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_dashline = 2130838580;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_dashline_land = 2130838581;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_disbtnbg = 2130838582;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_embtn = 2130838583;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_embtnbg = 2130838584;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_embtnbg_high = 2130838585;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_icon_warn = 2130838586;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_iconarrowr = 2130838587;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_iconchange = 2130838588;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_iconchangebg = 2130838589;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_iconclose_v2 = 2130838590;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_iconwen = 2130838591;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg = 2130838592;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_bottom = 2130838593;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_bottombg = 2130838594;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_bottombg_dis = 2130838595;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_bottombg_high = 2130838596;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_middle = 2130838597;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_middlebg = 2130838598;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_middlebg_dis = 2130838599;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_middlebg_high = 2130838600;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_normal = 2130838601;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_normal_dis = 2130838602;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_normal_high = 2130838603;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_pwd = 2130838604;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_top = 2130838605;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_topbg = 2130838606;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_topbg_dis = 2130838607;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbg_topbg_high = 2130838608;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbtn = 2130838609;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbtnbg = 2130838610;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbtnbg_dis = 2130838611;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputbtnbg_high = 2130838612;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputpwd = 2130838613;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_inputpwd_high = 2130838614;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_line = 2130838615;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_list_selector = 2130838616;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_loginbg = 2130838617;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_thinbtn = 2130838618;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_thinbtnbg = 2130838619;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_thinbtnbg_high = 2130838620;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_tips_head = 2130838621;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_tips_head_land = 2130838622;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_tipsbg_cont = 2130838623;

        /** Drawable resource ID. */
        public static final int unipay_tenpay_tipsbg_thin = 2130838624;

        /** Drawable resource ID. */
        public static final int user_center_tab_delete = 2130838625;

        /** Drawable resource ID. */
        public static final int v_plus_radiobutton_background_selector = 2130838626;

        /** Drawable resource ID. */
        public static final int v_plus_radiobutton_text_selector = 2130838627;

        /** Drawable resource ID. */
        public static final int video_arrow_right_n = 2130838628;

        /** Drawable resource ID. */
        public static final int video_arrow_right_s = 2130838629;

        /** Drawable resource ID. */
        public static final int video_bullet_input_bg = 2130838630;

        /** Drawable resource ID. */
        public static final int video_bullet_like_bg = 2130838631;

        /** Drawable resource ID. */
        public static final int video_bullet_like_icon = 2130838632;

        /** Drawable resource ID. */
        public static final int video_bullet_like_icon_pre = 2130838633;

        /** Drawable resource ID. */
        public static final int video_bullet_text_bg_m = 2130838634;

        /** Drawable resource ID. */
        public static final int video_detail_btn_back = 2130838635;

        /** Drawable resource ID. */
        public static final int video_detail_btn_delete = 2130838636;

        /** Drawable resource ID. */
        public static final int video_detail_btn_emotion = 2130838637;

        /** Drawable resource ID. */
        public static final int video_detail_btn_like = 2130838638;

        /** Drawable resource ID. */
        public static final int video_detail_emoji_1 = 2130838639;

        /** Drawable resource ID. */
        public static final int video_detail_emoji_2 = 2130838640;

        /** Drawable resource ID. */
        public static final int video_detail_emoji_3 = 2130838641;

        /** Drawable resource ID. */
        public static final int video_detail_emoji_more = 2130838642;

        /** Drawable resource ID. */
        public static final int video_detail_item_bg = 2130838643;

        /** Drawable resource ID. */
        public static final int video_detail_item_bg_m = 2130838644;

        /** Drawable resource ID. */
        public static final int video_detail_item_yo = 2130838645;

        /** Drawable resource ID. */
        public static final int video_detail_item_yo_n = 2130838646;

        /** Drawable resource ID. */
        public static final int white = 2130838660;

        /** Drawable resource ID. */
        public static final int white_background_input = 2130838647;
    }

    /**
     * Each int[] below lists the attribute IDs for one styleable, and the ints after it give
     * positions in that array. Pass the array to obtainStyledAttributes and read the returned
     * TypedArray at those positions. Every array is in ascending ID order, which
     * obtainStyledAttributes requires. Framework IDs (16842927 to 16843685) therefore come before
     * app IDs (2130771974 to 2130772467). Inserting an ID out of order, or dropping one, shifts
     * every index constant after it.
     */
    public static final class StyleableIds {

        /**
         * Two app attribute IDs; the two constants below index into it.
         */
        public static final int [] APTypegifView = {
        2130771974, 2130771975
        };

        /**
         * Index 0, attribute 2130771974.
         */
        public static final int APTypegifView_imgsrc = 0;

        /**
         * Index 1, attribute 2130771975; the last slot, so the length is 2.
         */
        public static final int APTypegifView_delta = 1;

        /**
         * Six framework attributes, then two app attributes. Ascending order puts 16843313 ahead
         * of 2130771976, so the hlv_ entries take the last two slots.
         */
        public static final int [] AbsHListView = {
        16843003, 16843004, 16843006, 16843009, 
        16843051, 16843313, 2130771976, 2130771977
        };

        /**
         * Index 0, framework attribute 16843003.
         */
        public static final int AbsHListView_android_listSelector = 0;

        /**
         * Index 1, framework attribute 16843004.
         */
        public static final int AbsHListView_android_drawSelectorOnTop = 1;

        /**
         * Index 2, framework attribute 16843006.
         */
        public static final int AbsHListView_android_scrollingCache = 2;

        /**
         * Index 3, framework attribute 16843009.
         */
        public static final int AbsHListView_android_cacheColorHint = 3;

        /**
         * Index 4, framework attribute 16843051.
         */
        public static final int AbsHListView_android_choiceMode = 4;

        /**
         * Index 5, framework attribute 16843313.
         */
        public static final int AbsHListView_android_smoothScrollbar = 5;

        /**
         * Index 6, attribute 2130771976, the first app ID in this array.
         */
        public static final int AbsHListView_hlv_stackFromRight = 6;

        /**
         * Index 7, attribute 2130771977, the last slot.
         */
        public static final int AbsHListView_hlv_transcriptMode = 7;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] AutoHeightImageView = {
        2130771978
        };

        /**
         * Index 0, attribute 2130771978.
         */
        public static final int AutoHeightImageView_aspectRatio = 0;

        /**
         * Two IDs, 2130771979 and 2130771980.
         */
        public static final int [] CircularView = {
        2130771979, 2130771980
        };

        /**
         * Index 0, attribute 2130771979.
         */
        public static final int CircularView_borderColor = 0;

        /**
         * Index 1, attribute 2130771980.
         */
        public static final int CircularView_borderWidth = 1;

        /**
         * Two IDs, 2130771981 and 2130771982; the max slot comes before the min slot.
         */
        public static final int [] DTextSizeView = {
        2130771981, 2130771982
        };

        /**
         * Index 0, attribute 2130771981.
         */
        public static final int DTextSizeView_max_text_size = 0;

        /**
         * Index 1, attribute 2130771982.
         */
        public static final int DTextSizeView_min_text_size = 1;

        /**
         * Three framework attributes, then one app attribute at the end.
         */
        public static final int [] DoodleHorizontalList = {
        16842976, 16843049, 16843685, 2130771983
        };

        /**
         * Index 0, framework attribute 16842976.
         */
        public static final int DoodleHorizontalList_android_fadingEdgeLength = 0;

        /**
         * Index 1, framework attribute 16843049.
         */
        public static final int DoodleHorizontalList_android_divider = 1;

        /**
         * Index 2, framework attribute 16843685.
         */
        public static final int DoodleHorizontalList_android_requiresFadingEdge = 2;

        /**
         * Index 3, app attribute 2130771983.
         */
        public static final int DoodleHorizontalList_dividerW = 3;

        /**
         * Three IDs, 2130771984 to 2130771986.
         */
        public static final int [] Emoticon = {
        2130771984, 2130771985, 2130771986
        };

        /**
         * Index 0, attribute 2130771984.
         */
        public static final int Emoticon_emoticonWidth = 0;

        /**
         * Index 1, attribute 2130771985.
         */
        public static final int Emoticon_emoticonHeight = 1;

        /**
         * Index 2, attribute 2130771986.
         */
        public static final int Emoticon_emoticonPickerCount = 2;

        /**
         * Nine IDs, 2130771987 to 2130771995, all app attributes.
         */
        public static final int [] ExpandableHListView = {
        2130771987, 2130771988, 2130771989, 2130771990, 
        2130771991, 2130771992, 2130771993, 2130771994, 
        2130771995
        };

        /**
         * Index 0, attribute 2130771987.
         */
        public static final int ExpandableHListView_hlv_indicatorGravity = 0;

        /**
         * Index 1, attribute 2130771988.
         */
        public static final int ExpandableHListView_hlv_childIndicatorGravity = 1;

        /**
         * Index 2, attribute 2130771989.
         */
        public static final int ExpandableHListView_hlv_childDivider = 2;

        /**
         * Index 3, attribute 2130771990.
         */
        public static final int ExpandableHListView_hlv_groupIndicator = 3;

        /**
         * Index 4, attribute 2130771991.
         */
        public static final int ExpandableHListView_hlv_childIndicator = 4;

        /**
         * Index 5, attribute 2130771992.
         */
        public static final int ExpandableHListView_hlv_indicatorPaddingLeft = 5;

        /**
         * Index 6, attribute 2130771993.
         */
        public static final int ExpandableHListView_hlv_indicatorPaddingTop = 6;

        /**
         * Index 7, attribute 2130771994.
         */
        public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft = 7;

        /**
         * Index 8, attribute 2130771995, the last slot.
         */
        public static final int ExpandableHListView_hlv_childIndicatorPaddingTop = 8;

        /**
         * Two IDs, 2130771996 and 2130771997.
         */
        public static final int [] FanCircleRecentHotAttr = {
        2130771996, 2130771997
        };

        /**
         * Index 0, attribute 2130771996.
         */
        public static final int FanCircleRecentHotAttr_clumnnum = 0;

        /**
         * Index 1, attribute 2130771997.
         */
        public static final int FanCircleRecentHotAttr_type = 1;

        /**
         * Six IDs, 2130771998 to 2130772003.
         */
        public static final int [] FancyCoverFlow = {
        2130771998, 2130771999, 2130772000, 2130772001, 
        2130772002, 2130772003
        };

        /**
         * Index 0, attribute 2130771998.
         */
        public static final int FancyCoverFlow_unselectedAlpha = 0;

        /**
         * Index 1, attribute 2130771999.
         */
        public static final int FancyCoverFlow_unselectedSaturation = 1;

        /**
         * Index 2, attribute 2130772000.
         */
        public static final int FancyCoverFlow_unselectedScale = 2;

        /**
         * Index 3, attribute 2130772001.
         */
        public static final int FancyCoverFlow_maxRotation = 3;

        /**
         * Index 4, attribute 2130772002.
         */
        public static final int FancyCoverFlow_scaleDownGravity = 4;

        /**
         * Index 5, attribute 2130772003.
         */
        public static final int FancyCoverFlow_actionDistance = 5;

        /**
         * Two framework attributes lead, then seven app attributes from 2130772004 to 2130772010.
         */
        public static final int [] FilterFlowLayout = {
        16842927, 16842931, 2130772004, 2130772005, 
        2130772006, 2130772007, 2130772008, 2130772009, 
        2130772010
        };

        /**
         * Index 0, framework attribute 16842927.
         */
        public static final int FilterFlowLayout_android_gravity = 0;

        /**
         * Index 1, framework attribute 16842931.
         */
        public static final int FilterFlowLayout_android_layout_gravity = 1;

        /**
         * Index 2, attribute 2130772004.
         */
        public static final int FilterFlowLayout_minWidthRatio = 2;

        /**
         * Index 3, attribute 2130772005.
         */
        public static final int FilterFlowLayout_maxWidthRatio = 3;

        /**
         * Index 4, attribute 2130772006.
         */
        public static final int FilterFlowLayout_minItemWidth = 4;

        /**
         * Index 5, attribute 2130772007.
         */
        public static final int FilterFlowLayout_maxItemWidth = 5;

        /**
         * Index 6, attribute 2130772008.
         */
        public static final int FilterFlowLayout_maxLines = 6;

        /**
         * Index 7, attribute 2130772009.
         */
        public static final int FilterFlowLayout_horizontalGap = 7;

        /**
         * Index 8, attribute 2130772010, the last slot.
         */
        public static final int FilterFlowLayout_verticalGap = 8;

        /**
         * The first five IDs belong to this array alone. The last four (2130772240, 2130772241,
         * 2130772251, 2130772253) also appear in doodleToolKit and downloadView, so one attribute
         * value can feed all three views. Its index still differs from array to array.
         */
        public static final int [] FlexibleProgressBar = {
        2130772011, 2130772012, 2130772013, 2130772014, 
        2130772015, 2130772240, 2130772241, 2130772251, 
        2130772253
        };

        /**
         * Index 0, attribute 2130772011.
         */
        public static final int FlexibleProgressBar_boderWidth = 0;

        /**
         * Index 1, attribute 2130772012.
         */
        public static final int FlexibleProgressBar_boderColor = 1;

        /**
         * Index 2, attribute 2130772013.
         */
        public static final int FlexibleProgressBar_foreground = 2;

        /**
         * Index 3, attribute 2130772014.
         */
        public static final int FlexibleProgressBar_showProgress = 3;

        /**
         * Index 4, attribute 2130772015.
         */
        public static final int FlexibleProgressBar_stateText = 4;

        /**
         * Slot 5 reads 2130772240, the same attribute as doodleToolKit_textSize at slot 0.
         */
        public static final int FlexibleProgressBar_textSize = 5;

        /**
         * Slot 6 reads 2130772241, the same attribute as doodleToolKit_textColor at slot 1.
         */
        public static final int FlexibleProgressBar_textColor = 6;

        /**
         * Slot 7 reads 2130772251, the same attribute as downloadView_radius at slot 3.
         */
        public static final int FlexibleProgressBar_radius = 7;

        /**
         * Slot 8 reads 2130772253, the same attribute as downloadView_progress at slot 5.
         */
        public static final int FlexibleProgressBar_progress = 8;

        /**
         * Seven IDs, 2130772016 to 2130772022.
         */
        public static final int [] FlipImageView = {
        2130772016, 2130772017, 2130772018, 2130772019, 
        2130772020, 2130772021, 2130772022
        };

        /**
         * Index 0, attribute 2130772016.
         */
        public static final int FlipImageView_isAnimated = 0;

        /**
         * Index 1, attribute 2130772017.
         */
        public static final int FlipImageView_isFlipped = 1;

        /**
         * Index 2, attribute 2130772018.
         */
        public static final int FlipImageView_flipDrawable = 2;

        /**
         * Index 3, attribute 2130772019.
         */
        public static final int FlipImageView_flipDuration = 3;

        /**
         * Index 4, attribute 2130772020.
         */
        public static final int FlipImageView_flipInterpolator = 4;

        /**
         * Index 5, attribute 2130772021.
         */
        public static final int FlipImageView_flipRotations = 5;

        /**
         * Index 6, attribute 2130772022.
         */
        public static final int FlipImageView_reverseRotation = 6;

        /**
         * Four IDs, 2130772023 to 2130772026.
         */
        public static final int [] FlowLayout = {
        2130772023, 2130772024, 2130772025, 2130772026
        };

        /**
         * Index 0, attribute 2130772023.
         */
        public static final int FlowLayout_flowHorizontalSpacing = 0;

        /**
         * Index 1, attribute 2130772024.
         */
        public static final int FlowLayout_flowVerticalSpacing = 1;

        /**
         * Index 2, attribute 2130772025.
         */
        public static final int FlowLayout_orientation = 2;

        /**
         * Index 3, attribute 2130772026.
         */
        public static final int FlowLayout_debugDraw = 3;

        /**
         * A separate array whose indices restart at 0. FlowLayout_* constants must not be used on
         * a TypedArray obtained with this array.
         */
        public static final int [] FlowLayout_LayoutParams = {
        2130772027, 2130772028, 2130772029
        };

        /**
         * Index 0, attribute 2130772027.
         */
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;

        /**
         * Index 1, attribute 2130772028.
         */
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;

        /**
         * Index 2, attribute 2130772029.
         */
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;

        /**
         * These app attributes share short names with the framework ones in AbsHListView, but have
         * other IDs and positions. drawSelectorOnTop is index 0 (2130772030) here and index 1
         * (16843004) there.
         */
        public static final int [] HAbsListView = {
        2130772030, 2130772031, 2130772032, 2130772033, 
        2130772034, 2130772035, 2130772036
        };

        /**
         * Index 0, attribute 2130772030.
         */
        public static final int HAbsListView_drawSelectorOnTop = 0;

        /**
         * Index 1, attribute 2130772031.
         */
        public static final int HAbsListView_listSelector = 1;

        /**
         * Index 2, attribute 2130772032.
         */
        public static final int HAbsListView_scrollingCache = 2;

        /**
         * Index 3, attribute 2130772033.
         */
        public static final int HAbsListView_textFilterEnabled = 3;

        /**
         * Index 4, attribute 2130772034.
         */
        public static final int HAbsListView_cacheColorHint = 4;

        /**
         * Index 5, attribute 2130772035.
         */
        public static final int HAbsListView_fastScrollEnabled = 5;

        /**
         * Index 6, attribute 2130772036.
         */
        public static final int HAbsListView_smoothScrollbar = 6;

        /**
         * Six IDs, 2130772037 to 2130772042.
         */
        public static final int [] HGridView = {
        2130772037, 2130772038, 2130772039, 2130772040, 
        2130772041, 2130772042
        };

        /**
         * Index 0, attribute 2130772037.
         */
        public static final int HGridView_horizontalSpacing = 0;

        /**
         * Index 1, attribute 2130772038.
         */
        public static final int HGridView_verticalSpacing = 1;

        /**
         * Index 2, attribute 2130772039.
         */
        public static final int HGridView_stretchMode = 2;

        /**
         * Index 3, attribute 2130772040.
         */
        public static final int HGridView_rowHeight = 3;

        /**
         * Index 4, attribute 2130772041.
         */
        public static final int HGridView_numRows = 4;

        /**
         * Index 5, attribute 2130772042.
         */
        public static final int HGridView_gravity = 5;

        /**
         * Eleven IDs, 2130772043 to 2130772053. hdivider and hlv_dividerWidth are separate slots,
         * and so are each header/footer flag and its hlv_ twin.
         */
        public static final int [] HListView = {
        2130772043, 2130772044, 2130772045, 2130772046, 
        2130772047, 2130772048, 2130772049, 2130772050, 
        2130772051, 2130772052, 2130772053
        };

        /**
         * Index 0, attribute 2130772043.
         */
        public static final int HListView_entries = 0;

        /**
         * Index 1, attribute 2130772044.
         */
        public static final int HListView_hdivider = 1;

        /**
         * Index 2, attribute 2130772045.
         */
        public static final int HListView_choiceMode = 2;

        /**
         * Index 3, attribute 2130772046.
         */
        public static final int HListView_footerDividersEnabled = 3;

        /**
         * Index 4, attribute 2130772047.
         */
        public static final int HListView_headerDividersEnabled = 4;

        /**
         * Index 5, attribute 2130772048.
         */
        public static final int HListView_hlv_dividerWidth = 5;

        /**
         * Index 6, attribute 2130772049, a different slot from index 4.
         */
        public static final int HListView_hlv_headerDividersEnabled = 6;

        /**
         * Index 7, attribute 2130772050, a different slot from index 3.
         */
        public static final int HListView_hlv_footerDividersEnabled = 7;

        /**
         * Index 8, attribute 2130772051.
         */
        public static final int HListView_hlv_overScrollHeader = 8;

        /**
         * Index 9, attribute 2130772052.
         */
        public static final int HListView_hlv_overScrollFooter = 9;

        /**
         * Index 10, attribute 2130772053, the last slot.
         */
        public static final int HListView_hlv_measureWithChild = 10;

        /**
         * Five IDs, 2130772054 to 2130772058.
         */
        public static final int [] HorizontalImageViews = {
        2130772054, 2130772055, 2130772056, 2130772057, 
        2130772058
        };

        /**
         * Index 0, attribute 2130772054.
         */
        public static final int HorizontalImageViews_ImageRadius = 0;

        /**
         * Index 1, attribute 2130772055.
         */
        public static final int HorizontalImageViews_Imagedistance = 1;

        /**
         * Index 2, attribute 2130772056.
         */
        public static final int HorizontalImageViews_ImageNum = 2;

        /**
         * Index 3, attribute 2130772057.
         */
        public static final int HorizontalImageViews_ImageMask = 3;

        /**
         * Index 4, attribute 2130772058.
         */
        public static final int HorizontalImageViews_ImgShape = 4;

        /**
         * Two IDs, 2130772059 and 2130772060.
         */
        public static final int [] HorizontalListView = {
        2130772059, 2130772060
        };

        /**
         * Index 0, attribute 2130772059.
         */
        public static final int HorizontalListView_dividerWidth = 0;

        /**
         * Index 1, attribute 2130772060.
         */
        public static final int HorizontalListView_HLdivider = 1;

        /**
         * Three IDs, 2130772061 to 2130772063.
         */
        public static final int [] ImageView = {
        2130772061, 2130772062, 2130772063
        };

        /**
         * Index 0, attribute 2130772061.
         */
        public static final int ImageView_ImageUrl = 0;

        /**
         * Index 1, attribute 2130772062.
         */
        public static final int ImageView_ImageType = 1;

        /**
         * Index 2, attribute 2130772063.
         */
        public static final int ImageView_ImageShape = 2;

        /**
         * One framework attribute, then eight app attributes from 2130772064 to 2130772071.
         */
        public static final int [] InterestProgressBar = {
        16842927, 2130772064, 2130772065, 2130772066, 
        2130772067, 2130772068, 2130772069, 2130772070, 
        2130772071
        };

        /**
         * Index 0, framework attribute 16842927, the same ID as FilterFlowLayout_android_gravity,
         * which is also index 0 there.
         */
        public static final int InterestProgressBar_android_gravity = 0;

        /**
         * Index 1, attribute 2130772064.
         */
        public static final int InterestProgressBar_stroke_width = 1;

        /**
         * Index 2, attribute 2130772065.
         */
        public static final int InterestProgressBar_center_background = 2;

        /**
         * Index 3, attribute 2130772066.
         */
        public static final int InterestProgressBar_iprogress = 3;

        /**
         * Index 4, attribute 2130772067.
         */
        public static final int InterestProgressBar_marker_progress = 4;

        /**
         * Index 5, attribute 2130772068.
         */
        public static final int InterestProgressBar_progress_color = 5;

        /**
         * Index 6, attribute 2130772069.
         */
        public static final int InterestProgressBar_progress_background_color = 6;

        /**
         * Index 7, attribute 2130772070.
         */
        public static final int InterestProgressBar_thumb_visible = 7;

        /**
         * Index 8, attribute 2130772071.
         */
        public static final int InterestProgressBar_marker_visible = 8;

        /**
         * Three IDs, 2130772072 to 2130772074.
         */
        public static final int [] MainOperationButton = {
        2130772072, 2130772073, 2130772074
        };

        /**
         * Index 0, attribute 2130772072.
         */
        public static final int MainOperationButton_btnText = 0;

        /**
         * Index 1, attribute 2130772073.
         */
        public static final int MainOperationButton_btnBackground = 1;

        /**
         * Index 2, attribute 2130772074.
         */
        public static final int MainOperationButton_btnTextcolor = 2;

        /**
         * Ten IDs, 2130772075 to 2130772084.
         */
        public static final int [] NumberProgressBar = {
        2130772075, 2130772076, 2130772077, 2130772078, 
        2130772079, 2130772080, 2130772081, 2130772082, 
        2130772083, 2130772084
        };

        /**
         * Index 0, attribute 2130772075.
         */
        public static final int NumberProgressBar_progress_current = 0;

        /**
         * Index 1, attribute 2130772076.
         */
        public static final int NumberProgressBar_progress_max = 1;

        /**
         * Index 2, attribute 2130772077.
         */
        public static final int NumberProgressBar_progress_unreached_color = 2;

        /**
         * Index 3, attribute 2130772078.
         */
        public static final int NumberProgressBar_progress_reached_color = 3;

        /**
         * Index 4, attribute 2130772079.
         */
        public static final int NumberProgressBar_progress_reached_bar_height = 4;

        /**
         * Index 5, attribute 2130772080.
         */
        public static final int NumberProgressBar_progress_unreached_bar_height = 5;

        /**
         * Index 6, attribute 2130772081.
         */
        public static final int NumberProgressBar_progress_text_size = 6;

        /**
         * Index 7, attribute 2130772082.
         */
        public static final int NumberProgressBar_progress_text_color = 7;

        /**
         * Index 8, attribute 2130772083.
         */
        public static final int NumberProgressBar_progress_text_offset = 8;

        /**
         * Index 9, attribute 2130772084.
         */
        public static final int NumberProgressBar_progress_text_visibility = 9;

        /**
         * Three IDs, 2130772085 to 2130772087.
         */
        public static final int [] Ovalview = {
        2130772085, 2130772086, 2130772087
        };

        /**
         * Index 0, attribute 2130772085.
         */
        public static final int Ovalview_textSizeItem = 0;

        /**
         * Index 1, attribute 2130772086.
         */
        public static final int Ovalview_paddingLeftItem = 1;

        /**
         * Index 2, attribute 2130772087.
         */
        public static final int Ovalview_paddingRightItem = 2;

        /**
         * Thirteen IDs, 2130772088 to 2130772100.
         */
        public static final int [] PagerSlidingTabStrip = {
        2130772088, 2130772089, 2130772090, 2130772091, 
        2130772092, 2130772093, 2130772094, 2130772095, 
        2130772096, 2130772097, 2130772098, 2130772099, 
        2130772100
        };

        /**
         * Index 0, attribute 2130772088.
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;

        /**
         * Index 1, attribute 2130772089.
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;

        /**
         * Index 2, attribute 2130772090.
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;

        /**
         * Index 3, attribute 2130772091.
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

        /**
         * Index 4, attribute 2130772092.
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

        /**
         * Index 5, attribute 2130772093.
         */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;

        /**
         * Index 6, attribute 2130772094.
         */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;

        /**
         * Index 7, attribute 2130772095.
         */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;

        /**
         * Index 8, attribute 2130772096.
         */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;

        /**
         * Index 9, attribute 2130772097.
         */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;

        /**
         * Index 10, attribute 2130772098.
         */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;

        /**
         * Index 11, attribute 2130772099.
         */
        public static final int PagerSlidingTabStrip_pstsTextSize = 11;

        /**
         * Index 12, attribute 2130772100, the last slot.
         */
        public static final int PagerSlidingTabStrip_pstsTextColor = 12;

        /**
         * Nine IDs, 2130772101 to 2130772109.
         */
        public static final int [] PlayerInfoItemView = {
        2130772101, 2130772102, 2130772103, 2130772104, 
        2130772105, 2130772106, 2130772107, 2130772108, 
        2130772109
        };

        /**
         * Index 0, attribute 2130772101.
         */
        public static final int PlayerInfoItemView_playerIcon = 0;

        /**
         * Index 1, attribute 2130772102.
         */
        public static final int PlayerInfoItemView_badgeIcon = 1;

        /**
         * Index 2, attribute 2130772103.
         */
        public static final int PlayerInfoItemView_name = 2;

        /**
         * Index 3, attribute 2130772104.
         */
        public static final int PlayerInfoItemView_position = 3;

        /**
         * Index 4, attribute 2130772105.
         */
        public static final int PlayerInfoItemView_scorersIndex = 4;

        /**
         * Index 5, attribute 2130772106.
         */
        public static final int PlayerInfoItemView_goal = 5;

        /**
         * Index 6, attribute 2130772107.
         */
        public static final int PlayerInfoItemView_assist = 6;

        /**
         * Index 7, attribute 2130772108.
         */
        public static final int PlayerInfoItemView_shoot1 = 7;

        /**
         * Index 8, attribute 2130772109.
         */
        public static final int PlayerInfoItemView_shoot2 = 8;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] PullToRefresh = {
        2130772110
        };

        /**
         * Index 0, attribute 2130772110.
         */
        public static final int PullToRefresh_mode = 0;

        /**
         * Three IDs, 2130772111 to 2130772113.
         */
        public static final int [] RetractableTextView = {
        2130772111, 2130772112, 2130772113
        };

        /**
         * Index 0, attribute 2130772111.
         */
        public static final int RetractableTextView_showMaxLines = 0;

        /**
         * Index 1, attribute 2130772112.
         */
        public static final int RetractableTextView_drawableToggle = 1;

        /**
         * Index 2, attribute 2130772113.
         */
        public static final int RetractableTextView_isRecover = 2;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] RoundImageView = {
        2130772114
        };

        /**
         * Index 0, attribute 2130772114.
         */
        public static final int RoundImageView_rescale = 0;

        /**
         * Five IDs, 2130772115 to 2130772119.
         */
        public static final int [] RoundProgressBar = {
        2130772115, 2130772116, 2130772117, 2130772118, 
        2130772119
        };

        /**
         * Index 0, attribute 2130772115.
         */
        public static final int RoundProgressBar_max = 0;

        /**
         * Index 1, attribute 2130772116.
         */
        public static final int RoundProgressBar_fill = 1;

        /**
         * Index 2, attribute 2130772117.
         */
        public static final int RoundProgressBar_paint_width = 2;

        /**
         * Index 3, attribute 2130772118.
         */
        public static final int RoundProgressBar_paint_color = 3;

        /**
         * Index 4, attribute 2130772119.
         */
        public static final int RoundProgressBar_background_color = 4;

        /**
         * Five IDs, 2130772120 to 2130772124.
         */
        public static final int [] SettingItemView = {
        2130772120, 2130772121, 2130772122, 2130772123, 
        2130772124
        };

        /**
         * Index 0, attribute 2130772120.
         */
        public static final int SettingItemView_leftIcon = 0;

        /**
         * Index 1, attribute 2130772121.
         */
        public static final int SettingItemView_rightIcon = 1;

        /**
         * Index 2, attribute 2130772122.
         */
        public static final int SettingItemView_leftDesc = 2;

        /**
         * Index 3, attribute 2130772123.
         */
        public static final int SettingItemView_rightDesc = 3;

        /**
         * Index 4, attribute 2130772124.
         */
        public static final int SettingItemView_tipsImage = 4;

        /**
         * Six IDs, 2130772125 to 2130772130.
         */
        public static final int [] ShareIconGrid = {
        2130772125, 2130772126, 2130772127, 2130772128, 
        2130772129, 2130772130
        };

        /**
         * Index 0, attribute 2130772125.
         */
        public static final int ShareIconGrid_share_visible = 0;

        /**
         * Index 1, attribute 2130772126.
         */
        public static final int ShareIconGrid_circle_visible = 1;

        /**
         * Index 2, attribute 2130772127.
         */
        public static final int ShareIconGrid_follow_visible = 2;

        /**
         * Index 3, attribute 2130772128.
         */
        public static final int ShareIconGrid_refresh_visible = 3;

        /**
         * Index 4, attribute 2130772129.
         */
        public static final int ShareIconGrid_text_color = 4;

        /**
         * Index 5, attribute 2130772130.
         */
        public static final int ShareIconGrid_new_icon_style = 5;

        /**
         * Three IDs, 2130772131 to 2130772133.
         */
        public static final int [] SpanTextView = {
        2130772131, 2130772132, 2130772133
        };

        /**
         * Index 0, attribute 2130772131.
         */
        public static final int SpanTextView_foregroundColor = 0;

        /**
         * Index 1, attribute 2130772132.
         */
        public static final int SpanTextView_backgroundColor = 1;

        /**
         * Index 2, attribute 2130772133.
         */
        public static final int SpanTextView_underline = 2;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] TLtagView = {
        2130772134
        };

        /**
         * Index 0, attribute 2130772134.
         */
        public static final int TLtagView_tagStyle = 0;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] Themes = {
        2130772135
        };

        /**
         * Index 0, attribute 2130772135.
         */
        public static final int Themes_numberProgressBarStyle = 0;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] Time = {
        2130772136
        };

        /**
         * Index 0, attribute 2130772136.
         */
        public static final int Time_denominator = 0;

        /**
         * Twenty-four IDs, 2130772137 to 2130772160. The back_* slots mirror the action_* slots 11
         * places later: action at 2 pairs with back at 13, action_width at 6 with back_width at
         * 17.
         */
        public static final int [] TitleBar = {
        2130772137, 2130772138, 2130772139, 2130772140, 
        2130772141, 2130772142, 2130772143, 2130772144, 
        2130772145, 2130772146, 2130772147, 2130772148, 
        2130772149, 2130772150, 2130772151, 2130772152, 
        2130772153, 2130772154, 2130772155, 2130772156, 
        2130772157, 2130772158, 2130772159, 2130772160
        };

        /**
         * Index 0, attribute 2130772137.
         */
        public static final int TitleBar_bar_title = 0;

        /**
         * Index 1, attribute 2130772138.
         */
        public static final int TitleBar_title_visible = 1;

        /**
         * Index 2, attribute 2130772139; pairs with back at 13.
         */
        public static final int TitleBar_action = 2;

        /**
         * Index 3, attribute 2130772140; pairs with 14.
         */
        public static final int TitleBar_action_text_color = 3;

        /**
         * Index 4, attribute 2130772141; pairs with back_left at 15.
         */
        public static final int TitleBar_action_right = 4;

        /**
         * Index 5, attribute 2130772142; pairs with 16.
         */
        public static final int TitleBar_action_visible = 5;

        /**
         * Index 6, attribute 2130772143; pairs with 17.
         */
        public static final int TitleBar_action_width = 6;

        /**
         * Index 7, attribute 2130772144; pairs with 18.
         */
        public static final int TitleBar_action_height = 7;

        /**
         * Index 8, attribute 2130772145; pairs with 19.
         */
        public static final int TitleBar_action_background = 8;

        /**
         * Index 9, attribute 2130772146; pairs with 20.
         */
        public static final int TitleBar_action_padding_top = 9;

        /**
         * Index 10, attribute 2130772147; pairs with 21.
         */
        public static final int TitleBar_action_padding_bottom = 10;

        /**
         * Index 11, attribute 2130772148; pairs with 22.
         */
        public static final int TitleBar_action_padding_left = 11;

        /**
         * Index 12, attribute 2130772149; pairs with 23.
         */
        public static final int TitleBar_action_padding_right = 12;

        /**
         * Index 13, attribute 2130772150.
         */
        public static final int TitleBar_back = 13;

        /**
         * Index 14, attribute 2130772151.
         */
        public static final int TitleBar_back_text_color = 14;

        /**
         * Index 15, attribute 2130772152.
         */
        public static final int TitleBar_back_left = 15;

        /**
         * Index 16, attribute 2130772153.
         */
        public static final int TitleBar_back_visible = 16;

        /**
         * Index 17, attribute 2130772154.
         */
        public static final int TitleBar_back_width = 17;

        /**
         * Index 18, attribute 2130772155.
         */
        public static final int TitleBar_back_height = 18;

        /**
         * Index 19, attribute 2130772156.
         */
        public static final int TitleBar_back_background = 19;

        /**
         * Index 20, attribute 2130772157.
         */
        public static final int TitleBar_back_padding_top = 20;

        /**
         * Index 21, attribute 2130772158.
         */
        public static final int TitleBar_back_padding_bottom = 21;

        /**
         * Index 22, attribute 2130772159.
         */
        public static final int TitleBar_back_padding_left = 22;

        /**
         * Index 23, attribute 2130772160, the last slot.
         */
        public static final int TitleBar_back_padding_right = 23;

        /**
         * Twelve IDs, 2130772161 to 2130772172, in three groups of four: Img 0-3, Text 4-7, Color
         * 8-11. Each group runs topLeft, topRight, bottomLeft, bottomRight, so a corner's slot is
         * 4 × group + corner. For example, bottomLeftText is 4 × 1 + 2 = 6.
         */
        public static final int [] VideoImageViewTagExt = {
        2130772161, 2130772162, 2130772163, 2130772164, 
        2130772165, 2130772166, 2130772167, 2130772168, 
        2130772169, 2130772170, 2130772171, 2130772172
        };

        /**
         * Index 0, attribute 2130772161.
         */
        public static final int VideoImageViewTagExt_topLeftImg = 0;

        /**
         * Index 1, attribute 2130772162.
         */
        public static final int VideoImageViewTagExt_topRightImg = 1;

        /**
         * Index 2, attribute 2130772163.
         */
        public static final int VideoImageViewTagExt_bottomLeftImg = 2;

        /**
         * Index 3, attribute 2130772164.
         */
        public static final int VideoImageViewTagExt_bottomRightImg = 3;

        /**
         * Index 4, attribute 2130772165.
         */
        public static final int VideoImageViewTagExt_topLeftText = 4;

        /**
         * Index 5, attribute 2130772166.
         */
        public static final int VideoImageViewTagExt_topRightText = 5;

        /**
         * Index 6, attribute 2130772167.
         */
        public static final int VideoImageViewTagExt_bottomLeftText = 6;

        /**
         * Index 7, attribute 2130772168.
         */
        public static final int VideoImageViewTagExt_bottomRightText = 7;

        /**
         * Index 8, attribute 2130772169.
         */
        public static final int VideoImageViewTagExt_topLeftColor = 8;

        /**
         * Index 9, attribute 2130772170.
         */
        public static final int VideoImageViewTagExt_topRightColor = 9;

        /**
         * Index 10, attribute 2130772171.
         */
        public static final int VideoImageViewTagExt_bottomLeftColor = 10;

        /**
         * Index 11, attribute 2130772172.
         */
        public static final int VideoImageViewTagExt_bottomRightColor = 11;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] VideoPosterTempletView = {
        2130772173
        };

        /**
         * Index 0, attribute 2130772173.
         */
        public static final int VideoPosterTempletView_templetType = 0;

        /**
         * Six IDs, 2130772174 to 2130772179.
         */
        public static final int [] ViewPagerIndicator = {
        2130772174, 2130772175, 2130772176, 2130772177, 
        2130772178, 2130772179
        };

        /**
         * Index 0, attribute 2130772174.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        /**
         * Index 1, attribute 2130772175.
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        /**
         * Index 2, attribute 2130772176.
         */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

        /**
         * Index 3, attribute 2130772177.
         */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

        /**
         * Index 4, attribute 2130772178.
         */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

        /**
         * Index 5, attribute 2130772179.
         */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] circle_theme = {
        2130772180
        };

        /**
         * Index 0, attribute 2130772180.
         */
        public static final int circle_theme_circle_invite_button_margin = 0;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] comment_pager = {
        2130772181
        };

        /**
         * Index 0, attribute 2130772181.
         */
        public static final int comment_pager_comment_up_space = 0;

        /**
         * Two IDs, 2130772182 and 2130772183.
         */
        public static final int [] commonTip = {
        2130772182, 2130772183
        };

        /**
         * Index 0, attribute 2130772182.
         */
        public static final int commonTip_TipType = 0;

        /**
         * Index 1, attribute 2130772183.
         */
        public static final int commonTip_CustomBackgroud = 1;

        /**
         * Fifty-six IDs, 2130772184 to 2130772239. The number in each field name is not its index.
         * Up to spacedp_8 the index is the number minus one, spacedp_8p takes 8, and from
         * spacedp_19 on the index falls further behind the number. Always look up by constant,
         * never by arithmetic on the suffix.
         */
        public static final int [] commonspace = {
        2130772184, 2130772185, 2130772186, 2130772187, 
        2130772188, 2130772189, 2130772190, 2130772191, 
        2130772192, 2130772193, 2130772194, 2130772195, 
        2130772196, 2130772197, 2130772198, 2130772199, 
        2130772200, 2130772201, 2130772202, 2130772203, 
        2130772204, 2130772205, 2130772206, 2130772207, 
        2130772208, 2130772209, 2130772210, 2130772211, 
        2130772212, 2130772213, 2130772214, 2130772215, 
        2130772216, 2130772217, 2130772218, 2130772219, 
        2130772220, 2130772221, 2130772222, 2130772223, 
        2130772224, 2130772225, 2130772226, 2130772227, 
        2130772228, 2130772229, 2130772230, 2130772231, 
        2130772232, 2130772233, 2130772234, 2130772235, 
        2130772236, 2130772237, 2130772238, 2130772239
        };

        /**
         * Index 0, attribute 2130772184; suffix 1.
         */
        public static final int commonspace_spacedp_1 = 0;

        /**
         * Index 1, attribute 2130772185.
         */
        public static final int commonspace_spacedp_2 = 1;

        /**
         * Index 2, attribute 2130772186.
         */
        public static final int commonspace_spacedp_3 = 2;

        /**
         * Index 3, attribute 2130772187.
         */
        public static final int commonspace_spacedp_4 = 3;

        /**
         * Index 4, attribute 2130772188.
         */
        public static final int commonspace_spacedp_5 = 4;

        /**
         * Index 5, attribute 2130772189.
         */
        public static final int commonspace_spacedp_6 = 5;

        /**
         * Index 6, attribute 2130772190.
         */
        public static final int commonspace_spacedp_7 = 6;

        /**
         * Index 7, attribute 2130772191; the last slot where the index is the suffix minus one.
         */
        public static final int commonspace_spacedp_8 = 7;

        /**
         * Index 8, attribute 2130772192; the 8p entry pushes every later index up by one.
         */
        public static final int commonspace_spacedp_8p = 8;

        /**
         * Index 9, attribute 2130772193; from here the index equals the suffix until 16.
         */
        public static final int commonspace_spacedp_9 = 9;

        /**
         * Index 10, attribute 2130772194.
         */
        public static final int commonspace_spacedp_10 = 10;

        /**
         * Index 11, attribute 2130772195.
         */
        public static final int commonspace_spacedp_11 = 11;

        /**
         * Index 12, attribute 2130772196.
         */
        public static final int commonspace_spacedp_12 = 12;

        /**
         * Index 13, attribute 2130772197.
         */
        public static final int commonspace_spacedp_13 = 13;

        /**
         * Index 14, attribute 2130772198.
         */
        public static final int commonspace_spacedp_14 = 14;

        /**
         * Index 15, attribute 2130772199.
         */
        public static final int commonspace_spacedp_15 = 15;

        /**
         * Index 16, attribute 2130772200.
         */
        public static final int commonspace_spacedp_16 = 16;

        /**
         * Index 17, attribute 2130772201; there is no spacedp_17 or spacedp_18.
         */
        public static final int commonspace_spacedp_19 = 17;

        /**
         * Index 18, attribute 2130772202.
         */
        public static final int commonspace_spacedp_20 = 18;

        /**
         * Index 19, attribute 2130772203.
         */
        public static final int commonspace_spacedp_21 = 19;

        /**
         * Index 20, attribute 2130772204.
         */
        public static final int commonspace_spacedp_23 = 20;

        /**
         * Index 21, attribute 2130772205.
         */
        public static final int commonspace_spacedp_25 = 21;

        /**
         * Index 22, attribute 2130772206.
         */
        public static final int commonspace_spacedp_26 = 22;

        /**
         * Index 23, attribute 2130772207.
         */
        public static final int commonspace_spacedp_30 = 23;

        /**
         * Index 24, attribute 2130772208.
         */
        public static final int commonspace_spacedp_32 = 24;

        /**
         * Index 25, attribute 2130772209.
         */
        public static final int commonspace_spacedp_35 = 25;

        /**
         * Index 26, attribute 2130772210.
         */
        public static final int commonspace_spacedp_36 = 26;

        /**
         * Index 27, attribute 2130772211.
         */
        public static final int commonspace_spacedp_40 = 27;

        /**
         * Index 28, attribute 2130772212.
         */
        public static final int commonspace_spacedp_43 = 28;

        /**
         * Index 29, attribute 2130772213.
         */
        public static final int commonspace_spacedp_45 = 29;

        /**
         * Index 30, attribute 2130772214.
         */
        public static final int commonspace_spacedp_48 = 30;

        /**
         * Index 31, attribute 2130772215.
         */
        public static final int commonspace_spacedp_50 = 31;

        /**
         * Index 32, attribute 2130772216.
         */
        public static final int commonspace_spacedp_51 = 32;

        /**
         * Index 33, attribute 2130772217.
         */
        public static final int commonspace_spacedp_55 = 33;

        /**
         * Index 34, attribute 2130772218.
         */
        public static final int commonspace_spacedp_60 = 34;

        /**
         * Index 35, attribute 2130772219.
         */
        public static final int commonspace_spacedp_63 = 35;

        /**
         * Index 36, attribute 2130772220.
         */
        public static final int commonspace_spacedp_70 = 36;

        /**
         * Index 37, attribute 2130772221.
         */
        public static final int commonspace_spacedp_76 = 37;

        /**
         * Index 38, attribute 2130772222.
         */
        public static final int commonspace_spacedp_78 = 38;

        /**
         * Index 39, attribute 2130772223.
         */
        public static final int commonspace_spacedp_80 = 39;

        /**
         * Index 40, attribute 2130772224.
         */
        public static final int commonspace_spacedp_85 = 40;

        /**
         * Index 41, attribute 2130772225.
         */
        public static final int commonspace_spacedp_90 = 41;

        /**
         * Index 42, attribute 2130772226.
         */
        public static final int commonspace_spacedp_100 = 42;

        /**
         * Index 43, attribute 2130772227.
         */
        public static final int commonspace_spacedp_107 = 43;

        /**
         * Index 44, attribute 2130772228.
         */
        public static final int commonspace_spacedp_110 = 44;

        /**
         * Index 45, attribute 2130772229.
         */
        public static final int commonspace_spacedp_115 = 45;

        /**
         * Index 46, attribute 2130772230.
         */
        public static final int commonspace_spacedp_120 = 46;

        /**
         * Index 47, attribute 2130772231.
         */
        public static final int commonspace_spacedp_140 = 47;

        /**
         * Index 48, attribute 2130772232.
         */
        public static final int commonspace_spacedp_144 = 48;

        /**
         * Index 49, attribute 2130772233.
         */
        public static final int commonspace_spacedp_155 = 49;

        /**
         * Index 50, attribute 2130772234.
         */
        public static final int commonspace_spacedp_160 = 50;

        /**
         * Index 51, attribute 2130772235.
         */
        public static final int commonspace_spacedp_166 = 51;

        /**
         * Index 52, attribute 2130772236.
         */
        public static final int commonspace_spacedp_170 = 52;

        /**
         * Index 53, attribute 2130772237.
         */
        public static final int commonspace_spacedp_190 = 53;

        /**
         * Index 54, attribute 2130772238.
         */
        public static final int commonspace_spacedp_200 = 54;

        /**
         * Index 55, attribute 2130772239, the last slot.
         */
        public static final int commonspace_spacedp_370 = 55;

        /**
         * Eight IDs, 2130772240 to 2130772247. The first two are shared with FlexibleProgressBar
         * slots 5 and 6.
         */
        public static final int [] doodleToolKit = {
        2130772240, 2130772241, 2130772242, 2130772243, 
        2130772244, 2130772245, 2130772246, 2130772247
        };

        /**
         * Index 0, attribute 2130772240, the same as FlexibleProgressBar_textSize at slot 5.
         */
        public static final int doodleToolKit_textSize = 0;

        /**
         * Index 1, attribute 2130772241, the same as FlexibleProgressBar_textColor at slot 6.
         */
        public static final int doodleToolKit_textColor = 1;

        /**
         * Index 2, attribute 2130772242.
         */
        public static final int doodleToolKit_text = 2;

        /**
         * Index 3, attribute 2130772243.
         */
        public static final int doodleToolKit_drawable = 3;

        /**
         * Index 4, attribute 2130772244.
         */
        public static final int doodleToolKit_text_position = 4;

        /**
         * Index 5, attribute 2130772245.
         */
        public static final int doodleToolKit_image_width = 5;

        /**
         * Index 6, attribute 2130772246.
         */
        public static final int doodleToolKit_image_height = 6;

        /**
         * Index 7, attribute 2130772247.
         */
        public static final int doodleToolKit_padding = 7;

        /**
         * Six IDs, 2130772248 to 2130772253. Slots 3 and 5 are shared with FlexibleProgressBar
         * slots 7 and 8.
         */
        public static final int [] downloadView = {
        2130772248, 2130772249, 2130772250, 2130772251, 
        2130772252, 2130772253
        };

        /**
         * Index 0, attribute 2130772248.
         */
        public static final int downloadView_secondProgressColor = 0;

        /**
         * Index 1, attribute 2130772249.
         */
        public static final int downloadView_progressColor = 1;

        /**
         * Index 2, attribute 2130772250.
         */
        public static final int downloadView_strokeWidth = 2;

        /**
         * Index 3, attribute 2130772251, the same as FlexibleProgressBar_radius at slot 7.
         */
        public static final int downloadView_radius = 3;

        /**
         * Index 4, attribute 2130772252.
         */
        public static final int downloadView_startAngle = 4;

        /**
         * Index 5, attribute 2130772253, the same as FlexibleProgressBar_progress at slot 8.
         */
        public static final int downloadView_progress = 5;

        /**
         * Two IDs, 2130772254 and 2130772255.
         */
        public static final int [] download_notification = {
        2130772254, 2130772255
        };

        /**
         * Index 0, attribute 2130772254.
         */
        public static final int download_notification_download_notification_img = 0;

        /**
         * Index 1, attribute 2130772255.
         */
        public static final int download_notification_download_notification_ext = 1;

        /**
         * Two IDs, 2130772256 and 2130772257.
         */
        public static final int [] draggridview = {
        2130772256, 2130772257
        };

        /**
         * Index 0, attribute 2130772256.
         */
        public static final int draggridview_button_width = 0;

        /**
         * Index 1, attribute 2130772257.
         */
        public static final int draggridview_button_height = 1;

        /**
         * Twenty-six IDs, 2130772258 to 2130772283. Suffixes mix numbers and letters, and their
         * order is neither numeric nor alphabetical: 14E follows 19, and A0, AE0 and A01 come
         * before A.
         */
        public static final int [] fontSize = {
        2130772258, 2130772259, 2130772260, 2130772261, 
        2130772262, 2130772263, 2130772264, 2130772265, 
        2130772266, 2130772267, 2130772268, 2130772269, 
        2130772270, 2130772271, 2130772272, 2130772273, 
        2130772274, 2130772275, 2130772276, 2130772277, 
        2130772278, 2130772279, 2130772280, 2130772281, 
        2130772282, 2130772283
        };

        /**
         * Index 0, attribute 2130772258.
         */
        public static final int fontSize_fontSize_11 = 0;

        /**
         * Index 1, attribute 2130772259.
         */
        public static final int fontSize_fontSize_12 = 1;

        /**
         * Index 2, attribute 2130772260.
         */
        public static final int fontSize_fontSize_13 = 2;

        /**
         * Index 3, attribute 2130772261.
         */
        public static final int fontSize_fontSize_14 = 3;

        /**
         * Index 4, attribute 2130772262.
         */
        public static final int fontSize_fontSize_15 = 4;

        /**
         * Index 5, attribute 2130772263.
         */
        public static final int fontSize_fontSize_16 = 5;

        /**
         * Index 6, attribute 2130772264.
         */
        public static final int fontSize_fontSize_17 = 6;

        /**
         * Index 7, attribute 2130772265.
         */
        public static final int fontSize_fontSize_18 = 7;

        /**
         * Index 8, attribute 2130772266.
         */
        public static final int fontSize_fontSize_19 = 8;

        /**
         * Index 9, attribute 2130772267; placed after fontSize_19, not after fontSize_14.
         */
        public static final int fontSize_fontSize_14E = 9;

        /**
         * Index 10, attribute 2130772268.
         */
        public static final int fontSize_fontSize_A0 = 10;

        /**
         * Index 11, attribute 2130772269.
         */
        public static final int fontSize_fontSize_AE0 = 11;

        /**
         * Index 12, attribute 2130772270.
         */
        public static final int fontSize_fontSize_A01 = 12;

        /**
         * Index 13, attribute 2130772271; comes after A0, AE0 and A01.
         */
        public static final int fontSize_fontSize_A = 13;

        /**
         * Index 14, attribute 2130772272.
         */
        public static final int fontSize_fontSize_AE = 14;

        /**
         * Index 15, attribute 2130772273.
         */
        public static final int fontSize_fontSize_A1 = 15;

        /**
         * Index 16, attribute 2130772274.
         */
        public static final int fontSize_fontSize_B = 16;

        /**
         * Index 17, attribute 2130772275.
         */
        public static final int fontSize_fontSize_B1 = 17;

        /**
         * Index 18, attribute 2130772276.
         */
        public static final int fontSize_fontSize_B2 = 18;

        /**
         * Index 19, attribute 2130772277.
         */
        public static final int fontSize_fontSize_C = 19;

        /**
         * Index 20, attribute 2130772278.
         */
        public static final int fontSize_fontSize_D = 20;

        /**
         * Index 21, attribute 2130772279.
         */
        public static final int fontSize_fontSize_E = 21;

        /**
         * Index 22, attribute 2130772280.
         */
        public static final int fontSize_fontSize_F = 22;

        /**
         * Index 23, attribute 2130772281.
         */
        public static final int fontSize_fontSize_G = 23;

        /**
         * Index 24, attribute 2130772282.
         */
        public static final int fontSize_fontSize_H = 24;

        /**
         * Index 25, attribute 2130772283, the last slot.
         */
        public static final int fontSize_fontSize_I = 25;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] guide_dialog = {
        2130772284
        };

        /**
         * Index 0, attribute 2130772284.
         */
        public static final int guide_dialog_login_btn_margin = 0;

        /**
         * Four IDs, 2130772285 to 2130772288.
         */
        public static final int [] img_pager = {
        2130772285, 2130772286, 2130772287, 2130772288
        };

        /**
         * Index 0, attribute 2130772285.
         */
        public static final int img_pager_item_varitey_width = 0;

        /**
         * Index 1, attribute 2130772286.
         */
        public static final int img_pager_item_varitey_height = 1;

        /**
         * Index 2, attribute 2130772287.
         */
        public static final int img_pager_search_grid_item_width = 2;

        /**
         * Index 3, attribute 2130772288.
         */
        public static final int img_pager_search_grid_item_height = 3;

        /**
         * Three IDs, 2130772289 to 2130772291.
         */
        public static final int [] live_pager = {
        2130772289, 2130772290, 2130772291
        };

        /**
         * Index 0, attribute 2130772289.
         */
        public static final int live_pager_live_filter_item_padding = 0;

        /**
         * Index 1, attribute 2130772290.
         */
        public static final int live_pager_live_filter_top_height = 1;

        /**
         * Index 2, attribute 2130772291.
         */
        public static final int live_pager_live_filter_sub_height = 2;

        /**
         * Six IDs, 2130772292 to 2130772297.
         */
        public static final int [] personalize_item_style = {
        2130772292, 2130772293, 2130772294, 2130772295, 
        2130772296, 2130772297
        };

        /**
         * Index 0, attribute 2130772292.
         */
        public static final int personalize_item_style_per_recommend_gap = 0;

        /**
         * Index 1, attribute 2130772293.
         */
        public static final int personalize_item_style_star_theme_btn = 1;

        /**
         * Index 2, attribute 2130772294.
         */
        public static final int personalize_item_style_star_theme_padding = 2;

        /**
         * Index 3, attribute 2130772295.
         */
        public static final int personalize_item_style_star_theme_gap = 3;

        /**
         * Index 4, attribute 2130772296.
         */
        public static final int personalize_item_style_star_theme_left_space = 4;

        /**
         * Index 5, attribute 2130772297.
         */
        public static final int personalize_item_style_wechat_name_wh = 5;

        /**
         * 109 IDs, 2130772298 to 2130772406. Field px2dp_px2dp_N is index N − 1 and reads
         * attribute 2130772297 + N; for example px2dp_px2dp_50 is index 49, attribute 2130772347.
         */
        public static final int [] px2dp = {
        2130772298, 2130772299, 2130772300, 2130772301, 
        2130772302, 2130772303, 2130772304, 2130772305, 
        2130772306, 2130772307, 2130772308, 2130772309, 
        2130772310, 2130772311, 2130772312, 2130772313, 
        2130772314, 2130772315, 2130772316, 2130772317, 
        2130772318, 2130772319, 2130772320, 2130772321, 
        2130772322, 2130772323, 2130772324, 2130772325, 
        2130772326, 2130772327, 2130772328, 2130772329, 
        2130772330, 2130772331, 2130772332, 2130772333, 
        2130772334, 2130772335, 2130772336, 2130772337, 
        2130772338, 2130772339, 2130772340, 2130772341, 
        2130772342, 2130772343, 2130772344, 2130772345, 
        2130772346, 2130772347, 2130772348, 2130772349, 
        2130772350, 2130772351, 2130772352, 2130772353, 
        2130772354, 2130772355, 2130772356, 2130772357, 
        2130772358, 2130772359, 2130772360, 2130772361, 
        2130772362, 2130772363, 2130772364, 2130772365, 
        2130772366, 2130772367, 2130772368, 2130772369, 
        2130772370, 2130772371, 2130772372, 2130772373, 
        2130772374, 2130772375, 2130772376, 2130772377, 
        2130772378, 2130772379, 2130772380, 2130772381, 
        2130772382, 2130772383, 2130772384, 2130772385, 
        2130772386, 2130772387, 2130772388, 2130772389, 
        2130772390, 2130772391, 2130772392, 2130772393, 
        2130772394, 2130772395, 2130772396, 2130772397, 
        2130772398, 2130772399, 2130772400, 2130772401, 
        2130772402, 2130772403, 2130772404, 2130772405, 
        2130772406
        };

        /**
         * Index 0, attribute 2130772298; suffix 1.
         */
        public static final int px2dp_px2dp_1 = 0;

        public static final int px2dp_px2dp_2 = 1;

        public static final int px2dp_px2dp_3 = 2;

        public static final int px2dp_px2dp_4 = 3;

        public static final int px2dp_px2dp_5 = 4;

        public static final int px2dp_px2dp_6 = 5;

        public static final int px2dp_px2dp_7 = 6;

        public static final int px2dp_px2dp_8 = 7;

        public static final int px2dp_px2dp_9 = 8;

        /**
         * Index 9, attribute 2130772307; suffix 10.
         */
        public static final int px2dp_px2dp_10 = 9;

        public static final int px2dp_px2dp_11 = 10;

        public static final int px2dp_px2dp_12 = 11;

        public static final int px2dp_px2dp_13 = 12;

        public static final int px2dp_px2dp_14 = 13;

        public static final int px2dp_px2dp_15 = 14;

        public static final int px2dp_px2dp_16 = 15;

        public static final int px2dp_px2dp_17 = 16;

        public static final int px2dp_px2dp_18 = 17;

        public static final int px2dp_px2dp_19 = 18;

        public static final int px2dp_px2dp_20 = 19;

        public static final int px2dp_px2dp_21 = 20;

        public static final int px2dp_px2dp_22 = 21;

        public static final int px2dp_px2dp_23 = 22;

        public static final int px2dp_px2dp_24 = 23;

        public static final int px2dp_px2dp_25 = 24;

        public static final int px2dp_px2dp_26 = 25;

        public static final int px2dp_px2dp_27 = 26;

        public static final int px2dp_px2dp_28 = 27;

        public static final int px2dp_px2dp_29 = 28;

        public static final int px2dp_px2dp_30 = 29;

        public static final int px2dp_px2dp_31 = 30;

        public static final int px2dp_px2dp_32 = 31;

        public static final int px2dp_px2dp_33 = 32;

        public static final int px2dp_px2dp_34 = 33;

        public static final int px2dp_px2dp_35 = 34;

        public static final int px2dp_px2dp_36 = 35;

        public static final int px2dp_px2dp_37 = 36;

        public static final int px2dp_px2dp_38 = 37;

        public static final int px2dp_px2dp_39 = 38;

        public static final int px2dp_px2dp_40 = 39;

        public static final int px2dp_px2dp_41 = 40;

        public static final int px2dp_px2dp_42 = 41;

        public static final int px2dp_px2dp_43 = 42;

        public static final int px2dp_px2dp_44 = 43;

        public static final int px2dp_px2dp_45 = 44;

        public static final int px2dp_px2dp_46 = 45;

        public static final int px2dp_px2dp_47 = 46;

        public static final int px2dp_px2dp_48 = 47;

        public static final int px2dp_px2dp_49 = 48;

        public static final int px2dp_px2dp_50 = 49;

        public static final int px2dp_px2dp_51 = 50;

        public static final int px2dp_px2dp_52 = 51;

        public static final int px2dp_px2dp_53 = 52;

        public static final int px2dp_px2dp_54 = 53;

        public static final int px2dp_px2dp_55 = 54;

        public static final int px2dp_px2dp_56 = 55;

        public static final int px2dp_px2dp_57 = 56;

        public static final int px2dp_px2dp_58 = 57;

        public static final int px2dp_px2dp_59 = 58;

        public static final int px2dp_px2dp_60 = 59;

        public static final int px2dp_px2dp_61 = 60;

        public static final int px2dp_px2dp_62 = 61;

        public static final int px2dp_px2dp_63 = 62;

        public static final int px2dp_px2dp_64 = 63;

        public static final int px2dp_px2dp_65 = 64;

        public static final int px2dp_px2dp_66 = 65;

        public static final int px2dp_px2dp_67 = 66;

        public static final int px2dp_px2dp_68 = 67;

        public static final int px2dp_px2dp_69 = 68;

        public static final int px2dp_px2dp_70 = 69;

        public static final int px2dp_px2dp_71 = 70;

        public static final int px2dp_px2dp_72 = 71;

        public static final int px2dp_px2dp_73 = 72;

        public static final int px2dp_px2dp_74 = 73;

        public static final int px2dp_px2dp_75 = 74;

        public static final int px2dp_px2dp_76 = 75;

        public static final int px2dp_px2dp_77 = 76;

        public static final int px2dp_px2dp_78 = 77;

        public static final int px2dp_px2dp_79 = 78;

        public static final int px2dp_px2dp_80 = 79;

        public static final int px2dp_px2dp_81 = 80;

        public static final int px2dp_px2dp_82 = 81;

        public static final int px2dp_px2dp_83 = 82;

        public static final int px2dp_px2dp_84 = 83;

        public static final int px2dp_px2dp_85 = 84;

        public static final int px2dp_px2dp_86 = 85;

        public static final int px2dp_px2dp_87 = 86;

        public static final int px2dp_px2dp_88 = 87;

        public static final int px2dp_px2dp_89 = 88;

        public static final int px2dp_px2dp_90 = 89;

        public static final int px2dp_px2dp_91 = 90;

        public static final int px2dp_px2dp_92 = 91;

        public static final int px2dp_px2dp_93 = 92;

        public static final int px2dp_px2dp_94 = 93;

        public static final int px2dp_px2dp_95 = 94;

        public static final int px2dp_px2dp_96 = 95;

        public static final int px2dp_px2dp_97 = 96;

        public static final int px2dp_px2dp_98 = 97;

        public static final int px2dp_px2dp_99 = 98;

        /**
         * Index 99, attribute 2130772397; suffix 100.
         */
        public static final int px2dp_px2dp_100 = 99;

        public static final int px2dp_px2dp_101 = 100;

        public static final int px2dp_px2dp_102 = 101;

        public static final int px2dp_px2dp_103 = 102;

        public static final int px2dp_px2dp_104 = 103;

        public static final int px2dp_px2dp_105 = 104;

        public static final int px2dp_px2dp_106 = 105;

        public static final int px2dp_px2dp_107 = 106;

        public static final int px2dp_px2dp_108 = 107;

        /**
         * Index 108, attribute 2130772406, the last of the 109 slots.
         */
        public static final int px2dp_px2dp_109 = 108;

        /**
         * One entry, so 0 is the only valid index.
         */
        public static final int [] recommend_padding_top_ex = {
        2130772407
        };

        /**
         * Index 0, attribute 2130772407.
         */
        public static final int recommend_padding_top_ex_recommend_padtop_ext = 0;

        /**
         * Thirty-four IDs, 2130772408 to 2130772441. The constants below are not declared in index
         * order: index 1 comes before index 0, and index 20 comes after 25. Each of 0 to 33 is
         * used exactly once, so always read by constant name.
         */
        public static final int [] recommendpager = {
        2130772408, 2130772409, 2130772410, 2130772411, 
        2130772412, 2130772413, 2130772414, 2130772415, 
        2130772416, 2130772417, 2130772418, 2130772419, 
        2130772420, 2130772421, 2130772422, 2130772423, 
        2130772424, 2130772425, 2130772426, 2130772427, 
        2130772428, 2130772429, 2130772430, 2130772431, 
        2130772432, 2130772433, 2130772434, 2130772435, 
        2130772436, 2130772437, 2130772438, 2130772439, 
        2130772440, 2130772441
        };

        /**
         * Index 1, attribute 2130772409; declared ahead of index 0.
         */
        public static final int recommendpager_fg_recommend_home_index_height = 1;

        /**
         * Index 0, attribute 2130772408.
         */
        public static final int recommendpager_fg_recommend_home_margin_top = 0;

        /**
         * Index 2, attribute 2130772410.
         */
        public static final int recommendpager_fg_exListView_margin_left = 2;

        /**
         * Index 3, attribute 2130772411.
         */
        public static final int recommendpager_fg_exListView_margin_right = 3;

        /**
         * Index 4, attribute 2130772412.
         */
        public static final int recommendpager_fg_exListView_margin_pad = 4;

        /**
         * Index 5, attribute 2130772413.
         */
        public static final int recommendpager_fg_exListView_margin_top = 5;

        /**
         * Index 6, attribute 2130772414.
         */
        public static final int recommendpager_fg_exListView_margin_top_modify = 6;

        /**
         * Index 7, attribute 2130772415.
         */
        public static final int recommendpager_fg_videoposter_margin = 7;

        /**
         * Index 8, attribute 2130772416.
         */
        public static final int recommendpager_fg_videoposter_margin_half = 8;

        /**
         * Index 9, attribute 2130772417.
         */
        public static final int recommendpager_fg_exListView_item_default_height = 9;

        /**
         * Index 10, attribute 2130772418.
         */
        public static final int recommendpager_fg_exListView_header_margin_external_top = 10;

        /**
         * Index 11, attribute 2130772419.
         */
        public static final int recommendpager_fg_exListView_header_margin_external_bottom = 11;

        /**
         * Index 12, attribute 2130772420.
         */
        public static final int recommendpager_fg_exListView_header_margin_internal = 12;

        /**
         * Index 13, attribute 2130772421.
         */
        public static final int recommendpager_fg_exListView_title_margin_top = 13;

        /**
         * Index 14, attribute 2130772422.
         */
        public static final int recommendpager_fg_exListView_subtitle_margin_bottom = 14;

        /**
         * Index 15, attribute 2130772423.
         */
        public static final int recommendpager_fg_exListView_child_gap = 15;

        /**
         * Index 16, attribute 2130772424.
         */
        public static final int recommendpager_fg_exListView_child_top = 16;

        /**
         * Index 17, attribute 2130772425.
         */
        public static final int recommendpager_fg_videolist_filter_margin = 17;

        /**
         * Index 18, attribute 2130772426.
         */
        public static final int recommendpager_fg_videolist_item_gap = 18;

        /**
         * Index 19, attribute 2130772427.
         */
        public static final int recommendpager_fg_filter_tv_height = 19;

        /**
         * Index 21, attribute 2130772429; index 20 is skipped here and assigned further down.
         */
        public static final int recommendpager_fg_videolist_filter_tv_width = 21;

        /**
         * Index 22, attribute 2130772430.
         */
        public static final int recommendpager_fg_videolist_filter_tv_popup = 22;

        /**
         * Index 23, attribute 2130772431.
         */
        public static final int recommendpager_fg_videolist_filter_tv_height = 23;

        /**
         * Index 24, attribute 2130772432.
         */
        public static final int recommendpager_fg_videolist_item_space = 24;

        /**
         * Index 25, attribute 2130772433.
         */
        public static final int recommendpager_fg_videolist_item_height = 25;

        /**
         * Index 20, attribute 2130772428; fills the gap left between 19 and 21.
         */
        public static final int recommendpager_fg_videolist_item_width = 20;

        /**
         * Index 26, attribute 2130772434.
         */
        public static final int recommendpager_fg_videolist_item_short_width = 26;

        /**
         * Index 27, attribute 2130772435.
         */
        public static final int recommendpager_fg_videolist_item_short_height = 27;

        /**
         * Index 28, attribute 2130772436.
         */
        public static final int recommendpager_fg_videolist_item_short_margin = 28;

        /**
         * Index 29, attribute 2130772437.
         */
        public static final int recommendpager_fg_group_title_tv_size = 29;

        /**
         * Index 30, attribute 2130772438.
         */
        public static final int recommendpager_fg_videolist_padding = 30;

        /**
         * Index 31, attribute 2130772439.
         */
        public static final int recommendpager_fg_mark_tv_size = 31;

        /**
         * Index 32, attribute 2130772440.
         */
        public static final int recommendpager_hot_share_view = 32;

        /**
         * Index 33, attribute 2130772441, the last slot.
         */
        public static final int recommendpager_hot_share_view_diliver = 33;

        /**
         * Fourteen IDs, 2130772442 to 2130772455.
         */
        public static final int [] search_pager = {
        2130772442, 2130772443, 2130772444, 2130772445, 
        2130772446, 2130772447, 2130772448, 2130772449, 
        2130772450, 2130772451, 2130772452, 2130772453, 
        2130772454, 2130772455
        };

        /**
         * Index 0, attribute 2130772442.
         */
        public static final int search_pager_search_item_height = 0;

        /**
         * Index 1, attribute 2130772443.
         */
        public static final int search_pager_search_order_margin = 1;

        /**
         * Index 2, attribute 2130772444.
         */
        public static final int search_pager_search_rank_margin = 2;

        /**
         * Index 3, attribute 2130772445.
         */
        public static final int search_pager_search_history_del_margin = 3;

        /**
         * Index 4, attribute 2130772446.
         */
        public static final int search_pager_search_history_del_gap = 4;

        /**
         * Index 5, attribute 2130772447.
         */
        public static final int search_pager_search_history_clear_height = 5;

        /**
         * Index 6, attribute 2130772448.
         */
        public static final int search_pager_search_rank_height = 6;

        /**
         * Index 7, attribute 2130772449.
         */
        public static final int search_pager_search_filter_space = 7;

        /**
         * Index 8, attribute 2130772450.
         */
        public static final int search_pager_search_pic_left_space = 8;

        /**
         * Index 9, attribute 2130772451.
         */
        public static final int search_pager_search_pic_right_space = 9;

        /**
         * Index 10, attribute 2130772452.
         */
        public static final int search_pager_search_composite_list_space = 10;

        /**
         * Index 11, attribute 2130772453.
         */
        public static final int search_pager_search_play_button_length = 11;

        /**
         * Index 12, attribute 2130772454.
         */
        public static final int search_pager_search_view_count_width = 12;

        /**
         * Index 13, attribute 2130772455.
         */
        public static final int search_pager_search_play_button_padding = 13;

        /**
         * Three IDs, 2130772456 to 2130772458.
         */
        public static final int [] sport_common = {
        2130772456, 2130772457, 2130772458
        };

        /**
         * Index 0, attribute 2130772456.
         */
        public static final int sport_common_sport_group_header_space = 0;

        /**
         * Index 1, attribute 2130772457.
         */
        public static final int sport_common_sport_guess_rate_bar_margin = 1;

        /**
         * Index 2, attribute 2130772458.
         */
        public static final int sport_common_sport_bet_rate_bar_margin = 2;

        /**
         * Seven IDs, 2130772459 to 2130772465.
         */
        public static final int [] sport_video_detail_layout = {
        2130772459, 2130772460, 2130772461, 2130772462, 
        2130772463, 2130772464, 2130772465
        };

        /**
         * Index 0, attribute 2130772459.
         */
        public static final int sport_video_detail_layout_sport_event_top_margin = 0;

        /**
         * Index 1, attribute 2130772460.
         */
        public static final int sport_video_detail_layout_sport_event_bottom_margin = 1;

        /**
         * Index 2, attribute 2130772461.
         */
        public static final int sport_video_detail_layout_sport_event_top_margin_left = 2;

        /**
         * Index 3, attribute 2130772462.
         */
        public static final int sport_video_detail_layout_sport_event_img_width = 3;

        /**
         * Index 4, attribute 2130772463.
         */
        public static final int sport_video_detail_layout_sport_event_img_height = 4;

        /**
         * Index 5, attribute 2130772464.
         */
        public static final int sport_video_detail_layout_sport_event_img_margin_right = 5;

        /**
         * Index 6, attribute 2130772465.
         */
        public static final int sport_video_detail_layout_sport_event_bot_left_text_width = 6;

        /**
         * Two IDs, 2130772466 and 2130772467, the highest app attribute IDs in this class.
         */
        public static final int [] xiaomei = {
        2130772466, 2130772467
        };

        /**
         * Index 0, attribute 2130772466.
         */
        public static final int xiaomei_xiaomei_space_padding = 0;

        /**
         * Index 1, attribute 2130772467.
         */
        public static final int xiaomei_xiaomei_space_padding_bottom = 1;
    }

}
