/*
 * Makes the two views of item_color reachable as typed fields. inflate inflates the chip and
 * passes its root to bind, bind resolves the CardView and the TextView by id, and the private
 * constructor stores them with the FrameLayout root.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

/**
 * Binds item_color, one colour chip: the card that takes the colour and the colour's name.
 */
public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView backround;

  @NonNull
  public final TextView color;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull CardView backround,
      @NonNull TextView color) {
    this.rootView = rootView;
    this.backround = backround;
    this.color = color;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps root equal to the chip's FrameLayout, while a given
    // parent still applies its layout params.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The lookup result is cast to CardView on assignment, so the view with this id must be a
      // CardView or a subclass.
      id = R.id.backround;
      CardView backround = ViewBindings.findChildViewById(rootView, id);
      if (backround == null) {
        break missingId;
      }

      id = R.id.color;
      TextView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // Both views were found once this line runs; rootView is cast to FrameLayout to match
      // getRoot.
      return new ItemColorBinding((FrameLayout) rootView, backround, color);
    }
    // id still names the lookup that failed, backround or color, in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
