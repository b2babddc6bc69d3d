/*
 * Binds an inventory bill print preview layout to two variables: an InventoryModel that supplies
 * the bill's texts and an observable InventoryTempSetting that supplies the title, the ads and the
 * per-field show/hide switches. Setters and observed property changes only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them under the lock, recomputes only the values whose masks overlap the snapshot, and writes
 * text and visibility to the cached views. Bit 0x4000 is the full-refresh bit set by invalidateAll
 * and is part of every mask, so the first pass after construction writes every view. The setting
 * is observed as local field 0, so its property changes arrive through onFieldChange.
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.print.model.InventoryModel;
import com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting;

/**
 * Concrete binding: the RecyclerView and the products TextView are held by the superclass, and the
 * other views are held by the mboundView fields below.
 */
public class ActivityInventoryBillTemplateBindingImpl extends ActivityInventoryBillTemplateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bound expressions: the products TextView goes to slot 14 and
        // the RecyclerView to slot 15 of the 16-slot array that mapBindings builds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_inventory_print_products, 14);
        sViewsWithIds.put(R.id.recyclerView_inventory_print_detail, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN caches slot N of the mapBindings array: mboundView0 is the root,
     * mboundView1 the title, mboundView2 the bracketed bill status and mboundView3 the top ad.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * mboundView12 is a whole LinearLayout whose visibility follows printTime, and mboundView13
     * shows the bottomAd text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * mboundView4 is a plain View that never gets text; its visibility is tied to printAgency
     * together with mboundView5.
     */
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * mboundView8 has only its visibility bound, to printProductBarCode, and it turns INVISIBLE
     * rather than GONE, so it keeps its layout space when hidden.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Builds the 16-slot view array from the inflated root and passes it to the private
     * constructor, which casts each slot to its view type.
     */
    public ActivityInventoryBillTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityInventoryBillTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means that only one observable is tracked: the setting,
        // registered as local field 0 in setInventoryPrintSetting.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag after the view is cached removes the marker that mapBindings used to
        // locate it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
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
        // Links this binding to the root view so that the binding can later be found from the
        // view.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes every view even before
        // any variable is set; with both variables null, every label is its prefix followed by
        // "null", and every switch reads false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR: 0x4000 alone matches every mask in executeBindings, so
                // any finer pending bits would add nothing.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from a setter whose requested rebind
            // has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the print model and id 10 the print setting; an object of the wrong
        // type fails the cast, and any other id stores nothing and returns false.
        if (9 == variableId) {
            setInventoryPrintModel((com.nordenia.erp_phone.print.model.InventoryModel) variable);
        }
        else if (10 == variableId) {
            setInventoryPrintSetting((com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInventoryPrintModel(@Nullable com.nordenia.erp_phone.print.model.InventoryModel InventoryPrintModel) {
        // The model is not registered for observation, so later edits inside the same
        // InventoryModel are not seen; only another call to this setter sets bit 0x2, which
        // refreshes the bill texts (mask 0x4002) and the title (mask 0x4007).
        this.mInventoryPrintModel = InventoryPrintModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setInventoryPrintSetting(@Nullable com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting InventoryPrintSetting) {
        // Registers the new setting as observable local field 0, replacing any earlier
        // registration, so its property changes reach onFieldChange.
        updateRegistration(0, InventoryPrintSetting);
        this.mInventoryPrintSetting = InventoryPrintSetting;
        synchronized(this) {
            // Bit 0x1 is included in every setting mask and in the title mask 0x4007, so replacing
            // the setting refreshes every setting-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The setting is the only observed field; any other local field id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInventoryPrintSetting((com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInventoryPrintSetting(com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting InventoryPrintSetting, int fieldId) {
        // Field id 0 means the whole setting changed and sets 0x1, just like a new setting; every
        // other recognised id sets one property bit, e.g. 54 sets 0x4, which only the title mask
        // 0x4007 reads. Returning true asks the framework for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 26) {
            // Id 26 sets 0x200, which mask 0x4201 uses to update the visibility of the handler
            // name in mboundView9.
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
            // Id 42 sets 0x1000, which mask 0x5001 uses to show or hide the mboundView12 layout.
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // Id 3 sets 0x2000, which mask 0x6001 uses to rewrite the bottom ad in mboundView13.
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // A change to a setting property that this layout does not display returns false and
        // causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot, then zero under the lock: a change that arrives while views are being written
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When a block is skipped, its locals keep these defaults; each view write below is
        // guarded by the same mask as the block that computes its value, so a default is never
        // written by mistake.
        java.lang.String inventoryPrintModelAgencyName = null;
        java.lang.String inventoryPrintModelBillCode = null;
        java.lang.String inventoryPrintModelHandlerPhone = null;
        java.lang.String inventoryPrintModelBillDate = null;
        java.lang.String inventoryPrintModelBillStatusName = null;
        java.lang.String inventoryPrintModelComment = null;
        com.nordenia.erp_phone.print.model.InventoryModel inventoryPrintModel = mInventoryPrintModel;
        java.lang.String inventoryPrintModelHandlerName = null;
        com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting inventoryPrintSetting = mInventoryPrintSetting;

        java.lang.String agencyString = null;
        java.lang.String billCodeString = null;
        java.lang.String handlerPhoneString = null;
        java.lang.String billDateString = null;
        java.lang.String billStatusNameString = null;
        java.lang.String commentString = null;
        java.lang.String handlerNameString = null;
        java.lang.String inventoryPrintModelBillTypeName = null;
        boolean inventoryPrintSettingTopAdIsEmpty = false;
        int inventoryPrintSettingTopAdIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String inventoryPrintSettingBottomAd = null;
        boolean inventoryPrintSettingTitleIsEmpty = false;
        java.lang.String inventoryPrintSettingTopAd = null;
        java.lang.String inventoryPrintSettingTitleIsEmptyInventoryPrintModelBillTypeNameInventoryPrintSettingTitle = null;
        java.lang.String inventoryPrintSettingTitle = null;
        boolean inventoryPrintSettingPrintAgency = false;
        boolean inventoryPrintSettingPrintProductBarCode = false;
        boolean inventoryPrintSettingPrintComment = false;
        boolean inventoryPrintSettingPrintBillDate = false;
        boolean inventoryPrintSettingPrintHandlerPhone = false;
        boolean inventoryPrintSettingPrintBillCode = false;
        boolean inventoryPrintSettingPrintBillState = false;
        boolean inventoryPrintSettingPrintHandler = false;
        boolean inventoryPrintSettingPrintTime = false;
        int inventoryPrintSettingPrintAgencyViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintProductBarCodeViewVISIBLEViewINVISIBLE = 0;
        int inventoryPrintSettingPrintCommentViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintBillDateViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintHandlerPhoneViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintBillCodeViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintBillStateViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintHandlerViewVISIBLEViewGONE = 0;
        int inventoryPrintSettingPrintTimeViewVISIBLEViewGONE = 0;

        // Runs on full refresh or a new model. With a null model the getters are skipped, and
        // string concatenation turns each missing value into "null", e.g. the status becomes
        // "(null)"; a status of "Done" becomes "(Done)".
        if ((dirtyFlags & 0x4002L) != 0) {
            if (inventoryPrintModel != null) {
                // read inventoryPrintModel.agencyName
                inventoryPrintModelAgencyName = inventoryPrintModel.getAgencyName();
                // read inventoryPrintModel.billCode
                inventoryPrintModelBillCode = inventoryPrintModel.getBillCode();
                // read inventoryPrintModel.handlerPhone
                inventoryPrintModelHandlerPhone = inventoryPrintModel.getHandlerPhone();
                // read inventoryPrintModel.billDate
                inventoryPrintModelBillDate = inventoryPrintModel.getBillDate();
                // read inventoryPrintModel.billStatusName
                inventoryPrintModelBillStatusName = inventoryPrintModel.getBillStatusName();
                // read inventoryPrintModel.comment
                inventoryPrintModelComment = inventoryPrintModel.getComment();
                // read inventoryPrintModel.handlerName
                inventoryPrintModelHandlerName = inventoryPrintModel.getHandlerName();
            }


            // read (@string/print_agency_name) + (inventoryPrintModel.agencyName)
            agencyString = (mboundView5.getResources().getString(R.string.print_agency_name))
                + (inventoryPrintModelAgencyName);
            // read (@string/print_bill_code) + (inventoryPrintModel.billCode)
            billCodeString = (mboundView6.getResources().getString(R.string.print_bill_code))
                + (inventoryPrintModelBillCode);
            // read (@string/print_handler_phone) + (inventoryPrintModel.handlerPhone)
            handlerPhoneString = (mboundView10.getResources().getString(R.string.print_handler_phone))
                + (inventoryPrintModelHandlerPhone);
            // read (@string/print_bill_date) + (inventoryPrintModel.billDate)
            billDateString = (mboundView7.getResources().getString(R.string.print_bill_date))
                + (inventoryPrintModelBillDate);
            // read ("(") + (inventoryPrintModel.billStatusName)
            billStatusNameString = ("(")
                + (inventoryPrintModelBillStatusName);
            // read (@string/print_comment) + (inventoryPrintModel.comment)
            commentString = (mboundView11.getResources().getString(R.string.print_comment))
                + (inventoryPrintModelComment);
            // read (@string/print_handler_name) + (inventoryPrintModel.handlerName)
            handlerNameString = (mboundView9.getResources().getString(R.string.print_handler_name))
                + (inventoryPrintModelHandlerName);

            // read ((("(") + (inventoryPrintModel.billStatusName)) + (")"))
            billStatusNameString = (billStatusNameString) + (")");
        }

        // 0x7fff spans bits 0–14; each inner block then tests its own mask, so a change to the
        // model alone (0x2) enters here but matches only the title mask 0x4007.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // Runs on full refresh, on printAgency (0x20) or on a new setting (0x1); a null
            // setting leaves printAgency false, so both agency views become GONE.
            if ((dirtyFlags & 0x4021L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printAgency
                    inventoryPrintSettingPrintAgency = inventoryPrintSetting.getPrintAgency();
                }
                // The repeated test records in the local dirtyFlags copy which branch was taken;
                // of these branch bits, only the empty-title bit 0x4000000 is read later in this
                // method.
                if((dirtyFlags & 0x4021L) != 0) {
                    if(inventoryPrintSettingPrintAgency) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                // read inventoryPrintSetting.printAgency ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintAgencyViewVISIBLEViewGONE = inventoryPrintSettingPrintAgency ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // bottomAd is taken with no emptiness check, and mboundView13 never has its visibility
            // set here, so that view stays as the layout declares it even for empty text.
            if ((dirtyFlags & 0x6001L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.bottomAd
                    inventoryPrintSettingBottomAd = inventoryPrintSetting.getBottomAd();
                }
            }
            // String.valueOf turns a null topAd into "null", which is not empty: topAd "" hides
            // mboundView3, while a null topAd leaves it VISIBLE with null text.
            if ((dirtyFlags & 0x4011L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.topAd
                    inventoryPrintSettingTopAd = inventoryPrintSetting.getTopAd();
                }


                // read String.valueOf(inventoryPrintSetting.topAd).isEmpty()
                inventoryPrintSettingTopAdIsEmpty = java.lang.String.valueOf(inventoryPrintSettingTopAd).isEmpty();
                if((dirtyFlags & 0x4011L) != 0) {
                    if(inventoryPrintSettingTopAdIsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read String.valueOf(inventoryPrintSetting.topAd).isEmpty() ? View.GONE : View.VISIBLE
                inventoryPrintSettingTopAdIsEmptyViewGONEViewVISIBLE = inventoryPrintSettingTopAdIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // printProductBarCode maps false to INVISIBLE, while every other switch maps false to
            // GONE.
            if ((dirtyFlags & 0x4101L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printProductBarCode
                    inventoryPrintSettingPrintProductBarCode = inventoryPrintSetting.getPrintProductBarCode();
                }
                if((dirtyFlags & 0x4101L) != 0) {
                    if(inventoryPrintSettingPrintProductBarCode) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                // read inventoryPrintSetting.printProductBarCode ? View.VISIBLE : View.INVISIBLE
                inventoryPrintSettingPrintProductBarCodeViewVISIBLEViewINVISIBLE = inventoryPrintSettingPrintProductBarCode ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printComment
                    inventoryPrintSettingPrintComment = inventoryPrintSetting.getPrintComment();
                }
                if((dirtyFlags & 0x4801L) != 0) {
                    if(inventoryPrintSettingPrintComment) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                // read inventoryPrintSetting.printComment ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintCommentViewVISIBLEViewGONE = inventoryPrintSettingPrintComment ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // printBillDate (bit 0x80) decides whether mboundView7 shows the date line.
            if ((dirtyFlags & 0x4081L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printBillDate
                    inventoryPrintSettingPrintBillDate = inventoryPrintSetting.getPrintBillDate();
                }
                if((dirtyFlags & 0x4081L) != 0) {
                    if(inventoryPrintSettingPrintBillDate) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read inventoryPrintSetting.printBillDate ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintBillDateViewVISIBLEViewGONE = inventoryPrintSettingPrintBillDate ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printHandlerPhone
                    inventoryPrintSettingPrintHandlerPhone = inventoryPrintSetting.getPrintHandlerPhone();
                }
                if((dirtyFlags & 0x4401L) != 0) {
                    if(inventoryPrintSettingPrintHandlerPhone) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                // read inventoryPrintSetting.printHandlerPhone ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintHandlerPhoneViewVISIBLEViewGONE = inventoryPrintSettingPrintHandlerPhone ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printBillCode
                    inventoryPrintSettingPrintBillCode = inventoryPrintSetting.getPrintBillCode();
                }
                if((dirtyFlags & 0x4041L) != 0) {
                    if(inventoryPrintSettingPrintBillCode) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                // read inventoryPrintSetting.printBillCode ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintBillCodeViewVISIBLEViewGONE = inventoryPrintSettingPrintBillCode ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x4009L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printBillState
                    inventoryPrintSettingPrintBillState = inventoryPrintSetting.getPrintBillState();
                }
                if((dirtyFlags & 0x4009L) != 0) {
                    if(inventoryPrintSettingPrintBillState) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read inventoryPrintSetting.printBillState ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintBillStateViewVISIBLEViewGONE = inventoryPrintSettingPrintBillState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The title block also watches the model (0x2 is in 0x4007), because an empty title
            // falls back to the model's bill type name.
            if ((dirtyFlags & 0x4007L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.title
                    inventoryPrintSettingTitle = inventoryPrintSetting.getTitle();
                }


                // read String.valueOf(inventoryPrintSetting.title).isEmpty()
                inventoryPrintSettingTitleIsEmpty = java.lang.String.valueOf(inventoryPrintSettingTitle).isEmpty();
                // Bit 0x4000000 marks an empty title; only then is the bill type name read below,
                // so a non-empty title never touches the model.
                if((dirtyFlags & 0x4007L) != 0) {
                    if(inventoryPrintSettingTitleIsEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printHandler
                    inventoryPrintSettingPrintHandler = inventoryPrintSetting.getPrintHandler();
                }
                if((dirtyFlags & 0x4201L) != 0) {
                    if(inventoryPrintSettingPrintHandler) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                // read inventoryPrintSetting.printHandler ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintHandlerViewVISIBLEViewGONE = inventoryPrintSettingPrintHandler ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // printTime (bit 0x1000) drives the visibility of the whole mboundView12 layout rather
            // than a single text.
            if ((dirtyFlags & 0x5001L) != 0) {
                if (inventoryPrintSetting != null) {
                    // read inventoryPrintSetting.printTime
                    inventoryPrintSettingPrintTime = inventoryPrintSetting.getPrintTime();
                }
                if((dirtyFlags & 0x5001L) != 0) {
                    if(inventoryPrintSettingPrintTime) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read inventoryPrintSetting.printTime ? View.VISIBLE : View.GONE
                inventoryPrintSettingPrintTimeViewVISIBLEViewGONE = inventoryPrintSettingPrintTime ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // the bill type name is only needed when the title is empty
        if (((dirtyFlags & 0x4000000L) != 0) && (inventoryPrintModel != null)) {
            // read inventoryPrintModel.billTypeName
            inventoryPrintModelBillTypeName = inventoryPrintModel.getBillTypeName();
        }

        // Examples: title "" with bill type "Stocktake" shows "Stocktake", and title "Monthly"
        // shows "Monthly" whatever the model holds. With a null setting the title is null,
        // String.valueOf gives "null", the fallback is skipped, and the view gets null text.
        if ((dirtyFlags & 0x4007L) != 0) {

            // read String.valueOf(inventoryPrintSetting.title).isEmpty() ? (inventoryPrintModel.billTypeName) : (inventoryPrintSetting.title)
            inventoryPrintSettingTitleIsEmptyInventoryPrintModelBillTypeNameInventoryPrintSettingTitle = inventoryPrintSettingTitleIsEmpty ? inventoryPrintModelBillTypeName : inventoryPrintSettingTitle;
        }

        // Each write repeats the mask of the block that computed its value, so a view is touched
        // only when one of its inputs changed or a full refresh is pending.
        if ((dirtyFlags & 0x4007L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, inventoryPrintSettingTitleIsEmptyInventoryPrintModelBillTypeNameInventoryPrintSettingTitle);
        }
        // Bill texts are rewritten only for a new model or a full refresh; toggling a switch
        // changes only a visibility and leaves the text as it was.
        if ((dirtyFlags & 0x4002L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, handlerPhoneString);
            TextViewBindingAdapter.setText(this.mboundView11, commentString);
            TextViewBindingAdapter.setText(this.mboundView2, billStatusNameString);
            TextViewBindingAdapter.setText(this.mboundView5, agencyString);
            TextViewBindingAdapter.setText(this.mboundView6, billCodeString);
            TextViewBindingAdapter.setText(this.mboundView7, billDateString);
            TextViewBindingAdapter.setText(this.mboundView9, handlerNameString);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            this.mboundView10.setVisibility(inventoryPrintSettingPrintHandlerPhoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            this.mboundView11.setVisibility(inventoryPrintSettingPrintCommentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            this.mboundView12.setVisibility(inventoryPrintSettingPrintTimeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, inventoryPrintSettingBottomAd);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            this.mboundView2.setVisibility(inventoryPrintSettingPrintBillStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, inventoryPrintSettingTopAd);
            this.mboundView3.setVisibility(inventoryPrintSettingTopAdIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            // The plain View mboundView4 and the agency text share one visibility value, so they
            // appear and disappear together.
            this.mboundView4.setVisibility(inventoryPrintSettingPrintAgencyViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(inventoryPrintSettingPrintAgencyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            this.mboundView6.setVisibility(inventoryPrintSettingPrintBillCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.mboundView7.setVisibility(inventoryPrintSettingPrintBillDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            // Uses the INVISIBLE-or-VISIBLE value computed under mask 0x4101.
            this.mboundView8.setVisibility(inventoryPrintSettingPrintProductBarCodeViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            this.mboundView9.setVisibility(inventoryPrintSettingPrintHandlerViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inventoryPrintSetting
        flag 1 (0x2L): inventoryPrintModel
        flag 2 (0x4L): inventoryPrintSetting.title
        flag 3 (0x8L): inventoryPrintSetting.printBillState
        flag 4 (0x10L): inventoryPrintSetting.topAd
        flag 5 (0x20L): inventoryPrintSetting.printAgency
        flag 6 (0x40L): inventoryPrintSetting.printBillCode
        flag 7 (0x80L): inventoryPrintSetting.printBillDate
        flag 8 (0x100L): inventoryPrintSetting.printProductBarCode
        flag 9 (0x200L): inventoryPrintSetting.printHandler
        flag 10 (0x400L): inventoryPrintSetting.printHandlerPhone
        flag 11 (0x800L): inventoryPrintSetting.printComment
        flag 12 (0x1000L): inventoryPrintSetting.printTime
        flag 13 (0x2000L): inventoryPrintSetting.bottomAd
        flag 14 (0x4000L): null
        flag 25 (0x2000000L): String.valueOf(inventoryPrintSetting.title).isEmpty() is false
        flag 26 (0x4000000L): String.valueOf(inventoryPrintSetting.title).isEmpty() is true
    flag mapping end*/
}
