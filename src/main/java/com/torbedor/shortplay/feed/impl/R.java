package com.torbedor.shortplay.feed.impl;

/** @noinspection all*/
public final class R {
    private R() {
    }

    public static final class color {
        public static final int color_000000 = 0x73030000;
        public static final int color_111111 = 0x73030001;
    }

    /** @noinspection all*/
    public static final class dimen {
        /**
         * The private constructor keeps this constant-only class from being instantiated. Each id
         * packs the package byte 0x73, the type byte 0x04 and a 16-bit entry index. The ids must match
         * the resource table built alongside this class.
         */
        private dimen() {
        }

        public static final int dp_1 = 0x73040000;

        public static final int dp_10 = 0x73040001;

        public static final int dp_11 = 0x73040002;

        public static final int dp_12 = 0x73040003;

        public static final int dp_13 = 0x73040004;

        public static final int dp_14 = 0x73040005;

        public static final int dp_15 = 0x73040006;

        public static final int dp_16 = 0x73040007;

        public static final int dp_17 = 0x73040008;

        public static final int dp_18 = 0x73040009;

        public static final int dp_19 = 0x7304000a;

        /**
         * Entries are numbered in string order of their names, not numeric order. That is why dp_2
         * comes after dp_19 and gets index 0x0b, which is 11. Adding or renaming any entry shifts
         * every id after it.
         */
        public static final int dp_2 = 0x7304000b;

        public static final int dp_20 = 0x7304000c;

        public static final int dp_22 = 0x7304000d;

        public static final int dp_23 = 0x7304000e;

        public static final int dp_24 = 0x7304000f;

        public static final int dp_25 = 0x73040010;

        public static final int dp_26 = 0x73040011;

        public static final int dp_28 = 0x73040012;

        public static final int dp_3 = 0x73040013;

        public static final int dp_30 = 0x73040014;

        public static final int dp_31 = 0x73040015;

        public static final int dp_34 = 0x73040016;

        public static final int dp_36 = 0x73040017;

        public static final int dp_37 = 0x73040018;

        public static final int dp_38 = 0x73040019;

        public static final int dp_4 = 0x7304001a;

        public static final int dp_40 = 0x7304001b;

        public static final int dp_44 = 0x7304001c;

        public static final int dp_5 = 0x7304001d;

        public static final int dp_55 = 0x7304001e;

        public static final int dp_6 = 0x7304001f;

        public static final int dp_60 = 0x73040020;

        public static final int dp_7 = 0x73040021;

        public static final int dp_8 = 0x73040022;

        public static final int dp_80 = 0x73040023;

        public static final int dp_9 = 0x73040024;

        public static final int login_btn_height = 0x73040025;

        public static final int login_btn_radius = 0x73040026;

        public static final int px_1 = 0x73040027;

        public static final int sliding_tab_strip_bottom_border_height = 0x73040028;

        public static final int sliding_tab_strip_default_height = 0x73040029;

        public static final int sliding_tab_strip_indicator_height = 0x7304002a;

        public static final int sliding_tab_strip_line_width = 0x7304002b;

        public static final int sliding_tab_strip_rect_radius = 0x7304002c;

        public static final int sliding_tab_strip_text_padding = 0x7304002d;

        public static final int user_center_head_stroke_width = 0x7304002e;
    }

