/*
 * Bottom-anchored dialog for editing a product's quantity on an inventory screen, showing stock on
 * hand and writing the entered quantity and warehouse back into the ProductModel.
 * onActivityCreated seeds mQty from the model and builds mWareHouseModel from the product's own
 * warehouse fields before initView wires the views. The text watcher keeps mQty in step with the
 * field, trimmed to two decimals, and confirm copies mQty and the warehouse id and name into the
 * model, dismisses, then notifies the callback.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import me.jessyan.autosize.utils.AutoSizeUtils

class EditInventoryProductDialog(
    private val productModel: ProductModel,
    private val mAgency: AgencyModel?,
    private val callback: ModifyProductCallback
) : BaseDialogFragment() {

    private var mQty: Double = 0.0
    /**
     * Built only from the product's current warehouse and the agency id, so confirming writes the
     * same warehouse id and name back.
     */
    private var mWareHouseModel: WareHouseModel? = null

    private val mQtyTextWatcher = object : android.text.TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // When checkDecimals reports more than two decimals, the last character is dropped; the
        // setText below re-enters this method, where the equality check on mQty ends the loop.
        // Unparsable text such as "." is caught and leaves mQty unchanged.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s.isNullOrEmpty())
                    mQty = 0.0
                else {
                    val qty = s.toString().toDouble()
                    if (mQty == qty)
                        return
                    mQty = qty
                    // Keep at most two decimal places by dropping the last typed character
                    if (checkDecimals(mQty) > 2)
                        mQty = s.subSequence(0, s.length - 1).toString().toDoubleOrNull() ?: mQty
                }
                val qtyString = getSubNumber(mQty)
                // If getView() is null the field is not rewritten, but mQty has already been
                // updated.
                getView()?.findViewById<EditText>(R.id.etModifyInventoryProdQty)?.setText(qtyString)
                getView()?.findViewById<EditText>(R.id.etModifyInventoryProdQty)?.setSelection(qtyString.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialogWindow = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        dialogWindow?.width = resources.displayMetrics.widthPixels
        dialogWindow?.height = AutoSizeUtils.dp2px(context, 340f)
        dialogWindow?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = dialogWindow

        mQty = productModel.qty
        mWareHouseModel =
            WareHouseModel(productModel.whsId, mAgency?.id ?: "", "", productModel.whsName, true)
        initView()
    }

    private fun initView() {
        view?.findViewById<TextView>(R.id.tvModifyInventoryProdName)?.text = productModel.name
        Glide.with(requireContext())
            .load(productModel.posterUrl)
            .error(R.drawable.product_default_poster)
            .into(requireView().findViewById(R.id.ivModifyInventoryProdPoster))
        getView()?.findViewById<TextView>(R.id.tvModifyInventoryProdCode)?.text = productModel.code
        getView()?.findViewById<TextView>(R.id.tvModifyInventoryProdStandard)?.text =
            productModel.standardName
        getView()?.findViewById<TextView>(R.id.tvModifyInventoryProdInventory)?.text =
            getSubNumber(productModel.inventoryQty) + " " + productModel.basicStandardName
        // The current quantity is only a hint and the field starts empty, so confirming without
        // typing keeps the original productModel.qty.
        getView()?.findViewById<EditText>(R.id.etModifyInventoryProdQty)?.hint = getSubNumber(mQty)
        getView()?.findViewById<ImageView>(R.id.ivModifyInventoryProdCancel)?.click {
            dismiss()
        }
        getView()
            ?.findViewById<EditText>(R.id.etModifyInventoryProdQty)
            ?.addTextChangedListener(mQtyTextWatcher)

        getView()?.findViewById<TextView>(R.id.tvModifyInventoryProdConfirm)?.click {
            // Uses mQty, not the field text, so text the watcher could not parse leaves the last
            // valid quantity in place.
            productModel.qty = mQty
            productModel.whsId = mWareHouseModel?.id ?: ""
            productModel.whsName = mWareHouseModel?.name ?: ""
            dismiss()
            callback.onModifyFinished()
        }
    }

    override fun dismissByClickOutside(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.layout_edit_inventory_product_dialog

    interface ModifyProductCallback {
        fun onModifyFinished()
    }
}
