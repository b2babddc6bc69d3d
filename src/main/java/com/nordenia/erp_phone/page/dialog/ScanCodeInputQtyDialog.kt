/*
 * Shows one product with a quantity stepper starting at 1 and hands the product back with the
 * chosen quantity when the user confirms. Build it through newInstance, which puts the product in
 * the arguments bundle and sets the listener field. onCreate reads the product back into
 * mProductModel, and onActivityCreated then sizes the window and calls initView. initView shows
 * the name, price and quantity, and binds the minus, plus, cancel and confirm buttons.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import java.io.Serializable
import kotlin.math.max
import kotlinx.android.synthetic.main.dialog_scan_code_input_qty.*
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 扫码输入商品数量
 */
class ScanCodeInputQtyDialog : BaseDialogFragment() {

    /**
     * Builds the dialog with the product stored in its arguments, read back in onCreate, and the
     * confirm callback held in a field.
     */
    companion object {
        fun newInstance(
            productModel: ProductModel,
            listener: (ScanCodeInputQtyListener)
        ): ScanCodeInputQtyDialog {
            val dialog = ScanCodeInputQtyDialog()
            val bundle = Bundle()
            // The key "product" must match the one onCreate reads; the listener is only assigned
            // to a field, not put in the bundle.
            bundle.putSerializable("product", productModel)
            dialog.mListener = listener
            dialog.arguments = bundle

            return dialog
        }
    }

    private lateinit var mProductModel: ProductModel
    /**
     * Starts at 1; the minus button floors it at 0 and nothing shown caps it from above.
     */
    private var mQty: Double = 1.0                //手动输入的商品数量

    /**
     * Nullable, so confirming with no listener just closes the dialog.
     */
    private var mListener: ScanCodeInputQtyListener? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_scan_code_input_qty
    }

    /**
     * Returns false here, while SearchChildrenProductDialog returns true.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast turns a missing argument into null, which is caught by the check below
        // instead of failing in the cast.
        val product = arguments?.getSerializable("product") as ProductModel?

        if (product == null) {
            showShortToast(context, "参数获取错误，请重试")
            return
        }

        mProductModel = product
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Converts 240 by 146 dp to pixels through AutoSizeUtils before applying them as the
        // window size.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 240F), AutoSizeUtils.dp2px(context, 146F))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initView()
    }

    private fun initView() {

        tvProductName.text = "${mProductModel.name}(${mProductModel.standardName})"
        tvProductPrice.text = mProductModel.price.toString()
        tvProdQty.text = getSubNumber(mQty)

        ivProductSubQty.click {
            // From 1.0 one tap gives 0.0; a second tap computes -1.0 and max keeps 0.0, so a
            // quantity of 0 can still be confirmed.
            mQty = max(sub(mQty, 1.0), 0.0)
            tvProdQty.text = getSubNumber(mQty)
        }

        ivProductAddQty.click {
            mQty = add(mQty, 1.0)
            tvProdQty.text = getSubNumber(mQty)
        }

        btnCancel.click {
            dismiss()
        }

        btnConfirm.click {
            // Writes the quantity onto the same product object before the callback, so the
            // listener receives that updated instance.
            mProductModel.qty = mQty
            mListener?.onConfirm(mProductModel)
            dismiss()
        }
    }


    interface ScanCodeInputQtyListener : Serializable {
        fun onConfirm(productModel: ProductModel)
    }
}
