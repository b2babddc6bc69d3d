/*
 * Shows a fixed-size privacy consent dialog whose agree and disagree buttons close it and then
 * report the choice to the `CmdCallBack` passed in. Two text links open the privacy policy and
 * user agreement pages in `AgreeWebViewActivity`, while the dialog stays open underneath.
 */
package com.nordenia.erp_phone.page.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.page.login.AgreeWebViewActivity
import com.nordenia.erp_phone.utils.click
import me.jessyan.autosize.utils.AutoSizeUtils

class PrivacyPolicyDialog(private val callBack: CmdCallBack) : BaseDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 340.0F),
            AutoSizeUtils.dp2px(context, 300.0F)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        view?.findViewById<TextView>(R.id.tvPrivacyPolicyDialogDisAgree)?.click {
            // Dismissing first means the callback runs with the dialog already closing.
            dismiss()
            callBack.onDisAgree()
        }
        view?.findViewById<TextView>(R.id.tvPrivacyPolicyDialogAgree)?.click {
            dismiss()
            callBack.onAgree()
        }
        requireView().findViewById<View>(R.id.tvPrivacyPolicy).click {
            showWebPage("http://www.erp-vendor.example/pages/privacyPolicy.html")
        }
        requireView().findViewById<View>(R.id.tvUserAgreement).click {
            showWebPage("http://www.erp-vendor.example/pages/userAgreement.html")
        }
    }

    /**
     * The page address goes to the activity in the "url" extra. FLAG_ACTIVITY_NO_ANIMATION
     * suppresses the transition animation.
     */
    private fun showWebPage(url: String) {
        val intent = Intent(context, AgreeWebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.putExtra("url", url)
        startActivity(intent)
    }

    override fun dismissByClickOutside(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.layout_dialog_privacy_policy

    interface CmdCallBack {
        fun onAgree()
        fun onDisAgree()
    }
}
