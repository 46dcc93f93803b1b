// Stand-in for the player kit's assertion helpers.
package com.bytedance.playerkit.utils;

import android.os.Looper;

public final class Asserts {

    private Asserts() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
