/*
 * Drives the documents-center and bill-detail screens under Robolectric against bills written
 * straight into the test server's state. Each test starts from fresh() and builds its bills with
 * bill(), which posts non-drafts through Bills.post so stock, balances and payables move before
 * any page opens. It then opens the center from an admin main page through center(). The helpers
 * codes, drafts and longPress read the listed bill codes, switch the state filter and open a row's
 * action dialog. Tests click through dialogs and pages, then wait on toasts, page fields or the
 * server's JSON to change.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.rows
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nordenia.erp_phone.manager.DocumentFuncId
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ErpAllotBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpBuySaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.common.FundsBillDetailActivity
import com.nordenia.erp_phone.page.dialog.BillProductDetailDialog
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.MorePayDetailShowDialog
import com.nordenia.erp_phone.page.dialog.ModifyDocumentDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.page.frmloss.FrmLossActivity
import com.nordenia.erp_phone.page.main.MainActivity
import com.nordenia.erp_phone.page.purchasein.PurchaseInActivity
import com.nordenia.erp_phone.page.saleout.SaleOutActivity
import com.nordenia.erp_phone.page.statement.comprehensive.DocumentsCenterActivity
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import erp.server.Bills
import org.junit.Assert.assertEquals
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
import java.util.UUID

/** Documents center and bill details, over bills stored in the stand-in's bill core. */
@RunWith(RobolectricTestRunner::class)
class DocumentJobsTest {

    /**
     * Runs before every test, so each one starts from the seeded server data, an empty DataManager
     * and no open pages.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()

    /**
     * Uses the same yyyy-MM-dd form as billDate, so bills made without a day fall on the date the
     * center shows by default.
     */
    private val today: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    /**
     * A getter, so every use calls server.state() again rather than keeping one captured when the
     * test object was built.
     */
    private val state get() = ErpTestServer.server.state()

    /** A head-office bill of qty x price of product 101, stored as a draft or posted through the bill core. */
    private fun bill(type: Int, code: String, company: String, qty: Int, price: Double, draft: Boolean = false, day: String = today, fields: String = ""): JsonObject {
        // The company id is looked up among suppliers first, then customers; an empty id, as loss
        // and allot bills pass, finds neither.
        val party = state.find("suppliers", "id", company) ?: state.find("customers", "id", company)
        // With no party found, both name and code become empty strings rather than failing.
        val (name, partyCode) = listOf("name", "code").map { party?.get(it)?.asString ?: "" }
        // The text given in fields is spliced in just before companyId, so it must end with a
        // comma. Both totals are qty times price: 10 at 1.0 gives 10.0.
        val bill = JsonParser.parseString("""{"id":"${UUID.randomUUID()}","billType":$type,"billCode":"$code","billDate":"$day",
            "billState":"draft","shopId":"11","whsId":"21","comment":"","handler":"31","handlerName":"张经理","maker":"31",$fields"companyId":"$company","companyName":"$name","companyCode":"$partyCode","total":${qty * price},
            "billSerial":[{"productId":"101","standardId":"1011","qty":$qty,"price":$price,"total":${qty * price}}]}""").asJsonObject
        // Only non-drafts are posted, with maker 31. The redRush test sees a posted purchase-in of
        // 10 raise warehouse 21 stock by 10, while a draft leaves it unchanged.
        if (!draft) Bills.post(state, bill, "31")
        // Drafts and posted bills alike are stored; the returned object is the same one held in
        // state, so tests can watch its fields change.
        state.array("bills").add(bill)
        return bill
    }

