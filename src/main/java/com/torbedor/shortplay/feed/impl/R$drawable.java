package com.torbedor.shortplay.feed.impl;

/** @noinspection all*/
public final class R$drawable {
    /**
     * The private constructor keeps this constant-only class from being instantiated. Here the
     * type byte is 0x05, so every drawable id reads 0x7305 followed by its entry index. The fields
     * are static final ints set from constant expressions. Java therefore copies their values into
     * every class compiled against them, and they can be used as switch case labels. A changed id
     * only reaches those callers once they are recompiled as well.
     */
    private R$drawable() {
    }

    /**
     * Indices start at zero and rise by one for each name in sorted order, with no gaps. An id
     * minus 0x73050000 is therefore the entry's position in this list, here 0. Every value is
     * distinct, which is what comparing drawable ids with == relies on.
     */
    public static final int ad_banner_bottom = 0x73050000;

    public static final int ad_collect = 0x73050001;

    public static final int ad_colleted = 0x73050002;

    public static final int ad_like = 0x73050003;

    public static final int ad_liked = 0x73050004;

    public static final int back_player = 0x73050005;

    public static final int background_tab = 0x73050006;

    public static final int bg_app_start = 0x73050007;

    public static final int bg_content_shape_tab = 0x73050008;

    public static final int bg_corner_choose_item = 0x73050009;

    public static final int bg_dialog_episodes_item_cover = 0x7305000a;

    public static final int bg_dialog_episodes_list = 0x7305000b;

    public static final int bg_dialog_selections = 0x7305000c;

    public static final int bg_episodes_dialog_cover = 0x7305000d;

    public static final int bg_gold_guide = 0x7305000e;

    public static final int bg_home_last_watch_play = 0x7305000f;

    public static final int bg_item_selection = 0x73050010;

    public static final int bg_item_selection_default = 0x73050011;

    public static final int bg_item_selection_selected = 0x73050012;

    public static final int bg_last_watch_tip_cover = 0x73050013;

    public static final int bg_login_top = 0x73050014;

    public static final int bg_longclick_left = 0x73050015;

    public static final int bg_longclick_right = 0x73050016;

    public static final int bg_short_play_top = 0x73050017;

    public static final int bg_video_status = 0x73050018;

    public static final int bottom_place = 0x73050019;

    public static final int choose_close_icon = 0x7305001a;

    public static final int choose_episodes_collect_bg = 0x7305001b;

    /**
     * An underscore (0x5F) sorts below every lowercase letter. That places collect (0x1c) and
     * collect_small (0x1d) ahead of colleted (0x1e). Because position alone sets the index, any
     * change to a name can move it and renumber everything after it.
     */
    public static final int collect = 0x7305001c;

    public static final int collect_small = 0x7305001d;

    public static final int colleted = 0x7305001e;

    public static final int content_bg_threencard = 0x7305001f;

    public static final int content_icon_loading = 0x73050020;

    public static final int content_icon_right = 0x73050021;

    public static final int content_progress_loading = 0x73050022;

    public static final int content_shape_bg_btn = 0x73050023;

    public static final int content_shape_bg_hot = 0x73050024;

    public static final int content_shape_bg_like = 0x73050025;

    public static final int content_shape_bg_rank_common = 0x73050026;

    public static final int content_shape_bg_select_btn = 0x73050027;

    public static final int content_shape_bg_single = 0x73050028;

    public static final int content_shape_bg_threen_rank_1 = 0x73050029;

    public static final int content_shape_bg_threen_rank_2 = 0x7305002a;

    public static final int content_shape_bg_threen_rank_3 = 0x7305002b;

    public static final int content_shape_item_banner_bg = 0x7305002c;

    public static final int content_shape_shadow_4 = 0x7305002d;

    public static final int content_shape_shadow_8 = 0x7305002e;

    public static final int content_shape_tab_nor = 0x7305002f;

    public static final int content_shape_tab_sel = 0x73050030;

    public static final int cover_default_dark = 0x73050031;

    public static final int default_cover = 0x73050032;

    public static final int default_head = 0x73050033;

    public static final int dialog_gold_top = 0x73050034;

