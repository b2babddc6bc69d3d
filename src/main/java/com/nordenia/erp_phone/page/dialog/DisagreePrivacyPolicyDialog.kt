/*
 * Asks the user to exit or to see the privacy policy again, closing itself before handing either
 * choice to the callback. The window has a fixed dp size and cannot be dismissed through
 * dismissByClickOutside.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click
import me.jessyan.autosize.utils.AutoSizeUtils

class DisagreePrivacyPolicyDialog(private val callBack: CmdCallBack) : BaseDialogFragment() {
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_disagree_privacy_policy
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 220f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // The safe call on view skips wiring a button if the view is null.
        view?.findViewById<TextView>(R.id.tvDisAgreePrivacyPolicyRepeatExit)?.click {
            // Dismissing first means the dialog is already closing when the host reacts to the
            // choice.
            dismiss()
            callBack.onExit()
        }
        view?.findViewById<TextView>(R.id.tvDisAgreePrivacyPolicyRepeat)?.click {
            dismiss()
            callBack?.onRepeat()
        }

    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    interface CmdCallBack {
        fun onExit()
        fun onRepeat()
    }

}
