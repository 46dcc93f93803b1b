/*
 * Wraps the play_info_layer_h layout so callers can reach its root as a ConstraintLayout without
 * repeating lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * checks that each of the sixteen required child ids resolves before it constructs the object, and
 * it can also be called directly on a tree inflated elsewhere. The only state kept is the root
 * view, which getRoot returns.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torbedor.shortplay.feed.impl.R;
import com.torbedor.shortplay.player.ui.view.CircleImageView;
import com.torbedor.shortplay.player.ui.view.ExpandTextView;
import com.torbedor.shortplay.player.ui.view.MediaSeekBar;

public final class PlayInfoLayerHBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout. bind casts it to ConstraintLayout, so a layout
   * whose root is any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The constructor is private, so instances exist only after bind has found every required child.
   */
  private PlayInfoLayerHBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LottieAnimationView ivCollect, @NonNull ImageView ivFollow,
      @NonNull CircleImageView ivHeader, @NonNull LottieAnimationView ivLike,
      @NonNull ImageView ivShare, @NonNull LinearLayout llCollect, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llShare, @NonNull MediaSeekBar mediaSeekBar,
      @NonNull LinearLayout seekArea, @NonNull TextView tvCollect, @NonNull ExpandTextView tvDesc,
      @NonNull TextView tvLike, @NonNull TextView tvPlayName, @NonNull TextView tvShare) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayInfoLayerHBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root tag are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayInfoLayerHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater then returns the layout's own
    // root rather than parent, and bind needs that root. Parent is still used to build matching
    // layout params.
    View root = inflater.inflate(R.layout.play_info_layer_h, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayInfoLayerHBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Suppose iv_back and iv_collect are found but iv_follow is not. Then id holds R.id.iv_follow
    // at the break and the exception names that entry. If several ids are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      LottieAnimationView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_header;
      CircleImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LottieAnimationView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = rootView.findViewById(id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.mediaSeekBar;
      MediaSeekBar mediaSeekBar = rootView.findViewById(id);
      if (mediaSeekBar == null) {
        break missingId;
      }

      id = R.id.seekArea;
      LinearLayout seekArea = rootView.findViewById(id);
      if (seekArea == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      ExpandTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_play_name;
      TextView tvPlayName = rootView.findViewById(id);
      if (tvPlayName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed, so a missing id is reported before a
      // root of the wrong type, which fails here with ClassCastException.
      return new PlayInfoLayerHBinding((ConstraintLayout) rootView, ivBack, ivCollect, ivFollow,
          ivHeader, ivLike, ivShare, llCollect, llLike, llShare, mediaSeekBar, seekArea,
          tvCollect, tvDesc, tvLike, tvPlayName, tvShare);
    }
    // getResourceName gives the package:type/entry form, so the message carries the id's name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
