/*
 * Gives typed access to the views of layout activity_fund_bill_print_temp_setting and to one
 * bindable FundBillTempSetting variable. Callers get an instance from a static inflate overload or
 * from bind on a view that is already inflated. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(), then hand off to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id. The constructor stores each view once in a
 * final field. The setting variable lives in a protected field that the getter returns and that
 * the abstract setter's implementation works against.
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
import com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting;

/**
 * The class is abstract: its constructor is protected and its setter has no body. So the object
 * that inflateInternal or bind returns, cast to this type, is always an instance of some concrete
 * subclass.
 */
public abstract class ActivityFundBillPrintTempSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFundBillTempSettingSave;
    /**
     * These three EditText fields are the only editable text inputs held by this class, next to
     * the Switch toggles further down.
     */
    @NonNull
    public final EditText etFundBillReceiptBottomAd;
    @NonNull
    public final EditText etFundBillReceiptTitle;
    @NonNull
    public final EditText etFundBillReceiptTopAd;
    /**
     * Holding the row containers as LinearLayout lets a caller show or hide a whole row with one
     * setVisibility call instead of changing each child.
     */
    @NonNull
    public final LinearLayout llFundBillPrintTempCompanyCode;
    @NonNull
    public final LinearLayout llFundBillPrintTempCompanyName;
    @NonNull
    public final LinearLayout llFundBillPrintTempFinalTotal;
    @NonNull
    public final LinearLayout llFundBillPrintTempPayWay;
    @NonNull
    public final LinearLayout llFundBillPrintTempTotal;
    /**
     * Each Switch is a two-state toggle, and a caller reads its state with isChecked(). This class
     * does not connect any switch to mFundBillSetting.
     */
    @NonNull
    public final Switch switchFundBillPayWay;
    @NonNull
    public final Switch switchFundBillReceiptAgency;
    @NonNull
    public final Switch switchFundBillReceiptBillCode;
    @NonNull
    public final Switch switchFundBillReceiptBillDate;
    @NonNull
    public final Switch switchFundBillReceiptBillState;
    @NonNull
    public final Switch switchFundBillReceiptComment;
    @NonNull
    public final Switch switchFundBillReceiptFinalTotal;
    @NonNull
    public final Switch switchFundBillReceiptHandler;
    @NonNull
    public final Switch switchFundBillReceiptHandlerPhone;
    @NonNull
    public final Switch switchFundBillReceiptPrintTime;
    @NonNull
    public final Switch switchFundBillReceiptTotal;
    @NonNull
    public final TextView textView19;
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
    public final TextView tvFundBillCompanyCodeTitle;
    @NonNull
    public final TextView tvFundBillCompanyNameTitle;
    @NonNull
    public final TextView tvFundBillFinalTotal;
    @NonNull
    public final TextView tvFundBillTotal;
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
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final View view7;
    @NonNull
    public final View view9;
    @Bindable
    protected FundBillTempSetting mFundBillSetting;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it as the number of local
     * fields it observes. The other arguments are copied one-to-one into the fields with the same
     * names, so adding a view means adding both a parameter and an assignment.
     */
    protected ActivityFundBillPrintTempSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnFundBillTempSettingSave, EditText etFundBillReceiptBottomAd, EditText etFundBillReceiptTitle,
        EditText etFundBillReceiptTopAd, LinearLayout llFundBillPrintTempCompanyCode,
        LinearLayout llFundBillPrintTempCompanyName, LinearLayout llFundBillPrintTempFinalTotal,
        LinearLayout llFundBillPrintTempPayWay, LinearLayout llFundBillPrintTempTotal,
        Switch switchFundBillPayWay, Switch switchFundBillReceiptAgency, Switch switchFundBillReceiptBillCode,
        Switch switchFundBillReceiptBillDate, Switch switchFundBillReceiptBillState,
        Switch switchFundBillReceiptComment, Switch switchFundBillReceiptFinalTotal,
        Switch switchFundBillReceiptHandler, Switch switchFundBillReceiptHandlerPhone,
        Switch switchFundBillReceiptPrintTime, Switch switchFundBillReceiptTotal, TextView textView19,
        TextView textView56, TextView textView58, TextView textView62, TextView textView63, TextView textView64,
        TextView textView65, TextView textView66, TextView textView69, TextView textView73,
        TextView tvFundBillCompanyCodeTitle, TextView tvFundBillCompanyNameTitle,
        TextView tvFundBillFinalTotal, TextView tvFundBillTotal, View view10, View view11, View view12, View view13,
        View view14, View view15, View view16, View view2, View view3, View view4, View view5,
        View view7, View view9) {
        // Java requires the super call first, so the base binding is set up before any view field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFundBillTempSettingSave = btnFundBillTempSettingSave;
        this.etFundBillReceiptBottomAd = etFundBillReceiptBottomAd;
        this.etFundBillReceiptTitle = etFundBillReceiptTitle;
        this.etFundBillReceiptTopAd = etFundBillReceiptTopAd;
        this.llFundBillPrintTempCompanyCode = llFundBillPrintTempCompanyCode;
        this.llFundBillPrintTempCompanyName = llFundBillPrintTempCompanyName;
        this.llFundBillPrintTempFinalTotal = llFundBillPrintTempFinalTotal;
        this.llFundBillPrintTempPayWay = llFundBillPrintTempPayWay;
        this.llFundBillPrintTempTotal = llFundBillPrintTempTotal;
        this.switchFundBillPayWay = switchFundBillPayWay;
        this.switchFundBillReceiptAgency = switchFundBillReceiptAgency;
        this.switchFundBillReceiptBillCode = switchFundBillReceiptBillCode;
        this.switchFundBillReceiptBillDate = switchFundBillReceiptBillDate;
        this.switchFundBillReceiptBillState = switchFundBillReceiptBillState;
        this.switchFundBillReceiptComment = switchFundBillReceiptComment;
        this.switchFundBillReceiptFinalTotal = switchFundBillReceiptFinalTotal;
        this.switchFundBillReceiptHandler = switchFundBillReceiptHandler;
        this.switchFundBillReceiptHandlerPhone = switchFundBillReceiptHandlerPhone;
        this.switchFundBillReceiptPrintTime = switchFundBillReceiptPrintTime;
        this.switchFundBillReceiptTotal = switchFundBillReceiptTotal;
        this.textView19 = textView19;
        this.textView56 = textView56;
        this.textView58 = textView58;
        this.textView62 = textView62;
        this.textView63 = textView63;
        this.textView64 = textView64;
        this.textView65 = textView65;
        this.textView66 = textView66;
        this.textView69 = textView69;
        this.textView73 = textView73;
        this.tvFundBillCompanyCodeTitle = tvFundBillCompanyCodeTitle;
        this.tvFundBillCompanyNameTitle = tvFundBillCompanyNameTitle;
        this.tvFundBillFinalTotal = tvFundBillFinalTotal;
        this.tvFundBillTotal = tvFundBillTotal;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view7 = view7;
        this.view9 = view9;
    }

    /**
     * Has no body here, so how the value is stored and pushed to the views is left to the concrete
     * subclass. The annotation allows null.
     */
    public abstract void setFundBillSetting(@Nullable FundBillTempSetting fundBillSetting);

    @Nullable
    public FundBillTempSetting getFundBillSetting() {
        return mFundBillSetting;
    }

    /**
     * Inflates the layout under an optional parent. If attachToRoot is false and root is not null,
     * root only supplies layout parameters; if attachToRoot is true, the new view is also added to
     * root. Delegates with the default component.
     */
    @NonNull
    public static ActivityFundBillPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates R.layout.activity_fund_bill_print_temp_setting and returns its
     * binding already typed. component is the DataBindingComponent passed on to binding adapters
     * and may be null.
     */
    @NonNull
    @Deprecated
    public static ActivityFundBillPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFundBillPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_fund_bill_print_temp_setting, root, attachToRoot, component);
    }

    /**
     * Suits a caller that attaches the root view itself, because no parent is given.
     */
    @NonNull
    public static ActivityFundBillPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFundBillPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // root is null and attachToRoot is false, so the inflated view comes back unattached. Its
        // XML layout_ attributes have no parent to resolve against.
        return ViewDataBinding.<ActivityFundBillPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_fund_bill_print_temp_setting, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one,
     * using the default component.
     */
    public static ActivityFundBillPrintTempSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFundBillPrintTempSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base type, so the result is cast. The layout id tells
        // bind which binding to build for the view.
        return (ActivityFundBillPrintTempSettingBinding)bind(component, view, R.layout.activity_fund_bill_print_temp_setting);
    }
}
