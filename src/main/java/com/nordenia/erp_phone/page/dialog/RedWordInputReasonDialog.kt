/*
 * Asks the user for a red-word reason in a fixed 300x250dp dialog and passes the text to a
 * listener the caller sets. Confirm refuses empty input with a toast; otherwise it dismisses the
 * dialog and then calls the listener, if one has been assigned. Cancel only dismisses.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

class RedWordInputReasonDialog : BaseDialogFragment() {

    /**
     * If this is never set, confirm still closes the dialog, but the reason is dropped because of
     * the isInitialized check.
     */
    lateinit var mGetInputReasonListener: GetInputReasonListener

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_redword_input_reason
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 250f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        requireView().findViewById<View>(R.id.tvInputReasonConfirm).click {
            val reason = requireView().findViewById<EditText>(R.id.etRedWordReason).text.toString()

            // Only an empty string is refused; input made only of spaces passes, because the text
            // is not trimmed.
            if (reason.isEmpty()) {
                showShortToast(requireContext(), "请输入红冲原因")
                return@click
            }

            dismiss()

            if (this::mGetInputReasonListener.isInitialized) {
                mGetInputReasonListener.getReason(reason)
            }
        }

        requireView().findViewById<View>(R.id.tvInputReasonCancel).click {
            dismiss()
        }
    }

    /**
     * Implemented by the caller; getReason only ever receives non-empty text.
     */
    interface GetInputReasonListener {
        fun getReason(reason: String)
    }

}
