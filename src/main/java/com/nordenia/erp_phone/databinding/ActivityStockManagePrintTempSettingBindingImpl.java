/*
 * Keeps a StockManageTempSetting object and a settings screen of three EditText fields and
 * seventeen Switch views in two-way sync. Model to view: setStockManageTempSetting, or a
 * property-change notification from the registered model, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, calls only the getters whose masks
 * match, and pushes the values into the matching views. View to model: one InverseBindingListener
 * per view reads the view's current text or checked state and passes it to the matching setter,
 * and does nothing while no model is set. The listeners are attached only on a pass where bit
 * 0x200000 is set; invalidateAll sets it and the constructor calls invalidateAll, so the first
 * rebind both installs them and fills every view.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;

/**
 * Concrete binding for one layout. The base class receives the views passed to super and holds the
 * mStockManageTempSetting field. This class adds the three switches kept only here, the twenty
 * inverse listeners, and the dirty-bit bookkeeping that decides which getters and view setters run
 * on each pass.
 */
public class ActivityStockManagePrintTempSettingBindingImpl extends ActivityStockManagePrintTempSettingBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build and every slot it fills
     * is a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for the views this class never writes to.
     * mapBindings uses it to place them at indices 21 to 45, after the 21 slots (0 to 20) taken by
     * the root, seventeen switches and three text fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Built once in the static initializer, so the table is shared by every instance and
        // exists before any constructor hands it to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editText34, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.linearLayout11, 23);
        sViewsWithIds.put(R.id.editText40, 24);
        sViewsWithIds.put(R.id.editText42, 25);
        sViewsWithIds.put(R.id.button7, 26);
        sViewsWithIds.put(R.id.linearLayout13, 27);
        sViewsWithIds.put(R.id.btnTopPicSetting, 28);
        sViewsWithIds.put(R.id.linearLayout14, 29);
        sViewsWithIds.put(R.id.editText38, 30);
        sViewsWithIds.put(R.id.linearLayout12, 31);
        sViewsWithIds.put(R.id.view5, 32);
        sViewsWithIds.put(R.id.linearLayout15, 33);
        sViewsWithIds.put(R.id.editText39, 34);
        sViewsWithIds.put(R.id.view8, 35);
        sViewsWithIds.put(R.id.view15, 36);
        sViewsWithIds.put(R.id.view16, 37);
        sViewsWithIds.put(R.id.view23, 38);
        sViewsWithIds.put(R.id.editText29, 39);
        sViewsWithIds.put(R.id.textView69, 40);
        sViewsWithIds.put(R.id.view9, 41);
        sViewsWithIds.put(R.id.textView65, 42);
        sViewsWithIds.put(R.id.view10, 43);
        sViewsWithIds.put(R.id.textView66, 44);
        // Index 45 is the highest slot, which is why the constructor asks mapBindings for 46
        // slots. An entry at 46 or above would fall outside the array it allocates.
        sViewsWithIds.put(R.id.button3, 45);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Switch at slot 3, bound two-way to printWhsName. Like mboundView6 (printSerialNumber) and
     * mboundView7 (printBarCode), it is held only in this class rather than passed to the base
     * constructor, so its listener and its setChecked call refer to this field.
     */
    private final android.widget.Switch mboundView3;
    private final android.widget.Switch mboundView6;
    private final android.widget.Switch mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etStockManageReceiptBottomAdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the text watcher that executeBindings installs on
        // etStockManageReceiptBottomAd. On each text change it stores the field's whole current
        // text as the model's bottomAd, so the model follows the user's typing without a separate
        // save step.
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.bottomAd
            //         is mStockManageTempSetting.setBottomAd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStockManageReceiptBottomAd);
            // localize variables for thread safety
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;



            // The field was copied to a local above, so this check and the setter use the same
            // reference even if setStockManageTempSetting swaps the model in between. With no
            // model bound, the typed text stays only in the view.
            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                // If the model then reports id 3, onChangeStockManageTempSetting sets bit 0x100000
                // and the next pass reads bottomAd back. The text adapter skips the write when the
                // field already holds that text, so the round trip ends there.
                mStockManageTempSetting.setBottomAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the title field: the text is read with getTextString and stored through
     * setTitle, and is dropped while no model is bound. A notification with id 54 maps back to bit
     * 0x40000, whose mask 0x240001 refreshes only this field.
     */
    private androidx.databinding.InverseBindingListener etStockManageReceiptTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.title
            //         is mStockManageTempSetting.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStockManageReceiptTitle);
            // localize variables for thread safety
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                // Receives the String exactly as getTextString produced it from the view's current
                // text; no trimming or length check happens here.
                mStockManageTempSetting.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Listener for the top-ad field, writing through setTopAd. Its notification id 55 sets bit
     * 0x80000, checked by mask 0x280001 in executeBindings.
     */
    private androidx.databinding.InverseBindingListener etStockManageReceiptTopAdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.topAd
            //         is mStockManageTempSetting.setTopAd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStockManageReceiptTopAd);
            // localize variables for thread safety
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setTopAd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Checked-state counterpart of the text listeners. CompoundButtonBindingAdapter.setListeners
     * installs it on mboundView3; on each toggle it reads isChecked() and stores it through
     * setPrintWhsName. A notification with id 47 maps back to bit 0x8.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printWhsName
            //         is mStockManageTempSetting.setPrintWhsName((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView3.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                // An unchecked switch stores false and a checked one true, so the model field has
                // no third state coming from this view.
                mStockManageTempSetting.setPrintWhsName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Binds mboundView6 to printSerialNumber. The matching notification id is 41, which sets bit
     * 0x40, and mask 0x200041 then refreshes only this switch.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printSerialNumber
            //         is mStockManageTempSetting.setPrintSerialNumber((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView6.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                // Also runs when a rebind's setChecked flips the switch to the model's own value.
                // In that case it stores the value the model already holds.
                mStockManageTempSetting.setPrintSerialNumber(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Binds mboundView7 to printBarCode. Id 13 maps to bit 0x80, tested by mask 0x200081.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printBarCode
            //         is mStockManageTempSetting.setPrintBarCode((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView7.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintBarCode(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Agency switch, stored through setPrintAgency. Id 12 sets bit 0x4, and mask 0x200005 re-reads
     * it.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptAgencyandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printAgency
            //         is mStockManageTempSetting.setPrintAgency((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptAgency.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintAgency(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Bill-date switch, stored through setPrintBillDate. Id 15 maps to bit 0x20, which only mask
     * 0x200021 contains.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptBillDateandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printBillDate
            //         is mStockManageTempSetting.setPrintBillDate((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptBillDate.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintBillDate(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Bill-state switch, stored through setPrintBillState. Id 16 sets bit 0x2, the lowest property
     * bit, checked by mask 0x200003.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptBillStateandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printBillState
            //         is mStockManageTempSetting.setPrintBillState((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptBillState.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintBillState(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Comment switch, stored through setPrintComment. Id 17 maps to bit 0x10000, and mask 0x210001
     * refreshes it.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptCommentandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printComment
            //         is mStockManageTempSetting.setPrintComment((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptComment.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintComment(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Handler switch, stored through setPrintHandler. Id 26 sets bit 0x4000, tested by mask
     * 0x204001.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptHandlerandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printHandler
            //         is mStockManageTempSetting.setPrintHandler((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptHandler.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintHandler(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Handler-phone switch, stored through setPrintHandlerPhone. Id 27 maps to bit 0x8000, and
     * mask 0x208001 refreshes it.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptHandlerPhoneandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printHandlerPhone
            //         is mStockManageTempSetting.setPrintHandlerPhone((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptHandlerPhone.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintHandlerPhone(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * In-shop switch, stored through setPrintInShop. Id 28 sets bit 0x400, tested by mask
     * 0x200401.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptInShopandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printInShop
            //         is mStockManageTempSetting.setPrintInShop((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptInShop.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintInShop(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The InWhs switch writes the model property printInWhsName through setPrintInWhsName. Id 29
     * maps to bit 0x800, and mask 0x200801 refreshes it.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptInWhsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printInWhsName
            //         is mStockManageTempSetting.setPrintInWhsName((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptInWhs.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintInWhsName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Out-shop switch, stored through setPrintOutShop. Id 31 sets bit 0x100, checked by mask
     * 0x200101.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptOutShopandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printOutShop
            //         is mStockManageTempSetting.setPrintOutShop((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptOutShop.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintOutShop(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The OutWhs switch writes printOutWhsName. Id 32 maps to bit 0x200, and mask 0x200201
     * refreshes it.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptOutWhsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printOutWhsName
            //         is mStockManageTempSetting.setPrintOutWhsName((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptOutWhs.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintOutWhsName(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The PrintTime switch writes printTime. Id 42 sets bit 0x20000, tested by mask 0x220001.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptPrintTimeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printTime
            //         is mStockManageTempSetting.setPrintTime((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptPrintTime.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintTime(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Quantity-total switch, stored through setPrintQtyTotal. Id 40 maps to bit 0x1000, and mask
     * 0x201001 refreshes it.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptQtyTotalandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printQtyTotal
            //         is mStockManageTempSetting.setPrintQtyTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptQtyTotal.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintQtyTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The switch named Total writes printMoneyTotal, not a property called total. Id 30 sets bit
     * 0x2000, checked by mask 0x202001.
     */
    private androidx.databinding.InverseBindingListener switchStockManageReceiptTotalandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printMoneyTotal
            //         is mStockManageTempSetting.setPrintMoneyTotal((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManageReceiptTotal.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintMoneyTotal(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Bill-code switch, stored through setPrintBillCode. Id 14 maps to bit 0x10, and mask 0x200011
     * refreshes it.
     */
    private androidx.databinding.InverseBindingListener switchStockManegeReceiptBillCodeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStockManageTempSetting.printBillCode
            //         is mStockManageTempSetting.setPrintBillCode((boolean) callbackArg_0)
            boolean callbackArg_0 = switchStockManegeReceiptBillCode.isChecked();
            // localize variables for thread safety
            // mStockManageTempSetting != null
            boolean mStockManageTempSettingJavaLangObjectNull = false;
            // mStockManageTempSetting
            com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = ActivityStockManagePrintTempSettingBindingImpl.this.mStockManageTempSetting;



            mStockManageTempSettingJavaLangObjectNull = (mStockManageTempSetting) != (null);
            if (mStockManageTempSettingJavaLangObjectNull) {




                mStockManageTempSetting.setPrintBillCode(((boolean) (callbackArg_0)));
            }
        }
    };
    // Tracks data binding dirty flags
    private long mDirtyFlags = -1;

    /**
     * Public entry point. mapBindings walks the view tree under root and fills a 46-slot array:
     * bound views come from their layout tags, and the others come from sViewsWithIds. The array
     * then goes to the private constructor.
     */
    public ActivityStockManagePrintTempSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityStockManagePrintTempSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the number of observable slots, matching the single slot 0 that
        // setStockManageTempSetting registers. The casts and their order must line up with the
        // base constructor's parameters, or a view lands in the wrong field or the cast fails.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[45]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[15]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[17]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[13]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[41]
            );
        // Clears the tags that mapBindings used to find the bound views, leaving each view's tag
        // free once the binding owns it. The root and the three switches kept here get the same
        // treatment as they are captured.
        this.etStockManageReceiptBottomAd.setTag(null);
        this.etStockManageReceiptTitle.setTag(null);
        this.etStockManageReceiptTopAd.setTag(null);
        // Root of the layout, at slot 0 of the bindings array.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.switchStockManageReceiptAgency.setTag(null);
        this.switchStockManageReceiptBillDate.setTag(null);
        this.switchStockManageReceiptBillState.setTag(null);
        this.switchStockManageReceiptComment.setTag(null);
        this.switchStockManageReceiptHandler.setTag(null);
        this.switchStockManageReceiptHandlerPhone.setTag(null);
        this.switchStockManageReceiptInShop.setTag(null);
        this.switchStockManageReceiptInWhs.setTag(null);
        this.switchStockManageReceiptOutShop.setTag(null);
        this.switchStockManageReceiptOutWhs.setTag(null);
        this.switchStockManageReceiptPrintTime.setTag(null);
        this.switchStockManageReceiptQtyTotal.setTag(null);
        this.switchStockManageReceiptTotal.setTag(null);
        this.switchStockManegeReceiptBillCode.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(root);
        // Sets bit 0x200000 and requests the first rebind. That first executeBindings installs all
        // twenty inverse listeners and writes every view, even before any model is set, in which
        // case switches get false and text fields get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing. Bit 0x200000 alone passes every mask in
                // executeBindings, so the pending bits it overwrites would have had no further
                // effect.
                mDirtyFlags = 0x200000L;
        }
        // Only schedules the pass; the views change later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, for example right after construction, until
            // executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 53 is the id of the stockManageTempSetting variable, the same id the setter passes to
        // notifyPropertyChanged. The cast fails if a different type is passed under this id.
        if (53 == variableId) {
            setStockManageTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting) variable);
        }
        else {
            // Any other variable id is refused, and false tells the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStockManageTempSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting StockManageTempSetting) {
        // Moves the observer in slot 0 to the new object, so its later property notifications
        // reach onFieldChange with localFieldId 0. Passing null leaves the slot with nothing to
        // observe.
        updateRegistration(0, StockManageTempSetting);
        this.mStockManageTempSetting = StockManageTempSetting;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model, or null, makes the
            // next pass re-read and re-apply all twenty values. Bit 0x200000 stays clear, so the
            // listeners from the first pass remain and reach the new model through the field when
            // they fire.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding object learn that variable 53 changed.
        notifyPropertyChanged(53);
        // Requests the pass that applies the new model; the views are not written inside this
        // setter.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId falls through to false, which
        // means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeStockManageTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting) object, fieldId);
        }
        return false;
    }
    // fieldId is the BR id of the changed property; each one marks its own dirty flag (see flag mapping)
    private boolean onChangeStockManageTempSetting(com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting StockManageTempSetting, int fieldId) {
        // fieldId 0 is the id data binding uses for a change to all properties, so it sets bit
        // 0x1, the same bit a new model sets, and every view is refreshed. Example: a notification
        // for id 16 sets 0x2, and only the bill-state switch, whose mask 0x200003 contains that
        // bit, is re-read on the next pass.
        if (fieldId == 0) {
                // Each branch ORs its bit under the same lock that executeBindings uses to take
                // and clear the flags. A change that arrives during a pass therefore survives for
                // the following pass.
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        else if (fieldId == 16) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        else if (fieldId == 12) {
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
        else if (fieldId == 41) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
        }
        else if (fieldId == 13) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
        }
        else if (fieldId == 31) {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
        }
        else if (fieldId == 32) {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
        }
        else if (fieldId == 28) {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
        }
        else if (fieldId == 29) {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
        }
        else if (fieldId == 40) {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
        }
        else if (fieldId == 30) {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
        }
        else if (fieldId == 26) {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
        }
        else if (fieldId == 27) {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
        }
        else if (fieldId == 17) {
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
        }
        else if (fieldId == 42) {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
        }
        else if (fieldId == 54) {
                synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
        }
        else if (fieldId == 55) {
                synchronized(this) {
                        mDirtyFlags |= 0x80000L;
                }
                return true;
        }
        else if (fieldId == 3) {
                synchronized(this) {
                        mDirtyFlags |= 0x100000L;
                }
                return true;
        }
        // An id not listed here, such as one for a property this layout does not show, returns
        // false and leaves the flags unchanged, so no rebind is queued.
        return false;
    }

    /**
     * Applies model values to views for the bits set since the last pass. First each needed getter
     * is read into a local; then each view is written only if its mask matches, so a single
     * property change touches a single view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags inside one lock means a change made while this pass runs
        // sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mStockManageTempSetting.printOutWhsName
        boolean mStockManageTempSettingPrintOutWhsName = false;
        // mStockManageTempSetting.printWhsName
        boolean mStockManageTempSettingPrintWhsName = false;
        // mStockManageTempSetting.printBillCode
        boolean mStockManageTempSettingPrintBillCode = false;
        // mStockManageTempSetting.printInWhsName
        boolean mStockManageTempSettingPrintInWhsName = false;
        // mStockManageTempSetting.bottomAd
        java.lang.String mStockManageTempSettingBottomAd = null;
        // mStockManageTempSetting.printBarCode
        boolean mStockManageTempSettingPrintBarCode = false;
        // mStockManageTempSetting
        com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting mStockManageTempSetting = this.mStockManageTempSetting;
        // mStockManageTempSetting.printTime
        boolean mStockManageTempSettingPrintTime = false;
        // mStockManageTempSetting.printBillDate
        boolean mStockManageTempSettingPrintBillDate = false;
        // mStockManageTempSetting.printAgency
        boolean mStockManageTempSettingPrintAgency = false;
        // mStockManageTempSetting.topAd
        java.lang.String mStockManageTempSettingTopAd = null;
        // mStockManageTempSetting.title
        java.lang.String mStockManageTempSettingTitle = null;
        // mStockManageTempSetting.printComment
        boolean mStockManageTempSettingPrintComment = false;
        // mStockManageTempSetting.printHandlerPhone
        boolean mStockManageTempSettingPrintHandlerPhone = false;
        // mStockManageTempSetting.printQtyTotal
        boolean mStockManageTempSettingPrintQtyTotal = false;
        // mStockManageTempSetting.printMoneyTotal
        boolean mStockManageTempSettingPrintMoneyTotal = false;
        // mStockManageTempSetting.printOutShop
        boolean mStockManageTempSettingPrintOutShop = false;
        // mStockManageTempSetting.printHandler
        boolean mStockManageTempSettingPrintHandler = false;
        // mStockManageTempSetting.printBillState
        boolean mStockManageTempSettingPrintBillState = false;
        // mStockManageTempSetting.printInShop
        boolean mStockManageTempSettingPrintInShop = false;
        // mStockManageTempSetting.printSerialNumber
        boolean mStockManageTempSettingPrintSerialNumber = false;

        // 0x3fffff covers bits 0 through 21, every bit in the flag mapping. With none of them set,
        // all getters are skipped and the locals keep their defaults of false and null.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Mask 0x300001 is bit 20 (bottomAd), bit 21 (full refresh) and bit 0 (whole model).
            // Example: a notification for id 3 leaves dirtyFlags at 0x100000; 0x100000 & 0x300001
            // is non-zero, so bottomAd is read, while the title and topAd masks give zero.
            if ((dirtyFlags & 0x300001L) != 0) {
                // Without a model the getter is skipped and the null default is what the text
                // adapter receives below.
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.bottomAd
                    mStockManageTempSettingBottomAd = mStockManageTempSetting.getBottomAd();
                }
            }
            // Title uses bit 18 (0x40000) with the shared bits 0 and 21.
            if ((dirtyFlags & 0x240001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.title
                    mStockManageTempSettingTitle = mStockManageTempSetting.getTitle();
                }
            }
            // topAd uses bit 19 (0x80000) with the shared bits.
            if ((dirtyFlags & 0x280001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.topAd
                    mStockManageTempSettingTopAd = mStockManageTempSetting.getTopAd();
                }
            }
            // Switch masks follow the same pattern of bit 21, bit 0 and one property bit. Here the
            // property bit is 0x8 for printWhsName, which feeds mboundView3.
            if ((dirtyFlags & 0x200009L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printWhsName
                    mStockManageTempSettingPrintWhsName = mStockManageTempSetting.getPrintWhsName();
                }
            }
            // 0x40 is printSerialNumber, shown by mboundView6.
            if ((dirtyFlags & 0x200041L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printSerialNumber
                    mStockManageTempSettingPrintSerialNumber = mStockManageTempSetting.getPrintSerialNumber();
                }
            }
            // 0x80 is printBarCode, shown by mboundView7.
            if ((dirtyFlags & 0x200081L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printBarCode
                    mStockManageTempSettingPrintBarCode = mStockManageTempSetting.getPrintBarCode();
                }
            }
            if ((dirtyFlags & 0x200005L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printAgency
                    mStockManageTempSettingPrintAgency = mStockManageTempSetting.getPrintAgency();
                }
            }
            if ((dirtyFlags & 0x200021L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printBillDate
                    mStockManageTempSettingPrintBillDate = mStockManageTempSetting.getPrintBillDate();
                }
            }
            // 0x200003 pairs bit 1 (printBillState) with bits 0 and 21. A value of 0x2 alone, from
            // id 16, passes this check and no other in the method.
            if ((dirtyFlags & 0x200003L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printBillState
                    mStockManageTempSettingPrintBillState = mStockManageTempSetting.getPrintBillState();
                }
            }
            if ((dirtyFlags & 0x210001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printComment
                    mStockManageTempSettingPrintComment = mStockManageTempSetting.getPrintComment();
                }
            }
            if ((dirtyFlags & 0x204001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printHandler
                    mStockManageTempSettingPrintHandler = mStockManageTempSetting.getPrintHandler();
                }
            }
            if ((dirtyFlags & 0x208001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printHandlerPhone
                    mStockManageTempSettingPrintHandlerPhone = mStockManageTempSetting.getPrintHandlerPhone();
                }
            }
            if ((dirtyFlags & 0x200401L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printInShop
                    mStockManageTempSettingPrintInShop = mStockManageTempSetting.getPrintInShop();
                }
            }
            if ((dirtyFlags & 0x200801L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printInWhsName
                    mStockManageTempSettingPrintInWhsName = mStockManageTempSetting.getPrintInWhsName();
                }
            }
            if ((dirtyFlags & 0x200101L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printOutShop
                    mStockManageTempSettingPrintOutShop = mStockManageTempSetting.getPrintOutShop();
                }
            }
            if ((dirtyFlags & 0x200201L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printOutWhsName
                    mStockManageTempSettingPrintOutWhsName = mStockManageTempSetting.getPrintOutWhsName();
                }
            }
            if ((dirtyFlags & 0x220001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printTime
                    mStockManageTempSettingPrintTime = mStockManageTempSetting.getPrintTime();
                }
            }
            if ((dirtyFlags & 0x201001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printQtyTotal
                    mStockManageTempSettingPrintQtyTotal = mStockManageTempSetting.getPrintQtyTotal();
                }
            }
            if ((dirtyFlags & 0x202001L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printMoneyTotal
                    mStockManageTempSettingPrintMoneyTotal = mStockManageTempSetting.getPrintMoneyTotal();
                }
            }
            // Last getter of the batch. Every value the writes below need has now been read, so
            // the view writes never call back into the model for data.
            if ((dirtyFlags & 0x200011L) != 0) {
                if (mStockManageTempSetting != null) {
                    // read mStockManageTempSetting.printBillCode
                    mStockManageTempSettingPrintBillCode = mStockManageTempSetting.getPrintBillCode();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x300001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etStockManageReceiptBottomAd, mStockManageTempSettingBottomAd);
        }
        // Among the methods here, only invalidateAll sets bit 0x200000, so the watchers and
        // checked listeners are installed on the first pass and again only after another
        // invalidateAll. Setting a new model (bit 0x1) does not reinstall them.
        if ((dirtyFlags & 0x200000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etStockManageReceiptBottomAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etStockManageReceiptBottomAdandroidTextAttrChanged);
            // Each text field gets a watcher with no before, on or after callbacks of its own,
            // only the inverse listener. Installing it here, after bottomAd's text is written but
            // before title and topAd are, means that on a full pass the title and topAd writes run
            // through their watchers and store the same text back into the model, while bottomAd's
            // write does not.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etStockManageReceiptTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etStockManageReceiptTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etStockManageReceiptTopAd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etStockManageReceiptTopAdandroidTextAttrChanged);
            // For each switch the plain checked-change callback is null, and the adapter invokes
            // the inverse listener on every checked change. A setChecked below that flips a switch
            // therefore also calls the model's setter with the value just read from it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            // The remaining fourteen switches are all wired the same way, each to its own listener
            // field declared above.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptAgency, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptAgencyandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptBillDate, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptBillDateandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptBillState, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptBillStateandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptComment, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptCommentandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptHandler, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptHandlerandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptHandlerPhone, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptHandlerPhoneandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptInShop, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptInShopandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptInWhs, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptInWhsandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptOutShop, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptOutShopandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptOutWhs, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptOutWhsandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptPrintTime, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptPrintTimeandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptQtyTotal, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptQtyTotalandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManageReceiptTotal, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManageReceiptTotalandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStockManegeReceiptBillCode, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStockManegeReceiptBillCodeandroidCheckedAttrChanged);
        }
        // Title text is written only when bit 0x40000, 0x1 or 0x200000 is set. The adapter leaves
        // the field alone when its text already matches, so text that came from typing is not set
        // again.
        if ((dirtyFlags & 0x240001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etStockManageReceiptTitle, mStockManageTempSettingTitle);
        }
        // Top-ad text, written under mask 0x280001 with the value read above, or null when no
        // model is bound.
        if ((dirtyFlags & 0x280001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etStockManageReceiptTopAd, mStockManageTempSettingTopAd);
        }
        // mboundView3 shows printWhsName. CompoundButtonBindingAdapter.setChecked only changes the
        // switch when its state differs, so a toggle already stored through the inverse listener
        // does not loop back.
        if ((dirtyFlags & 0x200009L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, mStockManageTempSettingPrintWhsName);
        }
        // mboundView6 shows printSerialNumber under mask 0x200041.
        if ((dirtyFlags & 0x200041L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, mStockManageTempSettingPrintSerialNumber);
        }
        // mboundView7 shows printBarCode under mask 0x200081.
        if ((dirtyFlags & 0x200081L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, mStockManageTempSettingPrintBarCode);
        }
        // Agency switch. On a full refresh with no model it is set to false, the local's default.
        if ((dirtyFlags & 0x200005L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptAgency, mStockManageTempSettingPrintAgency);
        }
        if ((dirtyFlags & 0x200021L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptBillDate, mStockManageTempSettingPrintBillDate);
        }
        // Bill-state switch. This is the one write reached when only id 16 was reported.
        if ((dirtyFlags & 0x200003L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptBillState, mStockManageTempSettingPrintBillState);
        }
        if ((dirtyFlags & 0x210001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptComment, mStockManageTempSettingPrintComment);
        }
        // Handler switch, driven by bit 0x4000 or the shared bits.
        if ((dirtyFlags & 0x204001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptHandler, mStockManageTempSettingPrintHandler);
        }
        if ((dirtyFlags & 0x208001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptHandlerPhone, mStockManageTempSettingPrintHandlerPhone);
        }
        if ((dirtyFlags & 0x200401L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptInShop, mStockManageTempSettingPrintInShop);
        }
        // The InWhs switch displays printInWhsName.
        if ((dirtyFlags & 0x200801L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptInWhs, mStockManageTempSettingPrintInWhsName);
        }
        if ((dirtyFlags & 0x200101L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptOutShop, mStockManageTempSettingPrintOutShop);
        }
        // The OutWhs switch displays printOutWhsName.
        if ((dirtyFlags & 0x200201L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptOutWhs, mStockManageTempSettingPrintOutWhsName);
        }
        if ((dirtyFlags & 0x220001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptPrintTime, mStockManageTempSettingPrintTime);
        }
        if ((dirtyFlags & 0x201001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptQtyTotal, mStockManageTempSettingPrintQtyTotal);
        }
        // The switch named Total displays printMoneyTotal.
        if ((dirtyFlags & 0x202001L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManageReceiptTotal, mStockManageTempSettingPrintMoneyTotal);
        }
        // Last write of the pass. Each of these blocks touches a different view and uses only a
        // local read earlier in the pass, so their order among themselves does not change the
        // result.
        if ((dirtyFlags & 0x200011L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStockManegeReceiptBillCode, mStockManageTempSettingPrintBillCode);
        }
    }
    /* flag mapping
        flag 0 (0x1L): stockManageTempSetting
        flag 1 (0x2L): stockManageTempSetting.printBillState
        flag 2 (0x4L): stockManageTempSetting.printAgency
        flag 3 (0x8L): stockManageTempSetting.printWhsName
        flag 4 (0x10L): stockManageTempSetting.printBillCode
        flag 5 (0x20L): stockManageTempSetting.printBillDate
        flag 6 (0x40L): stockManageTempSetting.printSerialNumber
        flag 7 (0x80L): stockManageTempSetting.printBarCode
        flag 8 (0x100L): stockManageTempSetting.printOutShop
        flag 9 (0x200L): stockManageTempSetting.printOutWhsName
        flag 10 (0x400L): stockManageTempSetting.printInShop
        flag 11 (0x800L): stockManageTempSetting.printInWhsName
        flag 12 (0x1000L): stockManageTempSetting.printQtyTotal
        flag 13 (0x2000L): stockManageTempSetting.printMoneyTotal
        flag 14 (0x4000L): stockManageTempSetting.printHandler
        flag 15 (0x8000L): stockManageTempSetting.printHandlerPhone
        flag 16 (0x10000L): stockManageTempSetting.printComment
        flag 17 (0x20000L): stockManageTempSetting.printTime
        flag 18 (0x40000L): stockManageTempSetting.title
        flag 19 (0x80000L): stockManageTempSetting.topAd
        flag 20 (0x100000L): stockManageTempSetting.bottomAd
        flag 21 (0x200000L): null
    flag mapping end*/
}
