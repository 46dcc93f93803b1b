// Stand-in for the player kit's media source: what a VideoView plays.
package com.bytedance.playerkit.player.source;

import java.util.HashMap;
import java.util.Map;

public class MediaSource {

    private final String mMediaId;
    private final String mUrl;
    private final long mDuration;
    private final Map<String, Object> mExtras = new HashMap<>();

    public MediaSource(String mediaId, String url, long durationMs) {
        mMediaId = mediaId;
        mUrl = url;
        mDuration = durationMs;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public String getUrl() {
        return mUrl;
    }

    /** In ms; 0 or less when unknown. */
    public long getDuration() {
        return mDuration;
    }

    public void putExtra(String key, Object value) {
        mExtras.put(key, value);
    }

    public <T> T getExtra(String key, Class<T> cls) {
        Object value = mExtras.get(key);
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
