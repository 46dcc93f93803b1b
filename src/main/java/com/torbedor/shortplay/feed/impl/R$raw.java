package com.torbedor.shortplay.feed.impl;

public final class R$raw {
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

    private R$raw() {
    }
}
