/*
 * Gives typed access to the item_native_list layout: a FrameLayout root holding one TemplateView.
 * inflate creates the tree and returns the result of bind. bind looks up nativeAdsTemplate and
 * throws a NullPointerException with its resource name if it is absent; otherwise it wraps the
 * root and the template. The structure matches the detail variant, but the layout inflated here is
 * item_native_list.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.hd.wallpapers.hdwallpaperworld.R;

public final class ItemNativeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TemplateView nativeAdsTemplate;

  private ItemNativeListBinding(@NonNull FrameLayout rootView,
      @NonNull TemplateView nativeAdsTemplate) {
    this.rootView = rootView;
    this.nativeAdsTemplate = nativeAdsTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view, and without a parent the root gets no LayoutParams from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view when attachToParent is true; that path requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_native_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeListBinding bind(@NonNull View rootView) {
    TemplateView nativeAdsTemplate = ViewBindings.findChildViewById(rootView, R.id.nativeAdsTemplate);
    if (nativeAdsTemplate == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nativeAdsTemplate)));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemNativeListBinding((FrameLayout) rootView, nativeAdsTemplate);
  }
}
