package com.torbedor.shortplay.player.utils;

/**
 * Told when a list item becomes visible on screen or leaves it.
 */
public interface OnItemExposeListener {
    void onItemViewVisible(boolean isVisible, int position);
}
