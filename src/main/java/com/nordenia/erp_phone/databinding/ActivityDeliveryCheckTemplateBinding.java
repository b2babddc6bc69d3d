/*
 * Abstract data-binding class for the activity_delivery_check_template layout. It holds the
 * layout's id-bearing views as fields and the two bound variables, while a subclass created
 * through the data-binding mapper implements the setters. The static inflate methods inflate the
 * layout and bind it in one step, and bind wraps a view already inflated from that layout. The
 * overloads without a component use DataBindingUtil's default component, and the deprecated ones
 * take it explicitly.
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

/**
 * Binding for the activity_delivery_check_template layout. It carries two independent variables:
 * the DeliveryCheckModel to print and the DeliveryCheckTempSetting that shapes it.
 */
public abstract class ActivityDeliveryCheckTemplateBinding extends ViewDataBinding {
    /**
     * Views found in the layout by id, handed in by the subclass and fixed for the binding's life.
     */
    @NonNull
    public final RecyclerView rvDeliveryCheckProd;
    @NonNull
    public final TextView tFromWhsName;
    @NonNull
    public final TextView tvFundBillReceiptTopAd;
    @NonNull
    public final TextView tvToWhsName;
    @Bindable
    protected DeliveryCheckTempSetting mDeliveryCheckSetting;
    @Bindable
    protected DeliveryCheckModel mDeliveryCheckPrintModel;

    protected ActivityDeliveryCheckTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvDeliveryCheckProd, TextView tFromWhsName, TextView tvFundBillReceiptTopAd,
        TextView tvToWhsName) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvDeliveryCheckProd = rvDeliveryCheckProd;
        this.tFromWhsName = tFromWhsName;
        this.tvFundBillReceiptTopAd = tvFundBillReceiptTopAd;
        this.tvToWhsName = tvToWhsName;
    }

    public abstract void setDeliveryCheckSetting(@Nullable DeliveryCheckTempSetting deliveryCheckSetting);

    @Nullable
    public DeliveryCheckTempSetting getDeliveryCheckSetting() {
        return mDeliveryCheckSetting;
    }

    public abstract void setDeliveryCheckPrintModel(@Nullable DeliveryCheckModel deliveryCheckPrintModel);

    @Nullable
    public DeliveryCheckModel getDeliveryCheckPrintModel() {
        return mDeliveryCheckPrintModel;
    }

    @NonNull
    public static ActivityDeliveryCheckTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeliveryCheckTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with the given parent and attach flag and returns
        // the binding for its root.
        return ViewDataBinding.<ActivityDeliveryCheckTemplateBinding>inflateInternal(inflater, R.layout.activity_delivery_check_template, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeliveryCheckTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeliveryCheckTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and no attach, the root gets no parent layout params, and the caller adds
        // it to a view hierarchy itself.
        return ViewDataBinding.<ActivityDeliveryCheckTemplateBinding>inflateInternal(inflater, R.layout.activity_delivery_check_template, null, false, component);
    }

    public static ActivityDeliveryCheckTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeliveryCheckTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout, since the mapper is asked for
        // R.layout.activity_delivery_check_template and the result is cast to this type.
        return (ActivityDeliveryCheckTemplateBinding)bind(component, view, R.layout.activity_delivery_check_template);
    }
}
