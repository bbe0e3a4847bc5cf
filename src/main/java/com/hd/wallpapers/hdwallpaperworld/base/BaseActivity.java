/*
 * Gives each activity a view binding, a MainViewModel and a DialogProgress without per-screen
 * setup: onCreate finds the subclass's binding class by reflection, calls its static
 * inflate(LayoutInflater) and sets the root as content. Subclasses must call super.onCreate first
 * and extend BaseActivity directly with a concrete binding type, or the cast of the generic
 * superclass fails.
 */
package com.hd.wallpapers.hdwallpaperworld.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.hd.wallpapers.hdwallpaperworld.dialog.DialogProgress;
import com.hd.wallpapers.hdwallpaperworld.network.MainViewModel;
import com.hd.wallpapers.hdwallpaperworld.network.RetrofitBuilder;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the binding named by the subclass's type argument and sets its root as the content
 * view; the binding, view model and loading dialog are ready once onCreate has run.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
  private VB binding;
  private MainViewModel viewModel;
  private DialogProgress loading;

  @Override
  @SuppressWarnings("unchecked")
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Class<VB> type = (Class<VB>) ((ParameterizedType) getClass().getGenericSuperclass())
        .getActualTypeArguments()[0];
    try {
      // The one-argument inflate returns an unattached root, as in ActivityDetailBinding.inflate.
      binding = (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
    } catch (ReflectiveOperationException e) {
      // A binding class without that method stops the activity from starting.
      throw new RuntimeException(e);
    }
    viewModel = new MainViewModel(RetrofitBuilder.INSTANCE.build());
    loading = new DialogProgress(this);
    setContentView(binding.getRoot());
  }

  public VB getBinding() {
    return binding;
  }

  public MainViewModel getViewModel() {
    return viewModel;
  }

  public DialogProgress getLoading() {
    return loading;
  }
}
