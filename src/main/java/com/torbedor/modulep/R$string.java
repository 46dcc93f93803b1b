package com.torbedor.modulep;

/**
 * Type byte 0x09 marks string resources in package 0x73. Each nor/sel pair uses adjacent indices,
 * but callers should still reference each string by name rather than by offset.
 */
public final class R$string {
    public static final int app_name = 0x73090001;
    public static final int content_tab_item_collect = 0x73090004;
    public static final int edit_content_tip = 0x73090006;
    public static final int episodes_list_dialog_btn_text_nor = 0x73090009;
    public static final int episodes_list_dialog_btn_text_sel = 0x7309000a;
    public static final int permission_setting_content = 0x73090011;
    public static final int play_collect_tab_of_preference = 0x73090012;
    public static final int play_episodes_list_dialog_chase_nor = 0x73090013;
    public static final int play_episodes_list_dialog_chase_sel = 0x73090014;

    private R$string() {
    }
}
