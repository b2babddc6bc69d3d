/*
 * The login page fills its form from the last saved login. On the button, it sends tenancy, user
 * name, password and device details to the token authentication call while the loading dialog
 * shows. On failure the error goes to a crash report and a toast. On success the login is saved as
 * both the current and the last one, the token is stored, and MainActivity replaces this page.
 * startPage is the way back here from elsewhere.
 */
package com.nordenia.erp_phone.page.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.main.MainActivity
import com.nordenia.erp_phone.utils.DevicesUtil
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import java.net.NetworkInterface

/**
 * 登录页
 */
class LoginActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_login
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 填入最后一次登录的企业和用户
        DataManager.getLastLoginInfo()?.let {
            // Runs only when a login has been saved; the saved password is filled in as well.
            findViewById<EditText>(R.id.etLoginTenancyName).setText(it.TenancyName)
            findViewById<EditText>(R.id.etLoginUserName).setText(it.UserNameOrEmailAddress)
            findViewById<EditText>(R.id.etLoginPassword).setText(it.Password)
        }
        findViewById<Button>(R.id.btnLogin).click {
            login()
        }
    }

    /**
     * 登录
     */
    private fun login() {
        // Tenancy and user name are trimmed but the password is not, so spaces in it are sent as
        // typed; the user name fills two arguments.
        val userName = findViewById<EditText>(R.id.etLoginUserName).text.toString().trim()
        val loginInfo = LoginInfo(
            findViewById<EditText>(R.id.etLoginTenancyName).text.toString().trim(),
            getMacAddress(),
            DevicesUtil.getDeviceModel(),
            8,
            userName,
            userName,
            findViewById<EditText>(R.id.etLoginPassword).text.toString()
        )
        showLoading()
        // Both callbacks dismiss the loading dialog first, so it closes whatever the outcome.
        TokenAuthDataSource.getInstance().authenticate(lifecycleOwner, loginInfo, object : HttpObserver<Token>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("LoginActivity   authenticate  onError   errorCode: $errorCode, message: $message")
                showShortToast(this@LoginActivity, message)
            }

            override fun onResult(result: Token) {
                dismissLoading()
                // Saved before MainActivity starts, so later pages and the next login form find
                // the new login and token.
                DataManager.saveCurLoginInfo(loginInfo)
                DataManager.saveLastLoginInfo(loginInfo)
                DataManager.saveToken(result)
                // 前往首页
                val intent = Intent(this@LoginActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                // Finishing removes the login page, so Back from MainActivity does not return
                // here.
                finish()
            }
        })
    }

    /**
     * 本机wifi网卡的mac地址，取不到时为空
     */
    private fun getMacAddress(): String {
        // Formats the wlan0 address as uppercase hex pairs, e.g. bytes 0x0A and 0xFF give "0A:FF".
        // A missing interface, a null address or any exception gives the empty string.
        return try {
            NetworkInterface.getByName("wlan0")?.hardwareAddress
                ?.joinToString(":") { String.format("%02X", it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    companion object {

        /**
         * 退出登录：清空任务栈，只留登录页
         */
        fun startPage(context: Context) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK, which also lets a
                // non-activity context start this page.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }
}
