/*
 * Gives typed access to the views of the item_detail layout, whose root is a ConstraintLayout
 * holding twelve required children: buttons, images, a preview row and a progress card with its
 * bar. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * child by id in a fixed order and constructs the binding only after all of them are found. If a
 * child is missing, bind throws a NullPointerException that names the first missing id, so a
 * returned binding never has a null field.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hd.wallpapers.hdwallpaperworld.R;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonApply;

  @NonNull
  public final CardView buttonCancelDownload;

  @NonNull
  public final LinearLayout buttonColor;

  @NonNull
  public final LinearLayout buttonDownload;

  @NonNull
  public final ImageView buttonFavourite;

  @NonNull
  public final LinearLayout buttonHashtag;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final LinearLayout layoutPreview;

  @NonNull
  public final CardView layoutProgress;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final ImageView wallpaperPremium;

  /**
   * Private, so instances come only from bind, where every argument has already been checked for
   * null; the constructor itself only stores the references.
   */
  private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonApply,
      @NonNull CardView buttonCancelDownload, @NonNull LinearLayout buttonColor,
      @NonNull LinearLayout buttonDownload, @NonNull ImageView buttonFavourite,
      @NonNull LinearLayout buttonHashtag, @NonNull ImageView buttonPlay,
      @NonNull ImageView detailImage, @NonNull LinearLayout layoutPreview,
      @NonNull CardView layoutProgress, @NonNull RoundCornerProgressBar progressBar,
      @NonNull ImageView wallpaperPremium) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonCancelDownload = buttonCancelDownload;
    this.buttonColor = buttonColor;
    this.buttonDownload = buttonDownload;
    this.buttonFavourite = buttonFavourite;
    this.buttonHashtag = buttonHashtag;
    this.buttonPlay = buttonPlay;
    this.detailImage = detailImage;
    this.layoutPreview = layoutPreview;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.wallpaperPremium = wallpaperPremium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's XML layout_ attributes into
    // LayoutParams, and the returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then adds the view itself if asked. Passing parent
    // still lets the inflater build LayoutParams for the root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that was
    // missing. The lookup order decides which view is reported when several are absent: if both
    // buttonColor and progressBar are missing, only buttonColor is named.
    missingId: {
      id = R.id.buttonApply;
      LinearLayout buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.buttonCancelDownload;
      CardView buttonCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelDownload == null) {
        break missingId;
      }

      id = R.id.buttonColor;
      LinearLayout buttonColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonColor == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      LinearLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonFavourite;
      ImageView buttonFavourite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavourite == null) {
        break missingId;
      }

      id = R.id.buttonHashtag;
      LinearLayout buttonHashtag = ViewBindings.findChildViewById(rootView, id);
      if (buttonHashtag == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      LinearLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      CardView layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wallpaperPremium;
      ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPremium == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemDetailBinding((ConstraintLayout) rootView, buttonApply, buttonCancelDownload,
          buttonColor, buttonDownload, buttonFavourite, buttonHashtag, buttonPlay, detailImage,
          layoutPreview, layoutProgress, progressBar, wallpaperPremium);
    }
    // getResourceName turns the integer id into a package-qualified name, so a missing play icon
    // yields a message ending in :id/buttonPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
