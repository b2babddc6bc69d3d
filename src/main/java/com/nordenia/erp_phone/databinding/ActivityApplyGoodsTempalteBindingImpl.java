/*
 * Fills a bill print layout from two objects: a print setting that says which lines to show, and a
 * print model that supplies the bill's values. Each of the two setters stores its object, sets one
 * dirty bit and requests a rebind. The setting is also registered as an observable, so
 * onFieldChange turns each of its property ids into its own bit. executeBindings later takes and
 * clears mDirtyFlags under the lock, recomputes only the values whose bits are set, and writes
 * only the affected views. Bit 0x4000 from invalidateAll is part of every property guard, so the
 * first pass after construction fills every view.
 */
package com.nordenia.erp_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordenia.erp_phone.R;
import com.nordenia.erp_phone.print.model.DeliveryCheckModel;
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting;

/**
 * Holds private references to twelve layout views that the base type does not expose, plus the bit
 * set mDirtyFlags. In that bit set, 0x1 and 0x2 stand for the two variables, 0x4 to 0x2000 stand
 * for single setting properties, and 0x4000 stands for a full rebind. Higher bits are only ORed
 * into the local copy inside executeBindings.
 */
public class ActivityApplyGoodsTempalteBindingImpl extends ActivityApplyGoodsTempalteBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places three extra views, found by id, at slots 13, 14 and 15 of the 16-slot array built
        // by mapBindings. The constructor hands those slots straight to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131298382, 13);
        sViewsWithIds.put(2131297526, 14);
        sViewsWithIds.put(2131297159, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the title text: the setting's title, or the model's bill type name when the title
     * is the empty string.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Receives the comment text, a resource prefix plus the model's comment. It is shown only
     * while printComment is true.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * A container whose visibility follows printTime. Its children are never written by this
     * class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Receives the setting's bottom ad text. No visibility rule applies to it, so it is always
     * left as the layout declares it.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Receives the bill status wrapped in parentheses, for example status X gives "(X)". It is
     * visible only while printBillState is true.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Receives the agency line and is toggled by printToAgency.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Receives the bill number line and is toggled by printBillCode.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Receives the bill date line and is toggled by printBillDate.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Receives the quantity total line and is toggled by printQty.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Receives the handler name line and is toggled by printHandler.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Receives the handler phone line and is toggled by printHandlerPhone.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Collects the layout's views into a 16-slot array, then delegates to the private constructor.
     * Slots 0 to 12 hold the views this class writes to or passes up, and slots 13 to 15 come from
     * sViewsWithIds.
     */
    public ActivityApplyGoodsTempalteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityApplyGoodsTempalteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. It matches the single registration at index 0
        // made by setApplyGoodsSetting and the single case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            );
        // Each captured view is cast to its layout type, and its tag is cleared once mapBindings
        // has located it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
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
        // tvFundBillReceiptTopAd is inherited from the superclass. It is the only inherited view
        // that executeBindings writes, setting both its top ad text and its visibility.
        this.tvFundBillReceiptTopAd.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then schedules the first
        // full pass, replacing the all-ones starting value of mDirtyFlags with 0x4000.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x4000 rather than ORing it in. That bit is in every guard executeBindings tests
     * against the snapshot it takes, so the next pass recomputes and rewrites everything whatever
     * other bits were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a pass is still owed, including a bit set after the last pass began. The
     * flags are read under the same lock the setters use.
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
     * Routes a variable by id: 2 goes to the setting and 1 goes to the model. Any other id changes
     * nothing and returns false. A value of the wrong type for a known id fails the cast with
     * ClassCastException, while null is accepted for both.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setApplyGoodsSetting((DeliveryCheckTempSetting) variable);
        }
        else if (1 == variableId) {
            setApplyGoodsPrintModel((DeliveryCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new setting in observable slot 0 before storing it, so later property changes
     * on that object reach onFieldChange. Bit 0x1 sits in every setting guard, so each switch,
     * both ads and the title get recomputed. notifyPropertyChanged(2) then tells listeners of this
     * binding that the variable changed.
     */
    @Override
    public void setApplyGoodsSetting(@Nullable DeliveryCheckTempSetting ApplyGoodsSetting) {
        updateRegistration(0, ApplyGoodsSetting);
        this.mApplyGoodsSetting = ApplyGoodsSetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2, and the model is not registered as an observable. Changes made inside a
     * model that is already set therefore reach the views only on a later pass carrying 0x2 or
     * 0x4000, such as calling this setter again or invalidateAll.
     */
    @Override
    public void setApplyGoodsPrintModel(@Nullable DeliveryCheckModel ApplyGoodsPrintModel) {
        this.mApplyGoodsPrintModel = ApplyGoodsPrintModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registration, so a callback with any other local id is ignored and
     * reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApplyGoodsSetting((DeliveryCheckTempSetting) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id of the observed setting into exactly one dirty bit. Id 0 marks 0x1, the
     * same bit as replacing the whole setting, while each listed property marks its own bit from
     * 0x4 to 0x2000. Returning true asks the base class to schedule a rebind. An unknown id marks
     * nothing and returns false.
     */
    private boolean onChangeApplyGoodsSetting(DeliveryCheckTempSetting ApplyGoodsSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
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
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // printToAgency
        else if (fieldId == 43) {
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
        // printQty
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // printHandler
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // printHandlerPhone
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // printComment
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // printTime
        else if (fieldId == 42) {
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
        return false;
    }

    /**
     * Runs in three steps: compute the values that the dirty bits ask for, choose the title, then
     * write only the views whose masks match. Most masks have the form 0x4000 | 0x1 | property
     * bit. For example, 0x4081 fires on a full rebind, on a replaced setting, or on a
     * printBillDate change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change that arrives during this
        // pass then sets fresh bits and requests another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so this whole pass works on the same two objects even if a
        // setter runs meanwhile.
        DeliveryCheckTempSetting applyGoodsSetting = mApplyGoodsSetting;
        DeliveryCheckModel applyGoodsPrintModel = mApplyGoodsPrintModel;
        // These defaults cover a null setting: every switch stays false, so each toggled line ends
        // up GONE.
        boolean applyGoodsSettingPrintTime = false;
        java.lang.String applyGoodsSettingTitle = null;
        boolean isEmpty = false;
        boolean applyGoodsSettingPrintBillDate = false;
        boolean applyGoodsSettingPrintHandler = false;
        java.lang.String applyGoodsSettingTopAd = null;
        boolean applyGoodsSettingTopAdEmpty = false;
        boolean applyGoodsSettingPrintBillCode = false;
        boolean applyGoodsSettingPrintQty = false;
        boolean applyGoodsSettingPrintComment = false;
        boolean applyGoodsSettingPrintHandlerPhone = false;
        boolean applyGoodsSettingPrintToAgency = false;
        java.lang.String applyGoodsSettingBottomAd = null;
        boolean applyGoodsSettingPrintBillState = false;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintTimeViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillDateViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintHandlerViewVISIBLEViewGONE = 0;
        int applyGoodsSettingTopAdEmptyViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillCodeViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintQtyViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintCommentViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintHandlerPhoneViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintToAgencyViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillStateViewVISIBLEViewGONE = 0;
        java.lang.String applyGoodsPrintModelCheckQty = null;
        java.lang.String applyGoodsPrintModelHandlerName = null;
        java.lang.String applyGoodsPrintModelBillStatusName = null;
        java.lang.String applyGoodsPrintModelHandlerPhone = null;
        java.lang.String applyGoodsPrintModelBillNumber = null;
        java.lang.String applyGoodsPrintModelComment = null;
        java.lang.String applyGoodsPrintModelToAgencyName = null;
        java.lang.String applyGoodsPrintModelBillDate = null;
        java.lang.String applyGoodsPrintModelBillTypeName = null;
        java.lang.String handlerNameText = null;
        java.lang.String billStatusText = null;
        java.lang.String handlerPhoneText = null;
        java.lang.String billNumberText = null;
        java.lang.String commentText = null;
        java.lang.String toAgencyNameText = null;
        java.lang.String billDateText = null;
        java.lang.String checkQtyText = null;
        java.lang.String titleText = null;

        // 0x7fff covers bits 0x1 through 0x4000. A model-only change (0x2) still enters this
        // block, but among the checks inside only the title mask reacts to it.
        if ((dirtyFlags & 0x7fffL) != 0) {
            if ((dirtyFlags & 0x5001L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printTime
                    applyGoodsSettingPrintTime = applyGoodsSetting.getPrintTime();
                }
                if (applyGoodsSettingPrintTime) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
                // A GONE line takes no space in the layout, so hidden lines leave no blank gap.
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintTimeViewVISIBLEViewGONE = ((applyGoodsSettingPrintTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The title mask 0x4007 includes the model bit 0x2, because an empty title falls back
            // to a value taken from the model.
            if ((dirtyFlags & 0x4007L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.title
                    applyGoodsSettingTitle = applyGoodsSetting.getTitle();
                }
                // read String.valueOf(applyGoodsSetting.title).empty
                isEmpty = java.lang.String.valueOf(applyGoodsSettingTitle).isEmpty();
                // String.valueOf turns a null title into "null", which is not empty, so only the
                // empty string selects the fallback. A title of "" gives isEmpty true, while a
                // null title gives false and the title text stays null.
                if (isEmpty) {
                    // This local bit is what permits reading the bill type name further down. When
                    // the title is not empty, that model value is never fetched.
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x4081L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printBillDate
                    applyGoodsSettingPrintBillDate = applyGoodsSetting.getPrintBillDate();
                }
                if (applyGoodsSettingPrintBillDate) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillDateViewVISIBLEViewGONE = ((applyGoodsSettingPrintBillDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printHandler
                    applyGoodsSettingPrintHandler = applyGoodsSetting.getPrintHandler();
                }
                if (applyGoodsSettingPrintHandler) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintHandlerViewVISIBLEViewGONE = ((applyGoodsSettingPrintHandler) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4011L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.topAd
                    applyGoodsSettingTopAd = applyGoodsSetting.getTopAd();
                }
                // read String.valueOf(applyGoodsSetting.topAd).empty
                applyGoodsSettingTopAdEmpty = java.lang.String.valueOf(applyGoodsSettingTopAd).isEmpty();
                // The visibility here is the reverse of the switches: an empty ad hides the view.
                // A null ad becomes "null" through String.valueOf, counts as non-empty, and leaves
                // the view VISIBLE.
                if (applyGoodsSettingTopAdEmpty) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
                applyGoodsSettingTopAdEmptyViewGONEViewVISIBLE = ((applyGoodsSettingTopAdEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printBillCode
                    applyGoodsSettingPrintBillCode = applyGoodsSetting.getPrintBillCode();
                }
                if (applyGoodsSettingPrintBillCode) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillCodeViewVISIBLEViewGONE = ((applyGoodsSettingPrintBillCode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printQty
                    applyGoodsSettingPrintQty = applyGoodsSetting.getPrintQty();
                }
                if (applyGoodsSettingPrintQty) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintQtyViewVISIBLEViewGONE = ((applyGoodsSettingPrintQty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printComment
                    applyGoodsSettingPrintComment = applyGoodsSetting.getPrintComment();
                }
                if (applyGoodsSettingPrintComment) {
                    dirtyFlags |= 0x1000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintCommentViewVISIBLEViewGONE = ((applyGoodsSettingPrintComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printHandlerPhone
                    applyGoodsSettingPrintHandlerPhone = applyGoodsSetting.getPrintHandlerPhone();
                }
                if (applyGoodsSettingPrintHandlerPhone) {
                    dirtyFlags |= 0x100000000L;
                }
                else {
                    dirtyFlags |= 0x80000000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintHandlerPhoneViewVISIBLEViewGONE = ((applyGoodsSettingPrintHandlerPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printToAgency
                    applyGoodsSettingPrintToAgency = applyGoodsSetting.getPrintToAgency();
                }
                if (applyGoodsSettingPrintToAgency) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintToAgencyViewVISIBLEViewGONE = ((applyGoodsSettingPrintToAgency) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The bottom ad is only read, with no emptiness check. Its mask 0x6001 combines its
            // own bit 0x2000 with the full-rebind and whole-setting bits.
            if ((dirtyFlags & 0x6001L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.bottomAd
                    applyGoodsSettingBottomAd = applyGoodsSetting.getBottomAd();
                }
            }
            if ((dirtyFlags & 0x4009L) != 0) {
                if (applyGoodsSetting != null) {
                    // read applyGoodsSetting.printBillState
                    applyGoodsSettingPrintBillState = applyGoodsSetting.getPrintBillState();
                }
                if (applyGoodsSettingPrintBillState) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
                androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillStateViewVISIBLEViewGONE = ((applyGoodsSettingPrintBillState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // All model texts share one bit, so any model change rebuilds all eight strings together.
        // Each string is a localized prefix from the target view's resources plus the raw value.
        // Concatenation turns a null value, or a null model, into the word "null", so a null
        // handler name gives the prefix followed by "null", and a null status gives "(null)".
        if ((dirtyFlags & 0x4002L) != 0) {
            if (applyGoodsPrintModel != null) {
                // read applyGoodsPrintModel.checkQty
                applyGoodsPrintModelCheckQty = applyGoodsPrintModel.getCheckQty();
                // read applyGoodsPrintModel.handlerName
                applyGoodsPrintModelHandlerName = applyGoodsPrintModel.getHandlerName();
                // read applyGoodsPrintModel.billStatusName
                applyGoodsPrintModelBillStatusName = applyGoodsPrintModel.getBillStatusName();
                // read applyGoodsPrintModel.handlerPhone
                applyGoodsPrintModelHandlerPhone = applyGoodsPrintModel.getHandlerPhone();
                // read applyGoodsPrintModel.billNumber
                applyGoodsPrintModelBillNumber = applyGoodsPrintModel.getBillNumber();
                // read applyGoodsPrintModel.comment
                applyGoodsPrintModelComment = applyGoodsPrintModel.getComment();
                // read applyGoodsPrintModel.toAgencyName
                applyGoodsPrintModelToAgencyName = applyGoodsPrintModel.getToAgencyName();
                // read applyGoodsPrintModel.billDate
                applyGoodsPrintModelBillDate = applyGoodsPrintModel.getBillDate();
            }
            // read com.nordenia.erp_phone.R.string.print_handler_name + applyGoodsPrintModel.handlerName
            handlerNameText = mboundView8.getResources().getString(R.string.print_handler_name) + applyGoodsPrintModelHandlerName;
            // read "(" + applyGoodsPrintModel.billStatusName + ")"
            billStatusText = "(" + applyGoodsPrintModelBillStatusName + ")";
            // read com.nordenia.erp_phone.R.string.print_handler_phone + applyGoodsPrintModel.handlerPhone
            handlerPhoneText = mboundView9.getResources().getString(R.string.print_handler_phone) + applyGoodsPrintModelHandlerPhone;
            // read com.nordenia.erp_phone.R.string.print_bill_code + applyGoodsPrintModel.billNumber
            billNumberText = mboundView5.getResources().getString(R.string.print_bill_code) + applyGoodsPrintModelBillNumber;
            // read com.nordenia.erp_phone.R.string.print_comment + applyGoodsPrintModel.comment
            commentText = mboundView10.getResources().getString(R.string.print_comment) + applyGoodsPrintModelComment;
            // read com.nordenia.erp_phone.R.string.print_to_agency_name + applyGoodsPrintModel.toAgencyName
            toAgencyNameText = mboundView4.getResources().getString(R.string.print_to_agency_name) + applyGoodsPrintModelToAgencyName;
            // read com.nordenia.erp_phone.R.string.print_bill_date + applyGoodsPrintModel.billDate
            billDateText = mboundView6.getResources().getString(R.string.print_bill_date) + applyGoodsPrintModelBillDate;
            // read com.nordenia.erp_phone.R.string.print_qty_total + String.valueOf(applyGoodsPrintModel.checkQty)
            checkQtyText = mboundView7.getResources().getString(R.string.print_qty_total) + java.lang.String.valueOf(applyGoodsPrintModelCheckQty);
        }

        // This bit is set only in this pass, and only when the title was the empty string. With a
        // null model the fallback stays null.
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (applyGoodsPrintModel != null) {
                // read applyGoodsPrintModel.billTypeName
                applyGoodsPrintModelBillTypeName = applyGoodsPrintModel.getBillTypeName();
            }
        }
        // The title is chosen after both inputs are known, since isEmpty comes from the setting
        // and the fallback comes from the model.
        if ((dirtyFlags & 0x4007L) != 0) {
            // an empty title falls back to the bill type name
            titleText = isEmpty ? applyGoodsPrintModelBillTypeName : applyGoodsSettingTitle;
        }
        // batch finished
        if ((dirtyFlags & 0x4007L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
        }
        // Texts are written under the model bit only, while their visibility is written under
        // separate setting masks. A model change therefore never alters which lines are shown, and
        // a switch change never rewrites a text.
        if ((dirtyFlags & 0x4002L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, commentText);
            TextViewBindingAdapter.setText(this.mboundView2, billStatusText);
            TextViewBindingAdapter.setText(this.mboundView4, toAgencyNameText);
            TextViewBindingAdapter.setText(this.mboundView5, billNumberText);
            TextViewBindingAdapter.setText(this.mboundView6, billDateText);
            TextViewBindingAdapter.setText(this.mboundView7, checkQtyText);
            TextViewBindingAdapter.setText(this.mboundView8, handlerNameText);
            TextViewBindingAdapter.setText(this.mboundView9, handlerPhoneText);
        }
        // Each visibility write uses the same mask its value was computed under. A value still at
        // its default is therefore never pushed to a view that was not meant to change.
        if ((dirtyFlags & 0x4801L) != 0) {
            this.mboundView10.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintCommentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            this.mboundView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintTimeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, applyGoodsSettingBottomAd);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintToAgencyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.mboundView6.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintBillDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintQtyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintHandlerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            this.mboundView9.setVisibility(androidxDatabindingViewDataBindingSafeUnboxApplyGoodsSettingPrintHandlerPhoneViewVISIBLEViewGONE);
        }
        // The top ad's text and visibility are written together under one mask, so both come from
        // the same snapshot of the setting.
        if ((dirtyFlags & 0x4011L) != 0) {
            TextViewBindingAdapter.setText(this.tvFundBillReceiptTopAd, applyGoodsSettingTopAd);
            this.tvFundBillReceiptTopAd.setVisibility(applyGoodsSettingTopAdEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
