/*
 * Binds the layout activity_apply_goods_tempalte, with its product RecyclerView and three text
 * views, to two bindable variables: a DeliveryCheckModel and a DeliveryCheckTempSetting. The
 * static inflate and bind methods create or attach the binding using the default component. A
 * concrete subclass supplies both abstract setters.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.print.model.DeliveryCheckModel;
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

public abstract class ActivityApplyGoodsTempalteBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. Nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvApplyGoodsProd;

  @NonNull
  public final TextView tvApplyGoodsPrintBarCodeTitle;

  @NonNull
  public final TextView tvFundBillReceiptTopAd;

  @NonNull
  public final TextView tvWhsName;

  /**
   * Both bindable fields stay null until assigned, and their getters return them unchanged.
   */
  @Bindable
  protected DeliveryCheckModel mApplyGoodsPrintModel;

  @Bindable
  protected DeliveryCheckTempSetting mApplyGoodsSetting;

  /**
   * Stores the four views passed in. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityApplyGoodsTempalteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvApplyGoodsProd, TextView tvApplyGoodsPrintBarCodeTitle,
      TextView tvFundBillReceiptTopAd, TextView tvWhsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvApplyGoodsProd = rvApplyGoodsProd;
    this.tvApplyGoodsPrintBarCodeTitle = tvApplyGoodsPrintBarCodeTitle;
    this.tvFundBillReceiptTopAd = tvFundBillReceiptTopAd;
    this.tvWhsName = tvWhsName;
  }

  /**
   * Accepts null, per its annotation. Each variable has its own setter and backing field.
   */
  public abstract void setApplyGoodsPrintModel(
      @Nullable DeliveryCheckModel applyGoodsPrintModel);

  @Nullable
  public DeliveryCheckModel getApplyGoodsPrintModel() {
    return mApplyGoodsPrintModel;
  }

  public abstract void setApplyGoodsSetting(@Nullable DeliveryCheckTempSetting applyGoodsSetting);

  @Nullable
  public DeliveryCheckTempSetting getApplyGoodsSetting() {
    return mApplyGoodsSetting;
  }

  @NonNull
  public static ActivityApplyGoodsTempalteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyGoodsTempalteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows the same inflate path as the other binding classes; only the layout id differs.
    return ViewDataBinding.<ActivityApplyGoodsTempalteBinding>inflateInternal(inflater, R.layout.activity_apply_goods_tempalte, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyGoodsTempalteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyGoodsTempalteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityApplyGoodsTempalteBinding>inflateInternal(inflater, R.layout.activity_apply_goods_tempalte, null, false, component);
  }

  public static ActivityApplyGoodsTempalteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyGoodsTempalteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result, so the view must have been inflated from activity_apply_goods_tempalte.
    return (ActivityApplyGoodsTempalteBinding)bind(component, view, R.layout.activity_apply_goods_tempalte);
  }
}
