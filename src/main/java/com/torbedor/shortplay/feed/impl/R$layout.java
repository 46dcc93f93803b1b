package com.torbedor.shortplay.feed.impl;

/**
 * Each value follows Android's 0xPPTTEEEE resource ID form: a package byte, a type byte, then a
 * 16-bit entry index. Every layout ID here is 0x7307xxxx, meaning package 0x73 and type 0x07, with
 * entries numbered from 0 in name order and no gaps. These are static final int constants, so
 * javac copies the value into every class that reads them. A changed value only reaches those
 * classes once they are recompiled.
 */
public final class R$layout {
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
    private R$layout() {
    }
}
