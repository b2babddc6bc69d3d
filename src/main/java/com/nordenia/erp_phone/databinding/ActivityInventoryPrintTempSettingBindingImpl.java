/*
 * Keeps an InventoryTempSetting object and a settings screen of three text fields and ten switches
 * in step, in both directions. Model to view: setInventoryBillSetting, or a change notification
 * from the bound object, sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits, reads only the properties whose bits are set, and pushes them into
 * the widgets. View to model: the inverse listeners are installed once, on the first binding pass.
 * They read a widget and call the matching setter whenever a model is present. mDirtyFlags is the
 * shared state between the two directions and is only touched inside synchronized(this).
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting;

/**
 * Holds the one bound variable, mInventoryBillSetting, inherited from the base binding class.
 * Views with no binding expression are only handed to the base class for direct access, while the
 * fourteen slots 0 to 13 carry bound views or the root.
 */
public class ActivityInventoryPrintTempSettingBindingImpl extends ActivityInventoryPrintTempSettingBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array for views that have an id but no binding
     * expression; mapBindings uses it to place those views at slots 14 to 37.
     */
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Example: the view with id R.id.textView19 lands in slot 14, and the constructor passes
        // bindings[14] to the base class as the first TextView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView19, 14);
        // Some keys are written as plain integers rather than R.id names; they are matched against
        // view ids during mapping exactly like the named ones.
        sViewsWithIds.put(2131298441, 15);
        sViewsWithIds.put(R.id.textView58, 16);
        sViewsWithIds.put(R.id.view3, 17);
        sViewsWithIds.put(2131298434, 18);
        sViewsWithIds.put(R.id.textView50, 19);
        sViewsWithIds.put(R.id.view19, 20);
        sViewsWithIds.put(R.id.textView56, 21);
        sViewsWithIds.put(2131298447, 22);
        sViewsWithIds.put(R.id.textView62, 23);
        sViewsWithIds.put(2131298453, 24);
        sViewsWithIds.put(R.id.textView63, 25);
        sViewsWithIds.put(R.id.view47, 26);
        sViewsWithIds.put(R.id.view8, 27);
        sViewsWithIds.put(R.id.textView64, 28);
        sViewsWithIds.put(R.id.view15, 29);
        sViewsWithIds.put(R.id.textView73, 30);
        sViewsWithIds.put(2131298436, 31);
        sViewsWithIds.put(R.id.textView69, 32);
        sViewsWithIds.put(R.id.view9, 33);
        sViewsWithIds.put(R.id.textView65, 34);
        sViewsWithIds.put(R.id.view10, 35);
        sViewsWithIds.put(R.id.textView66, 36);
        // Slot 37 is the highest index used, which is why the public constructor asks mapBindings
        // for 38 slots (0 through 37).
        sViewsWithIds.put(2131296365, 37);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This switch has no field in the base class, so it is kept here; its checked state is tied
     * two ways to printWareHouse.
     */
    @NonNull
    private final android.widget.Switch mboundView4;
    // listeners
    private InverseBindingListener etInventoryReceiptBottomAdandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the edited text back into the model. mInventoryBillSetting is read once into a
        // local, so the null test and the setter call see the same object even if the variable is
        // replaced meanwhile.
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.bottomAd
            //         is inventoryBillSetting.setBottomAd((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInventoryReceiptBottomAd);
            // localize variables for thread safety
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;


            // With no model set, the edit is dropped rather than stored anywhere, so text typed
            // before setInventoryBillSetting is never written back.
            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                // If the model notifies field 3 from this setter, bit 0x2000 is set and the text
                // is pushed back. TextViewBindingAdapter.setText skips text equal to what is
                // shown, which stops an endless edit/update loop.
                inventoryBillSetting.setBottomAd(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Listener installed on the title field during the initial pass; it feeds setTitle, and a
     * notification for field 54 would come back as bit 0x800.
     */
    private InverseBindingListener etInventoryReceiptTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.title
            //         is inventoryBillSetting.setTitle((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInventoryReceiptTitle);
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            // Same null guard as the other listeners: no model means the typed title is ignored.
            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setTitle(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Listener for the top advertisement text field; the round trip back to the view goes through
     * field 55 and bit 0x1000.
     */
    private InverseBindingListener etInventoryReceiptTopAdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.topAd
            //         is inventoryBillSetting.setTopAd((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInventoryReceiptTopAd);
            // localize variables for thread safety
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setTopAd(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Fires when the switch held in mboundView4 is toggled; isChecked gives the new state, which
     * is stored through setPrintWareHouse (field 46, bit 0x10 on the way back).
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printWareHouse
            //         is inventoryBillSetting.setPrintWareHouse((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView4.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            // CompoundButtonBindingAdapter.setChecked only changes the switch when the state
            // differs, so a notification caused by this write does not toggle it again.
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintWareHouse(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Writes switch2's checked state into printProductBarCode; a notification for field 36 sets
     * bit 0x8, which only the switch2 mask 0x4009 reacts to.
     */
    private InverseBindingListener switch2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printProductBarCode
            //         is inventoryBillSetting.setPrintProductBarCode((boolean) callbackArg_0)
            boolean callbackArg_0 = switch2.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintProductBarCode(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Agency switch listener; its return path is field 12, which sets bit 0x4.
     */
    private InverseBindingListener switchInventoryReceiptAgencyandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printAgency
            //         is inventoryBillSetting.setPrintAgency((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptAgency.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintAgency(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Bill code switch listener; its return path is field 14, which sets bit 0x20.
     */
    private InverseBindingListener switchInventoryReceiptBillCodeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printBillCode
            //         is inventoryBillSetting.setPrintBillCode((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptBillCode.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintBillCode(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Bill date switch listener; its return path is field 15, which sets bit 0x40.
     */
    private InverseBindingListener switchInventoryReceiptBillDateandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printBillDate
            //         is inventoryBillSetting.setPrintBillDate((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptBillDate.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintBillDate(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Bill state switch listener; its return path is field 16, which sets bit 0x2.
     */
    private InverseBindingListener switchInventoryReceiptBillStateandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printBillState
            //         is inventoryBillSetting.setPrintBillState((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptBillState.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintBillState(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Comment switch listener; its return path is field 17, which sets bit 0x200.
     */
    private InverseBindingListener switchInventoryReceiptCommentandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printComment
            //         is inventoryBillSetting.setPrintComment((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptComment.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintComment(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Handler switch listener; its return path is field 26, which sets bit 0x80.
     */
    private InverseBindingListener switchInventoryReceiptHandlerandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printHandler
            //         is inventoryBillSetting.setPrintHandler((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptHandler.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintHandler(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Handler phone switch listener; its return path is field 27, which sets bit 0x100.
     */
    private InverseBindingListener switchInventoryReceiptHandlerPhoneandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printHandlerPhone
            //         is inventoryBillSetting.setPrintHandlerPhone((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptHandlerPhone.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintHandlerPhone(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Print time switch listener; its return path is field 42, which sets bit 0x400. This is the
     * last of the thirteen inverse listeners, one per bound widget.
     */
    private InverseBindingListener switchInventoryReceiptPrintTimeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inventoryBillSetting.printTime
            //         is inventoryBillSetting.setPrintTime((boolean) callbackArg_0)
            boolean callbackArg_0 = switchInventoryReceiptPrintTime.isChecked();
            // localize variables for thread safety
            // inventoryBillSetting != null
            boolean inventoryBillSettingJavaLangObjectNull = false;
            // inventoryBillSetting
            InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;


            inventoryBillSettingJavaLangObjectNull = (inventoryBillSetting) != (null);
            if (inventoryBillSettingJavaLangObjectNull) {


                inventoryBillSetting.setPrintTime(((boolean) callbackArg_0));
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 38-slot array, placing tagged bound
     * views by their tags and id-only views through sViewsWithIds.
     */
    public ActivityInventoryPrintTempSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private ActivityInventoryPrintTempSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field: the model, registered as
        // local field 0. The remaining arguments hand over views by slot. For example,
        // bindings[37] becomes the Button and bindings[13], [11] and [12] become the three
        // EditTexts.
        super(bindingComponent, root, 1,
                (Button) bindings[37], (EditText) bindings[13], (EditText) bindings[11], (EditText) bindings[12],
                (Switch) bindings[3], (Switch) bindings[2], (Switch) bindings[5], (Switch) bindings[6],
                (Switch) bindings[1], (Switch) bindings[9], (Switch) bindings[7], (Switch) bindings[8],
                (Switch) bindings[10], (TextView) bindings[14], (TextView) bindings[19], (TextView) bindings[21],
                (TextView) bindings[16], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[28],
                (TextView) bindings[34], (TextView) bindings[36], (TextView) bindings[32], (TextView) bindings[30],
                (View) bindings[35], (View) bindings[18], (View) bindings[31], (View) bindings[29],
                (View) bindings[20], (View) bindings[15], (View) bindings[17], (View) bindings[22],
                (View) bindings[26], (View) bindings[24], (View) bindings[27], (View) bindings[33]
        );
        // Clears the binding tags the layout put on bound views, so those tags stay free for
        // normal use once mapping is done.
        this.etInventoryReceiptBottomAd.setTag(null);
        this.etInventoryReceiptTitle.setTag(null);
        this.etInventoryReceiptTopAd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.Switch) bindings[4];
        this.mboundView4.setTag(null);
        this.switch2.setTag(null);
        this.switchInventoryReceiptAgency.setTag(null);
        this.switchInventoryReceiptBillCode.setTag(null);
        this.switchInventoryReceiptBillDate.setTag(null);
        this.switchInventoryReceiptBillState.setTag(null);
        this.switchInventoryReceiptComment.setTag(null);
        this.switchInventoryReceiptHandler.setTag(null);
        this.switchInventoryReceiptHandlerPhone.setTag(null);
        this.switchInventoryReceiptPrintTime.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Must come last, after every view field is assigned, because it schedules the first
        // executeBindings that touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of flag 14 is enough, because every read mask and every
                // view-update mask in executeBindings includes 0x4000. Example: 0x4401 & 0x4000 is
                // nonzero, so print time is read and applied.
                mDirtyFlags = 0x4000L;
        }
        // The rebind is requested outside the lock; executeBindings takes the lock itself when it
        // snapshots the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one caused only by a single property change, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports whether the id belongs to this layout; for any other id it returns false and
        // changes nothing.
        boolean variableSet = true;
        // 8: inventoryBillSetting
        if (8 == variableId) {
            // The cast throws ClassCastException if a non-InventoryTempSetting object is passed
            // for this id; null is accepted.
            setInventoryBillSetting((InventoryTempSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInventoryBillSetting(@Nullable InventoryTempSetting InventoryBillSetting) {
        // Moves the change listener from the old model to the new one as local field 0, so the new
        // object's notifications reach onFieldChange. Passing null just unregisters.
        updateRegistration(0, InventoryBillSetting);
        this.mInventoryBillSetting = InventoryBillSetting;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new or null model refreshes all thirteen
            // widgets. With null, switches get false and text fields get null.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that variable 8 changed; the widgets are
        // refreshed separately by the rebind below.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object here; any other id reports no change, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeInventoryBillSetting((InventoryTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the model's notification into one dirty bit; returning true makes
     * the base class schedule a rebind. Example: fieldId 16 sets 0x2, and since only mask 0x4003
     * contains 0x2, only printBillState is reread and only its switch is updated.
     */
    private boolean onChangeInventoryBillSetting(InventoryTempSetting InventoryBillSetting, int fieldId) {
        // the whole object
        if (fieldId == 0) {
            // fieldId 0 means the whole object changed, so bit 0x1 is set and every property is
            // reread, the same as assigning a new model.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // printBillState
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // printAgency
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // printProductBarCode
        else if (fieldId == 36) {
            // printProductBarCode drives switch2, whose read and write masks both test 0x8.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // printWareHouse
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // printBillCode
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // printBillDate
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // printHandler
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // printHandlerPhone
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // printComment
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // printTime
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // title
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // topAd
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // bottomAd
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // Property ids not listed here, such as ones this layout never displays, set no bit and
        // cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the widgets receive when the model is null: null text and
        // unchecked switches.
        java.lang.String inventoryBillSettingTitle = null;
        boolean inventoryBillSettingPrintWareHouse = false;
        boolean inventoryBillSettingPrintProductBarCode = false;
        boolean inventoryBillSettingPrintAgency = false;
        boolean inventoryBillSettingPrintBillDate = false;
        boolean inventoryBillSettingPrintTime = false;
        boolean inventoryBillSettingPrintHandler = false;
        boolean inventoryBillSettingPrintHandlerPhone = false;
        boolean inventoryBillSettingPrintComment = false;
        InventoryTempSetting inventoryBillSetting = mInventoryBillSetting;
        java.lang.String inventoryBillSettingBottomAd = null;
        boolean inventoryBillSettingPrintBillCode = false;
        boolean inventoryBillSettingPrintBillState = false;
        java.lang.String inventoryBillSettingTopAd = null;

        // 0x7fff covers all fifteen flags (bits 0 to 14); the reads below are skipped only when
        // nothing is dirty.
        if ((dirtyFlags & 0x7fffL) != 0) {

                // Each read mask is the property bit plus 0x1 (new model) plus 0x4000 (initial
                // pass). Example: 0x4401 = 0x4000 | 0x400 | 0x1 for printTime.
                if ((dirtyFlags & 0x4401L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printTime
                    inventoryBillSettingPrintTime = inventoryBillSetting.getPrintTime();
                }
                if ((dirtyFlags & 0x4101L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printHandlerPhone
                    inventoryBillSettingPrintHandlerPhone = inventoryBillSetting.getPrintHandlerPhone();
                }
                if ((dirtyFlags & 0x4081L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printHandler
                    inventoryBillSettingPrintHandler = inventoryBillSetting.getPrintHandler();
                }
                // bottomAd uses 0x6001, which is 0x4000 | 0x2000 | 0x1.
                if ((dirtyFlags & 0x6001L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.bottomAd
                    inventoryBillSettingBottomAd = inventoryBillSetting.getBottomAd();
                }
                if ((dirtyFlags & 0x4041L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printBillDate
                    inventoryBillSettingPrintBillDate = inventoryBillSetting.getPrintBillDate();
                }
                // printBillState uses bit 0x2, giving mask 0x4003.
                if ((dirtyFlags & 0x4003L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printBillState
                    inventoryBillSettingPrintBillState = inventoryBillSetting.getPrintBillState();
                }
                if ((dirtyFlags & 0x4201L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printComment
                    inventoryBillSettingPrintComment = inventoryBillSetting.getPrintComment();
                }
                if ((dirtyFlags & 0x4021L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printBillCode
                    inventoryBillSettingPrintBillCode = inventoryBillSetting.getPrintBillCode();
                }
                if ((dirtyFlags & 0x5001L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.topAd
                    inventoryBillSettingTopAd = inventoryBillSetting.getTopAd();
                }
                if ((dirtyFlags & 0x4009L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printProductBarCode
                    inventoryBillSettingPrintProductBarCode = inventoryBillSetting.getPrintProductBarCode();
                }
                if ((dirtyFlags & 0x4005L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printAgency
                    inventoryBillSettingPrintAgency = inventoryBillSetting.getPrintAgency();
                }
                // title uses bit 0x800, giving mask 0x4801.
                if ((dirtyFlags & 0x4801L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.title
                    inventoryBillSettingTitle = inventoryBillSetting.getTitle();
                }
                if ((dirtyFlags & 0x4011L) != 0 && inventoryBillSetting != null) {
                    // read inventoryBillSetting.printWareHouse
                    inventoryBillSettingPrintWareHouse = inventoryBillSetting.getPrintWareHouse();
                }
        }
        // Every view update uses the same mask as the read that feeds it, so a widget is written
        // only in a pass that just read its value, or the null default when no model is set.
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInventoryReceiptBottomAd, inventoryBillSettingBottomAd);
        }
        // The listeners are installed only on the initial pass, since 0x4000 is set only by
        // invalidateAll; they stay attached and always read the current model field.
        if ((dirtyFlags & 0x4000L) != 0) {

            // The before, on and after callbacks are null, so the watcher only reports text
            // changes to the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInventoryReceiptBottomAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInventoryReceiptBottomAdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInventoryReceiptTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInventoryReceiptTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInventoryReceiptTopAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInventoryReceiptTopAdandroidTextAttrChanged);
            // setListeners installs an OnCheckedChangeListener on the switch, so any
            // checked-change listener set on these switches elsewhere is replaced; with a null
            // callback, only the inverse listener is notified.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch2, (android.widget.CompoundButton.OnCheckedChangeListener)null, switch2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptAgency, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptAgencyandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptBillCode, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptBillCodeandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptBillDate, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptBillDateandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptBillState, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptBillStateandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptComment, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptCommentandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptHandler, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptHandlerandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptHandlerPhone, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptHandlerPhoneandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchInventoryReceiptPrintTime, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInventoryReceiptPrintTimeandroidCheckedAttrChanged);
        }
        // Title text is pushed on the initial pass, on a new model, or on a title notification.
        if ((dirtyFlags & 0x4801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInventoryReceiptTitle, inventoryBillSettingTitle);
        }
        // Top advertisement text uses mask 0x5001, which is 0x4000 | 0x1000 | 0x1.
        if ((dirtyFlags & 0x5001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInventoryReceiptTopAd, inventoryBillSettingTopAd);
        }
        // The switch held in mboundView4 shows printWareHouse and reacts to bit 0x10.
        if ((dirtyFlags & 0x4011L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, inventoryBillSettingPrintWareHouse);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch2, inventoryBillSettingPrintProductBarCode);
        }
        // Agency switch uses mask 0x4005, which is 0x4000 | 0x4 | 0x1.
        if ((dirtyFlags & 0x4005L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptAgency, inventoryBillSettingPrintAgency);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptBillCode, inventoryBillSettingPrintBillCode);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptBillDate, inventoryBillSettingPrintBillDate);
        }
        // Bill state switch uses bit 0x2 and is updated by mask 0x4003.
        if ((dirtyFlags & 0x4003L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptBillState, inventoryBillSettingPrintBillState);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptComment, inventoryBillSettingPrintComment);
        }
        // Handler switch uses bit 0x80, giving mask 0x4081.
        if ((dirtyFlags & 0x4081L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptHandler, inventoryBillSettingPrintHandler);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptHandlerPhone, inventoryBillSettingPrintHandlerPhone);
        }
        // Print time switch uses bit 0x400 and is the last widget updated in the pass; the update
        // order does not matter because each widget depends on its own bit only.
        if ((dirtyFlags & 0x4401L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchInventoryReceiptPrintTime, inventoryBillSettingPrintTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inventoryBillSetting
        flag 1 (0x2L): inventoryBillSetting.printBillState
        flag 2 (0x4L): inventoryBillSetting.printAgency
        flag 3 (0x8L): inventoryBillSetting.printProductBarCode
        flag 4 (0x10L): inventoryBillSetting.printWareHouse
        flag 5 (0x20L): inventoryBillSetting.printBillCode
        flag 6 (0x40L): inventoryBillSetting.printBillDate
        flag 7 (0x80L): inventoryBillSetting.printHandler
        flag 8 (0x100L): inventoryBillSetting.printHandlerPhone
        flag 9 (0x200L): inventoryBillSetting.printComment
        flag 10 (0x400L): inventoryBillSetting.printTime
        flag 11 (0x800L): inventoryBillSetting.title
        flag 12 (0x1000L): inventoryBillSetting.topAd
        flag 13 (0x2000L): inventoryBillSetting.bottomAd
        flag 14 (0x4000L): initial binding
    flag mapping end*/
}
