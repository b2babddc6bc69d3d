/*
 * Gives typed access to the two views of layout activity_inventory_bill_template and to two
 * bindable variables, an InventoryModel and an InventoryTempSetting. The inflate and bind
 * overloads fill in DataBindingUtil's default component and end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id. Each variable pairs an abstract setter with a
 * getter that returns its protected field, which starts as null.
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
import com.nordenia.erp_phone.print.model.InventoryModel;
import com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting;

public abstract class ActivityInventoryBillTemplateBinding extends ViewDataBinding {
    /**
     * A caller has to supply an adapter and a layout manager for this RecyclerView, since this
     * class sets neither.
     */
    @NonNull
    public final RecyclerView rvInventoryTemplate;
    @NonNull
    public final TextView tvInventoryWhsName;
    @Bindable
    protected InventoryModel mInventoryPrintModel;
    @Bindable
    protected InventoryTempSetting mInventoryPrintSetting;

    /**
     * The two views are assigned once here, after the super call has set up the base binding.
     */
    protected ActivityInventoryBillTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvInventoryTemplate, TextView tvInventoryWhsName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvInventoryTemplate = rvInventoryTemplate;
        this.tvInventoryWhsName = tvInventoryWhsName;
    }

    /**
     * Abstract, so the concrete subclass decides how the model reaches the views. The annotation
     * allows null.
     */
    public abstract void setInventoryPrintModel(@Nullable InventoryModel inventoryPrintModel);

    @Nullable
    public InventoryModel getInventoryPrintModel() {
        return mInventoryPrintModel;
    }

    public abstract void setInventoryPrintSetting(
        @Nullable InventoryTempSetting inventoryPrintSetting);

    /**
     * Returns the stored setting unchanged, which is null if the field was never written.
     */
    @Nullable
    public InventoryTempSetting getInventoryPrintSetting() {
        return mInventoryPrintSetting;
    }

    /**
     * Delegates with the default component. attachToRoot decides whether the new view is added to
     * root or only takes layout parameters from it.
     */
    @NonNull
    public static ActivityInventoryBillTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInventoryBillTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityInventoryBillTemplateBinding>inflateInternal(inflater, R.layout.activity_inventory_bill_template, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInventoryBillTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInventoryBillTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // root is null and attachToRoot is false, so the returned view is detached.
        return ViewDataBinding.<ActivityInventoryBillTemplateBinding>inflateInternal(inflater, R.layout.activity_inventory_bill_template, null, false, component);
    }

    public static ActivityInventoryBillTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInventoryBillTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base binding that ViewDataBinding.bind builds for this layout id.
        return (ActivityInventoryBillTemplateBinding)bind(component, view, R.layout.activity_inventory_bill_template);
    }
}
