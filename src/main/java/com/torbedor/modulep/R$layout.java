package com.torbedor.modulep;

/**
 * Type byte 0x07 marks layout resources in package 0x73. This entry's index is 0x001d.
 */
public final class R$layout {
    public static final int layout_item_mine_tab_line = 0x7307001d;

    private R$layout() {
    }
}
