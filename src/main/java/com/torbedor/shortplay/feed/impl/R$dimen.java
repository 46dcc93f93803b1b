package com.torbedor.shortplay.feed.impl;

/** @noinspection all*/
public final class R$dimen {
    /**
     * The private constructor keeps this constant-only class from being instantiated. Each id
     * packs the package byte 0x73, the type byte 0x04 and a 16-bit entry index. The ids must match
     * the resource table built alongside this class.
     */
    private R$dimen() {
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
