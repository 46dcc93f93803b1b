/*
 * Binds the time_limit layout, checking that a TextView with the timelimitTv id exists under a
 * LinearLayout root before returning a binding that holds only that root.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbedor.shortplay.feed.impl.R;

public final class TimeLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TimeLimitBinding(@NonNull LinearLayout rootView, @NonNull TextView timelimitTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout root rather than parent. addView then attaches
    // it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.time_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLimitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.timelimitTv;
      TextView timelimitTv = rootView.findViewById(id);
      if (timelimitTv == null) {
        break missingId;
      }

      // The cast follows the lookup, so a missing timelimitTv is reported first. A root that is
      // not a LinearLayout throws ClassCastException here.
      return new TimeLimitBinding((LinearLayout) rootView, timelimitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
