// Stand-in for the ad SDK's reply callback; each implementer overrides the one method it needs.
package com.torbedor.ad.api;

import android.os.Bundle;

public interface Callback {

    default void onReply(Bundle reply, Object... args) {
    }

    default void onResult(Bundle result) {
    }
}
