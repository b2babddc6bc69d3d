/*
 * Holds typed references to the views of the stock-manage print template settings layout, plus one
 * bindable StockManageTempSetting, so a screen can read and write receipt options without looking
 * views up by id. The static inflate overloads build the view tree from
 * R.layout.activity_stock_manage_print_temp_setting. The bind overloads wrap a view that already
 * came from that layout. Every path ends in ViewDataBinding's internal inflate or bind with a
 * binding component. The setting goes in through the abstract setter and comes back out through
 * the getter, which returns the protected field.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting;

/**
 * Abstract, so each instance handed out by the inflate and bind factories is a concrete subclass
 * that implements setStockManageTempSetting.
 */
public abstract class ActivityStockManagePrintTempSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStockManageTempSettingSave;

  @NonNull
  public final EditText etStockManageReceiptBottomAd;

  @NonNull
  public final EditText etStockManageReceiptTitle;

  @NonNull
  public final EditText etStockManageReceiptTopAd;

  @NonNull
  public final View lineStockManageInShop;

  @NonNull
  public final View lineStockManageOutShop;

  @NonNull
  public final LinearLayout llStockManageReceiptSettingInShop;

  @NonNull
  public final LinearLayout llStockManageReceiptSettingInWhs;

  @NonNull
  public final LinearLayout llStockManageReceiptSettingOutShop;

  @NonNull
  public final LinearLayout llStockManageReceiptSettingOutWhs;

  @NonNull
  public final LinearLayout llStockManageReceiptSettingWhs;

  /**
   * Fourteen Switch fields follow, one per receipt option that a caller toggles or reads; the
   * BillCode switch keeps its field name exactly as spelled here.
   */
  @NonNull
  public final Switch switchStockManageReceiptAgency;

  @NonNull
  public final Switch switchStockManageReceiptBillDate;

  @NonNull
  public final Switch switchStockManageReceiptBillState;

  @NonNull
  public final Switch switchStockManageReceiptComment;

  @NonNull
  public final Switch switchStockManageReceiptHandler;

  @NonNull
  public final Switch switchStockManageReceiptHandlerPhone;

  @NonNull
  public final Switch switchStockManageReceiptInShop;

  @NonNull
  public final Switch switchStockManageReceiptInWhs;

  @NonNull
  public final Switch switchStockManageReceiptOutShop;

  @NonNull
  public final Switch switchStockManageReceiptOutWhs;

  @NonNull
  public final Switch switchStockManageReceiptPrintTime;

  @NonNull
  public final Switch switchStockManageReceiptQtyTotal;

  @NonNull
  public final Switch switchStockManageReceiptTotal;

  @NonNull
  public final Switch switchStockManegeReceiptBillCode;

  /**
   * The numbered TextView and View fields are named from their view ids as they stand and are held
   * the same way as the named ones.
   */
  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view2;

  @NonNull
  public final View view23;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Protected so the subclass setter can store the setting; it is null by Java default until a
   * value is stored, and the getter returns it unchanged.
   */
  @Bindable
  protected StockManageTempSetting mStockManageTempSetting;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields it tracks; each view
   * argument is stored in its matching field without checks, in declaration order.
   */
  protected ActivityStockManagePrintTempSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStockManageTempSettingSave,
      EditText etStockManageReceiptBottomAd, EditText etStockManageReceiptTitle,
      EditText etStockManageReceiptTopAd, View lineStockManageInShop, View lineStockManageOutShop,
      LinearLayout llStockManageReceiptSettingInShop,
      LinearLayout llStockManageReceiptSettingInWhs,
      LinearLayout llStockManageReceiptSettingOutShop,
      LinearLayout llStockManageReceiptSettingOutWhs, LinearLayout llStockManageReceiptSettingWhs,
      Switch switchStockManageReceiptAgency, Switch switchStockManageReceiptBillDate,
      Switch switchStockManageReceiptBillState, Switch switchStockManageReceiptComment,
      Switch switchStockManageReceiptHandler, Switch switchStockManageReceiptHandlerPhone,
      Switch switchStockManageReceiptInShop, Switch switchStockManageReceiptInWhs,
      Switch switchStockManageReceiptOutShop, Switch switchStockManageReceiptOutWhs,
      Switch switchStockManageReceiptPrintTime, Switch switchStockManageReceiptQtyTotal,
      Switch switchStockManageReceiptTotal, Switch switchStockManegeReceiptBillCode,
      TextView textView65, TextView textView66, TextView textView69, View view10, View view11,
      View view12, View view13, View view14, View view15, View view16, View view2, View view23,
      View view3, View view4, View view5, View view8, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStockManageTempSettingSave = btnStockManageTempSettingSave;
    this.etStockManageReceiptBottomAd = etStockManageReceiptBottomAd;
    this.etStockManageReceiptTitle = etStockManageReceiptTitle;
    this.etStockManageReceiptTopAd = etStockManageReceiptTopAd;
    this.lineStockManageInShop = lineStockManageInShop;
    this.lineStockManageOutShop = lineStockManageOutShop;
    this.llStockManageReceiptSettingInShop = llStockManageReceiptSettingInShop;
    this.llStockManageReceiptSettingInWhs = llStockManageReceiptSettingInWhs;
    this.llStockManageReceiptSettingOutShop = llStockManageReceiptSettingOutShop;
    this.llStockManageReceiptSettingOutWhs = llStockManageReceiptSettingOutWhs;
    this.llStockManageReceiptSettingWhs = llStockManageReceiptSettingWhs;
    this.switchStockManageReceiptAgency = switchStockManageReceiptAgency;
    this.switchStockManageReceiptBillDate = switchStockManageReceiptBillDate;
    this.switchStockManageReceiptBillState = switchStockManageReceiptBillState;
    this.switchStockManageReceiptComment = switchStockManageReceiptComment;
    this.switchStockManageReceiptHandler = switchStockManageReceiptHandler;
    this.switchStockManageReceiptHandlerPhone = switchStockManageReceiptHandlerPhone;
    this.switchStockManageReceiptInShop = switchStockManageReceiptInShop;
    this.switchStockManageReceiptInWhs = switchStockManageReceiptInWhs;
    this.switchStockManageReceiptOutShop = switchStockManageReceiptOutShop;
    this.switchStockManageReceiptOutWhs = switchStockManageReceiptOutWhs;
    this.switchStockManageReceiptPrintTime = switchStockManageReceiptPrintTime;
    this.switchStockManageReceiptQtyTotal = switchStockManageReceiptQtyTotal;
    this.switchStockManageReceiptTotal = switchStockManageReceiptTotal;
    this.switchStockManegeReceiptBillCode = switchStockManegeReceiptBillCode;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView69 = textView69;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view2 = view2;
    this.view23 = view23;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Accepts null; the subclass decides how the setting reaches the views, and
   * getStockManageTempSetting reflects whatever it stores.
   */
  public abstract void setStockManageTempSetting(@Nullable StockManageTempSetting stockManageTempSetting);

  @Nullable
  public StockManageTempSetting getStockManageTempSetting() {
    return mStockManageTempSetting;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was installed with
   * setDefaultComponent.
   */
  @NonNull
  public static ActivityStockManagePrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockManagePrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root and attachToRoot as LayoutInflater would; with
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityStockManagePrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_stock_manage_print_temp_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStockManagePrintTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null root and attachToRoot false, so the returned binding's root view is
    // detached and the caller must attach it, for example through setContentView(getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockManagePrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStockManagePrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_stock_manage_print_temp_setting, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; the default component is used as in the
   * inflate overloads.
   */
  public static ActivityStockManagePrintTempSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStockManagePrintTempSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind returns a ViewDataBinding, so the cast narrows it to this type for
    // the fixed layout id.
    return (ActivityStockManagePrintTempSettingBinding)bind(component, view, R.layout.activity_stock_manage_print_temp_setting);
  }
}
