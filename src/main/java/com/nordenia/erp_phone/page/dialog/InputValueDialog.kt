/*
 * Shows a fixed-size dialog with one text field, whose input type the caller supplies, and hands
 * the typed text to a caller-set listener on confirm. A TextWatcher on the field trims input that
 * checkDecimals rates above two. The confirm button refuses empty text. The caller must assign
 * mOnGetInputValue before the user confirms, or confirm neither reports nor dismisses.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.layout_input_value_dialog.*
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.max

class InputValueDialog(
    val inputType: Int
) : BaseDialogFragment() {
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_input_value_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 180f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)
        etInputValue?.inputType = inputType
        etInputValue?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val str = s?.toString()
                    // Text that does not parse as a number, such as a lone "-" or an empty field,
                    // is checked as 0.0 instead of throwing.
                    val actual = str?.toDoubleOrNull() ?: 0.0
                    val dcmNum = checkDecimals(actual)
                    // More than two decimals: drop the last typed character
                    if (dcmNum > 2) {
                        val newEditableLength = (etInputValue?.text?.length ?: 0)
                        val deleteLength = max(newEditableLength - 1, 0)
                        // Editable.delete removes the final character in place and returns the
                        // same Editable. setText then fires this watcher again, so the shorter
                        // text is checked once more.
                        val afterDeleteEditable = etInputValue?.text?.delete(deleteLength, newEditableLength)
                        etInputValue?.setText(afterDeleteEditable)
                        // Puts the cursor after the last character, since setText resets it.
                        etInputValue?.setSelection(afterDeleteEditable?.length ?: 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        tvInputValueDialogCancel.click {
            dismiss()
        }
        tvInputValueDialogConfirm.click {
            if (etInputValue.text.isNullOrEmpty()) {
                context!!.showShortToast("暂无可修改信息")
                return@click
            }
            // With no listener set, the dialog stays open and the typed text is silently ignored.
            if (::mOnGetInputValue.isInitialized) {
                mOnGetInputValue.getValue(etInputValue.text.toString())
                dismiss()
            }
        }
    }

    interface OnGetInputValue {
        fun getValue(value: String)
    }

    lateinit var mOnGetInputValue: OnGetInputValue
}
