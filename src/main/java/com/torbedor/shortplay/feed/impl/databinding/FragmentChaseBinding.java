/*
 * Binds the fragment_chase layout, which must have a ConstraintLayout root holding views with ids
 * rv_list (a RecyclerView) and srl_refresh (a SmartRefreshLayout). bind checks for both before
 * building the binding and otherwise fails with the missing id's resource name.
 */
package com.torbedor.shortplay.feed.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torbedor.shortplay.feed.impl.R;
import com.torbedor.ui.smartrefresh.SmartRefreshLayout;

public final class FragmentChaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @SuppressWarnings("HardCodedStringLiteral")
  private FragmentChaseBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static FragmentChaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static FragmentChaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind runs on its own root; addView then attaches
    // it when asked.
    View root = inflater.inflate(R.layout.fragment_chase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("HardCodedStringLiteral")
  @NonNull
  public static FragmentChaseBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view not found;
    // rv_list is checked before srl_refresh.
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FragmentChaseBinding((ConstraintLayout) rootView, rvList, srlRefresh);
    }
    // getResourceName returns the full "package:id/entry" form, so a missing refresh layout yields
    // a message ending in ":id/srl_refresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
