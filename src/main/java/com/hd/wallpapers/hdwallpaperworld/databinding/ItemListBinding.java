/*
 * Gives typed access to the item_list layout, whose LinearLayout root holds one required image
 * view. inflate builds the tree and hands it to bind. bind finds the image by id and throws a
 * NullPointerException naming that id if it is absent, so a binding is never built around a null
 * image.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imWallpaper;

  private ItemListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imWallpaper) {
    this.rootView = rootView;
    this.imWallpaper = imWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes produce no LayoutParams, and the view
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    ImageView imWallpaper = ViewBindings.findChildViewById(rootView, R.id.im_wallpaper);
    if (imWallpaper == null) {
      // The message carries the resource name, for example one ending in :id/im_wallpaper, rather
      // than the raw integer id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.im_wallpaper)));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemListBinding((LinearLayout) rootView, imWallpaper);
  }
}
