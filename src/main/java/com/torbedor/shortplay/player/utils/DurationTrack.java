package com.torbedor.shortplay.player.utils;

import android.os.SystemClock;

import java.util.UUID;

/**
 * Play spans of one video at a time: {@link #start} opens a span (a new playtimes id when the video
 * changes), {@link #pause} closes it and reports (start, end, end - start, playtimes id).
 */
public class DurationTrack {

    public interface TrackTimeListener {
        void onTrack(long start, long end, long delta, String playtimesId);
    }

    /** Start of the open span in ms, 0 when none is open. */
    public long mStartTime;

    private String mVid;
    private String mPlaytimesId = UUID.randomUUID().toString();
    private long mPlayedBefore;
    private TrackTimeListener mListener;

    public void setTrackTimeListener(TrackTimeListener listener) {
        mListener = listener;
    }

    public void start(String vid) {
        boolean sameVideo = vid == null ? mVid == null : vid.equals(mVid);
        if (!sameVideo) {
            pause();
            mVid = vid;
            mPlaytimesId = UUID.randomUUID().toString();
            mPlayedBefore = 0L;
        }
        if (mStartTime == 0L) {
            mStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (mStartTime == 0L) {
            return;
        }
        long start = mStartTime;
        long end = SystemClock.elapsedRealtime();
        long delta = Math.max(0L, end - start);
        mStartTime = 0L;
        mPlayedBefore += delta;
        if (mListener != null) {
            mListener.onTrack(start, end, delta, mPlaytimesId);
        }
    }

    /** Ms played of the current video, the open span included. */
    public long getPlayTime() {
        long open = mStartTime == 0L ? 0L : Math.max(0L, SystemClock.elapsedRealtime() - mStartTime);
        return mPlayedBefore + open;
    }
}
