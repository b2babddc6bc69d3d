/*
 * Keeps one DeliveryCheckTempSetting object and a print-template settings screen in two-way sync:
 * twelve switches mirror boolean print options, and three text fields mirror the title, top-ad and
 * bottom-ad strings. Changes toward the views are recorded as bits in mDirtyFlags by
 * setApplyGoodsSetting, by onChangeApplyGoodsSetting when the observed object reports a property
 * change, or by invalidateAll. executeBindings later consumes those bits, reading only the getters
 * whose bits are set and pushing those values into the matching views. Changes toward the model go
 * through the InverseBindingListener fields, which the first full pass attaches to the views; each
 * calls the matching setter when the user edits a field or flips a switch. The constructor ends
 * with invalidateAll so that this first full pass is scheduled.
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

/**
 * Holds the views found in the inflated layout, the current setting object in mApplyGoodsSetting
 * (declared in the superclass), and a 17-bit dirty mask whose bit meanings are listed at the end
 * of the class.
 */
public class ActivityApplyGoodsPrintTempSettingBindingImpl extends ActivityApplyGoodsPrintTempSettingBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no child
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that are only referenced, with no bound values, to their slots in the
        // bindings array; slots 16 to 40 are filled from this table, while slots 0 to 15 hold the
        // views that carry bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view13, 16);
        sViewsWithIds.put(R.id.view19, 17);
        sViewsWithIds.put(R.id.view3, 18);
        sViewsWithIds.put(R.id.textView56, 19);
        sViewsWithIds.put(R.id.view20, 20);
        sViewsWithIds.put(R.id.textView62, 21);
        sViewsWithIds.put(R.id.view5, 22);
        sViewsWithIds.put(R.id.view21, 23);
        sViewsWithIds.put(R.id.tvOtherIncomeTotal, 24);
        sViewsWithIds.put(R.id.view6, 25);
        sViewsWithIds.put(R.id.tvPrintTempTitlePayWay, 26);
        sViewsWithIds.put(R.id.view7, 27);
        sViewsWithIds.put(R.id.textView63, 28);
        sViewsWithIds.put(R.id.view57, 29);
        sViewsWithIds.put(R.id.view8, 30);
        sViewsWithIds.put(R.id.textView64, 31);
        sViewsWithIds.put(R.id.view15, 32);
        sViewsWithIds.put(R.id.textView73, 33);
        sViewsWithIds.put(R.id.view14, 34);
        sViewsWithIds.put(R.id.textView69, 35);
        sViewsWithIds.put(R.id.view9, 36);
        sViewsWithIds.put(R.id.textView65, 37);
        sViewsWithIds.put(R.id.view10, 38);
        sViewsWithIds.put(R.id.textView66, 39);
        // btn_print_preview takes slot 40, the highest index, which is why the constructor asks
        // mapBindings for 41 slots.
        sViewsWithIds.put(R.id.btn_print_preview, 40);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The switches come from slots 1 to 12; the listener and the setChecked call for each one
     * decide which print option it controls, for example mboundView3 drives printWhsName and not a
     * field named after its number.
     */
    @NonNull
    private final android.widget.Switch mboundView1;
    @NonNull
    private final android.widget.Switch mboundView10;
    @NonNull
    private final android.widget.Switch mboundView11;
    @NonNull
    private final android.widget.Switch mboundView12;
    @NonNull
    private final android.widget.Switch mboundView2;
    @NonNull
    private final android.widget.Switch mboundView3;
    @NonNull
    private final android.widget.Switch mboundView4;
    @NonNull
    private final android.widget.Switch mboundView5;
    @NonNull
    private final android.widget.Switch mboundView6;
    @NonNull
    private final android.widget.Switch mboundView7;
    @NonNull
    private final android.widget.Switch mboundView8;
    @NonNull
    private final android.widget.Switch mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener etOtherIncomeReceiptBottomAdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String after the user edits the bottom-ad field;
            // this is the reverse of the setText call in executeBindings.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etOtherIncomeReceiptBottomAd);
            // localize variables for thread safety
            boolean viewModelBottomAdJavaLangObjectNull = false;
            // The field is copied to a local once, so the null check and the setter act on the
            // same object even if setApplyGoodsSetting swaps it in between.
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelBottomAdJavaLangObjectNull = (applyGoodsSetting) != (null);
            // With no setting object bound, the edit stays only in the view and is not stored
            // anywhere.
            if (viewModelBottomAdJavaLangObjectNull) {
                applyGoodsSetting.setBottomAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the title field, feeding setTitle; a change it raises on the object comes
     * back as flag 0x2000.
     */
    private InverseBindingListener etOtherIncomeReceiptTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etOtherIncomeReceiptTitle);
            // localize variables for thread safety
            boolean viewModelTitleJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelTitleJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelTitleJavaLangObjectNull) {
                applyGoodsSetting.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the top-ad field, feeding setTopAd; the matching flag is 0x4000.
     */
    private InverseBindingListener etOtherIncomeReceiptTopAdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etOtherIncomeReceiptTopAd);
            // localize variables for thread safety
            boolean viewModelTopAdJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelTopAdJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelTopAdJavaLangObjectNull) {
                applyGoodsSetting.setTopAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 1 writes its checked state through setPrintBillState; if the setter raises a change,
     * it comes back through onChangeApplyGoodsSetting as field id 16, flag 0x2, which re-runs only
     * this switch's setChecked.
     */
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // isChecked already reflects the user's toggle when this runs, so the value written is
            // the new state.
            boolean callbackArg_0 = mboundView1.isChecked();
            // localize variables for thread safety
            boolean viewModelETranJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelETranJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelETranJavaLangObjectNull) {
                applyGoodsSetting.setPrintBillState(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 10 feeds setPrintHandlerPhone; the return path is flag 0x400.
     */
    private InverseBindingListener mboundView10androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView10.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelEPhoneJavaLangObjectNull = false;

            viewModelEPhoneJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEPhoneJavaLangObjectNull) {
                applyGoodsSetting.setPrintHandlerPhone(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 11 feeds setPrintComment; the return path is flag 0x800.
     */
    private InverseBindingListener mboundView11androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView11.isChecked();
            // localize variables for thread safety
            boolean viewModelECompsntJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelECompsntJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelECompsntJavaLangObjectNull) {
                applyGoodsSetting.setPrintComment(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 12 feeds setPrintTime; the return path is flag 0x1000.
     */
    private InverseBindingListener mboundView12androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView12.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelETimeJavaLangObjectNull = false;

            viewModelETimeJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelETimeJavaLangObjectNull) {
                applyGoodsSetting.setPrintTime(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 2 feeds setPrintToAgency; the return path is flag 0x4.
     */
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelEToAgencyJavaLangObjectNull = false;

            viewModelEToAgencyJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEToAgencyJavaLangObjectNull) {
                applyGoodsSetting.setPrintToAgency(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 3 feeds setPrintWhsName; the return path is flag 0x8.
     */
    private InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView3.isChecked();
            // localize variables for thread safety
            boolean viewModelEStockJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelEStockJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEStockJavaLangObjectNull) {
                applyGoodsSetting.setPrintWhsName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 4 feeds setPrintBillCode; the return path is flag 0x10.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView4.isChecked();
            // localize variables for thread safety
            boolean viewModelEBillNoJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelEBillNoJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEBillNoJavaLangObjectNull) {
                applyGoodsSetting.setPrintBillCode(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 5 feeds setPrintBillDate; the return path is flag 0x20.
     */
    private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView5.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelEBillDateJavaLangObjectNull = false;

            viewModelEBillDateJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEBillDateJavaLangObjectNull) {
                applyGoodsSetting.setPrintBillDate(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 6 feeds setPrintBarCode; the return path is flag 0x40.
     */
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView6.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelEPrintBarCodeJavaLangObjectNull = false;

            viewModelEPrintBarCodeJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEPrintBarCodeJavaLangObjectNull) {
                applyGoodsSetting.setPrintBarCode(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 7 feeds setPrintTotal; the return path is flag 0x80.
     */
    private InverseBindingListener mboundView7androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView7.isChecked();
            // localize variables for thread safety
            boolean viewModelETotalJavaLangObjectNull = false;
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;

            viewModelETotalJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelETotalJavaLangObjectNull) {
                applyGoodsSetting.setPrintTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 8 feeds setPrintQty; the return path is flag 0x100.
     */
    private InverseBindingListener mboundView8androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView8.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelEMainGoodsNumJavaLangObjectNull = false;

            viewModelEMainGoodsNumJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEMainGoodsNumJavaLangObjectNull) {
                applyGoodsSetting.setPrintQty(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 9 feeds setPrintHandler; the return path is flag 0x200.
     */
    private InverseBindingListener mboundView9androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView9.isChecked();
            // localize variables for thread safety
            DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
            boolean viewModelEHandlerJavaLangObjectNull = false;

            viewModelEHandlerJavaLangObjectNull = (applyGoodsSetting) != (null);
            if (viewModelEHandlerJavaLangObjectNull) {
                applyGoodsSetting.setPrintHandler(((boolean) (callbackArg_0)));
            }
        }
    };

    /**
     * Public entry point: collects all 41 views under root into one array, then hands that array
     * to the private constructor.
     */
    public ActivityApplyGoodsPrintTempSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the slot count, indices 0 to 40; every index used in sViewsWithIds and in the
        // casts below must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type, so the layout's views must match these types or
     * construction fails with ClassCastException.
     */
    private ActivityApplyGoodsPrintTempSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only local field 0, the setting object, is
        // ever registered, matching updateRegistration(0, ...) and the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[40]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[36]
            );
        // Each view that carries bound values has its tag reset to null, so after construction
        // only the root keeps a tag, set by setRootTag below.
        this.etOtherIncomeReceiptBottomAd.setTag(null);
        this.etOtherIncomeReceiptTitle.setTag(null);
        this.etOtherIncomeReceiptTopAd.setTag(null);
        // The root LinearLayout sits in slot 0 and has no bound values of its own; it is kept only
        // so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Switch) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Switch) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Switch) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Switch) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Switch) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Switch) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Switch) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Must run last, after every view field is assigned, because the pass it schedules reads
        // and writes all of them.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x10000 instead of OR-ing it in; that bit is part of every mask in
     * executeBindings, so the next pass rereads all getters, refreshes every view and attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: with the mask at 0x10000, (0x10000 & 0x11001) is nonzero, so printTime
                // is read and switch 12 is set, and the same test passes for each of the other 14
                // views.
                mDirtyFlags = 0x10000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not here.
        requestRebind();
    }

    /**
     * Any nonzero bit means a pass is due; there are no child bindings to consult, so the mask
     * alone gives the answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 2, telling the caller this layout has no such variable;
     * the value is then ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the applyGoodsSetting variable
        if (2 == variableId) {
            // A non-null object of another type passed with id 2 fails here with
            // ClassCastException.
            setApplyGoodsSetting((DeliveryCheckTempSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps in a new setting object, or null, and schedules a refresh of every view.
     */
    @Override
    public void setApplyGoodsSetting(@Nullable DeliveryCheckTempSetting ApplyGoodsSetting) {
        // Moves the change observer from the old object to the new one, so later property changes
        // of the new object arrive in onFieldChange and the old one no longer triggers rebinds;
        // passing null just unregisters.
        updateRegistration(0, ApplyGoodsSetting);
        this.mApplyGoodsSetting = ApplyGoodsSetting;
        synchronized(this) {
            // Flag 0x1 is part of every view mask in executeBindings, so this one bit refreshes
            // all 15 views, but it leaves 0x10000 clear, so the listeners are not attached again.
            mDirtyFlags |= 0x1L;
        }
        // Informs anything observing this binding that variable 2 changed.
        notifyPropertyChanged(2);
        // Schedules the pass; consecutive calls before it runs are merged, since the bits simply
        // accumulate in the mask.
        super.requestRebind();
    }

    /**
     * Routes property changes from observed objects by local field id; 0 is the setting object,
     * and any other id returns false, meaning no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApplyGoodsSetting((DeliveryCheckTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id of the setting object into one dirty bit and returns true so a rebind is
     * requested; any id not listed returns false and leaves the mask untouched.
     */
    private boolean onChangeApplyGoodsSetting(DeliveryCheckTempSetting ApplyGoodsSetting, int fieldId) {
        // Id 0 is treated as a change to the whole object and sets the same bit as
        // setApplyGoodsSetting, which refreshes every view.
        if (fieldId == 0) {
            // Each branch takes the lock on this because executeBindings reads and clears the mask
            // under the same lock; without it a bit set during that swap could be lost.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // Example: a change reported with id 16 sets 0x2; in executeBindings only the mask
            // 0x10003 contains 0x2, so printBillState alone is reread and only switch 1 is
            // updated.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // Changes to properties that no view shows set no bit, so they cause no pass.
        return false;
    }

    /**
     * Runs one binding pass: takes and clears the pending bits, reads the getters those bits call
     * for, then writes only the views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means bits set while this pass runs stay in
        // mDirtyFlags and trigger another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These null and false defaults are what the views receive when no setting object is
        // bound: the text fields are emptied and the switches turned off.
        java.lang.String viewModelTopAdGetPrintTopAd = null;
        java.lang.String viewModelTitlePrintTempTitle = null;
        boolean viewModelEToAgencyPrintToAgency = false;
        java.lang.String viewModelBottomAdPrintBottomAd = null;
        boolean viewModelETimePrintTime = false;
        boolean viewModelETotalPrintTotal = false;
        boolean viewModelEStockPrintStockName = false;
        boolean viewModelECompsntPrintComment = false;
        boolean viewModelEPrintBarCodePrintBarCode = false;
        boolean viewModelEHandlerPrintHandler = false;
        boolean viewModelEBillNoPrintBillNo = false;
        boolean viewModelEMainGoodsNumPrintMainGoodsNum = false;
        boolean viewModelETranPrintBillState = false;
        boolean viewModelEPhonePrintHandlerPhone = false;
        boolean viewModelEBillDatePrintBillDate = false;

        // 0x1ffff covers all 17 flags, so any pending bit enters the read block.
        if ((dirtyFlags & 0x1ffffL) != 0) {

                // read applyGoodsSetting
                DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;


                // Every mask here is flag 0x10000 (full refresh) plus flag 0x1 (new object) plus
                // one property bit, in this case 0x1000 for printTime.
                if ((dirtyFlags & 0x11001L) != 0) {

                        // A null object skips the getter and leaves the default, so no getter is
                        // ever called on null.
                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printTime
                            viewModelETimePrintTime = applyGoodsSetting.getPrintTime();
                        }
                }
                // Mask 0x12001 adds bit 0x2000, the title.
                if ((dirtyFlags & 0x12001L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.title
                            viewModelTitlePrintTempTitle = applyGoodsSetting.getTitle();
                        }
                }
                if ((dirtyFlags & 0x10021L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printBillDate
                            viewModelEBillDatePrintBillDate = applyGoodsSetting.getPrintBillDate();
                        }
                }
                if ((dirtyFlags & 0x10201L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printHandler
                            viewModelEHandlerPrintHandler = applyGoodsSetting.getPrintHandler();
                        }
                }
                // Mask 0x14001 adds bit 0x4000, the top ad.
                if ((dirtyFlags & 0x14001L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.topAd
                            viewModelTopAdGetPrintTopAd = applyGoodsSetting.getTopAd();
                        }
                }
                if ((dirtyFlags & 0x10011L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printBillCode
                            viewModelEBillNoPrintBillNo = applyGoodsSetting.getPrintBillCode();
                        }
                }
                if ((dirtyFlags & 0x10009L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printWhsName
                            viewModelEStockPrintStockName = applyGoodsSetting.getPrintWhsName();
                        }
                }
                if ((dirtyFlags & 0x10101L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printQty
                            viewModelEMainGoodsNumPrintMainGoodsNum = applyGoodsSetting.getPrintQty();
                        }
                }
                if ((dirtyFlags & 0x10801L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printComment
                            viewModelECompsntPrintComment = applyGoodsSetting.getPrintComment();
                        }
                }
                if ((dirtyFlags & 0x10401L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printHandlerPhone
                            viewModelEPhonePrintHandlerPhone = applyGoodsSetting.getPrintHandlerPhone();
                        }
                }
                if ((dirtyFlags & 0x10005L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printToAgency
                            viewModelEToAgencyPrintToAgency = applyGoodsSetting.getPrintToAgency();
                        }
                }
                if ((dirtyFlags & 0x10041L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printBarCode
                            viewModelEPrintBarCodePrintBarCode = applyGoodsSetting.getPrintBarCode();
                        }
                }
                if ((dirtyFlags & 0x10081L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printTotal
                            viewModelETotalPrintTotal = applyGoodsSetting.getPrintTotal();
                        }
                }
                // Mask 0x18001 adds bit 0x8000, the bottom ad.
                if ((dirtyFlags & 0x18001L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.bottomAd
                            viewModelBottomAdPrintBottomAd = applyGoodsSetting.getBottomAd();
                        }
                }
                // Mask 0x10003 adds bit 0x2, printBillState, which is the bit id 16 sets in
                // onChangeApplyGoodsSetting.
                if ((dirtyFlags & 0x10003L) != 0) {

                        if (applyGoodsSetting != null) {
                            // read applyGoodsSetting.printBillState
                            viewModelETranPrintBillState = applyGoodsSetting.getPrintBillState();
                        }
                }
        }
        // The write phase reuses exactly the masks of the read phase, so a view is written only in
        // a pass where its value was also read; otherwise it would receive the default instead of
        // the model's value.
        if ((dirtyFlags & 0x18001L) != 0) {

            // setText leaves the field alone when the text already matches, which keeps the text
            // listener from writing the same string back into the model in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherIncomeReceiptBottomAd, viewModelBottomAdPrintBottomAd);
        }
        // Runs only on a full refresh from invalidateAll, because the listeners need attaching
        // once and setApplyGoodsSetting never sets 0x10000.
        if ((dirtyFlags & 0x10000L) != 0) {

            // The three null callbacks mean only the inverse listener is notified when the field's
            // text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherIncomeReceiptBottomAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherIncomeReceiptBottomAdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherIncomeReceiptTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherIncomeReceiptTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherIncomeReceiptTopAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherIncomeReceiptTopAdandroidTextAttrChanged);
            // With a null OnCheckedChangeListener, each switch reports toggles only through its
            // inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView10, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView10androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView11androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView12, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView12androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView9, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView9androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherIncomeReceiptTitle, viewModelTitlePrintTempTitle);
        }
        if ((dirtyFlags & 0x14001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherIncomeReceiptTopAd, viewModelTopAdGetPrintTopAd);
        }
        // setChecked changes the switch only when the value differs, so pushing the model's value
        // does not call back into the inverse listener and write the same value again.
        if ((dirtyFlags & 0x10003L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelETranPrintBillState);
        }
        if ((dirtyFlags & 0x10401L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, viewModelEPhonePrintHandlerPhone);
        }
        if ((dirtyFlags & 0x10801L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, viewModelECompsntPrintComment);
        }
        // Switch 12 shows printTime; its mask 0x11001 contains bit 0x1000, the bit set for id 42.
        if ((dirtyFlags & 0x11001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, viewModelETimePrintTime);
        }
        if ((dirtyFlags & 0x10005L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelEToAgencyPrintToAgency);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelEStockPrintStockName);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelEBillNoPrintBillNo);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelEBillDatePrintBillDate);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelEPrintBarCodePrintBarCode);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelETotalPrintTotal);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelEMainGoodsNumPrintMainGoodsNum);
        }
        if ((dirtyFlags & 0x10201L) != 0) {

            // Switch 9 shows printHandler; its mask 0x10201 contains bit 0x200, the bit set for id
            // 26.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, viewModelEHandlerPrintHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): applyGoodsSetting
        flag 1 (0x2L): applyGoodsSetting.printBillState
        flag 2 (0x4L): applyGoodsSetting.printToAgency
        flag 3 (0x8L): applyGoodsSetting.printWhsName
        flag 4 (0x10L): applyGoodsSetting.printBillCode
        flag 5 (0x20L): applyGoodsSetting.printBillDate
        flag 6 (0x40L): applyGoodsSetting.printBarCode
        flag 7 (0x80L): applyGoodsSetting.printTotal
        flag 8 (0x100L): applyGoodsSetting.printQty
        flag 9 (0x200L): applyGoodsSetting.printHandler
        flag 10 (0x400L): applyGoodsSetting.printHandlerPhone
        flag 11 (0x800L): applyGoodsSetting.printComment
        flag 12 (0x1000L): applyGoodsSetting.printTime
        flag 13 (0x2000L): applyGoodsSetting.title
        flag 14 (0x4000L): applyGoodsSetting.topAd
        flag 15 (0x8000L): applyGoodsSetting.bottomAd
        flag 16 (0x10000L): null
    flag mapping end*/
}
