// Stand-in for the player kit's video view: a plain dark view holding the source and player it shows.
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

public class VideoView extends FrameLayout {

    private final Dispatcher mDispatcher = new Dispatcher(Looper.getMainLooper());
    private MediaSource mDataSource;
    ClockPlayer mPlayer;
    PlaybackController mController;

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public Player player() {
        return mPlayer;
    }

    public MediaSource getDataSource() {
        return mDataSource;
    }

    /**
     * The same media (id and url) again only replaces the source object. Other media stops the
     * current player; a controller bound to this view that was asked to play starts the new one.
     */
    public void setDataSource(MediaSource source) {
        MediaSource old = mDataSource;
        mDataSource = source;
        if (sameMedia(old, source)) {
            return;
        }
        ClockPlayer player = mPlayer;
        if (player != null) {
            player.stop();
            if (mPlayer == player) {
                mPlayer = null;
            }
        }
        if (mController != null) {
            mController.onDataSourceChanged(this);
        }
    }

    public void addPlaybackListener(Dispatcher.EventListener listener) {
        mDispatcher.addEventListener(listener);
    }

    public void removePlaybackListener(Dispatcher.EventListener listener) {
        mDispatcher.removeEventListener(listener);
    }

    void dispatchToListeners(Event event) {
        mDispatcher.dispatchEvent(event);
    }

    private static boolean sameMedia(MediaSource a, MediaSource b) {
        if (a == null || b == null) {
            return a == b;
        }
        return TextUtils.equals(a.getMediaId(), b.getMediaId()) && TextUtils.equals(a.getUrl(), b.getUrl());
    }
}
