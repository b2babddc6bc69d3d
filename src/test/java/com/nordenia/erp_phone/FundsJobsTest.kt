/*
 * Drives the payment, receipt, other income and other fee pages end to end under Robolectric, with
 * ErpTestServer reset before each test. Each flow opens its page from main() and fills it through
 * amounts, payWays and onePayWay. It then drafts or posts the bill and reads the stored bill and
 * balances back through bills and balance. Draft flows reopen the saved bill by its id before
 * posting, so the page must rebuild supplier, pay way and lines from what was stored. The last two
 * tests cover refusals: a clerk who can open no funds page, and the server rejecting a bill sent
 * straight through ErpDataSource.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.Ui.pick
import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.rows
import com.nordenia.erp_phone.Ui.waitText
import com.nordenia.erp_phone.Ui.clickAgain
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.CustomerChooseActivity
import com.nordenia.erp_phone.page.common.SupplierChooseActivity
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditPayWayDetailDialog
import com.nordenia.erp_phone.page.dialog.PaymentWaySingleChooseDialog
import com.nordenia.erp_phone.page.otherfee.OtherFeeActivity
import com.nordenia.erp_phone.page.otherincome.OtherIncomeActivity
import com.nordenia.erp_phone.page.otherincome.SelectIncomeWayActivity
import com.nordenia.erp_phone.page.paying.FundsSelectPayWayActivity
import com.nordenia.erp_phone.page.paying.PayingActivity
import com.nordenia.erp_phone.page.paying.ReceivePaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Funds: payment, receipt, other income, other fee. */
@RunWith(RobolectricTestRunner::class)
class FundsJobsTest {

    /**
     * Runs before every test so bills and balances start from the same seed; the tests rely on
     * this when they call single() on one bill type and compare balances with fixed numbers.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()


    private fun text(page: Activity, id: Int) = Ui.text(page.window.decorView, id)

    /**
     * The amount page (pay ways, or income/fee items) opened from addId: an amount entered for each named row,
     * then added.
     */
    private fun <T : Activity> amounts(page: Activity, addId: Int, cls: Class<T>, listId: Int, addButton: Int, amounts: Map<String, String>) {
        Ui.click(page.findViewById(addId))
        val picker = Ui.next(page, cls)
        val list = picker.findViewById<RecyclerView>(listId)
        // The rows are awaited first because the lookup below uses first, which throws on an empty
        // list instead of waiting.
        Ui.waitUntil("rows") { list.adapter!!.itemCount > 0 }
        for ((name, money) in amounts) {
            // Each map key must match a row's name exactly, or first throws
            // NoSuchElementException; rows left out of the map keep whatever amount they had.
            rows(list).first { Ui.text(it, R.id.tvFundsPayWayItemName) == name }.findViewById<EditText>(R.id.etFundsPayWayItemMoney).setText(money)
        }
        // The entered amounts reach the bill page only on this add press; callers then wait for
        // the selected list to reach the expected count.
        Ui.click(picker.findViewById(addButton))
    }

    private fun payWays(page: Activity, addId: Int, amounts: Map<String, String>) =
        amounts(page, addId, FundsSelectPayWayActivity::class.java, R.id.rvFundsSelectPayWay, R.id.tvFundsSelectPayWayAdd, amounts)

