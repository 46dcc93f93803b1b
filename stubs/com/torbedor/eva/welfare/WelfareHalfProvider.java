// Stand-in for the host app's welfare half-screen page (opened from the coin/gold floats); it records each opening.
package com.torbedor.eva.welfare;

import android.app.Activity;

import com.torbedor.incentive.redpackage.floatView.floatManager.IWelfareProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelfareHalfProvider implements IWelfareProvider {

    private static final List<String> OPENED = Collections.synchronizedList(new ArrayList<>());

    /**
     * The simple class names of the activities the page was opened over, oldest first.
     */
    public static List<String> getOpened() {
        return new ArrayList<>(OPENED);
    }

    public static void clear() {
        OPENED.clear();
    }

    @Override
    public void showWelfareHalf(Activity activity) {
        OPENED.add(activity.getClass().getSimpleName());
    }
}
