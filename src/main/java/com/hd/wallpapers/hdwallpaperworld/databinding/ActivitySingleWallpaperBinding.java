/*
 * Binds the single-wallpaper screen: preview images, action buttons, a progress card with its bar,
 * and an ad container, fourteen child views in all. inflate builds activity_single_wallpaper and
 * returns bind's result. bind resolves every id in field order, and the private constructor runs
 * only when all fourteen lookups succeed.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivitySingleWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout buttonApply;

  @NonNull
  public final FrameLayout buttonBack;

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

  /**
   * layoutProgress is the CardView container and progressBar is the bar inside it, so they are
   * separate fields with separate ids.
   */
  @NonNull
  public final CardView layoutProgress;

  /**
   * The progress bar comes from an external library class. The layout must declare that class at
   * this id, or the assignment in bind fails.
   */
  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final ImageView wallpaperPremium;

  /**
   * The fourteen arguments follow field order. Several share a type (four ImageViews and five
   * LinearLayouts), so a reordering would still compile and quietly mix up views.
   */
  private ActivitySingleWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsView, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout buttonApply, @NonNull FrameLayout buttonBack,
      @NonNull LinearLayout buttonColor, @NonNull LinearLayout buttonDownload,
      @NonNull ImageView buttonFavourite, @NonNull LinearLayout buttonHashtag,
      @NonNull ImageView buttonPlay, @NonNull ImageView detailImage,
      @NonNull LinearLayout layoutPreview, @NonNull CardView layoutProgress,
      @NonNull RoundCornerProgressBar progressBar, @NonNull ImageView wallpaperPremium) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.backgroundImage = backgroundImage;
    this.buttonApply = buttonApply;
    this.buttonBack = buttonBack;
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
    return rootView;
  }

  @NonNull
  public static ActivitySingleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root and not a parent, which is the view bind
    // expects. The parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_single_wallpaper, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, and it requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleWallpaperBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Fourteen guarded lookups share one exit. Whichever fails first leaves id set to its
    // resource, and the rest are skipped.
    missingId: {
      // adsView is looked up first, so if it is missing the error names it even when later views
      // are missing too.
      id = R.id.adsView;
      LinearLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.buttonApply;
      LinearLayout buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      // The lookup is typed by the local variable, so the layout must declare the library's
      // progress bar class at this id.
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

      // Runs only after every lookup above returned non-null. The root cast requires a
      // ConstraintLayout at the top of the layout.
      return new ActivitySingleWallpaperBinding((ConstraintLayout) rootView, adsView,
          backgroundImage, buttonApply, buttonBack, buttonColor, buttonDownload, buttonFavourite,
          buttonHashtag, buttonPlay, detailImage, layoutPreview, layoutProgress, progressBar,
          wallpaperPremium);
    }
    // Maps the failing id to a name of the form package:id/entry, for example one ending in
    // id/wallpaperPremium when that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
