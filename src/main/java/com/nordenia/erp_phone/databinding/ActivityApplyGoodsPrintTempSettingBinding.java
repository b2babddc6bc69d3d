/*
 * Binds the layout activity_apply_goods_print_temp_setting to Java. Its final fields hold that
 * layout's views, and mApplyGoodsSetting holds the DeliveryCheckTempSetting variable. Each static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or bind with this single layout
 * id. The abstract setApplyGoodsSetting is left to a concrete subclass.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

public abstract class ActivityApplyGoodsPrintTempSettingBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned only in the constructor, so they point to the same
   * views for the whole life of the binding.
   */
  @NonNull
  public final Button btnApplyGoodsTempSettingSave;

  @NonNull
  public final EditText etOtherIncomeReceiptBottomAd;

  @NonNull
  public final EditText etOtherIncomeReceiptTitle;

  @NonNull
  public final EditText etOtherIncomeReceiptTopAd;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView tvOtherIncomeTotal;

  @NonNull
  public final TextView tvPrintTempTitlePayWay;

  @NonNull
  public final View view10;

  @NonNull
  public final View view13;

  @NonNull
  public final View view15;

  @NonNull
  public final View view19;

  @NonNull
  public final View view2;

  @NonNull
  public final View view21;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view57;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Backing field for the bindable variable. It is null until assigned, and the getter returns it
   * exactly as stored.
   */
  @Bindable
  protected DeliveryCheckTempSetting mApplyGoodsSetting;

  /**
   * Takes each view in the same order as the field declarations and stores it in its field.
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected ActivityApplyGoodsPrintTempSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyGoodsTempSettingSave,
      EditText etOtherIncomeReceiptBottomAd, EditText etOtherIncomeReceiptTitle,
      EditText etOtherIncomeReceiptTopAd, TextView textView56, TextView textView62,
      TextView textView63, TextView textView64, TextView textView65, TextView textView66,
      TextView textView69, TextView textView73, TextView tvOtherIncomeTotal,
      TextView tvPrintTempTitlePayWay, View view10, View view13, View view15, View view19,
      View view2, View view21, View view3, View view4, View view5, View view57, View view6,
      View view7, View view8, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyGoodsTempSettingSave = btnApplyGoodsTempSettingSave;
    this.etOtherIncomeReceiptBottomAd = etOtherIncomeReceiptBottomAd;
    this.etOtherIncomeReceiptTitle = etOtherIncomeReceiptTitle;
    this.etOtherIncomeReceiptTopAd = etOtherIncomeReceiptTopAd;
    this.textView56 = textView56;
    this.textView62 = textView62;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView69 = textView69;
    this.textView73 = textView73;
    this.tvOtherIncomeTotal = tvOtherIncomeTotal;
    this.tvPrintTempTitlePayWay = tvPrintTempTitlePayWay;
    this.view10 = view10;
    this.view13 = view13;
    this.view15 = view15;
    this.view19 = view19;
    this.view2 = view2;
    this.view21 = view21;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view57 = view57;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Abstract, so only a subclass decides how a new setting is stored and applied. The annotation
   * allows null.
   */
  public abstract void setApplyGoodsSetting(@Nullable DeliveryCheckTempSetting applyGoodsSetting);

  @Nullable
  public DeliveryCheckTempSetting getApplyGoodsSetting() {
    return mApplyGoodsSetting;
  }

  @NonNull
  public static ActivityApplyGoodsPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default binding component from DataBindingUtil, then follows the same path as
    // the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyGoodsPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When root is null and
    // attachToRoot is false, the tree is returned unattached.
    return ViewDataBinding.<ActivityApplyGoodsPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_apply_goods_print_temp_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyGoodsPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyGoodsPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so root layout attributes that depend on a
    // parent are not applied.
    return ViewDataBinding.<ActivityApplyGoodsPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_apply_goods_print_temp_setting, null, false, component);
  }

  public static ActivityApplyGoodsPrintTempSettingBinding bind(@NonNull View view) {
    // Attaches the binding to a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyGoodsPrintTempSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_apply_goods_print_temp_setting; that
    // layout id is passed along with the view.
    return (ActivityApplyGoodsPrintTempSettingBinding)bind(component, view, R.layout.activity_apply_goods_print_temp_setting);
  }
}
