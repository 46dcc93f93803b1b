/*
 * Binds the chase_layout_empty layout, whose root view must be a LinearLayout, and exposes only
 * that root through getRoot().
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbedor.shortplay.feed.impl.R;

public final class ChaseLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @SuppressWarnings("HardCodedStringLiteral")
  private ChaseLayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static ChaseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static ChaseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new layout root rather than the parent, so
    // bind receives the right view; attaching is then done by addView.
    View root = inflater.inflate(R.layout.chase_layout_empty, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static ChaseLayoutEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view passed to bind is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    return new ChaseLayoutEmptyBinding((LinearLayout) rootView, root);
  }
}
