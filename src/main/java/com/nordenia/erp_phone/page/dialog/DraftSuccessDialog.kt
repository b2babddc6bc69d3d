/*
 * Offers four follow-up actions once a draft is saved: print, show detail, create a new bill, or
 * go back to the main page. Going back posts ShowMainPageMessage on the default EventBus rather
 * than using the callback. Every action except print closes the dialog first. The back key is
 * swallowed, so a button is the only way out.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.utils.click
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class DraftSuccessDialog(private val callBack: CmdCallBack) : BaseDialogFragment() {
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_draft_success
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 272f),
            AutoSizeUtils.dp2px(context, 300f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)
        // Returns true for the back key while dismissByClickOutside is false, so the press is
        // consumed and the dialog stays open; other keys are not handled.
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !dismissByClickOutside() }
        initBtnAction()
    }

    private fun initBtnAction() {
        // These two buttons use the null-safe view, but the two below use requireView, which
        // throws IllegalStateException if the view is null.
        view?.findViewById<TextView>(R.id.tvDraftSuccessCreateNewBill)?.click {
            dismiss()
            callBack.onCreateNewBill()
        }
        view?.findViewById<TextView>(R.id.tvDraftSuccessBackToMain)?.click {
            dismiss()
            EventBus.getDefault().post(ShowMainPageMessage())
        }
        // Print leaves the dialog open, so the user can print again or pick another action
        // afterwards.
        requireView().findViewById<View>(R.id.tvDraftSuccessPrint).click {
            callBack.onPrint()
        }
        requireView().findViewById<View>(R.id.tvDraftSuccessShowDetail).click {
            dismiss()
            callBack.onShowDetail()
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }


    interface CmdCallBack {
        fun onPrint()
        fun onShowDetail()
        fun onCreateNewBill()
    }
}
