/*
 * Fills the modify-product-price views from a ModifyPriceProdModel, using a dirty-flag scheme
 * shared across threads under the object's lock. The setter and invalidateAll set flag bits and
 * request a rebind. executeBindings later takes the bits, clears them, and if any relevant bit was
 * set, copies the model's strings into nine text views and loads its image. No field is observed,
 * so a change inside the model only shows after setProductModel or invalidateAll is called again.
 */
package com.nordenia.erp_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.R;

public class ActivityModifyProductPriceBindingImpl extends ActivityModifyProductPriceBinding  {

    /**
     * No included layouts, so the slot mapping below is the only extra input to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11–21 of the bindings array; slots 0–10 hold the root and the views
     * the constructor untags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView14, 11);
        sViewsWithIds.put(R.id.textView15, 12);
        sViewsWithIds.put(R.id.textView17, 13);
        sViewsWithIds.put(R.id.textView24, 14);
        sViewsWithIds.put(R.id.textView25, 15);
        sViewsWithIds.put(R.id.textView28, 16);
        sViewsWithIds.put(R.id.textView35, 17);
        sViewsWithIds.put(R.id.textView36, 18);
        sViewsWithIds.put(R.id.textView37, 19);
        sViewsWithIds.put(R.id.rv_product_unit_list, 20);
        sViewsWithIds.put(R.id.tv_save_product_price, 21);
    }
    /**
     * Root LinearLayout from slot 0; it has no public field and is kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityModifyProductPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, covering slots 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a fixed slot from mapBindings' array, for example slot 2 becomes
     * tvProductName and slot 21 becomes tvSaveProductPrice, so the order of arguments must match
     * the base constructor's parameter list.
     */
    private ActivityModifyProductPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            );
        // These views were found through their layout tags; clearing the tags here leaves setTag
        // free for other code to use.
        this.ivProductPic.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProductAttribute.setTag(null);
        this.tvProductBrandName.setTag(null);
        this.tvProductCategoryName.setTag(null);
        this.tvProductCode.setTag(null);
        this.tvProductModel.setTag(null);
        this.tvProductName.setTag(null);
        this.tvProductPriceMode.setTag(null);
        this.tvProductPyCode.setTag(null);
        this.tvProductStandardName.setTag(null);
        // Links the root view to this binding so that a later bind or lookup on that root finds
        // this instance.
        setRootTag(root);
        // Forces a first full binding pass, so the views show the model, or empty values, before
        // any setter runs.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any bit set earlier is replaced by the invalidate-all bit.
     * executeBindings treats both bits the same way, so nothing is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the all-ones start value, counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for productModel's id. For that id, a value of another type makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        // 48 is the binding id of productModel
        if (48 == variableId) {
            setProductModel((com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceProdModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setProductModel(@Nullable com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceProdModel ProductModel) {
        // Assigning the same model again still sets bit 0x1, so every call causes a full rebind.
        this.mProductModel = ProductModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that productModel changed, before the rebind is
        // requested.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change callback can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets new bits for the next pass, and those bits are not wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productModelModel = null;
        java.lang.String productModelPyCode = null;
        java.lang.String productModelPriceModel = null;
        java.lang.String productModelCode = null;
        java.lang.String productModelAttribute = null;
        java.lang.String productModelCategoryName = null;
        java.lang.String productModelBrandName = null;
        java.lang.String productModelName = null;
        java.lang.String productModelSpec = null;
        com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceProdModel productModel = mProductModel;
        java.lang.String productModelImgUrl = null;

        // The mask 0x3 covers both flags. After setProductModel the flags are 0x1, and 0x1 & 0x3
        // is nonzero, so all fields are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local stays null, so each text view is given null and
                // the image loader gets a null URL.
                if (productModel != null) {
                    // read productModel.model
                    productModelModel = productModel.getModel();
                    // read productModel.pyCode
                    productModelPyCode = productModel.getPyCode();
                    // read productModel.priceModel
                    productModelPriceModel = productModel.getPriceModel();
                    // read productModel.code
                    productModelCode = productModel.getCode();
                    // read productModel.attribute
                    productModelAttribute = productModel.getAttribute();
                    // read productModel.categoryName
                    productModelCategoryName = productModel.getCategoryName();
                    // read productModel.brandName
                    productModelBrandName = productModel.getBrandName();
                    // read productModel.name
                    productModelName = productModel.getName();
                    // read productModel.spec
                    productModelSpec = productModel.getSpec();
                    // read productModel.imgUrl
                    productModelImgUrl = productModel.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the image URL, which may be null, with product_default_poster as the fallback
            // drawable.
            com.nordenia.erp_phone.page.productmanage.modifyprice.ImageLoadAdapter.loadImage(this.ivProductPic, productModelImgUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivProductPic.getContext(), R.drawable.product_default_poster));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductAttribute, productModelAttribute);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductBrandName, productModelBrandName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductCategoryName, productModelCategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductCode, productModelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductModel, productModelModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, productModelName);
            // The model's priceModel goes to tvProductPriceMode, and below, spec goes to
            // tvProductStandardName, so these field names do not pair one-to-one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductPriceMode, productModelPriceModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductPyCode, productModelPyCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductStandardName, productModelSpec);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
