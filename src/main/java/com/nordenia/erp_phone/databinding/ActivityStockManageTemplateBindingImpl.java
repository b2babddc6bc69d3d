/*
 * Fills a receipt layout from two inputs. A print model supplies values that are joined to label
 * strings and written into text views. A template setting object supplies booleans that show or
 * hide rows, plus the title and ad texts written directly. Setters store an input, set a bit in
 * the shared mDirtyFlags word and request a rebind; executeBindings later takes and clears that
 * word and refreshes only the views whose bit masks overlap it. Only the setting object is
 * registered for change notifications, so a changed print model is picked up only when it is set
 * again.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordenia.erp_phone.R;

/**
 * Keeps the three views without names (the root at slot 0, slot 13 and slot 6) in its own fields;
 * the named receipt views are held by the parent class and handed to it by the private
 * constructor.
 */
public class ActivityStockManageTemplateBindingImpl extends ActivityStockManageTemplateBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has nothing to
     * bind separately and hasPendingBindings only has to check this object's own flags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by resource id instead of by a binding tag; each entry maps
        // an id to the slot in the bindings array that receives the view.
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is placed in slot 21, the last slot, and the private constructor passes
        // bindings[21] to the parent as that RecyclerView.
        sViewsWithIds.put(R.id.rvStockManageReceipt, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the bar-code visibility, which uses INVISIBLE rather than GONE when hidden, so this
     * view keeps its space in the layout.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Receives the agency visibility together with the agency name text view, so both are hidden
     * or shown as a pair.
     */
    @NonNull
    private final android.view.View mboundView6;

    /**
     * The public entry point: it has mapBindings walk the view tree under root and collect the
     * views into an array before the private constructor casts them.
     */
    public ActivityStockManageTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 22 gives slots 0 through 21; it must be at least one more than the
        // highest slot used (21, the RecyclerView), or the mapping would have no place for that
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityStockManageTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the parent how many observable fields this binding tracks, matching the
        // single registration slot 0 used for the setting object. The array entries are cast in
        // the order the parent constructor lists its views, so moving an index would bind the
        // wrong view or throw ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The binding tags only let mapBindings find each view, so they are cleared once every
        // view is held in a field.
        this.llStockManageReceiptPrintTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvStockManageReceiptAgencyName.setTag(null);
        this.tvStockManageReceiptBillCode.setTag(null);
        this.tvStockManageReceiptBillDate.setTag(null);
        this.tvStockManageReceiptBottomAd.setTag(null);
        this.tvStockManageReceiptComment.setTag(null);
        this.tvStockManageReceiptHandler.setTag(null);
        this.tvStockManageReceiptHandlerPhone.setTag(null);
        this.tvStockManageReceiptInShop.setTag(null);
        this.tvStockManageReceiptInWhs.setTag(null);
        this.tvStockManageReceiptMoneyTotal.setTag(null);
        this.tvStockManageReceiptOutShop.setTag(null);
        this.tvStockManageReceiptOutWhs.setTag(null);
        this.tvStockManageReceiptQtyTotal.setTag(null);
        this.tvStockManageReceiptState.setTag(null);
        this.tvStockManageReceiptTitle.setTag(null);
        this.tvStockManageReceiptTopAd.setTag(null);
        this.tvStockManageReceiptWhsName.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit and
        // schedules the first pass, so every view is filled once even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written by setters and change listeners and is read and cleared by
        // executeBindings, all under this object's lock, so the bits cannot be lost between a read
        // and a clear.
        synchronized(this) {
                // Plain assignment is enough here because 0x10000 is part of every mask tested in
                // executeBindings, so any finer bits it overwrites would be redundant for the next
                // pass.
                mDirtyFlags = 0x10000L;
        }
        // Called after leaving the lock; the rebind itself runs later and takes the lock again in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setter since the last pass, means views still
            // show stale values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id, returning false for ids this layout does not declare; in that
     * case no state is touched. An object of the wrong type for id 52 or 53 fails in the cast with
     * ClassCastException before anything is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is cleared only in the final branch, so both known ids report
        // success.
        boolean variableSet = true;
        if (52 == variableId) {
            setStockManagePrintModel((com.nordenia.erp_phone.print.model.StockManageModel) variable);
        }
        else if (53 == variableId) {
            setStockManageTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting) variable);
        }
        else {
            variableSet = false;
        }
            // Returns whether the id belonged to this layout, letting a caller that tries several
            // bindings know which one accepted the value.
            return variableSet;
    }

    /**
     * The print model is stored without updateRegistration, so later changes inside the same model
     * object do not trigger a rebind; the caller has to call this setter again to refresh the
     * texts.
     */
    public void setStockManagePrintModel(@Nullable com.nordenia.erp_phone.print.model.StockManageModel StockManagePrintModel) {
        this.mStockManagePrintModel = StockManagePrintModel;
        synchronized(this) {
            // Bit 0x2 is in the text mask 0x10002 and in the title mask 0x10007, because the title
            // may fall back to the model's bill type name.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered on this binding itself that variable 52 changed; the views
        // are updated separately by the rebind requested next.
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setStockManageTempSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting StockManageTempSetting) {
        // Registration happens before the field is assigned: it stops listening to the previous
        // setting object and starts listening to the new one, so its property changes arrive in
        // onFieldChange with local field id 0. Passing null only removes the old listener.
        updateRegistration(0, StockManageTempSetting);
        this.mStockManageTempSetting = StockManageTempSetting;
        synchronized(this) {
            // Bit 0x1 belongs to every setting-related mask, so replacing the setting object
            // refreshes all visibilities, the title and both ad texts in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Called for changes on a registered observable; returning true makes the framework schedule a
     * rebind, returning false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration this binding makes, so every other local field id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeStockManageTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the setting object into the bit for the one view group that
     * depends on it, so a single changed property refreshes only that group. Id 0 stands for a
     * change of the whole object and maps to bit 0x1, which every setting mask contains.
     */
    private boolean onChangeStockManageTempSetting(com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting StockManageTempSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Same bit as replacing the setting object, so an all-properties change
                    // refreshes every setting-driven view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    // Bit 0x4 appears only in the title mask 0x10007, so this property change
                    // recomputes just the title text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    // Bit 0x8 appears only in mask 0x10009, which refreshes the bill state
                    // visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    // Bit 0x10 appears only in mask 0x10011, which rewrites the top ad text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    // Bit 0x20 appears only in mask 0x10021, which sets the visibility of both the
                    // agency name and the view at slot 6.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    // Bit 0x40 appears only in mask 0x10041, the bill code visibility.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    // Bit 0x80 appears only in mask 0x10081, the bill date visibility.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    // Bit 0x100 appears only in mask 0x10101, the visibility of the view at slot
                    // 13.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    // Bit 0x200 appears only in mask 0x10201, the quantity total visibility.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    // Bit 0x400 appears only in mask 0x10401, the money total visibility.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    // Bit 0x800 appears only in mask 0x10801, the handler visibility.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    // Bit 0x1000 appears only in mask 0x11001, the handler phone visibility.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    // Bit 0x2000 appears only in mask 0x12001, the comment visibility.
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    // Bit 0x4000 appears only in mask 0x14001, the visibility of the print time
                    // row.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    // Bit 0x8000 appears only in mask 0x18001, which rewrites the bottom ad text.
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // Property ids with no view depending on them are ignored, so changing them costs no
        // rebind.
        return false;
    }

    /**
     * Runs in two phases. First it computes values for each group whose mask overlaps the dirty
     * bits, then it writes views under the same masks, so a view is only written with a value
     * computed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock; a change that arrives while the
            // views are being computed sets fresh bits and requests another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when an input is null. Text values stay null, the
        // quantity stays 0.0 and every setting boolean stays false, which later maps to GONE (or
        // INVISIBLE for the bar code).
        java.lang.String stockManagePrintModelBillNumber = null;
        java.lang.String stockManagePrintModelBillStatusName = null;
        double stockManagePrintModelQtyTotal = 0.0;
        java.lang.String stockManagePrintModelTotal = null;
        java.lang.String stockManagePrintModelHandlerPhone = null;
        java.lang.String stockManagePrintModelAgencyName = null;
        java.lang.String stockManagePrintModelBillDate = null;
        java.lang.String stockManagePrintModelComment = null;
        java.lang.String stockManagePrintModelInShopName = null;
        java.lang.String stockManagePrintModelFromWhsName = null;
        java.lang.String stockManagePrintModelWhsName = null;
        java.lang.String stockManagePrintModelOutShopName = null;
        java.lang.String stockManagePrintModelToWhsName = null;
        java.lang.String stockManagePrintModelHandlerName = null;
        java.lang.String stockManagePrintModelBillTypeName = null;
        java.lang.String stringStockManagePrintModelBillNumber = null;
        java.lang.String stringStockManagePrintModelBillStatusName = null;
        java.lang.String stringStockManagePrintModelBillStatusNameJavaLangString = null;
        java.lang.String stringValueOfStockManagePrintModelQtyTotal = null;
        java.lang.String stringStockManagePrintModelQtyTotal = null;
        java.lang.String stringStockManagePrintModelTotal = null;
        java.lang.String stringStockManagePrintModelHandlerPhone = null;
        java.lang.String stringStockManagePrintModelAgencyName = null;
        java.lang.String stringStockManagePrintModelBillDate = null;
        java.lang.String stringStockManagePrintModelComment = null;
        java.lang.String stringStockManagePrintModelInShopName = null;
        java.lang.String stringStockManagePrintModelFromWhsName = null;
        java.lang.String stringStockManagePrintModelWhsName = null;
        java.lang.String stringStockManagePrintModelOutShopName = null;
        java.lang.String stringStockManagePrintModelToWhsName = null;
        java.lang.String stringStockManagePrintModelHandlerName = null;
        java.lang.String stockManageTempSettingTitle = null;
        java.lang.String stringValueOfStockManageTempSettingTitle = null;
        boolean stringValueOfStockManageTempSettingTitleIsEmpty = false;
        java.lang.String stringStockManageTempSettingPrintTitleStockManagePrintModelBillTypeName = null;
        java.lang.String stockManageTempSettingBottomAd = null;
        java.lang.String stockManageTempSettingTopAd = null;
        boolean stockManageTempSettingPrintBillCode = false;
        boolean stockManageTempSettingPrintBarCode = false;
        boolean stockManageTempSettingPrintTime = false;
        boolean stockManageTempSettingPrintBillDate = false;
        boolean stockManageTempSettingPrintAgency = false;
        boolean stockManageTempSettingPrintComment = false;
        boolean stockManageTempSettingPrintHandlerPhone = false;
        boolean stockManageTempSettingPrintQtyTotal = false;
        boolean stockManageTempSettingPrintMoneyTotal = false;
        boolean stockManageTempSettingPrintHandler = false;
        boolean stockManageTempSettingPrintBillState = false;
        int stockManageTempSettingPrintBillCodeAndroidVisibleGone = 0;
        int stockManageTempSettingPrintBarCodeAndroidVisibleGone = 0;
        int stockManageTempSettingPrintTimeAndroidVisibleGone = 0;
        int stockManageTempSettingPrintBillDateAndroidVisibleGone = 0;
        int stockManageTempSettingPrintAgencyAndroidVisibleGone = 0;
        int stockManageTempSettingPrintCommentAndroidVisibleGone = 0;
        int stockManageTempSettingPrintHandlerPhoneAndroidVisibleGone = 0;
        int stockManageTempSettingPrintQtyTotalAndroidVisibleGone = 0;
        int stockManageTempSettingPrintMoneyTotalAndroidVisibleGone = 0;
        int stockManageTempSettingPrintHandlerAndroidVisibleGone = 0;
        int stockManageTempSettingPrintBillStateAndroidVisibleGone = 0;
        // Both inputs are read once into locals, so a setter running during the pass cannot mix
        // old and new objects within one refresh.
        com.nordenia.erp_phone.print.model.StockManageModel stockManagePrintModel = mStockManagePrintModel;
        com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting stockManageTempSetting = mStockManageTempSetting;

        // Texts are rebuilt on bit 0x2 (print model set) or 0x10000 (full refresh). Each label
        // comes from the resources of the view it is written to. Java string concatenation turns a
        // null value into "null": with no model every text reads as its label followed by "null",
        // and the quantity as its label followed by "0.0". With a model, a status name "A" becomes
        // "(A)", and a quantity total of 12 becomes "12.0" through String.valueOf(double).
        if ((dirtyFlags & 0x10002L) != 0) {


                // With a null model the getters are skipped and the locals keep their defaults;
                // the concatenations below still run.
                if (stockManagePrintModel != null) {
                    // read stockManagePrintModel.billNumber
                    stockManagePrintModelBillNumber = stockManagePrintModel.getBillNumber();
                    // read stockManagePrintModel.billStatusName
                    stockManagePrintModelBillStatusName = stockManagePrintModel.getBillStatusName();
                    // read stockManagePrintModel.qtyTotal
                    stockManagePrintModelQtyTotal = stockManagePrintModel.getQtyTotal();
                    // read stockManagePrintModel.total
                    stockManagePrintModelTotal = stockManagePrintModel.getTotal();
                    // read stockManagePrintModel.handlerPhone
                    stockManagePrintModelHandlerPhone = stockManagePrintModel.getHandlerPhone();
                    // read stockManagePrintModel.agencyName
                    stockManagePrintModelAgencyName = stockManagePrintModel.getAgencyName();
                    // read stockManagePrintModel.billDate
                    stockManagePrintModelBillDate = stockManagePrintModel.getBillDate();
                    // read stockManagePrintModel.comment
                    stockManagePrintModelComment = stockManagePrintModel.getComment();
                    // read stockManagePrintModel.inShopName
                    stockManagePrintModelInShopName = stockManagePrintModel.getInShopName();
                    // read stockManagePrintModel.fromWhsName
                    stockManagePrintModelFromWhsName = stockManagePrintModel.getFromWhsName();
                    // read stockManagePrintModel.whsName
                    stockManagePrintModelWhsName = stockManagePrintModel.getWhsName();
                    // read stockManagePrintModel.outShopName
                    stockManagePrintModelOutShopName = stockManagePrintModel.getOutShopName();
                    // read stockManagePrintModel.toWhsName
                    stockManagePrintModelToWhsName = stockManagePrintModel.getToWhsName();
                    // read stockManagePrintModel.handlerName
                    stockManagePrintModelHandlerName = stockManagePrintModel.getHandlerName();
                }


                // read (@string/print_bill_date) + (stockManagePrintModel.billDate)
                stringStockManagePrintModelBillDate = (this.tvStockManageReceiptBillDate.getResources().getString(R.string.print_bill_date)) + (stockManagePrintModelBillDate);
                // read (@string/print_agency_name) + (stockManagePrintModel.agencyName)
                stringStockManagePrintModelAgencyName = (this.tvStockManageReceiptAgencyName.getResources().getString(R.string.print_agency_name)) + (stockManagePrintModelAgencyName);
                // read ("(") + (stockManagePrintModel.billStatusName)
                stringStockManagePrintModelBillStatusName = ("(") + (stockManagePrintModelBillStatusName);
                // read (@string/print_out_shop_title) + (stockManagePrintModel.outShopName)
                stringStockManagePrintModelOutShopName = (this.tvStockManageReceiptOutShop.getResources().getString(R.string.print_out_shop_title)) + (stockManagePrintModelOutShopName);
                // read (@string/print_bill_code) + (stockManagePrintModel.billNumber)
                stringStockManagePrintModelBillNumber = (this.tvStockManageReceiptBillCode.getResources().getString(R.string.print_bill_code)) + (stockManagePrintModelBillNumber);
                // read String.valueOf(stockManagePrintModel.qtyTotal)
                stringValueOfStockManagePrintModelQtyTotal = java.lang.String.valueOf(stockManagePrintModelQtyTotal);
                // read (@string/print_total) + (stockManagePrintModel.total)
                stringStockManagePrintModelTotal = (this.tvStockManageReceiptMoneyTotal.getResources().getString(R.string.print_total)) + (stockManagePrintModelTotal);
                // read (@string/print_out_whs_title) + (stockManagePrintModel.fromWhsName)
                stringStockManagePrintModelFromWhsName = (this.tvStockManageReceiptOutWhs.getResources().getString(R.string.print_out_whs_title)) + (stockManagePrintModelFromWhsName);
                // read (@string/print_handler_phone) + (stockManagePrintModel.handlerPhone)
                stringStockManagePrintModelHandlerPhone = (this.tvStockManageReceiptHandlerPhone.getResources().getString(R.string.print_handler_phone)) + (stockManagePrintModelHandlerPhone);
                // read (@string/print_in_shop_title) + (stockManagePrintModel.inShopName)
                stringStockManagePrintModelInShopName = (this.tvStockManageReceiptInShop.getResources().getString(R.string.print_in_shop_title)) + (stockManagePrintModelInShopName);
                // read (@string/print_in_whs_title) + (stockManagePrintModel.toWhsName)
                stringStockManagePrintModelToWhsName = (this.tvStockManageReceiptInWhs.getResources().getString(R.string.print_in_whs_title)) + (stockManagePrintModelToWhsName);
                // read (@string/print_comment) + (stockManagePrintModel.comment)
                stringStockManagePrintModelComment = (this.tvStockManageReceiptComment.getResources().getString(R.string.print_comment)) + (stockManagePrintModelComment);
                // read (@string/print_handler_name) + (stockManagePrintModel.handlerName)
                stringStockManagePrintModelHandlerName = (this.tvStockManageReceiptHandler.getResources().getString(R.string.print_handler_name)) + (stockManagePrintModelHandlerName);
                // read (@string/print_whs_title) + (stockManagePrintModel.whsName)
                stringStockManagePrintModelWhsName = (this.tvStockManageReceiptWhsName.getResources().getString(R.string.print_whs_title)) + (stockManagePrintModelWhsName);
                // read (("(") + (stockManagePrintModel.billStatusName)) + (")")
                stringStockManagePrintModelBillStatusNameJavaLangString = (stringStockManagePrintModelBillStatusName) + (")");
                // read (@string/print_qty_total) + (String.valueOf(stockManagePrintModel.qtyTotal))
                stringStockManagePrintModelQtyTotal = (this.tvStockManageReceiptQtyTotal.getResources().getString(R.string.print_qty_total)) + (stringValueOfStockManagePrintModelQtyTotal);
        }
        // Mask 0x1ffff covers bits 0x1 through 0x10000, so any setting change, a model change or a
        // full refresh enters this block; each inner block then checks its own narrower mask.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Recomputed on the setting's own bit 0x40, on replacement of the whole setting (0x1)
            // or on a full refresh (0x10000).
            if ((dirtyFlags & 0x10041L) != 0) {

                    // A null setting leaves the flag false, so the bill code is hidden.
                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printBillCode
                        stockManageTempSettingPrintBillCode = stockManageTempSetting.getPrintBillCode();
                    }
                // The bits recorded into the local dirtyFlags copy here and in the later branch
                // blocks are only read again for the title fallback bit 0x400000000; none of the
                // others is tested later in this method.
                if((dirtyFlags & 0x10041L) != 0) {
                    if(stockManageTempSettingPrintBillCode) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                // read StockManageTempSetting.printBillCode ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintBillCodeAndroidVisibleGone = stockManageTempSettingPrintBillCode ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // A null setting leaves the bottom ad text null, which the text write later passes to
            // the view unchanged.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.bottomAd
                        stockManageTempSettingBottomAd = stockManageTempSetting.getBottomAd();
                    }
            }
            // The bar code flag uses INVISIBLE instead of GONE, so turning it off keeps the
            // slot-13 view's space in the layout rather than collapsing it.
            if ((dirtyFlags & 0x10101L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printBarCode
                        stockManageTempSettingPrintBarCode = stockManageTempSetting.getPrintBarCode();
                    }
                if((dirtyFlags & 0x10101L) != 0) {
                    if(stockManageTempSettingPrintBarCode) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }


                // read StockManageTempSetting.printBarCode ? View.VISIBLE : View.INVISIBLE
                stockManageTempSettingPrintBarCodeAndroidVisibleGone = stockManageTempSettingPrintBarCode ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // The result goes to the print time row container, so hiding it hides everything
            // inside that row.
            if ((dirtyFlags & 0x14001L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printTime
                        stockManageTempSettingPrintTime = stockManageTempSetting.getPrintTime();
                    }
                if((dirtyFlags & 0x14001L) != 0) {
                    if(stockManageTempSettingPrintTime) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                // read StockManageTempSetting.printTime ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintTimeAndroidVisibleGone = stockManageTempSettingPrintTime ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The result drives only the bill date view.
            if ((dirtyFlags & 0x10081L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printBillDate
                        stockManageTempSettingPrintBillDate = stockManageTempSetting.getPrintBillDate();
                    }
                if((dirtyFlags & 0x10081L) != 0) {
                    if(stockManageTempSettingPrintBillDate) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                // read StockManageTempSetting.printBillDate ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintBillDateAndroidVisibleGone = stockManageTempSettingPrintBillDate ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The top ad is copied as is, with no label added, unlike the model-driven texts.
            if ((dirtyFlags & 0x10011L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.topAd
                        stockManageTempSettingTopAd = stockManageTempSetting.getTopAd();
                    }
            }
            // One visibility value is computed here and applied to two views later.
            if ((dirtyFlags & 0x10021L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printAgency
                        stockManageTempSettingPrintAgency = stockManageTempSetting.getPrintAgency();
                    }
                if((dirtyFlags & 0x10021L) != 0) {
                    if(stockManageTempSettingPrintAgency) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                // read StockManageTempSetting.printAgency ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintAgencyAndroidVisibleGone = stockManageTempSettingPrintAgency ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // This mask includes the model bit 0x2 because the displayed title can come from the
            // print model instead of the setting.
            if ((dirtyFlags & 0x10007L) != 0) {

                    // With a null setting the title stays null, and String.valueOf turns it into
                    // the four-character text "null". That is not empty, so a null title does not
                    // fall back to the bill type name.
                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.title
                        stockManageTempSettingTitle = stockManageTempSetting.getTitle();
                    }


                    // read String.valueOf(StockManageTempSetting.title)
                    stringValueOfStockManageTempSettingTitle = java.lang.String.valueOf(stockManageTempSettingTitle);
                    // read String.valueOf(StockManageTempSetting.title).isEmpty()
                    stringValueOfStockManageTempSettingTitleIsEmpty = ((stringValueOfStockManageTempSettingTitle) != null) ? (stringValueOfStockManageTempSettingTitle.isEmpty()) : false;
                    // Only an exactly empty title sets bit 0x400000000, which gates reading the
                    // bill type name below. A title of a single space is not empty and is shown as
                    // is.
                    if((dirtyFlags & 0x10007L) != 0) {
                        if(stringValueOfStockManageTempSettingTitleIsEmpty) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
            }
            // The result drives only the comment view.
            if ((dirtyFlags & 0x12001L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printComment
                        stockManageTempSettingPrintComment = stockManageTempSetting.getPrintComment();
                    }
                if((dirtyFlags & 0x12001L) != 0) {
                    if(stockManageTempSettingPrintComment) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read StockManageTempSetting.printComment ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintCommentAndroidVisibleGone = stockManageTempSettingPrintComment ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The result drives only the handler phone view.
            if ((dirtyFlags & 0x11001L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printHandlerPhone
                        stockManageTempSettingPrintHandlerPhone = stockManageTempSetting.getPrintHandlerPhone();
                    }
                if((dirtyFlags & 0x11001L) != 0) {
                    if(stockManageTempSettingPrintHandlerPhone) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }


                // read StockManageTempSetting.printHandlerPhone ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintHandlerPhoneAndroidVisibleGone = stockManageTempSettingPrintHandlerPhone ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The result drives only the quantity total view.
            if ((dirtyFlags & 0x10201L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printQtyTotal
                        stockManageTempSettingPrintQtyTotal = stockManageTempSetting.getPrintQtyTotal();
                    }
                if((dirtyFlags & 0x10201L) != 0) {
                    if(stockManageTempSettingPrintQtyTotal) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read StockManageTempSetting.printQtyTotal ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintQtyTotalAndroidVisibleGone = stockManageTempSettingPrintQtyTotal ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The result drives only the money total view.
            if ((dirtyFlags & 0x10401L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printMoneyTotal
                        stockManageTempSettingPrintMoneyTotal = stockManageTempSetting.getPrintMoneyTotal();
                    }
                if((dirtyFlags & 0x10401L) != 0) {
                    if(stockManageTempSettingPrintMoneyTotal) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                // read StockManageTempSetting.printMoneyTotal ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintMoneyTotalAndroidVisibleGone = stockManageTempSettingPrintMoneyTotal ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The result drives only the handler view.
            if ((dirtyFlags & 0x10801L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printHandler
                        stockManageTempSettingPrintHandler = stockManageTempSetting.getPrintHandler();
                    }
                if((dirtyFlags & 0x10801L) != 0) {
                    if(stockManageTempSettingPrintHandler) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                // read StockManageTempSetting.printHandler ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintHandlerAndroidVisibleGone = stockManageTempSettingPrintHandler ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The result drives only the status view, which shows the status name in parentheses.
            if ((dirtyFlags & 0x10009L) != 0) {

                    if (stockManageTempSetting != null) {
                        // read StockManageTempSetting.printBillState
                        stockManageTempSettingPrintBillState = stockManageTempSetting.getPrintBillState();
                    }
                if((dirtyFlags & 0x10009L) != 0) {
                    if(stockManageTempSettingPrintBillState) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read StockManageTempSetting.printBillState ? View.VISIBLE : View.GONE
                stockManageTempSettingPrintBillStateAndroidVisibleGone = stockManageTempSettingPrintBillState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // the bill type name is only needed when the template title is empty
        if ((dirtyFlags & 0x400000000L) != 0) {

                // A null model leaves the bill type name null, so an empty template title then
                // produces a null title text.
                if (stockManagePrintModel != null) {
                    // read StockManagePrintModel.billTypeName
                    stockManagePrintModelBillTypeName = stockManagePrintModel.getBillTypeName();
                }
        }

        // The title comes from the setting unless it is empty. For example, title "" with bill
        // type name "B" shows "B", while title "T" shows "T" whatever the model holds.
        if ((dirtyFlags & 0x10007L) != 0) {

                // read String.valueOf(StockManageTempSetting.title).isEmpty() ? StockManagePrintModel.billTypeName : StockManageTempSetting.title
                stringStockManageTempSettingPrintTitleStockManagePrintModelBillTypeName = ((stringValueOfStockManageTempSettingTitleIsEmpty) ? (stockManagePrintModelBillTypeName) : (stockManageTempSettingTitle));
        }
        // From here on the views are written, each guarded by the same mask as the block that
        // computed its value, so untouched groups keep their current state.
        if ((dirtyFlags & 0x14001L) != 0) {

            this.llStockManageReceiptPrintTime.setVisibility(stockManageTempSettingPrintTimeAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            // The view at slot 13 gets the bar-code value, either VISIBLE or INVISIBLE.
            this.mboundView13.setVisibility(stockManageTempSettingPrintBarCodeAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            // The slot-6 view and the agency name share one value, so they always appear or
            // disappear together.
            this.mboundView6.setVisibility(stockManageTempSettingPrintAgencyAndroidVisibleGone);
            this.tvStockManageReceiptAgencyName.setVisibility(stockManageTempSettingPrintAgencyAndroidVisibleGone);
        }
        // Every model-derived text is written together, because they all depend only on bit 0x2 or
        // a full refresh.
        if ((dirtyFlags & 0x10002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptAgencyName, stringStockManagePrintModelAgencyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptBillCode, stringStockManagePrintModelBillNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptBillDate, stringStockManagePrintModelBillDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptComment, stringStockManagePrintModelComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptHandler, stringStockManagePrintModelHandlerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptHandlerPhone, stringStockManagePrintModelHandlerPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptInShop, stringStockManagePrintModelInShopName);
            // The in-warehouse view shows the model's destination warehouse name (toWhsName).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptInWhs, stringStockManagePrintModelToWhsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptMoneyTotal, stringStockManagePrintModelTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptOutShop, stringStockManagePrintModelOutShopName);
            // The out-warehouse view shows the model's source warehouse name (fromWhsName).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptOutWhs, stringStockManagePrintModelFromWhsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptQtyTotal, stringStockManagePrintModelQtyTotal);
            // The status view receives the parenthesised form built earlier, for example "(A)".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptState, stringStockManagePrintModelBillStatusNameJavaLangString);
            // The warehouse view uses the model's plain warehouse name, separate from the source
            // and destination names above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptWhsName, stringStockManagePrintModelWhsName);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            // A setting change alone updates only visibility here; the bill code text itself
            // changes only with the model.
            this.tvStockManageReceiptBillCode.setVisibility(stockManageTempSettingPrintBillCodeAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            this.tvStockManageReceiptBillDate.setVisibility(stockManageTempSettingPrintBillDateAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // The bottom ad text is rewritten on its own property bit, on setting replacement or
            // on a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptBottomAd, stockManageTempSettingBottomAd);
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            this.tvStockManageReceiptComment.setVisibility(stockManageTempSettingPrintCommentAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10801L) != 0) {

            this.tvStockManageReceiptHandler.setVisibility(stockManageTempSettingPrintHandlerAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x11001L) != 0) {

            this.tvStockManageReceiptHandlerPhone.setVisibility(stockManageTempSettingPrintHandlerPhoneAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10401L) != 0) {

            this.tvStockManageReceiptMoneyTotal.setVisibility(stockManageTempSettingPrintMoneyTotalAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10201L) != 0) {

            this.tvStockManageReceiptQtyTotal.setVisibility(stockManageTempSettingPrintQtyTotalAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            this.tvStockManageReceiptState.setVisibility(stockManageTempSettingPrintBillStateAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x10007L) != 0) {

            // The title is rewritten when the setting's title, the setting object or the print
            // model changes, since the fallback can depend on either input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptTitle, stringStockManageTempSettingPrintTitleStockManagePrintModelBillTypeName);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            // The top ad text is rewritten on its own property bit, on setting replacement or on a
            // full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockManageReceiptTopAd, stockManageTempSettingTopAd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
