// Stand-in for the video engine's device information.
package com.ss.ttvideoengine;

public final class InfoWrapper {

    private static final String DEVICE_ID = "1000000000000001";

    private InfoWrapper() {
    }

    /** 1: H.265 hardware decoding is available. */
    public static int geth265HardwareEnable() {
        return 1;
    }

    public static String getDeviceID() {
        return DEVICE_ID;
    }
}
