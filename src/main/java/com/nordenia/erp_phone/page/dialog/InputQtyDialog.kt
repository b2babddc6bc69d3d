/*
 * Collects a product quantity in a dialog that outside taps can't close. Confirm runs its checks
 * in a fixed order: first that the text is a number, then against maxQty, then checkDecimals
 * against decimalCount. Only the first failing check is toasted. A value that passes goes to the
 * listener's onConfirm before the dialog dismisses; Cancel calls onCancel and dismisses.
 */
package com.nordenia.erp_phone.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast

/**
 * 输入商品数量
 *
 * Starts with the current quantity. On confirm the typed quantity must be a number no larger than
 * maxQty with at most decimalCount decimals; otherwise a toast is shown and the dialog stays open.
 */
class InputQtyDialog(
    context: Context,
    private val qty: Double,
    private val maxQty: Double,
    private val decimalCount: Int
) : Dialog(context) {

    /**
     * Optional; with no listener set, both buttons still close the dialog but report nothing.
     */
    private var mListener: ActionButtonListener? = null

    fun setActionButtonListener(listener: ActionButtonListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_input_value_dialog)
        setCanceledOnTouchOutside(false)

        val etInputValue = findViewById<EditText>(R.id.etInputValue)!!
        // Digits with a decimal point and no sign flag, so the keyboard offers no minus sign.
        etInputValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        etInputValue.setText(getSubNumber(qty))
        // Puts the cursor after the prefilled quantity so typing continues from its end.
        etInputValue.setSelection(etInputValue.text.length)

        findViewById<TextView>(R.id.tvInputValueDialogCancel)!!.click {
            mListener?.onCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tvInputValueDialogConfirm)!!.click {
            // Empty text or a lone decimal point parses to null and is caught by the first check.
            val inputQty = etInputValue.text.toString().toDoubleOrNull()
            if (inputQty == null) {
                context.showShortToast("请输入商品数量")
                return@click
            }
            // Strictly greater: with maxQty 5, an input of 5 passes and 5.5 is refused.
            if (inputQty > maxQty) {
                context.showShortToast("商品数量不能大于${getSubNumber(maxQty)}")
                return@click
            }
            if (checkDecimals(inputQty) > decimalCount) {
                context.showShortToast("商品数量最多能输入${decimalCount}位小数")
                return@click
            }
            mListener?.onConfirm(inputQty)
            dismiss()
        }
    }

    interface ActionButtonListener {
        fun onConfirm(qty: Double)

        fun onCancel()
    }
}
