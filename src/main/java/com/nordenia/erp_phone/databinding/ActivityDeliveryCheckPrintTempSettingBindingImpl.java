/*
 * Keeps a print-template settings screen and one DeliveryCheckTempSetting object in step in both
 * directions: fifteen switches mirror boolean print options, and three text fields mirror the
 * title, top-ad and bottom-ad strings. Binding an object through setDeliveryCheckSetting or
 * setVariable registers it for change events and marks every view stale. onFieldChange then turns
 * each property event into one dirty bit, and executeBindings, run after requestRebind, copies
 * only the flagged values into the views. In the other direction, the InverseBindingListener
 * fields read a view's checked state or text and call the matching setter; they are attached
 * whenever invalidateAll has run, which includes construction. mDirtyFlags is the shared state and
 * is always read and written under the instance lock.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

public class ActivityDeliveryCheckPrintTempSettingBindingImpl extends ActivityDeliveryCheckPrintTempSettingBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 19 to 48 hold views found by resource id; slots 0 to 18 hold the root, the fifteen
     * switches and the three text fields, which the constructor reads and tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a resource id with its fixed slot in the 49-entry bindings array, so a
        // slot number must not be reused or the constructor's casts would hit the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView49, 19);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView51, 20);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view19, 21);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView53, 22);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView58, 23);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view3, 24);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view20, 25);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView56, 26);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView57, 27);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView62, 28);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view55, 29);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view5, 30);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view21, 31);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.tvOtherIncomeTotal, 32);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view6, 33);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.tvPrintTempTitlePayWay, 34);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView60, 35);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView63, 36);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view57, 37);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view8, 38);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView64, 39);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view15, 40);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView73, 41);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView67, 42);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView69, 43);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view9, 44);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView65, 45);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.view10, 46);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.textView66, 47);
        // btCheck takes the last slot, 48, which is why mapBindings is asked for 49 slots and the
        // superclass receives bindings[48] as its Button.
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.btCheck, 48);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The twelve mboundView switches below are held only by this class; switch1, switch3 and
     * switch4 belong to the superclass, and all fifteen are wired the same way, one boolean each.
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
    private final android.widget.Switch mboundView3;
    @NonNull
    private final android.widget.Switch mboundView5;
    @NonNull
    private final android.widget.Switch mboundView6;
    @NonNull
    private final android.widget.Switch mboundView8;
    @NonNull
    private final android.widget.Switch mboundView9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etOtherIncomeReceiptBottomAdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit of the bottom-ad field and writes the text back as bottomAd.
            // The local copy of mDeliveryCheckSetting keeps the null check and the setter call on
            // the same object, and with no setting bound the edit stays only in the view.
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOtherIncomeReceiptBottomAd);
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setBottomAd(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener etOtherIncomeReceiptTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back for the title field, into title; if the setter raises the title
            // property, bit 0x10000 sends the same text back, which setText leaves alone because
            // it is unchanged.
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOtherIncomeReceiptTitle);
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setTitle(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener etOtherIncomeReceiptTopAdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Top-ad field to topAd; an echo returns through bit 0x20000 and mask 0xa0001.
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOtherIncomeReceiptTopAd);
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setTopAd(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch's state after the user toggles it and stores it as printBillState;
            // that property maps back to bit 0x2, so a notifying setter only triggers a setChecked
            // with the value the switch already has.
            boolean checked = mboundView1.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintBillState(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView10androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView10 feeds printTotal, whose change event (field 45) sets bit 0x400.
            boolean checked = mboundView10.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintTotal(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView11androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView11 feeds printQty, echoed through field 39 and bit 0x800.
            boolean checked = mboundView11.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintQty(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView12androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView12 feeds printHandler, echoed through field 26 and bit 0x1000.
            boolean checked = mboundView12.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintHandler(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView13androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView13 feeds printHandlerPhone, echoed through field 27 and bit 0x2000.
            boolean checked = mboundView13.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintHandlerPhone(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView14androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView14 feeds printComment, echoed through field 17 and bit 0x4000.
            boolean checked = mboundView14.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintComment(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView15androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView15 feeds printTime, echoed through field 42 and bit 0x8000.
            boolean checked = mboundView15.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintTime(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView3 feeds printToWhsName, echoed through field 44 and bit 0x8.
            boolean checked = mboundView3.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintToWhsName(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView5 feeds printFromWhsName, echoed through field 25 and bit 0x20.
            boolean checked = mboundView5.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintFromWhsName(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView6 feeds printBillCode, echoed through field 14 and bit 0x40.
            boolean checked = mboundView6.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintBillCode(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView8androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView8 feeds printSerialNumber, echoed through field 41 and bit 0x100.
            boolean checked = mboundView8.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintSerialNumber(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView9androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView9 feeds printBarCode, echoed through field 13 and bit 0x200.
            boolean checked = mboundView9.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintBarCode(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener switch1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // switch1, a superclass field, feeds printBillDate, echoed through field 15 and bit
            // 0x80.
            boolean checked = switch1.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintBillDate(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener switch3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // switch3 feeds printToAgency, echoed through field 43 and bit 0x4.
            boolean checked = switch3.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintToAgency(checked);
            }
        }
    };
    private androidx.databinding.InverseBindingListener switch4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // switch4 feeds printFromAgency, echoed through field 24 and bit 0x10.
            boolean checked = switch4.isChecked();
            DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
            if (deliveryCheckSetting != null) {
                deliveryCheckSetting.setPrintFromAgency(checked);
            }
        }
    };

    /**
     * Resolves the inflated root into a 49-slot array, using the static id table for slots 19 to
     * 48, then hands the array to the private constructor.
     */
    public ActivityDeliveryCheckPrintTempSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ActivityDeliveryCheckPrintTempSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; it matches the single local id 0 used by
        // updateRegistration and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[48]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.Switch) bindings[7]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[44]
            );
        // Clearing the tags on bound views removes the markers mapBindings used to locate them
        // once they have been assigned to fields.
        this.etOtherIncomeReceiptBottomAd.setTag(null);
        this.etOtherIncomeReceiptTitle.setTag(null);
        this.etOtherIncomeReceiptTopAd.setTag(null);
        // Slot 0 is the root LinearLayout; slots 1 to 15 are switches, cast without checks, so the
        // layout must keep those view types at those slots.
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
        this.mboundView13 = (android.widget.Switch) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Switch) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Switch) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.Switch) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.Switch) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Switch) bindings[9];
        this.mboundView9.setTag(null);
        this.switch1.setTag(null);
        this.switch3.setTag(null);
        this.switch4.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets bit 0x80000 so the first executeBindings pass both fills every view and attaches
        // the write-back listeners; before this, the field initializer's all-ones value keeps the
        // binding pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x80000 appears in every mask in executeBindings,
                // so one pass refreshes all eighteen bound views and reattaches all listeners,
                // making any other pending bits redundant.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is still set, for example after
        // setDeliveryCheckSetting has set 0x1 and before executeBindings has cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 5 is accepted; any other id returns false so the caller learns the
        // variable is unknown, and a non-DeliveryCheckTempSetting object under id 5 fails the
        // cast.
        boolean variableSet = true;
        // 5 is the binding id of deliveryCheckSetting
        if (5 == variableId) {
            setDeliveryCheckSetting((DeliveryCheckTempSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeliveryCheckSetting(@Nullable DeliveryCheckTempSetting DeliveryCheckSetting) {
        // Registers the object under local id 0, the only id onFieldChange handles, so its
        // property events reach this binding; a new object replaces the previous registration, and
        // null leaves nothing registered.
        updateRegistration(0, DeliveryCheckSetting);
        this.mDeliveryCheckSetting = DeliveryCheckSetting;
        synchronized(this) {
            // Bit 0x1 is part of every value mask, so a new object refreshes every switch and text
            // field, but listeners are not reattached because that needs bit 0x80000.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that variable 5 changed.
        notifyPropertyChanged(5);
        // Only schedules executeBindings; the views keep their old values until it runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the setting registered in setDeliveryCheckSetting; any other id is ignored
        // and returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeDeliveryCheckSetting((DeliveryCheckTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id from the setting to its own dirty bit, from 0x2 up to 0x40000; an
     * unknown property id returns false and changes nothing. For example, a printTime event (field
     * 42) sets 0x8000, and in executeBindings only mask 0x88001 matches, so only printTime is read
     * and only mboundView15 is updated.
     */
    private boolean onChangeDeliveryCheckSetting(DeliveryCheckTempSetting DeliveryCheckSetting, int fieldId) {
        // Field 0 means every property changed, so it sets the same bit as binding a new object.
        if (fieldId == 0) { // all properties
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) { // printBillState
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 43) { // printToAgency
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 44) { // printToWhsName
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) { // printFromAgency
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 25) { // printFromWhsName
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) { // printBillCode
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) { // printBillDate
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 41) { // printSerialNumber
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 13) { // printBarCode
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 45) { // printTotal
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 39) { // printQty
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 26) { // printHandler
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 27) { // printHandlerPhone
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 17) { // printComment
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 42) { // printTime
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 54) { // title
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 55) { // topAd
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 3) { // bottomAd
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock so that a change arriving while the
        // views are written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the setting is null: every switch ends unchecked and every
        // text field receives null text.
        java.lang.String deliveryCheckSettingBottomAd = null;
        java.lang.String deliveryCheckSettingTitle = null;
        boolean deliveryCheckSettingPrintHandler = false;
        boolean deliveryCheckSettingPrintHandlerPhone = false;
        boolean deliveryCheckSettingPrintToWhsName = false;
        boolean deliveryCheckSettingPrintQty = false;
        boolean deliveryCheckSettingPrintComment = false;
        boolean deliveryCheckSettingPrintFromWhsName = false;
        boolean deliveryCheckSettingPrintSerialNumber = false;
        boolean deliveryCheckSettingPrintToAgency = false;
        boolean deliveryCheckSettingPrintFromAgency = false;
        boolean deliveryCheckSettingPrintTotal = false;
        boolean deliveryCheckSettingPrintTime = false;
        boolean deliveryCheckSettingPrintBillCode = false;
        boolean deliveryCheckSettingPrintBillDate = false;
        java.lang.String deliveryCheckSettingTopAd = null;
        boolean deliveryCheckSettingPrintBarCode = false;
        DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
        boolean deliveryCheckSettingPrintBillState = false;

        // 0xfffff covers bits 0 to 19, every bit this class sets, so the reads are skipped only
        // when nothing is pending.
        if ((dirtyFlags & 0xfffffL) != 0) {

                // Each read mask is the property's own bit plus 0x1 (new object or all properties)
                // plus 0x80000 (full refresh); here 0x40000 + 0x1 + 0x80000 = 0xc0001.
                if ((dirtyFlags & 0xc0001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.bottomAd
                    deliveryCheckSettingBottomAd = deliveryCheckSetting.getBottomAd();
                }
                if ((dirtyFlags & 0x90001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.title
                    deliveryCheckSettingTitle = deliveryCheckSetting.getTitle();
                }
                if ((dirtyFlags & 0x81001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printHandler
                    deliveryCheckSettingPrintHandler = deliveryCheckSetting.getPrintHandler();
                }
                if ((dirtyFlags & 0x82001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printHandlerPhone
                    deliveryCheckSettingPrintHandlerPhone = deliveryCheckSetting.getPrintHandlerPhone();
                }
                // 0x80009 is 0x80000 + 0x8 + 0x1, so a change to printToWhsName alone reads only
                // this getter among the switch values.
                if ((dirtyFlags & 0x80009L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printToWhsName
                    deliveryCheckSettingPrintToWhsName = deliveryCheckSetting.getPrintToWhsName();
                }
                if ((dirtyFlags & 0x80801L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printQty
                    deliveryCheckSettingPrintQty = deliveryCheckSetting.getPrintQty();
                }
                if ((dirtyFlags & 0x84001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printComment
                    deliveryCheckSettingPrintComment = deliveryCheckSetting.getPrintComment();
                }
                if ((dirtyFlags & 0x80021L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printFromWhsName
                    deliveryCheckSettingPrintFromWhsName = deliveryCheckSetting.getPrintFromWhsName();
                }
                if ((dirtyFlags & 0x80101L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printSerialNumber
                    deliveryCheckSettingPrintSerialNumber = deliveryCheckSetting.getPrintSerialNumber();
                }
                // printToAgency uses bit 0x4, giving mask 0x80005.
                if ((dirtyFlags & 0x80005L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printToAgency
                    deliveryCheckSettingPrintToAgency = deliveryCheckSetting.getPrintToAgency();
                }
                if ((dirtyFlags & 0x80011L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printFromAgency
                    deliveryCheckSettingPrintFromAgency = deliveryCheckSetting.getPrintFromAgency();
                }
                if ((dirtyFlags & 0x80401L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printTotal
                    deliveryCheckSettingPrintTotal = deliveryCheckSetting.getPrintTotal();
                }
                if ((dirtyFlags & 0x88001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printTime
                    deliveryCheckSettingPrintTime = deliveryCheckSetting.getPrintTime();
                }
                if ((dirtyFlags & 0x80041L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printBillCode
                    deliveryCheckSettingPrintBillCode = deliveryCheckSetting.getPrintBillCode();
                }
                if ((dirtyFlags & 0x80081L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printBillDate
                    deliveryCheckSettingPrintBillDate = deliveryCheckSetting.getPrintBillDate();
                }
                if ((dirtyFlags & 0xa0001L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.topAd
                    deliveryCheckSettingTopAd = deliveryCheckSetting.getTopAd();
                }
                if ((dirtyFlags & 0x80201L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printBarCode
                    deliveryCheckSettingPrintBarCode = deliveryCheckSetting.getPrintBarCode();
                }
                // printBillState uses bit 0x2, giving 0x80003; the same mask guards the matching
                // setChecked below, so a value is never written without first being read in the
                // same pass.
                if ((dirtyFlags & 0x80003L) != 0 && deliveryCheckSetting != null) {
                    // read deliveryCheckSetting.printBillState
                    deliveryCheckSettingPrintBillState = deliveryCheckSetting.getPrintBillState();
                }
        }
        // The same mask as the read, so the view is written exactly when the local was refreshed;
        // setText skips text equal to what the field already shows, which keeps the text watcher
        // from feeding the value back in a loop.
        if ((dirtyFlags & 0xc0001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherIncomeReceiptBottomAd, deliveryCheckSettingBottomAd);
        }
        // Listeners are attached only on a full refresh, after invalidateAll; binding a different
        // setting leaves them in place, and they always read mDeliveryCheckSetting when they fire,
        // so they follow the current object.
        if ((dirtyFlags & 0x80000L) != 0) {

            // Only the after-change slot is used, carrying the inverse listener; the before and
            // on-change callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherIncomeReceiptBottomAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherIncomeReceiptBottomAdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherIncomeReceiptTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherIncomeReceiptTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherIncomeReceiptTopAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherIncomeReceiptTopAdandroidTextAttrChanged);
            // No user OnCheckedChangeListener is supplied; the inverse listener is the only one
            // notified when a switch is toggled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView10, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView10androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView11androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView12, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView12androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView13, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView13androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView14, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView14androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView15, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView15androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView9, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView9androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch1, (android.widget.CompoundButton.OnCheckedChangeListener)null, switch1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch3, (android.widget.CompoundButton.OnCheckedChangeListener)null, switch3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch4, (android.widget.CompoundButton.OnCheckedChangeListener)null, switch4androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x90001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherIncomeReceiptTitle, deliveryCheckSettingTitle);
        }
        if ((dirtyFlags & 0xa0001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherIncomeReceiptTopAd, deliveryCheckSettingTopAd);
        }
        // setChecked changes the switch only when the state differs, so a toggle echoed back
        // through printBillState does not fire the listener again.
        if ((dirtyFlags & 0x80003L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, deliveryCheckSettingPrintBillState);
        }
        // printTotal to mboundView10 via bit 0x400.
        if ((dirtyFlags & 0x80401L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, deliveryCheckSettingPrintTotal);
        }
        if ((dirtyFlags & 0x80801L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, deliveryCheckSettingPrintQty);
        }
        // printHandler to mboundView12 via bit 0x1000.
        if ((dirtyFlags & 0x81001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, deliveryCheckSettingPrintHandler);
        }
        if ((dirtyFlags & 0x82001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView13, deliveryCheckSettingPrintHandlerPhone);
        }
        if ((dirtyFlags & 0x84001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView14, deliveryCheckSettingPrintComment);
        }
        if ((dirtyFlags & 0x88001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView15, deliveryCheckSettingPrintTime);
        }
        // printToWhsName to mboundView3 via bit 0x8.
        if ((dirtyFlags & 0x80009L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, deliveryCheckSettingPrintToWhsName);
        }
        if ((dirtyFlags & 0x80021L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, deliveryCheckSettingPrintFromWhsName);
        }
        if ((dirtyFlags & 0x80041L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, deliveryCheckSettingPrintBillCode);
        }
        if ((dirtyFlags & 0x80101L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, deliveryCheckSettingPrintSerialNumber);
        }
        if ((dirtyFlags & 0x80201L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, deliveryCheckSettingPrintBarCode);
        }
        // printBillDate goes to the superclass switch1 via bit 0x80, mask 0x80081.
        if ((dirtyFlags & 0x80081L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, deliveryCheckSettingPrintBillDate);
        }
        // printToAgency to switch3 via bit 0x4.
        if ((dirtyFlags & 0x80005L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch3, deliveryCheckSettingPrintToAgency);
        }
        // printFromAgency to switch4 via bit 0x10; this is the last of the eighteen view writes,
        // and each one is guarded by its own mask, independent of the others.
        if ((dirtyFlags & 0x80011L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch4, deliveryCheckSettingPrintFromAgency);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
