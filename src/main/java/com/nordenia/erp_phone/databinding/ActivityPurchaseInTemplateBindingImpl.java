/*
 * Binds a purchase receipt print layout to two variables: a template setting object, which decides
 * which rows show and supplies the title and ad texts, and a print model, which supplies the
 * receipt's values. Setters and change callbacks only OR bits into a shared dirty-flag word under
 * the instance lock and then ask for a rebind. executeBindings later copies that word, clears it,
 * recomputes only the values whose masks match, and pushes them into the views. Only the setting
 * object is registered for property-change callbacks, so edits made inside the print model show up
 * only after the model is set again. The constructor ends by invalidating everything, so the first
 * pass fills every view.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.print.model.PurchaseAndSaleModel;
import com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting;

/**
 * Holds the views mapped from the layout and turns setting flags into VISIBLE, GONE or INVISIBLE
 * and model strings into label-plus-value texts; callers supply data only through the two setters
 * or setVariable.
 */
public class ActivityPurchaseInTemplateBindingImpl extends ActivityPurchaseInTemplateBinding  {

    /**
     * No included layouts, so mapBindings receives null here and every view comes from this layout
     * itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression; each gets a slot after the bound views so
     * mapBindings can still hand them to the base constructor as typed fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 25 and 26 come after the 25 bound slots 0 to 24, so the array size 27 passed to
        // mapBindings must stay larger than the highest slot listed here.
        sViewsWithIds.put(R.id.rc_content, 25);
        sViewsWithIds.put(R.id.rvProducts, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The bar-code row view has no field in the base class, so it is kept here only to receive
     * barCodeVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Shares agencyVisibility with the agency-name text, so both hide and show together.
     */
    @NonNull
    private final android.view.View mboundView6;

