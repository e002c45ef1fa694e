/*
 * Binds the views of the lib_request_loading_layout_forlist layout: two ImageViews, the
 * RelativeLayout that forms the root, and a ProgressBar. Each inflate and bind overload without a
 * component argument calls the matching overload with DataBindingUtil.getDefaultComponent(). Those
 * overloads pass the layout id to ViewDataBinding, which builds the concrete binding and returns
 * it typed as this class.
 */
package com.fenralia.app.reslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.reslib.R;

public abstract class LibRequestLoadingLayoutForlistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgLoading;

  @NonNull
  public final ImageView imageLoading;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Subclasses pass in views they have already found in the inflated tree, so the final fields are
   * set once and are never reassigned; _localFieldCount is the number of observable fields the
   * subclass tracks.
   */
  protected LibRequestLoadingLayoutForlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bgLoading, ImageView imageLoading,
      RelativeLayout loadingLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLoading = bgLoading;
    this.imageLoading = imageLoading;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LibRequestLoadingLayoutForlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibRequestLoadingLayoutForlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root; the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LibRequestLoadingLayoutForlistBinding>inflateInternal(inflater, R.layout.lib_request_loading_layout_forlist, root, attachToRoot, component);
  }

  @NonNull
  public static LibRequestLoadingLayoutForlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibRequestLoadingLayoutForlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is not attached, and the inflater does not
    // create layout params from a parent for its root.
    return ViewDataBinding.<LibRequestLoadingLayoutForlistBinding>inflateInternal(inflater, R.layout.lib_request_loading_layout_forlist, null, false, component);
  }

  public static LibRequestLoadingLayoutForlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LibRequestLoadingLayoutForlistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the view was inflated from
    // this layout.
    return (LibRequestLoadingLayoutForlistBinding)bind(component, view, R.layout.lib_request_loading_layout_forlist);
  }
}
