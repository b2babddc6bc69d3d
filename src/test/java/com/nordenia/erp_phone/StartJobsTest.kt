/*
 * Robolectric tests of the app's start: the privacy dialogs on the launcher, logging in, the home
 * tab's daily figures and logging out. Each test resets the ErpTestServer first, drives the
 * screens with Ui helpers and checks what DataManager has kept, such as the privacy agreement, the
 * token and the login info. Tests that don't test login itself call ErpTestServer.login() and
 * launch MainActivity directly.
 */
package com.nordenia.erp_phone

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DisagreePrivacyPolicyDialog
import com.nordenia.erp_phone.page.dialog.PrivacyPolicyDialog
import com.nordenia.erp_phone.page.launcher.LauncherActivity
import com.nordenia.erp_phone.page.login.LoginActivity
import com.nordenia.erp_phone.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs of the start: privacy policy, log in, home figures, log out. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * Resets the server before each test, so seeded bills and a login from one test don't leak
     * into the next.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()

    @Test
    fun agreeingToThePrivacyPolicyIsKeptAndOpensLogin() {
        val launcher = Ui.launch(LauncherActivity::class.java)
        val privacy = Ui.dialog(launcher, PrivacyPolicyDialog::class.java)
        Ui.click(privacy.requireView().findViewById(R.id.tvPrivacyPolicyDialogAgree))
        Ui.next(launcher, LoginActivity::class.java)
        // The agreement is kept in DataManager's other settings, which is what makes the second
        // launch below skip the dialog.
        assertTrue(DataManager.getOtherSetting().agreePrivacyPolicy)

        // a second start goes straight to the login page
        val again = Ui.launch(LauncherActivity::class.java)
        Ui.next(again, LoginActivity::class.java)
    }

    @Test
    fun theSdksStartedAfterTheAgreementFindUmengsCompanionLibrary() {
        val launcher = Ui.launch(LauncherActivity::class.java)
        Ui.click(Ui.dialog(launcher, PrivacyPolicyDialog::class.java).requireView().findViewById(R.id.tvPrivacyPolicyDialogAgree))
        Ui.next(launcher, LoginActivity::class.java)
        // Passes only if no toast with exactly this text was shown after agreeing.
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"))
    }

    @Test
    fun decliningShowsTheDisagreeDialogWhoseReadAgainShowsThePolicy() {
        val launcher = Ui.launch(LauncherActivity::class.java)
        Ui.click(Ui.dialog(launcher, PrivacyPolicyDialog::class.java).requireView().findViewById(R.id.tvPrivacyPolicyDialogDisAgree))
        val disagree = Ui.dialog(launcher, DisagreePrivacyPolicyDialog::class.java)
        // Declining opens no page and keeps the agreement false.
        assertNull(shadowOf(launcher).nextStartedActivity)
        assertFalse(DataManager.getOtherSetting().agreePrivacyPolicy)
        Ui.click(disagree.requireView().findViewById(R.id.tvDisAgreePrivacyPolicyRepeat))
        Ui.dialog(launcher, PrivacyPolicyDialog::class.java)
    }

    /**
     * Launches LoginActivity directly, skipping the launcher, and returns it so callers can check
     * whether it finished.
     */
    private fun logIn(password: String): LoginActivity {
        val login = Ui.launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etLoginTenancyName).setText(ErpTestServer.TENANT)
        login.findViewById<EditText>(R.id.etLoginUserName).setText(ErpTestServer.ADMIN)
        login.findViewById<EditText>(R.id.etLoginPassword).setText(password)
        Ui.click(login.findViewById(R.id.btnLogin))
        return login
    }

    @Test
    fun loggingInOpensTheMainPageAndAWrongPasswordShowsTheServersMessage() {
        val wrong = logIn("wrong")
        // The server's reply comes asynchronously, so the toast is awaited before its text is
        // checked.
        Ui.waitUntil("the error") { Ui.lastToast() != null }
        assertEquals("用户名或密码错误", Ui.lastToast())
        assertFalse(wrong.isFinishing)
        // A failed login stores no token, and the login page stays open.
        assertNull(DataManager.getToken())

        val login = logIn(ErpTestServer.ADMIN_PASSWORD)
        Ui.next(login, MainActivity::class.java)
        assertEquals("admin", DataManager.getCurLoginInfo()?.UserName)
        assertTrue(DataManager.getToken()!!.accessToken.isNotEmpty())
        assertTrue(login.isFinishing)
    }

    @Test
    fun theHomeTabShowsTodaysPostedSalesReceiptsAndReturns() {
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val bills = ErpTestServer.server.state().array("bills")
        // Expected figures: sales 120.5 + 30 = 150.5, with the 999 draft left out; quantity 2 × (2
        // + 1.5) = 7 from the two posted type-102 bills; receipts 80 from type 402; returns 12.25
        // from type 103.
        for ((type, total, state) in listOf(Triple(102, 120.5, "posted"), Triple(102, 30.0, "posted"),
                Triple(102, 999.0, "draft"), Triple(402, 80.0, "posted"), Triple(103, 12.25, "posted"))) {
            bills.add(JsonParser.parseString("""{"billType":$type,"billState":"$state","billDate":"$today 10:00:00",
                "shopId":"12","total":$total,"billSerial":[{"qty":2},{"qty":1.5}]}"""))
        }
        // Logs in without the login page, so MainActivity can be launched directly.
        ErpTestServer.login()
        val main = Ui.launch(MainActivity::class.java)
        val home = main.window.decorView
        Ui.waitUntil("home figures") { Ui.text(home, R.id.tvTodaySaleTotal) == "150.5" }
        assertEquals("7", Ui.text(home, R.id.tvTodaySalesQty))
        assertEquals("80", Ui.text(home, R.id.tvTodayReceiptTotal))
        assertEquals("12.25", Ui.text(home, R.id.tvTodayReturnTotal))
    }

    @Test
    fun loggingOutFromTheMyTabReturnsToLogin() {
        ErpTestServer.login()
        val main = Ui.launch(MainActivity::class.java)
        val tabs = main.findViewById<RecyclerView>(R.id.rvMainTab)
        // Tab position 2 is the My tab; the pager's current item is checked to match.
        Ui.click(tabs.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(2, main.findViewById<ViewPager2>(R.id.vpMain).currentItem)
        // The logout view is awaited, since the My tab's content appears only after the switch.
        Ui.waitUntil("the My tab") { main.findViewById<android.view.View>(R.id.tvLoginOut) != null }
        Ui.click(main.findViewById(R.id.tvLoginOut))
        val confirm = Ui.dialog(main, ConfirmDialog::class.java)
        Ui.click(confirm.requireView().findViewById(R.id.tvConfirmDialogConfirm))
        Ui.next(main, LoginActivity::class.java)
    }
}
