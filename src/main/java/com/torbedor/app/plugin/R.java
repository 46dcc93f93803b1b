package com.torbedor.app.plugin;

public final class R {
    private R() {
        super();
    }

    /**
     * Android resource IDs for dimensions, in the 0xPPTTEEEE layout: package byte 0x73, type byte
     * 0x04, and a 16-bit entry index. Each field is a compile-time constant, so javac copies the
     * number into every class that reads it. If the IDs are regenerated, recompile those classes too,
     * or they keep the old numbers. Refer to these fields by name rather than by their literal values.
     */
    public static final class dimen {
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
         * Entries are numbered in string order of their names, not numeric order. dp_1 and dp_10
         * through dp_19 take indexes 0 to 10, so dp_2 gets index 11 (0x0b). Adding or removing a name
         * renumbers every entry after it.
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
        /**
         * This is the highest index, 0x2e = 46, so the type holds 47 dimension entries.
         */
        public static final int user_center_head_stroke_width = 0x7304002e;

        /**
         * The class only holds constants, so instantiation is blocked.
         */
        private dimen() {
        }
    }

    /**
     * Android resource IDs for drawables, with the same package byte 0x73 as the dimension IDs and
     * type byte 0x05. The 0x7305 prefix is what separates these numbers from the dimension IDs, whose
     * indexes also start at 0. An int read from one class must not be handed to a lookup meant for the
     * other. All fields are compile-time constants that javac inlines into every caller. If the
     * numbering changes, callers built against the old numbers keep stale IDs until they are
     * recompiled.
     */
    public static final class drawable {
        /**
         * Indexes run in string order of the names, starting at 0. A name added anywhere but the end
         * shifts every later ID by one.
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
        public static final int icon_back_withe = 0x7305004e;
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
        /**
         * The prefixed and unprefixed names here are separate entries with separate IDs. For example,
         * lib_plugin_feed_ic_divider_ver is 0x73050060 and this one is 0x730500ba. Switching a caller
         * from one name to the other selects a different resource.
         */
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
        /**
         * The index is a 16-bit field, so it carries past one byte without touching the type byte.
         * This entry is 0xff and the next is 0x0100, giving 0x730500ff then 0x73050100.
         */
        public static final int vevod_tips_layer_bg_shape = 0x730500ff;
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
         * This is the highest index, 0x116 = 278, so the type holds 279 drawable entries. That stays
         * well inside the 16-bit entry field.
         */
        public static final int zyvod_speed_up = 0x73050116;

        /**
         * The class only holds constants, so instantiation is blocked.
         */
        private drawable() {
        }
    }

