/*
 * Creates the page tracker each time the fragment's view is created, replacing any earlier one.
 * getMViewTrack can build one earlier if a view already exists, and returns null while there is no
 * view.
 */
package com.torbedor.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbedor.app.track.IViewTrack;
import com.torbedor.app.track.PageTrack;

/**
 * 带页面埋点的 Fragment：视图创建后 mViewTrack 即可使用
 */
public class FragmentBase extends EvaFragment {

    private IViewTrack mViewTrack;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewTrack = newViewTrack(view);
    }

    public IViewTrack getMViewTrack() {
        // Covers a call made after the view exists but before onViewCreated runs; onViewCreated
        // then replaces this tracker.
        if (mViewTrack == null && getView() != null) {
            mViewTrack = newViewTrack(getView());
        }
        return mViewTrack;
    }

    private IViewTrack newViewTrack(View view) {
        // The callback passed to PageTrack returns true for every trackable, event and params.
        return new PageTrack(this, view, (trackable, event, params) -> true);
    }
}
