package com.fenralia.app.reslib.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the lib_request_loading_layout layout (included by dialog_bottom_reply as
 * mLoadingView): the loading box and its spinner.
 */
public abstract class LibRequestLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  protected LibRequestLoadingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout loadingLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
  }
}