    public static final int down_close = 0x73050035;

    public static final int fetch_failed = 0x73050036;

    public static final int follow = 0x73050037;

    public static final int follow_no_more_toast = 0x73050038;

    public static final int gold = 0x73050039;

    public static final int guide_follow = 0x7305003a;

    public static final int guide_fullscreen = 0x7305003b;

    public static final int head_daishu = 0x7305003c;

    public static final int ic_allow_right = 0x7305003d;

    public static final int ic_cancel_immerse = 0x7305003e;

    public static final int ic_choose_episode_collect = 0x7305003f;

    public static final int ic_close = 0x73050040;

    public static final int ic_content_empty = 0x73050041;

    public static final int ic_enter_episodes = 0x73050042;

    public static final int ic_immerse = 0x73050043;

    public static final int ic_last_watch_bg = 0x73050044;

    public static final int ic_lock_default = 0x73050045;

    public static final int ic_lock_select = 0x73050046;

    public static final int ic_set_item_like = 0x73050047;

    public static final int ic_set_playing = 0x73050048;

    public static final int ic_t = 0x73050049;

    public static final int ic_up_guide = 0x7305004a;

    public static final int ic_video_episodes = 0x7305004b;

    public static final int ic_video_short_play = 0x7305004c;

    public static final int icon_back_white = 0x7305004d;

    /**
     * icon_back_white and icon_back_withe differ at the second letter after "back_w". Since 'h'
     * sorts below 'i', the white spelling takes 0x4d and this one takes 0x4e.
     */
    public static final int icon_back_withe = 0x7305004e;

    /**
     * This entry sorts after both icon_back_ names. After the shared "icon_back", '_' (0x5F) is
     * lower than 'g' (0x67), which gives 0x4f here.
     */
    public static final int icon_background_logo = 0x7305004f;

    public static final int icon_chase_empty = 0x73050050;

    public static final int icon_close = 0x73050051;

    public static final int icon_default_user_head = 0x73050052;

    public static final int icon_followed = 0x73050053;

    public static final int icon_fullscreen = 0x73050054;

    public static final int icon_lock = 0x73050055;

    public static final int icon_login_check_box = 0x73050056;

    public static final int icon_login_check_box_un = 0x73050057;

    public static final int icon_right = 0x73050058;

    public static final int icon_selections_down = 0x73050059;

    public static final int icon_unlock = 0x7305005a;

    public static final int icon_video_back = 0x7305005b;

    public static final int icon_vip = 0x7305005c;

    public static final int img_login_top = 0x7305005d;

    public static final int img_mine_history_no_data = 0x7305005e;

    public static final int img_mine_like_nodata = 0x7305005f;

    /**
     * This name and vevod_lib_plugin_feed_ic_divider_ver are different strings, so they get
     * different ids, 0x60 and 0xba. Code holding one id never resolves to the other entry.
     */
    public static final int lib_plugin_feed_ic_divider_ver = 0x73050060;

    public static final int lib_plugin_feed_ic_little_wihte_point = 0x73050061;

    public static final int like = 0x73050062;

    public static final int like_small = 0x73050063;

    public static final int liked = 0x73050064;

    public static final int load_more_icon = 0x73050065;

    public static final int loading = 0x73050066;

    public static final int login_tip_bg = 0x73050067;

    public static final int mask_layer = 0x73050068;

    public static final int menu = 0x73050069;

    public static final int menu_arrow = 0x7305006a;

    public static final int mine_tab_line = 0x7305006b;

    public static final int network_failed = 0x7305006c;

    public static final int new_user_task_bg = 0x7305006d;

    /**
     * A name that is a prefix of another sorts first. So new_user_task_bg takes 0x6d and this
     * longer name takes the next index, 0x6e.
     */
    public static final int new_user_task_bg_l = 0x7305006e;

    public static final int no_follow = 0x7305006f;

    public static final int no_login = 0x73050070;

    public static final int no_net_default = 0x73050071;

    public static final int notified = 0x73050072;

    public static final int notify = 0x73050073;

    public static final int pause = 0x73050074;

    public static final int play = 0x73050075;

