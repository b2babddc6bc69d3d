/*
 * Shows a fixed 300 by 180 dp modal with a caller-supplied title and message, and reports which
 * button was pressed through CmdCallBack.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click
import me.jessyan.autosize.utils.AutoSizeUtils

class ConfirmDialog(
    private val title: String,
    private val content: String,
    private val callBack: CmdCallBack
) : BaseDialogFragment() {

    /**
     * Each button press dismisses the dialog and then calls exactly one of these methods.
     */
    interface CmdCallBack {
        fun onCancel()
        fun onConfirm()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 180f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // The view lookups use safe calls, so if the view or a child id is missing, that step is
        // skipped.
        view?.findViewById<TextView>(R.id.tvConfirmDialogTitle)?.text = title

        view?.findViewById<TextView>(R.id.tvConfirmDialogContent)?.text = content

        view?.findViewById<TextView>(R.id.tvConfirmDialogCancel)?.click {
            // Dismiss runs before the callback, so the callback runs after the dialog has been
            // asked to close.
            dismiss()
            callBack.onCancel()
        }

        view?.findViewById<TextView>(R.id.tvConfirmDialogConfirm)?.click {
            dismiss()
            callBack.onConfirm()
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.layout_dialog_confirm

    /**
     * Outside taps do not close this dialog, so the user has to answer with a button.
     */
    override fun dismissByClickOutside(): Boolean = false

}
