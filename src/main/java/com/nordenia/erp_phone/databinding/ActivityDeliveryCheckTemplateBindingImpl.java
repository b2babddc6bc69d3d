/*
 * Binds a delivery-check print layout to two inputs: a DeliveryCheckTempSetting whose flags and
 * texts decide which rows appear, and a DeliveryCheckModel that supplies the bill's values. The
 * setters and the property-change callback do not touch views. They OR bits into the shared
 * mDirtyFlags word under the object lock and request a rebind. executeBindings later takes and
 * clears that word, recomputes only the strings and visibilities whose masks meet it, and writes
 * them to fixed TextViews and layouts. The setting is observed, so its property changes trigger
 * rebinds by themselves. Edits inside an existing model object appear only at a later rebind, such
 * as after setting the model again.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.print.model.DeliveryCheckModel;
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

/**
 * Holds direct references to the layout's unnamed bound views (the mboundView fields) and the
 * dirty-bit bookkeeping. The superclass holds the named views and the two variable fields that the
 * setters assign.
 */
public class ActivityDeliveryCheckTemplateBindingImpl extends ActivityDeliveryCheckTemplateBinding  {

    /**
     * The layout includes no sub-layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag; each entry pairs an id with its slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three entries fill slots 16, 17 and 18, which the private constructor passes to
        // the superclass as named views; slot 3, the other named view, is not in this table.
        sViewsWithIds.put(2131298368, 16);
        sViewsWithIds.put(2131297359, 17);
        sViewsWithIds.put(2131297176, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text rows are named after their slot in the bindings array; there is no mboundView3 because
     * slot 3 goes to the superclass.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    /**
     * Container whose whole visibility follows printTime; no text is bound to it.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Receives only a visibility, from printBarCode, and no text; it is hidden with INVISIBLE
     * rather than GONE.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the inflated root and fills a 19-element array (slots 0 to 18) from the
     * binding tags plus sViewsWithIds; the private constructor then unpacks that array.
     */
    public ActivityDeliveryCheckTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityDeliveryCheckTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: only the setting, registered at index 0
        // in setDeliveryCheckSetting, uses a listener slot.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            );
        // mapBindings has already located each bound view, so its binding tag is cleared once the
        // view is stored in its field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Of the superclass views, only this one has bindings written to it (top ad text and
        // visibility), so it is the only one whose tag is cleared here.
        this.tvFundBillReceiptTopAd.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if no variable
        // has been set yet. With both variables null, every model row shows its label followed by
        // "null".
        invalidateAll();
    }

    /**
     * Replaces the dirty word with the invalidateAll bit alone instead of ORing into it. Every
     * block in executeBindings includes 0x20000 in its mask, except the billTypeName read. That
     * read is reached through bit 0x80000000, which is set earlier in the same pass. So this
     * single bit recomputes and rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Returns true from the moment a setter or field change sets a bit until the next
     * executeBindings clears the word.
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
     * Generic entry for layout variables by id: 5 goes to the setting and 4 to the model. Any
     * other id is ignored and reported with false, so the caller can tell that the variable does
     * not belong to this layout. An object of the wrong type for id 5 or 4 throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setDeliveryCheckSetting((DeliveryCheckTempSetting) variable);
        }
        else if (4 == variableId) {
            setDeliveryCheckPrintModel((DeliveryCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new setting as observed local field 0, so its later property changes arrive
     * through onFieldChange. It then stores the setting and marks bit 0x1, which every
     * setting-dependent block tests. Finally it notifies listeners of this binding's own property
     * 5 and schedules a rebind. A null setting leaves every print flag false, so each optional row
     * becomes GONE and the bar-code view INVISIBLE.
     */
    @Override
    public void setDeliveryCheckSetting(@Nullable DeliveryCheckTempSetting DeliveryCheckSetting) {
        updateRegistration(0, DeliveryCheckSetting);
        this.mDeliveryCheckSetting = DeliveryCheckSetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Unlike the setting, the model is stored without registration, so changes made inside the
     * same model object mark nothing dirty. Call this again to show them. Bit 0x2 reruns the model
     * text block and also the title block, because the title may fall back to the model's
     * billTypeName.
     */
    @Override
    public void setDeliveryCheckPrintModel(@Nullable DeliveryCheckModel DeliveryCheckPrintModel) {
        this.mDeliveryCheckPrintModel = DeliveryCheckPrintModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Callback for observed objects. Only local field 0, the setting, is registered, so any other
     * local id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeliveryCheckSetting((DeliveryCheckTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id of the setting to that property's own dirty bit, so the next pass
     * recomputes just that row. Returning true asks the base class to schedule a rebind. Id 0
     * stands for a change of all properties and marks 0x1, which every setting block tests. For
     * example, id 16 sets 0x8, so only the printBillState block and mboundView2's visibility, both
     * guarded by 0x20009, rerun. Unknown ids return false and leave the flags unchanged.
     */
    private boolean onChangeDeliveryCheckSetting(DeliveryCheckTempSetting DeliveryCheckSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            // Id 54 marks the title bit 0x4; the title block's mask 0x20007 also includes the
            // model bit because of the bill-type fallback.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // Id 16 marks 0x8, which only the printBillState visibility of mboundView2 depends on.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            // Id 55 marks 0x10, which drives both the text and the visibility of the top ad view.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // Id 39 marks 0x800, the printQty bit tested by mask 0x20801 for mboundView10.
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // Id 3 marks 0x10000, the bottomAd bit; only the text of mboundView15 depends on it.
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it computes each needed value into locals, then it writes them to
     * views. Each write is guarded by the same mask as its computation, so a view is touched only
     * when one of its inputs changed. Masks combine 0x20000 (invalidateAll), 0x1 (setting
     * replaced) and one property bit. For example, 0x20401 reruns the total row when everything is
     * invalidated, when a new setting arrives, or when printTotal changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the shared word under the lock. Changes that arrive while the rest
        // of this method runs set fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so a setter that runs during this pass cannot
        // change which objects the pass reads from.
        DeliveryCheckTempSetting deliveryCheckSetting = mDeliveryCheckSetting;
        DeliveryCheckModel deliveryCheckPrintModel = mDeliveryCheckPrintModel;
        // These defaults apply when a block is skipped or an input is null: null strings, false
        // flags and 0 for visibilities. 0 equals View.VISIBLE, but each visibility is applied only
        // under the same mask that computed it.
        java.lang.String stringValueOfDeliveryCheckSettingTitle = null;
        java.lang.String deliveryCheckPrintModelBillDate = null;
        boolean deliveryCheckSettingTitleIsEmpty = false;
        java.lang.String deliveryCheckPrintModelBillNumber = null;
        java.lang.String deliveryCheckPrintModelCheckTotal = null;
        int deliveryCheckSettingPrintTotalViewVISIBLEViewGONE = 0;
        java.lang.String deliveryCheckPrintModelBillTypeName = null;
        int deliveryCheckSettingPrintFromAgencyViewVISIBLEViewGONE = 0;
        int deliveryCheckSettingPrintToAgencyViewVISIBLEViewGONE = 0;
        java.lang.String deliveryCheckPrintModelToAgencyName = null;
        java.lang.String deliveryCheckPrintModelHandlerName = null;
        java.lang.String deliveryCheckPrintModelHandlerPhone = null;
        java.lang.String deliveryCheckPrintModelFromAgencyName = null;
        java.lang.String deliveryCheckSettingTitle = null;
        java.lang.String deliveryCheckSettingTitleIsEmptyDeliveryCheckPrintModelBillTypeNameDeliveryCheckSettingTitle = null;
        int deliveryCheckSettingPrintBillDateViewVISIBLEViewGONE = 0;
        int deliveryCheckSettingPrintBarCodeViewVISIBLEViewINVISIBLE = 0;
        int deliveryCheckSettingPrintBillCodeViewVISIBLEViewGONE = 0;
        int deliveryCheckSettingPrintBillStateViewVISIBLEViewGONE = 0;
        java.lang.String deliveryCheckPrintModelComment = null;
        int deliveryCheckSettingPrintCommentViewVISIBLEViewGONE = 0;
        int deliveryCheckSettingPrintHandlerPhoneViewVISIBLEViewGONE = 0;
        java.lang.String deliveryCheckSettingBottomAd = null;
        int deliveryCheckSettingPrintTimeViewVISIBLEViewGONE = 0;
        int deliveryCheckSettingPrintQtyViewVISIBLEViewGONE = 0;
        java.lang.String deliveryCheckPrintModelCheckQty = null;
        int deliveryCheckSettingPrintHandlerViewVISIBLEViewGONE = 0;
        java.lang.String deliveryCheckSettingTopAd = null;
        java.lang.String stringValueOfDeliveryCheckSettingTopAd = null;
        int deliveryCheckSettingTopAdIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String deliveryCheckPrintModelBillStatusName = null;
        boolean deliveryCheckSettingPrintTotalInt0 = false;
        boolean deliveryCheckSettingPrintFromAgencyInt0 = false;
        boolean deliveryCheckSettingPrintToAgencyInt0 = false;
        boolean deliveryCheckSettingPrintBillDateInt0 = false;
        boolean deliveryCheckSettingPrintBarCodeInt0 = false;
        boolean deliveryCheckSettingPrintBillCodeInt0 = false;
        boolean deliveryCheckSettingPrintBillStateInt0 = false;
        boolean deliveryCheckSettingPrintCommentInt0 = false;
        boolean deliveryCheckSettingPrintHandlerPhoneInt0 = false;
        boolean deliveryCheckSettingPrintTimeInt0 = false;
        boolean deliveryCheckSettingPrintQtyInt0 = false;
        boolean deliveryCheckSettingPrintHandlerInt0 = false;
        boolean stringValueOfDeliveryCheckSettingTopAdIsEmpty = false;
        java.lang.String deliveryCheckPrintModelBillStatusNameInt0 = null;
        java.lang.String concatDeliveryCheckPrintModelBillDateMboundView7AndroidStringPrintBillDate = null;
        java.lang.String concatDeliveryCheckPrintModelCheckQtyMboundView10AndroidStringPrintQtyTotal = null;
        java.lang.String concatDeliveryCheckPrintModelHandlerNameMboundView11AndroidStringPrintHandlerName = null;
        java.lang.String concatDeliveryCheckPrintModelCommentMboundView13AndroidStringPrintComment = null;
        java.lang.String concatDeliveryCheckPrintModelCheckTotalMboundView9AndroidStringPrintTotal = null;
        java.lang.String stringValueOfDeliveryCheckPrintModelCheckQty = null;
        java.lang.String stringValueOfDeliveryCheckPrintModelCheckTotal = null;
        java.lang.String concatDeliveryCheckPrintModelBillStatusName = null;
        java.lang.String concatDeliveryCheckPrintModelFromAgencyNameMboundView5AndroidStringPrintFromAgencyName = null;
        java.lang.String concatDeliveryCheckPrintModelToAgencyNameMboundView4AndroidStringPrintToAgencyName = null;
        java.lang.String concatDeliveryCheckPrintModelHandlerPhoneMboundView12AndroidStringPrintHandlerPhone = null;
        java.lang.String concatDeliveryCheckPrintModelBillNumberMboundView6AndroidStringPrintBillCode = null;

        // Title block, run on invalidateAll, a new setting, a new model or a title change.
        // String.valueOf turns a null title into "null", which is not empty, so only a title of
        // exactly "" selects the fallback. A null title is then passed to setText as null.
        if ((dirtyFlags & 0x20007L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.title
                deliveryCheckSettingTitle = deliveryCheckSetting.getTitle();
            }


            // read String.valueOf(deliveryCheckSetting.title)
            stringValueOfDeliveryCheckSettingTitle = java.lang.String.valueOf(deliveryCheckSettingTitle);
            // read String.valueOf(deliveryCheckSetting.title).isEmpty()
            deliveryCheckSettingTitleIsEmpty = stringValueOfDeliveryCheckSettingTitle.isEmpty();
            // Bit 0x80000000 marks the empty-title case so that the model's billTypeName is
            // fetched further down in this same pass.
            if((dirtyFlags & 0x20007L) != 0) {
                if(deliveryCheckSettingTitleIsEmpty) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        // Model text block. Each row string is a label string from the view's own resources
        // followed by the model value. Java concatenation prints a null value as "null", so a
        // missing field or a null model gives, for example, the bill-code label followed by
        // "null".
        if ((dirtyFlags & 0x20002L) != 0) {


            // With a null model all ten values stay null, but the concatenations below still run
            // and produce label-plus-"null" strings.
            if (deliveryCheckPrintModel != null) {
                // read deliveryCheckPrintModel.billDate
                deliveryCheckPrintModelBillDate = deliveryCheckPrintModel.getBillDate();
                // read deliveryCheckPrintModel.checkQty
                deliveryCheckPrintModelCheckQty = deliveryCheckPrintModel.getCheckQty();
                // read deliveryCheckPrintModel.handlerName
                deliveryCheckPrintModelHandlerName = deliveryCheckPrintModel.getHandlerName();
                // read deliveryCheckPrintModel.comment
                deliveryCheckPrintModelComment = deliveryCheckPrintModel.getComment();
                // read deliveryCheckPrintModel.handlerPhone
                deliveryCheckPrintModelHandlerPhone = deliveryCheckPrintModel.getHandlerPhone();
                // read deliveryCheckPrintModel.billStatusName
                deliveryCheckPrintModelBillStatusName = deliveryCheckPrintModel.getBillStatusName();
                // read deliveryCheckPrintModel.fromAgencyName
                deliveryCheckPrintModelFromAgencyName = deliveryCheckPrintModel.getFromAgencyName();
                // read deliveryCheckPrintModel.toAgencyName
                deliveryCheckPrintModelToAgencyName = deliveryCheckPrintModel.getToAgencyName();
                // read deliveryCheckPrintModel.billNumber
                deliveryCheckPrintModelBillNumber = deliveryCheckPrintModel.getBillNumber();
                // read deliveryCheckPrintModel.checkTotal
                deliveryCheckPrintModelCheckTotal = deliveryCheckPrintModel.getCheckTotal();
            }


            // read mboundView7.getResources().getString(R.string.print_bill_date) + deliveryCheckPrintModel.billDate
            concatDeliveryCheckPrintModelBillDateMboundView7AndroidStringPrintBillDate = mboundView7.getResources().getString(R.string.print_bill_date) + deliveryCheckPrintModelBillDate;
            // read String.valueOf(deliveryCheckPrintModel.checkQty)
            stringValueOfDeliveryCheckPrintModelCheckQty = java.lang.String.valueOf(deliveryCheckPrintModelCheckQty);
            // read mboundView11.getResources().getString(R.string.print_handler_name) + deliveryCheckPrintModel.handlerName
            concatDeliveryCheckPrintModelHandlerNameMboundView11AndroidStringPrintHandlerName = mboundView11.getResources().getString(R.string.print_handler_name) + deliveryCheckPrintModelHandlerName;
            // read mboundView13.getResources().getString(R.string.print_comment) + deliveryCheckPrintModel.comment
            concatDeliveryCheckPrintModelCommentMboundView13AndroidStringPrintComment = mboundView13.getResources().getString(R.string.print_comment) + deliveryCheckPrintModelComment;
            // read mboundView12.getResources().getString(R.string.print_handler_phone) + deliveryCheckPrintModel.handlerPhone
            concatDeliveryCheckPrintModelHandlerPhoneMboundView12AndroidStringPrintHandlerPhone = mboundView12.getResources().getString(R.string.print_handler_phone) + deliveryCheckPrintModelHandlerPhone;
            // read String.valueOf(deliveryCheckPrintModel.checkTotal)
            stringValueOfDeliveryCheckPrintModelCheckTotal = java.lang.String.valueOf(deliveryCheckPrintModelCheckTotal);
            // read "(" + deliveryCheckPrintModel.billStatusName
            concatDeliveryCheckPrintModelBillStatusName = "(" + deliveryCheckPrintModelBillStatusName;
            // read mboundView5.getResources().getString(R.string.print_from_agency_name) + deliveryCheckPrintModel.fromAgencyName
            concatDeliveryCheckPrintModelFromAgencyNameMboundView5AndroidStringPrintFromAgencyName = mboundView5.getResources().getString(R.string.print_from_agency_name) + deliveryCheckPrintModelFromAgencyName;
            // read mboundView4.getResources().getString(R.string.print_to_agency_name) + deliveryCheckPrintModel.toAgencyName
            concatDeliveryCheckPrintModelToAgencyNameMboundView4AndroidStringPrintToAgencyName = mboundView4.getResources().getString(R.string.print_to_agency_name) + deliveryCheckPrintModelToAgencyName;
            // read mboundView6.getResources().getString(R.string.print_bill_code) + deliveryCheckPrintModel.billNumber
            concatDeliveryCheckPrintModelBillNumberMboundView6AndroidStringPrintBillCode = mboundView6.getResources().getString(R.string.print_bill_code) + deliveryCheckPrintModelBillNumber;
            // read mboundView9.getResources().getString(R.string.print_total) + String.valueOf(deliveryCheckPrintModel.checkTotal)
            concatDeliveryCheckPrintModelCheckTotalMboundView9AndroidStringPrintTotal = mboundView9.getResources().getString(R.string.print_total) + stringValueOfDeliveryCheckPrintModelCheckTotal;
            // read concatDeliveryCheckPrintModelBillStatusName + ")"
            deliveryCheckPrintModelBillStatusNameInt0 = concatDeliveryCheckPrintModelBillStatusName + ")";
            // read mboundView10.getResources().getString(R.string.print_qty_total) + String.valueOf(deliveryCheckPrintModel.checkQty)
            concatDeliveryCheckPrintModelCheckQtyMboundView10AndroidStringPrintQtyTotal = mboundView10.getResources().getString(R.string.print_qty_total) + stringValueOfDeliveryCheckPrintModelCheckQty;
        }
        // Reached only through the empty-title bit recorded above in this pass, so billTypeName is
        // read only when it will be shown. With a null model the fallback title is null.
        if ((dirtyFlags & 0x80000000L) != 0) {


            if (deliveryCheckPrintModel != null) {
                // read deliveryCheckPrintModel.billTypeName
                deliveryCheckPrintModelBillTypeName = deliveryCheckPrintModel.getBillTypeName();
            }
        }
        // Visibility blocks each read one boolean print flag of the setting, which stays false
        // when the setting is null, and turn it into VISIBLE or GONE. The mask is invalidateAll
        // plus the setting bit plus that flag's bit. Here it is 0x400 (field id 45) for
        // printTotal, which controls mboundView9.
        if ((dirtyFlags & 0x20401L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printTotal
                deliveryCheckSettingPrintTotalInt0 = deliveryCheckSetting.getPrintTotal();
            }
            if((dirtyFlags & 0x20401L) != 0) {
                if(deliveryCheckSettingPrintTotalInt0) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


            // read deliveryCheckSetting.printTotal ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintTotalViewVISIBLEViewGONE = ((deliveryCheckSettingPrintTotalInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printFromAgency, bit 0x40 from field id 24, controls the from-agency row mboundView5.
        if ((dirtyFlags & 0x20041L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printFromAgency
                deliveryCheckSettingPrintFromAgencyInt0 = deliveryCheckSetting.getPrintFromAgency();
            }
            if((dirtyFlags & 0x20041L) != 0) {
                if(deliveryCheckSettingPrintFromAgencyInt0) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }


            // read deliveryCheckSetting.printFromAgency ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintFromAgencyViewVISIBLEViewGONE = ((deliveryCheckSettingPrintFromAgencyInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printToAgency, bit 0x20 from field id 43, controls the to-agency row mboundView4.
        if ((dirtyFlags & 0x20021L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printToAgency
                deliveryCheckSettingPrintToAgencyInt0 = deliveryCheckSetting.getPrintToAgency();
            }
            if((dirtyFlags & 0x20021L) != 0) {
                if(deliveryCheckSettingPrintToAgencyInt0) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


            // read deliveryCheckSetting.printToAgency ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintToAgencyViewVISIBLEViewGONE = ((deliveryCheckSettingPrintToAgencyInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printBillDate, bit 0x100 from field id 15, controls the bill-date row mboundView7.
        if ((dirtyFlags & 0x20101L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printBillDate
                deliveryCheckSettingPrintBillDateInt0 = deliveryCheckSetting.getPrintBillDate();
            }
            if((dirtyFlags & 0x20101L) != 0) {
                if(deliveryCheckSettingPrintBillDateInt0) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }


            // read deliveryCheckSetting.printBillDate ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintBillDateViewVISIBLEViewGONE = ((deliveryCheckSettingPrintBillDateInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printBarCode, bit 0x200 from field id 13, is the only flag that maps to INVISIBLE
        // instead of GONE, so mboundView8 keeps its space in the layout when hidden.
        if ((dirtyFlags & 0x20201L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printBarCode
                deliveryCheckSettingPrintBarCodeInt0 = deliveryCheckSetting.getPrintBarCode();
            }
            if((dirtyFlags & 0x20201L) != 0) {
                if(deliveryCheckSettingPrintBarCodeInt0) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }


            // read deliveryCheckSetting.printBarCode ? View.VISIBLE : View.INVISIBLE
            deliveryCheckSettingPrintBarCodeViewVISIBLEViewINVISIBLE = ((deliveryCheckSettingPrintBarCodeInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // printBillCode, bit 0x80 from field id 14, controls the bill-number row mboundView6.
        if ((dirtyFlags & 0x20081L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printBillCode
                deliveryCheckSettingPrintBillCodeInt0 = deliveryCheckSetting.getPrintBillCode();
            }
            if((dirtyFlags & 0x20081L) != 0) {
                if(deliveryCheckSettingPrintBillCodeInt0) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }


            // read deliveryCheckSetting.printBillCode ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintBillCodeViewVISIBLEViewGONE = ((deliveryCheckSettingPrintBillCodeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printBillState, bit 0x8 from field id 16, controls mboundView2, which shows the status
        // in parentheses.
        if ((dirtyFlags & 0x20009L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printBillState
                deliveryCheckSettingPrintBillStateInt0 = deliveryCheckSetting.getPrintBillState();
            }
            if((dirtyFlags & 0x20009L) != 0) {
                if(deliveryCheckSettingPrintBillStateInt0) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }


            // read deliveryCheckSetting.printBillState ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintBillStateViewVISIBLEViewGONE = ((deliveryCheckSettingPrintBillStateInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printComment, bit 0x4000 from field id 17, controls the comment row mboundView13.
        if ((dirtyFlags & 0x24001L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printComment
                deliveryCheckSettingPrintCommentInt0 = deliveryCheckSetting.getPrintComment();
            }
            if((dirtyFlags & 0x24001L) != 0) {
                if(deliveryCheckSettingPrintCommentInt0) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }


            // read deliveryCheckSetting.printComment ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintCommentViewVISIBLEViewGONE = ((deliveryCheckSettingPrintCommentInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printHandlerPhone, bit 0x2000 from field id 27, controls the handler-phone row
        // mboundView12.
        if ((dirtyFlags & 0x22001L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printHandlerPhone
                deliveryCheckSettingPrintHandlerPhoneInt0 = deliveryCheckSetting.getPrintHandlerPhone();
            }
            if((dirtyFlags & 0x22001L) != 0) {
                if(deliveryCheckSettingPrintHandlerPhoneInt0) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }


            // read deliveryCheckSetting.printHandlerPhone ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintHandlerPhoneViewVISIBLEViewGONE = ((deliveryCheckSettingPrintHandlerPhoneInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printTime, bit 0x8000 from field id 42, controls the whole container mboundView14 rather
        // than a single text row.
        if ((dirtyFlags & 0x28001L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printTime
                deliveryCheckSettingPrintTimeInt0 = deliveryCheckSetting.getPrintTime();
            }
            if((dirtyFlags & 0x28001L) != 0) {
                if(deliveryCheckSettingPrintTimeInt0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }


            // read deliveryCheckSetting.printTime ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintTimeViewVISIBLEViewGONE = ((deliveryCheckSettingPrintTimeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printQty, bit 0x800 from field id 39, controls the quantity-total row mboundView10.
        if ((dirtyFlags & 0x20801L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printQty
                deliveryCheckSettingPrintQtyInt0 = deliveryCheckSetting.getPrintQty();
            }
            if((dirtyFlags & 0x20801L) != 0) {
                if(deliveryCheckSettingPrintQtyInt0) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


            // read deliveryCheckSetting.printQty ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintQtyViewVISIBLEViewGONE = ((deliveryCheckSettingPrintQtyInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // printHandler, bit 0x1000 from field id 26, controls the handler-name row mboundView11.
        if ((dirtyFlags & 0x21001L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.printHandler
                deliveryCheckSettingPrintHandlerInt0 = deliveryCheckSetting.getPrintHandler();
            }
            if((dirtyFlags & 0x21001L) != 0) {
                if(deliveryCheckSettingPrintHandlerInt0) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


            // read deliveryCheckSetting.printHandler ? View.VISIBLE : View.GONE
            deliveryCheckSettingPrintHandlerViewVISIBLEViewGONE = ((deliveryCheckSettingPrintHandlerInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // bottomAd is passed through unchanged, with no label and no visibility change, so a null
        // value leaves mboundView15 blank but still laid out.
        if ((dirtyFlags & 0x30001L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.bottomAd
                deliveryCheckSettingBottomAd = deliveryCheckSetting.getBottomAd();
            }
        }
        // For the top ad, the text is bound unchanged, while visibility uses the String.valueOf
        // check. The view hides only when topAd is exactly "". A null topAd becomes "null", so the
        // view stays VISIBLE with blank text, and a null setting gives the same result.
        if ((dirtyFlags & 0x20011L) != 0) {


            if (deliveryCheckSetting != null) {
                // read deliveryCheckSetting.topAd
                deliveryCheckSettingTopAd = deliveryCheckSetting.getTopAd();
            }


            // read String.valueOf(deliveryCheckSetting.topAd)
            stringValueOfDeliveryCheckSettingTopAd = java.lang.String.valueOf(deliveryCheckSettingTopAd);
            // read String.valueOf(deliveryCheckSetting.topAd).isEmpty()
            stringValueOfDeliveryCheckSettingTopAdIsEmpty = stringValueOfDeliveryCheckSettingTopAd.isEmpty();
            if((dirtyFlags & 0x20011L) != 0) {
                if(stringValueOfDeliveryCheckSettingTopAdIsEmpty) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // read String.valueOf(deliveryCheckSetting.topAd).isEmpty() ? View.GONE : View.VISIBLE
            deliveryCheckSettingTopAdIsEmptyViewGONEViewVISIBLE = ((stringValueOfDeliveryCheckSettingTopAdIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // For example, a title of "" with billTypeName "Transfer" shows "Transfer", while a title
        // of "Check" shows "Check" whatever the model holds.
        if ((dirtyFlags & 0x20007L) != 0) {
            // an empty title falls back to the bill type name
            deliveryCheckSettingTitleIsEmptyDeliveryCheckPrintModelBillTypeNameDeliveryCheckSettingTitle = deliveryCheckSettingTitleIsEmpty ? deliveryCheckPrintModelBillTypeName : deliveryCheckSettingTitle;
        }
        // The write phase starts here. Every write uses the same mask as the block that computed
        // its value, so no view receives a default left over from a skipped block.
        if ((dirtyFlags & 0x20007L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deliveryCheckSettingTitleIsEmptyDeliveryCheckPrintModelBillTypeNameDeliveryCheckSettingTitle);
        }
        // All ten model rows are rewritten together whenever the model bit or invalidateAll is
        // set. Their visibility comes separately from the setting flags, so a hidden row still
        // receives its text.
        if ((dirtyFlags & 0x20002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, concatDeliveryCheckPrintModelCheckQtyMboundView10AndroidStringPrintQtyTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, concatDeliveryCheckPrintModelHandlerNameMboundView11AndroidStringPrintHandlerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, concatDeliveryCheckPrintModelHandlerPhoneMboundView12AndroidStringPrintHandlerPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, concatDeliveryCheckPrintModelCommentMboundView13AndroidStringPrintComment);
            // The status is wrapped in two steps: "Done" becomes "(Done" and then "(Done)"; a null
            // status gives "(null)".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deliveryCheckPrintModelBillStatusNameInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, concatDeliveryCheckPrintModelToAgencyNameMboundView4AndroidStringPrintToAgencyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, concatDeliveryCheckPrintModelFromAgencyNameMboundView5AndroidStringPrintFromAgencyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, concatDeliveryCheckPrintModelBillNumberMboundView6AndroidStringPrintBillCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, concatDeliveryCheckPrintModelBillDateMboundView7AndroidStringPrintBillDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, concatDeliveryCheckPrintModelCheckTotalMboundView9AndroidStringPrintTotal);
        }
        // Visibility writes follow, one per print flag, so a row's text and its visibility can
        // change in different passes.
        if ((dirtyFlags & 0x20801L) != 0) {
            this.mboundView10.setVisibility(deliveryCheckSettingPrintQtyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x21001L) != 0) {
            this.mboundView11.setVisibility(deliveryCheckSettingPrintHandlerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x22001L) != 0) {
            this.mboundView12.setVisibility(deliveryCheckSettingPrintHandlerPhoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24001L) != 0) {
            this.mboundView13.setVisibility(deliveryCheckSettingPrintCommentViewVISIBLEViewGONE);
        }
        // Shows or hides the whole mboundView14 container according to printTime.
        if ((dirtyFlags & 0x28001L) != 0) {
            this.mboundView14.setVisibility(deliveryCheckSettingPrintTimeViewVISIBLEViewGONE);
        }
        // Only the bottomAd bit, a new setting or invalidateAll rewrite this text.
        if ((dirtyFlags & 0x30001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, deliveryCheckSettingBottomAd);
        }
        if ((dirtyFlags & 0x20009L) != 0) {
            this.mboundView2.setVisibility(deliveryCheckSettingPrintBillStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20021L) != 0) {
            this.mboundView4.setVisibility(deliveryCheckSettingPrintToAgencyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20041L) != 0) {
            this.mboundView5.setVisibility(deliveryCheckSettingPrintFromAgencyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            this.mboundView6.setVisibility(deliveryCheckSettingPrintBillCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            this.mboundView7.setVisibility(deliveryCheckSettingPrintBillDateViewVISIBLEViewGONE);
        }
        // INVISIBLE keeps the bar-code view's space when printBarCode is false.
        if ((dirtyFlags & 0x20201L) != 0) {
            this.mboundView8.setVisibility(deliveryCheckSettingPrintBarCodeViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            this.mboundView9.setVisibility(deliveryCheckSettingPrintTotalViewVISIBLEViewGONE);
        }
        // The top ad view belongs to the superclass; its text and visibility are written together
        // from the same topAd read.
        if ((dirtyFlags & 0x20011L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundBillReceiptTopAd, deliveryCheckSettingTopAd);
            this.tvFundBillReceiptTopAd.setVisibility(deliveryCheckSettingTopAdIsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deliveryCheckSetting
        flag 1 (0x2L): deliveryCheckPrintModel
        flag 2 (0x4L): deliveryCheckSetting.title
        flag 3 (0x8L): deliveryCheckSetting.printBillState
        flag 4 (0x10L): deliveryCheckSetting.topAd
        flag 5 (0x20L): deliveryCheckSetting.printToAgency
        flag 6 (0x40L): deliveryCheckSetting.printFromAgency
        flag 7 (0x80L): deliveryCheckSetting.printBillCode
        flag 8 (0x100L): deliveryCheckSetting.printBillDate
        flag 9 (0x200L): deliveryCheckSetting.printBarCode
        flag 10 (0x400L): deliveryCheckSetting.printTotal
        flag 11 (0x800L): deliveryCheckSetting.printQty
        flag 12 (0x1000L): deliveryCheckSetting.printHandler
        flag 13 (0x2000L): deliveryCheckSetting.printHandlerPhone
        flag 14 (0x4000L): deliveryCheckSetting.printComment
        flag 15 (0x8000L): deliveryCheckSetting.printTime
        flag 16 (0x10000L): deliveryCheckSetting.bottomAd
        flag 17 (0x20000L): invalidateAll
        flag 31 (0x80000000L): String.valueOf(deliveryCheckSetting.title).isEmpty(), billTypeName is needed
    flag mapping end*/
}
