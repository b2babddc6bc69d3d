/*
 * Binds one PurchaseAndSaleTempSetting model both ways to a settings screen that holds 21 switches
 * and 3 text fields. Model to view: setPurchaseInTempSetting, or a property change reported by the
 * registered model, sets bits in mDirtyFlags and requests a rebind. executeBindings then reads
 * only the properties whose bits are set and pushes them into the matching views. View to model:
 * the inverse listeners are attached on a bind where bit 25 is set, and they write each switch
 * state or text back through the model's setters, dropping the change when no model is set.
 * mDirtyFlags is shared by all these paths and is only touched inside synchronized(this); the
 * constructor ends with invalidateAll so that the first pass fills every view and attaches every
 * listener.
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting;

/**
 * Concrete binding for the purchase-in print template settings layout. It owns the 21 Switch and
 * root LinearLayout references itself and hands every other view to the superclass. Switch
 * mboundViewN is always driven by dirty bit N, and the three text fields use bits 22 to 24.
 */
public class ActivityPurchaseInPrintTempSettingBindingImpl extends ActivityPurchaseInPrintTempSettingBinding  {

    /**
     * Stays null because this layout embeds no other binding layouts; it is passed unchanged to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array for views that carry an id but no binding
     * expression. Slots 0 to 24 are the bound views, and 25 to 38 are filled from this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings that there are no include tags to resolve.
        sIncludes = null;
        // Filled once per class load; every instance reads the same table when it maps its views.
        sViewsWithIds = new SparseIntArray();
        // textView51 lands in slot 25, which the private constructor passes to the superclass as
        // bindings[25] cast to a TextView.
        sViewsWithIds.put(R.id.textView51, 25);
        sViewsWithIds.put(R.id.textView52, 26);
        sViewsWithIds.put(R.id.textView53, 27);
        // The LinearLayout with this id lands in slot 28; the constructor hands bindings[28] to
        // the superclass as a LinearLayout, so the view type in the layout must match that cast.
        sViewsWithIds.put(R.id.llPrintTempWhs, 28);
        sViewsWithIds.put(R.id.tvPrintTempTitleCompanyAddress, 29);
        // textView6 lands in slot 30, which the superclass receives cast only to
        // android.view.View, not to a TextView.
        sViewsWithIds.put(R.id.textView6, 30);
        sViewsWithIds.put(R.id.textView76, 31);
        sViewsWithIds.put(R.id.textView77, 32);
        sViewsWithIds.put(R.id.textView69, 33);
        // view9 lands in slot 34 and is handed on as a plain View, as are view10 in slot 36 and
        // textView6 in slot 30.
        sViewsWithIds.put(R.id.view9, 34);
        sViewsWithIds.put(R.id.textView65, 35);
        sViewsWithIds.put(R.id.view10, 36);
        sViewsWithIds.put(R.id.textView66, 37);
        // The save button takes slot 38, the highest slot, which is why mapBindings is asked for
        // an array of 39 entries.
        sViewsWithIds.put(R.id.btnPrintTempSettingSave, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Switches 1 to 21 are kept as final fields so that executeBindings and the inverse listeners
     * can reach them directly; each is filled from bindings[N] in the constructor and never
     * reassigned.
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
    private final android.widget.Switch mboundView13;
    @NonNull
    private final android.widget.Switch mboundView14;
    @NonNull
    private final android.widget.Switch mboundView15;
    @NonNull
    private final android.widget.Switch mboundView16;
    @NonNull
    private final android.widget.Switch mboundView17;
    @NonNull
    private final android.widget.Switch mboundView18;
    @NonNull
    private final android.widget.Switch mboundView19;
    @NonNull
    private final android.widget.Switch mboundView2;
    @NonNull
    private final android.widget.Switch mboundView20;
    @NonNull
    private final android.widget.Switch mboundView21;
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
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when switch 1 changes its checked state, after
        // CompoundButtonBindingAdapter.setListeners has attached this listener during a bind with
        // bit 25 set. The model is read from mPurchaseInTempSetting at the moment of the change,
        // so a model swapped in later is still the one that gets written.
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printBillState
            //         is purchaseInTempSetting.setPrintBillState((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView1.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            // With no model set, the new switch state is dropped: nothing is stored, and the
            // switch keeps showing the user's choice until the next bind resets it.
            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                // If the model then reports field 16, onChangePurchaseInTempSetting sets flag 0x2,
                // and the next executeBindings reads printBillState again and calls setChecked on
                // this same switch with the value it already shows.
                purchaseInTempSetting.setPrintBillState(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 10 writes printCompanyName. A report of field 20 from the model comes back as flag
     * 0x400, and masked with 0x2000401 that flag refreshes only switch 10.
     */
    private InverseBindingListener mboundView10androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printCompanyName
            //         is purchaseInTempSetting.setPrintCompanyName((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView10.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintCompanyName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 11 writes printCompanyPhone; its echo path is field 21, flag 0x800, and the mask
     * 0x2000801 in executeBindings.
     */
    private InverseBindingListener mboundView11androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printCompanyPhone
            //         is purchaseInTempSetting.setPrintCompanyPhone((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView11.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintCompanyPhone(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 12 writes printCompanyAddress. The matching field id is 18, not 12, because model
     * field ids and dirty bits are numbered independently, and here that field maps to flag
     * 0x1000.
     */
    private InverseBindingListener mboundView12androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printCompanyAddress
            //         is purchaseInTempSetting.setPrintCompanyAddress((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView12.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintCompanyAddress(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 13 writes printPayDetail; field 33 sets flag 0x2000, and 0x2000 plus the model bit
     * 0x1 and the invalidate bit 0x2000000 give the mask 0x2002001 that guards both its read and
     * its setChecked.
     */
    private InverseBindingListener mboundView13androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printPayDetail
            //         is purchaseInTempSetting.setPrintPayDetail((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView13.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintPayDetail(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 14 writes printTotal. The local variables here are declared in a different order than
     * in the other listeners, with no effect on behavior. Field 45 maps to flag 0x4000.
     */
    private InverseBindingListener mboundView14androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printTotal
            //         is purchaseInTempSetting.setPrintTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView14.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 15 writes printDiscountTotal; field 22 marks flag 0x8000 and the mask 0x2008001
     * refreshes switch 15 alone.
     */
    private InverseBindingListener mboundView15androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printDiscountTotal
            //         is purchaseInTempSetting.setPrintDiscountTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView15.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintDiscountTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 16 writes printFinalTotal. Trace: setPrintFinalTotal(true), model reports field 23,
     * dirty becomes 0x10000, only the mask 0x2010001 matches, getPrintFinalTotal is read, and
     * setChecked runs on switch 16 and no other view.
     */
    private InverseBindingListener mboundView16androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printFinalTotal
            //         is purchaseInTempSetting.setPrintFinalTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView16.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintFinalTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 17 writes printPayTotal; field 34 maps to flag 0x20000 and the mask 0x2020001.
     */
    private InverseBindingListener mboundView17androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printPayTotal
            //         is purchaseInTempSetting.setPrintPayTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView17.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintPayTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 18 writes printHandler; field 26 sets flag 0x40000, guarded by the mask 0x2040001.
     */
    private InverseBindingListener mboundView18androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printHandler
            //         is purchaseInTempSetting.setPrintHandler((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView18.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintHandler(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 19 writes printHandlerPhone; field 27 sets flag 0x80000, guarded by the mask
     * 0x2080001.
     */
    private InverseBindingListener mboundView19androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printHandlerPhone
            //         is purchaseInTempSetting.setPrintHandlerPhone((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView19.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintHandlerPhone(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 2 writes printAgency; field 12 sets flag 0x4, so the mask 0x2000005 is bit 2 plus
     * bits 0 and 25.
     */
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printAgency
            //         is purchaseInTempSetting.setPrintAgency((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintAgency(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 20 writes printComment; field 17 sets flag 0x100000 and the mask 0x2100001 refreshes
     * this switch.
     */
    private InverseBindingListener mboundView20androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printComment
            //         is purchaseInTempSetting.setPrintComment((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView20.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintComment(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 21 writes printTime, the last boolean; field 42 sets flag 0x200000, bit 21, matching
     * the switch number.
     */
    private InverseBindingListener mboundView21androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printTime
            //         is purchaseInTempSetting.setPrintTime((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView21.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintTime(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 3 writes printWhsName; field 47 sets flag 0x8, bit 3, giving the mask 0x2000009.
     */
    private InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printWhsName
            //         is purchaseInTempSetting.setPrintWhsName((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView3.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintWhsName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 4 writes printBillCode; field 14 sets flag 0x10, giving the mask 0x2000011.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printBillCode
            //         is purchaseInTempSetting.setPrintBillCode((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView4.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintBillCode(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 5 writes printProductWhsName; field 38 sets flag 0x20, giving the mask 0x2000021.
     */
    private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printProductWhsName
            //         is purchaseInTempSetting.setPrintProductWhsName((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView5.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintProductWhsName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 6 writes printBarCode; field 13 sets flag 0x40, giving the mask 0x2000041.
     */
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printBarCode
            //         is purchaseInTempSetting.setPrintBarCode((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView6.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintBarCode(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 7 writes printSerialNumber; field 41 sets flag 0x80, giving the mask 0x2000081.
     */
    private InverseBindingListener mboundView7androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printSerialNumber
            //         is purchaseInTempSetting.setPrintSerialNumber((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView7.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintSerialNumber(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 8 writes printBillDate; field 15 sets flag 0x100, giving the mask 0x2000101.
     */
    private InverseBindingListener mboundView8androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printBillDate
            //         is purchaseInTempSetting.setPrintBillDate((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView8.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintBillDate(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch 9 writes printCompanyCode; field 19 sets flag 0x200, giving the mask 0x2000201.
     */
    private InverseBindingListener mboundView9androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.printCompanyCode
            //         is purchaseInTempSetting.setPrintCompanyCode((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView9.isChecked();
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setPrintCompanyCode(((boolean) (callbackArg_0)));
            }
        }
    };
    // Inverse Binding Event Handlers
    private InverseBindingListener etPurchaseReceiptBottomAdandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on text edits once setTextWatcher has attached it and copies the current text into
        // bottomAd. A model report of field 3 sets flag 0x1000000, and
        // TextViewBindingAdapter.setText then receives the same text back.
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.bottomAd
            //         is purchaseInTempSetting.setBottomAd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPurchaseReceiptBottomAd);
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            // Without a model, typed text is kept only in the EditText and is lost to the model
            // until a model is bound and something writes it again.
            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setBottomAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the title field's text into the model's title; its echo path is field 54, flag
     * 0x400000 and the mask 0x2400001.
     */
    private InverseBindingListener etPurchaseReceiptTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.title
            //         is purchaseInTempSetting.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPurchaseReceiptTitle);
            // localize variables for thread safety
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the top text field into topAd; its echo path is field 55, flag 0x800000 and the mask
     * 0x2800001.
     */
    private InverseBindingListener etPurchaseReceiptTopAdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of purchaseInTempSetting.topAd
            //         is purchaseInTempSetting.setTopAd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPurchaseReceiptTopAd);
            // localize variables for thread safety
            // purchaseInTempSetting
            PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
            // purchaseInTempSetting != null
            boolean purchaseInTempSettingJavaLangObjectNull = false;



            purchaseInTempSettingJavaLangObjectNull = (purchaseInTempSetting) != (null);
            if (purchaseInTempSettingJavaLangObjectNull) {




                purchaseInTempSetting.setTopAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Public entry point: mapBindings walks the inflated tree under root and fills a 39-slot
     * array, using view tags for the bound slots 0 to 24 and sViewsWithIds for slots 25 to 38.
     */
    public ActivityPurchaseInPrintTempSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and splits it: the superclass gets the button, the three EditTexts
     * and the unbound labels and dividers, while this class keeps the root and the 21 switches.
     */
    private ActivityPurchaseInPrintTempSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding watches, matching the single
        // registration slot 0 used by setPurchaseInTempSetting and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[38]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[23]
            , (android.view.View) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[34]
            );
        // Clears the tags that mapBindings used to find bound views, so that they do not remain as
        // stray view tags after mapping.
        this.etPurchaseReceiptBottomAd.setTag(null);
        this.etPurchaseReceiptTitle.setTag(null);
        this.etPurchaseReceiptTopAd.setTag(null);
        // Slot 0 is the layout root; its tag is cleared here and setRootTag below stores this
        // binding on the root instead.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each switch is cast from its slot, bindings[N] for switch N, and has its mapping tag
        // cleared; a mismatched view type in the layout would fail at this cast.
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Switch) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Switch) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Switch) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Switch) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Switch) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Switch) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Switch) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.Switch) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.Switch) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.Switch) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.Switch) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.Switch) bindings[21];
        this.mboundView21.setTag(null);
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
        // Stores this binding on the root view so that the library can later find it from the
        // view.
        setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it requests will touch all
        // of those views.
        invalidateAll();
    }

    /**
     * Marks the whole binding dirty by replacing the flags with bit 25 alone. Every property mask
     * in executeBindings includes bit 25, so this single bit is enough to re-read all 24
     * properties and also to attach the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any pending finer bits become redundant, since bit 25
                // already selects every update.
                mDirtyFlags = 0x2000000L;
        }
        // Schedules executeBindings instead of running it now; several invalidations before the
        // pass run in one rebind.
        requestRebind();
    }

    /**
     * Reports pending work when any flag bit is set; there are no included bindings here whose
     * state would also need checking.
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
     * Generic setter used by the library with variable ids; id 50 is the one this binding treats
     * as its setting model, and any other id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (50 == variableId) {
            // A variable of another type under id 50 fails at this cast with a ClassCastException.
            setPurchaseInTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the model. updateRegistration moves the property observer in slot 0 from the old
     * model to the new one before the field changes, so changes reported by the old model no
     * longer reach this binding.
     */
    @Override
    public void setPurchaseInTempSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting PurchaseInTempSetting) {
        updateRegistration(0, PurchaseInTempSetting);
        this.mPurchaseInTempSetting = PurchaseInTempSetting;
        synchronized(this) {
            // Bit 0 alone is enough to refresh every view because each property mask includes it;
            // with a null model all reads are skipped, so the 21 switches are unchecked and the 3
            // texts are set to null.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 50 changed, the same id
        // setVariable accepts.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * Called for changes reported by observed objects; localFieldId 0 is the only registration
     * slot, so every other slot returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePurchaseInTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model field id into a dirty bit. Returning true tells the base class to request a
     * rebind; an unknown field id returns false and the change is ignored.
     */
    private boolean onChangePurchaseInTempSetting(com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting PurchaseInTempSetting, int fieldId) {
        // Field 0 means every property may have changed, so it sets bit 0, which, like a new
        // model, re-reads all 24 properties.
        if (fieldId == 0) { // all properties
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) { // printBillState
            // The OR keeps bits from other pending changes; two changes before one pass, for
            // example 0x2 and 0x4, leave 0x6 and refresh switches 1 and 2 together.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) { // printAgency
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 47) { // printWhsName
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) { // printBillCode
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 38) { // printProductWhsName
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) { // printBarCode
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 41) { // printSerialNumber
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) { // printBillDate
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 19) { // printCompanyCode
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 20) { // printCompanyName
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 21) { // printCompanyPhone
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 18) { // printCompanyAddress
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 33) { // printPayDetail
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 45) { // printTotal
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 22) { // printDiscountTotal
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 23) { // printFinalTotal
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 34) { // printPayTotal
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 26) { // printHandler
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 27) { // printHandlerPhone
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 17) { // printComment
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 42) { // printTime
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 54) { // title
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 55) { // topAd
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 3) { // bottomAd
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Reads are kept apart from writes so each property is
     * fetched at most once per pass, and a view is written only when its own mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a change reported while the views are
        // being updated sets new bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String purchaseInTempSettingTopAd = null;
        boolean purchaseInTempSettingPrintBillState = false;
        boolean purchaseInTempSettingPrintCompanyName = false;
        boolean purchaseInTempSettingPrintCompanyPhone = false;
        boolean purchaseInTempSettingPrintTotal = false;
        boolean purchaseInTempSettingPrintDiscountTotal = false;
        boolean purchaseInTempSettingPrintFinalTotal = false;
        boolean purchaseInTempSettingPrintCompanyAddress = false;
        boolean purchaseInTempSettingPrintPayDetail = false;
        boolean purchaseInTempSettingPrintPayTotal = false;
        boolean purchaseInTempSettingPrintHandler = false;
        boolean purchaseInTempSettingPrintHandlerPhone = false;
        java.lang.String purchaseInTempSettingBottomAd = null;
        boolean purchaseInTempSettingPrintAgency = false;
        boolean purchaseInTempSettingPrintComment = false;
        java.lang.String purchaseInTempSettingTitle = null;
        // Read once into a local so that a setPurchaseInTempSetting call during this pass cannot
        // mix values from two models.
        com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
        boolean purchaseInTempSettingPrintTime = false;
        boolean purchaseInTempSettingPrintWhsName = false;
        boolean purchaseInTempSettingPrintBillCode = false;
        boolean purchaseInTempSettingPrintProductWhsName = false;
        boolean purchaseInTempSettingPrintBarCode = false;
        boolean purchaseInTempSettingPrintSerialNumber = false;
        boolean purchaseInTempSettingPrintBillDate = false;
        boolean purchaseInTempSettingPrintCompanyCode = false;

        // 0x3ffffff covers bits 0 to 25, every bit this class uses; with a zero snapshot no getter
        // is called.
        if ((dirtyFlags & 0x3ffffffL) != 0) {


            // each property is read only when its own flag, the variable or invalidate-all is dirty
            if ((dirtyFlags & 0x2010001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printFinalTotal
                    purchaseInTempSettingPrintFinalTotal = purchaseInTempSetting.getPrintFinalTotal();
            }
            // Example: only a printAgency change gives 0x4, and 0x4 & 0x2000005 is nonzero, so
            // this getter runs while the other 23 reads are skipped.
            if ((dirtyFlags & 0x2000005L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printAgency
                    purchaseInTempSettingPrintAgency = purchaseInTempSetting.getPrintAgency();
            }
            // topAd is a String, so with a null model or a skipped read it stays null and the
            // setText below receives null.
            if ((dirtyFlags & 0x2800001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.topAd
                    purchaseInTempSettingTopAd = purchaseInTempSetting.getTopAd();
            }
            if ((dirtyFlags & 0x2000011L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printBillCode
                    purchaseInTempSettingPrintBillCode = purchaseInTempSetting.getPrintBillCode();
            }
            if ((dirtyFlags & 0x2002001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printPayDetail
                    purchaseInTempSettingPrintPayDetail = purchaseInTempSetting.getPrintPayDetail();
            }
            if ((dirtyFlags & 0x2000201L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printCompanyCode
                    purchaseInTempSettingPrintCompanyCode = purchaseInTempSetting.getPrintCompanyCode();
            }
            if ((dirtyFlags & 0x2200001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printTime
                    purchaseInTempSettingPrintTime = purchaseInTempSetting.getPrintTime();
            }
            if ((dirtyFlags & 0x2004001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printTotal
                    purchaseInTempSettingPrintTotal = purchaseInTempSetting.getPrintTotal();
            }
            if ((dirtyFlags & 0x2080001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printHandlerPhone
                    purchaseInTempSettingPrintHandlerPhone = purchaseInTempSetting.getPrintHandlerPhone();
            }
            if ((dirtyFlags & 0x2040001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printHandler
                    purchaseInTempSettingPrintHandler = purchaseInTempSetting.getPrintHandler();
            }
            if ((dirtyFlags & 0x2020001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printPayTotal
                    purchaseInTempSettingPrintPayTotal = purchaseInTempSetting.getPrintPayTotal();
            }
            if ((dirtyFlags & 0x2008001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printDiscountTotal
                    purchaseInTempSettingPrintDiscountTotal = purchaseInTempSetting.getPrintDiscountTotal();
            }
            // bottomAd's mask 0x3000001 is bit 24 plus bits 0 and 25.
            if ((dirtyFlags & 0x3000001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.bottomAd
                    purchaseInTempSettingBottomAd = purchaseInTempSetting.getBottomAd();
            }
            if ((dirtyFlags & 0x2400001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.title
                    purchaseInTempSettingTitle = purchaseInTempSetting.getTitle();
            }
            if ((dirtyFlags & 0x2000041L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printBarCode
                    purchaseInTempSettingPrintBarCode = purchaseInTempSetting.getPrintBarCode();
            }
            if ((dirtyFlags & 0x2000081L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printSerialNumber
                    purchaseInTempSettingPrintSerialNumber = purchaseInTempSetting.getPrintSerialNumber();
            }
            if ((dirtyFlags & 0x2000009L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printWhsName
                    purchaseInTempSettingPrintWhsName = purchaseInTempSetting.getPrintWhsName();
            }
            if ((dirtyFlags & 0x2001001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printCompanyAddress
                    purchaseInTempSettingPrintCompanyAddress = purchaseInTempSetting.getPrintCompanyAddress();
            }
            if ((dirtyFlags & 0x2000401L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printCompanyName
                    purchaseInTempSettingPrintCompanyName = purchaseInTempSetting.getPrintCompanyName();
            }
            if ((dirtyFlags & 0x2000101L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printBillDate
                    purchaseInTempSettingPrintBillDate = purchaseInTempSetting.getPrintBillDate();
            }
            if ((dirtyFlags & 0x2000021L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printProductWhsName
                    purchaseInTempSettingPrintProductWhsName = purchaseInTempSetting.getPrintProductWhsName();
            }
            if ((dirtyFlags & 0x2000801L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printCompanyPhone
                    purchaseInTempSettingPrintCompanyPhone = purchaseInTempSetting.getPrintCompanyPhone();
            }
            // printBillState uses bit 1 and the mask 0x2000003, the lowest property bit.
            if ((dirtyFlags & 0x2000003L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printBillState
                    purchaseInTempSettingPrintBillState = purchaseInTempSetting.getPrintBillState();
            }
            if ((dirtyFlags & 0x2100001L) != 0 && purchaseInTempSetting != null) {
                    // read purchaseInTempSetting.printComment
                    purchaseInTempSettingPrintComment = purchaseInTempSetting.getPrintComment();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3000001L) != 0) {
            // TextViewBindingAdapter.setText compares against the current text before replacing
            // it, so writing back what the user just typed leaves the cursor and the watcher
            // undisturbed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPurchaseReceiptBottomAd, purchaseInTempSettingBottomAd);
        }
        // Listener wiring depends on bit 25 alone, which is set by the constructor and
        // invalidateAll but not by setPurchaseInTempSetting. Swapping the model keeps the existing
        // listeners, which read mPurchaseInTempSetting at change time.
        if ((dirtyFlags & 0x2000000L) != 0) {
            // The three null callbacks leave only the inverse listener on the watcher, so text
            // changes reach the model and nothing else.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPurchaseReceiptBottomAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPurchaseReceiptBottomAdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPurchaseReceiptTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPurchaseReceiptTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPurchaseReceiptTopAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPurchaseReceiptTopAdandroidTextAttrChanged);
            // The null OnCheckedChangeListener means the inverse listener is the only
            // checked-change handler this binding installs on the switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView10, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView10androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView11androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView12, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView12androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView13, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView13androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView14, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView14androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView15, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView15androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView16, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView16androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView17, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView17androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView18, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView18androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView19, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView19androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView20, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView20androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView21, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView21androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView9, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView9androidCheckedAttrChanged);
        }
        // As with every view below, the guard matches the read mask above, so a value is written
        // only in the pass where it was read.
        if ((dirtyFlags & 0x2400001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPurchaseReceiptTitle, purchaseInTempSettingTitle);
        }
        if ((dirtyFlags & 0x2800001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPurchaseReceiptTopAd, purchaseInTempSettingTopAd);
        }
        if ((dirtyFlags & 0x2000003L) != 0) {
            // CompoundButtonBindingAdapter.setChecked does nothing when the switch already shows
            // the value, so a round trip from the inverse listener does not fire the listener
            // again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, purchaseInTempSettingPrintBillState);
        }
        if ((dirtyFlags & 0x2000401L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, purchaseInTempSettingPrintCompanyName);
        }
        if ((dirtyFlags & 0x2000801L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, purchaseInTempSettingPrintCompanyPhone);
        }
        if ((dirtyFlags & 0x2001001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, purchaseInTempSettingPrintCompanyAddress);
        }
        if ((dirtyFlags & 0x2002001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView13, purchaseInTempSettingPrintPayDetail);
        }
        if ((dirtyFlags & 0x2004001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView14, purchaseInTempSettingPrintTotal);
        }
        if ((dirtyFlags & 0x2008001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView15, purchaseInTempSettingPrintDiscountTotal);
        }
        if ((dirtyFlags & 0x2010001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView16, purchaseInTempSettingPrintFinalTotal);
        }
        if ((dirtyFlags & 0x2020001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView17, purchaseInTempSettingPrintPayTotal);
        }
        if ((dirtyFlags & 0x2040001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView18, purchaseInTempSettingPrintHandler);
        }
        if ((dirtyFlags & 0x2080001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView19, purchaseInTempSettingPrintHandlerPhone);
        }
        // Switch 2 follows printAgency through bit 2; the views are written in their own order,
        // which does not depend on the order of the reads above.
        if ((dirtyFlags & 0x2000005L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, purchaseInTempSettingPrintAgency);
        }
        if ((dirtyFlags & 0x2100001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView20, purchaseInTempSettingPrintComment);
        }
        if ((dirtyFlags & 0x2200001L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView21, purchaseInTempSettingPrintTime);
        }
        if ((dirtyFlags & 0x2000009L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, purchaseInTempSettingPrintWhsName);
        }
        if ((dirtyFlags & 0x2000011L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, purchaseInTempSettingPrintBillCode);
        }
        if ((dirtyFlags & 0x2000021L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, purchaseInTempSettingPrintProductWhsName);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, purchaseInTempSettingPrintBarCode);
        }
        if ((dirtyFlags & 0x2000081L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, purchaseInTempSettingPrintSerialNumber);
        }
        if ((dirtyFlags & 0x2000101L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, purchaseInTempSettingPrintBillDate);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {
            // Last write of the pass; any bits set while it ran stay in mDirtyFlags for the next
            // scheduled pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, purchaseInTempSettingPrintCompanyCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purchaseInTempSetting
        flag 1 (0x2L): purchaseInTempSetting.printBillState
        flag 2 (0x4L): purchaseInTempSetting.printAgency
        flag 3 (0x8L): purchaseInTempSetting.printWhsName
        flag 4 (0x10L): purchaseInTempSetting.printBillCode
        flag 5 (0x20L): purchaseInTempSetting.printProductWhsName
        flag 6 (0x40L): purchaseInTempSetting.printBarCode
        flag 7 (0x80L): purchaseInTempSetting.printSerialNumber
        flag 8 (0x100L): purchaseInTempSetting.printBillDate
        flag 9 (0x200L): purchaseInTempSetting.printCompanyCode
        flag 10 (0x400L): purchaseInTempSetting.printCompanyName
        flag 11 (0x800L): purchaseInTempSetting.printCompanyPhone
        flag 12 (0x1000L): purchaseInTempSetting.printCompanyAddress
        flag 13 (0x2000L): purchaseInTempSetting.printPayDetail
        flag 14 (0x4000L): purchaseInTempSetting.printTotal
        flag 15 (0x8000L): purchaseInTempSetting.printDiscountTotal
        flag 16 (0x10000L): purchaseInTempSetting.printFinalTotal
        flag 17 (0x20000L): purchaseInTempSetting.printPayTotal
        flag 18 (0x40000L): purchaseInTempSetting.printHandler
        flag 19 (0x80000L): purchaseInTempSetting.printHandlerPhone
        flag 20 (0x100000L): purchaseInTempSetting.printComment
        flag 21 (0x200000L): purchaseInTempSetting.printTime
        flag 22 (0x400000L): purchaseInTempSetting.title
        flag 23 (0x800000L): purchaseInTempSetting.topAd
        flag 24 (0x1000000L): purchaseInTempSetting.bottomAd
        flag 25 (0x2000000L): null
    flag mapping end*/
}
