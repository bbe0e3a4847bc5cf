/*
 * Gives typed access to the item_wallpaper_horizontal layout. It has the same children as
 * item_wallpaper plus a ShimmerFrameLayout, all inside a ConstraintLayout root. inflate builds the
 * tree and passes it to bind. bind resolves seven children in a fixed order and throws a
 * NullPointerException naming the first missing one. As in the vertical variant, parent is the
 * root itself rather than a looked-up child, so it is the same object getRoot() returns.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hd.wallpapers.hdwallpaperworld.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ItemWallpaperHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectView cardType;

  /**
   * Always the same object as rootView; this is the public handle to the root.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ImageView wallpaperImage;

  @NonNull
  public final ImageView wallpaperPremium;

  @NonNull
  public final TextView wallpaperType;

  @NonNull
  public final TextView wallpaperView;

  /**
   * The parameters list shimmerLayout before progressBar, unlike the field order. bind passes its
   * arguments in this constructor order, so a reordering here must be matched at the call site.
   */
  private ItemWallpaperHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectView cardType, @NonNull ConstraintLayout parent,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ProgressBar progressBar, @NonNull ImageView wallpaperImage,
      @NonNull ImageView wallpaperPremium, @NonNull TextView wallpaperType,
      @NonNull TextView wallpaperView) {
    this.rootView = rootView;
    this.cardType = cardType;
    this.parent = parent;
    this.progressBar = progressBar;
    this.shimmerLayout = shimmerLayout;
    this.wallpaperImage = wallpaperImage;
    this.wallpaperPremium = wallpaperPremium;
    this.wallpaperType = wallpaperType;
    this.wallpaperView = wallpaperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent supplies LayoutParams, then adds the view only
    // when asked; that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallpaper_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before every lookup, so after a break it identifies the missing view.
    missingId: {
      id = R.id.cardType;
      RoundRectView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      // No lookup is needed because parent is the root. The cast happens here, so a root of the
      // wrong type throws ClassCastException before progressBar and the later children are
      // checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Checked after progressBar: if both are absent, the message names progressBar, not
      // shimmerLayout.
      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.wallpaperImage;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      id = R.id.wallpaperPremium;
      ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPremium == null) {
        break missingId;
      }

      id = R.id.wallpaperType;
      TextView wallpaperType = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperType == null) {
        break missingId;
      }

      id = R.id.wallpaperView;
      TextView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order (shimmerLayout before progressBar), and the
      // root is passed as both rootView and parent.
      return new ItemWallpaperHorizontalBinding((ConstraintLayout) rootView, cardType, parent,
          shimmerLayout,
          progressBar, wallpaperImage, wallpaperPremium, wallpaperType, wallpaperView);
    }
    // Converts the missing id into its resource name, for example one ending in :id/shimmerLayout,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
