/*
 * Typed holder for the item_heads layout: a CircleImageView named head inside the RelativeLayout
 * named relayout. Every inflate and bind overload resolves to R.layout.item_heads through
 * ViewDataBinding, and uses DataBindingUtil's default component when none is given.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemHeadsBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView head;

  /**
   * relayout is the layout's root view, which the subclass mapping places at slot 0.
   */
  @NonNull
  public final RelativeLayout relayout;

  protected ItemHeadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView head, RelativeLayout relayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.relayout = relayout;
  }

  @NonNull
  public static ItemHeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHeadsBinding>inflateInternal(inflater, R.layout.item_heads, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHeadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHeadsBinding>inflateInternal(inflater, R.layout.item_heads, null, false, component);
  }

  /**
   * Wraps an existing item_heads view rather than inflating a new one.
   */
  public static ItemHeadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHeadsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHeadsBinding)bind(component, view, R.layout.item_heads);
  }
}
