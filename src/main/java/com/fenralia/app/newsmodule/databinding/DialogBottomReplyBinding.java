/*
 * Typed view holder for the dialog_bottom_reply layout, built on the androidx data binding
 * library. The constructor stores each view reference and registers the included loading-layout
 * binding as a child. The static inflate and bind methods all resolve to
 * R.layout.dialog_bottom_reply through ViewDataBinding, and use DataBindingUtil's default
 * component when none is given.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding;
import com.fenralia.app.view.XSmartRefreshLayout;

public abstract class DialogBottomReplyBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout commentListLayout;

  @NonNull
  public final View commentShareLayer;

  @NonNull
  public final ImageView dialogReplyClose;

  @NonNull
  public final TextView dialogReplyTotal;

  @NonNull
  public final View mEmptyContent;

  /**
   * Binding of the included loading layout, not a plain view. It is invalidated, rebound and given
   * a lifecycle owner together with this binding.
   */
  @NonNull
  public final LibRequestLoadingLayoutBinding mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final XSmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView reply;

  protected DialogBottomReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout commentListLayout, View commentShareLayer, ImageView dialogReplyClose,
      TextView dialogReplyTotal, View mEmptyContent,
      LibRequestLoadingLayoutBinding mLoadingView, RecyclerView mRecyclerView,
      XSmartRefreshLayout mRefreshLayout, TextView reply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentListLayout = commentListLayout;
    this.commentShareLayer = commentShareLayer;
    this.dialogReplyClose = dialogReplyClose;
    this.dialogReplyTotal = dialogReplyTotal;
    this.mEmptyContent = mEmptyContent;
    this.mLoadingView = mLoadingView;
    // Registers the included binding as contained, right after its field is set, so it follows
    // this binding's lifecycle.
    setContainedBinding(this.mLoadingView);
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.reply = reply;
  }

  @NonNull
  public static DialogBottomReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomReplyBinding>inflateInternal(inflater, R.layout.dialog_bottom_reply, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBottomReplyBinding>inflateInternal(inflater, R.layout.dialog_bottom_reply, null, false, component);
  }

  /**
   * Wraps a view that already holds dialog_bottom_reply instead of inflating a new one.
   */
  public static DialogBottomReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomReplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBottomReplyBinding)bind(component, view, R.layout.dialog_bottom_reply);
  }
}
