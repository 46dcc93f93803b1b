// Stand-in for the player kit's playback controller: binds one VideoView and starts, pauses and stops its player.
package com.bytedance.playerkit.player.playback;

import android.os.Looper;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

/**
 * Its own events (1003 start, 20003 bind, 10003 stop) and the events of the bound view's player go
 * to its listeners and to the bound view's listeners.
 */
public class PlaybackController {

    private final Dispatcher mDispatcher = new Dispatcher(Looper.getMainLooper());
    private VideoView mVideoView;
    /** A start was asked for and not since paused or stopped: a source arriving later plays. */
    private boolean mPlayRequested;

    public PlaybackController() {
    }

    public void addPlaybackListener(Dispatcher.EventListener listener) {
        mDispatcher.addEventListener(listener);
    }

    public void bind(VideoView view) {
        if (view == mVideoView) {
            return;
        }
        if (mVideoView != null && mVideoView.mController == this) {
            mVideoView.mController = null;
        }
        mVideoView = view;
        mPlayRequested = false;
        if (view != null) {
            view.mController = this;
            emit(new Event(20003, this));
        }
    }

    public VideoView videoView() {
        return mVideoView;
    }

    public Player player() {
        return mVideoView == null ? null : mVideoView.mPlayer;
    }

    /**
     * Prepares and plays the bound view's source; resumes a paused player, replays a completed one
     * from 0, and leaves a playing one as it is.
     */
    public void startPlayback() {
        emit(new Event(1003, this));
        if (mVideoView == null) {
            return;
        }
        mPlayRequested = true;
        ClockPlayer player = mVideoView.mPlayer;
        if (player == null || player.isStoppedOrFailed()) {
            attachPlayer();
        } else {
            player.start();
        }
    }

    public void pausePlayback() {
        mPlayRequested = false;
        Player player = player();
        if (player != null) {
            player.pause();
        }
    }

    /** Sends 10003 while the stopping view and player are still in place, then stops the player. */
    public void stopPlayback() {
        if (mVideoView == null) {
            return;
        }
        mPlayRequested = false;
        emit(new Event(10003, this));
        ClockPlayer player = mVideoView.mPlayer;
        if (player != null) {
            player.stop();
            if (mVideoView.mPlayer == player) {
                mVideoView.mPlayer = null;
            }
        }
    }

    void onDataSourceChanged(VideoView view) {
        if (view == mVideoView && mPlayRequested) {
            attachPlayer();
        }
    }

    void dispatchToListeners(Event event) {
        mDispatcher.dispatchEvent(event);
    }

    private void attachPlayer() {
        MediaSource source = mVideoView.getDataSource();
        if (source == null) {
            return;
        }
        ClockPlayer player = new ClockPlayer(mVideoView, source);
        mVideoView.mPlayer = player;
        player.attached();
        player.prepare();
    }

    private void emit(Event event) {
        dispatchToListeners(event);
        if (mVideoView != null) {
            mVideoView.dispatchToListeners(event);
        }
    }
}
