/*
 * Fills one row of five TextViews from a PrintTempItemShowModel, one way only. setProductModel
 * stores the model and sets dirty bit 0x1, and invalidateAll sets 0x2. On a later rebind,
 * executeBindings reads var1, var2, var3, var5 and var6 and writes them to the matching views. The
 * values come from plain getters with no observers, so later changes inside the same model object
 * appear only after setProductModel or invalidateAll is called again.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutItemPrintInventoryProductBindingImpl extends LayoutItemPrintInventoryProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With sViewsWithIds null, no view is looked up by id; every slot of the bindings array
        // holds the root or a view with a binding expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Long to store view bindings updated
    private long mDirtyFlags = -1L;

    public LayoutItemPrintInventoryProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root LinearLayout at 0 and the five text views at 1 to 5, in the order the
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutItemPrintInventoryProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing in this row is observed, so onFieldChange has no ids to
        // handle and returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPrintProdVar1.setTag(null);
        this.tvPrintProdVar2.setTag(null);
        this.tvPrintProdVar3.setTag(null);
        this.tvPrintProdVar5.setTag(null);
        this.tvPrintProdVar6.setTag(null);
        setRootTag(root);
        // Schedules the first fill of all five views through bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 is the only variable id accepted and the id setProductModel reports. Other ids return
        // false without touching the model.
        if (48 == variableId) {
            setProductModel((com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductModel(@Nullable com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel ProductModel) {
        this.mProductModel = ProductModel;
        synchronized(this) {
            // Bit 0x1 alone refreshes all five views, since executeBindings tests only the
            // combined mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setProductModel call during this
            // pass sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // productModel.var3
        java.lang.String productModelVar3 = null;
        // productModel.var2
        java.lang.String productModelVar2 = null;
        // productModel
        com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel productModel = mProductModel;
        // productModel.var1
        java.lang.String productModelVar1 = null;
        // productModel.var5
        java.lang.String productModelVar5 = null;
        // productModel.var6
        java.lang.String productModelVar6 = null;

        // Both bits select the same work, so a model change and a full invalidate differ only in
        // which bit is set. With a null model all five views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (productModel != null) {
                    // read productModel.var3
                    productModelVar3 = productModel.getVar3();
                    // read productModel.var2
                    productModelVar2 = productModel.getVar2();
                    // read productModel.var1
                    productModelVar1 = productModel.getVar1();
                    // read productModel.var5
                    productModelVar5 = productModel.getVar5();
                    // read productModel.var6
                    productModelVar6 = productModel.getVar6();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar1, productModelVar1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar2, productModelVar2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar3, productModelVar3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar5, productModelVar5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar6, productModelVar6);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): productModel
//   flag 1 (0x2L): invalidate all
