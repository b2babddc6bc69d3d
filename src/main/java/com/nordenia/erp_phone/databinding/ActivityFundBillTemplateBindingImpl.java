/*
 * Binds a fund bill print layout to two variables. A FundModel supplies the printed values. A
 * FundBillTempSetting supplies the title, the top and bottom ad text, and a show/hide switch for
 * each row. Setters and change callbacks only set bits in mDirtyFlags under the instance lock and
 * ask for a rebind. executeBindings later takes and clears those bits and writes only the views
 * whose inputs changed. Only the setting object is observed, so its property changes rebind on
 * their own, while new model data appears only when setFundPrintModel is called again.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordenia.erp_phone.R;

/**
 * Bit map of mDirtyFlags shared by every method: 0x1 is the setting object, 0x2 the model, 0x4
 * through 0x40000 one setting property each, and 0x80000 means rebind everything. Higher bits are
 * set only on executeBindings' local copy, to record which side of a condition was taken.
 */
public class ActivityFundBillTemplateBindingImpl extends ActivityFundBillTemplateBinding {

    /**
     * Null, so mapBindings is given no included layouts to bind through.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id rather than by binding tag, each paired with the slot of the
     * bindings array it lands in; mapBindings uses this to fill slots 22 and 23.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.rv_bill_receipt_bill_customize, 22);
        sViewsWithIds.put(com.nordenia.erp_phone.R.id.layout_total_and_payway, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These views, like mboundView0 above, are reached only through their slot in the bindings
     * array. executeBindings drives mboundView4 and mboundView10 from printAgency, mboundView11
     * from pre-total emptiness, mboundView14 from the discount total and printDiscountTotal, and
     * mboundView20 from printTime.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    @NonNull
    private final android.view.View mboundView4;

    /**
     * mapBindings walks the root view and returns an array of 24 slots, indexes 0 to 23, one per
     * bound or id-mapped view; the private constructor then casts each slot to its view type.
     */
    public ActivityFundBillTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the slots passed here must match the superclass constructor's parameter order
     * one by one; a wrong index throws ClassCastException at the cast or wires a field to the
     * wrong view.
     */
    private ActivityFundBillTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable slots; slot 0 is the only one, and setFundBillSetting fills
        // it with updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the layout tag that mapBindings used to find the view, now that
        // the reference is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvFundBillPayWay.setTag(null);
        this.tvFundBillReceiptAgencyName.setTag(null);
        this.tvFundBillReceiptBillCode.setTag(null);
        this.tvFundBillReceiptBillDate.setTag(null);
        this.tvFundBillReceiptComment.setTag(null);
        this.tvFundBillReceiptCompanyCode.setTag(null);
        this.tvFundBillReceiptCompanyName.setTag(null);
        this.tvFundBillReceiptFinalTotal.setTag(null);
        this.tvFundBillReceiptHandler.setTag(null);
        this.tvFundBillReceiptHandlerPhone.setTag(null);
        this.tvFundBillReceiptPreTotal.setTag(null);
        this.tvFundBillReceiptState.setTag(null);
        this.tvFundBillReceiptTitle.setTag(null);
        this.tvFundBillReceiptTopAd.setTag(null);
        this.tvFundBillReceiptTotal.setTag(null);
        this.tvPurchaseReceiptBottomAd.setTag(null);
        // Attaches this binding to the root view so the library can find it from that view later.
        setRootTag(root);
        // Sets the rebind-all bit so the first pass fills every view even before any variable is
        // set; with both variables still null, every print switch reads false and those rows start
        // hidden.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x80000 instead of OR-ing. Every mask tested in executeBindings
     * includes 0x80000, except the billTypeName test, which depends on a branch bit set during
     * that same pass. So this one bit reruns every block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use; any nonzero bit means executeBindings still
        // has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id. A value of the wrong type for a known id throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 and 6 are the ids for the print model and the bill setting, the same numbers the two
        // setters pass to notifyPropertyChanged.
        if (7 == variableId) {
            setFundPrintModel((com.nordenia.erp_phone.print.model.FundModel) variable);
        }
        else if (6 == variableId) {
            setFundBillSetting((com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting) variable);
        }
        else {
            // Unknown ids change no state and report false, so callers can tell the value was not
            // taken.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without updateRegistration, so later changes inside the model are not
     * observed; call this again after changing the model to refresh the views.
     */
    @Override
    public void setFundPrintModel(@Nullable com.nordenia.erp_phone.print.model.FundModel FundPrintModel) {
        this.mFundPrintModel = FundPrintModel;
        synchronized(this) {
            // Bit 0x2 reruns the model text block and the title block, since the title can fall
            // back to the model's bill type name.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 7 changed, then schedules a pass that ends
        // in executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFundBillSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting FundBillSetting) {
        // Registers a change listener on the new setting in slot 0 in place of any earlier one, so
        // property changes on it reach onFieldChange.
        updateRegistration(0, FundBillSetting);
        this.mFundBillSetting = FundBillSetting;
        synchronized(this) {
            // Bit 0x1 is part of every settings mask in executeBindings, so a new setting object
            // rereads all of its properties and reapplies every switch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called when an observed slot reports a change. Only slot 0, the setting, is ever registered,
     * so any other slot returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFundBillSetting((com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id of the setting to that property's own dirty bit, so
     * executeBindings redoes only the rows that depend on it. For example, field 54 (title) sets
     * 0x4, which among the inner masks appears only in the title mask 0x80007.
     */
    private boolean onChangeFundBillSetting(com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting FundBillSetting, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 means the whole object changed, so it uses the same bit as
                    // replacing the setting.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, and it then requests a
            // rebind.
            return true;
        }
        // title
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // printBillState
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // topAd
        else if (fieldId == 55) {
            synchronized(this) {
                    // topAd's one bit 0x10 drives both its text and its visibility, because both
                    // come from the same value.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // printAgency
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // printBillCode
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // printBillDate
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // printCompanyCode
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // printCompanyName
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // printTotal
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // printDiscountTotal
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // printFinalTotal
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // printPayWay
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // printHandler
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // printHandlerPhone
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // printComment
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // printTime
        else if (fieldId == 42) {
            synchronized(this) {
                    // printTime only toggles mboundView20; nothing in this binding sets a time
                    // text.
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // bottomAd
        else if (fieldId == 3) {
            synchronized(this) {
                    // bottomAd bit 0x40000 affects only the bottom ad text.
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // Any other property id of the setting sets no bit and triggers no rebind.
        return false;
    }

    /**
     * Runs on the rebind pass in two phases. The first computes values into locals for each dirty
     * group. The second pushes them to views under the same masks, so a view is written only when
     * one of its inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step; a setter that runs during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once, so the whole pass works on one pair of objects even if a
        // setter swaps them meanwhile.
        com.nordenia.erp_phone.print.model.FundModel fundPrintModel = mFundPrintModel;
        com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting fundBillSetting = mFundBillSetting;
        // Strings start null and switches false. Each visibility int starts at 0, which is
        // View.VISIBLE, but it is applied only under the mask that also computes it, so the
        // default never reaches a view.
        java.lang.String fundPrintModelFinalTotalTitleName = null;
        java.lang.String fundPrintModelCompanyNameTitle = null;
        java.lang.String fundPrintModelPayWayName = null;
        java.lang.String fundPrintModelPreTotalTitleName = null;
        java.lang.String fundPrintModelFinalTotal = null;
        java.lang.String fundPrintModelPreTotal = null;
        java.lang.String fundPrintModelBillDate = null;
        java.lang.String fundPrintModelCompanyCodeTitle = null;
        java.lang.String fundPrintModelDiscountTotal = null;
        java.lang.String fundPrintModelTotal = null;
        java.lang.String fundPrintModelAgencyName = null;
        java.lang.String fundPrintModelHandlerName = null;
        java.lang.String fundPrintModelComment = null;
        java.lang.String fundPrintModelCompanyCode = null;
        java.lang.String fundPrintModelHandlerPhone = null;
        java.lang.String fundPrintModelBillStatusName = null;
        java.lang.String fundPrintModelCompanyName = null;
        java.lang.String fundPrintModelBillCode = null;
        java.lang.String fundPrintModelBillTypeName = null;
        java.lang.String fundPrintModelPreTotalString = null;
        java.lang.String fundPrintModelTotalString = null;
        java.lang.String fundBillPayWayText = null;
        java.lang.String fundBillReceiptFinalTotalText = null;
        java.lang.String fundBillReceiptBillDateText = null;
        java.lang.String fundBillReceiptDiscountTotalText = null;
        java.lang.String fundBillReceiptTotalText = null;
        java.lang.String fundBillReceiptAgencyNameText = null;
        java.lang.String fundBillReceiptHandlerText = null;
        java.lang.String fundBillReceiptCommentText = null;
        java.lang.String fundBillReceiptCompanyCodeText = null;
        java.lang.String fundBillReceiptHandlerPhoneText = null;
        java.lang.String fundBillReceiptStateText = null;
        java.lang.String fundBillReceiptCompanyNameText = null;
        java.lang.String fundBillReceiptBillCodeText = null;
        java.lang.String fundBillReceiptPreTotalText = null;
        java.lang.String fundBillReceiptTitleText = null;
        boolean isPreTotalEmpty = false;
        int fundPrintModelPreTotalEmptyViewGONEViewVISIBLE = 0;
        java.lang.String fundBillSettingBottomAd = null;
        java.lang.String fundBillSettingTopAd = null;
        java.lang.String fundBillSettingTopAdString = null;
        boolean isTopAdEmpty = false;
        int fundBillSettingTopAdEmptyViewGONEViewVISIBLE = 0;
        java.lang.String fundBillSettingTitle = null;
        java.lang.String fundBillSettingTitleString = null;
        boolean isTitleEmpty = false;
        boolean fundBillSettingPrintComment = false;
        int fundBillSettingPrintCommentViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintHandler = false;
        int fundBillSettingPrintHandlerViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintDiscountTotal = false;
        int fundBillSettingPrintDiscountTotalViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintAgency = false;
        int fundBillSettingPrintAgencyViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintTime = false;
        int fundBillSettingPrintTimeViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintBillDate = false;
        int fundBillSettingPrintBillDateViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintBillState = false;
        int fundBillSettingPrintBillStateViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintPayWay = false;
        int fundBillSettingPrintPayWayViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintCompanyCode = false;
        int fundBillSettingPrintCompanyCodeViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintCompanyName = false;
        int fundBillSettingPrintCompanyNameViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintFinalTotal = false;
        int fundBillSettingPrintFinalTotalViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintTotal = false;
        int fundBillSettingPrintTotalViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintHandlerPhone = false;
        int fundBillSettingPrintHandlerPhoneViewVISIBLEViewGONE = 0;
        boolean fundBillSettingPrintBillCode = false;
        int fundBillSettingPrintBillCodeViewVISIBLEViewGONE = 0;

        // 0x80002 means the model was replaced or everything is being rebound.
        if ((dirtyFlags & 0x80002L) != 0) {



                // With a null model every value stays null, yet the texts built below are still
                // set. Concatenation turns null into the word null, so the state line, for
                // example, reads (null).
                if (fundPrintModel != null) {
                    // read the printed fields of fundPrintModel
                    fundPrintModelFinalTotalTitleName = fundPrintModel.getFinalTotalTitleName();
                    fundPrintModelCompanyNameTitle = fundPrintModel.getCompanyNameTitle();
                    fundPrintModelPayWayName = fundPrintModel.getPayWayName();
                    fundPrintModelPreTotalTitleName = fundPrintModel.getPreTotalTitleName();
                    fundPrintModelFinalTotal = fundPrintModel.getFinalTotal();
                    fundPrintModelPreTotal = fundPrintModel.getPreTotal();
                    fundPrintModelBillDate = fundPrintModel.getBillDate();
                    fundPrintModelCompanyCodeTitle = fundPrintModel.getCompanyCodeTitle();
                    fundPrintModelDiscountTotal = fundPrintModel.getDiscountTotal();
                    fundPrintModelTotal = fundPrintModel.getTotal();
                    fundPrintModelAgencyName = fundPrintModel.getAgencyName();
                    fundPrintModelHandlerName = fundPrintModel.getHandlerName();
                    fundPrintModelComment = fundPrintModel.getComment();
                    fundPrintModelCompanyCode = fundPrintModel.getCompanyCode();
                    fundPrintModelHandlerPhone = fundPrintModel.getHandlerPhone();
                    fundPrintModelBillStatusName = fundPrintModel.getBillStatusName();
                    fundPrintModelCompanyName = fundPrintModel.getCompanyName();
                    fundPrintModelBillCode = fundPrintModel.getBillCode();
                }


                // String.valueOf on a null String returns "null", so these two strings are never
                // null.
                fundPrintModelPreTotalString = java.lang.String.valueOf(fundPrintModelPreTotal);
                fundPrintModelTotalString = java.lang.String.valueOf(fundPrintModelTotal);
                // Most labels are a string resource plus the value, with getResources taken from
                // the view the text goes to. Some values pass through valueOf and others are
                // concatenated directly; both turn null into the text null.
                fundBillPayWayText = tvFundBillPayWay.getResources().getString(R.string.print_pay_way) + java.lang.String.valueOf(fundPrintModelPayWayName);
                // Amount titles come from the model, not from resources: finalTotalTitleName
                // "Paid:" and finalTotal "80.00" give Paid:80.00.
                fundBillReceiptFinalTotalText = fundPrintModelFinalTotalTitleName + java.lang.String.valueOf(fundPrintModelFinalTotal);
                fundBillReceiptBillDateText = tvFundBillReceiptBillDate.getResources().getString(R.string.print_bill_date) + fundPrintModelBillDate;
                fundBillReceiptDiscountTotalText = mboundView14.getResources().getString(R.string.print_discount_total) + java.lang.String.valueOf(fundPrintModelDiscountTotal);
                fundBillReceiptTotalText = tvFundBillReceiptTotal.getResources().getString(R.string.print_total) + fundPrintModelTotalString;
                fundBillReceiptAgencyNameText = tvFundBillReceiptAgencyName.getResources().getString(R.string.print_agency_name) + fundPrintModelAgencyName;
                fundBillReceiptHandlerText = tvFundBillReceiptHandler.getResources().getString(R.string.print_handler_name) + fundPrintModelHandlerName;
                fundBillReceiptCommentText = tvFundBillReceiptComment.getResources().getString(R.string.print_comment) + fundPrintModelComment;
                // Company code and company name also take their titles from the model, e.g.
                // "Code:" and "A100" give Code:A100.
                fundBillReceiptCompanyCodeText = fundPrintModelCompanyCodeTitle + fundPrintModelCompanyCode;
                fundBillReceiptHandlerPhoneText = tvFundBillReceiptHandlerPhone.getResources().getString(R.string.print_handler_phone) + fundPrintModelHandlerPhone;
                // Wraps the status name in parentheses: "Draft" gives (Draft).
                fundBillReceiptStateText = "(" + fundPrintModelBillStatusName + ")";
                fundBillReceiptCompanyNameText = fundPrintModelCompanyNameTitle + fundPrintModelCompanyName;
                fundBillReceiptBillCodeText = tvFundBillReceiptBillCode.getResources().getString(R.string.print_bill_code) + fundPrintModelBillCode;
                // preTotal goes through valueOf first, and the same string feeds the emptiness
                // test below.
                fundBillReceiptPreTotalText = fundPrintModelPreTotalTitleName + fundPrintModelPreTotalString;


                // read (String.valueOf(fundPrintModel.preTotal)).isEmpty()
                isPreTotalEmpty = (fundPrintModelPreTotalString != null) ? fundPrintModelPreTotalString.isEmpty() : false;
            // isPreTotalEmpty is true only for an empty preTotal string; a null preTotal becomes
            // "null", which is not empty, so its row stays visible. The branch bit is written only
            // to the local copy.
            if((dirtyFlags & 0x80002L) != 0) {
                if(isPreTotalEmpty) {
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000L;
                }
            }

                // read (String.valueOf(fundPrintModel.preTotal)).isEmpty() ? View.GONE : View.VISIBLE
                fundPrintModelPreTotalEmptyViewGONEViewVISIBLE = ((isPreTotalEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xfffff covers bits 0x1 through 0x80000: the setting object, the model, every setting
        // property and rebind-all. The model bit 0x2 is included only because the title block
        // below depends on the model.
        if ((dirtyFlags & 0xfffffL) != 0) {



                // Each inner mask is 0x80000 plus 0x1 plus the property's own bit. For bottomAd
                // that is 0x80000 + 0x40000 + 0x1 = 0xc0001, so the property is reread on its own
                // change, on a new setting object, or on a full rebind.
                if ((dirtyFlags & 0xc0001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.bottomAd
                            fundBillSettingBottomAd = fundBillSetting.getBottomAd();
                        }
                }
                // printComment mask: 0x80000 + 0x10000 + 0x1 = 0x90001; a null setting leaves the
                // switch false, hiding the comment row.
                if ((dirtyFlags & 0x90001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printComment
                            fundBillSettingPrintComment = fundBillSetting.getPrintComment();
                        }
                    // Records the chosen branch in the local dirtyFlags only; mDirtyFlags is not
                    // touched here.
                    if((dirtyFlags & 0x90001L) != 0) {
                        if(fundBillSettingPrintComment) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }

                        // read fundBillSetting.printComment ? View.VISIBLE : View.GONE
                        fundBillSettingPrintCommentViewVISIBLEViewGONE = ((fundBillSettingPrintComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printHandler mask 0x84001 uses bit 0x4000; the phone row has its own switch
                // further down.
                if ((dirtyFlags & 0x84001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printHandler
                            fundBillSettingPrintHandler = fundBillSetting.getPrintHandler();
                        }
                    if((dirtyFlags & 0x84001L) != 0) {
                        if(fundBillSettingPrintHandler) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }

                        // read fundBillSetting.printHandler ? View.VISIBLE : View.GONE
                        fundBillSettingPrintHandlerViewVISIBLEViewGONE = ((fundBillSettingPrintHandler) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printDiscountTotal mask 0x80801 uses bit 0x800, and the result is applied to
                // mboundView14.
                if ((dirtyFlags & 0x80801L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printDiscountTotal
                            fundBillSettingPrintDiscountTotal = fundBillSetting.getPrintDiscountTotal();
                        }
                    if((dirtyFlags & 0x80801L) != 0) {
                        if(fundBillSettingPrintDiscountTotal) {
                                dirtyFlags |= 0x800000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000000L;
                        }
                    }

                        // read fundBillSetting.printDiscountTotal ? View.VISIBLE : View.GONE
                        fundBillSettingPrintDiscountTotalViewVISIBLEViewGONE = ((fundBillSettingPrintDiscountTotal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printAgency mask 0x80021 uses bit 0x20; its one result is applied to three views
                // together.
                if ((dirtyFlags & 0x80021L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printAgency
                            fundBillSettingPrintAgency = fundBillSetting.getPrintAgency();
                        }
                    if((dirtyFlags & 0x80021L) != 0) {
                        if(fundBillSettingPrintAgency) {
                                dirtyFlags |= 0x2000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000L;
                        }
                    }

                        // read fundBillSetting.printAgency ? View.VISIBLE : View.GONE
                        fundBillSettingPrintAgencyViewVISIBLEViewGONE = ((fundBillSettingPrintAgency) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printTime mask 0xa0001 = 0x80000 + 0x20000 + 0x1.
                if ((dirtyFlags & 0xa0001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printTime
                            fundBillSettingPrintTime = fundBillSetting.getPrintTime();
                        }
                    if((dirtyFlags & 0xa0001L) != 0) {
                        if(fundBillSettingPrintTime) {
                                dirtyFlags |= 0x20000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000000L;
                        }
                    }

                        // read fundBillSetting.printTime ? View.VISIBLE : View.GONE
                        fundBillSettingPrintTimeViewVISIBLEViewGONE = ((fundBillSettingPrintTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printBillDate mask 0x80081 uses bit 0x80.
                if ((dirtyFlags & 0x80081L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printBillDate
                            fundBillSettingPrintBillDate = fundBillSetting.getPrintBillDate();
                        }
                    if((dirtyFlags & 0x80081L) != 0) {
                        if(fundBillSettingPrintBillDate) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }

                        // read fundBillSetting.printBillDate ? View.VISIBLE : View.GONE
                        fundBillSettingPrintBillDateViewVISIBLEViewGONE = ((fundBillSettingPrintBillDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // topAd is tested after String.valueOf. An empty string hides the ad. A null value
                // becomes "null", which is not empty, so the view stays visible and receives the
                // raw null as its text.
                if ((dirtyFlags & 0x80011L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.topAd
                            fundBillSettingTopAd = fundBillSetting.getTopAd();
                        }


                        // read String.valueOf(fundBillSetting.topAd)
                        fundBillSettingTopAdString = java.lang.String.valueOf(fundBillSettingTopAd);


                        // read (String.valueOf(fundBillSetting.topAd)).isEmpty()
                        isTopAdEmpty = (fundBillSettingTopAdString != null) ? fundBillSettingTopAdString.isEmpty() : false;
                    if((dirtyFlags & 0x80011L) != 0) {
                        if(isTopAdEmpty) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }

                        // read (String.valueOf(fundBillSetting.topAd)).isEmpty() ? View.GONE : View.VISIBLE
                        fundBillSettingTopAdEmptyViewGONEViewVISIBLE = ((isTopAdEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // printBillState bit 0x8 gives mask 0x80009; it only shows or hides the state
                // line, whose text comes from the model.
                if ((dirtyFlags & 0x80009L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printBillState
                            fundBillSettingPrintBillState = fundBillSetting.getPrintBillState();
                        }
                    if((dirtyFlags & 0x80009L) != 0) {
                        if(fundBillSettingPrintBillState) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }

                        // read fundBillSetting.printBillState ? View.VISIBLE : View.GONE
                        fundBillSettingPrintBillStateViewVISIBLEViewGONE = ((fundBillSettingPrintBillState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printPayWay mask 0x82001 uses bit 0x2000.
                if ((dirtyFlags & 0x82001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printPayWay
                            fundBillSettingPrintPayWay = fundBillSetting.getPrintPayWay();
                        }
                    if((dirtyFlags & 0x82001L) != 0) {
                        if(fundBillSettingPrintPayWay) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }

                        // read fundBillSetting.printPayWay ? View.VISIBLE : View.GONE
                        fundBillSettingPrintPayWayViewVISIBLEViewGONE = ((fundBillSettingPrintPayWay) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printCompanyCode mask 0x80101 uses bit 0x100.
                if ((dirtyFlags & 0x80101L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printCompanyCode
                            fundBillSettingPrintCompanyCode = fundBillSetting.getPrintCompanyCode();
                        }
                    if((dirtyFlags & 0x80101L) != 0) {
                        if(fundBillSettingPrintCompanyCode) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                    }

                        // read fundBillSetting.printCompanyCode ? View.VISIBLE : View.GONE
                        fundBillSettingPrintCompanyCodeViewVISIBLEViewGONE = ((fundBillSettingPrintCompanyCode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The title mask 0x80007 holds the model bit 0x2 as well as 0x4, because an empty
                // setting title falls back to the model's bill type name.
                if ((dirtyFlags & 0x80007L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.title
                            fundBillSettingTitle = fundBillSetting.getTitle();
                        }


                        // read String.valueOf(fundBillSetting.title)
                        fundBillSettingTitleString = java.lang.String.valueOf(fundBillSettingTitle);


                        // read (String.valueOf(fundBillSetting.title)).isEmpty()
                        isTitleEmpty = (fundBillSettingTitleString != null) ? fundBillSettingTitleString.isEmpty() : false;
                    // Only the empty branch's bit 0x200000000 is read later, where it gates
                    // fetching billTypeName. A null title becomes "null", which is not empty, so
                    // it gets no fallback.
                    if((dirtyFlags & 0x80007L) != 0) {
                        if(isTitleEmpty) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                }
                // printCompanyName mask 0x80201 uses bit 0x200.
                if ((dirtyFlags & 0x80201L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printCompanyName
                            fundBillSettingPrintCompanyName = fundBillSetting.getPrintCompanyName();
                        }
                    if((dirtyFlags & 0x80201L) != 0) {
                        if(fundBillSettingPrintCompanyName) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }

                        // read fundBillSetting.printCompanyName ? View.VISIBLE : View.GONE
                        fundBillSettingPrintCompanyNameViewVISIBLEViewGONE = ((fundBillSettingPrintCompanyName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printFinalTotal mask 0x81001 uses bit 0x1000.
                if ((dirtyFlags & 0x81001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printFinalTotal
                            fundBillSettingPrintFinalTotal = fundBillSetting.getPrintFinalTotal();
                        }
                    if((dirtyFlags & 0x81001L) != 0) {
                        if(fundBillSettingPrintFinalTotal) {
                                dirtyFlags |= 0x80000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000000L;
                        }
                    }

                        // read fundBillSetting.printFinalTotal ? View.VISIBLE : View.GONE
                        fundBillSettingPrintFinalTotalViewVISIBLEViewGONE = ((fundBillSettingPrintFinalTotal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printTotal mask 0x80401 uses bit 0x400.
                if ((dirtyFlags & 0x80401L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printTotal
                            fundBillSettingPrintTotal = fundBillSetting.getPrintTotal();
                        }
                    if((dirtyFlags & 0x80401L) != 0) {
                        if(fundBillSettingPrintTotal) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                        // read fundBillSetting.printTotal ? View.VISIBLE : View.GONE
                        fundBillSettingPrintTotalViewVISIBLEViewGONE = ((fundBillSettingPrintTotal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printHandlerPhone mask 0x88001 uses bit 0x8000.
                if ((dirtyFlags & 0x88001L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printHandlerPhone
                            fundBillSettingPrintHandlerPhone = fundBillSetting.getPrintHandlerPhone();
                        }
                    if((dirtyFlags & 0x88001L) != 0) {
                        if(fundBillSettingPrintHandlerPhone) {
                                dirtyFlags |= 0x200000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000000L;
                        }
                    }

                        // read fundBillSetting.printHandlerPhone ? View.VISIBLE : View.GONE
                        fundBillSettingPrintHandlerPhoneViewVISIBLEViewGONE = ((fundBillSettingPrintHandlerPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // printBillCode mask 0x80041 uses bit 0x40.
                if ((dirtyFlags & 0x80041L) != 0) {
                        if (fundBillSetting != null) {
                            // read fundBillSetting.printBillCode
                            fundBillSettingPrintBillCode = fundBillSetting.getPrintBillCode();
                        }
                    if((dirtyFlags & 0x80041L) != 0) {
                        if(fundBillSettingPrintBillCode) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }

                        // read fundBillSetting.printBillCode ? View.VISIBLE : View.GONE
                        fundBillSettingPrintBillCodeViewVISIBLEViewGONE = ((fundBillSettingPrintBillCode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Fetched only when this pass found the setting title empty, so the bill type name is read
        // just when it will be shown.
        if ((dirtyFlags & 0x200000000L) != 0) {



                if (fundPrintModel != null) {
                    // read fundPrintModel.billTypeName
                    fundPrintModelBillTypeName = fundPrintModel.getBillTypeName();
                }
        }
        // The title "" picks billTypeName, while the title "Receipt" is shown as is. An empty
        // title with a null model yields a null title text.
        if ((dirtyFlags & 0x80007L) != 0) {



                // read isTitleEmpty ? fundPrintModel.billTypeName : fundBillSetting.title
                fundBillReceiptTitleText = ((isTitleEmpty) ? (fundPrintModelBillTypeName) : (fundBillSettingTitle));
        }
        // printAgency drives the agency text, mboundView4 and mboundView10 together, so they
        // appear and vanish as a group.
        if ((dirtyFlags & 0x80021L) != 0) {

            this.mboundView10.setVisibility(fundBillSettingPrintAgencyViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(fundBillSettingPrintAgencyViewVISIBLEViewGONE);
            this.tvFundBillReceiptAgencyName.setVisibility(fundBillSettingPrintAgencyViewVISIBLEViewGONE);
        }
        // mboundView11 follows the same pre-total emptiness as the pre-total row.
        if ((dirtyFlags & 0x80002L) != 0) {

            this.mboundView11.setVisibility(fundPrintModelPreTotalEmptyViewGONEViewVISIBLE);
        }
        // Model texts are rewritten whenever the model changes, independent of the settings, so a
        // row hidden by its switch still holds current text.
        if ((dirtyFlags & 0x80002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, fundBillReceiptDiscountTotalText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillPayWay, fundBillPayWayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptAgencyName, fundBillReceiptAgencyNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptBillCode, fundBillReceiptBillCodeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptBillDate, fundBillReceiptBillDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptComment, fundBillReceiptCommentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptCompanyCode, fundBillReceiptCompanyCodeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptCompanyName, fundBillReceiptCompanyNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptFinalTotal, fundBillReceiptFinalTotalText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptHandler, fundBillReceiptHandlerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptHandlerPhone, fundBillReceiptHandlerPhoneText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptPreTotal, fundBillReceiptPreTotalText);
            // The pre-total row's visibility comes from the model's value rather than from a
            // setting switch.
            this.tvFundBillReceiptPreTotal.setVisibility(fundPrintModelPreTotalEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptState, fundBillReceiptStateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptTotal, fundBillReceiptTotalText);
        }
        // mboundView14 gets its text from the model block and its visibility from
        // printDiscountTotal.
        if ((dirtyFlags & 0x80801L) != 0) {

            this.mboundView14.setVisibility(fundBillSettingPrintDiscountTotalViewVISIBLEViewGONE);
        }
        // Only visibility is set on mboundView20; its contents are not bound here.
        if ((dirtyFlags & 0xa0001L) != 0) {

            this.mboundView20.setVisibility(fundBillSettingPrintTimeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x82001L) != 0) {

            this.tvFundBillPayWay.setVisibility(fundBillSettingPrintPayWayViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80041L) != 0) {

            this.tvFundBillReceiptBillCode.setVisibility(fundBillSettingPrintBillCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80081L) != 0) {

            this.tvFundBillReceiptBillDate.setVisibility(fundBillSettingPrintBillDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x90001L) != 0) {

            this.tvFundBillReceiptComment.setVisibility(fundBillSettingPrintCommentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80101L) != 0) {

            this.tvFundBillReceiptCompanyCode.setVisibility(fundBillSettingPrintCompanyCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80201L) != 0) {

            this.tvFundBillReceiptCompanyName.setVisibility(fundBillSettingPrintCompanyNameViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x81001L) != 0) {

            this.tvFundBillReceiptFinalTotal.setVisibility(fundBillSettingPrintFinalTotalViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x84001L) != 0) {

            this.tvFundBillReceiptHandler.setVisibility(fundBillSettingPrintHandlerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x88001L) != 0) {

            this.tvFundBillReceiptHandlerPhone.setVisibility(fundBillSettingPrintHandlerPhoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80009L) != 0) {

            this.tvFundBillReceiptState.setVisibility(fundBillSettingPrintBillStateViewVISIBLEViewGONE);
        }
        // The title is written under the title mask, so it refreshes on a title change, a new
        // setting, a new model, or a full rebind.
        if ((dirtyFlags & 0x80007L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptTitle, fundBillReceiptTitleText);
        }
        if ((dirtyFlags & 0x80011L) != 0) {

            // The text is the raw topAd value, while visibility comes from its valueOf form tested
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptTopAd, fundBillSettingTopAd);
            this.tvFundBillReceiptTopAd.setVisibility(fundBillSettingTopAdEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x80401L) != 0) {

            this.tvFundBillReceiptTotal.setVisibility(fundBillSettingPrintTotalViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            // Only the bottom ad's text is bound; this binding never changes its visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseReceiptBottomAd, fundBillSettingBottomAd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