    /**
     * Builds the slot array of 27 views from root and delegates to the private constructor; the
     * slot numbers used there must match the ones the layout assigned.
     */
    public ActivityPurchaseInTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects, in that constructor's parameter
     * order. The 1 is the count of observable local fields, matching the single registration id 0
     * used for the template setting.
     */
    private ActivityPurchaseInTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the marker tag each bound view carried for mapping, leaving the view's tag free
        // once the view is held in a field.
        this.llPurchaseReceiptPayDetail.setTag(null);
        this.llPurchaseReceiptPrintTime.setTag(null);
        // Slot 0 is the root LinearLayout; it has no base-class field, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvPurchaseReceiptAgencyName.setTag(null);
        this.tvPurchaseReceiptBillCode.setTag(null);
        this.tvPurchaseReceiptBillDate.setTag(null);
        this.tvPurchaseReceiptBottomAd.setTag(null);
        this.tvPurchaseReceiptComment.setTag(null);
        this.tvPurchaseReceiptDiscountTotal.setTag(null);
        this.tvPurchaseReceiptFinalTotal.setTag(null);
        this.tvPurchaseReceiptHandler.setTag(null);
        this.tvPurchaseReceiptHandlerPhone.setTag(null);
        this.tvPurchaseReceiptPayTotal.setTag(null);
        this.tvPurchaseReceiptState.setTag(null);
        this.tvPurchaseReceiptSupplierAddress.setTag(null);
        this.tvPurchaseReceiptSupplierCode.setTag(null);
        this.tvPurchaseReceiptSupplierName.setTag(null);
        this.tvPurchaseReceiptSupplierPhone.setTag(null);
        this.tvPurchaseReceiptTitle.setTag(null);
        this.tvPurchaseReceiptTopAd.setTag(null);
        this.tvPurchaseReceiptTotal.setTag(null);
        this.tvPurchaseReceiptWhsName.setTag(null);
        this.tvWareHouseFlag.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Marks flag 24 so the first executeBindings pass computes and applies every view. If both
        // variables are still null at that point, flagged rows are GONE or INVISIBLE, the title
        // and ads are null, and each model text reads as its label followed by null.
        invalidateAll();
    }

    /**
     * Requests a full rebind by setting only flag 24, which every compute mask and apply mask in
     * executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so pending per-field bits are dropped; nothing is lost
                // because flag 24 matches every mask anyway.
                mDirtyFlags = 0x1000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Flags are written inside the lock before the rebind is requested, so the scheduled pass
        // sees them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id; the setters pass the same ids 50 and 49 to
     * notifyPropertyChanged. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (50 == variableId) {
            setPurchaseInTempSetting((com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting) variable);
        }
        else if (49 == variableId) {
            setPurchaseInPrintModel((com.nordenia.erp_phone.print.model.PurchaseAndSaleModel) variable);
        }
        else {
            // Any other id returns false, telling the caller this layout has no such variable;
            // nothing is stored.
            variableSet = false;
        }
            // True only when one of the two ids matched and the value was handed to its setter.
            return variableSet;
    }

    /**
     * Registers before storing, which moves the change listener from the old setting object to the
     * new one under local field 0; later property changes on it come back through onFieldChange.
     * With null, executeBindings treats every flag as false, so flagged rows go GONE or INVISIBLE
     * and the title and ads become null.
     */
    @Override
    public void setPurchaseInTempSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting PurchaseInTempSetting) {
        updateRegistration(0, PurchaseInTempSetting);
        this.mPurchaseInTempSetting = PurchaseInTempSetting;
        synchronized(this) {
            // Flag 0 is part of every setting-derived mask, so a new setting object refreshes
            // every row visibility, the title and both ads, but not the model texts.
            mDirtyFlags |= 0x1L;
        }
        // Lets anything observing this binding learn that the setting variable changed.
        notifyPropertyChanged(50);
        // Only schedules a pass; the views change when executeBindings runs, not inside this
        // setter.
        super.requestRebind();
    }
    @Override
    public void setPurchaseInPrintModel(@Nullable com.nordenia.erp_phone.print.model.PurchaseAndSaleModel PurchaseInPrintModel) {
        // The model is stored without updateRegistration, so changes made inside the same model
        // object mark no flag; call this setter again to show them.
        this.mPurchaseInPrintModel = PurchaseInPrintModel;
        synchronized(this) {
            // Flag 1 matches the model text mask and also the title mask, because an empty
            // template title falls back to the model's bill type name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only registered observable, so any other id returns false and causes no
     * rebind.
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
     * Maps a property id reported by the setting object to a single dirty bit; returning true
     * tells the caller a rebind is needed, and an unknown id changes nothing. Example: a change to
     * printTotal, id 45, sets 0x8000, which only the total row's compute and apply masks contain.
     */
    private boolean onChangePurchaseInTempSetting(com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting PurchaseInTempSetting, int fieldId) {
        // Id 0 means the whole object changed, so it sets flag 0, exactly as replacing the setting
        // does, and every setting-derived value is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            // title
            synchronized(this) {
                    // Flag 2 belongs only to the title mask, so a title change also rechecks the
                    // empty-title fallback.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // printBillState
            synchronized(this) {
                    // Affects only the visibility of the bill state text; the state text itself
                    // comes from the model.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            // topAd
            synchronized(this) {
                    // Refreshes only the top ad text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // printAgency
            synchronized(this) {
                    // One bit drives two views: the agency-name text and the view in slot 6.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // printBillCode
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // printBillDate
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // printCompanyCode
            synchronized(this) {
                    // The company-code setting drives the supplier-code row; likewise the company
                    // name, phone and address settings drive the supplier name, phone and address
                    // rows.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // printCompanyName
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // printCompanyPhone
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 18) {
            // printCompanyAddress
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // printBarCode
            synchronized(this) {
                    // The bar-code row is hidden with INVISIBLE instead of GONE, so it keeps its
                    // space in the layout.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            // printProductWhsName
            synchronized(this) {
                    // This setting drives tvWareHouseFlag, which is also hidden with INVISIBLE,
                    // and not the warehouse-name text.
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            // printPayDetail
            synchronized(this) {
                    // Drives the pay-detail LinearLayout as a whole.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            // printTotal
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // printDiscountTotal
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // printFinalTotal
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // printPayTotal
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            // printHandler
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            // printHandlerPhone
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            // printComment
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // printTime
            synchronized(this) {
                    // Drives the print-time LinearLayout as a whole.
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // bottomAd
            synchronized(this) {
                    // Refreshes only the bottom ad text.
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // Any other property id is ignored and returns false.
        return false;
    }

    /**
     * Runs in two phases: compute the values whose masks meet the snapshot's bits, then apply each
     * value only where the same mask matches. Each compute mask and its apply mask must stay
     * identical, or a view could receive a local's default, 0 (which is View.VISIBLE) or null,
     * instead of a computed value.
     */
    @Override
    protected void executeBindings() {
        // Local copy of the flags; bits ORed into it below live only for this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // and gets its own pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Each variable is read once after the snapshot, so the whole pass works on one pair even
        // if a setter runs meanwhile.
        PurchaseAndSaleTempSetting purchaseInTempSetting = mPurchaseInTempSetting;
        PurchaseAndSaleModel purchaseInPrintModel = mPurchaseInPrintModel;
        // Visibility locals start at 0, equal to View.VISIBLE, and the strings start at null; each
        // is assigned only when its mask matches and applied only under that same mask.
        int supplierCodeVisibility = 0;
        int billStateVisibility = 0;
        int supplierNameVisibility = 0;
        int finalTotalVisibility = 0;
        int supplierAddressVisibility = 0;
        int billCodeVisibility = 0;
        int discountTotalVisibility = 0;
        int commentVisibility = 0;
        int agencyVisibility = 0;
        int payTotalVisibility = 0;
        int payDetailVisibility = 0;
        int wareHouseFlagVisibility = 0;
        int supplierPhoneVisibility = 0;
        int barCodeVisibility = 0;
        int totalVisibility = 0;
        int handlerVisibility = 0;
        int handlerPhoneVisibility = 0;
        int printTimeVisibility = 0;
        int billDateVisibility = 0;
        String bottomAd = null;
        String topAd = null;
        String title = null;
        // Chooses between the template title and the bill type name; stays false unless the title
        // block runs.
        boolean titleEmpty = false;
        String agencyNameText = null;
        String billCodeText = null;
        String billDateText = null;
        String commentText = null;
        String discountTotalText = null;
        String finalTotalText = null;
        String handlerText = null;
        String handlerPhoneText = null;
        String payTotalText = null;
        String billStateText = null;
        String supplierAddressText = null;
        String supplierCodeText = null;
        String supplierNameText = null;
        String supplierPhoneText = null;
        String totalText = null;
        String whsNameText = null;
        String billTypeName = null;
        String titleText = null;

        // Tests bits 0 to 24 at once; if none is set, every setting-derived value is skipped and
        // only the model part below can run.
        if ((dirtyFlags & 0x1ffffffL) != 0) {

            // Mask 0x1000101 is flag 24, flag 8 for printCompanyCode and flag 0 for a new setting
            // object. Example: only printCompanyCode changed, so dirty is 0x100, 0x100 & 0x1000101
            // is nonzero, this row is recomputed, and the other rows skip.
            if ((dirtyFlags & 0x1000101L) != 0) {
                boolean printCompanyCode = false;
                // A null setting leaves the flag false, which hides the row.
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printCompanyCode
                    printCompanyCode = purchaseInTempSetting.getPrintCompanyCode();
                }
                // The repeated test records the branch taken as a bit above flag 24 in the local
                // copy only; mDirtyFlags never receives it.
                if ((dirtyFlags & 0x1000101L) != 0) {
                    if (printCompanyCode) {
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }

                // read PurchaseInTempSetting.printCompanyCode ? View.VISIBLE : View.GONE
                supplierCodeVisibility = printCompanyCode ? View.VISIBLE : View.GONE;
            }

            // Flag 3 plus flags 0 and 24; hides the bill state text with GONE when off.
            if ((dirtyFlags & 0x1000009L) != 0) {
                boolean printBillState = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printBillState
                    printBillState = purchaseInTempSetting.getPrintBillState();
                }
                if ((dirtyFlags & 0x1000009L) != 0) {
                    if (printBillState) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                // read PurchaseInTempSetting.printBillState ? View.VISIBLE : View.GONE
                billStateVisibility = printBillState ? View.VISIBLE : View.GONE;
            }

            // Flag 9; the company-name setting controls the supplier-name row.
            if ((dirtyFlags & 0x1000201L) != 0) {
                boolean printCompanyName = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printCompanyName
                    printCompanyName = purchaseInTempSetting.getPrintCompanyName();
                }
                if ((dirtyFlags & 0x1000201L) != 0) {
                    if (printCompanyName) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printCompanyName ? View.VISIBLE : View.GONE
                supplierNameVisibility = printCompanyName ? View.VISIBLE : View.GONE;
            }

            // Flag 17; controls the final total row.
            if ((dirtyFlags & 0x1020001L) != 0) {
                boolean printFinalTotal = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printFinalTotal
                    printFinalTotal = purchaseInTempSetting.getPrintFinalTotal();
                }
                if ((dirtyFlags & 0x1020001L) != 0) {
                    if (printFinalTotal) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }

                // read PurchaseInTempSetting.printFinalTotal ? View.VISIBLE : View.GONE
                finalTotalVisibility = printFinalTotal ? View.VISIBLE : View.GONE;
            }

            // Flag 11; the company-address setting controls the supplier-address row.
            if ((dirtyFlags & 0x1000801L) != 0) {
                boolean printCompanyAddress = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printCompanyAddress
                    printCompanyAddress = purchaseInTempSetting.getPrintCompanyAddress();
                }
                if ((dirtyFlags & 0x1000801L) != 0) {
                    if (printCompanyAddress) {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printCompanyAddress ? View.VISIBLE : View.GONE
                supplierAddressVisibility = printCompanyAddress ? View.VISIBLE : View.GONE;
            }

            // Flag 6; controls the bill code row.
            if ((dirtyFlags & 0x1000041L) != 0) {
                boolean printBillCode = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printBillCode
                    printBillCode = purchaseInTempSetting.getPrintBillCode();
                }
                if ((dirtyFlags & 0x1000041L) != 0) {
                    if (printBillCode) {
                            dirtyFlags |= 0x100000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printBillCode ? View.VISIBLE : View.GONE
                billCodeVisibility = printBillCode ? View.VISIBLE : View.GONE;
            }

            // Flag 16; controls the discount total row.
            if ((dirtyFlags & 0x1010001L) != 0) {
                boolean printDiscountTotal = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printDiscountTotal
                    printDiscountTotal = purchaseInTempSetting.getPrintDiscountTotal();
                }
                if ((dirtyFlags & 0x1010001L) != 0) {
                    if (printDiscountTotal) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                // read PurchaseInTempSetting.printDiscountTotal ? View.VISIBLE : View.GONE
                discountTotalVisibility = printDiscountTotal ? View.VISIBLE : View.GONE;
            }

            // Flag 21; controls the comment row.
            if ((dirtyFlags & 0x1200001L) != 0) {
                boolean printComment = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printComment
                    printComment = purchaseInTempSetting.getPrintComment();
                }
                if ((dirtyFlags & 0x1200001L) != 0) {
                    if (printComment) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                // read PurchaseInTempSetting.printComment ? View.VISIBLE : View.GONE
                commentVisibility = printComment ? View.VISIBLE : View.GONE;
            }

            // Flag 5; its result goes to two views, the agency-name text and the slot 6 view.
            if ((dirtyFlags & 0x1000021L) != 0) {
                boolean printAgency = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printAgency
                    printAgency = purchaseInTempSetting.getPrintAgency();
                }
                if ((dirtyFlags & 0x1000021L) != 0) {
                    if (printAgency) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }

                // read PurchaseInTempSetting.printAgency ? View.VISIBLE : View.GONE
                agencyVisibility = printAgency ? View.VISIBLE : View.GONE;
            }

            // Flag 18; controls the pay total row.
            if ((dirtyFlags & 0x1040001L) != 0) {
                boolean printPayTotal = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printPayTotal
                    printPayTotal = purchaseInTempSetting.getPrintPayTotal();
                }
                if ((dirtyFlags & 0x1040001L) != 0) {
                    if (printPayTotal) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }

                // read PurchaseInTempSetting.printPayTotal ? View.VISIBLE : View.GONE
                payTotalVisibility = printPayTotal ? View.VISIBLE : View.GONE;
            }

            // Flag 14; controls the pay-detail LinearLayout.
            if ((dirtyFlags & 0x1004001L) != 0) {
                boolean printPayDetail = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printPayDetail
                    printPayDetail = purchaseInTempSetting.getPrintPayDetail();
                }
                if ((dirtyFlags & 0x1004001L) != 0) {
                    if (printPayDetail) {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printPayDetail ? View.VISIBLE : View.GONE
                payDetailVisibility = printPayDetail ? View.VISIBLE : View.GONE;
            }

            // Flag 13; unlike most rows this one uses INVISIBLE, so the layout keeps room for the
            // warehouse flag view.
            if ((dirtyFlags & 0x1002001L) != 0) {
                boolean printProductWhsName = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printProductWhsName
                    printProductWhsName = purchaseInTempSetting.getPrintProductWhsName();
                }
                if ((dirtyFlags & 0x1002001L) != 0) {
                    if (printProductWhsName) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }

                // read PurchaseInTempSetting.printProductWhsName ? View.VISIBLE : View.INVISIBLE
                wareHouseFlagVisibility = printProductWhsName ? View.VISIBLE : View.INVISIBLE;
            }

            // Flag 10; the company-phone setting controls the supplier-phone row.
            if ((dirtyFlags & 0x1000401L) != 0) {
                boolean printCompanyPhone = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printCompanyPhone
                    printCompanyPhone = purchaseInTempSetting.getPrintCompanyPhone();
                }
                if ((dirtyFlags & 0x1000401L) != 0) {
                    if (printCompanyPhone) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                // read PurchaseInTempSetting.printCompanyPhone ? View.VISIBLE : View.GONE
                supplierPhoneVisibility = printCompanyPhone ? View.VISIBLE : View.GONE;
            }

            // Flag 12; INVISIBLE when off, so the bar-code view in slot 13 keeps its space.
            if ((dirtyFlags & 0x1001001L) != 0) {
                boolean printBarCode = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printBarCode
                    printBarCode = purchaseInTempSetting.getPrintBarCode();
                }
                if ((dirtyFlags & 0x1001001L) != 0) {
                    if (printBarCode) {
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printBarCode ? View.VISIBLE : View.INVISIBLE
                barCodeVisibility = printBarCode ? View.VISIBLE : View.INVISIBLE;
            }

            // Flag 15; controls the total row.
            if ((dirtyFlags & 0x1008001L) != 0) {
                boolean printTotal = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printTotal
                    printTotal = purchaseInTempSetting.getPrintTotal();
                }
                if ((dirtyFlags & 0x1008001L) != 0) {
                    if (printTotal) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }

                // read PurchaseInTempSetting.printTotal ? View.VISIBLE : View.GONE
                totalVisibility = printTotal ? View.VISIBLE : View.GONE;
            }

            // Flag 19; controls the handler-name row.
            if ((dirtyFlags & 0x1080001L) != 0) {
                boolean printHandler = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printHandler
                    printHandler = purchaseInTempSetting.getPrintHandler();
                }
                if ((dirtyFlags & 0x1080001L) != 0) {
                    if (printHandler) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // read PurchaseInTempSetting.printHandler ? View.VISIBLE : View.GONE
                handlerVisibility = printHandler ? View.VISIBLE : View.GONE;
            }

            // Flag 23; with a null setting the bottom ad text becomes null.
            if ((dirtyFlags & 0x1800001L) != 0) {
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.bottomAd
                    bottomAd = purchaseInTempSetting.getBottomAd();
                }
            }

            // Flag 4; with a null setting the top ad text becomes null.
            if ((dirtyFlags & 0x1000011L) != 0) {
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.topAd
                    topAd = purchaseInTempSetting.getTopAd();
                }
            }

            // Mask 0x1000007 covers flags 0, 1 and 2, so the title is rechecked when the setting,
            // the model or the title changes; the model is included because its bill type name can
            // become the title.
            if ((dirtyFlags & 0x1000007L) != 0) {
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.title
                    title = purchaseInTempSetting.getTitle();
                }

                // read String.valueOf(PurchaseInTempSetting.title).isEmpty()
                titleEmpty = String.valueOf(title).isEmpty();
                // String.valueOf turns a null title into the text null, which is not empty, so a
                // null title yields titleEmpty false and the title view gets null instead of the
                // bill type name; only an actual empty string falls back.
                if ((dirtyFlags & 0x1000007L) != 0) {
                    if (titleEmpty) {
                            // Bit 52 is the one branch bit read later in this pass: it tells the
                            // pass to fetch the bill type name.
                            dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000000L;
                    }
                }
            }

            // Flag 20; controls the handler-phone row.
            if ((dirtyFlags & 0x1100001L) != 0) {
                boolean printHandlerPhone = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printHandlerPhone
                    printHandlerPhone = purchaseInTempSetting.getPrintHandlerPhone();
                }
                if ((dirtyFlags & 0x1100001L) != 0) {
                    if (printHandlerPhone) {
                            dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printHandlerPhone ? View.VISIBLE : View.GONE
                handlerPhoneVisibility = printHandlerPhone ? View.VISIBLE : View.GONE;
            }

            // Flag 22; controls the print-time LinearLayout.
            if ((dirtyFlags & 0x1400001L) != 0) {
                boolean printTime = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printTime
                    printTime = purchaseInTempSetting.getPrintTime();
                }
                if ((dirtyFlags & 0x1400001L) != 0) {
                    if (!printTime) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                }

                // read PurchaseInTempSetting.printTime ? View.VISIBLE : View.GONE
                printTimeVisibility = printTime ? View.VISIBLE : View.GONE;
            }

            // Flag 7; controls the bill date row.
            if ((dirtyFlags & 0x1000081L) != 0) {
                boolean printBillDate = false;
                if (purchaseInTempSetting != null) {
                    // read PurchaseInTempSetting.printBillDate
                    printBillDate = purchaseInTempSetting.getPrintBillDate();
                }
                if ((dirtyFlags & 0x1000081L) != 0) {
                    if (printBillDate) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }

                // read PurchaseInTempSetting.printBillDate ? View.VISIBLE : View.GONE
                billDateVisibility = printBillDate ? View.VISIBLE : View.GONE;
            }
        }

        // Model texts are rebuilt only when the model is replaced or everything is invalidated; a
        // setting change alone never reaches here, and the texts are set whether or not their rows
        // are visible.
        if ((dirtyFlags & 0x1000002L) != 0) {
            String companyNameTitle = null;
            String payTotal = null;
            String companyCode = null;
            String handlerPhone = null;
            String discountTotal = null;
            String companyAddress = null;
            String billNumber = null;
            String handlerName = null;
            String companyPhoneTitle = null;
            String agencyName = null;
            String companyName = null;
            String payTitle = null;
            String finalTotal = null;
            String total = null;
            String comment = null;
            String whsName = null;
            String billStatusName = null;
            String companyPhone = null;
            String billDate = null;
            String finalTotalTitle = null;
            String companyCodeTitle = null;
            String companyAddressTitle = null;

                // With a null model every value stays null, so each text below reads as its label
                // followed by null.
                if (purchaseInPrintModel != null) {
                    companyNameTitle = purchaseInPrintModel.getCompanyNameTitle();
                    payTotal = purchaseInPrintModel.getPayTotal();
                    companyCode = purchaseInPrintModel.getCompanyCode();
                    handlerPhone = purchaseInPrintModel.getHandlerPhone();
                    discountTotal = purchaseInPrintModel.getDiscountTotal();
                    companyAddress = purchaseInPrintModel.getCompanyAddress();
                    billNumber = purchaseInPrintModel.getBillNumber();
                    handlerName = purchaseInPrintModel.getHandlerName();
                    companyPhoneTitle = purchaseInPrintModel.getCompanyPhoneTitle();
                    agencyName = purchaseInPrintModel.getAgencyName();
                    companyName = purchaseInPrintModel.getCompanyName();
                    payTitle = purchaseInPrintModel.getPayTitle();
                    finalTotal = purchaseInPrintModel.getFinalTotal();
                    total = purchaseInPrintModel.getTotal();
                    comment = purchaseInPrintModel.getComment();
                    whsName = purchaseInPrintModel.getWhsName();
                    billStatusName = purchaseInPrintModel.getBillStatusName();
                    companyPhone = purchaseInPrintModel.getCompanyPhone();
                    billDate = purchaseInPrintModel.getBillDate();
                    finalTotalTitle = purchaseInPrintModel.getFinalTotalTitle();
                    companyCodeTitle = purchaseInPrintModel.getCompanyCodeTitle();
                    companyAddressTitle = purchaseInPrintModel.getCompanyAddressTitle();
                }

                // Fixed labels come from string resources through each view's own Resources, while
                // the supplier rows, pay total and final total take both label and value from the
                // model.
                handlerPhoneText = tvPurchaseReceiptHandlerPhone.getResources().getString(R.string.print_handler_phone) + handlerPhone;
                billCodeText = tvPurchaseReceiptBillCode.getResources().getString(R.string.print_bill_code) + billNumber;
                handlerText = tvPurchaseReceiptHandler.getResources().getString(R.string.print_handler_name) + handlerName;
                agencyNameText = tvPurchaseReceiptAgencyName.getResources().getString(R.string.print_agency_name) + agencyName;
                // Plain concatenation: a label of Supplier: with a null name gives Supplier:null,
                // and a null label with a name gives null followed by the name.
                supplierNameText = companyNameTitle + companyName;
                commentText = tvPurchaseReceiptComment.getResources().getString(R.string.print_comment) + comment;
                whsNameText = tvPurchaseReceiptWhsName.getResources().getString(R.string.print_whs_title) + whsName;
                supplierPhoneText = companyPhoneTitle + companyPhone;
                billDateText = tvPurchaseReceiptBillDate.getResources().getString(R.string.print_bill_date) + billDate;
                supplierCodeText = companyCodeTitle + companyCode;
                supplierAddressText = companyAddressTitle + companyAddress;
                // String.valueOf on these String values gives the same text as plain
                // concatenation, including null for a missing value.
                payTotalText = payTitle + String.valueOf(payTotal);
                discountTotalText = tvPurchaseReceiptDiscountTotal.getResources().getString(R.string.print_discount_total) + String.valueOf(discountTotal);
                finalTotalText = finalTotalTitle + String.valueOf(finalTotal);
                totalText = tvPurchaseReceiptTotal.getResources().getString(R.string.print_total) + String.valueOf(total);
                // Wraps the status in parentheses, so Approved becomes (Approved) and a null
                // status gives (null).
                billStateText = "(" + billStatusName + ")";
        }

        // the bill type name is only needed when the template title is empty
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            if (purchaseInPrintModel != null) {
                billTypeName = purchaseInPrintModel.getBillTypeName();
            }
        }

        // Example: an empty title and a bill type name of Purchase In gives Purchase In; a title
        // of Receipt gives Receipt, and billTypeName is then neither read nor used.
        if ((dirtyFlags & 0x1000007L) != 0) {
            titleText = titleEmpty ? billTypeName : title;
        }

        // Apply phase: each setter runs under the mask that computed its value, so views whose
        // inputs did not change are left untouched.
        if ((dirtyFlags & 0x1004001L) != 0) {
            this.llPurchaseReceiptPayDetail.setVisibility(payDetailVisibility);
        }
        if ((dirtyFlags & 0x1400001L) != 0) {
            this.llPurchaseReceiptPrintTime.setVisibility(printTimeVisibility);
        }
        // The slot 13 view follows the bar-code setting.
        if ((dirtyFlags & 0x1001001L) != 0) {
            this.mboundView13.setVisibility(barCodeVisibility);
        }
        // Both views take the same value, so the slot 6 view and the agency text appear and vanish
        // together.
        if ((dirtyFlags & 0x1000021L) != 0) {
            this.mboundView6.setVisibility(agencyVisibility);
            this.tvPurchaseReceiptAgencyName.setVisibility(agencyVisibility);
        }
        // Sets all sixteen model texts together under the model mask, whether or not their rows
        // are currently visible.
        if ((dirtyFlags & 0x1000002L) != 0) {
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptAgencyName, agencyNameText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptBillCode, billCodeText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptBillDate, billDateText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptComment, commentText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptDiscountTotal, discountTotalText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptFinalTotal, finalTotalText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptHandler, handlerText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptHandlerPhone, handlerPhoneText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptPayTotal, payTotalText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptState, billStateText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptSupplierAddress, supplierAddressText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptSupplierCode, supplierCodeText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptSupplierName, supplierNameText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptSupplierPhone, supplierPhoneText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptTotal, totalText);
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptWhsName, whsNameText);
        }
        if ((dirtyFlags & 0x1000041L) != 0) {
            this.tvPurchaseReceiptBillCode.setVisibility(billCodeVisibility);
        }
        if ((dirtyFlags & 0x1000081L) != 0) {
            this.tvPurchaseReceiptBillDate.setVisibility(billDateVisibility);
        }
        // Applied under the bottom-ad mask, so a new setting object or a bottomAd change updates
        // it.
        if ((dirtyFlags & 0x1800001L) != 0) {
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptBottomAd, bottomAd);
        }
        if ((dirtyFlags & 0x1200001L) != 0) {
            this.tvPurchaseReceiptComment.setVisibility(commentVisibility);
        }
        if ((dirtyFlags & 0x1010001L) != 0) {
            this.tvPurchaseReceiptDiscountTotal.setVisibility(discountTotalVisibility);
        }
        if ((dirtyFlags & 0x1020001L) != 0) {
            this.tvPurchaseReceiptFinalTotal.setVisibility(finalTotalVisibility);
        }
        if ((dirtyFlags & 0x1080001L) != 0) {
            this.tvPurchaseReceiptHandler.setVisibility(handlerVisibility);
        }
        if ((dirtyFlags & 0x1100001L) != 0) {
            this.tvPurchaseReceiptHandlerPhone.setVisibility(handlerPhoneVisibility);
        }
        if ((dirtyFlags & 0x1040001L) != 0) {
            this.tvPurchaseReceiptPayTotal.setVisibility(payTotalVisibility);
        }
        if ((dirtyFlags & 0x1000009L) != 0) {
            this.tvPurchaseReceiptState.setVisibility(billStateVisibility);
        }
        if ((dirtyFlags & 0x1000801L) != 0) {
            this.tvPurchaseReceiptSupplierAddress.setVisibility(supplierAddressVisibility);
        }
        if ((dirtyFlags & 0x1000101L) != 0) {
            this.tvPurchaseReceiptSupplierCode.setVisibility(supplierCodeVisibility);
        }
        if ((dirtyFlags & 0x1000201L) != 0) {
            this.tvPurchaseReceiptSupplierName.setVisibility(supplierNameVisibility);
        }
        if ((dirtyFlags & 0x1000401L) != 0) {
            this.tvPurchaseReceiptSupplierPhone.setVisibility(supplierPhoneVisibility);
        }
        // Applied under the title mask, so a new model alone can change the title when the
        // template title is empty.
        if ((dirtyFlags & 0x1000007L) != 0) {
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptTitle, titleText);
        }
        if ((dirtyFlags & 0x1000011L) != 0) {
            TextViewBindingAdapter.setText(this.tvPurchaseReceiptTopAd, topAd);
        }
        if ((dirtyFlags & 0x1008001L) != 0) {
            this.tvPurchaseReceiptTotal.setVisibility(totalVisibility);
        }
        // Last apply step; the flag view is made INVISIBLE, not GONE, when the warehouse setting
        // is off.
        if ((dirtyFlags & 0x1002001L) != 0) {
            this.tvWareHouseFlag.setVisibility(wareHouseFlagVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start as all ones, but the constructor's invalidateAll replaces them, so the
     * first pass runs with only flag 24; hasPendingBindings reads both words and executeBindings
     * clears both.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): PurchaseInTempSetting
        flag 1 (0x2L): PurchaseInPrintModel
        flag 2 (0x4L): PurchaseInTempSetting.title
        flag 3 (0x8L): PurchaseInTempSetting.printBillState
        flag 4 (0x10L): PurchaseInTempSetting.topAd
        flag 5 (0x20L): PurchaseInTempSetting.printAgency
        flag 6 (0x40L): PurchaseInTempSetting.printBillCode
        flag 7 (0x80L): PurchaseInTempSetting.printBillDate
        flag 8 (0x100L): PurchaseInTempSetting.printCompanyCode
        flag 9 (0x200L): PurchaseInTempSetting.printCompanyName
        flag 10 (0x400L): PurchaseInTempSetting.printCompanyPhone
        flag 11 (0x800L): PurchaseInTempSetting.printCompanyAddress
        flag 12 (0x1000L): PurchaseInTempSetting.printBarCode
        flag 13 (0x2000L): PurchaseInTempSetting.printProductWhsName
        flag 14 (0x4000L): PurchaseInTempSetting.printPayDetail
        flag 15 (0x8000L): PurchaseInTempSetting.printTotal
        flag 16 (0x10000L): PurchaseInTempSetting.printDiscountTotal
        flag 17 (0x20000L): PurchaseInTempSetting.printFinalTotal
        flag 18 (0x40000L): PurchaseInTempSetting.printPayTotal
        flag 19 (0x80000L): PurchaseInTempSetting.printHandler
        flag 20 (0x100000L): PurchaseInTempSetting.printHandlerPhone
        flag 21 (0x200000L): PurchaseInTempSetting.printComment
        flag 22 (0x400000L): PurchaseInTempSetting.printTime
        flag 23 (0x800000L): PurchaseInTempSetting.bottomAd
        flag 24 (0x1000000L): invalidate all
        flag 52 (0x10000000000000L): String.valueOf(PurchaseInTempSetting.title).isEmpty()
    flag mapping end*/
}
