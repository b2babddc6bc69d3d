/*
 * Keeps one price row in two-way sync with a ModifyPriceStandardModel. Three observable price
 * strings flow into three EditTexts and typed text flows back, while barcode and standard name are
 * copied one way into TextViews. setStandardModel, invalidateAll and the onChange handlers record
 * changes as bits in mDirtyFlags. A later rebind runs executeBindings, which takes and clears
 * those bits under the object lock and refreshes only the views whose bits are set. The three
 * inverse listeners are attached only on a full invalidate, which the constructor triggers.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordenia.erp_phone.BR;
import com.nordenia.erp_phone.R;

public class LayoutItemModifyPriceStandardBindingImpl extends LayoutItemModifyPriceStandardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by view id rather than by tag. The values 6
        // and 7 are their slots in the bindings array, after the root at 0 and the five expression
        // views at 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvUnitNameFlag, 6);
        sViewsWithIds.put(R.id.etModifyProductPurchasePrice, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etModifyProductSalePriceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the sale-price EditText's text changes and copies the text into
        // standardModel.retailPrice. The edit is dropped when the model or that field is null.
        // Setting the field notifies this binding's observer, which marks bit 0x1, so a later
        // rebind writes the same text back into this EditText.
        @Override
        public void onChange() {
            // Inverse of standardModel.retailPrice.get()
            //         is standardModel.retailPrice.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etModifyProductSalePrice);
            // localize variables for thread safety
            // standardModel != null
            boolean standardModelJavaLangObjectNull = false;
            // standardModel.retailPrice != null
            boolean standardModelRetailPriceJavaLangObjectNull = false;
            // standardModel.retailPrice
            androidx.databinding.ObservableField<java.lang.String> standardModelRetailPrice = null;
            // standardModel
            com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel standardModel = mStandardModel;

            standardModelJavaLangObjectNull = (standardModel) != (null);
            if (standardModelJavaLangObjectNull) {

                standardModelRetailPrice = standardModel.getRetailPrice();

                standardModelRetailPriceJavaLangObjectNull = (standardModelRetailPrice) != (null);
                if (standardModelRetailPriceJavaLangObjectNull) {

                    standardModelRetailPrice.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etModifyProductVipPriceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the sale-price listener, but the VIP-price EditText feeds
        // standardModel.memberPrice, whose changes come back under bit 0x4.
        @Override
        public void onChange() {
            // Inverse of standardModel.memberPrice.get()
            //         is standardModel.memberPrice.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etModifyProductVipPrice);
            // localize variables for thread safety
            // standardModel != null
            boolean standardModelJavaLangObjectNull = false;
            // standardModel.memberPrice != null
            boolean standardModelMemberPriceJavaLangObjectNull = false;
            // standardModel.memberPrice
            androidx.databinding.ObservableField<java.lang.String> standardModelMemberPrice = null;
            // standardModel
            com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel standardModel = mStandardModel;

            standardModelJavaLangObjectNull = (standardModel) != (null);
            if (standardModelJavaLangObjectNull) {

                standardModelMemberPrice = standardModel.getMemberPrice();

                standardModelMemberPriceJavaLangObjectNull = (standardModelMemberPrice) != (null);
                if (standardModelMemberPriceJavaLangObjectNull) {

                    standardModelMemberPrice.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etModifyProductWholeSalePriceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Wholesale-price counterpart: EditText text goes into standardModel.wholesalePrice,
        // tracked as bit 0x2. With a null model or field the typed value is not stored.
        @Override
        public void onChange() {
            // Inverse of standardModel.wholesalePrice.get()
            //         is standardModel.wholesalePrice.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etModifyProductWholeSalePrice);
            // localize variables for thread safety
            // standardModel.wholesalePrice
            androidx.databinding.ObservableField<java.lang.String> standardModelWholesalePrice = null;
            // standardModel != null
            boolean standardModelJavaLangObjectNull = false;
            // standardModel
            com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel standardModel = mStandardModel;
            // standardModel.wholesalePrice != null
            boolean standardModelWholesalePriceJavaLangObjectNull = false;

            standardModelJavaLangObjectNull = (standardModel) != (null);
            if (standardModelJavaLangObjectNull) {

                standardModelWholesalePrice = standardModel.getWholesalePrice();

                standardModelWholesalePriceJavaLangObjectNull = (standardModelWholesalePrice) != (null);
                if (standardModelWholesalePriceJavaLangObjectNull) {

                    standardModelWholesalePrice.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Long to store view bindings updated
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills an 8-slot array with the root, the five tagged
     * views and the two id-mapped views. The private constructor then casts them.
     */
    public LayoutItemModifyPriceStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutItemModifyPriceStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding may register, matching local field ids
        // 0 to 2 used by updateRegistration and onFieldChange. The purchase-price EditText comes
        // from slot 7, found by id.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Resets each located view's tag to null, so the tag used for the lookup no longer remains
        // on the view.
        this.etModifyProductSalePrice.setTag(null);
        this.etModifyProductVipPrice.setTag(null);
        this.etModifyProductWholeSalePrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvModifyProductBarCode.setTag(null);
        this.tvProductUnit.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that root returns
        // it.
        setRootTag(root);
        // Sets bit 0x10 so the first executeBindings fills every view and attaches the three text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR, because 0x10 alone selects every branch in
                // executeBindings: each mask there (0x1f, 0x19, 0x1a, 0x1c, 0x18, 0x10) includes
                // it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings takes and zeroes the flags, and true
            // again after any setter or field change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the only variable id accepted, and the same id setStandardModel passes to
        // notifyPropertyChanged. Any other id returns false without touching the model. A value of
        // another type fails the cast.
        if (51 == variableId) {
            setStandardModel((com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStandardModel(@Nullable com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel StandardModel) {
        // The model is stored before the bit is set, so the rebind requested below reads the new
        // model. Bit 0x8 makes executeBindings re-read all five model values and re-register the
        // three observable fields, but it does not re-attach the text watchers.
        this.mStandardModel = StandardModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration in executeBindings: 0 retail,
        // 1 wholesale, 2 member. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStandardModelRetailPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStandardModelWholesalePrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStandardModelMemberPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStandardModelRetailPrice(androidx.databinding.ObservableField<java.lang.String> StandardModelRetailPrice, int fieldId) {
        // Only whole-object notifications, the kind ObservableField.set sends as BR._all, mark the
        // retail bit. Other property ids return false, and a true result is what makes
        // ViewDataBinding request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStandardModelWholesalePrice(androidx.databinding.ObservableField<java.lang.String> StandardModelWholesalePrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStandardModelMemberPrice(androidx.databinding.ObservableField<java.lang.String> StandardModelMemberPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step. A change arriving during the update
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // standardModel.retailPrice.get()
        java.lang.String standardModelRetailPriceGet = null;
        // standardModel.wholesalePrice.get()
        java.lang.String standardModelWholesalePriceGet = null;
        // standardModel
        com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel standardModel = mStandardModel;
        // standardModel.standardName
        java.lang.String standardModelStandardName = null;
        // standardModel.memberPrice
        androidx.databinding.ObservableField<java.lang.String> standardModelMemberPrice = null;
        // standardModel.wholesalePrice
        androidx.databinding.ObservableField<java.lang.String> standardModelWholesalePrice = null;
        // standardModel.memberPrice.get()
        java.lang.String standardModelMemberPriceGet = null;
        // standardModel.retailPrice
        androidx.databinding.ObservableField<java.lang.String> standardModelRetailPrice = null;
        // standardModel.barCode
        java.lang.String standardModelBarCode = null;

        // 0x1f covers all five bits, and the nested masks pick which model values to read. For
        // example, after only retailPrice changes the flags are 0x1, so only the 0x19 block runs
        // and only the sale-price EditText is updated.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (standardModel != null) {
                        // read standardModel.retailPrice
                        standardModelRetailPrice = standardModel.getRetailPrice();
                    }
                    // Re-registers local field 0 on whatever retailPrice field the current model
                    // holds, so replacing the model moves the observer to the new field. This runs
                    // even when the model is null.
                    updateRegistration(0, standardModelRetailPrice);

                    if (standardModelRetailPrice != null) {
                        // read standardModel.retailPrice.get()
                        standardModelRetailPriceGet = standardModelRetailPrice.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (standardModel != null) {
                        // read standardModel.wholesalePrice
                        standardModelWholesalePrice = standardModel.getWholesalePrice();
                    }
                    updateRegistration(1, standardModelWholesalePrice);

                    if (standardModelWholesalePrice != null) {
                        // read standardModel.wholesalePrice.get()
                        standardModelWholesalePriceGet = standardModelWholesalePrice.get();
                    }
            }
            // barCode and standardName are plain values with no observer. They are re-read only
            // when the model is replaced or on a full invalidate (0x18).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (standardModel != null) {
                        // read standardModel.standardName
                        standardModelStandardName = standardModel.getStandardName();
                        // read standardModel.barCode
                        standardModelBarCode = standardModel.getBarCode();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (standardModel != null) {
                        // read standardModel.memberPrice
                        standardModelMemberPrice = standardModel.getMemberPrice();
                    }
                    // Local field 2 tracks memberPrice, which feeds the VIP-price EditText.
                    updateRegistration(2, standardModelMemberPrice);

                    if (standardModelMemberPrice != null) {
                        // read standardModel.memberPrice.get()
                        standardModelMemberPriceGet = standardModelMemberPrice.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // With a null model or field the value stays null, and the EditText receives null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etModifyProductSalePrice, standardModelRetailPriceGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Watchers are attached only under 0x10, after invalidateAll, so replacing the model
            // keeps the listeners already installed. They read mStandardModel at event time, so
            // they follow the new model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etModifyProductSalePrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etModifyProductSalePriceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etModifyProductVipPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etModifyProductVipPriceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etModifyProductWholeSalePrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etModifyProductWholeSalePriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etModifyProductVipPrice, standardModelMemberPriceGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etModifyProductWholeSalePrice, standardModelWholesalePriceGet);
        }
        // Barcode and standard name are written one way; no listener copies edits of these
        // TextViews back to the model.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModifyProductBarCode, standardModelBarCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductUnit, standardModelStandardName);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): standardModel.retailPrice
//   flag 1 (0x2L): standardModel.wholesalePrice
//   flag 2 (0x4L): standardModel.memberPrice
//   flag 3 (0x8L): standardModel
//   flag 4 (0x10L): invalidate all