    /** @noinspection all*/
    public static final class drawable {
        /**
         * The private constructor keeps this constant-only class from being instantiated. Here the
         * type byte is 0x05, so every drawable id reads 0x7305 followed by its entry index. The fields
         * are static final ints set from constant expressions. Java therefore copies their values into
         * every class compiled against them, and they can be used as switch case labels. A changed id
         * only reaches those callers once they are recompiled as well.
         */
        private drawable() {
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

    /**
     * Holds the integer identifiers for the views and named values used by this feed module. Every
     * field is a static final int set from a constant, so Java copies the value into each class that
     * reads it at compile time. Editing a number here does not change classes that were already
     * compiled against the old number; they must be rebuilt as well.
     */
    public static final class id {
        /**
         * The values rise by one per field in alphabetical order of the names. NO_DEBUG starts at
         * 1929773056, so SHOW_ALL is 1929773056 + 1 = 1929773057. Upper-case names sort before
         * lower-case ones, which is why these four come first.
         */
        public static final int NO_DEBUG = 1929773056;
        public static final int SHOW_ALL = 1929773057;
        public static final int SHOW_PATH = 1929773058;
        public static final int SHOW_PROGRESS = 1929773059;
        public static final int accelerate = 1929773060;
        public static final int action = 1929773061;
        public static final int actionDown = 1929773062;
        public static final int actionDownUp = 1929773063;
        public static final int actionRl = 1929773064;
        public static final int actionUp = 1929773065;
        public static final int action_root = 1929773066;
        public static final int aligned = 1929773067;
        public static final int allStates = 1929773068;
        public static final int animateToEnd = 1929773069;
        public static final int animateToStart = 1929773070;
        public static final int antiClockwise = 1929773071;
        public static final int anticipate = 1929773072;
        public static final int area = 1929773073;
        public static final int asConfigured = 1929773074;
        public static final int at_char = 1929773075;
        public static final int auto = 1929773076;
        public static final int autoComplete = 1929773077;
        public static final int autoCompleteToEnd = 1929773078;
        public static final int autoCompleteToStart = 1929773079;
        public static final int back = 1929773080;
        public static final int banner = 1929773081;
        public static final int banner_data_key = 1929773082;
        public static final int banner_pos_key = 1929773083;
        public static final int barrier = 1929773084;
        public static final int baseline = 1929773085;
        /**
         * The sequence is not continuous. 1929773086 does not appear between baseline and bestChoice,
         * and 1929773095 to 1929773097 are absent before brightnessContainer. A new entry must not
         * take one of these free numbers on the assumption that nothing else uses it.
         */
        public static final int bestChoice = 1929773087;
        public static final int billboard_all = 1929773088;
        public static final int billboard_desc = 1929773089;
        public static final int billboard_rv = 1929773090;
        public static final int bottom = 1929773091;
        public static final int bottom_h_view = 1929773092;
        public static final int bottom_v_view = 1929773093;
        public static final int bounce = 1929773094;
        public static final int brightnessContainer = 1929773098;
        public static final int brightnessIcon = 1929773099;
        public static final int btn_retry = 1929773100;
        public static final int btn_test = 1929773101;
        public static final int callMeasure = 1929773103;
        public static final int carryVelocity = 1929773104;
        public static final int cast = 1929773105;
        public static final int center = 1929773106;
        public static final int chain = 1929773107;
        public static final int chain2 = 1929773108;
        public static final int choose_episode = 1929773110;
        public static final int clockwise = 1929773111;
        public static final int close = 1929773112;
        public static final int close_iv = 1929773113;
        public static final int closest = 1929773114;
        public static final int collcet = 1929773115;
        public static final int collectContainer = 1929773116;
        public static final int collectView = 1929773117;
        public static final int collectionStatus = 1929773118;
        public static final int commentContainer = 1929773119;
        public static final int commentIcon = 1929773120;
        public static final int commentNum = 1929773121;
        public static final int constraint = 1929773122;
        public static final int constraint_root = 1929773123;
        public static final int container = 1929773124;
        public static final int content = 1929773125;
        public static final int content_view = 1929773126;
        public static final int continuousVelocity = 1929773127;
        public static final int controlPanel = 1929773128;
        public static final int cos = 1929773129;
        public static final int count_tv = 1929773130;
        public static final int cover_iv = 1929773131;
        public static final int curPos = 1929773132;
        public static final int currentPosition = 1929773133;
        public static final int currentState = 1929773134;
        public static final int danmakuContainer = 1929773135;
        public static final int danmakuIcon = 1929773136;
        public static final int decelerate = 1929773137;
        public static final int decelerateAndComplete = 1929773138;
        public static final int deltaRelative = 1929773139;
        public static final int desc_tv = 1929773141;
        public static final int dialogPanel = 1929773142;
        public static final int disagreed = 1929773148;
        public static final int dot = 1929773149;
        public static final int dragAnticlockwise = 1929773150;
        public static final int dragClockwise = 1929773151;
        public static final int dragDown = 1929773152;
        public static final int dragEnd = 1929773153;
        public static final int dragLeft = 1929773154;
        public static final int dragRight = 1929773155;
        public static final int dragStart = 1929773156;
        public static final int dragUp = 1929773157;
        public static final int duration = 1929773158;
        public static final int easeIn = 1929773159;
        public static final int easeInOut = 1929773160;
        public static final int easeOut = 1929773161;
        public static final int east = 1929773162;
        public static final int emptyView = 1929773163;
        public static final int empty_rl = 1929773164;
        public static final int end = 1929773165;
        public static final int episode_text_tag = 1929773166;
        public static final int episodes_info = 1929773167;
        public static final int errorView = 1929773168;
        public static final int error_back = 1929773169;
        public static final int error_default_iv = 1929773170;
        public static final int exit_visitor = 1929773171;
        public static final int fl_bottom_ad = 1929773172;
        public static final int fl_container = 1929773173;
        public static final int fl_fullscreen = 1929773174;
        public static final int fl_header = 1929773175;
        public static final int fl_longclick = 1929773176;
        public static final int fl_shortvideo_root = 1929773177;
        public static final int fl_video_root = 1929773178;
        public static final int flip = 1929773179;
        public static final int follow = 1929773180;
        public static final int frame_content = 1929773181;
        public static final int frame_layout = 1929773182;
        public static final int frost = 1929773183;
        public static final int fullScreen = 1929773184;
        public static final int goWatch = 1929773185;
        public static final int go_to_login = 1929773186;
        public static final int gone = 1929773187;
        public static final int guide_follow = 1929773192;
        public static final int height = 1929773193;
        public static final int honorRequest = 1929773194;
        public static final int horizontal = 1929773195;
        public static final int horizontal_only = 1929773196;
        public static final int icon = 1929773197;
        public static final int id_name_group = 1929773198;
        public static final int ignore = 1929773199;
        public static final int ignoreRequest = 1929773200;
        public static final int image = 1929773201;
        public static final int immediateStop = 1929773202;
        public static final int included = 1929773203;
        public static final int interact_stub = 1929773204;
        public static final int introduce_txt_tv = 1929773205;
        public static final int invisible = 1929773206;
        public static final int item_immerse = 1929773207;
        public static final int item_seek_bar = 1929773208;
        public static final int item_view_root = 1929773209;
        public static final int ivClose = 1929773210;
        public static final int ivCover = 1929773211;
        public static final int iv_arrow = 1929773212;
        public static final int iv_back = 1929773213;
        public static final int iv_bg = 1929773214;
        public static final int iv_close = 1929773215;
        public static final int iv_collect = 1929773216;
        public static final int iv_cover = 1929773217;
        public static final int iv_cover_bg = 1929773218;
        public static final int iv_follow = 1929773219;
        public static final int iv_header = 1929773220;
        public static final int iv_img = 1929773221;
        public static final int iv_immerse = 1929773222;
        public static final int iv_like = 1929773223;
        public static final int iv_lottie = 1929773224;
        public static final int iv_no_collect = 1929773225;
        public static final int iv_play_icon = 1929773226;
        public static final int iv_playing = 1929773227;
        public static final int iv_share = 1929773228;
        public static final int iv_status = 1929773229;
        public static final int iv_video_back = 1929773230;
        public static final int jumpToEnd = 1929773231;
        public static final int jumpToStart = 1929773232;
        public static final int lastWatchOrder = 1929773233;
        public static final int lastWatchView = 1929773234;
        public static final int layout = 1929773235;
        public static final int left = 1929773236;
        public static final int light_fragmentManager = 1929773238;
        public static final int likeContainer = 1929773239;
        public static final int likeIcon = 1929773240;
        public static final int likeNum = 1929773241;
        public static final int line = 1929773242;
        public static final int line1 = 1929773243;
        public static final int line2 = 1929773244;
        public static final int linear = 1929773245;
        public static final int listPanel = 1929773246;
        public static final int ll_collect = 1929773247;
        public static final int ll_like = 1929773248;
        public static final int ll_lottie = 1929773249;
        public static final int ll_name = 1929773250;
        public static final int ll_set = 1929773251;
        public static final int ll_share = 1929773252;
        public static final int ll_time = 1929773253;
        public static final int ll_top_info = 1929773254;
        public static final int load_active_error = 1929773255;
        /**
         * loadingView and loading_view have different values, so they are two separate identifiers.
         * The same holds for recyclerView and recycler_view, seekBar and seek_bar, titleBar and
         * title_bar, videoView and video_view, and seekArea and seek_area. A lookup with one spelling
         * will not match a view tagged with the other.
         */
        public static final int loadingView = 1929773256;
        public static final int loading_page = 1929773257;
        public static final int loading_view = 1929773258;
        public static final int lock_iv = 1929773259;
        public static final int loop = 1929773260;
        public static final int match_constraint = 1929773261;
        public static final int match_parent = 1929773262;
        public static final int mediaSeekBar = 1929773263;
        public static final int menu_count = 1929773264;
        public static final int menu_view = 1929773265;
        public static final int middle = 1929773266;
        public static final int more = 1929773267;
        public static final int motion_base = 1929773268;
        public static final int name_tv = 1929773269;
        public static final int nested_scrollable = 1929773270;
        public static final int network_failed_desc = 1929773271;
        public static final int network_failed_icon = 1929773272;
        public static final int neverCompleteToEnd = 1929773273;
        public static final int neverCompleteToStart = 1929773274;
        public static final int noFollow_root = 1929773275;
        public static final int noLogin_root = 1929773276;
        public static final int noLoop = 1929773277;
        public static final int noState = 1929773278;
        public static final int none = 1929773279;
        public static final int normal = 1929773280;
        public static final int north = 1929773281;
        public static final int order = 1929773283;
        public static final int other_status = 1929773284;
        public static final int overshoot = 1929773285;
        public static final int packed = 1929773286;
        public static final int parent = 1929773287;
        public static final int parentRelative = 1929773288;
        public static final int parent_frame = 1929773289;
        public static final int path = 1929773290;
        public static final int pathRelative = 1929773291;
        public static final int percent = 1929773292;
        public static final int playName = 1929773293;
        public static final int play_episode_arrow = 1929773294;
        public static final int play_episode_text = 1929773295;
        public static final int play_img_catalogue = 1929773296;
        public static final int play_iv = 1929773297;
        public static final int player_error_tips = 1929773298;
        public static final int position = 1929773299;
        public static final int postLayout = 1929773300;
        public static final int progressBar = 1929773301;
        public static final int progressContainer = 1929773302;
        public static final int progress_wheel = 1929773303;
        public static final int quality = 1929773304;
        public static final int qualityContainer = 1929773305;
        public static final int recommend_tv = 1929773307;
        public static final int rectangles = 1929773308;
        /**
         * recyclerView (1929773309) and recycler_view (1929773310) differ only in naming style, yet
         * they are distinct identifiers.
         */
        public static final int recyclerView = 1929773309;
        public static final int recycler_view = 1929773310;
        public static final int refresh_footer_progress_bar = 1929773311;
        public static final int refresh_footer_tip = 1929773312;
        public static final int refresh_layout = 1929773313;
        public static final int retry_bt = 1929773314;
        public static final int reverseSawtooth = 1929773315;
        public static final int right = 1929773316;
        public static final int right_arrow = 1929773317;
        public static final int rl_play_status = 1929773318;
        public static final int rl_selection = 1929773319;
        public static final int rv_list = 1929773320;
        public static final int rv_top = 1929773321;
        public static final int sawtooth = 1929773322;
        public static final int search = 1929773323;
        public static final int seekArea = 1929773324;
        public static final int seekBar = 1929773325;
        public static final int seekBarContainer = 1929773326;
        public static final int seek_area = 1929773327;
        public static final int seek_bar = 1929773328;
        public static final int seek_curPos = 1929773329;
        public static final int seek_duration = 1929773330;
        public static final int selection_page_view = 1929773331;
        public static final int selection_page_view_container = 1929773332;
        public static final int shadow = 1929773333;
        public static final int sharedValueSet = 1929773334;
        public static final int sharedValueUnset = 1929773335;
        public static final int short_video_selection_dialog = 1929773336;
        public static final int sin = 1929773337;
        public static final int skipped = 1929773338;
        public static final int smart_layout = 1929773339;
        public static final int south = 1929773340;
        public static final int speed = 1929773341;
        public static final int speedContainer = 1929773342;
        public static final int spline = 1929773343;
        public static final int spread = 1929773344;
        public static final int spread_inside = 1929773345;
        public static final int spring = 1929773346;
        public static final int square = 1929773347;
        public static final int srl_refresh = 1929773348;
        public static final int standard = 1929773349;
        public static final int start = 1929773350;
        public static final int startHorizontal = 1929773351;
        public static final int startVertical = 1929773352;
        public static final int staticLayout = 1929773353;
        public static final int staticPostLayout = 1929773354;
        public static final int stop = 1929773355;
        public static final int subtitle = 1929773356;
        public static final int subtitleContainer = 1929773357;
        public static final int tab = 1929773359;
        public static final int tag_tv = 1929773360;
        public static final int text = 1929773361;
        public static final int text1 = 1929773362;
        public static final int text2 = 1929773363;
        public static final int time = 1929773364;
        public static final int timeContainer = 1929773365;
        public static final int timelimitTv = 1929773366;
        public static final int tips = 1929773367;
        public static final int title = 1929773368;
        public static final int titleBar = 1929773369;
        public static final int title_bar = 1929773370;
        public static final int title_container = 1929773371;
        public static final int title_tv = 1929773372;
        public static final int toast_show = 1929773373;
        public static final int toast_show2 = 1929773374;
        public static final int top = 1929773376;
        public static final int top_View = 1929773377;
        public static final int top_ll = 1929773378;
        public static final int triangle = 1929773381;
        public static final int tv_300 = 1929773382;
        public static final int tv_amount = 1929773383;
        public static final int tv_btn = 1929773384;
        public static final int tv_cancel = 1929773385;
        public static final int tv_collect = 1929773386;
        public static final int tv_collect_episodes = 1929773387;
        public static final int tv_continue = 1929773388;
        public static final int tv_current_num = 1929773389;
        public static final int tv_desc = 1929773390;
        public static final int tv_duration = 1929773391;
        public static final int tv_episode_name = 1929773392;
        public static final int tv_episodes = 1929773393;
        public static final int tv_episodes_name = 1929773394;
        public static final int tv_episodes_num = 1929773395;
        public static final int tv_full_screen = 1929773396;
        public static final int tv_introduce = 1929773397;
        public static final int tv_item_selection_name = 1929773398;
        public static final int tv_like = 1929773399;
        public static final int tv_next = 1929773400;
        public static final int tv_next_play_after_5s = 1929773401;
        public static final int tv_next_video = 1929773402;
        public static final int tv_play_name = 1929773403;
        public static final int tv_play_status = 1929773404;
        public static final int tv_progress = 1929773405;
        public static final int tv_rank = 1929773406;
        public static final int tv_recently_viewed = 1929773407;
        public static final int tv_set = 1929773408;
        public static final int tv_set_name = 1929773409;
        public static final int tv_set_update_num = 1929773410;
        public static final int tv_share = 1929773411;
        public static final int tv_sure = 1929773412;
        public static final int tv_tag = 1929773413;
        public static final int tv_tag_hot = 1929773414;
        public static final int tv_tag_like = 1929773415;
        public static final int tv_tags = 1929773416;
        public static final int tv_text = 1929773417;
        public static final int tv_title = 1929773418;
        public static final int tv_video_name = 1929773419;
        public static final int tv_watch = 1929773420;
        public static final int userAvatar = 1929773421;
        public static final int userName = 1929773422;
        public static final int v_shape = 1929773423;
        public static final int vertical = 1929773424;
        public static final int vertical_only = 1929773425;
        public static final int videoDesc = 1929773426;
        public static final int videoView = 1929773427;
        public static final int videoViewContainer = 1929773428;
        public static final int video_sceneview = 1929773429;
        public static final int video_status = 1929773430;
        public static final int video_view = 1929773431;
        public static final int video_view_parent = 1929773432;
        public static final int view_divider = 1929773433;
        public static final int view_network_failed = 1929773434;
        public static final int view_stub = 1929773435;
        public static final int view_tag_for_track = 1929773436;
        public static final int view_transition = 1929773437;
        public static final int viewpager = 1929773438;
        public static final int visible = 1929773439;
        public static final int visitor_exit_root = 1929773440;
        public static final int volumeContainer = 1929773441;
        public static final int volumeIcon = 1929773442;
        public static final int west = 1929773443;
        public static final int width = 1929773444;
        public static final int wrap = 1929773445;
        public static final int wrap_content = 1929773446;
        public static final int wrap_content_constrained = 1929773447;
        public static final int x_left = 1929773448;
        public static final int x_right = 1929773449;

        /**
         * The private constructor, together with the final class, ensures the class is never
         * instantiated or subclassed; it only serves as a holder for its constants.
         */
        private id() {
        }
    }

    /**
     * Each value follows Android's 0xPPTTEEEE resource ID form: a package byte, a type byte, then a
     * 16-bit entry index. Every layout ID here is 0x7307xxxx, meaning package 0x73 and type 0x07, with
     * entries numbered from 0 in name order and no gaps. These are static final int constants, so
     * javac copies the value into every class that reads them. A changed value only reaches those
     * classes once they are recompiled.
     */
    public static final class layout {
        /**
         * 1929838592 = 0x73070000, which is entry index 0 of the layout type.
         */
        public static final int activity_video_episodes_play = 1929838592;
        public static final int back_collect_confirm = 1929838593;
        public static final int chase_layout_empty = 1929838594;
        public static final int content_item_single = 1929838595;
        public static final int content_item_threen = 1929838596;
        public static final int content_item_threen_item = 1929838597;
        public static final int content_item_threencard = 1929838598;
        public static final int content_item_threencard_item = 1929838599;
        public static final int content_layout_empty = 1929838600;
        public static final int content_layout_error = 1929838601;
        public static final int content_layout_loading = 1929838602;
        public static final int content_tab_view = 1929838603;
        public static final int dialog_confirm = 1929838604;
        public static final int dialog_toufang = 1929838605;
        public static final int episodes_list_dialog = 1929838606;
        public static final int follow_no_more = 1929838607;
        public static final int fragment_chase = 1929838608;
        public static final int fragment_main_feed = 1929838609;
        public static final int fragment_short_play = 1929838610;
        public static final int item_choose_episode = 1929838611;
        public static final int item_episodes_dialog_list = 1929838612;
        public static final int item_episodes_dialog_tab_list = 1929838613;
        public static final int item_introduce = 1929838614;
        public static final int item_introduce_head = 1929838615;
        public static final int item_menu = 1929838616;
        public static final int item_selection_view = 1929838617;
        public static final int last_watch_play_tip_view = 1929838618;
        public static final int layout_choose_episode = 1929838619;
        public static final int layout_introduce = 1929838620;
        public static final int layout_item_mine_tab_line = 1929838621;
        public static final int layout_sheet_error = 1929838622;
        public static final int layout_speedup = 1929838623;
        public static final int lib_vod_scene_item_choose_episode = 1929838624;
        public static final int lib_vod_scene_layout_choose_episode = 1929838625;
        public static final int load_more_footer = 1929838626;
        public static final int loading_block = 1929838627;
        public static final int media_player_seekbar = 1929838628;
        public static final int no_follow = 1929838629;
        public static final int no_login = 1929838630;
        public static final int play_guide_layer = 1929838631;
        public static final int play_info_layer = 1929838632;
        public static final int play_info_layer_h = 1929838633;
        public static final int play_info_layout = 1929838634;
        public static final int play_seekbar_layer = 1929838635;
        public static final int play_shadow_layer = 1929838636;
        public static final int refresh_loading = 1929838637;
        public static final int seek_stub = 1929838638;
        public static final int short_video_error_state = 1929838639;
        public static final int short_video_fragment = 1929838640;
        public static final int short_video_loading_state = 1929838641;
        public static final int shortplay_item_threen_item = 1929838642;
        public static final int shortplay_layout_error = 1929838643;
        public static final int shortplay_layout_loading = 1929838644;
        public static final int teenager_exit = 1929838645;
        public static final int time_limit = 1929838646;
        public static final int time_limit_dialog = 1929838647;
        public static final int user_video_list_layer = 1929838648;
        public static final int vevod_block_btn = 1929838649;
        public static final int vevod_dialog_list_layer = 1929838650;
        public static final int vevod_dialog_list_layer_item = 1929838651;
        public static final int vevod_feed_video_item = 1929838652;
        public static final int vevod_feed_video_item_footer = 1929838653;
        public static final int vevod_feed_video_item_header = 1929838654;
        public static final int vevod_layout_speedup = 1929838655;
        public static final int vevod_light_hint_layer = 1929838656;
        public static final int vevod_loading_layer = 1929838657;
        public static final int vevod_media_player_seekbar = 1929838658;
        public static final int vevod_more_dialog_layer = 1929838659;
        public static final int vevod_more_dialog_layer_item = 1929838660;
        public static final int vevod_pause_layer = 1929838661;
        public static final int vevod_play_pause_layer = 1929838662;
        public static final int vevod_seek_stub = 1929838663;
        public static final int vevod_selection_grid_page = 1929838664;
        public static final int vevod_selection_panel_dialog = 1929838665;
        /**
         * The suffix sorts after the plain name, so this entry is 0x7307004A, one past
         * vevod_selection_panel_dialog at 0x73070049.
         */
        public static final int vevod_selection_panel_dialog2 = 1929838666;
        public static final int vevod_short_video_loading_more = 1929838667;
        public static final int vevod_simple_progress_layer = 1929838668;
        public static final int vevod_speedup_block = 1929838669;
        public static final int vevod_speedup_layer = 1929838670;
        public static final int vevod_stateview_retry = 1929838671;
        public static final int vevod_time_progress_bar_layer = 1929838672;
        public static final int vevod_time_progress_bar_layer_interact_layout = 1929838673;
        public static final int vevod_time_progress_dialog_layer = 1929838674;
        public static final int vevod_title_bar_layer = 1929838675;
        public static final int vevod_volume_brightness_icon_layer = 1929838676;
        public static final int vevod_volume_brightness_layer = 1929838677;
        public static final int video_episodes = 1929838678;
        public static final int video_name = 1929838679;
        public static final int view_network_failed = 1929838680;
        public static final int view_wx_cash_progress = 1929838681;
        public static final int visitor_exit = 1929838682;
        public static final int visitor_exit_dialog = 1929838683;
        public static final int zyvod_play_info_layer = 1929838684;
        public static final int zyvod_play_shadow_layer = 1929838685;
        /**
         * 1929838686 = 0x7307005E, entry 94, the last of 95 consecutive layout IDs.
         */
        public static final int zyvod_speedup_layer = 1929838686;

        /**
         * The private constructor stops instantiation, so the class only ever holds constants.
         */
        private layout() {
        }
    }

    public static final class raw {
        /**
         * The type byte is 0x08 here: 1929904128 = 0x73080000 is entry 0, and 1929904138 is entry 10.
         */
        public static final int lottie_collect_anim = 1929904128;
        public static final int lottie_guide_like = 1929904129;
        public static final int lottie_guide_switch = 1929904130;
        public static final int lottie_like = 1929904131;
        public static final int lottie_like_anim = 1929904132;
        public static final int lottie_playing = 1929904133;
        public static final int lottie_playing_daishu = 1929904134;
        public static final int lottie_playing_yimi = 1929904135;
        public static final int lottie_speedup = 1929904136;
        public static final int main_tab_icon_welfare_n = 1929904137;
        public static final int main_tab_icon_welfare_p = 1929904138;

        private raw() {
        }
    }

    /**
     * String IDs use the same 0xPPTTEEEE form, with type byte 0x09 under package 0x73. Entries run in
     * name order from 0 with no gaps. Like the other constants, these are inlined into the classes
     * that read them.
     */
    public static final class string {
        /**
         * 1929969664 = 0x73090000, which is entry 0 of the string type.
         */
        public static final int add_shelf_success = 1929969664;
        public static final int app_name = 1929969665;
        public static final int calendar_permission_alert_message = 1929969666;
        public static final int cancel = 1929969667;
        public static final int content_tab_item_collect = 1929969668;
        public static final int count_down_tips = 1929969669;
        public static final int edit_content_tip = 1929969670;
        public static final int episodes_content_text_more_show_video = 1929969671;
        public static final int episodes_content_text_up_show_video = 1929969672;
        public static final int episodes_list_dialog_btn_text_nor = 1929969673;
        public static final int episodes_list_dialog_btn_text_sel = 1929969674;
        public static final int fetch_failed = 1929969675;
        public static final int lib_plugin_feed_next_play_after_5s = 1929969676;
        public static final int lib_plugin_feed_recently_viewed = 1929969677;
        public static final int net_error = 1929969678;
        public static final int network_load_failed = 1929969679;
        public static final int network_load_failed_retry = 1929969680;
        public static final int permission_setting_content = 1929969681;
        public static final int play_collect_tab_of_preference = 1929969682;
        public static final int play_episodes_list_dialog_chase_nor = 1929969683;
        public static final int play_episodes_list_dialog_chase_sel = 1929969684;
        public static final int play_to_update = 1929969685;
        public static final int reminder_update_content = 1929969686;
        public static final int reminder_update_tips = 1929969687;
        public static final int speed_up = 1929969688;
        public static final int sure = 1929969689;
        public static final int sure_cancel_content = 1929969690;
        public static final int sure_title = 1929969691;
        public static final int toufang_no = 1929969692;
        public static final int toufang_title = 1929969693;
        public static final int toufang_yes = 1929969694;
        public static final int vevod_feed_video_vv_layer_watch_count_info = 1929969695;
        /**
         * Sorting is by full name, so the vevod_ copy of a key lands far from its unprefixed twin.
         * This one is 0x73090020, while lib_plugin_feed_next_play_after_5s is 0x7309000C.
         */
        public static final int vevod_lib_plugin_feed_next_play_after_5s = 1929969696;
        public static final int vevod_lib_plugin_feed_recently_viewed = 1929969697;
        public static final int vevod_media_seek_bar_text2 = 1929969698;
        public static final int vevod_media_seekbar_text1 = 1929969699;
        public static final int vevod_more_dialog_category_loop_mode = 1929969700;
        public static final int vevod_more_dialog_item_assist_func = 1929969701;
        public static final int vevod_more_dialog_item_audio_mode = 1929969702;
        public static final int vevod_more_dialog_item_collect = 1929969703;
        public static final int vevod_more_dialog_item_danmaku = 1929969704;
        public static final int vevod_more_dialog_item_download = 1929969705;
        public static final int vevod_more_dialog_item_feedback = 1929969706;
        public static final int vevod_more_dialog_item_full_width = 1929969707;
        public static final int vevod_more_dialog_item_loop = 1929969708;
        public static final int vevod_more_dialog_item_noloop = 1929969709;
        public static final int vevod_more_dialog_item_not_interested = 1929969710;
        public static final int vevod_more_dialog_item_play_background = 1929969711;
        public static final int vevod_more_dialog_item_report = 1929969712;
        public static final int vevod_more_dialog_item_share = 1929969713;
        public static final int vevod_more_dialog_item_super_res = 1929969714;
        public static final int vevod_more_dialog_item_timer = 1929969715;
        public static final int vevod_net_error = 1929969716;
        public static final int vevod_play_complete_replay = 1929969717;
        public static final int vevod_play_error_text = 1929969718;
        public static final int vevod_quality_select_tips_switched = 1929969719;
        public static final int vevod_quality_select_tips_will_switch = 1929969720;
        public static final int vevod_quality_select_title = 1929969721;
        public static final int vevod_speed_select_default = 1929969722;
        public static final int vevod_speed_select_dialog_title = 1929969723;
        public static final int vevod_speed_up = 1929969724;
        public static final int vevod_time_progress_bar_speed = 1929969725;
        public static final int vevod_time_progress_send_danmaku = 1929969726;
        public static final int vevod_time_progress_subtitle = 1929969727;
        public static final int vevod_tips_sync_start_time = 1929969728;
        public static final int video_offline = 1929969729;
        public static final int visitor_exit_tips = 1929969730;
        /**
         * 1929969731 = 0x73090043, entry 67, which makes 68 string IDs in all.
         */
        public static final int zyvod_speed_up = 1929969731;

        /**
         * The private constructor stops instantiation, so the class only ever holds constants.
         */
        private string() {
        }
    }

    public static final class style {
        /**
         * Uppercase sorts before lowercase, so bottomAnim comes after ProgressBar at 0x730A0004.
         */
        public static final int AppDialogTheme = 1930035200;
        public static final int BottomDialogStyle = 1930035201;
        public static final int FeedNormalDialogStyle = 1930035202;
        public static final int ProgressBar = 1930035203;
        public static final int bottomAnim = 1930035204;
        public static final int vevod_pip_animation = 1930035205;

        private style() {
        }
    }
}
