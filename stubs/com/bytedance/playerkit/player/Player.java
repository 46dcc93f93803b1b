// Stand-in for the player kit's player: what the code reads and drives on a playing video.
package com.bytedance.playerkit.player;

public interface Player {

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    boolean isLooping();

    boolean isPaused();

    boolean isCompleted();

    /** Prepared and neither stopped nor failed. */
    boolean isInPlaybackState();

    void start();

    void pause();

    void seekTo(long position);

    void setSpeed(float speed);
}
