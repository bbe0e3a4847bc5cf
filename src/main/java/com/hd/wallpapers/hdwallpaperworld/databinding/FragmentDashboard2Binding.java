/*
 * Turns fragment_dashboard2 into a set of typed view references. inflate inflates the layout, bind
 * resolves seven children by id in field order, and the private constructor stores them as final
 * fields. Because bind throws on the first absent id, a binding in hand means every field is
 * non-null. recyclerView and recyclerViewColor are separate ids, so both must stay in the layout.
 * viewPagerIndicator's type comes from the circleindicator library, so that dependency is needed
 * for this class to compile.
 */
package com.hd.wallpapers.hdwallpaperworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hd.wallpapers.hdwallpaperworld.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Binds fragment_dashboard2: the settings and search buttons, the banner pager with its indicator,
 * the colour row and the section list inside the pull-to-refresh layout.
 */
public final class FragmentDashboard2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonSearch;

  @NonNull
  public final TextView buttonSettings;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewColor;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CircleIndicator3 viewPagerIndicator;

  private FragmentDashboard2Binding(@NonNull LinearLayout rootView, @NonNull TextView buttonSearch,
      @NonNull TextView buttonSettings, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewColor, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ViewPager2 viewPager, @NonNull CircleIndicator3 viewPagerIndicator) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.buttonSettings = buttonSettings;
    this.recyclerView = recyclerView;
    this.recyclerViewColor = recyclerViewColor;
    this.swipeRefresh = swipeRefresh;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's own LinearLayout root. With true the
    // inflater would return the parent, which bind would then cast.
    View root = inflater.inflate(R.layout.fragment_dashboard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboard2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.buttonSearch;
      // findChildViewById is generic, so the cast to the variable's type happens on this
      // assignment. A view with this id that is not a TextView throws ClassCastException.
      TextView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      TextView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewColor;
      RecyclerView recyclerViewColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColor == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Last lookup. If only the indicator is absent, the exception names viewPagerIndicator after
      // all six earlier views were found.
      id = R.id.viewPagerIndicator;
      CircleIndicator3 viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. The two TextViews and the two
      // RecyclerViews share types, so a swap would still compile.
      return new FragmentDashboard2Binding((LinearLayout) rootView, buttonSearch, buttonSettings,
          recyclerView, recyclerViewColor, swipeRefresh, viewPager, viewPagerIndicator);
    }
    // getResourceName returns the id's full name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
