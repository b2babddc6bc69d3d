/*
 * Gives typed access to the views of layout activity_fund_bill_template and to two bindable
 * variables, a FundModel print model and a FundBillTempSetting. The inflate overloads that take no
 * component fill in DataBindingUtil's default one and pass into ViewDataBinding.inflateInternal
 * with this layout id. bind wraps an existing view through ViewDataBinding.bind. Each variable has
 * an abstract setter, a protected field and a getter that returns that field, and each starts as
 * null.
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
import com.nordenia.erp_phone.print.model.FundModel;
import com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting;

/**
 * Abstract, so the instance returned by inflate or bind is a concrete subclass that supplies both
 * setters.
 */
public abstract class ActivityFundBillTemplateBinding extends ViewDataBinding {
    /**
     * The RecyclerView is the only list container here. This class sets no adapter or layout
     * manager on it, and without those the RecyclerView shows no rows.
     */
    @NonNull
    public final RecyclerView rvFundBill;
    @NonNull
    public final TextView tvFundBillPayWay;
    @NonNull
    public final TextView tvFundBillReceiptAgencyName;
    @NonNull
    public final TextView tvFundBillReceiptBillCode;
    @NonNull
    public final TextView tvFundBillReceiptBillDate;
    @NonNull
    public final TextView tvFundBillReceiptComment;
    @NonNull
    public final TextView tvFundBillReceiptCompanyCode;
    @NonNull
    public final TextView tvFundBillReceiptCompanyName;
    @NonNull
    public final TextView tvFundBillReceiptFinalTotal;
    @NonNull
    public final TextView tvFundBillReceiptHandler;
    @NonNull
    public final TextView tvFundBillReceiptHandlerPhone;
    @NonNull
    public final TextView tvFundBillReceiptPreTotal;
    @NonNull
    public final TextView tvFundBillReceiptState;
    @NonNull
    public final TextView tvFundBillReceiptTitle;
    @NonNull
    public final TextView tvFundBillReceiptTopAd;
    @NonNull
    public final TextView tvFundBillReceiptTotal;
    @NonNull
    public final TextView tvFundBillSerialTitle;
    @NonNull
    public final TextView tvPurchaseReceiptBottomAd;
    @Bindable
    protected FundModel mFundPrintModel;
    @Bindable
    protected FundBillTempSetting mFundBillSetting;

    /**
     * _localFieldCount goes to ViewDataBinding as its count of observed local fields. Each view
     * argument is copied into the field with the same name.
     */
    protected ActivityFundBillTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvFundBill, TextView tvFundBillPayWay, TextView tvFundBillReceiptAgencyName,
        TextView tvFundBillReceiptBillCode, TextView tvFundBillReceiptBillDate, TextView tvFundBillReceiptComment,
        TextView tvFundBillReceiptCompanyCode, TextView tvFundBillReceiptCompanyName,
        TextView tvFundBillReceiptFinalTotal, TextView tvFundBillReceiptHandler,
        TextView tvFundBillReceiptHandlerPhone, TextView tvFundBillReceiptPreTotal,
        TextView tvFundBillReceiptState, TextView tvFundBillReceiptTitle, TextView tvFundBillReceiptTopAd,
        TextView tvFundBillReceiptTotal, TextView tvFundBillSerialTitle, TextView tvPurchaseReceiptBottomAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFundBill = rvFundBill;
        this.tvFundBillPayWay = tvFundBillPayWay;
        this.tvFundBillReceiptAgencyName = tvFundBillReceiptAgencyName;
        this.tvFundBillReceiptBillCode = tvFundBillReceiptBillCode;
        this.tvFundBillReceiptBillDate = tvFundBillReceiptBillDate;
        this.tvFundBillReceiptComment = tvFundBillReceiptComment;
        this.tvFundBillReceiptCompanyCode = tvFundBillReceiptCompanyCode;
        this.tvFundBillReceiptCompanyName = tvFundBillReceiptCompanyName;
        this.tvFundBillReceiptFinalTotal = tvFundBillReceiptFinalTotal;
        this.tvFundBillReceiptHandler = tvFundBillReceiptHandler;
        this.tvFundBillReceiptHandlerPhone = tvFundBillReceiptHandlerPhone;
        this.tvFundBillReceiptPreTotal = tvFundBillReceiptPreTotal;
        this.tvFundBillReceiptState = tvFundBillReceiptState;
        this.tvFundBillReceiptTitle = tvFundBillReceiptTitle;
        this.tvFundBillReceiptTopAd = tvFundBillReceiptTopAd;
        this.tvFundBillReceiptTotal = tvFundBillReceiptTotal;
        this.tvFundBillSerialTitle = tvFundBillSerialTitle;
        this.tvPurchaseReceiptBottomAd = tvPurchaseReceiptBottomAd;
    }

    /**
     * Abstract, so storing the value and updating the views depends on the subclass. The
     * annotation allows null.
     */
    public abstract void setFundPrintModel(@Nullable FundModel fundPrintModel);

    /**
     * Returns mFundPrintModel unchanged, which is null until the field is written.
     */
    @Nullable
    public FundModel getFundPrintModel() {
        return mFundPrintModel;
    }

    /**
     * This setter and the print-model setter are separate entry points, and neither calls the
     * other here.
     */
    public abstract void setFundBillSetting(@Nullable FundBillTempSetting fundBillSetting);

    /**
     * Returns mFundBillSetting unchanged, so a caller has to handle null.
     */
    @Nullable
    public FundBillTempSetting getFundBillSetting() {
        return mFundBillSetting;
    }

    /**
     * With a non-null root and attachToRoot true, the inflated view is also added to root. With
     * attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityFundBillTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFundBillTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The single point where the two parent-aware overloads inflate
        // R.layout.activity_fund_bill_template.
        return ViewDataBinding.<ActivityFundBillTemplateBinding>inflateInternal(inflater, R.layout.activity_fund_bill_template, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFundBillTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFundBillTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the view comes back detached and the caller must attach it.
        return ViewDataBinding.<ActivityFundBillTemplateBinding>inflateInternal(inflater, R.layout.activity_fund_bill_template, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout, using the default component.
     */
    public static ActivityFundBillTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFundBillTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns ViewDataBinding, so the result is cast to this type.
        return (ActivityFundBillTemplateBinding)bind(component, view, R.layout.activity_fund_bill_template);
    }
}
