/*
 * Declares the typed binding for the inventory print-template settings screen: public final
 * references to its save button, its title and ad text inputs, its field switches, and its labels
 * and plain views, plus a bindable InventoryTempSetting slot. The static inflate overloads create
 * the binding from R.layout.activity_inventory_print_temp_setting through
 * ViewDataBinding.inflateInternal, and the bind overloads attach it to a view that is already
 * inflated. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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
import com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting;

public abstract class ActivityInventoryPrintTempSettingBinding extends ViewDataBinding {

    @NonNull
    public final Button btnInventoryTempSettingSave;

    @NonNull
    public final EditText etInventoryReceiptBottomAd;

    @NonNull
    public final EditText etInventoryReceiptTitle;

    @NonNull
    public final EditText etInventoryReceiptTopAd;

    @NonNull
    public final Switch switch2;

    @NonNull
    public final Switch switchInventoryReceiptAgency;

    @NonNull
    public final Switch switchInventoryReceiptBillCode;

    @NonNull
    public final Switch switchInventoryReceiptBillDate;

    @NonNull
    public final Switch switchInventoryReceiptBillState;

    @NonNull
    public final Switch switchInventoryReceiptComment;

    @NonNull
    public final Switch switchInventoryReceiptHandler;

    @NonNull
    public final Switch switchInventoryReceiptHandlerPhone;

    @NonNull
    public final Switch switchInventoryReceiptPrintTime;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView50;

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
    public final View view10;

    @NonNull
    public final View view11;

    @NonNull
    public final View view13;

    @NonNull
    public final View view15;

    @NonNull
    public final View view19;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view47;

    @NonNull
    public final View view7;

    @NonNull
    public final View view8;

    @NonNull
    public final View view9;

    @Bindable
    protected InventoryTempSetting mInventoryBillSetting;

    /**
     * Stores the views that the concrete binding has already resolved from the layout;
     * _localFieldCount tells ViewDataBinding how many observable fields it must track.
     */
    protected ActivityInventoryPrintTempSettingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnInventoryTempSettingSave, EditText etInventoryReceiptBottomAd,
        EditText etInventoryReceiptTitle, EditText etInventoryReceiptTopAd, Switch switch2,
        Switch switchInventoryReceiptAgency, Switch switchInventoryReceiptBillCode,
        Switch switchInventoryReceiptBillDate, Switch switchInventoryReceiptBillState,
        Switch switchInventoryReceiptComment, Switch switchInventoryReceiptHandler,
        Switch switchInventoryReceiptHandlerPhone, Switch switchInventoryReceiptPrintTime,
        TextView textView19, TextView textView50, TextView textView56, TextView textView58,
        TextView textView62, TextView textView63, TextView textView64, TextView textView65,
        TextView textView66, TextView textView69, TextView textView73, View view10, View view11,
        View view13, View view15, View view19, View view2, View view3, View view4, View view47,
        View view7, View view8, View view9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInventoryTempSettingSave = btnInventoryTempSettingSave;
        this.etInventoryReceiptBottomAd = etInventoryReceiptBottomAd;
        this.etInventoryReceiptTitle = etInventoryReceiptTitle;
        this.etInventoryReceiptTopAd = etInventoryReceiptTopAd;
        this.switch2 = switch2;
        this.switchInventoryReceiptAgency = switchInventoryReceiptAgency;
        this.switchInventoryReceiptBillCode = switchInventoryReceiptBillCode;
        this.switchInventoryReceiptBillDate = switchInventoryReceiptBillDate;
        this.switchInventoryReceiptBillState = switchInventoryReceiptBillState;
        this.switchInventoryReceiptComment = switchInventoryReceiptComment;
        this.switchInventoryReceiptHandler = switchInventoryReceiptHandler;
        this.switchInventoryReceiptHandlerPhone = switchInventoryReceiptHandlerPhone;
        this.switchInventoryReceiptPrintTime = switchInventoryReceiptPrintTime;
        this.textView19 = textView19;
        this.textView50 = textView50;
        this.textView56 = textView56;
        this.textView58 = textView58;
        this.textView62 = textView62;
        this.textView63 = textView63;
        this.textView64 = textView64;
        this.textView65 = textView65;
        this.textView66 = textView66;
        this.textView69 = textView69;
        this.textView73 = textView73;
        this.view10 = view10;
        this.view11 = view11;
        this.view13 = view13;
        this.view15 = view15;
        this.view19 = view19;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view47 = view47;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
    }

    /**
     * Abstract, so how the setting is stored and how the screen reacts to it are left to the
     * concrete binding.
     */
    public abstract void setInventoryBillSetting(@Nullable InventoryTempSetting inventoryBillSetting);

    @Nullable
    public InventoryTempSetting getInventoryBillSetting() {
        return mInventoryBillSetting;
    }

    /**
     * Inflates with the default component; as with LayoutInflater, attachToRoot decides whether
     * the new view is added to root or whether root only supplies layout parameters.
     */
    @NonNull
    public static ActivityInventoryPrintTempSettingBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInventoryPrintTempSettingBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable
            Object component) {
        // Both component-taking inflate overloads end in inflateInternal with this layout id, so
        // every inflate path yields a binding for the same layout.
        return ViewDataBinding.<ActivityInventoryPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_inventory_print_temp_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the root view gets layout parameters only when
     * it is later added to a container.
     */
    @NonNull
    public static ActivityInventoryPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInventoryPrintTempSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityInventoryPrintTempSettingBinding>inflateInternal(inflater, R.layout.activity_inventory_print_temp_setting, null, false, component);
    }

    /**
     * Binds a view that is already inflated, using the default component instead of an explicit
     * one.
     */
    public static ActivityInventoryPrintTempSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInventoryPrintTempSettingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if the view was inflated from activity_inventory_print_temp_setting;
        // a view from another layout does not give this binding type.
        return (ActivityInventoryPrintTempSettingBinding)bind(component, view, R.layout.activity_inventory_print_temp_setting);
    }
}
