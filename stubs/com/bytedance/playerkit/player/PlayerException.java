// Stand-in for the player kit's playback error, carried by StateError.
package com.bytedance.playerkit.player;

public class PlayerException extends Exception {

    private final int mCode;

    public PlayerException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
