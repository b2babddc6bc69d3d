/*
 * Keeps a fund bill print-template settings screen and a FundBillTempSetting object in step, in
 * both directions. When the object is replaced, or one of its observed properties reports a
 * change, setFundBillSetting and onChangeFundBillSetting set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes those bits, reads only the properties they select and pushes
 * the values into three EditTexts and fourteen Switches. In the other direction, seventeen
 * InverseBindingListener fields read a widget's current text or checked state and write it back
 * through the matching setter. The listeners are attached to the widgets only on a pass where bit
 * 18 (0x40000) is set, which invalidateAll supplies at the end of construction.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;

/**
 * 资金单据模板打印设置
 *
 */
public class ActivityFundBillPrintTempSettingBindingImpl extends ActivityFundBillPrintTempSettingBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to expand into the bindings
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lookup table filled once in the static block and passed to mapBindings by the public
     * constructor; each entry pairs a view key with a slot in the 51-element bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 17 are not listed here; mapBindings fills those from the views tagged in the
        // layout, so this table only covers slots 18 to 50.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the private constructor reads; for example
        // textView19 lands in bindings[18], which is passed as the first TextView argument to the
        // superclass constructor.
        sViewsWithIds.put(R.id.textView19, 18);
        // Entries with a plain numeric key behave exactly like the R.id entries: this one fills
        // slot 19, which the constructor casts to a plain View.
        sViewsWithIds.put(2131298441, 19);
        sViewsWithIds.put(R.id.textView58, 20);
        sViewsWithIds.put(R.id.view3, 21);
        sViewsWithIds.put(R.id.textView56, 22);
        sViewsWithIds.put(2131298447, 23);
        sViewsWithIds.put(R.id.textView62, 24);
        sViewsWithIds.put(2131298435, 25);
        // Slot 26 is cast to a LinearLayout in the constructor, so whatever this key finds in the
        // layout must be a LinearLayout or construction fails with a ClassCastException.
        sViewsWithIds.put(2131296899, 26);
        sViewsWithIds.put(2131297811, 27);
        sViewsWithIds.put(2131298434, 28);
        sViewsWithIds.put(2131296900, 29);
        sViewsWithIds.put(2131297812, 30);
        sViewsWithIds.put(R.id.view16, 31);
        // Slot 32 becomes the fifth LinearLayout argument to the superclass constructor; the
        // tvFundBillTotal entry below fills slot 33, the last TextView argument.
        sViewsWithIds.put(R.id.llFundBillPrintTempTotal, 32);
        sViewsWithIds.put(R.id.tvFundBillTotal, 33);
        sViewsWithIds.put(R.id.view5, 34);
        sViewsWithIds.put(2131298437, 35);
        sViewsWithIds.put(2131296901, 36);
        sViewsWithIds.put(2131297813, 37);
        sViewsWithIds.put(2131298453, 38);
        sViewsWithIds.put(2131296902, 39);
        sViewsWithIds.put(R.id.textView63, 40);
        sViewsWithIds.put(R.id.textView64, 41);
        sViewsWithIds.put(R.id.view15, 42);
        sViewsWithIds.put(R.id.textView73, 43);
        sViewsWithIds.put(2131298436, 44);
        sViewsWithIds.put(R.id.textView69, 45);
        sViewsWithIds.put(R.id.view9, 46);
        sViewsWithIds.put(R.id.textView65, 47);
        sViewsWithIds.put(R.id.view10, 48);
        sViewsWithIds.put(R.id.textView66, 49);
        // Slot 50 is the highest index and becomes the Button argument; the size 51 passed to
        // mapBindings must stay one more than the largest slot used here.
        sViewsWithIds.put(2131296360, 50);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Switch in bindings[5] that has no named field in the superclass; executeBindings checks it
     * from printCompanyCode and mboundView5androidCheckedAttrChanged writes it back.
     */
    @NonNull
    private final android.widget.Switch mboundView5;
    /**
     * Switch in bindings[6], shown from printCompanyName and written back by
     * mboundView6androidCheckedAttrChanged.
     */
    @NonNull
    private final android.widget.Switch mboundView6;
    /**
     * Switch in bindings[8], shown from printDiscountTotal and written back by
     * mboundView8androidCheckedAttrChanged.
     */
    @NonNull
    private final android.widget.Switch mboundView8;
    // listeners
    @Nullable
    private androidx.databinding.InverseBindingListener etFundBillReceiptBottomAdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the bottom-ad EditText's text changes, through the text watcher that
        // executeBindings installs; it copies the text into the setting object's bottomAd
        // property.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getBottomAd()
            //         is fundBillSetting.setBottomAd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFundBillReceiptBottomAd);
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            // mFundBillSetting is read once into a local so the null check and the setter call use
            // the same object even if setFundBillSetting replaces the field in between.
            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                // With no setting object bound, the typed text stays only in the EditText; binding
                // an object later overwrites it with that object's bottomAd.
                fundBillSetting.setBottomAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener etFundBillReceiptTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the bottom-ad listener, for the title EditText and the title property;
        // edits are dropped from the model while mFundBillSetting is null.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getTitle()
            //         is fundBillSetting.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFundBillReceiptTitle);
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener etFundBillReceiptTopAdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the top-ad EditText, writing into topAd; it is attached on the same
        // bit-18 pass as the other two text listeners.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getTopAd()
            //         is fundBillSetting.setTopAd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFundBillReceiptTopAd);
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setTopAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Checked-state listener for the unnamed Switch in slot 5: its current isChecked value
        // becomes printCompanyCode on the bound object.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintCompanyCode()
            //         is fundBillSetting.setPrintCompanyCode((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView5.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintCompanyCode(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Checked-state listener for the unnamed Switch in slot 6, feeding printCompanyName.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintCompanyName()
            //         is fundBillSetting.setPrintCompanyName((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView6.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintCompanyName(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener mboundView8androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Checked-state listener for the unnamed Switch in slot 8, feeding printDiscountTotal.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintDiscountTotal()
            //         is fundBillSetting.setPrintDiscountTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView8.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintDiscountTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillPayWayandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillPayWay's checked state into printPayWay; a toggle made while no
        // object is bound is not kept anywhere but in the Switch.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintPayWay()
            //         is fundBillSetting.setPrintPayWay((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillPayWay.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintPayWay(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptAgencyandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptAgency's checked state into printAgency.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintAgency()
            //         is fundBillSetting.setPrintAgency((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptAgency.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintAgency(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptBillCodeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptBillCode's checked state into printBillCode.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintBillCode()
            //         is fundBillSetting.setPrintBillCode((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptBillCode.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintBillCode(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptBillDateandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptBillDate's checked state into printBillDate.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintBillDate()
            //         is fundBillSetting.setPrintBillDate((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptBillDate.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintBillDate(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptBillStateandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptBillState's checked state into printBillState.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintBillState()
            //         is fundBillSetting.setPrintBillState((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptBillState.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintBillState(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptCommentandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptComment's checked state into printComment.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintComment()
            //         is fundBillSetting.setPrintComment((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptComment.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintComment(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptFinalTotalandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptFinalTotal's checked state into printFinalTotal.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintFinalTotal()
            //         is fundBillSetting.setPrintFinalTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptFinalTotal.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintFinalTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptHandlerandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptHandler's checked state into printHandler.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintHandler()
            //         is fundBillSetting.setPrintHandler((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptHandler.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintHandler(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptHandlerPhoneandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptHandlerPhone's checked state into printHandlerPhone.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintHandlerPhone()
            //         is fundBillSetting.setPrintHandlerPhone((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptHandlerPhone.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintHandlerPhone(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptPrintTimeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptPrintTime's checked state into printTime.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintTime()
            //         is fundBillSetting.setPrintTime((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptPrintTime.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintTime(((boolean) (callbackArg_0)));
            }
        }
    };
    @Nullable
    private androidx.databinding.InverseBindingListener switchFundBillReceiptTotalandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes switchFundBillReceiptTotal's checked state into printTotal, the last of the
        // seventeen write-back listeners.
        @Override
        public void onChange() {
            // Inverse of fundBillSetting.getPrintTotal()
            //         is fundBillSetting.setPrintTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFundBillReceiptTotal.isChecked();
            // localize variables for thread safety
            // fundBillSetting != null
            boolean fundBillSettingJavaLangObjectNull = false;
            // fundBillSetting
            com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;



            fundBillSettingJavaLangObjectNull = (fundBillSetting) != (null);
            if (fundBillSettingJavaLangObjectNull) {




                fundBillSetting.setPrintTotal(((boolean) (callbackArg_0)));
            }
        }
    };

    /**
     * Entry point used when the layout is inflated: mapBindings walks the view tree under root and
     * returns 51 slots, 0 to 17 from tagged views and 18 to 50 through sViewsWithIds.
     */
    public ActivityFundBillPrintTempSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the mapped views to the superclass and keeps the four views that have no named
     * superclass field.
     */
    private ActivityFundBillPrintTempSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local slots; only slot 0 exists, used by
        // updateRegistration in setFundBillSetting and by case 0 in onFieldChange. The argument
        // order below must match the superclass constructor's parameter order exactly, since each
        // slot is cast to the widget type expected there.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[50]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[13]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[46]
            );
        // mapBindings finds bound views through their tags; once they are mapped the tags are
        // cleared so the layout's tag values are not left on the widgets.
        this.etFundBillReceiptBottomAd.setTag(null);
        this.etFundBillReceiptTitle.setTag(null);
        this.etFundBillReceiptTopAd.setTag(null);
        // Slot 0 is the root LinearLayout of the screen.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 5, 6 and 8 are kept in this class because the superclass constructor takes no
        // parameter for them.
        this.mboundView5 = (android.widget.Switch) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.Switch) bindings[8];
        this.mboundView8.setTag(null);
        this.switchFundBillPayWay.setTag(null);
        this.switchFundBillReceiptAgency.setTag(null);
        this.switchFundBillReceiptBillCode.setTag(null);
        this.switchFundBillReceiptBillDate.setTag(null);
        this.switchFundBillReceiptBillState.setTag(null);
        this.switchFundBillReceiptComment.setTag(null);
        this.switchFundBillReceiptFinalTotal.setTag(null);
        this.switchFundBillReceiptHandler.setTag(null);
        this.switchFundBillReceiptHandlerPhone.setTag(null);
        this.switchFundBillReceiptPrintTime.setTag(null);
        this.switchFundBillReceiptTotal.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // Called last, after every view field is assigned, so the first executeBindings pass never
        // meets a null widget; it also replaces the all-ones initial value of mDirtyFlags with
        // just bit 18.
        invalidateAll();
    }

    /**
     * Forces a full refresh plus listener installation on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits are dropped, which loses
                // nothing because every read mask and every view-update mask in executeBindings
                // includes 0x40000.
                mDirtyFlags = 0x40000L;
        }
        // Called outside the lock; it only schedules executeBindings, it does not run it here.
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed; any set bit, including bit 0 from a new setting
     * object, counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that setters and executeBindings use when changing
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for layout variables by numeric id; only id 6, the fundBillSetting variable,
     * is accepted here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6: fundBillSetting
        if (6 == variableId) {
            // The cast throws ClassCastException if id 6 arrives with an object that is not a
            // FundBillTempSetting; null is passed through and unbinds the model.
            setFundBillSetting((com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting) variable);
        }
        else {
            // Any other id is reported as not handled so the caller knows this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound setting object and schedules a full reread of its properties.
     */
    @Override
    public void setFundBillSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting) {
        // Must come first: it stops observing the previous object in slot 0 and starts observing
        // the new one, so later property changes reach onFieldChange; passing null leaves slot 0
        // unobserved.
        updateRegistration(0, fundBillSetting);
        this.mFundBillSetting = fundBillSetting;
        synchronized(this) {
            // Bit 0 is part of every read and update mask, so all seventeen properties are reread;
            // bit 18 is not set, so the widget listeners are not attached again, which they do not
            // need because they read mFundBillSetting each time they fire.
            mDirtyFlags |= 0x1L;
        }
        // Tells any observers of this binding that variable 6 has changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called when an observed object reports a change; localFieldId says which observed slot it
     * came from.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered slot, holding the FundBillTempSetting.
            case 0 :
                return onChangeFundBillSetting((com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting) object, fieldId);
        }
        // Changes from any other slot are ignored and cause no rebind.
        return false;
    }
    /**
     * Turns a reported field id into one dirty bit and returns true so a rebind is requested. For
     * example, field id 3 sets 0x20000; in executeBindings 0x20000 & 0x60001 is non-zero while
     * every other property mask misses it, so only bottomAd is read and only
     * etFundBillReceiptBottomAd is updated.
     */
    private boolean onChangeFundBillSetting(com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting FundBillSetting, int fieldId) {
        // Field id 0 means the whole object changed; it sets bit 0, the same bit
        // setFundBillSetting uses, so every property is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // Field id 16 sets bit 1, which only the printBillState read and the
            // switchFundBillReceiptBillState update test.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // Field id 12 sets bit 2, tested only by the printAgency read and the
            // switchFundBillReceiptAgency update (mask 0x40005).
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 45) {
            // Field id 45 sets bit 7, which drives printTotal and switchFundBillReceiptTotal
            // through mask 0x40081.
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            // Field id 54 sets bit 15, driving the title read and the title EditText through mask
            // 0x48001.
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // Field id 3 sets bit 17, the highest property bit, which drives bottomAd.
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // Unrecognised field ids return false, so no rebind is requested for them.
        return false;
    }

    /**
     * Pushes model values into the widgets for the bits collected since the last pass, and on a
     * bit-18 pass also attaches the write-back listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a bit set while this pass is
        // running stays in mDirtyFlags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every getter below uses the same object even if setFundBillSetting runs
        // meanwhile.
        com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;
        // These defaults are what the widgets receive when no setting object is bound: every
        // switch is set unchecked and every EditText is given null text.
        boolean fundBillSettingPrintHandler = false;
        boolean fundBillSettingPrintTotal = false;
        java.lang.String fundBillSettingTopAd = null;
        boolean fundBillSettingPrintBillState = false;
        boolean fundBillSettingPrintAgency = false;
        boolean fundBillSettingPrintHandlerPhone = false;
        boolean fundBillSettingPrintTime = false;
        java.lang.String fundBillSettingBottomAd = null;
        boolean fundBillSettingPrintDiscountTotal = false;
        boolean fundBillSettingPrintCompanyName = false;
        boolean fundBillSettingPrintComment = false;
        boolean fundBillSettingPrintPayWay = false;
        boolean fundBillSettingPrintCompanyCode = false;
        boolean fundBillSettingPrintFinalTotal = false;
        java.lang.String fundBillSettingTitle = null;
        boolean fundBillSettingPrintBillCode = false;
        boolean fundBillSettingPrintBillDate = false;

        // 0x7ffff covers all nineteen bits 0 to 18; if none is set the read phase is skipped
        // entirely.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // Each property mask is bit 0 plus that property's own bit plus bit 18; here 0x60001
            // is 0x1 plus 0x20000 (bottomAd) plus 0x40000, so a new object, a bottomAd change or a
            // full invalidation all cause a read.
            if ((dirtyFlags & 0x60001L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.bottomAd
                        fundBillSettingBottomAd = fundBillSetting.getBottomAd();
                    }
            }
            // 0x42001 adds bit 13, set by field id 17, to the shared bit 0 and bit 18.
            if ((dirtyFlags & 0x42001L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printComment
                        fundBillSettingPrintComment = fundBillSetting.getPrintComment();
                    }
            }
            if ((dirtyFlags & 0x40801L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printHandler
                        fundBillSettingPrintHandler = fundBillSetting.getPrintHandler();
                    }
            }
            if ((dirtyFlags & 0x40101L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printDiscountTotal
                        fundBillSettingPrintDiscountTotal = fundBillSetting.getPrintDiscountTotal();
                    }
            }
            // 0x40005 adds bit 2, set by field id 12, for printAgency.
            if ((dirtyFlags & 0x40005L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printAgency
                        fundBillSettingPrintAgency = fundBillSetting.getPrintAgency();
                    }
            }
            if ((dirtyFlags & 0x44001L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printTime
                        fundBillSettingPrintTime = fundBillSetting.getPrintTime();
                    }
            }
            if ((dirtyFlags & 0x40011L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printBillDate
                        fundBillSettingPrintBillDate = fundBillSetting.getPrintBillDate();
                    }
            }
            // 0x50001 adds bit 16, set by field id 55, for topAd.
            if ((dirtyFlags & 0x50001L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.topAd
                        fundBillSettingTopAd = fundBillSetting.getTopAd();
                    }
            }
            // 0x40003 adds bit 1, set by field id 16, for printBillState.
            if ((dirtyFlags & 0x40003L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printBillState
                        fundBillSettingPrintBillState = fundBillSetting.getPrintBillState();
                    }
            }
            if ((dirtyFlags & 0x40401L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printPayWay
                        fundBillSettingPrintPayWay = fundBillSetting.getPrintPayWay();
                    }
            }
            if ((dirtyFlags & 0x40021L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printCompanyCode
                        fundBillSettingPrintCompanyCode = fundBillSetting.getPrintCompanyCode();
                    }
            }
            // 0x48001 adds bit 15, set by field id 54, for title.
            if ((dirtyFlags & 0x48001L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.title
                        fundBillSettingTitle = fundBillSetting.getTitle();
                    }
            }
            if ((dirtyFlags & 0x40041L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printCompanyName
                        fundBillSettingPrintCompanyName = fundBillSetting.getPrintCompanyName();
                    }
            }
            if ((dirtyFlags & 0x40201L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printFinalTotal
                        fundBillSettingPrintFinalTotal = fundBillSetting.getPrintFinalTotal();
                    }
            }
            if ((dirtyFlags & 0x40081L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printTotal
                        fundBillSettingPrintTotal = fundBillSetting.getPrintTotal();
                    }
            }
            if ((dirtyFlags & 0x41001L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printHandlerPhone
                        fundBillSettingPrintHandlerPhone = fundBillSetting.getPrintHandlerPhone();
                    }
            }
            // 0x40009 adds bit 3, set by field id 14, for printBillCode; each read block uses the
            // same mask as the matching widget update below.
            if ((dirtyFlags & 0x40009L) != 0) {
                    if (fundBillSetting != null) {
                        // read fundBillSetting.printBillCode
                        fundBillSettingPrintBillCode = fundBillSetting.getPrintBillCode();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFundBillReceiptBottomAd, fundBillSettingBottomAd);
        }
        // Only bit 18 reaches this block, and only invalidateAll sets that bit, so listeners are
        // attached on the first pass and not again when setFundBillSetting or a property change
        // triggers a rebind.
        if ((dirtyFlags & 0x40000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFundBillReceiptBottomAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFundBillReceiptBottomAdandroidTextAttrChanged);
            // The three text listeners only use the after-change callback slot, passed here as the
            // last argument; the before, on and after text callbacks are all null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFundBillReceiptTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFundBillReceiptTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFundBillReceiptTopAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFundBillReceiptTopAdandroidTextAttrChanged);
            // No ordinary OnCheckedChangeListener is supplied, so the write-back listener is the
            // only reaction to a user toggle on this switch.
            android.widget.CompoundButton.OnCheckedChangeListener mboundView5androidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            // From here on every toggle of this switch calls mboundView5androidCheckedAttrChanged,
            // which writes printCompanyCode on whatever object is bound at that moment.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, mboundView5androidCheckedAttrChanged1, mboundView5androidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener mboundView6androidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mboundView6androidCheckedAttrChanged1, mboundView6androidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener mboundView8androidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, mboundView8androidCheckedAttrChanged1, mboundView8androidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillPayWayandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillPayWay, switchFundBillPayWayandroidCheckedAttrChanged1, switchFundBillPayWayandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptAgencyandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptAgency, switchFundBillReceiptAgencyandroidCheckedAttrChanged1, switchFundBillReceiptAgencyandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptBillCodeandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptBillCode, switchFundBillReceiptBillCodeandroidCheckedAttrChanged1, switchFundBillReceiptBillCodeandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptBillDateandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptBillDate, switchFundBillReceiptBillDateandroidCheckedAttrChanged1, switchFundBillReceiptBillDateandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptBillStateandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptBillState, switchFundBillReceiptBillStateandroidCheckedAttrChanged1, switchFundBillReceiptBillStateandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptCommentandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptComment, switchFundBillReceiptCommentandroidCheckedAttrChanged1, switchFundBillReceiptCommentandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptFinalTotalandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptFinalTotal, switchFundBillReceiptFinalTotalandroidCheckedAttrChanged1, switchFundBillReceiptFinalTotalandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptHandlerandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptHandler, switchFundBillReceiptHandlerandroidCheckedAttrChanged1, switchFundBillReceiptHandlerandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptHandlerPhoneandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptHandlerPhone, switchFundBillReceiptHandlerPhoneandroidCheckedAttrChanged1, switchFundBillReceiptHandlerPhoneandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptPrintTimeandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptPrintTime, switchFundBillReceiptPrintTimeandroidCheckedAttrChanged1, switchFundBillReceiptPrintTimeandroidCheckedAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener switchFundBillReceiptTotalandroidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            // Last of the fourteen switch listeners; after this pass every bound widget reports
            // user changes back to the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFundBillReceiptTotal, switchFundBillReceiptTotalandroidCheckedAttrChanged1, switchFundBillReceiptTotalandroidCheckedAttrChanged);
        }
        // TextViewBindingAdapter.setText leaves the EditText alone when its current text already
        // matches, so text that came from the user is not reset under the cursor.
        if ((dirtyFlags & 0x48001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFundBillReceiptTitle, fundBillSettingTitle);
        }
        if ((dirtyFlags & 0x50001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFundBillReceiptTopAd, fundBillSettingTopAd);
        }
        // CompoundButtonBindingAdapter.setChecked only changes the switch when its state differs,
        // so a value that came from the switch itself does not fire its listener again.
        if ((dirtyFlags & 0x40021L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, fundBillSettingPrintCompanyCode);
        }
        // Unnamed Switch in slot 6 shows printCompanyName, mask 0x40041.
        if ((dirtyFlags & 0x40041L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, fundBillSettingPrintCompanyName);
        }
        // Unnamed Switch in slot 8 shows printDiscountTotal, mask 0x40101.
        if ((dirtyFlags & 0x40101L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, fundBillSettingPrintDiscountTotal);
        }
        if ((dirtyFlags & 0x40401L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillPayWay, fundBillSettingPrintPayWay);
        }
        // Uses the same 0x40005 mask as the printAgency read, so the value passed here was read in
        // this pass and never a stale default.
        if ((dirtyFlags & 0x40005L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptAgency, fundBillSettingPrintAgency);
        }
        if ((dirtyFlags & 0x40009L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptBillCode, fundBillSettingPrintBillCode);
        }
        if ((dirtyFlags & 0x40011L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptBillDate, fundBillSettingPrintBillDate);
        }
        // printBillState, mask 0x40003; a change reported with field id 16 updates only this
        // switch.
        if ((dirtyFlags & 0x40003L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptBillState, fundBillSettingPrintBillState);
        }
        if ((dirtyFlags & 0x42001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptComment, fundBillSettingPrintComment);
        }
        if ((dirtyFlags & 0x40201L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptFinalTotal, fundBillSettingPrintFinalTotal);
        }
        // printHandler, mask 0x40801, bit 11 from field id 26.
        if ((dirtyFlags & 0x40801L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptHandler, fundBillSettingPrintHandler);
        }
        // printHandlerPhone, mask 0x41001, bit 12 from field id 27.
        if ((dirtyFlags & 0x41001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptHandlerPhone, fundBillSettingPrintHandlerPhone);
        }
        if ((dirtyFlags & 0x44001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptPrintTime, fundBillSettingPrintTime);
        }
        // Final update; with no object bound this leaves switchFundBillReceiptTotal unchecked
        // because fundBillSettingPrintTotal kept its false default.
        if ((dirtyFlags & 0x40081L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFundBillReceiptTotal, fundBillSettingPrintTotal);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fundBillSetting
        flag 1 (0x2L): fundBillSetting.printBillState
        flag 2 (0x4L): fundBillSetting.printAgency
        flag 3 (0x8L): fundBillSetting.printBillCode
        flag 4 (0x10L): fundBillSetting.printBillDate
        flag 5 (0x20L): fundBillSetting.printCompanyCode
        flag 6 (0x40L): fundBillSetting.printCompanyName
        flag 7 (0x80L): fundBillSetting.printTotal
        flag 8 (0x100L): fundBillSetting.printDiscountTotal
        flag 9 (0x200L): fundBillSetting.printFinalTotal
        flag 10 (0x400L): fundBillSetting.printPayWay
        flag 11 (0x800L): fundBillSetting.printHandler
        flag 12 (0x1000L): fundBillSetting.printHandlerPhone
        flag 13 (0x2000L): fundBillSetting.printComment
        flag 14 (0x4000L): fundBillSetting.printTime
        flag 15 (0x8000L): fundBillSetting.title
        flag 16 (0x10000L): fundBillSetting.topAd
        flag 17 (0x20000L): fundBillSetting.bottomAd
        flag 18 (0x40000L): null
    flag mapping end*/
}
