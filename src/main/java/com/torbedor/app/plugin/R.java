package com.torbedor.app.plugin;

public final class R {
    private R() {
        super();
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
