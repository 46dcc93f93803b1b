/*
 * Binds the short_video_fragment layout, whose root must be a FrameLayout, after confirming that
 * four child ids exist in it, one of which must resolve to a ShortVideoSceneView. inflate builds
 * the tree detached and optionally adds it to the parent. bind then validates the tree and keeps
 * only the root for getRoot.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView;
import com.torbedor.shortplay.feed.impl.R;

public final class ShortVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ShortVideoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBottomAd, @NonNull FrameLayout flShortvideoRoot,
      @NonNull FrameLayout frameRoot, @NonNull FrameLayout otherStatus,
      @NonNull ShortVideoSceneView videoSceneview) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself, which bind casts to FrameLayout.
    // Inflating attached would return parent instead.
    View root = inflater.inflate(R.layout.short_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.fl_bottom_ad;
      FrameLayout flBottomAd = rootView.findViewById(id);
      if (flBottomAd == null) {
        break missingId;
      }

      id = R.id.fl_shortvideo_root;
      FrameLayout flShortvideoRoot = rootView.findViewById(id);
      if (flShortvideoRoot == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so it is not assigned to id. Because the
      // cast runs after the first two lookups, a missing fl_bottom_ad or fl_shortvideo_root is
      // reported before a wrong root type.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = R.id.other_status;
      FrameLayout otherStatus = rootView.findViewById(id);
      if (otherStatus == null) {
        break missingId;
      }

      id = R.id.video_sceneview;
      ShortVideoSceneView videoSceneview = rootView.findViewById(id);
      if (videoSceneview == null) {
        break missingId;
      }

      // The same FrameLayout fills both the root parameter and frameRoot.
      return new ShortVideoFragmentBinding(frameRoot, flBottomAd, flShortvideoRoot, frameRoot,
          otherStatus, videoSceneview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
