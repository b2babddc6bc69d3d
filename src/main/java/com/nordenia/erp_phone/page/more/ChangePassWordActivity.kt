/*
 * Lets the user change their password from a form with an original, new and confirm field, each
 * with a clear button, plus a save button and a back arrow in the top bar. Saving checks the input
 * locally, and the first failed check shows a toast and stops. Only input that passes every check
 * is sent as old and new password through TokenAuthDataSource. A loading indicator covers the
 * request and is dismissed in both callbacks, and a successful change closes the page.
 */
package com.nordenia.erp_phone.page.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_change_pass_word.*
import com.nordenia.erp_phone.page.base.getLifecycleOwner

class ChangePassWordActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int = R.layout.activity_change_pass_word

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initTopBar()
    }

    private fun initView() {
        // Clear buttons only empty their own field; they do not touch the other fields or trigger
        // validation.
        ivChangePsdClearOriginal?.click {
            etChangeOriginalPassword?.setText("")
        }
        ivChangePsdClearNew?.click {
            etChangeNewPassword?.setText("")
        }
        ivChangePsdClearNewConfirm?.click {
            etChangeVerifyPassword?.setText("")
        }

        btnChangePasswordSave.click {
            changePassword()
        }
    }

    private fun initTopBar() {
        //设置标题
        tvTitleText.text = "修改密码"
        //返回按钮
        ivBack.click {
            finish()
        }
    }

    /**
     * Checks run in a fixed order: original, new and confirm fields non-empty, then new equals
     * confirm, then length and character mix. So a user who leaves several fields empty is told
     * about the first one only.
     */
    private fun changePassword() {
        val originalPwd = etChangeOriginalPassword.text.toString()
        val newPwd = etChangeNewPassword.text.toString()
        val verifyPwd = etChangeVerifyPassword.text.toString()

        if (originalPwd.isEmpty()) {
            showShortToast(this, "请填写原密码")
            return
        }

        if (newPwd.isEmpty()) {
            showShortToast(this, "请填写新密码")
            return
        }
        if (verifyPwd.isEmpty()) {
            showShortToast(this, "请填写确认密码")
            return
        }

        //两次输入的密码不一致
        if (!TextUtils.equals(newPwd, verifyPwd)) {
            showShortToast(this, "两次输入的密码不一致")
            return
        }

        // 密码长度6-16
        if (etChangeNewPassword.text.length < 6 || etChangeNewPassword.text.length > 16 || !containsNumAndChar(etChangeNewPassword.text.toString())) {
            showShortToast(this, "请输入6-16位由数字和字母组合的密码！")
            return
        }
        // Every path after this line must reach dismissLoading, which is why both onResult and
        // onError call it first.
        showLoading()
        val param = ParamMap.create().apply {
            putParam("oldPassword", originalPwd)
            putParam("password", newPwd)
        }
        TokenAuthDataSource.instance.changePassWord(getLifecycleOwner(), param, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {
                dismissLoading()
                // A false result means the request completed but the change was refused, so the
                // page stays open for another try. The toasts use the application context, so they
                // do not depend on this activity, which may finish right away.
                if (result) {
                    showShortToast(ErpApp.app, "修改成功")
                    finish()
                } else {
                    showShortToast(ErpApp.app, "修改密码失败,请重试")
                }
            }

            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                // The server's message is shown to the user unchanged after being sent as a crash
                // report.
                sendCrashReport("ChangePassWordActivity   getBillCode   onError    message: $message")
                showShortToast(ErpApp.app, message)
            }
        })
    }

    /**
     * Returns true only when the string has at least one digit and one letter. isDigit and
     * isLetter are Unicode-aware, and symbols are ignored rather than rejected, so "ab-12" passes
     * while "abcdef" and "" return false.
     */
    private fun containsNumAndChar(password: String): Boolean {
        var hasNum = false
        var hasChar = false
        for (char in password) {
            if (char.isDigit()) {
                hasNum = true
            }
            if (char.isLetter()) {
                hasChar = true
            }
        }
        return hasChar && hasNum
    }

    companion object {

        /**
         * Entry point for other pages; the no-animation flag suppresses the usual transition.
         */
        fun startPage(context: Context) {
            val intent = Intent(context, ChangePassWordActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }

    }


}
