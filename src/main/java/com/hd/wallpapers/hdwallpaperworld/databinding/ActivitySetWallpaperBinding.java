/*
 * Binds the wallpaper-editing layout, which holds a crop view, a toolbar, a card and a row of
 * editing buttons, eleven child views in all. inflate builds activity_set_wallpaper and passes the
 * root to bind. bind checks the views in field order and stops at the first one that is missing.
 * The private constructor runs only after all eleven lookups succeed.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivitySetWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field has the same name as its type. In expression context Java reads that name as the
   * field or local variable, so inside this class a static member of the crop view type needs its
   * fully qualified name.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final LinearLayout buttonAspectRatio;

  /**
   * In this layout buttonBack is a FrameLayout, while the same id is an ImageView in the search
   * binding, so each binding has its own type for that id.
   */
  @NonNull
  public final FrameLayout buttonBack;

  @NonNull
  public final LinearLayout buttonDone;

  @NonNull
  public final LinearLayout buttonFlipHorizontal;

  @NonNull
  public final LinearLayout buttonFlipVertical;

  @NonNull
  public final LinearLayout buttonRotateLeft;

  @NonNull
  public final LinearLayout buttonRotateRight;

  @NonNull
  public final CardView cardButton;

  @NonNull
  public final LinearLayout linearButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional and six of them are LinearLayouts, so swapping two of those still
   * compiles but binds the wrong views; keep the order the same as in bind.
   */
  private ActivitySetWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull LinearLayout buttonAspectRatio,
      @NonNull FrameLayout buttonBack, @NonNull LinearLayout buttonDone,
      @NonNull LinearLayout buttonFlipHorizontal, @NonNull LinearLayout buttonFlipVertical,
      @NonNull LinearLayout buttonRotateLeft, @NonNull LinearLayout buttonRotateRight,
      @NonNull CardView cardButton, @NonNull LinearLayout linearButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.buttonAspectRatio = buttonAspectRatio;
    this.buttonBack = buttonBack;
    this.buttonDone = buttonDone;
    this.buttonFlipHorizontal = buttonFlipHorizontal;
    this.buttonFlipVertical = buttonFlipVertical;
    this.buttonRotateLeft = buttonRotateLeft;
    this.buttonRotateRight = buttonRotateRight;
    this.cardButton = cardButton;
    this.linearButton = linearButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so that the return value is this layout's root, which
    // bind needs, and not the container.
    View root = inflater.inflate(R.layout.activity_set_wallpaper, parent, false);
    if (attachToParent) {
      // This is reached only when the caller asks to attach, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWallpaperBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookups run in a fixed order, so when several views are missing the error names only the
    // first one in that order.
    missingId: {
      // The crop view is checked first. If it is absent the loop never reaches the buttons, and
      // the error names CropImageView.
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.buttonAspectRatio;
      LinearLayout buttonAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAspectRatio == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      LinearLayout buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonFlipHorizontal;
      LinearLayout buttonFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.buttonFlipVertical;
      LinearLayout buttonFlipVertical = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlipVertical == null) {
        break missingId;
      }

      id = R.id.buttonRotateLeft;
      LinearLayout buttonRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotateLeft == null) {
        break missingId;
      }

      id = R.id.buttonRotateRight;
      LinearLayout buttonRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotateRight == null) {
        break missingId;
      }

      id = R.id.cardButton;
      CardView cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      // The resource id is linear_button but the field is linearButton. Renaming the id in the
      // layout means changing this reference as well.
      id = R.id.linear_button;
      LinearLayout linearButton = ViewBindings.findChildViewById(rootView, id);
      if (linearButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout. A different root type
      // throws ClassCastException here, after every view was found.
      return new ActivitySetWallpaperBinding((ConstraintLayout) rootView, CropImageView,
          buttonAspectRatio, buttonBack, buttonDone, buttonFlipHorizontal, buttonFlipVertical,
          buttonRotateLeft, buttonRotateRight, cardButton, linearButton, toolbar);
    }
    // Turns the failing integer id into its readable resource name, which the exception message
    // then includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
