/*
 * Drives the app's start-up and account pages under Robolectric against ErpTestServer, whose state
 * is reset before each test and then read or edited through state to set data up and check what
 * the app sent. Most tests start from mainPage, which logs in, opens MainActivity and waits for
 * the home tab to load the permissions. The item and names helpers lay list rows out so they can
 * be clicked or read. Ui clicks views, waits on conditions, follows the app to its next activity
 * or dialog and reads the last toast. Repeated clicks on one control are spaced by a sleep of
 * about a second.
 */
package com.nordenia.erp_phone

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.dialog.SelectAgencyDialog
import com.nordenia.erp_phone.page.launcher.LauncherActivity
import com.nordenia.erp_phone.page.login.AgreeWebViewActivity
import com.nordenia.erp_phone.page.login.LoginActivity
import com.nordenia.erp_phone.manager.ShareUrl
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.dialog.ShareDialog
import com.nordenia.erp_phone.page.main.CommonlyUsedFuncEditActivity
import com.nordenia.erp_phone.page.statement.financial.CustomerDetailActivity
import com.nordenia.erp_phone.page.main.MainActivity
import com.nordenia.erp_phone.page.more.AboutActivity
import com.nordenia.erp_phone.page.more.ChangePassWordActivity
import com.nordenia.erp_phone.page.productmanage.BasicProductActivity
import com.nordenia.erp_phone.page.purchasein.BuyActivity
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Jobs of the start-up area: stay signed in, switch store, home shortcuts, change password,
 * about, share, crash reports.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpJobsTest {

    /**
     * Runs before every test, so sessions, passwords and bills changed by one test are not seen by
     * the next.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()

    /**
     * A getter, so every use reads the state of the server that fresh() set up for the current
     * test.
     */
    private val state get() = ErpTestServer.server.state()

    /** Logs in and opens the main page, waiting until the home tab has loaded the permissions. */
    private fun mainPage(user: String = ErpTestServer.ADMIN, password: String = ErpTestServer.ADMIN_PASSWORD): MainActivity {
        ErpTestServer.login(user, password)
        // Clearing the saved permissions first means the wait below ends only when the home tab
        // has fetched them again, not on a value already stored.
        DataManager.saveLoginPermission(null)
        val main = Ui.launch(MainActivity::class.java)
        Ui.waitUntil("the permissions") { DataManager.getLoginPermission() != null }
        return main
    }

    private fun myTab(main: MainActivity): View {
        // The wait ends once the about row is in the view tree. The window's root view is returned
        // so callers can find any row of that tab.
        Ui.click(main.findViewById<RecyclerView>(R.id.rvMainTab).findViewHolderForAdapterPosition(2)!!.itemView)
        Ui.waitUntil("the My tab") { main.findViewById<View>(R.id.llAbout) != null }
        return main.window.decorView
    }

    /** Row position of a list, laid out tall enough to hold every row. */
    private fun item(list: RecyclerView, position: Int): View {
        // Measuring and laying the list out at 1080 by 5000 pixels inside the wait makes
        // RecyclerView bind rows below the default screen height. The check repeats until a holder
        // exists for position, which also covers an adapter that is still loading its data.
        Ui.waitUntil("row $position") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 5000)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the text view id of every row in adapter order. For example, it gives the three
     * category names of the agency dialog.
     */
    private fun names(list: RecyclerView, id: Int): List<String> =
        (0 until list.adapter!!.itemCount).map { Ui.text(item(list, it), id) }

    private fun sale(shop: String, total: Double) {
        // The bill is dated today at 09:00 so the home page's figures for today count it. Its
        // total is the figure that the store switch test adds up.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        state.array("bills").add(JsonParser.parseString("""{"billType":102,"billState":"posted",
            "billDate":"$today 09:00:00","shopId":"$shop","total":$total,"billSerial":[{"qty":1}]}"""))
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheSavedLoginAndOfflineReturnsToLogin() {
        val main = mainPage()
        // Kept so the test can prove that the renewal issued a different token and dropped this
        // one.
        val old = DataManager.getToken()!!.accessToken
        // Once the server drops the admin's sessions, the next request from the refresh icon fails
        // and must be renewed with the saved login.
        ErpTestServer.server.expireSessions(ErpTestServer.ADMIN)
        Ui.click(main.findViewById(R.id.ivFirstRefreshMoneyDetail))
        Ui.waitUntil("a new token") { DataManager.getToken()!!.accessToken != old }
        // The new token must be a live server session, and the old one must be gone from the
        // sessions.
        assertTrue(state.sessions.containsKey(DataManager.getToken()!!.accessToken))
        assertFalse(state.sessions.containsKey(old))

        // When the account is marked offline, the app does not renew. It leaves for LoginActivity
        // with the toast checked below.
        ErpTestServer.server.markOffline(ErpTestServer.ADMIN)
        Thread.sleep(1000)  // the icon takes one click a second
        Ui.click(main.findViewById(R.id.ivFirstRefreshMoneyDetail))
        val login = Ui.next(main, LoginActivity::class.java)
        assertEquals("您的账号已在其他设备登录，请重新登录", Ui.lastToast())
        // CLEAR_TASK among the intent flags means the main page is not left on the back stack
        // below the login page.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun aFailedRenewalKeepsTheOldTokenAndReachesTheCrashReporterWithTheLoginInfo() {
        // the launcher sets the crash reporter up on its way to the login page
        DataManager.saveOtherSetting(DataManager.getOtherSetting().apply { agreePrivacyPolicy = true })
        // With the policy already agreed, the launcher moves straight on to LoginActivity. After
        // that, the test logs in again through mainPage.
        Ui.next(Ui.launch(LauncherActivity::class.java), LoginActivity::class.java)
        val main = mainPage()
        val old = DataManager.getToken()!!.accessToken
        // Every key in the crash reporter is removed, so the wait below can only end on data
        // written by the failed renewal.
        for (key in CrashReport.getAllUserDataKeys(ErpApp.app).toList()) CrashReport.removeUserData(ErpApp.app, key)
        // the password was changed elsewhere: the saved login no longer works
        state.user(ErpTestServer.ADMIN).addProperty("password", "changed99")
        // With the stored password changed and the sessions dropped, the refresh forces a renewal
        // that the server refuses.
        ErpTestServer.server.expireSessions(ErpTestServer.ADMIN)
        Ui.click(main.findViewById(R.id.ivFirstRefreshMoneyDetail))
        Ui.waitUntil("the crash report") { CrashReport.getUserData(ErpApp.app, "TenancyName") != null }
        assertEquals(ErpTestServer.TENANT, CrashReport.getUserData(ErpApp.app, "TenancyName"))
        assertEquals(ErpTestServer.ADMIN, CrashReport.getUserData(ErpApp.app, "UserNameOrEmailAddress"))
        // 31 is the admin's user id in the server's data. The statement share link below carries
        // the same userId.
        assertEquals("31", CrashReport.getUserData(ErpApp.app, "UserId"))
        // A refused renewal keeps the old token in DataManager and opens no new session.
        assertEquals(old, DataManager.getToken()!!.accessToken)
        assertTrue(state.sessions.isEmpty())
        // the figures' request fails after the permissions'; its toast must not land in the next test
        Ui.waitUntil("the figures' failure") { Ui.lastToast() == "获取首页统计数据失败" }
    }

    @Test
    fun switchingToAStoreReloadsPermissionsAndFiguresForIt() {
        // Two sales today: 50 at store 12 and 70 at store 11. The head office figure is therefore
        // 50 + 70 = 120, and store 12 alone shows 50.
        sale("12", 50.0)
        sale("11", 70.0)
        val main = mainPage()
        val home = main.window.decorView
        Ui.waitUntil("head office figures") { Ui.text(home, R.id.tvTodaySaleTotal) == "120" }
        assertEquals("总部管理", Ui.text(home, R.id.tvFirstAgencyName))

        Ui.click(main.findViewById(R.id.ivFirstSelectAgency))
        val dialog = Ui.dialog(main, SelectAgencyDialog::class.java).requireView()
        val categories = dialog.findViewById<RecyclerView>(R.id.rvAgencyCategory)
        val agencies = dialog.findViewById<RecyclerView>(R.id.rvSelectAgency)
        // The dialog loads its agencies from the server. Seeing three categories shows that the
        // load has finished.
        Ui.waitUntil("the stores") { categories.adapter!!.itemCount == 3 }
        assertEquals(listOf("总部", "门店", "配送中心"), names(categories, R.id.tvAgencyCategoryName))
        assertEquals(listOf("总部管理"), names(agencies, R.id.tvSelectAgencyName))
        // Category 1 lists the two stores. Its row 1 is store 12, which the checks after confirm
        // expect.
        Ui.click(item(categories, 1))
        assertEquals(listOf("总店", "城东店"), names(agencies, R.id.tvSelectAgencyName))
        Ui.click(item(agencies, 1))
        Ui.click(dialog.findViewById(R.id.btnSelectAgencyConfirm))

        // The figure falls from 120 to 50, which shows the figures were fetched again for store 12
        // only.
        Ui.waitUntil("the store's figures") { Ui.text(home, R.id.tvTodaySaleTotal) == "50" }
        assertEquals("城东店", Ui.text(home, R.id.tvFirstAgencyName))
        assertEquals("12", DataManager.getAgency()!!.id)
        // The server session itself switched store, so later requests from this token are answered
        // for store 12.
        assertEquals("12", state.sessions[DataManager.getToken()!!.accessToken]!!.storeId)
        assertFalse(DataManager.getLoginPermission()!!.isHeadquarters)
    }

    @Test
    fun aStoreClerkHasNoHeadOfficeRowAndMustChooseAnAgencyBeforeAnyShortcut() {
        // No agency is chosen after the clerk's login, so DataManager's agency stays null until
        // the dialog sets one.
        val main = mainPage(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        val grid = main.findViewById<RecyclerView>(R.id.rvFirstPageCommonlyUsed)
        // The last grid entry opens the shortcut editor. Without an agency it only shows a toast
        // and starts nothing.
        Ui.click(item(grid, grid.adapter!!.itemCount - 1))
        assertEquals("请先选择机构", Ui.lastToast())
        assertNull(shadowOf(main).nextStartedActivity)

        Ui.click(main.findViewById(R.id.ivFirstSelectAgency))
        val dialog = Ui.dialog(main, SelectAgencyDialog::class.java).requireView()
        val agencies = dialog.findViewById<RecyclerView>(R.id.rvSelectAgency)
        Ui.waitUntil("the stores") { agencies.adapter!!.itemCount > 0 }
        assertEquals(listOf("城东店"), names(agencies, R.id.tvSelectAgencyName))
        // Confirming before any row is picked is refused, and the agency stays unset.
        Ui.click(dialog.findViewById(R.id.btnSelectAgencyConfirm))
        assertEquals("请选择机构", Ui.lastToast())
        assertNull(DataManager.getAgency())

        Ui.click(item(agencies, 0))
        // The sleeps space repeated clicks on the same dialog button and grid, as the refresh icon
        // in the first test needs.
        Thread.sleep(1000)
        Ui.click(dialog.findViewById(R.id.btnSelectAgencyConfirm))
        Ui.waitUntil("the agency") { DataManager.getAgency() != null }
        Thread.sleep(1000)
        Ui.click(item(grid, grid.adapter!!.itemCount - 1))
        Ui.next(main, CommonlyUsedFuncEditActivity::class.java)
    }

    @Test
    fun shortcutsAreEditedUpToElevenSavedAndShownOnTheHomeGrid() {
        val main = mainPage()
        // The admin's head office agency arrives after the permissions. The shortcut editor needs
        // an agency, as the clerk test shows.
        Ui.waitUntil("the head office") { DataManager.getAgency() != null }
        val grid = main.findViewById<RecyclerView>(R.id.rvFirstPageCommonlyUsed)
        // Eleven shortcuts plus the editor entry at position 11.
        assertEquals(12, grid.adapter!!.itemCount)
        Ui.click(item(grid, 11))
        val edit = Ui.next(main, CommonlyUsedFuncEditActivity::class.java)
        // The delivery section's title is hidden on the editor page for this account.
        assertEquals(View.GONE, edit.findViewById<View>(R.id.tvDeliveryManageTitle).visibility)

        val save = edit.findViewById<TextView>(R.id.tvEditCommonUsedFuncSave)
        // The first click of the save text only switches the page into editing and changes its
        // label. The second click, further down, saves.
        Ui.click(save)
        assertEquals("完成", save.text.toString())
        val purchase = edit.findViewById<RecyclerView>(R.id.rvFuncEditPagePurchase)
        Ui.click(item(purchase, 1))                     // 采购入库 off
        Ui.click(item(purchase, 0))                     // 采购订单 on: 11 again
        Ui.click(item(edit.findViewById(R.id.rvFuncEditPageWarehouse), 3))   // 报溢: a 12th
        // Switching one entry off and another on keeps the count at 11, so the third click would
        // make 12 and is refused.
        assertEquals("最多只能选择11个常用功能", Ui.lastToast())
        // Spaces the second click on the save text from the first.
        Thread.sleep(1000)
        Ui.click(save)

        // DataManager keeps the saved list. The purchase entry just switched on is first, as id
        // 2027.
        val saved = DataManager.getMainPageFuncList().map { it.id }
        assertEquals(11, saved.size)
        assertEquals(2027, saved[0])
        assertFalse(2001 in saved || 2009 in saved)
        // The home grid shows the new first entry while the editor is still open, and it still has
        // 11 entries plus the editor entry.
        assertEquals("采购订单", Ui.text(item(grid, 0), R.id.tvMainPageFuncName))
        assertEquals(12, grid.adapter!!.itemCount)

        // an entry of the list opens its page
        Ui.click(item(edit.findViewById(R.id.rvFuncEditCommonlyUsedFunc), 0))
        // After saving, tapping an entry starts its page instead of toggling it.
        // nextStartedActivity reads the intent that the editor sent.
        assertEquals(BuyActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        Ui.click(item(edit.findViewById(R.id.rvFuncEditPageBaseData), 0))
        assertEquals(BasicProductActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }

    /**
     * Fills all three fields, sleeps so that repeated save clicks on the same page are spaced,
     * then clicks save. The default for again is the new password.
     */
    private fun changePassword(page: ChangePassWordActivity, old: String, new: String, again: String = new) {
        page.findViewById<EditText>(R.id.etChangeOriginalPassword).setText(old)
        page.findViewById<EditText>(R.id.etChangeNewPassword).setText(new)
        page.findViewById<EditText>(R.id.etChangeVerifyPassword).setText(again)
        Thread.sleep(1000)
        Ui.click(page.findViewById(R.id.btnChangePasswordSave))
    }

    @Test
    fun changingThePasswordStoresItAndTheNextLoginNeedsIt() {
        val main = mainPage()
        Ui.click(myTab(main).findViewById(R.id.llResetPassword))
        val page = Ui.next(main, ChangePassWordActivity::class.java)
        changePassword(page, ErpTestServer.ADMIN_PASSWORD, "newpass88")
        // The page closes only after the server accepts the change.
        Ui.waitUntil("the page to close") { page.isFinishing }
        assertEquals("修改成功", Ui.lastToast())
        // The server now holds the new password for the admin.
        assertEquals("newpass88", state.user(ErpTestServer.ADMIN).get("password").asString)

        // A login with the old password throws, and one with the new password gets a token.
        assertTrue(runCatching { ErpTestServer.login(password = ErpTestServer.ADMIN_PASSWORD) }.isFailure)
        assertTrue(ErpTestServer.login(password = "newpass88").accessToken.isNotEmpty())
    }

    @Test
    fun aWrongOldPasswordOrABadNewOneIsRefused() {
        ErpTestServer.login()
        val page = Ui.launch(ChangePassWordActivity::class.java)
        // The first three cases are refused on the page itself. Only the wrong old password
        // reaches the server, which is why that toast is waited for.
        changePassword(page, "", "newpass88")
        assertEquals("请填写原密码", Ui.lastToast())
        changePassword(page, ErpTestServer.ADMIN_PASSWORD, "newpass88", "newpass89")
        assertEquals("两次输入的密码不一致", Ui.lastToast())
        changePassword(page, ErpTestServer.ADMIN_PASSWORD, "onlyletters")
        // Letters only break the page's rule of 6 to 16 characters mixing digits and letters.
        assertEquals("请输入6-16位由数字和字母组合的密码！", Ui.lastToast())
        changePassword(page, "wrong1", "newpass88")
        Ui.waitUntil("the server's answer") { Ui.lastToast() == "原密码输入错误，请重新输入！" }
        // A server refusal keeps the page open and the stored password unchanged.
        assertFalse(page.isFinishing)
        assertEquals(ErpTestServer.ADMIN_PASSWORD, state.user(ErpTestServer.ADMIN).get("password").asString)
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePolicyAndTheAgreement() {
        val main = mainPage()
        Ui.click(myTab(main).findViewById(R.id.llAbout))
        val about = Ui.next(main, AboutActivity::class.java)
        assertEquals("当前版本 : ${BuildConfig.VERSION_NAME}", Ui.text(about.window.decorView, R.id.tvVersionName))
        // Each link opens AgreeWebViewActivity, whose WebView loads the html page named after the
        // link.
        for ((id, page) in listOf(R.id.tvPrivacyPolicy to "privacyPolicy", R.id.tvUserAgreement to "userAgreement")) {
            Ui.click(about.findViewById(id))
            val web = Ui.next(about, AgreeWebViewActivity::class.java)
            assertEquals("http://www.app-vendor.example/pages/$page.html",
                shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        }
    }

    @Test
    fun aSaleBillGoesToWeChatAndACustomerStatementToQQAsLinks() {
        // ShareAction.SHARED records each share. Clearing it lets single() below see only this
        // test's share.
        ShareAction.SHARED.clear()
        // A posted sale bill with one line: 3 units at 1.6 make the 4.8 total that the share
        // description repeats.
        state.array("bills").add(JsonParser.parseString("""{"id":"bill-s1","billType":102,"billCode":"XS001",
            "billState":"posted","shopId":"11","billDate":"2026-12-01 09:00:00","companyId":"cus-001",
            "companyName":"阳光便利店","total":4.8,"billSerial":[{"id":"l1","productId":"101","standardId":"1011",
            "qty":3,"price":1.6,"total":4.8}]}"""))
        val main = mainPage()
        ErpPurchaseSaleBillDetailActivity.startPage(main, "bill-s1", 102)
        val bill = Ui.next(main, ErpPurchaseSaleBillDetailActivity::class.java)
        Ui.waitUntil("the bill") { Ui.text(bill.window.decorView, R.id.tvBillDetailCompany) == "阳光便利店" }
        Ui.click(bill.findViewById(R.id.ivRightFunc1))
        val share = Ui.dialog(bill, ShareDialog::class.java)
        Ui.click(share.requireView().findViewById(R.id.llWXShare))
        // The share's listener closes the dialog, so the dialog's removal shows that the share was
        // made.
        Ui.waitUntil("the share listener to close the dialog") { !share.isAdded }
        val shared = ShareAction.SHARED.single()
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform)
        // The link carries tenant 1 and the bill id. The description lists the customer, quantity
        // 3 and amount 4.8.
        assertEquals(ShareUrl.SaleOutDetailUrl + "tenantId=1&billId=bill-s1", shared.url)
        assertEquals("销售出库单", shared.title)
        assertEquals("客户: 阳光便利店\n商品数量: 3\n金额: 4.8", shared.description)

        val company = CustomerSummary.ItemsBean().apply { companyId = "cus-001"; companyName = "阳光便利店" }
        // A statement for customer cus-001 over a date range at store 11. Its share link carries
        // the same dates and the user id 31.
        CustomerDetailActivity.startPage(main, "2026-12-01", "2026-12-17", company, arrayListOf("11"))
        val statement = Ui.next(main, CustomerDetailActivity::class.java)
        Ui.click(statement.findViewById(R.id.ivRightFunc1))
        Ui.click(Ui.dialog(statement, ShareDialog::class.java).requireView().findViewById(R.id.llQQShare))
        assertEquals(SHARE_MEDIA.QQ, ShareAction.SHARED.last().platform)
        assertEquals(ShareUrl.CustomerDetailUrl + "tenantId=1&companyId=cus-001&startDate=2026-12-01&endDate=2026-12-17" +
            "&userId=31", ShareAction.SHARED.last().url)
        assertEquals("客户: 阳光便利店 对账明细分享", ShareAction.SHARED.last().title)

        // purchase bills offer no share
        ErpPurchaseSaleBillDetailActivity.startPage(main, "bill-s1", 502)
        // Bill type 502 opens as a purchase bill, and its share icon gets no click listener.
        assertFalse(Ui.next(main, ErpPurchaseSaleBillDetailActivity::class.java).findViewById<View>(R.id.ivRightFunc1).hasOnClickListeners())
    }
}
