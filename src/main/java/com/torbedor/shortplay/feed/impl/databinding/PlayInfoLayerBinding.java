/*
 * Binds the play_info_layer layout, which must have a RelativeLayout root, by finding 25 required
 * child views by id and failing if any is absent. inflate creates the view tree and passes its
 * root to bind. bind looks the ids up one by one in a fixed order, and the first one not found
 * ends the search with a NullPointerException naming that id. The root is the only field, and
 * getRoot() returns it.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torbedor.shortplay.feed.impl.R;
import com.torbedor.shortplay.player.ui.view.CircleImageView;
import com.torbedor.shortplay.player.ui.view.ExpandTextView;
import com.torbedor.shortplay.player.ui.view.MediaSeekBar;

/**
 * Holds a single field, the root, which bind has checked to be a RelativeLayout containing every
 * required child.
 */
public final class PlayInfoLayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @SuppressWarnings("HardCodedStringLiteral")
  private PlayInfoLayerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionRl,
      @NonNull LinearLayout chooseEpisode, @NonNull FrameLayout flHeader,
      @NonNull ImageView guideFollow, @NonNull LottieAnimationView ivCollect,
      @NonNull ImageView ivFollow, @NonNull CircleImageView ivHeader,
      @NonNull LottieAnimationView ivLike, @NonNull ImageView ivShare,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llLike, @NonNull LinearLayout llName,
      @NonNull LinearLayout llShare, @NonNull MediaSeekBar mediaSeekBar,
      @NonNull TextView menuCount, @NonNull RelativeLayout menuView,
      @NonNull LinearLayout seekArea, @NonNull TextView tvCollect, @NonNull ExpandTextView tvDesc,
      @NonNull TextView tvEpisodeName, @NonNull TextView tvFullScreen, @NonNull TextView tvLike,
      @NonNull TextView tvNext, @NonNull TextView tvPlayName, @NonNull TextView tvShare) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static PlayInfoLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static PlayInfoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off here, so inflate returns the new RelativeLayout root, not parent; addView
    // below performs the attachment.
    View root = inflater.inflate(R.layout.play_info_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static PlayInfoLayerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that the error path can report which view was
    // missing.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the throw after
    // it; the method returns from inside only when all 25 lookups succeed.
    missingId: {
      // Lookups follow the order below, so if both actionRl and tv_share were absent, the message
      // would name actionRl, the first one checked.
      id = R.id.actionRl;
      RelativeLayout actionRl = rootView.findViewById(id);
      if (actionRl == null) {
        break missingId;
      }

      id = R.id.choose_episode;
      LinearLayout chooseEpisode = rootView.findViewById(id);
      if (chooseEpisode == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout flHeader = rootView.findViewById(id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.guide_follow;
      ImageView guideFollow = rootView.findViewById(id);
      if (guideFollow == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      // findViewById is generic, so a view with this id that is not a LottieAnimationView throws
      // ClassCastException here instead of taking the missing-id path.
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
      // Custom view types such as CircleImageView must be instances of the declared class in the
      // layout, or this assignment fails with ClassCastException.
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

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      // Some ids, such as mediaSeekBar, seekArea and actionRl, are camelCase while most are
      // snake_case; each R.id name must match the layout's id exactly.
      id = R.id.mediaSeekBar;
      MediaSeekBar mediaSeekBar = rootView.findViewById(id);
      if (mediaSeekBar == null) {
        break missingId;
      }

      id = R.id.menu_count;
      TextView menuCount = rootView.findViewById(id);
      if (menuCount == null) {
        break missingId;
      }

      id = R.id.menu_view;
      RelativeLayout menuView = rootView.findViewById(id);
      if (menuView == null) {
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
      // tv_desc must be an ExpandTextView, not a plain TextView, for this assignment to succeed.
      ExpandTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_episode_name;
      TextView tvEpisodeName = rootView.findViewById(id);
      if (tvEpisodeName == null) {
        break missingId;
      }

      id = R.id.tv_full_screen;
      TextView tvFullScreen = rootView.findViewById(id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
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

      // Reached only after all 25 lookups found a view; the root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new PlayInfoLayerBinding((RelativeLayout) rootView, actionRl, chooseEpisode, flHeader,
          guideFollow, ivCollect, ivFollow, ivHeader, ivLike, ivShare, llCollect, llLike, llName,
          llShare, mediaSeekBar, menuCount, menuView, seekArea, tvCollect, tvDesc, tvEpisodeName,
          tvFullScreen, tvLike, tvNext, tvPlayName, tvShare);
    }
    // Example: if tv_next is missing, the lookups through tv_full_screen and tv_like succeed, id
    // is left at R.id.tv_next, and the message ends in ":id/tv_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