    public static final int progress_loading = 0x73050076;

    public static final int recommend_card = 0x73050077;

    public static final int red_envelope = 0x73050078;

    public static final int right_arrow = 0x73050079;

    public static final int seekbar_progress_h = 0x7305007a;

    public static final int seekbar_progress_light_h = 0x7305007b;

    public static final int seekbar_progress_light_v = 0x7305007c;

    public static final int seekbar_progress_v = 0x7305007d;

    public static final int select_collect = 0x7305007e;

    public static final int select_like = 0x7305007f;

    public static final int select_notify = 0x73050080;

    public static final int shape_bg_preview_bottom = 0x73050081;

    public static final int shape_bg_speedup = 0x73050082;

    public static final int shape_bottom_shadow = 0x73050083;

    /**
     * The spelling shape_chaoose_ sorts before shape_choose_ because 'a' is lower than 'o'. This
     * puts the three chaoose entries at 0x84 to 0x86, ahead of the choose entries at 0x87 and
     * 0x88.
     */
    public static final int shape_chaoose_item_selected = 0x73050084;

    public static final int shape_chaoose_item_unselected = 0x73050085;

    public static final int shape_chaoose_status = 0x73050086;

    public static final int shape_choose_episodes_collect_selected = 0x73050087;

    public static final int shape_choose_episodes_collect_unselected = 0x73050088;

    public static final int shape_collect_eposides = 0x73050089;

    public static final int shape_default_cover = 0x7305008a;

    public static final int shape_default_cover_white = 0x7305008b;

    public static final int shape_dialog_confirm = 0x7305008c;

    public static final int shape_error_btn = 0x7305008d;

    public static final int shape_fullscreen = 0x7305008e;

    public static final int shape_item_classify = 0x7305008f;

    public static final int shape_menu = 0x73050090;

    public static final int shape_network_error = 0x73050091;

    public static final int shape_network_error_daishu = 0x73050092;

    public static final int shape_next_episode = 0x73050093;

    public static final int shape_notify_update_btn = 0x73050094;

    public static final int shape_notify_update_container = 0x73050095;

    public static final int shape_seek_thumb_h = 0x73050096;

    public static final int shape_seek_thumb_v = 0x73050097;

    public static final int shape_seekbar_thumb = 0x73050098;

    public static final int shape_seekbar_time = 0x73050099;

    public static final int shape_select_bg = 0x7305009a;

    public static final int shape_set_next_video = 0x7305009b;

    public static final int shape_shadow_6 = 0x7305009c;

    public static final int shape_tag = 0x7305009d;

    public static final int shape_top_shadow = 0x7305009e;

    public static final int shape_visitor_exit = 0x7305009f;

    public static final int share = 0x730500a0;

    public static final int short_video_mine_top_back = 0x730500a1;

    public static final int speed = 0x730500a2;

    public static final int speed_up_bg = 0x730500a3;

    public static final int teenager_bg = 0x730500a4;

    public static final int teenager_mode = 0x730500a5;

    public static final int time_limit_dialog_bg = 0x730500a6;

    public static final int time_limit_tag_bg = 0x730500a7;

    public static final int time_limit_top_bg = 0x730500a8;

    public static final int tips_award_dialog_btn = 0x730500a9;

    public static final int top_mask_layer = 0x730500aa;

    public static final int translucent_bg = 0x730500ab;

    public static final int transparent_rounded_corner_shape = 0x730500ac;

    /**
     * Names sharing the vevod_ prefix end up in one contiguous block, 0xad through 0x105, purely
     * through sorting. Inserting a name anywhere before this block moves the whole block by one.
     */
    public static final int vevod_brightness_layer_brightness_ic = 0x730500ad;

    public static final int vevod_brightness_volume_layer_bg = 0x730500ae;

    public static final int vevod_dialog_layer_bg = 0x730500af;

    public static final int vevod_dialog_list_layer_item_bg_selector = 0x730500b0;

    public static final int vevod_feed_video_item_cover_bottom_shadow = 0x730500b1;

    public static final int vevod_feed_video_item_footer_ic_collect = 0x730500b2;

