package com.torbedor.shortplay.feed.impl;

public final class R$style {
    /**
     * Uppercase sorts before lowercase, so bottomAnim comes after ProgressBar at 0x730A0004.
     */
    public static final int AppDialogTheme = 1930035200;
    public static final int BottomDialogStyle = 1930035201;
    public static final int FeedNormalDialogStyle = 1930035202;
    public static final int ProgressBar = 1930035203;
    public static final int bottomAnim = 1930035204;
    public static final int vevod_pip_animation = 1930035205;

    private R$style() {
    }
}
