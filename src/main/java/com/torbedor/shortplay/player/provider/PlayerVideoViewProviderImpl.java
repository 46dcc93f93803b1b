/*
 * Implements IPlayerVideoViewProvider under the router module and path named in its annotations,
 * but every playback call (play, pause, stop, rePlay, mute, unMute) has an empty body and ignores
 * its arguments.
 */
package com.torbedor.shortplay.player.provider;

import android.content.Context;
import android.view.View;

import com.torbedor.base.router.IPlayerVideoViewProvider;
import com.torbedor.base.router.OnPlayStatusListener;
import com.torbedor.router.annotation.Module;
import com.torbedor.router.annotation.Route;

@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/plugin/pluginwebdiff_feed_sukan_eva/feed/PlayerVideoViewProviderImpl")
public class PlayerVideoViewProviderImpl implements IPlayerVideoViewProvider {
    @Override
    public void play(View view, int position, String host, OnPlayStatusListener listener) {

    }

    @Override
    public void pause(int position, String host) {

    }

    @Override
    public void stop(int position, String host) {

    }

    @Override
    public void rePlay(int position, String host) {

    }

    @Override
    public void mute(int position, String host) {

    }

    @Override
    public void unMute(int position, String host) {

    }

    @Override
    public View getVideoView(Context context) {
        // Callers always get null here, so code that adds the returned view to a layout must
        // handle null.
        return null;
    }
}
