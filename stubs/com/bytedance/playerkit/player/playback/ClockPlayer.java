// Stand-in for the player engine: a clock on the main looper that plays a source's duration.
package com.bytedance.playerkit.player.playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.PlayerException;
import com.bytedance.playerkit.player.event.StateError;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Event;

/**
 * Prepares in {@value #PREPARE_MS} ms (2004 playing, then 3004 first frame for a new source), ticks
 * every {@value #TICK_MS} ms while playing (3012, position advanced by the tick times the speed),
 * completes at the duration (2008). A source without a url fails (2009) instead of preparing.
 */
final class ClockPlayer implements Player {

    static final long PREPARE_MS = 100;
    static final long TICK_MS = 500;
    static final long DEFAULT_DURATION_MS = 15_000;
    static final int ERROR_NO_URL = -1;

    private enum State { IDLE, PREPARING, PLAYING, PAUSED, COMPLETED, STOPPED, ERROR }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VideoView mView;
    private final MediaSource mSource;
    private final long mDuration;
    private State mState = State.IDLE;
    private boolean mPrepared;
    private boolean mFirstFrameShown;
    private boolean mPlayWhenReady;
    private long mPosition;
    private float mSpeed = 1f;

    private final Runnable mOnPrepared = this::onPrepared;
    private final Runnable mTick = this::tick;

    ClockPlayer(VideoView view, MediaSource source) {
        mView = view;
        mSource = source;
        mDuration = source.getDuration() > 0 ? source.getDuration() : DEFAULT_DURATION_MS;
    }

    /** Sends 20001: a player is attached to the view's source. */
    void attached() {
        emit(new Event(20001, this));
    }

    void prepare() {
        mState = State.PREPARING;
        mPlayWhenReady = true;
        mHandler.postDelayed(mOnPrepared, PREPARE_MS);
    }

    boolean isStoppedOrFailed() {
        return mState == State.STOPPED || mState == State.ERROR || mState == State.IDLE;
    }

    /** Stops the clock; sends 2006 unless already stopped. */
    void stop() {
        mHandler.removeCallbacks(mOnPrepared);
        mHandler.removeCallbacks(mTick);
        if (mState == State.STOPPED) {
            return;
        }
        mState = State.STOPPED;
        emit(new Event(2006, this));
    }

    private void onPrepared() {
        if (mState != State.PREPARING) {
            return;
        }
        if (TextUtils.isEmpty(mSource.getUrl())) {
            mState = State.ERROR;
            emit(new StateError(this, new PlayerException(ERROR_NO_URL,
                    "no url for " + mSource.getMediaId())));
            return;
        }
        mPrepared = true;
        if (mPlayWhenReady) {
            play();
        } else {
            mState = State.PAUSED;
        }
    }

    private void play() {
        mState = State.PLAYING;
        emit(new Event(2004, this));
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            emit(new Event(3004, this));
        }
        mHandler.removeCallbacks(mTick);
        if (mState == State.PLAYING) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private void tick() {
        if (mState != State.PLAYING) {
            return;
        }
        mPosition += (long) (TICK_MS * mSpeed);
        if (mPosition >= mDuration) {
            mPosition = mDuration;
            mState = State.COMPLETED;
            emit(new Event(2008, this));
            return;
        }
        emit(new Event(3012, this));
        if (mState == State.PLAYING) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    /** To the bound controller's listeners and the view's, while this is the view's player. */
    private void emit(Event event) {
        if (mView.mPlayer != this) {
            return;
        }
        PlaybackController controller = mView.mController;
        if (controller != null) {
            controller.dispatchToListeners(event);
        }
        mView.dispatchToListeners(event);
    }

    @Override
    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    @Override
    public long getCurrentPosition() {
        return mPosition;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    /**
     * This stub always reports false and offers no way to turn looping on. The player kit's player
     * reports the looping flag that was set on it.
     */
    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return mState == State.PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return mState == State.COMPLETED;
    }

    @Override
    public boolean isInPlaybackState() {
        return mPrepared && mState != State.STOPPED && mState != State.ERROR;
    }

    /** Resumes a paused player, replays a completed one from 0; while preparing, plays when ready. */
    @Override
    public void start() {
        switch (mState) {
            case PREPARING:
                mPlayWhenReady = true;
                break;
            case PAUSED:
                play();
                break;
            case COMPLETED:
                mPosition = 0;
                play();
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (mState == State.PREPARING) {
            mPlayWhenReady = false;
        } else if (mState == State.PLAYING) {
            mHandler.removeCallbacks(mTick);
            mState = State.PAUSED;
            emit(new Event(2005, this));
        }
    }

    @Override
    public void seekTo(long position) {
        if (!isInPlaybackState()) {
            return;
        }
        mPosition = Math.max(0, Math.min(position, mDuration));
        if (mState == State.COMPLETED && mPosition < mDuration) {
            mState = State.PAUSED;
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (speed > 0) {
            mSpeed = speed;
        }
    }
}
