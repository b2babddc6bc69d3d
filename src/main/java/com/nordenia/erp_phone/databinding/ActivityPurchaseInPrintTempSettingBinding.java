/*
 * Holds typed references to the views of the activity_purchase_in_print_temp_setting layout,
 * together with one bindable PurchaseAndSaleTempSetting. The layout includes a save button, three
 * edit texts, several title text views, a LinearLayout and plain View elements. A concrete
 * subclass implements the setter, while the static inflate and bind factories pass the layout id
 * to ViewDataBinding. The overloads without a component argument pass DataBindingUtil's default
 * component and then delegate to the deprecated overloads, which make the actual base-class call.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting;

public abstract class ActivityPurchaseInPrintTempSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPurchaseInTempSettingSave;
    /**
     * The three edit texts are typed EditText, so callers can read the user's input from them
     * directly.
     */
    @NonNull
    public final EditText etPurchaseReceiptBottomAd;
    @NonNull
    public final EditText etPurchaseReceiptTitle;
    @NonNull
    public final EditText etPurchaseReceiptTopAd;
    /**
     * Typed as a plain View, so only View members can be used on it without a cast.
     */
    @NonNull
    public final View linePrintTempTitleCompanyAddress;
    /**
     * A LinearLayout, which lets callers treat it as a container as well as a view.
     */
    @NonNull
    public final LinearLayout llPrintTempTitleCompanyAddress;
    @NonNull
    public final TextView textView65;
    @NonNull
    public final TextView textView66;
    @NonNull
    public final TextView textView69;
    @NonNull
    public final TextView tvPrintTempTitleCompanyAddress;
    @NonNull
    public final TextView tvPrintTempTitleCompanyCode;
    @NonNull
    public final TextView tvPrintTempTitleCompanyName;
    @NonNull
    public final TextView tvPrintTempTitleCompanyPhone;
    @NonNull
    public final TextView tvPrintTempTitleFinalTotal;
    @NonNull
    public final TextView tvPrintTempTitlePayTotal;
    /**
     * view10 and view9 are held as plain View references, like linePrintTempTitleCompanyAddress.
     */
    @NonNull
    public final View view10;
    @NonNull
    public final View view9;
    @Bindable
    protected PurchaseAndSaleTempSetting mPurchaseInTempSetting;

    /**
     * Only stores the view references; _localFieldCount is passed unchanged to the base class,
     * which uses it to size its observed-field tracking.
     */
    protected ActivityPurchaseInPrintTempSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPurchaseInTempSettingSave, EditText etPurchaseReceiptBottomAd, EditText etPurchaseReceiptTitle, EditText etPurchaseReceiptTopAd, View linePrintTempTitleCompanyAddress, LinearLayout llPrintTempTitleCompanyAddress, TextView textView65, TextView textView66, TextView textView69, TextView tvPrintTempTitleCompanyAddress, TextView tvPrintTempTitleCompanyCode, TextView tvPrintTempTitleCompanyName, TextView tvPrintTempTitleCompanyPhone, TextView tvPrintTempTitleFinalTotal, TextView tvPrintTempTitlePayTotal, View view10, View view9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPurchaseInTempSettingSave = btnPurchaseInTempSettingSave;
        this.etPurchaseReceiptBottomAd = etPurchaseReceiptBottomAd;
        this.etPurchaseReceiptTitle = etPurchaseReceiptTitle;
        this.etPurchaseReceiptTopAd = etPurchaseReceiptTopAd;
        this.linePrintTempTitleCompanyAddress = linePrintTempTitleCompanyAddress;
        this.llPrintTempTitleCompanyAddress = llPrintTempTitleCompanyAddress;
        this.textView65 = textView65;
        this.textView66 = textView66;
        this.textView69 = textView69;
        this.tvPrintTempTitleCompanyAddress = tvPrintTempTitleCompanyAddress;
        this.tvPrintTempTitleCompanyCode = tvPrintTempTitleCompanyCode;
        this.tvPrintTempTitleCompanyName = tvPrintTempTitleCompanyName;
        this.tvPrintTempTitleCompanyPhone = tvPrintTempTitleCompanyPhone;
        this.tvPrintTempTitleFinalTotal = tvPrintTempTitleFinalTotal;
        this.tvPrintTempTitlePayTotal = tvPrintTempTitlePayTotal;
        this.view10 = view10;
        this.view9 = view9;
    }

    /**
     * The subclass decides how and when the new setting reaches the views, so the base class only
     * holds the value.
     */
    public abstract void setPurchaseInTempSetting(@Nullable PurchaseAndSaleTempSetting purchaseInTempSetting);

    @Nullable
    public PurchaseAndSaleTempSetting getPurchaseInTempSetting() {
        return mPurchaseInTempSetting;
    }

    @NonNull
    public static ActivityPurchaseInPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityPurchaseInPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, always with this class's fixed layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase_in_print_temp_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPurchaseInPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityPurchaseInPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false gives a detached tree, the same as the parent-taking
        // overload called without a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase_in_print_temp_setting, null, false, component);
    }

    /**
     * The view must already be the root of an inflated activity_purchase_in_print_temp_setting
     * layout.
     */
    public static ActivityPurchaseInPrintTempSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityPurchaseInPrintTempSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns ViewDataBinding, and the cast narrows the result to this type.
        return (ActivityPurchaseInPrintTempSettingBinding) bind(component, view, R.layout.activity_purchase_in_print_temp_setting);
    }
}