    public static final int vevod_feed_video_item_footer_ic_comment = 0x730500b3;

    public static final int vevod_feed_video_item_footer_ic_like = 0x730500b4;

    public static final int vevod_feed_video_item_header_ic_three_dot_more = 0x730500b5;

    public static final int vevod_feed_video_user_volc_avatar = 0x730500b6;

    public static final int vevod_ic_enter_episodes = 0x730500b7;

    public static final int vevod_ic_video_episodes = 0x730500b8;

    public static final int vevod_ic_video_short_play = 0x730500b9;

    public static final int vevod_lib_plugin_feed_ic_divider_ver = 0x730500ba;

    public static final int vevod_lib_plugin_feed_ic_little_wihte_point = 0x730500bb;

    public static final int vevod_lock_layer_ic_selector = 0x730500bc;

    public static final int vevod_lock_layer_lock = 0x730500bd;

    public static final int vevod_lock_layer_unlock = 0x730500be;

    public static final int vevod_more_dialog_layer_assist_func_ic = 0x730500bf;

    public static final int vevod_more_dialog_layer_audio_mode_ic = 0x730500c0;

    public static final int vevod_more_dialog_layer_audio_mode_ic_selector = 0x730500c1;

    public static final int vevod_more_dialog_layer_audio_mode_selected_ic = 0x730500c2;

    public static final int vevod_more_dialog_layer_collect_ic = 0x730500c3;

    public static final int vevod_more_dialog_layer_collect_ic_selecor = 0x730500c4;

    public static final int vevod_more_dialog_layer_collect_selected_ic = 0x730500c5;

    public static final int vevod_more_dialog_layer_danmaku_setting_ic = 0x730500c6;

    public static final int vevod_more_dialog_layer_download_disable_ic = 0x730500c7;

    public static final int vevod_more_dialog_layer_download_ic = 0x730500c8;

    public static final int vevod_more_dialog_layer_download_ic_selector = 0x730500c9;

    public static final int vevod_more_dialog_layer_downloaded_ic = 0x730500ca;

    public static final int vevod_more_dialog_layer_feedback_ic = 0x730500cb;

    public static final int vevod_more_dialog_layer_fullwidth_ic = 0x730500cc;

    public static final int vevod_more_dialog_layer_fullwidth_ic_selector = 0x730500cd;

    public static final int vevod_more_dialog_layer_fullwidth_selected_ic = 0x730500ce;

    public static final int vevod_more_dialog_layer_item_loop_bg_selector = 0x730500cf;

    public static final int vevod_more_dialog_layer_loop_ic = 0x730500d0;

    public static final int vevod_more_dialog_layer_not_interested_ic = 0x730500d1;

    public static final int vevod_more_dialog_layer_play_background_ic = 0x730500d2;

    public static final int vevod_more_dialog_layer_play_background_ic_selector = 0x730500d3;

    public static final int vevod_more_dialog_layer_play_background_selected_ic = 0x730500d4;

    public static final int vevod_more_dialog_layer_playback_speed_ic = 0x730500d5;

    public static final int vevod_more_dialog_layer_report_ic = 0x730500d6;

    public static final int vevod_more_dialog_layer_reward_ic = 0x730500d7;

    public static final int vevod_more_dialog_layer_share_ic = 0x730500d8;

    public static final int vevod_more_dialog_layer_super_res_ic = 0x730500d9;

    public static final int vevod_more_dialog_layer_super_res_selected_ic = 0x730500da;

    public static final int vevod_more_dialog_layer_super_res_selector = 0x730500db;

    public static final int vevod_more_dialog_layer_timer_ic = 0x730500dc;

    public static final int vevod_more_dialog_layer_timer_ic_selector = 0x730500dd;

    public static final int vevod_more_dialog_layer_timer_selected_ic = 0x730500de;

    public static final int vevod_pause_layer_play_ic = 0x730500df;

    public static final int vevod_play_collect = 0x730500e0;

    public static final int vevod_play_colleted = 0x730500e1;

    public static final int vevod_play_like = 0x730500e2;

    public static final int vevod_play_liked = 0x730500e3;

