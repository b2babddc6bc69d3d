/*
 * Binds a PrintTempItemShowModel to a LinearLayout root and three TextViews, copying the model's
 * var1, var2 and var3 strings into them. A call to setModel or invalidateAll marks bits in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits. When either of the two low bits is set, it reads the model once and writes all three
 * texts. The constructor ends with invalidateAll, so a first pass runs even before any model is
 * set and leaves every text null.
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel;

/**
 * Supplies the concrete views and binding logic for LayoutItemPrintPayDetailBinding, whose
 * constructor receives the view in binding slot 2 as tvPrintPayDetailVar3.
 */
public class LayoutItemPrintPayDetailBindingImpl extends LayoutItemPrintPayDetailBinding {

    /**
     * Null here, so mapBindings gets no included layouts and no id-to-slot table and fills the
     * slots only from the tagged views of the layout.
     */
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
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public LayoutItemPrintPayDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 4 slots: slot 0 is the LinearLayout
        // root and slots 1 to 3 are the TextViews, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutItemPrintPayDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        // Each view's tag is cleared once it has been found; setRootTag then ties the root view to
        // this binding instance.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvPrintPayDetailVar3.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, so the first executeBindings pass writes all three texts whether or
        // not a model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone passes the 0x3 mask in executeBindings, so a
                // full rewrite follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted and routed to setModel. Any other id returns false and
        // changes nothing. A value of another type fails the cast with ClassCastException.
        if (11 == variableId) {
            setModel((com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PrintTempItemShowModel Model) {
        // The field is written before the dirty bit and the rebind request, so the next pass reads
        // the new model. Notifying id 11 informs listeners registered on this binding.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 there are no observed fields whose change
        // could call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter call during this pass sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelVar3 = null;
        java.lang.String modelVar2 = null;
        java.lang.String modelVar1 = null;
        com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three strings stay null, and the TextViews are cleared.
                if (model != null) {
                    // read model.var2
                    modelVar2 = model.getVar2();
                    // read model.var1
                    modelVar1 = model.getVar1();
                    // read model.var3
                    modelVar3 = model.getVar3();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Slot 1 shows var1, slot 3 shows var2, and slot 2 (tvPrintPayDetailVar3) shows var3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelVar1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelVar2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrintPayDetailVar3, modelVar3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
