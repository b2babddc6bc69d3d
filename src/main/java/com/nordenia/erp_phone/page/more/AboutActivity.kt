/*
 * Shows the app's version name and offers the privacy policy and user agreement, each opened in
 * AgreeWebViewActivity with its address passed under the "url" extra; the back icon simply
 * finishes the screen. Other screens reach it through startPage, which launches it without a
 * transition animation.
 */
package com.nordenia.erp_phone.page.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.login.AgreeWebViewActivity
import com.nordenia.erp_phone.utils.PackageUtil
import com.nordenia.erp_phone.utils.click
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int =
        R.layout.activity_about

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The version is read through ErpApp.app rather than this activity.
        tvVersionName.text = "当前版本 : ${PackageUtil.getVersionName(ErpApp.app)}"
        tvPrivacyPolicy.click {
            val intent = Intent(this, AgreeWebViewActivity::class.java)
            // Both document links build the same intent and differ only in the address under the
            // "url" key.
            intent.putExtra(
                "url",
                "http://www.app-vendor.example/pages/privacyPolicy.html"
            )
            startActivity(intent)
        }
        tvUserAgreement.click {
            val intent = Intent(this, AgreeWebViewActivity::class.java)
            intent.putExtra(
                "url",
                "http://www.app-vendor.example/pages/userAgreement.html"
            )
            startActivity(intent)
        }
        ivAboutBack.click {
            finish()
        }
    }

    override fun setStatusBarDarkFont(): Boolean =
        true

    companion object {
        fun startPage(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            // Assigning flags replaces any set before; since FLAG_ACTIVITY_NEW_TASK is not added,
            // callers are expected to pass an Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

}
