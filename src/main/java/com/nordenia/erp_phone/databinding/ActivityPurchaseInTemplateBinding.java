/*
 * Holds typed references to the views of the activity_purchase_in_template layout. The layout has
 * two RecyclerViews, two LinearLayouts and many receipt text views. Two bindable variables feed
 * it, a PurchaseAndSaleModel and a PurchaseAndSaleTempSetting, each with an abstract setter that a
 * concrete subclass implements. Callers get an instance from the static inflate or bind factories,
 * which pass the layout id to ViewDataBinding. The overloads without a component argument pass
 * DataBindingUtil's default component, so all paths end in the same base-class calls.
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
import com.nordenia.erp_phone.print.model.PurchaseAndSaleModel;
import com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting;

public abstract class ActivityPurchaseInTemplateBinding extends ViewDataBinding {
    /**
     * Two LinearLayouts, so callers can show, hide or fill these sections as containers.
     */
    @NonNull
    public final LinearLayout llPurchaseReceiptPayDetail;
    @NonNull
    public final LinearLayout llPurchaseReceiptPrintTime;
    /**
     * Two separate RecyclerViews, each needing its own adapter and layout manager from the caller,
     * since nothing here sets them.
     */
    @NonNull
    public final RecyclerView rvPurchaseTemplatePayDetail;
    @NonNull
    public final RecyclerView rvPurchaseTemplateProd;
    /**
     * Text views for the receipt header, parties, totals and footer; the names are kept exactly as
     * they appear in the layout.
     */
    @NonNull
    public final TextView tvPurchaseReceiptAgencyName;
    @NonNull
    public final TextView tvPurchaseReceiptBillCode;
    @NonNull
    public final TextView tvPurchaseReceiptBillDate;
    @NonNull
    public final TextView tvPurchaseReceiptBottomAd;
    @NonNull
    public final TextView tvPurchaseReceiptComment;
    @NonNull
    public final TextView tvPurchaseReceiptDiscountTotal;
    @NonNull
    public final TextView tvPurchaseReceiptFinalTotal;
    @NonNull
    public final TextView tvPurchaseReceiptHandler;
    @NonNull
    public final TextView tvPurchaseReceiptHandlerPhone;
    @NonNull
    public final TextView tvPurchaseReceiptPayTotal;
    @NonNull
    public final TextView tvPurchaseReceiptState;
    @NonNull
    public final TextView tvPurchaseReceiptSupplierAddress;
    @NonNull
    public final TextView tvPurchaseReceiptSupplierCode;
    @NonNull
    public final TextView tvPurchaseReceiptSupplierName;
    @NonNull
    public final TextView tvPurchaseReceiptSupplierPhone;
    @NonNull
    public final TextView tvPurchaseReceiptTitle;
    @NonNull
    public final TextView tvPurchaseReceiptTopAd;
    @NonNull
    public final TextView tvPurchaseReceiptTotal;
    @NonNull
    public final TextView tvPurchaseReceiptWhsName;
    @NonNull
    public final TextView tvWareHouseFlag;
    /**
     * Latest print model passed to setPurchaseInPrintModel; it stays null until set.
     */
    @Bindable
    protected PurchaseAndSaleModel mPurchaseInPrintModel;
    /**
     * Latest template setting. It is independent of the print model, so the two can be set in
     * either order and either one can be null.
     */
    @Bindable
    protected PurchaseAndSaleTempSetting mPurchaseInTempSetting;

    /**
     * Only stores the view references, in the same order the subclass passes them;
     * _localFieldCount goes to the base class unchanged.
     */
    protected ActivityPurchaseInTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llPurchaseReceiptPayDetail, LinearLayout llPurchaseReceiptPrintTime, RecyclerView rvPurchaseTemplatePayDetail, RecyclerView rvPurchaseTemplateProd, TextView tvPurchaseReceiptAgencyName, TextView tvPurchaseReceiptBillCode, TextView tvPurchaseReceiptBillDate, TextView tvPurchaseReceiptBottomAd, TextView tvPurchaseReceiptComment, TextView tvPurchaseReceiptDiscountTotal, TextView tvPurchaseReceiptFinalTotal, TextView tvPurchaseReceiptHandler, TextView tvPurchaseReceiptHandlerPhone, TextView tvPurchaseReceiptPayTotal, TextView tvPurchaseReceiptState, TextView tvPurchaseReceiptSupplierAddress, TextView tvPurchaseReceiptSupplierCode, TextView tvPurchaseReceiptSupplierName, TextView tvPurchaseReceiptSupplierPhone, TextView tvPurchaseReceiptTitle, TextView tvPurchaseReceiptTopAd, TextView tvPurchaseReceiptTotal, TextView tvPurchaseReceiptWhsName, TextView tvWareHouseFlag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPurchaseReceiptPayDetail = llPurchaseReceiptPayDetail;
        this.llPurchaseReceiptPrintTime = llPurchaseReceiptPrintTime;
        this.rvPurchaseTemplatePayDetail = rvPurchaseTemplatePayDetail;
        this.rvPurchaseTemplateProd = rvPurchaseTemplateProd;
        this.tvPurchaseReceiptAgencyName = tvPurchaseReceiptAgencyName;
        this.tvPurchaseReceiptBillCode = tvPurchaseReceiptBillCode;
        this.tvPurchaseReceiptBillDate = tvPurchaseReceiptBillDate;
        this.tvPurchaseReceiptBottomAd = tvPurchaseReceiptBottomAd;
        this.tvPurchaseReceiptComment = tvPurchaseReceiptComment;
        this.tvPurchaseReceiptDiscountTotal = tvPurchaseReceiptDiscountTotal;
        this.tvPurchaseReceiptFinalTotal = tvPurchaseReceiptFinalTotal;
        this.tvPurchaseReceiptHandler = tvPurchaseReceiptHandler;
        this.tvPurchaseReceiptHandlerPhone = tvPurchaseReceiptHandlerPhone;
        this.tvPurchaseReceiptPayTotal = tvPurchaseReceiptPayTotal;
        this.tvPurchaseReceiptState = tvPurchaseReceiptState;
        this.tvPurchaseReceiptSupplierAddress = tvPurchaseReceiptSupplierAddress;
        this.tvPurchaseReceiptSupplierCode = tvPurchaseReceiptSupplierCode;
        this.tvPurchaseReceiptSupplierName = tvPurchaseReceiptSupplierName;
        this.tvPurchaseReceiptSupplierPhone = tvPurchaseReceiptSupplierPhone;
        this.tvPurchaseReceiptTitle = tvPurchaseReceiptTitle;
        this.tvPurchaseReceiptTopAd = tvPurchaseReceiptTopAd;
        this.tvPurchaseReceiptTotal = tvPurchaseReceiptTotal;
        this.tvPurchaseReceiptWhsName = tvPurchaseReceiptWhsName;
        this.tvWareHouseFlag = tvWareHouseFlag;
    }

    /**
     * Implemented by the subclass, which controls when the new model reaches the views.
     */
    public abstract void setPurchaseInPrintModel(@Nullable PurchaseAndSaleModel purchaseInPrintModel);

    @Nullable
    public PurchaseAndSaleModel getPurchaseInPrintModel() {
        return mPurchaseInPrintModel;
    }

    /**
     * Shares its name and type with the setter in ActivityPurchaseInPrintTempSettingBinding, but
     * this one belongs to a separate binding class with its own state.
     */
    public abstract void setPurchaseInTempSetting(@Nullable PurchaseAndSaleTempSetting purchaseInTempSetting);

    @Nullable
    public PurchaseAndSaleTempSetting getPurchaseInTempSetting() {
        return mPurchaseInTempSetting;
    }

    @NonNull
    public static ActivityPurchaseInTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityPurchaseInTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here, always with the activity_purchase_in_template layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase_in_template, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPurchaseInTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityPurchaseInTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false flag give a detached tree.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase_in_template, null, false, component);
    }

    /**
     * The view must already be the root of an inflated activity_purchase_in_template layout.
     */
    public static ActivityPurchaseInTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityPurchaseInTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base class's ViewDataBinding result to this type.
        return (ActivityPurchaseInTemplateBinding) bind(component, view, R.layout.activity_purchase_in_template);
    }
}
