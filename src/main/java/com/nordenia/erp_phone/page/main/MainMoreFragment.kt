/*
 * Shows the account and settings page. It displays the user name from the stored token and fills
 * in the agency name again on every resume. Each settings row opens its own screen, and logout
 * asks for confirmation before opening the login page.
 */
package com.nordenia.erp_phone.page.main

import android.view.View
import android.widget.TextView
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.BaseFragment
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.login.LoginActivity
import com.nordenia.erp_phone.page.more.AboutActivity
import com.nordenia.erp_phone.page.more.ChangePassWordActivity
import com.nordenia.erp_phone.page.more.InfraredScanSettingActivity
import com.nordenia.erp_phone.page.more.PrinterSettingActivity
import com.nordenia.erp_phone.utils.click

class MainMoreFragment : BaseFragment() {
    override fun getLayoutResourceId(): Int {
        return com.nordenia.erp_phone.R.layout.fragment_main_more
    }

    override fun initView() {
        // With no stored token or no name, the label is left empty.
        val loginName: String = DataManager.getToken()?.userName ?: ""
        requireView().findViewById<TextView>(com.nordenia.erp_phone.R.id.tvMoreLoginName).text =
            loginName

        requireView().findViewById<View>(com.nordenia.erp_phone.R.id.llResetPassword).click {
            // context!! throws if the fragment is no longer attached when the row is tapped.
            ChangePassWordActivity.startPage(context!!)
        }

        requireView().findViewById<View>(com.nordenia.erp_phone.R.id.llPrintSetting).click {
            PrinterSettingActivity.startPage(context!!)
        }

        requireView().findViewById<View>(com.nordenia.erp_phone.R.id.llInfraredScanSetting).click {
            InfraredScanSettingActivity.startPage(context!!)
        }

        requireView().findViewById<View>(com.nordenia.erp_phone.R.id.llAbout).click {
            AboutActivity.startPage(context!!)
        }

        requireView().findViewById<View>(com.nordenia.erp_phone.R.id.tvLoginOut).click {
            // Confirming opens the login page, and cancelling just closes the dialog without doing
            // anything else.
            val dialog = ConfirmDialog(
                "提示",
                "确认退出登录?",
                object : ConfirmDialog.CmdCallBack {
                    override fun onConfirm() {
                        LoginActivity.startPage(context!!)
                    }

                    override fun onCancel() {

                    }

                }
            )
            // It is shown through the child fragment manager with an empty tag.
            dialog.show(childFragmentManager, "")
        }
    }

    override fun loadData() {

    }

    /**
     * The agency name is read here and not in initView, so it is fetched again whenever this page
     * becomes visible. An agency that is missing or has no name shows as empty text.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(com.nordenia.erp_phone.R.id.tvMoreAgencyName).text =
            DataManager.getAgency()?.name ?: ""
    }
}
