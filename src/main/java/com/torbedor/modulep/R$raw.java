package com.torbedor.modulep;

/**
 * Type byte 0x08 marks raw resources in package 0x73. The _n and _p variants are separate entries,
 * 0x0009 and 0x000a.
 */
public final class R$raw {
    public static final int lottie_like = 0x73080003;
    public static final int lottie_like_anim = 0x73080004;
    public static final int main_tab_icon_welfare_n = 0x73080009;
    public static final int main_tab_icon_welfare_p = 0x7308000a;

    private R$raw() {
    }
}
