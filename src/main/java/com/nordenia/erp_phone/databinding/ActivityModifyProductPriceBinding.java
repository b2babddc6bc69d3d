/*
 * Holds typed references to the views of the activity_modify_product_price layout, together with
 * one bindable ModifyPriceProdModel that a concrete subclass turns into view contents. Callers get
 * an instance from the static inflate or bind factories. Each factory hands the layout id to
 * ViewDataBinding, which builds or wraps the view tree and returns the subclass instance. The
 * overloads without a component argument pass DataBindingUtil's default component, so all entry
 * points end in the same two base-class calls.
 */
package com.nordenia.erp_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceProdModel;

public abstract class ActivityModifyProductPriceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivProductPic;
    @NonNull
    public final RecyclerView rvProductUnitList;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView24;
    @NonNull
    public final TextView textView25;
    @NonNull
    public final TextView textView28;
    @NonNull
    public final TextView textView35;
    @NonNull
    public final TextView textView36;
    @NonNull
    public final TextView textView37;
    @NonNull
    public final TextView tvProductAttribute;
    @NonNull
    public final TextView tvProductBrandName;
    @NonNull
    public final TextView tvProductCategoryName;
    @NonNull
    public final TextView tvProductCode;
    @NonNull
    public final TextView tvProductModel;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvProductPriceMode;
    @NonNull
    public final TextView tvProductPyCode;
    @NonNull
    public final TextView tvProductStandardName;
    @NonNull
    public final TextView tvSaveProductPrice;
    @Bindable
    protected ModifyPriceProdModel mProductModel;

    /**
     * Only stores the view references that the subclass pulled out of the inflated tree.
     * _localFieldCount tells the base class how many observable fields to track, and the subclass
     * passes 0.
     */
    protected ActivityModifyProductPriceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivProductPic, RecyclerView rvProductUnitList, TextView textView14, TextView textView15, TextView textView17, TextView textView24, TextView textView25, TextView textView28, TextView textView35, TextView textView36, TextView textView37, TextView tvProductAttribute, TextView tvProductBrandName, TextView tvProductCategoryName, TextView tvProductCode, TextView tvProductModel, TextView tvProductName, TextView tvProductPriceMode, TextView tvProductPyCode, TextView tvProductStandardName, TextView tvSaveProductPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProductPic = ivProductPic;
        this.rvProductUnitList = rvProductUnitList;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView17 = textView17;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView28 = textView28;
        this.textView35 = textView35;
        this.textView36 = textView36;
        this.textView37 = textView37;
        this.tvProductAttribute = tvProductAttribute;
        this.tvProductBrandName = tvProductBrandName;
        this.tvProductCategoryName = tvProductCategoryName;
        this.tvProductCode = tvProductCode;
        this.tvProductModel = tvProductModel;
        this.tvProductName = tvProductName;
        this.tvProductPriceMode = tvProductPriceMode;
        this.tvProductPyCode = tvProductPyCode;
        this.tvProductStandardName = tvProductStandardName;
        this.tvSaveProductPrice = tvSaveProductPrice;
    }

    /**
     * The subclass stores the model, marks it dirty and schedules a rebind, so the views catch up
     * on the next binding pass rather than at once.
     */
    public abstract void setProductModel(@Nullable ModifyPriceProdModel productModel);

    @Nullable
    public ModifyPriceProdModel getProductModel() {
        return mProductModel;
    }

    @NonNull
    public static ActivityModifyProductPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityModifyProductPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_product_price, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityModifyProductPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityModifyProductPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false flag give the same result as the three-argument overload called
        // without a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_product_price, null, false, component);
    }

    /**
     * The view must be the root of an already inflated activity_modify_product_price layout; bind
     * wraps it instead of inflating a new tree.
     */
    public static ActivityModifyProductPriceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityModifyProductPriceBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind works on the layout id, and the cast narrows its ViewDataBinding result to
        // this type.
        return (ActivityModifyProductPriceBinding) bind(component, view, R.layout.activity_modify_product_price);
    }
}
