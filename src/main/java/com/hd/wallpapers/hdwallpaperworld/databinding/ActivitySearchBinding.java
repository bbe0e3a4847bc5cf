/*
 * Wraps the search screen's layout in a typed holder for its five child views. Both inflate
 * overloads build the activity_search layout and end in bind. bind looks up each view by id and
 * passes the results to a private constructor, so a caller gets either a fully filled instance or
 * an exception, never a partly filled one.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The layout's root view, reachable from outside only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adsView,
      @NonNull ImageView buttonBack, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchText, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.buttonBack = buttonBack;
    this.recyclerView = recyclerView;
    this.searchText = searchText;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while
    // the parent still supplies layout params; attaching by hand below keeps bind working on the
    // right view.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the view that was not
    // found, and the compiler treats it as definitely assigned for the message below.
    missingId: {
      id = R.id.adsView;
      LinearLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast fails with a
      // ClassCastException.
      return new ActivitySearchBinding((ConstraintLayout) rootView, adsView, buttonBack,
          recyclerView, searchText, swipeRefresh);
    }
    // getResourceName returns a name in the form package:id/entry, so a missing searchText is
    // reported by that entry name and not by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
