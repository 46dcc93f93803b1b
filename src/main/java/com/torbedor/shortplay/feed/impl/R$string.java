package com.torbedor.shortplay.feed.impl;

/**
 * String IDs use the same 0xPPTTEEEE form, with type byte 0x09 under package 0x73. Entries run in
 * name order from 0 with no gaps. Like the other constants, these are inlined into the classes
 * that read them.
 */
public final class R$string {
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
    private R$string() {
    }
}
