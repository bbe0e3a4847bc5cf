/*
 * Maps activity_main2 onto typed fields. inflate inflates the layout and calls bind, and bind
 * resolves each child id under the root and builds the instance through the private constructor.
 * The included drawer header is not stored as a bare view but as its own nested binding, so its
 * children are reached through navHeader. getRoot returns the DrawerLayout root.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

/**
 * Binds activity_main2: the drawer layout, the container that holds the dashboard, and the
 * drawer's header and category grid.
 */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NavHeaderTestDrawerBinding navHeader;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  private ActivityMain2Binding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull NavHeaderTestDrawerBinding navHeader, @NonNull RecyclerView recyclerViewCategories) {
    this.rootView = rootView;
    this.container = container;
    this.navHeader = navHeader;
    this.recyclerViewCategories = recyclerViewCategories;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's own root. addView below
    // then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navHeader;
      // Looked up as a plain View. NavHeaderTestDrawerBinding.bind on the following line then
      // handles the header's own children, and that runs before recyclerViewCategories is checked.
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      NavHeaderTestDrawerBinding binding_navHeader = NavHeaderTestDrawerBinding.bind(navHeader);

      id = R.id.recyclerViewCategories;
      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      // Casts the root to DrawerLayout, so activity_main2 must keep a DrawerLayout as its top
      // element.
      return new ActivityMain2Binding((DrawerLayout) rootView, container, binding_navHeader,
          recyclerViewCategories);
    }
    // id still holds the last id tried, so a missing recyclerViewCategories yields a message
    // ending in id/recyclerViewCategories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
