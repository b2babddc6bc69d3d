/*
 * Holds public references to the views of a settings form (a save button, three text inputs, three
 * switches, labels and plain views) and one bindable setting variable. It also offers static
 * factories that create or attach the binding for the layout
 * activity_delivery_check_print_temp_setting. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout resource, and both bind overloads cast what
 * ViewDataBinding.bind returns for it. The setting is assigned only through the abstract setter,
 * which a subclass implements; the getter just returns the stored field.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

/**
 * The view fields are final and set once in the constructor, so callers reach the views directly
 * without any lookup by id.
 */
public abstract class ActivityDeliveryCheckPrintTempSettingBinding extends ViewDataBinding {
  /**
   * The save button of the form; this type attaches no listener to it.
   */
  @NonNull
  public final Button btnDeliveryCheckTempSettingSave;

  /**
   * Text inputs that this type only holds; it never reads or fills their contents.
   */
  @NonNull
  public final EditText etOtherIncomeReceiptBottomAd;

  @NonNull
  public final EditText etOtherIncomeReceiptTitle;

  @NonNull
  public final EditText etOtherIncomeReceiptTopAd;

  /**
   * Switches that this type only holds; it never reads or sets their checked state.
   */
  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch3;

  @NonNull
  public final Switch switch4;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView58;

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

  /**
   * Plain View references; nothing in this type reads or changes them.
   */
  @NonNull
  public final View view10;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view15;

  @NonNull
  public final View view19;

  @NonNull
  public final View view2;

  @NonNull
  public final View view20;

  @NonNull
  public final View view21;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view55;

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

  @Bindable
  protected DeliveryCheckTempSetting mDeliveryCheckSetting;

  /**
   * _localFieldCount sizes the table of observable registrations that ViewDataBinding keeps. The
   * views arrive already located, in the order of this parameter list, which must match the
   * subclass's call.
   */
  protected ActivityDeliveryCheckPrintTempSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDeliveryCheckTempSettingSave,
      EditText etOtherIncomeReceiptBottomAd, EditText etOtherIncomeReceiptTitle,
      EditText etOtherIncomeReceiptTopAd, Switch switch1, Switch switch3, Switch switch4,
      TextView textView51, TextView textView56, TextView textView58, TextView textView62,
      TextView textView63, TextView textView64, TextView textView65, TextView textView66,
      TextView textView69, TextView textView73, TextView tvOtherIncomeTotal,
      TextView tvPrintTempTitlePayWay, View view10, View view12, View view13, View view15,
      View view19, View view2, View view20, View view21, View view3, View view4, View view5,
      View view55, View view57, View view6, View view7, View view8, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeliveryCheckTempSettingSave = btnDeliveryCheckTempSettingSave;
    this.etOtherIncomeReceiptBottomAd = etOtherIncomeReceiptBottomAd;
    this.etOtherIncomeReceiptTitle = etOtherIncomeReceiptTitle;
    this.etOtherIncomeReceiptTopAd = etOtherIncomeReceiptTopAd;
    this.switch1 = switch1;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.textView51 = textView51;
    this.textView56 = textView56;
    this.textView58 = textView58;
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
    this.view12 = view12;
    this.view13 = view13;
    this.view15 = view15;
    this.view19 = view19;
    this.view2 = view2;
    this.view20 = view20;
    this.view21 = view21;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view55 = view55;
    this.view57 = view57;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Implemented by a subclass, which stores the value in mDeliveryCheckSetting and schedules the
   * views to update. Null is allowed.
   */
  public abstract void setDeliveryCheckSetting(
      @Nullable DeliveryCheckTempSetting deliveryCheckSetting);

  @Nullable
  public DeliveryCheckTempSetting getDeliveryCheckSetting() {
    return mDeliveryCheckSetting;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; otherwise root, when not null, only supplies layout parameters.
   */
  @NonNull
  public static ActivityDeliveryCheckPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For callers that pass their own component; the layout resource stays fixed.
   */
  @Deprecated
  @NonNull
  public static ActivityDeliveryCheckPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeliveryCheckPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_delivery_check_print_temp_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller has to add the returned root view to a hierarchy.
   */
  @NonNull
  public static ActivityDeliveryCheckPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeliveryCheckPrintTempSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeliveryCheckPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_delivery_check_print_temp_setting, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout, using the default component.
   */
  public static ActivityDeliveryCheckPrintTempSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this same layout resource.
   */
  @Deprecated
  public static ActivityDeliveryCheckPrintTempSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeliveryCheckPrintTempSettingBinding)bind(component, view, R.layout.activity_delivery_check_print_temp_setting);
  }
}
