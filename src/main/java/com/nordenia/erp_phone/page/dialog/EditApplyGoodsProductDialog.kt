/*
 * Bottom-anchored dialog that lets the user change one product's quantity and writes it back into
 * the shared ProductModel. A text watcher reparses every edit, trims input to two decimals and
 * rewrites the field, while the read-only basic quantity shows the entered value multiplied by
 * standardRelation. On confirm the field's text becomes productModel.qty, calProductModel
 * recomputes the model, the dialog closes and the callback tells the caller to refresh.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import me.jessyan.autosize.utils.AutoSizeUtils

class EditApplyGoodsProductDialog(
    private val productModel: ProductModel,
    private val callback: ModifyProductCallback
): BaseDialogFragment() {

    /**
     * Last quantity written by the watcher or by initView; the watcher compares against it to
     * break the loop its own setText would otherwise start.
     */
    private var mQty: Double = 0.0

    private val mQtyTextWatcher = object : android.text.TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // When checkDecimals reports more than two decimals, the last typed character is dropped;
        // the setText below then re-enters this method, which finds the trimmed value equal to
        // mQty and returns. Text that fails to parse, such as ".", throws and is logged, leaving
        // mQty and the field unchanged.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s.isNullOrEmpty())
                    // A cleared field counts as zero, and the field is rewritten below with the
                    // formatted zero.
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
                requireView().findViewById<TextView>(R.id.tvBasicQty).text = getSubNumber(mQty.mul(productModel.standardRelation))
                requireView().findViewById<EditText>(R.id.etModifyProdQty).setText(getSubNumber(mQty))
                requireView().findViewById<EditText>(R.id.etModifyProdQty).setSelection(getSubNumber(mQty).length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun dismissByClickOutside(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.layout_edit_apply_goods_product_dialog

    /**
     * The window is sized here to full screen width and 450dp, anchored at the bottom; initView
     * runs afterwards because it needs the inflated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialogWindow = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        dialogWindow?.width = resources.displayMetrics.widthPixels
        dialogWindow?.height = AutoSizeUtils.dp2px(context, 450f)
        dialogWindow?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = dialogWindow
        initView()
    }

    private fun initView() {
        view?.findViewById<ImageView>(R.id.ivModifyProdCancel)?.click {
            dismiss()
        }
        // The watcher is attached before the initial text is set, so that setText passes through
        // it; mQty is assigned first so that pass returns at the equality check.
        requireView().findViewById<EditText>(R.id.etModifyProdQty).addTextChangedListener(mQtyTextWatcher)

        mQty = productModel.qty
        requireView().findViewById<EditText>(R.id.etModifyProdQty).setText(getSubNumber(productModel.qty))
        requireView().findViewById<EditText>(R.id.etModifyProdQty).setSelection(getSubNumber(mQty).length)
        requireView().findViewById<TextView>(R.id.tvBasicQty).text = getSubNumber(mQty.mul(productModel.standardRelation))
        requireView().findViewById<TextView>(R.id.tvModifyProdCode).text = productModel.code
        requireView().findViewById<TextView>(R.id.tvModifyProdName).text = productModel.name
        requireView().findViewById<TextView>(R.id.tvModifyProdStandard).text = productModel.standardName
        Glide.with(requireContext())
            .load(productModel.posterUrl)
            .error(R.drawable.product_default_poster)
            .into(requireView().findViewById(R.id.ivModifyProdPoster))

        requireView().findViewById<View>(R.id.tvModifyProdConfirm).click {
            // Reads the field text rather than mQty, so text that does not parse stores 0.0.
            productModel.qty = requireView().findViewById<EditText>(R.id.etModifyProdQty).text.toString().toDoubleOrNull() ?: 0.0
            calProductModel(productModel)
            dismiss()
            callback.onModifyFinished()
        }

    }

    interface ModifyProductCallback {
        fun onModifyFinished()
    }

}
