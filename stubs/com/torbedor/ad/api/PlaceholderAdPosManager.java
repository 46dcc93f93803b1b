// Stand-in for an ad position of the ad SDK: plain coloured views in place of ads.
package com.torbedor.ad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Mid-feed positions answer the insert question with 1 (a feed ad) once per item_id, 0 after, and
 * reply to a load that an ad is ready; the bottom banner position puts a banner into its container
 * when it replies its height.
 */
final class PlaceholderAdPosManager implements IAdPosManager {

    private static final String POS_VIDEO_END_SCREEN = "VIDEO_END_SCREEN";
    private static final String NEED_INSERT = "COMMAND_NEED_INSERT_MIDDLE_AD_NEXT";
    private static final String LOAD_COMPLETE = "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE";
    private static final String IS_SHOW_CTR = "is_show_ctr";
    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdPos;
    private final ViewGroup mContainer;
    private final Callback mCallback;
    private View mBanner;
    private final Set<String> mInsertedAfter = new HashSet<>();

    PlaceholderAdPosManager(String adPos, ViewGroup container, Callback callback) {
        mAdPos = adPos;
        mContainer = container;
        mCallback = callback;
    }

    @Override
    public View getAdView(Activity activity, Bundle params) {
        FrameLayout adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText(params != null && params.getBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD") ? "激励视频广告" : "广告");
        label.setTextColor(Color.WHITE);
        adView.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return adView;
    }

    @Override
    public Bundle transact(Bundle params, Callback callback) {
        String command = params.getString(AdProxy.COMMAND);
        Bundle reply = new Bundle();
        if (NEED_INSERT.equals(command)) {
            reply.putInt(NEED_INSERT, mInsertedAfter.add(String.valueOf(params.getString("item_id"))) ? 1 : 0);
        } else if (IS_SHOW_CTR.equals(command)) {
            reply.putBoolean(IS_SHOW_CTR, false);
        }
        return reply;
    }

    @Override
    public void loadAd(Activity activity, Bundle params) {
        if (POS_VIDEO_END_SCREEN.equals(mAdPos)) {
            if (mBanner == null && mContainer != null) {
                View banner = mBanner = new View(activity);
                banner.setBackgroundColor(Color.GRAY);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_HEIGHT_DP,
                        activity.getResources().getDisplayMetrics());
                // added with the reply: a view added inside the pager's layout would not be laid out
                mHandler.post(() -> mContainer.addView(banner, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM)));
            }
            Bundle reply = new Bundle();
            reply.putBoolean("param_bottom_banner_show", mBanner != null);
            reply.putInt("param_bottom_banner_height", mBanner != null ? BANNER_HEIGHT_DP : 0);
            post(reply);
            return;
        }
        Bundle reply = new Bundle();
        reply.putString(AdProxy.COMMAND, LOAD_COMPLETE);
        reply.putBoolean("isSelect", false);
        reply.putInt("order", -1);
        reply.putBoolean("isVideoAd", true);
        reply.putBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", params != null && params.getBoolean("isRewardVideo"));
        post(reply);
    }

    @Override
    public void onAdShow(Activity activity, Bundle params) {
    }

    @Override
    public void onAdHide(Activity activity, Bundle params) {
    }

    @Override
    public void onAdResume(Activity activity, Bundle params) {
    }

    @Override
    public void onAdDismiss(Activity activity, Bundle params) {
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mBanner != null && mContainer != null) {
            mContainer.removeView(mBanner);
        }
        mBanner = null;
    }

    private void post(Bundle reply) {
        if (mCallback != null) {
            mHandler.post(() -> mCallback.onReply(reply));
        }
    }
}
