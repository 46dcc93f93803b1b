/*
 * Binds the shortplay_layout_loading layout, a FrameLayout root that must contain a LinearLayout
 * with the loadingView id. bind makes that single lookup, then casts the root, which getRoot later
 * returns.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbedor.shortplay.feed.impl.R;

public final class ShortplayLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ShortplayLayoutLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull FrameLayout frameRoot) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortplayLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortplayLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the layout's own root, which bind expects. With
    // attachToParent true and a null parent, the next addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.shortplay_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortplayLayoutLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      // With only one lookup, the exception can name only loadingView. A root that is not a
      // FrameLayout fails instead at the cast below with ClassCastException.
      id = R.id.loadingView;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      FrameLayout frameRoot = (FrameLayout) rootView;
      // The root is passed twice, as rootView and as frameRoot.
      return new ShortplayLayoutLoadingBinding(frameRoot, loadingView, frameRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
