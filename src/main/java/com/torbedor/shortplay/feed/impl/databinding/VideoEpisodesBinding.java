/*
 * Binds the video_episodes layout under a LinearLayout root, requiring ten child ids: four
 * ImageViews, a TableRow and five TextViews. bind searches for them in a fixed order and stops at
 * the first one that is absent, reporting that id in a NullPointerException. Otherwise it casts
 * the root and builds the binding. The two inflate overloads only create the view tree and pass it
 * to bind, and getRoot returns the root that bind received.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbedor.shortplay.feed.impl.R;

public final class VideoEpisodesBinding implements ViewBinding {
  /**
   * This is the only field, the same object bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  private VideoEpisodesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivPlayIcon, @NonNull ImageView line1, @NonNull ImageView line2,
      @NonNull TableRow llSet, @NonNull TextView tvNextPlayAfter5s, @NonNull TextView tvNextVideo,
      @NonNull TextView tvSet, @NonNull TextView tvSetName, @NonNull TextView tvSetUpdateNum) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the layout root that bind casts. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.video_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEpisodesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = rootView.findViewById(id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_set;
      // findViewById returns whatever view carries this id, so ll_set must be a TableRow in the
      // layout. Any other type fails at this assignment with ClassCastException.
      TableRow llSet = rootView.findViewById(id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.tv_next_play_after_5s;
      TextView tvNextPlayAfter5s = rootView.findViewById(id);
      if (tvNextPlayAfter5s == null) {
        break missingId;
      }

      id = R.id.tv_next_video;
      TextView tvNextVideo = rootView.findViewById(id);
      if (tvNextVideo == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_set_name;
      TextView tvSetName = rootView.findViewById(id);
      if (tvSetName == null) {
        break missingId;
      }

      id = R.id.tv_set_update_num;
      TextView tvSetUpdateNum = rootView.findViewById(id);
      if (tvSetUpdateNum == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. A root of any type other than
      // LinearLayout throws ClassCastException here.
      return new VideoEpisodesBinding((LinearLayout) rootView, ivArrow, ivPlayIcon, line1, line2,
          llSet, tvNextPlayAfter5s, tvNextVideo, tvSet, tvSetName, tvSetUpdateNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
