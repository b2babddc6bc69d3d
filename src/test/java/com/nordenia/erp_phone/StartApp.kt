package com.nordenia.erp_phone

import android.widget.EditText
import com.nordenia.erp_phone.page.dialog.PrivacyPolicyDialog
import com.nordenia.erp_phone.page.launcher.LauncherActivity
import com.nordenia.erp_phone.page.login.LoginActivity
import com.nordenia.erp_phone.page.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start example (README "Start"): does the host's part. It starts the ERP stand-in, runs the app from its
 * launcher under Robolectric, follows the screens the app opens (privacy dialog, login, main page) and prints
 * what each shows. Not part of the test suite (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("ERP stand-in on 127.0.0.1:${ErpTestServer.server.port()}")
        val launcher = Ui.launch(LauncherActivity::class.java)
        show("LauncherActivity", Ui.texts(launcher.window.decorView))
        val privacy = Ui.dialog(launcher, PrivacyPolicyDialog::class.java)
        show("PrivacyPolicyDialog", Ui.texts(privacy.requireView()))
        Ui.click(privacy.requireView().findViewById(R.id.tvPrivacyPolicyDialogAgree))

        val login = Ui.next(launcher, LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etLoginTenancyName).setText(ErpTestServer.TENANT)
        login.findViewById<EditText>(R.id.etLoginUserName).setText(ErpTestServer.ADMIN)
        login.findViewById<EditText>(R.id.etLoginPassword).setText(ErpTestServer.ADMIN_PASSWORD)
        show("LoginActivity", Ui.texts(login.window.decorView))
        Ui.click(login.findViewById(R.id.btnLogin))

        val main = Ui.next(login, MainActivity::class.java)
        Ui.waitUntil("home figures") { Ui.text(main.window.decorView, R.id.tvTodaySaleTotal).isNotEmpty() }
        show("MainActivity", Ui.texts(main.window.decorView))
    }

    private fun show(screen: String, texts: List<String>) {
        println("== $screen ==")
        println(texts.joinToString(" | "))
    }
}
