/*
 * Declares the binding for the print-inventory row layout layout_item_print_inventory_product. It
 * exposes five TextViews and a PrintTempItemShowModel slot. The concrete subclass locates the
 * views, passes them to the constructor and implements setProductModel. The static inflate and
 * bind methods either create the layout or wrap an existing view of it.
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

public abstract class LayoutItemPrintInventoryProductBinding extends ViewDataBinding {
  /**
   * The five view fields are final and set once by the constructor in the order tvPrintProdVar1,
   * 2, 3, 5, 6.
   */
  @NonNull
  public final TextView tvPrintProdVar1;

  @NonNull
  public final TextView tvPrintProdVar2;

  @NonNull
  public final TextView tvPrintProdVar3;

  @NonNull
  public final TextView tvPrintProdVar5;

  @NonNull
  public final TextView tvPrintProdVar6;

  /**
   * Holds the value given to setProductModel and returned by getProductModel; it may be null.
   */
  @Bindable
  protected PrintTempItemShowModel mProductModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the TextView
   * arguments must come from this layout.
   */
  protected LayoutItemPrintInventoryProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvPrintProdVar1, TextView tvPrintProdVar2,
      TextView tvPrintProdVar3, TextView tvPrintProdVar5, TextView tvPrintProdVar6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrintProdVar1 = tvPrintProdVar1;
    this.tvPrintProdVar2 = tvPrintProdVar2;
    this.tvPrintProdVar3 = tvPrintProdVar3;
    this.tvPrintProdVar5 = tvPrintProdVar5;
    this.tvPrintProdVar6 = tvPrintProdVar6;
  }

  public abstract void setProductModel(@Nullable PrintTempItemShowModel productModel);

  @Nullable
  public PrintTempItemShowModel getProductModel() {
    return mProductModel;
  }

  @NonNull
  public static LayoutItemPrintInventoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutItemPrintInventoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads reach inflateInternal with this layout's resource id.
    return ViewDataBinding.<LayoutItemPrintInventoryProductBinding>inflateInternal(inflater, R.layout.layout_item_print_inventory_product, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemPrintInventoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutItemPrintInventoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemPrintInventoryProductBinding>inflateInternal(inflater, R.layout.layout_item_print_inventory_product, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating a new one.
   */
  public static LayoutItemPrintInventoryProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutItemPrintInventoryProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutItemPrintInventoryProductBinding)bind(component, view, R.layout.layout_item_print_inventory_product);
  }
}
