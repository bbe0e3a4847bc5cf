/*
 * Maps one item_categories row onto typed fields. inflate creates the row and calls bind, which
 * finds the image and the name TextView under the LinearLayout root. The private constructor then
 * keeps both with the root.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

/**
 * Binds item_categories, one category of the drawer: its cover image and its name.
 */
public final class ItemCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoriesImage;

  @NonNull
  public final TextView categoriesName;

  private ItemCategoriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView categoriesImage,
      @NonNull TextView categoriesName) {
    this.rootView = rootView;
    this.categoriesImage = categoriesImage;
    this.categoriesName = categoriesName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the row's root takes the parent's layout params but is
   * not attached. With true, addView attaches it right after inflating.
   */
  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is this layout's own LinearLayout, which
    // bind casts.
    View root = inflater.inflate(R.layout.item_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.categoriesImage;
      ImageView categoriesImage = ViewBindings.findChildViewById(rootView, id);
      if (categoriesImage == null) {
        break missingId;
      }

      id = R.id.categoriesName;
      // categoriesName must be a TextView, since the generic lookup result is cast to the
      // variable's type on assignment.
      TextView categoriesName = ViewBindings.findChildViewById(rootView, id);
      if (categoriesName == null) {
        break missingId;
      }

      return new ItemCategoriesBinding((LinearLayout) rootView, categoriesImage, categoriesName);
    }
    // Example: a row lacking categoriesName reaches here with id equal to R.id.categoriesName, and
    // the message ends with id/categoriesName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
