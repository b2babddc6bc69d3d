/*
 * Declares the view handles and the model slot for the price-editing row layout
 * layout_item_modify_price_standard, plus static entry points that inflate that layout or wrap an
 * already inflated view. The constructor receives views already located by a concrete subclass.
 * setStandardModel is left abstract, so storing the model and scheduling a rebind happen in that
 * subclass.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel;

public abstract class LayoutItemModifyPriceStandardBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the views the subclass
   * passes in.
   */
  @NonNull
  public final EditText etModifyProductPurchasePrice;

  @NonNull
  public final EditText etModifyProductSalePrice;

  @NonNull
  public final EditText etModifyProductVipPrice;

  @NonNull
  public final EditText etModifyProductWholeSalePrice;

  @NonNull
  public final TextView tvModifyProductBarCode;

  @NonNull
  public final TextView tvProductUnit;

  @NonNull
  public final TextView tvUnitNameFlag;

  /**
   * Read through getStandardModel and written by the subclass's setStandardModel; null is allowed.
   */
  @Bindable
  protected ModifyPriceStandardModel mStandardModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track. The
   * view arguments must be the inflated views of this layout.
   */
  protected LayoutItemModifyPriceStandardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etModifyProductPurchasePrice,
      EditText etModifyProductSalePrice, EditText etModifyProductVipPrice,
      EditText etModifyProductWholeSalePrice, TextView tvModifyProductBarCode,
      TextView tvProductUnit, TextView tvUnitNameFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etModifyProductPurchasePrice = etModifyProductPurchasePrice;
    this.etModifyProductSalePrice = etModifyProductSalePrice;
    this.etModifyProductVipPrice = etModifyProductVipPrice;
    this.etModifyProductWholeSalePrice = etModifyProductWholeSalePrice;
    this.tvModifyProductBarCode = tvModifyProductBarCode;
    this.tvProductUnit = tvProductUnit;
    this.tvUnitNameFlag = tvUnitNameFlag;
  }

  public abstract void setStandardModel(@Nullable ModifyPriceStandardModel standardModel);

  @Nullable
  public ModifyPriceStandardModel getStandardModel() {
    return mStandardModel;
  }

  /**
   * Passes the application-wide default binding component. With attachToRoot false the parent only
   * supplies layout params, as with LayoutInflater.
   */
  @NonNull
  public static LayoutItemModifyPriceStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutItemModifyPriceStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads end in inflateInternal with this layout's resource id, which also
    // creates the concrete binding.
    return ViewDataBinding.<LayoutItemModifyPriceStandardBinding>inflateInternal(inflater, R.layout.layout_item_modify_price_standard, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemModifyPriceStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutItemModifyPriceStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemModifyPriceStandardBinding>inflateInternal(inflater, R.layout.layout_item_modify_price_standard, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default binding component.
   */
  public static LayoutItemModifyPriceStandardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutItemModifyPriceStandardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutItemModifyPriceStandardBinding)bind(component, view, R.layout.layout_item_modify_price_standard);
  }
}
