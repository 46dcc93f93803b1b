// Stand-in for the ad SDK's entry point: no ad by default; a test or the example host may switch on placeholder ads and set the reward reply.
package com.torbedor.ad.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public final class AdProxy {

    static final String COMMAND = "transact_command";
    private static final String REWARD_REQUEST = "reward_request_action";

    private static boolean sPlaceholderAds;
    private static boolean sRewardResult;
    private static int sRewardAmount;

    private AdProxy() {
    }

    /** Off by default: every ad position answers "no ad" (no manager). */
    public static void setPlaceholderAds(boolean enabled) {
        sPlaceholderAds = enabled;
    }

    /** The reply to the next reward requests; a failed reward of 0 by default. */
    public static void setRewardReply(boolean result, int amount) {
        sRewardResult = result;
        sRewardAmount = amount;
    }

    /** The manager of the ad position {@code params["adPos"]}, or null when there is no ad. */
    public static IAdPosManager getAdPosManager(Activity activity, ViewGroup container, Bundle params,
            Callback callback) {
        if (!sPlaceholderAds) {
            return null;
        }
        return new PlaceholderAdPosManager(params.getString("adPos"), container, callback);
    }

    /** A reward request replies {@code reward_request_result} and {@code reward_request_amount}. */
    public static Bundle transact(Bundle params, Callback callback) {
        if (!REWARD_REQUEST.equals(params.getString(COMMAND))) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putBoolean("reward_request_result", sRewardResult);
        reply.putInt("reward_request_amount", sRewardResult ? sRewardAmount : 0);
        if (callback != null) {
            callback.onReply(reply);
        }
        return reply;
    }
}
