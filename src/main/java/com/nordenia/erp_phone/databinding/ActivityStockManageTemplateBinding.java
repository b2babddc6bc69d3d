/*
 * Holds typed references to the stock-manage receipt template layout: one LinearLayout, a
 * RecyclerView and the TextViews of the receipt. It also holds two bindable values, a
 * StockManageModel with the data to print and a StockManageTempSetting with the display options.
 * Views come from the inflate overloads for R.layout.activity_stock_manage_template, or from the
 * bind overloads for a view already inflated from it. Both values pass in through abstract
 * setters, which a concrete subclass implements, and back out through getters that return the
 * protected fields.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.print.model.StockManageModel;
import com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting;

/**
 * Abstract; the factories below return a concrete subclass that implements both setters.
 */
public abstract class ActivityStockManageTemplateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llStockManageReceiptPrintTime;

  /**
   * The only list view in this layout; its adapter and contents are set by the caller, not by this
   * binding.
   */
  @NonNull
  public final RecyclerView rvStockManageTemplateProd;

  @NonNull
  public final TextView tvStockManageReceiptAgencyName;

  @NonNull
  public final TextView tvStockManageReceiptBillCode;

  @NonNull
  public final TextView tvStockManageReceiptBillDate;

  @NonNull
  public final TextView tvStockManageReceiptBottomAd;

  @NonNull
  public final TextView tvStockManageReceiptComment;

  @NonNull
  public final TextView tvStockManageReceiptHandler;

  @NonNull
  public final TextView tvStockManageReceiptHandlerPhone;

  @NonNull
  public final TextView tvStockManageReceiptInShop;

  @NonNull
  public final TextView tvStockManageReceiptInWhs;

  @NonNull
  public final TextView tvStockManageReceiptMoneyTotal;

  @NonNull
  public final TextView tvStockManageReceiptOutShop;

  @NonNull
  public final TextView tvStockManageReceiptOutWhs;

  @NonNull
  public final TextView tvStockManageReceiptQtyTotal;

  @NonNull
  public final TextView tvStockManageReceiptState;

  @NonNull
  public final TextView tvStockManageReceiptTitle;

  @NonNull
  public final TextView tvStockManageReceiptTopAd;

  @NonNull
  public final TextView tvStockManageReceiptWhsName;

  /**
   * Both bindable fields are protected so the subclass setters can store them; each is null by
   * Java default until set.
   */
  @Bindable
  protected StockManageModel mStockManagePrintModel;

  @Bindable
  protected StockManageTempSetting mStockManageTempSetting;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the nineteen view arguments are stored as
   * given, in field order.
   */
  protected ActivityStockManageTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llStockManageReceiptPrintTime,
      RecyclerView rvStockManageTemplateProd, TextView tvStockManageReceiptAgencyName,
      TextView tvStockManageReceiptBillCode, TextView tvStockManageReceiptBillDate,
      TextView tvStockManageReceiptBottomAd, TextView tvStockManageReceiptComment,
      TextView tvStockManageReceiptHandler, TextView tvStockManageReceiptHandlerPhone,
      TextView tvStockManageReceiptInShop, TextView tvStockManageReceiptInWhs,
      TextView tvStockManageReceiptMoneyTotal, TextView tvStockManageReceiptOutShop,
      TextView tvStockManageReceiptOutWhs, TextView tvStockManageReceiptQtyTotal,
      TextView tvStockManageReceiptState, TextView tvStockManageReceiptTitle,
      TextView tvStockManageReceiptTopAd, TextView tvStockManageReceiptWhsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llStockManageReceiptPrintTime = llStockManageReceiptPrintTime;
    this.rvStockManageTemplateProd = rvStockManageTemplateProd;
    this.tvStockManageReceiptAgencyName = tvStockManageReceiptAgencyName;
    this.tvStockManageReceiptBillCode = tvStockManageReceiptBillCode;
    this.tvStockManageReceiptBillDate = tvStockManageReceiptBillDate;
    this.tvStockManageReceiptBottomAd = tvStockManageReceiptBottomAd;
    this.tvStockManageReceiptComment = tvStockManageReceiptComment;
    this.tvStockManageReceiptHandler = tvStockManageReceiptHandler;
    this.tvStockManageReceiptHandlerPhone = tvStockManageReceiptHandlerPhone;
    this.tvStockManageReceiptInShop = tvStockManageReceiptInShop;
    this.tvStockManageReceiptInWhs = tvStockManageReceiptInWhs;
    this.tvStockManageReceiptMoneyTotal = tvStockManageReceiptMoneyTotal;
    this.tvStockManageReceiptOutShop = tvStockManageReceiptOutShop;
    this.tvStockManageReceiptOutWhs = tvStockManageReceiptOutWhs;
    this.tvStockManageReceiptQtyTotal = tvStockManageReceiptQtyTotal;
    this.tvStockManageReceiptState = tvStockManageReceiptState;
    this.tvStockManageReceiptTitle = tvStockManageReceiptTitle;
    this.tvStockManageReceiptTopAd = tvStockManageReceiptTopAd;
    this.tvStockManageReceiptWhsName = tvStockManageReceiptWhsName;
  }

  /**
   * Accepts null; what the subclass does with the model is not fixed here, and the getter returns
   * whatever it stores.
   */
  public abstract void setStockManagePrintModel(@Nullable StockManageModel stockManagePrintModel);

  @Nullable
  public StockManageModel getStockManagePrintModel() {
    return mStockManagePrintModel;
  }

  /**
   * Independent of the model setter, so the two may be set in either order.
   */
  public abstract void setStockManageTempSetting(@Nullable StockManageTempSetting stockManageTempSetting);

  @Nullable
  public StockManageTempSetting getStockManageTempSetting() {
    return mStockManageTempSetting;
  }

  @NonNull
  public static ActivityStockManageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockManageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root only when attachToRoot is true; otherwise root just shapes the layout
    // parameters of the returned root view.
    return ViewDataBinding.<ActivityStockManageTemplateBinding>inflateInternal(inflater, R.layout.activity_stock_manage_template, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStockManageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockManageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag give a detached view tree that the caller must add to a
    // window or parent.
    return ViewDataBinding.<ActivityStockManageTemplateBinding>inflateInternal(inflater, R.layout.activity_stock_manage_template, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.activity_stock_manage_template, using the default
   * component.
   */
  public static ActivityStockManageTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStockManageTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the inherited bind returns for this layout id.
    return (ActivityStockManageTemplateBinding)bind(component, view, R.layout.activity_stock_manage_template);
  }
}