    public static final int vevod_play_pause_layer_fullscreen_ic_selector = 0x730500e4;

    public static final int vevod_play_pause_layer_fullscreen_next = 0x730500e5;

    public static final int vevod_play_pause_layer_fullscreen_pause = 0x730500e6;

    public static final int vevod_play_pause_layer_fullscreen_play = 0x730500e7;

    public static final int vevod_play_pause_layer_fullscreen_pre = 0x730500e8;

    public static final int vevod_play_pause_layer_halfscreen_ic_selector = 0x730500e9;

    public static final int vevod_play_pause_layer_halfscreen_next = 0x730500ea;

    public static final int vevod_play_pause_layer_halfscreen_pause = 0x730500eb;

    public static final int vevod_play_pause_layer_halfscreen_play = 0x730500ec;

    public static final int vevod_play_pause_layer_halfscreen_pre = 0x730500ed;

    public static final int vevod_shape_set_next_video = 0x730500ee;

    public static final int vevod_time_progress_bar_layer_danmaku_off = 0x730500ef;

    public static final int vevod_time_progress_bar_layer_danmaku_on = 0x730500f0;

    public static final int vevod_time_progress_bar_layer_fullscreen = 0x730500f1;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_comment = 0x730500f2;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_comment_forbid = 0x730500f3;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_comment_num = 0x730500f4;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_episode = 0x730500f5;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_like = 0x730500f6;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_like_active = 0x730500f7;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_like_active_num = 0x730500f8;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_like_num = 0x730500f9;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_quality = 0x730500fa;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_speed = 0x730500fb;

    public static final int vevod_time_progress_bar_layer_fullscreen_interact_subtitle_closed = 0x730500fc;

    public static final int vevod_time_progress_bar_layer_fullscreen_shadow_shape = 0x730500fd;

    public static final int vevod_time_progress_bar_layer_halfscreen_shadow_shape = 0x730500fe;

    public static final int vevod_tips_layer_bg_shape = 0x730500ff;

    /**
     * The entry index is 16 bits wide. Counting past 0xff carries into the third byte, making this
     * entry 256 at 0x73050100 rather than wrapping back to 0x73050000.
     */
    public static final int vevod_title_bar_layer_action_back = 0x73050100;

    public static final int vevod_title_bar_layer_action_more = 0x73050101;

    public static final int vevod_title_bar_layer_action_search = 0x73050102;

    public static final int vevod_title_bar_layer_action_tv_cast = 0x73050103;

    public static final int vevod_title_bar_layer_shadow_shape = 0x73050104;

    public static final int vevod_volume_layer_volume_ic = 0x73050105;

    public static final int video_banner_bottom = 0x73050106;

    public static final int video_offline = 0x73050107;

    public static final int visitor_exit_bg = 0x73050108;

    public static final int visitor_exit_dialog_bg = 0x73050109;

    public static final int window_close = 0x7305010a;

    public static final int wx_cash_progress = 0x7305010b;

    public static final int wx_cash_progress_bg = 0x7305010c;

    /**
     * zyvod_ names sort last because 'z' is the highest leading letter present. A new name
     * starting with 'z' and sorting before zyvod_ would push these five ids up by one.
     */
    public static final int zyvod_shape_bottom_shadow = 0x7305010d;

    public static final int zyvod_shape_menu_activity = 0x7305010e;

    public static final int zyvod_shape_top_shadow = 0x7305010f;

    public static final int zyvod_short_video_item_ic_arrow_up = 0x73050110;

    public static final int zyvod_short_video_item_ic_collect = 0x73050111;

    public static final int zyvod_short_video_item_ic_colleted = 0x73050112;

    public static final int zyvod_short_video_item_ic_like = 0x73050113;

    public static final int zyvod_short_video_item_ic_liked = 0x73050114;

    public static final int zyvod_short_video_item_ic_menu = 0x73050115;

    /**
     * This is the last entry, index 0x116 = 278, so this type holds 279 drawable ids. A new name
     * sorting after zyvod_speed_up would take 0x73050117, and nothing before it would move.
     */
    public static final int zyvod_speed_up = 0x73050116;
}
