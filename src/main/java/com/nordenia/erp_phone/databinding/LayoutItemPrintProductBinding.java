/*
 * Declares the abstract binding for layout_item_print_product: eight TextViews plus the bindable
 * product model, with static inflate and bind factories that create or attach an instance for that
 * layout. A subclass supplies setProductModel and the code that writes the model into the views.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads that take one, and those call into ViewDataBinding with this layout's
 * resource id.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel;

public abstract class LayoutItemPrintProductBinding extends ViewDataBinding {

    /**
     * Final and non-null: each view is fixed at construction and is never replaced for the life of
     * the binding.
     */
    @NonNull
    public final android.widget.TextView tvPrintProdVar1;

    @NonNull
    public final android.widget.TextView tvPrintProdVar2;

    @NonNull
    public final android.widget.TextView tvPrintProdVar3;

    @NonNull
    public final android.widget.TextView tvPrintProdVar4;

    @NonNull
    public final android.widget.TextView tvPrintProdVar5;

    @NonNull
    public final android.widget.TextView tvPrintProdVar6;

    @NonNull
    public final android.widget.TextView tvPrintProdVar7;

    @NonNull
    public final android.widget.TextView tvPrintProdVar8;

    /**
     * Set only through the subclass's setProductModel; getProductModel returns it as is, so it is
     * null until a model is set.
     */
    @Bindable
    protected PrintTempItemShowModel mProductModel;

    /**
     * The eight TextViews arrive in order from the subclass, which takes them from binding slots 1
     * to 8. _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected LayoutItemPrintProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView tvPrintProdVar1, android.widget.TextView tvPrintProdVar2,
        android.widget.TextView tvPrintProdVar3, android.widget.TextView tvPrintProdVar4,
        android.widget.TextView tvPrintProdVar5, android.widget.TextView tvPrintProdVar6,
        android.widget.TextView tvPrintProdVar7, android.widget.TextView tvPrintProdVar8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPrintProdVar1 = tvPrintProdVar1;
        this.tvPrintProdVar2 = tvPrintProdVar2;
        this.tvPrintProdVar3 = tvPrintProdVar3;
        this.tvPrintProdVar4 = tvPrintProdVar4;
        this.tvPrintProdVar5 = tvPrintProdVar5;
        this.tvPrintProdVar6 = tvPrintProdVar6;
        this.tvPrintProdVar7 = tvPrintProdVar7;
        this.tvPrintProdVar8 = tvPrintProdVar8;
    }

    /**
     * The implementation for this layout stores the model, marks it dirty and requests a rebind,
     * so the views update on the next pass.
     */
    public abstract void setProductModel(@Nullable PrintTempItemShowModel ProductModel);

    @Nullable
    public PrintTempItemShowModel getProductModel() {
        return mProductModel;
    }

    @NonNull
    public static LayoutItemPrintProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutItemPrintProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutItemPrintProductBinding>inflateInternal(inflater, R.layout.layout_item_print_product, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutItemPrintProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutItemPrintProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutItemPrintProductBinding>inflateInternal(inflater, R.layout.layout_item_print_product, null, false, component);
    }
    /**
     * For a view inflated elsewhere; it must be the root of layout_item_print_product, whose
     * resource id is passed for the lookup.
     */
    public static LayoutItemPrintProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutItemPrintProductBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup returns a general ViewDataBinding, which is cast to this layout's type.
        return (LayoutItemPrintProductBinding)bind(component, view, R.layout.layout_item_print_product);
    }
}
