/*
 * Gives the settings layout typed access to six child views: four LinearLayout rows, a
 * SwitchCompat and a toolbar. inflate builds activity_settings and hands the root to bind. bind
 * checks each id in turn and either builds the binding or throws a NullPointerException that names
 * the first missing view.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backgroundDesc is bound as a LinearLayout container, so any text it holds is reached through
   * its children and not through this field directly.
   */
  @NonNull
  public final LinearLayout backgroundDesc;

  @NonNull
  public final LinearLayout buttonMore;

  @NonNull
  public final LinearLayout buttonPrivacy;

  @NonNull
  public final LinearLayout buttonRate;

  /**
   * The layout must declare this view as SwitchCompat or a subclass of it; a different class at
   * this id fails when the value is assigned in bind.
   */
  @NonNull
  public final SwitchCompat switchBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order has to match the call in bind exactly, because the four LinearLayout arguments
   * share one type and a swap would not be caught by the compiler.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backgroundDesc, @NonNull LinearLayout buttonMore,
      @NonNull LinearLayout buttonPrivacy, @NonNull LinearLayout buttonRate,
      @NonNull SwitchCompat switchBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backgroundDesc = backgroundDesc;
    this.buttonMore = buttonMore;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonRate = buttonRate;
    this.switchBackground = switchBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form passes a null parent and false, so the result comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view and makes it return the settings root,
    // which bind then casts.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The label lets each failed lookup skip the constructor and go straight to the error, with id
    // already set to the view that was not found.
    missingId: {
      id = R.id.backgroundDesc;
      LinearLayout backgroundDesc = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDesc == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      LinearLayout buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      LinearLayout buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonRate;
      LinearLayout buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) {
        break missingId;
      }

      id = R.id.switchBackground;
      SwitchCompat switchBackground = ViewBindings.findChildViewById(rootView, id);
      if (switchBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the settings layout must keep that class at its
      // top level.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backgroundDesc, buttonMore,
          buttonPrivacy, buttonRate, switchBackground, toolbar);
    }
    // For example, if switchBackground is missing, id was last set to R.id.switchBackground, and
    // that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