    public static final class string {
        public static final int add_shelf_success = 0x73090000;
        public static final int app_name = 0x73090001;
        public static final int calendar_permission_alert_message = 0x73090002;
        public static final int cancel = 0x73090003;
        public static final int content_tab_item_collect = 0x73090004;
        public static final int count_down_tips = 0x73090005;
        public static final int edit_content_tip = 0x73090006;
        /**
         * 短剧
         */
        public static final int episodes_content_text_more_show_video = 0x73090007;
        /**
         * 短剧
         */
        public static final int episodes_content_text_up_show_video = 0x73090008;
        public static final int episodes_list_dialog_btn_text_nor = 0x73090009;
        public static final int episodes_list_dialog_btn_text_sel = 0x7309000a;
        public static final int fetch_failed = 0x7309000b;
        public static final int lib_plugin_feed_next_play_after_5s = 0x7309000c;
        public static final int lib_plugin_feed_recently_viewed = 0x7309000d;
        public static final int net_error = 0x7309000e;
        public static final int network_load_failed = 0x7309000f;
        public static final int network_load_failed_retry = 0x73090010;
        public static final int permission_setting_content = 0x73090011;
        public static final int play_collect_tab_of_preference = 0x73090012;
        /**
         * 短剧
         */
        public static final int play_episodes_list_dialog_chase_nor = 0x73090013;
        /**
         * 短剧
         */
        public static final int play_episodes_list_dialog_chase_sel = 0x73090014;
        public static final int play_to_update = 0x73090015;
        public static final int reminder_update_content = 0x73090016;
        public static final int reminder_update_tips = 0x73090017;
        public static final int speed_up = 0x73090018;
        public static final int sure = 0x73090019;
        public static final int sure_cancel_content = 0x7309001a;
        public static final int sure_title = 0x7309001b;
        public static final int toufang_no = 0x7309001c;
        public static final int toufang_title = 0x7309001d;
        public static final int toufang_yes = 0x7309001e;
        public static final int vevod_feed_video_vv_layer_watch_count_info = 0x7309001f;
        public static final int vevod_lib_plugin_feed_next_play_after_5s = 0x73090020;
        /**
         * 播放历史
         */
        public static final int vevod_lib_plugin_feed_recently_viewed = 0x73090021;
        public static final int vevod_media_seek_bar_text2 = 0x73090022;
        /**
         * 视频播放
         */
        public static final int vevod_media_seekbar_text1 = 0x73090023;
        public static final int vevod_more_dialog_category_loop_mode = 0x73090024;
        /**
         * 视频play相关
         */
        public static final int vevod_more_dialog_item_assist_func = 0x73090025;
        public static final int vevod_more_dialog_item_audio_mode = 0x73090026;
        public static final int vevod_more_dialog_item_collect = 0x73090027;
        /**
         * 弹幕
         */
        public static final int vevod_more_dialog_item_danmaku = 0x73090028;
        public static final int vevod_more_dialog_item_download = 0x73090029;
        public static final int vevod_more_dialog_item_feedback = 0x7309002a;
        public static final int vevod_more_dialog_item_full_width = 0x7309002b;
        /**
         * 列表循环
         */
        public static final int vevod_more_dialog_item_loop = 0x7309002c;
        /**
         * 单节循环
         */
        public static final int vevod_more_dialog_item_noloop = 0x7309002d;
        public static final int vevod_more_dialog_item_not_interested = 0x7309002e;
        public static final int vevod_more_dialog_item_play_background = 0x7309002f;
        public static final int vevod_more_dialog_item_report = 0x73090030;
        public static final int vevod_more_dialog_item_share = 0x73090031;
        public static final int vevod_more_dialog_item_super_res = 0x73090032;
        /**
         * 定时关闭
         */
        public static final int vevod_more_dialog_item_timer = 0x73090033;
        public static final int vevod_net_error = 0x73090034;
        public static final int vevod_play_complete_replay = 0x73090035;
        public static final int vevod_play_error_text = 0x73090036;
        /**
         * 清晰度切换
         */
        public static final int vevod_quality_select_tips_switched = 0x73090037;
        public static final int vevod_quality_select_tips_will_switch = 0x73090038;
        public static final int vevod_quality_select_title = 0x73090039;
        public static final int vevod_speed_select_default = 0x7309003a;
        public static final int vevod_speed_select_dialog_title = 0x7309003b;
        public static final int vevod_speed_up = 0x7309003c;
        public static final int vevod_time_progress_bar_speed = 0x7309003d;
        public static final int vevod_time_progress_send_danmaku = 0x7309003e;
        public static final int vevod_time_progress_subtitle = 0x7309003f;
        /**
         * 点击开启同步
         */
        public static final int vevod_tips_sync_start_time = 0x73090040;
        public static final int video_offline = 0x73090041;
        public static final int visitor_exit_tips = 0x73090042;
        public static final int zyvod_speed_up = 0x73090043;

        private string() {
            super();
        }
    }

    public static final class style {
        /**
         *  提示弹窗主题*
         */
        public static final int AppDialogTheme = 0x730a0000;
        public static final int BottomDialogStyle = 0x730a0001;
        public static final int FeedNormalDialogStyle = 0x730a0002;
        public static final int ProgressBar = 0x730a0003;
        public static final int bottomAnim = 0x730a0004;
        public static final int vevod_pip_animation = 0x730a0005;

        private style() {
            super();
        }
    }
}
