// Stand-in for the ad SDK's manager of one ad position.
package com.torbedor.ad.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IAdPosManager {

    View getAdView(Activity activity, Bundle params);

    Bundle transact(Bundle params, Callback callback);

    void loadAd(Activity activity, Bundle params);

    void onAdShow(Activity activity, Bundle params);

    void onAdHide(Activity activity, Bundle params);

    void onAdResume(Activity activity, Bundle params);

    void onAdDismiss(Activity activity, Bundle params);

    void onDestroy();
}