    /**
     * Waits until the list holds exactly count rows, then returns their bill codes in list order;
     * a count of 0 checks that the list has emptied.
     */
    private fun codes(page: DocumentsCenterActivity, count: Int): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.rvDocuments)
        Ui.waitUntil("$count bills") { list.adapter!!.itemCount == count }
        return rows(list).map { Ui.text(it, R.id.tvBillCode) }
    }

    /**
     * Starts the center from the given main page and returns the activity that this start opened.
     */
    private fun center(main: MainActivity): DocumentsCenterActivity {
        DocumentsCenterActivity.startPage(main)
        return Ui.next(main, DocumentsCenterActivity::class.java)
    }

    /**
     * Long-presses one row of the document list and returns the action dialog that the press
     * opens.
     */
    private fun longPress(page: DocumentsCenterActivity, index: Int): ModifyDocumentDialog {
        rows(page.findViewById(R.id.rvDocuments))[index].performLongClick()
        // Idles the main looper so the work queued by the long click runs and the dialog exists
        // before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return Ui.dialog(page, ModifyDocumentDialog::class.java)
    }

    @Test
    fun findBillsOfTheDayAndOnlyWithTheReportPermission() {
        bill(Bills.PURCHASE_IN, "JH001", "sup-001", 10, 1.0)
        bill(Bills.SALE_OUT, "XS001", "cus-001", 2, 2.0)
        bill(Bills.PURCHASE_IN, "JH000", "sup-001", 5, 1.0, day = "2020-01-01")
        bill(Bills.PURCHASE_IN, "JH002", "sup-001", 5, 1.0, draft = true)
        val page = center(main())
        assertEquals(setOf("JH001", "XS001"), codes(page, 2).toSet())

        // Logs in as the clerk seed user, replacing the admin's login and permissions in
        // DataManager.
        ErpTestServer.login("clerk", "clerk123")
        val clerkMain = Ui.launch(MainActivity::class.java)
        DocumentsCenterActivity.startPage(clerkMain)
        Ui.waitUntil("toast") { Ui.lastToast() == "没有查看单据中心的权限" }
        // After the refusal toast, no activity was started from the clerk's main page.
        assertNull(shadowOf(clerkMain).nextStartedActivity)
    }

    /**
     * Opens the bill-state picker and chooses the draft entry of the center's filter list.
     */
    private fun drafts(page: DocumentsCenterActivity) {
        Ui.click(page.findViewById(R.id.llSelectBillState))
        // The row is picked at the index of the draft funcId in mFilterStateList, so the picker
        // rows must follow that list's order.
        Ui.click(rows(page.findViewById(R.id.rvSelectState))[page.mFilterStateList.indexOfFirst { it.funcId == DocumentFuncId.draft }])
    }

    @Test
    fun postDraftsOnlyWhenTheStockCoversThem() {
        // The stock of product 101 in warehouse 21 before either draft, used below to check the
        // exact rise.
        val stock = Bills.stockQty(state, "101", "21")
        val sale = bill(Bills.SALE_OUT, "XS002", "cus-001", 9999, 2.0, draft = true)
        val buy = bill(Bills.PURCHASE_IN, "JH003", "sup-001", 6, 1.0, draft = true)
        val page = center(main())
        drafts(page)
        // Drafts are listed in the order they were created: the sale first, then the purchase.
        assertEquals(listOf("XS002", "JH003"), codes(page, 2))

        // Row 0 is the sale draft of 9999 units; posting it is refused with a shortage toast and
        // the bill stays a draft.
        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvAccounting))
        Ui.waitUntil("shortage refused") { Ui.lastToast()?.contains("库存不足") == true }
        assertEquals("draft", Bills.state(sale))
        // The action dialog stays open after the refusal, so it is dismissed before the next long
        // press.
        Ui.dialog(page, ModifyDocumentDialog::class.java).dismiss()

        Ui.click(longPress(page, 1).requireView().findViewById(R.id.tvAccounting))
        Ui.waitUntil("posted") { Bills.state(buy) == "posted" }
        // Posting the purchase draft of 6 raises the stock by exactly 6, and the bill leaves the
        // draft list, leaving XS002 alone.
        assertEquals(stock + 6, Bills.stockQty(state, "101", "21"), 0.0)
        assertEquals(listOf("XS002"), codes(page, 1))
    }

    @Test
    fun reopenADraftInItsEditorButNotARetailOne() {
        bill(Bills.LOSS, "BS002", "", 2, 1.0, draft = true)
        // businessType 1 marks this sale draft as the retail case; tapping it is refused with a
        // toast rather than opening an editor.
        bill(Bills.SALE_OUT, "XS003", "cus-001", 1, 2.0, draft = true, fields = "\"businessType\":1,")
        val page = center(main())
        drafts(page)
        codes(page, 2)
        rows(page.findViewById(R.id.rvDocuments))[1].performClick()
        Ui.waitUntil("retail refused") { Ui.lastToast() == "业务类型为零售的单据只能执行记账操作" }
        // Row 0 is the loss draft, which opens FrmLossActivity with its bill code loaded.
        rows(page.findViewById(R.id.rvDocuments))[0].performClick()
        val editor = Ui.next(page, FrmLossActivity::class.java)
        Ui.waitUntil("draft loaded") { editor.findViewById<TextView>(R.id.tvFrmLossBillCode).text.toString() == "BS002" }
    }

    @Test
    fun forceCompleteAPostedPurchaseOrder() {
        val order = bill(Bills.BUY_ORDER, "CD001", "sup-001", 10, 1.0)
        val page = center(main())
        codes(page, 1)
        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvForceCompleteDocument))
        Ui.click(Ui.dialog(page, ConfirmDialog::class.java).requireView().findViewById(R.id.tvConfirmDialogConfirm))
        // The server flags the very object bill() returned, so the test waits on that object's
        // forceCompleted field.
        Ui.waitUntil("force-completed") { order.get("forceCompleted")?.asBoolean == true }
        // The list has to be reloaded as well, so the next long press reads the new force-complete
        // state.
        Ui.waitUntil("list reloaded") { page.mDocumentList.firstOrNull()?.isForceComplete == true }
        // a force-completed order offers neither force-complete nor stock-in any more
        val again = longPress(page, 0).requireView()
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tvForceCompleteDocument, R.id.tvInWhsDocument).map { again.findViewById<View>(it).visibility })
    }

    @Test
    fun stockInFromAPostedPurchaseOrder() {
        bill(Bills.BUY_ORDER, "CD002", "sup-001", 10, 1.0)
        val page = center(main())
        codes(page, 1)
        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvInWhsDocument))
        val purchaseIn = Ui.next(page, PurchaseInActivity::class.java)
        // Passes once the purchase-in editor shows the seed supplier name of sup-001, taken over
        // from the order.
        Ui.waitUntil("order pulled in") { Ui.text(purchaseIn.window.decorView, R.id.tvPurchaseInSupplierName) == "清泉饮品有限公司" }
    }

    @Test
    fun afterPostingAStockInPrintItThenContinueWithANewBill() {
        bill(Bills.BUY_ORDER, "CD003", "sup-001", 10, 1.0)
        val page = center(main())
        codes(page, 1)
        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvInWhsDocument))
        val editor = Ui.next(page, PurchaseInActivity::class.java)
        // The editor fills in its bill code only after opening, so the test waits before reading
        // it.
        Ui.waitUntil("bill code") { Ui.text(editor.window.decorView, R.id.tvPurchaseInBillCode).isNotEmpty() }
        val code = Ui.text(editor.window.decorView, R.id.tvPurchaseInBillCode)
        Ui.click(editor.findViewById(R.id.tvPurchaseInAccounting))
        val success = Ui.next(editor, AccountingSuccessActivity::class.java)
        // The bill saved by the editor is found in state by that code, and it must be posted.
        assertEquals("posted", state.find("bills", "billCode", code).get("billState").asString)

        Ui.click(success.findViewById(R.id.tvSuccessPrint))
        val preview = Ui.next(success, PurchaseAndSaleTemplateActivity::class.java)
        assertTrue(Ui.text(preview.window.decorView, R.id.tvPurchaseReceiptBillCode).contains(code))
        // Clicked on the success page directly; continuing must reset the editor to a new code, no
        // products and no supplier.
        Ui.click(success.findViewById(R.id.tvSuccessContinueCreate))
        Ui.waitUntil("new bill code") { Ui.text(editor.window.decorView, R.id.tvPurchaseInBillCode).let { it.isNotEmpty() && it != code } }
        assertEquals(0, editor.findViewById<RecyclerView>(R.id.rvPurchaseInSelectedProduct).adapter!!.itemCount)
        assertEquals("", Ui.text(editor.window.decorView, R.id.tvPurchaseInSupplierName))
    }

    @Test
    fun stockOutFromAPostedSaleOrder() {
        bill(Bills.SALE_ORDER, "XD001", "cus-001", 2, 2.0)
        val page = center(main())
        codes(page, 1)
        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvInWhsDocument))
        val saleOut = Ui.next(page, SaleOutActivity::class.java)
        // The customer name is read from state, so the expected text follows the seed data.
        val customer = state.find("customers", "id", "cus-001").get("name").asString
        Ui.waitUntil("order pulled in") { Ui.text(saleOut.window.decorView, R.id.tvSaleCustomerName) == customer }
    }

    @Test
    fun tapAPostedBillToViewItsDetail() {
        bill(Bills.PURCHASE_IN, "JH001", "sup-001", 10, 1.0)
        bill(Bills.BUY_ORDER, "CD001", "sup-001", 4, 1.0)
        bill(Bills.RECEIPT, "SK001", "cus-001", 1, 5.0)
        bill(Bills.LOSS, "BS001", "", 2, 1.0)
        bill(Bills.ALLOT, "DB001", "", 3, 1.0, fields = "\"outWhsId\":\"21\",\"inWhsId\":\"22\",")
        val page = center(main())
        codes(page, 5)
        // Detail page and code view for each bill, in the order the bills were created, which the
        // list is expected to keep.
        val details = listOf(ErpPurchaseSaleBillDetailActivity::class.java to R.id.tvBillDetailCode,
                ErpBuySaleBillDetailActivity::class.java to R.id.tvBillDetailCode,
                FundsBillDetailActivity::class.java to R.id.tvFundsBillDetailCode,
                ErpStockManageBillDetailActivity::class.java to R.id.tvStockManageBillDetailCode,
                ErpAllotBillDetailActivity::class.java to R.id.tvAllotBillDetailCode)
        // Each tap opens the next page from the center; the code is read only once that page has
        // filled it in.
        val shown = details.mapIndexed { i, (cls, codeId) ->
            rows(page.findViewById(R.id.rvDocuments))[i].performClick()
            val detail = Ui.next(page, cls)
            Ui.waitUntil("${cls.simpleName} loaded") { detail.findViewById<TextView>(codeId).text.isNotEmpty() }
            Ui.text(detail.window.decorView, codeId)
        }
        assertEquals(listOf("JH001", "CD001", "SK001", "BS001", "DB001"), shown)
        // The allot bill moves 3 units into warehouse 22, so its stock is expected at 24.0 plus
        // those 3.
        assertEquals(24.0 + 3, Bills.stockQty(state, "101", "22"), 0.0)
    }

    @Test
    fun afterPostingViewTheBillThenGoBackToTheMainPage() {
        // Cash balance before posting. The bill's paySerial splits 10 into 6 cash and 4 bank, so
        // cash must fall by 6.
        val cash = state.find("payWays", "id", "pay-cash").get("balance").asDouble
        val posted = bill(Bills.PURCHASE_IN, "JH001", "sup-001", 10, 1.0,
                fields = "\"paySerial\":[{\"projectId\":\"pay-cash\",\"total\":6},{\"projectId\":\"pay-bank\",\"total\":4}],")
        assertEquals(cash - 6, state.find("payWays", "id", "pay-cash").get("balance").asDouble, 0.0001)
        val main = main()
        // Opens the success page directly with the bill's id and type, without going through an
        // editor.
        AccountingSuccessActivity.startPage(main, posted.get("id").asString, Bills.PURCHASE_IN)
        val success = Ui.next(main, AccountingSuccessActivity::class.java)
        Ui.click(success.findViewById(R.id.tvSuccessShowBillDetail))
        val detail = Ui.next(success, ErpPurchaseSaleBillDetailActivity::class.java)
        Ui.waitUntil("detail loaded") { detail.findViewById<TextView>(R.id.tvBillDetailCode).text.toString() == "JH001" }
        rows(detail.findViewById(R.id.rvBillDetailProduct))[0].performClick()
        val product = Ui.dialog(detail, BillProductDetailDialog::class.java)
        assertEquals("清泉矿泉水", Ui.text(product.requireView(), R.id.tvProductDetailName))
        product.dismiss()
        Ui.click(detail.findViewById(R.id.tvBilLDetailPayWay))
        val pays = Ui.dialog(detail, MorePayDetailShowDialog::class.java)
        assertEquals(listOf("现金", "银行卡"), rows(pays.requireView().findViewById(R.id.rvShowPayDetail)).map { Ui.text(it, R.id.tvPayDetailName) })
        // The return button sits on the success page under the detail page, and it must finish
        // that success page.
        Ui.click(success.findViewById(R.id.tvSuccessReturnMainPage))
        assertEquals(true, success.isFinishing)
    }

    @Test
    fun redRushAPostedBillWithAReasonThenDeleteADraft() {
        val stock = Bills.stockQty(state, "101", "21")
        val payable = state.find("suppliers", "id", "sup-001").get("payable").asDouble
        val posted = bill(Bills.PURCHASE_IN, "JH001", "sup-001", 10, 1.0)
        val draft = bill(Bills.PURCHASE_IN, "JH002", "sup-001", 5, 1.0, draft = true)
        assertEquals(stock + 10, Bills.stockQty(state, "101", "21"), 0.0)
        val page = center(main())
        codes(page, 1)

        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvRedDash))
        val reason = Ui.dialog(page, RedWordInputReasonDialog::class.java)
        // An empty reason is refused with a toast and the dialog stays open for a second try.
        Ui.click(reason.requireView().findViewById(R.id.tvInputReasonConfirm))
        assertEquals("请输入红冲原因", Ui.lastToast())
        reason.requireView().findViewById<EditText>(R.id.etRedWordReason).setText("数量录错")
        Thread.sleep(1100)  // the confirm button takes one click a second
        Ui.click(reason.requireView().findViewById(R.id.tvInputReasonConfirm))
        Ui.waitUntil("bill reversed") { Bills.state(posted) == "red" }
        assertEquals("数量录错", posted.get("redReason").asString)
        assertEquals(stock, Bills.stockQty(state, "101", "21"), 0.0)
        assertEquals(payable, state.find("suppliers", "id", "sup-001").get("payable").asDouble, 0.0001)
        // the reversed bill is listed again but can no longer be operated on
        Ui.waitUntil("list reloaded") { page.mDocumentList.firstOrNull()?.redWord == 1 }
        rows(page.findViewById(R.id.rvDocuments))[0].performLongClick()
        Ui.waitUntil("refused") { Ui.lastToast() == "当前单据已红冲, 无法操作" }

        // Switches to drafts, where only JH002 is listed.
        drafts(page)
        assertEquals(listOf("JH002"), codes(page, 1))
        Ui.click(longPress(page, 0).requireView().findViewById(R.id.tvDeleteDocument))
        // Deleting removes the bill from state by id; the toast follows and the list empties.
        Ui.waitUntil("draft deleted") { state.find("bills", "id", draft.get("id").asString) == null }
        Ui.waitUntil("deleted toast") { ShadowToast.showedToast("单据删除成功") }
        codes(page, 0)
    }
}
