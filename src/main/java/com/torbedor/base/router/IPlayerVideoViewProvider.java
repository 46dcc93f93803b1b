/*
 * Each control call after play names its target by position and host, the same pair that play
 * receives together with the view and an OnPlayStatusListener.
 */
package com.torbedor.base.router;

import android.content.Context;
import android.view.View;

import com.torbedor.router.api.IProvider;

/**
 * 给宿主用的内嵌播放器
 */
public interface IPlayerVideoViewProvider extends IProvider {

    void play(View view, int position, String host, OnPlayStatusListener listener);

    void pause(int position, String host);

    void stop(int position, String host);

    void rePlay(int position, String host);

    void mute(int position, String host);

    void unMute(int position, String host);

    /**
     * Takes only a context, with no position or host.
     */
    View getVideoView(Context context);
}
