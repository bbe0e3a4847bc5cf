/*
 * Gives typed access to the item_hashtag layout: a ConstraintLayout root and a single required
 * TextView. inflate creates the tree and delegates to bind. bind returns a binding only if it
 * finds the hashtag view, and otherwise throws a NullPointerException carrying that view's
 * resource name.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hd.wallpapers.hdwallpaperworld.R;

public final class ItemHashtagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hashtag;

  private ItemHashtagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hashtag) {
    this.rootView = rootView;
    this.hashtag = hashtag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies LayoutParams, then adds the view when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashtagBinding bind(@NonNull View rootView) {
    TextView hashtag = ViewBindings.findChildViewById(rootView, R.id.hashtag);
    if (hashtag == null) {
      // A missing child is treated as fatal rather than returned as null, so every later use of
      // hashtag can skip a null check.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hashtag)));
    }

    // Succeeds only for a ConstraintLayout root; any other root type throws ClassCastException
    // after the child lookup has passed.
    return new ItemHashtagBinding((ConstraintLayout) rootView, hashtag);
  }
}
