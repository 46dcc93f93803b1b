// Stand-in for the player kit's preload strategy manager: keeps which media have rendered their first frame, per page.
package com.bytedance.playerkit.player.volcengine.daishu.preload;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Preloading itself is not simulated: there is nothing to set up, switch or cancel. */
public class DsStrategyManager {

    private static final DsStrategyManager INSTANCE = new DsStrategyManager();

    private final Map<String, Boolean> mRenderSuccess = new HashMap<>();
    private final Map<String, Set<String>> mPageMedia = new HashMap<>();

    public static DsStrategyManager instance() {
        return INSTANCE;
    }

    public void enable(int preloadCount, int preloadMode, Context context, String page) {
    }

    /** Forgets the render marks of the page's media. */
    public void clearAll(String page) {
        Set<String> mediaIds = mPageMedia.remove(page);
        if (mediaIds != null) {
            for (String mediaId : mediaIds) {
                mRenderSuccess.remove(mediaId);
            }
        }
    }

    public void updatePage(String page) {
    }

    /** The media's first frame rendered on the page. */
    public void changePlay(String mediaId, String page) {
        mRenderSuccess.put(mediaId, true);
        Set<String> mediaIds = mPageMedia.get(page);
        if (mediaIds == null) {
            mediaIds = new HashSet<>();
            mPageMedia.put(page, mediaIds);
        }
        mediaIds.add(mediaId);
    }

    /** Media id → true once its first frame rendered. */
    public Map<String, Boolean> getRenderSuccess() {
        return mRenderSuccess;
    }

    public void cancelPreLoad(String page) {
    }
}
