// Stand-in for the video engine's interface, as far as the trace helpers read it; the stand-in player makes no engine instance.
package com.ss.ttvideoengine;

public interface TTVideoEngineInterface {

    int getDuration();

    EngineDataSource getVideoEngineDataSource();

    VideoFormatInfo getVideoFormatInfo();

    interface EngineDataSource {
        String getLogValueStr(int key);

        long getLogValueLong(int key);
    }

    class VideoFormatInfo {
        public long bitrate;
    }
}
