/*
 * Typed holder for the item_city layout, which has one TextView, itemCityName. The static inflate
 * and bind overloads all resolve to R.layout.item_city through ViewDataBinding, and use
 * DataBindingUtil's default component when none is passed.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class ItemCityBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemCityName;

  /**
   * The field count goes straight to ViewDataBinding; the TextView comes from the subclass's view
   * mapping.
   */
  protected ItemCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemCityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCityName = itemCityName;
  }

  /**
   * Inflates under root and attaches to it only when attachToRoot is true.
   */
  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCityBinding>inflateInternal(inflater, R.layout.item_city, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCityBinding>inflateInternal(inflater, R.layout.item_city, null, false, component);
  }

  /**
   * Wraps an already inflated item_city view instead of inflating a new one.
   */
  public static ItemCityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCityBinding)bind(component, view, R.layout.item_city);
  }
}