    /** The single pay way dialog opened from the bill's pay way row: the named one chosen. */
    private fun onePayWay(page: FragmentActivity, row: Int, name: String) {
        Ui.click(page.findViewById(row))
        val dialog = Ui.dialog(page, PaymentWaySingleChooseDialog::class.java)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvPaymentWay)
        Ui.waitUntil("pay ways") { list.adapter!!.itemCount > 0 }
        Ui.click(rows(list).first { Ui.text(it, R.id.tvPaymentName) == name })
        Ui.click(dialog.requireView().findViewById(R.id.tvChoosePaymentWayConfirm))
        // Waiting for the bill page's row to show the chosen name confirms the choice left the
        // dialog before the caller drafts or posts.
        waitText(page, row, name)
    }

    /**
     * Keeps the state's bills whose billType equals type; the tests call single() on the result,
     * so no bill or a second bill of that type fails them.
     */
    private fun bills(type: Int): List<JsonObject> =
        ErpTestServer.server.state().list("bills").filter { it.get("billType").asInt == type }

    /**
     * Finds the object in the named state array whose "id" equals id and reads field as a double;
     * the callers compare it with a delta of 0.0, so the match must be exact.
     */
    private fun balance(array: String, id: String, field: String): Double =
        ErpTestServer.server.state().find(array, "id", id).get(field).asDouble

    @Test
    fun aPaymentIsDraftedReopenedAndPostedLoweringWhatIsOwedAndTheCash() {
        val main = main()
        PayingActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, PayingActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPayingBillCode).isNotEmpty() }
        Ui.click(page.findViewById(R.id.tvPayingDraft))
        // A draft with no supplier is refused with a toast before anything reaches the server.
        assertEquals("请选择供应商", Ui.lastToast())
        Ui.click(page.findViewById(R.id.tvPayingSupplierName))
        pick(Ui.next(page, SupplierChooseActivity::class.java), R.id.rvSupplier, R.id.tvSupplierName, "清泉饮品有限公司", R.id.tvChooseSupplierConfirm)
        waitText(page, R.id.tvPayingSupplierName, "清泉饮品有限公司")
        // With the supplier set, the same press is now refused for having no pay lines, so the
        // supplier is checked before the lines.
        clickAgain(page.findViewById(R.id.tvPayingDraft))
        assertEquals("请先添加支付明细", Ui.lastToast())

        payWays(page, R.id.ivPayingAddPayWay, mapOf("现金" to "200", "银行卡" to "100"))
        val items = page.findViewById<RecyclerView>(R.id.rvPayingSelectedItem)
        Ui.waitUntil("two pay lines") { items.adapter!!.itemCount == 2 }
        // the bank line is changed to 150 in its edit dialog
        Ui.click(rows(items).first { Ui.text(it, R.id.tvPayingSelectedItemName) == "银行卡" })
        val edit = Ui.dialog(page, EditPayWayDetailDialog::class.java)
        edit.requireView().findViewById<EditText>(R.id.etEditSelectedPayWayMoney).setText("150")
        Ui.click(edit.requireView().findViewById(R.id.tvEditSelectedPayWayConfirm))
        // The total sums the lines after the edit: 200 cash plus 150 bank gives 350, not the 300
        // first entered.
        waitText(page, R.id.tvPayingTotal, "350")
        clickAgain(page.findViewById(R.id.tvPayingDraft))
        Ui.dialog(page, DraftSuccessDialog::class.java).dismiss()
        val draft = bills(401).single()
        // Each field is read with asString, so the numeric total appears as "350.0".
        assertEquals(listOf("draft", "sup-001", "350.0"), listOf("billState", "companyId", "total").map { draft.get(it).asString })
        // A draft leaves what is owed to the supplier unchanged; 1200 is the base that posting
        // later lowers.
        assertEquals(1200.0, balance("suppliers", "sup-001", "payable"), 0.0)

        // Opening by the draft's id instead of the agency loads the stored bill.
        PayingActivity.startPage(main, draft.get("id").asString)
        val again = Ui.next(main, PayingActivity::class.java)
        waitText(again, R.id.tvPayingSupplierName, "清泉饮品有限公司")
        assertEquals(2, again.findViewById<RecyclerView>(R.id.rvPayingSelectedItem).adapter!!.itemCount)
        Ui.click(again.findViewById(R.id.tvPayingAccounting))
        Ui.next(again, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(401).single().get("billState").asString)
        // What is owed falls by the bill total: 1200 less 350 gives 850.
        assertEquals(850.0, balance("suppliers", "sup-001", "payable"), 0.0)
        // Each pay account falls by its own line: 200 from cash and 150 from bank.
        assertEquals(4800.0, balance("payWays", "pay-cash", "balance"), 0.0)
        assertEquals(19850.0, balance("payWays", "pay-bank", "balance"), 0.0)
    }

    @Test
    fun aReceiptFromACustomerIsPostedAtOnceLoweringWhatTheCustomerOwes() {
        val main = main()
        ReceivePaymentActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, ReceivePaymentActivity::class.java)
        // The receipt page reuses the payment page's view ids; tvPayingSupplierName opens the
        // customer picker here.
        Ui.waitUntil("the bill code") { text(page, R.id.tvPayingBillCode).isNotEmpty() }
        Ui.click(page.findViewById(R.id.tvPayingAccounting))
        assertEquals("请选择客户", Ui.lastToast())
        Ui.click(page.findViewById(R.id.tvPayingSupplierName))
        pick(Ui.next(page, CustomerChooseActivity::class.java), R.id.rvCustomer, R.id.tvCustomerName, "阳光便利店", R.id.tvChooseCustomerConfirm)
        waitText(page, R.id.tvPayingSupplierName, "阳光便利店")
        payWays(page, R.id.ivPayingAddPayWay, mapOf("微信" to "300"))
        Ui.waitUntil("the pay line") { page.findViewById<RecyclerView>(R.id.rvPayingSelectedItem).adapter!!.itemCount == 1 }
        clickAgain(page.findViewById(R.id.tvPayingAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        val bill = bills(402).single()
        assertEquals(listOf("posted", "cus-001"), listOf("billState", "companyId").map { bill.get(it).asString })
        // The customer's receivable stands at 200 after the 300 receipt, and that 300 is the whole
        // balance of pay-wechat.
        assertEquals(200.0, balance("customers", "cus-001", "receivable"), 0.0)
        assertEquals(300.0, balance("payWays", "pay-wechat", "balance"), 0.0)
    }

    @Test
    fun otherIncomeNeedsAPayWayAndRaisesItsBalanceByTheIncomeLessDiscount() {
        val main = main()
        OtherIncomeActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, OtherIncomeActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvOtherIncomeBillCode).isNotEmpty() }
        amounts(page, R.id.ivOtherIncomeAddPayWay, SelectIncomeWayActivity::class.java, R.id.rvOtherIncomeWay, R.id.tvOtherIncomeWayAdd, mapOf("租金收入" to "1000"))
        Ui.waitUntil("the income item") { page.findViewById<RecyclerView>(R.id.rvOtherIncomeSelectedItem).adapter!!.itemCount == 1 }
        // The discount is typed straight into its field; the final total is 1000 less 100, so 900.
        page.findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setText("100")
        waitText(page, R.id.tvOtherIncomeFinalTotal, "900")
        // Posting is refused until a settlement pay way is chosen, even with an item and a total
        // in place.
        Ui.click(page.findViewById(R.id.tvOtherIncomeAccounting))
        assertEquals("请选择结算方式", Ui.lastToast())
        onePayWay(page, R.id.tvOtherIncomePayWay, "银行卡")
        clickAgain(page.findViewById(R.id.tvOtherIncomeAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        val bill = bills(403).single()
        assertEquals("301", bill.getAsJsonArray("billSerial")[0].asJsonObject.get("projectId").asString)
        // The bank account rises by the discounted 900, not by the 1000 entered.
        assertEquals(20900.0, balance("payWays", "pay-bank", "balance"), 0.0)
    }

    @Test
    fun anOtherFeeIsDraftedReopenedWithItsItemsAndPostedLoweringTheCash() {
        val main = main()
        OtherFeeActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, OtherFeeActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvOtherFeeBillCode).isNotEmpty() }
        Ui.click(page.findViewById(R.id.tvOtherFeeDraft))
        assertEquals("请先添加费用项目", Ui.lastToast())
        // Fee items go through the same income item picker and ids as other income: two fees, of
        // 250 and 50.
        amounts(page, R.id.ivOtherFeeAddPayWay, SelectIncomeWayActivity::class.java, R.id.rvOtherIncomeWay, R.id.tvOtherIncomeWayAdd, mapOf("水电费" to "250", "运输费" to "50"))
        Ui.waitUntil("the fee items") { page.findViewById<RecyclerView>(R.id.rvOtherFeeSelectedItem).adapter!!.itemCount == 2 }
        onePayWay(page, R.id.tvOtherFeePayWay, "现金")
        clickAgain(page.findViewById(R.id.tvOtherFeeDraft))
        Ui.dialog(page, DraftSuccessDialog::class.java).dismiss()
        val draft = bills(404).single()
        assertEquals("draft", draft.get("billState").asString)

        OtherFeeActivity.startPage(main, draft.get("id").asString)
        val again = Ui.next(main, OtherFeeActivity::class.java)
        waitText(again, R.id.tvOtherFeePayWay, "现金")
        // The reopened fee rows use the payment page's item name id and keep the order in which
        // they were entered.
        assertEquals(listOf("水电费", "运输费"), rows(again.findViewById(R.id.rvOtherFeeSelectedItem)).map { Ui.text(it, R.id.tvPayingSelectedItemName) })
        Ui.click(again.findViewById(R.id.tvOtherFeeAccounting))
        Ui.next(again, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(404).single().get("billState").asString)
        // Cash falls by the fee total, 250 plus 50, so 300 below its seeded balance.
        assertEquals(4700.0, balance("payWays", "pay-cash", "balance"), 0.0)
    }

    @Test
    fun anOtherFeeLowersTheCashByTheFeesLessDiscount() {
        val main = main()
        OtherFeeActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, OtherFeeActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvOtherFeeBillCode).isNotEmpty() }
        amounts(page, R.id.ivOtherFeeAddPayWay, SelectIncomeWayActivity::class.java, R.id.rvOtherIncomeWay, R.id.tvOtherIncomeWayAdd, mapOf("水电费" to "250", "运输费" to "50"))
        Ui.waitUntil("the fee items") { page.findViewById<RecyclerView>(R.id.rvOtherFeeSelectedItem).adapter!!.itemCount == 2 }
        // 250 plus 50 less the discount of 50 gives the 250 final total awaited next.
        page.findViewById<EditText>(R.id.etOtherFeeBillDiscountMoney).setText("50")
        waitText(page, R.id.tvOtherFeeFinalTotal, "250")
        onePayWay(page, R.id.tvOtherFeePayWay, "现金")
        Ui.click(page.findViewById(R.id.tvOtherFeeAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        // Cash falls only by the discounted 250, ending 50 above the 4700 of the undiscounted
        // test.
        assertEquals(4750.0, balance("payWays", "pay-cash", "balance"), 0.0)
    }

    @Test
    fun aClerkCanStartNoFundsBill() {
        // Opens main as the clerk, who lacks the right to create each of the four funds bills, as
        // the refusals below show.
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        PayingActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建付款单权限" }
        ReceivePaymentActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建收款单权限" }
        OtherIncomeActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建其他收入单的权限" }
        OtherFeeActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建其他费用单的权限" }
        // None of the four calls started an activity, so each refusal comes before any page opens.
        assertNull(org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theStandInRefusesAPaymentWithoutPayLinesOrToAnUnknownSupplier() {
        ErpTestServer.login()
        // The bill names a known supplier but has no pay lines, so the pay line check is the one
        // that refuses it.
        val bill = ErpFundsBill().apply {
            billCode = "FK-1"
            shopId = "11"
            companyId = "sup-001"
            setDraft(true)
            paySerial = ArrayList()
            billSerial = ArrayList()
        }
        // Returns the message of the AssertionError that await raises on failure, or an empty
        // string if the bill was created, so a success fails the endsWith checks.
        fun refusal() = try {
            ErpTestServer.await<ErpCreateBillResult> { ErpDataSource.getInstance().createPayingBill(ErpTestServer.owner, 401, bill, it) }
            ""
        } catch (e: AssertionError) {
            e.message!!
        }
        assertTrue(refusal().endsWith("请添加结算方式"))
        // A pay line is added before the supplier changes, so the next refusal comes from the
        // unknown supplier alone.
        bill.paySerial = listOf(ErpFundsBill.PaySerialBean().apply { projectId = "pay-cash"; total = 10.0 })
        bill.companyId = "sup-x"
        assertTrue(refusal().endsWith("供应商不存在"))
        // Neither refused request left a bill behind.
        assertTrue(bills(401).isEmpty())
    }
}
