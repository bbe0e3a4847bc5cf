/*
 * Binds the wallpaper-info layout: two buttons and two image views, resolved by underscore-style
 * ids into camel-case fields. inflate builds activity_wallpaper_info and passes its root to bind.
 * bind checks the four ids in order and either builds the binding or throws, naming the first view
 * not found.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

public final class ActivityWallpaperInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field comes from the id btn_download, so renaming that id in the layout also means
   * changing the lookup in bind.
   */
  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final ImageView imBack;

  @NonNull
  public final ImageView imInfo;

  /**
   * btnDownload and btnSet are both Buttons, and imBack and imInfo are both ImageViews, so
   * swapping adjacent arguments would compile without error.
   */
  private ActivityWallpaperInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDownload, @NonNull Button btnSet, @NonNull ImageView imBack,
      @NonNull ImageView imInfo) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnSet = btnSet;
    this.imBack = imBack;
    this.imInfo = imInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. Attaching happens below
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wallpaper_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The lookup uses the resource name btn_download, not the field name, and the two must stay
      // paired.
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.im_back;
      ImageView imBack = ViewBindings.findChildViewById(rootView, id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.im_info;
      ImageView imInfo = ViewBindings.findChildViewById(rootView, id);
      if (imInfo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires that class at the top of the layout. Any other root
      // type throws.
      return new ActivityWallpaperInfoBinding((ConstraintLayout) rootView, btnDownload, btnSet,
          imBack, imInfo);
    }
    // id still holds the id whose lookup failed, so the message names that resource, for example
    // one ending in id/im_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
