/*
 * Fills a product row from a PrintTempItemShowModel: var1 through var8 go into eight TextViews
 * under a LinearLayout root, and the eighth view is hidden when var8 is empty. setProductModel and
 * invalidateAll mark bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings snapshots and clears the bits, reads all eight getters once, derives the
 * visibility, and then writes every view in one pass. The constructor ends with invalidateAll, so
 * the first pass runs with a null model.
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel;

public class LayoutItemPrintProductBindingImpl extends LayoutItemPrintProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutItemPrintProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: slot 0 is the root LinearLayout, and slots 1 to 8 are the TextViews handed to
        // the superclass in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutItemPrintProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on every bound view before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        this.tvPrintProdVar1.setTag(null);
        this.tvPrintProdVar2.setTag(null);
        this.tvPrintProdVar3.setTag(null);
        this.tvPrintProdVar4.setTag(null);
        this.tvPrintProdVar5.setTag(null);
        this.tvPrintProdVar6.setTag(null);
        this.tvPrintProdVar7.setTag(null);
        this.tvPrintProdVar8.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, so the first pass writes all eight views and the visibility even
        // without a model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, which alone passes the 0x3 check and forces
                // a full rewrite of all eight views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the all-ones start value, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 48 is handled, by routing it to setProductModel. Other ids return false
        // and leave the binding unchanged, and a value of another type fails the cast.
        if (48 == variableId) {
            setProductModel((com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductModel(@Nullable PrintTempItemShowModel ProductModel) {
        // The field is set before the 0x1 bit and the rebind request, so the next pass reads the
        // new model. Notifying id 48 tells listeners on this binding that the property changed.
        this.mProductModel = ProductModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter call made during this pass sets new
            // bits and triggers another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelVar4 = null;
        java.lang.String modelVar3 = null;
        java.lang.String modelVar8 = null;
        boolean modelVar8Empty = false;
        java.lang.String modelVar2 = null;
        java.lang.String modelVar7 = null;
        java.lang.String modelVar1 = null;
        int javalangStringModelVar8Empty = 0;
        java.lang.String modelVar5 = null;
        java.lang.String modelVar6 = null;
        com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel productModel = mProductModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all eight strings null, and the later writes then clear
                // every TextView.
                if (productModel != null) {
                    // read productModel.var8
                    modelVar8 = productModel.getVar8();
                    // read productModel.var4
                    modelVar4 = productModel.getVar4();
                    // read productModel.var3
                    modelVar3 = productModel.getVar3();
                    // read productModel.var2
                    modelVar2 = productModel.getVar2();
                    // read productModel.var1
                    modelVar1 = productModel.getVar1();
                    // read productModel.var5
                    modelVar5 = productModel.getVar5();
                    // read productModel.var6
                    modelVar6 = productModel.getVar6();
                    // read productModel.var7
                    modelVar7 = productModel.getVar7();
                }


                // read String.valueOf(productModel.var8).empty
                modelVar8Empty = java.lang.String.valueOf(modelVar8).isEmpty();
            if((dirtyFlags & 0x3L) != 0) {
                // The empty test above uses String.valueOf, which turns null into the text "null".
                // So var8 "" gives true and GONE, while a null var8 or a null model gives false
                // and leaves the view VISIBLE with no text. The chosen branch is recorded in the
                // local copy only: 0x8 for GONE, 0x4 for VISIBLE.
                if(modelVar8Empty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read productModel.var8.empty ? View.GONE : View.VISIBLE
                javalangStringModelVar8Empty = ((modelVar8Empty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs after a model change or invalidateAll. Every view is written from the values read
        // above, so stale text never survives a pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar1, modelVar1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar2, modelVar2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar3, modelVar3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar4, modelVar4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar5, modelVar5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar6, modelVar6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar7, modelVar7);
            // Visibility is applied before the text. For example, var8 "" hides the view, and var8
            // "12" shows it with 12.
            this.tvPrintProdVar8.setVisibility(javalangStringModelVar8Empty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintProdVar8, modelVar8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productModel
        flag 1 (0x2L): null
        flag 2 (0x4L): productModel.var8.empty ? View.GONE : View.VISIBLE
        flag 3 (0x8L): productModel.var8.empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
