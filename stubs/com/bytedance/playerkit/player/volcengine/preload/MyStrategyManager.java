// Stand-in for the player kit's render strategy settings; the stand-in renders nothing ahead, so they change nothing.
package com.bytedance.playerkit.player.volcengine.preload;

public final class MyStrategyManager {

    private MyStrategyManager() {
    }

    public static void setRenderCount(int count) {
    }

    public static void setRenderPrevious(boolean renderPrevious) {
    }
}
