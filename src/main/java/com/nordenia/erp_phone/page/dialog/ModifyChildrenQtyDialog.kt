/*
 * Shows a fixed-size dialog with one text field for a quantity. As the user types, it trims the
 * last character whenever the number has more than two decimals. When confirm is tapped with a
 * non-empty field, it passes the raw text to the OnGetInputValue callback given to the
 * constructor. Cancel dismisses the dialog, but tapping outside does not.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.layout_modify_children_qty_dialog.*
import me.jessyan.autosize.utils.AutoSizeUtils

class ModifyChildrenQtyDialog(private val mOnGetInputValue: OnGetInputValue) : BaseDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes are given in dp and converted to pixels through AutoSizeUtils, so the dialog is
        // 300 by 180 dp on every screen density.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 180f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)
        //UI初始化
        etInputValue?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                try {
                    // Empty or non-numeric text parses to 0.0, so it never triggers the trim
                    // below.
                    val valueDouble = charSequence?.toString()?.toDoubleOrNull() ?: 0.0
                    // For example, typing "1.234" gives 1.234, which has more than two decimals,
                    // so the trailing "4" is deleted and the field shows "1.23".
                    if (valueDouble.checkDecimals() > 2) {
                        // Drop the last typed character when more than 2 decimals are entered
                        val length = etInputValue?.text?.length ?: 0
                        val e: Editable? =
                            etInputValue?.text?.delete(Math.max(length - 1, 0), length)
                        etInputValue?.setText(e)
                        // Moves the cursor back to the end of the text, so typing continues after
                        // the trimmed value.
                        etInputValue?.setSelection(e?.length ?: 0)
                    }
                } catch (exception: Exception) {
                    // A failure is only logged, and the text is left as typed.
                    exception.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        tvInputValueDialogCancel.click {
            dismiss()
        }

        tvInputValueDialogConfirm.click {
            // An empty field shows a toast and keeps the dialog open, so the callback never
            // receives an empty string.
            if (etInputValue.text.isNullOrEmpty()) {
                context!!.showShortToast("请填写修改数量")
                return@click
            }
            // The text is handed over as typed, not parsed, so the receiver does its own number
            // conversion.
            mOnGetInputValue.getValue(etInputValue.text.toString())
            dismiss()
        }

    }

    override fun getLayoutResourceId(): Int = R.layout.layout_modify_children_qty_dialog

    override fun dismissByClickOutside(): Boolean = false

    interface OnGetInputValue {
        fun getValue(value: String)
    }

}
