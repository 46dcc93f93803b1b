package com.torbedor.eva.resource;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int color_accent = 0x73030029;
        public static final int color_accent_59 = 0x7303002A;
        public static final int color_accent_80 = 0x7303002B;
        public static final int color_accent_CC = 0x7303002C;
        public static final int content_store_tab_select_color = 0x7303005B;
        public static final int episodes_list_dialog_btn_text_color = 0x7303005D;
        public static final int last_watch_view_cover_color = 0x7303005F;
        public static final int login_status_color = 0x73030060;
        public static final int main_tab_nor_dark = 0x73030061;
        public static final int main_tab_nor_day = 0x73030062;
        public static final int main_tab_sel_dark = 0x73030063;
        public static final int main_tab_sel_day = 0x73030064;
        public static final int user_center_head_stroke_color = 0x7303006A;
        public static final int user_center_id_color = 0x7303006B;
        public static final int user_center_name_color = 0x7303006C;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_app_start = 0x73050007;
        public static final int bg_login_top = 0x73050014;
        public static final int bg_short_play_top = 0x73050017;
        public static final int default_head = 0x73050033;
        public static final int follow = 0x73050037;
        public static final int ic_last_watch_bg = 0x73050044;
        public static final int icon_background_logo = 0x7305004F;
        public static final int icon_default_user_head = 0x73050052;
        public static final int icon_followed = 0x73050053;
        public static final int icon_login_check_box = 0x73050056;
        public static final int icon_login_check_box_un = 0x73050057;
        public static final int img_login_top = 0x7305005D;
        public static final int img_mine_history_no_data = 0x7305005E;
        public static final int img_mine_like_nodata = 0x7305005F;
        public static final int liked = 0x73050064;
        public static final int load_more_icon = 0x73050065;
        public static final int loading = 0x73050066;
        public static final int login_tip_bg = 0x73050067;
        public static final int mine_tab_line = 0x7305006B;
        public static final int new_user_task_bg = 0x7305006D;
        public static final int new_user_task_bg_l = 0x7305006E;
        public static final int red_envelope = 0x73050078;
        public static final int short_video_mine_top_back = 0x730500A1;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int lottie_like = 0x73080003;
        public static final int lottie_like_anim = 0x73080004;
        public static final int main_tab_icon_welfare_n = 0x73080009;
        public static final int main_tab_icon_welfare_p = 0x7308000A;

        private raw() {
        }
    }

    public static final class id {
        public static final int line = 0x730600BA;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_item_mine_tab_line = 0x7307001D;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x73090001;
        public static final int content_tab_item_collect = 0x73090004;
        public static final int edit_content_tip = 0x73090006;
        public static final int episodes_list_dialog_btn_text_nor = 0x73090009;
        public static final int episodes_list_dialog_btn_text_sel = 0x7309000A;
        public static final int permission_setting_content = 0x73090011;
        public static final int play_collect_tab_of_preference = 0x73090012;
        public static final int play_episodes_list_dialog_chase_nor = 0x73090013;
        public static final int play_episodes_list_dialog_chase_sel = 0x73090014;

        private string() {
        }
    }

    public static final class dimen {
        public static final int login_btn_height = 0x73040025;
        public static final int login_btn_radius = 0x73040026;
        public static final int user_center_head_stroke_width = 0x7304002E;

        private dimen() {
        }
    }
}
