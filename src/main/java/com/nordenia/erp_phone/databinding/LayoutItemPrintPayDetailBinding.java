/*
 * Declares the binding for the pay-detail row layout layout_item_print_pay_detail, which exposes a
 * single TextView and a PrintTempItemShowModel slot. setModel is abstract, so storing the model
 * and refreshing the view belong to a concrete subclass. The static inflate and bind methods
 * create or wrap the binding.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel;

public abstract class LayoutItemPrintPayDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPrintPayDetailVar3;

  /**
   * Holds the value given to setModel and returned by getModel; it is null before any model is
   * set.
   */
  @Bindable
  protected PrintTempItemShowModel mModel;

  /**
   * The single view argument must be the TextView inflated from this layout. _localFieldCount is
   * how many observable fields the subclass tracks.
   */
  protected LayoutItemPrintPayDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvPrintPayDetailVar3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrintPayDetailVar3 = tvPrintPayDetailVar3;
  }

  public abstract void setModel(@Nullable PrintTempItemShowModel model);

  @Nullable
  public PrintTempItemShowModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutItemPrintPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root supplies layout params
    // without the view being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutItemPrintPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutItemPrintPayDetailBinding>inflateInternal(inflater, R.layout.layout_item_print_pay_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemPrintPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutItemPrintPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemPrintPayDetailBinding>inflateInternal(inflater, R.layout.layout_item_print_pay_detail, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static LayoutItemPrintPayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutItemPrintPayDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutItemPrintPayDetailBinding)bind(component, view, R.layout.layout_item_print_pay_detail);
  }
}
