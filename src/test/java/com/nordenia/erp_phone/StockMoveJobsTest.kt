/*
 * Drives the transfer, loss report and overflow report pages against ErpTestServer and checks the
 * bills and stock records they leave in the server state. Each test opens its page from main() and
 * adds products by posting a scan on EventBus. It edits quantities in the line dialog, then saves
 * a draft or posts. choose and pick step through the agency and warehouse pickers, and drafts are
 * reopened by their server id. Stock records are edited in place between clicks so the server
 * refuses or accepts a posting, and the result is read as the change in stock of the source and
 * target warehouses.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.rows
import com.nordenia.erp_phone.Ui.clickAgain
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.page.allot.AllotActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditAllotProductDialog
import com.nordenia.erp_phone.page.dialog.EditStoreManageProductDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.frmloss.FrmLossActivity
import com.nordenia.erp_phone.page.overflow.OverFlowActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stock moves: same-price transfer, loss report, overflow report. */
@RunWith(RobolectricTestRunner::class)
class StockMoveJobsTest {

    /**
     * Runs before every test, so stock, bills and the company edition changed by one test are not
     * seen by the next.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()


    private fun text(page: Activity, id: Int) = Ui.text(page.window.decorView, id)

    private fun count(page: Activity, id: Int) = page.findViewById<RecyclerView>(id).adapter!!.itemCount

    /**
     * Waits for exactly one line, so it only fits a page whose list was empty before the scan.
     */
    private fun scan(page: Activity, code: String, list: Int) {
        Ui.front(page)
        EventBus.getDefault().post(SunMiScanCodeMessage(code))
        Ui.waitUntil("the scanned line") { count(page, list) == 1 }
    }

    /** Opens the agency or warehouse picker from row and confirms the named entry; the picker is returned. */
    private fun choose(page: Activity, row: Int, name: String): Activity {
        Ui.click(page.findViewById(row))
        // Only the target agency row opens ChooseAgencyActivity. Every other row passed in is
        // taken as a warehouse row.
        val picker = if (row == R.id.tvAllotInAgency) Ui.next(page, ChooseAgencyActivity::class.java) else Ui.next(page, ChooseWareHouseActivity::class.java)
        return picker.also { pick(it, name) }
    }

    /** The named entry of an open picker chosen and confirmed (again: its confirm was clicked a moment ago). */
    private fun pick(picker: Activity, name: String, again: Boolean = false) {
        val agencies = picker is ChooseAgencyActivity
        val list = picker.findViewById<RecyclerView>(if (agencies) R.id.rvAgency else R.id.rvWareHouse)
        // Rows of both pickers show their name in tvAgencyName. The wait covers a list still
        // loading from the server.
        Ui.waitUntil("the list") { rows(list).any { Ui.text(it, R.id.tvAgencyName) == name } }
        Ui.click(rows(list).first { Ui.text(it, R.id.tvAgencyName) == name })
        val confirm = picker.findViewById<View>(if (agencies) R.id.tvChooseAgencyConfirm else R.id.tvChooseWareHouseConfirm)
        if (again) clickAgain(confirm) else Ui.click(confirm)
    }

    /**
     * Bill types used below: 201 for transfers, 302 for loss reports and 303 for overflow reports.
     */
    private fun bills(type: Int): List<JsonObject> =
        ErpTestServer.server.state().list("bills").filter { it.get("billType").asInt == type }

    /**
     * Null when product has no record in warehouse whs.
     */
    private fun record(product: String, whs: String = "21"): JsonObject? =
        ErpTestServer.server.state().list("stock").firstOrNull { it.get("productId").asString == product && it.get("warehouseId").asString == whs }

    /**
     * Throws if the record is missing.
     */
    private fun stock(product: String, whs: String = "21") = record(product, whs)!!.get("qty").asDouble

    @Test
    fun aTransferBetweenTwoStoresMovesStockFromTheSourceToTheTargetWarehouse() {
        val main = main()
        AllotActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, AllotActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvAllotBillCode).isNotEmpty() }
        assertEquals("总店", text(page, R.id.tvAllotOutAgency))
        // A draft with no target agency is refused.
        Ui.click(page.findViewById(R.id.tvAllotDraft))
        assertEquals("请选择调入机构", Ui.lastToast())

        // edition 1001: the target can't be the source agency
        val picker = choose(page, R.id.tvAllotInAgency, "总店")
        // The picker stays open after the refusal, so pick chooses again in the same picker.
        assertEquals("不能调入至调出机构", Ui.lastToast())
        pick(picker, "城东店", again = true)
        Ui.waitUntil("the target agency") { text(page, R.id.tvAllotInAgency) == "城东店" }

        scan(page, "6900001000020", R.id.rvAllotSelectedProduct) // a case of 24 bottles of water
        Ui.click(rows(page.findViewById(R.id.rvAllotSelectedProduct))[0])
        val edit = Ui.dialog(page, EditAllotProductDialog::class.java).requireView()
        // 2 cases of 24 bottles make 48 bottles, which the draft stores as the line's
        // basicStandardQty.
        edit.findViewById<EditText>(R.id.etModifyProdQty).setText("2")
        Ui.click(edit.findViewById(R.id.tvModifyProdConfirm))
        clickAgain(page.findViewById(R.id.tvAllotDraft))
        // The draft success dialog is dismissed to get back to the page.
        Ui.dialog(page, DraftSuccessDialog::class.java).dismiss()
        val draft = bills(201).single()
        // The source is store 11, warehouse 21. The target store 12 comes with its warehouse 23.
        assertEquals(listOf("draft", "11", "21", "12", "23", "48.0"),
                listOf("billState", "outShopId", "outWhsId", "inShopId", "inWhsId").map { draft.get(it).asString } +
                        draft.getAsJsonArray("billSerial")[0].asJsonObject.get("basicStandardQty").asString)

        // the document centre's draft opens by id and is posted: 48 bottles move to the east store
        AllotActivity.startPage(main, draft.get("id").asString)
        val again = Ui.next(main, AllotActivity::class.java)
        Ui.waitUntil("the draft's line") { count(again, R.id.rvAllotSelectedProduct) == 1 }
        // Reopening the draft restores both agencies and the target warehouse from the server
        // bill.
        assertEquals(listOf("总店", "城东店", "城东店仓"), listOf(R.id.tvAllotOutAgency, R.id.tvAllotInAgency, R.id.tvAllotInWarehouse).map { text(again, it) })
        Ui.click(again.findViewById(R.id.tvAllotAccounting))
        val done = Ui.next(again, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(201).single().get("billState").asString)
        // 240 - 48 = 192 are left at the source. Warehouse 23 held 48 and now holds 48 + 48 = 96.
        assertEquals(240.0 - 48, stock("101"), 0.0)
        assertEquals(48.0 + 48, stock("101", "23"), 0.0)

        // the page starts over: the next transfer is a new bill beside the posted one
        Ui.click(done.findViewById(R.id.tvSuccessContinueCreate))
        // Continuing clears the page and fetches a new code, so scan's wait for one line holds
        // again.
        Ui.waitUntil("a new bill code") { text(again, R.id.tvAllotBillCode).isNotEmpty() }
        choose(again, R.id.tvAllotInAgency, "城东店")
        scan(again, "6900001000020", R.id.rvAllotSelectedProduct)
        // Posting straight away, without a draft, adds a second bill beside the first, and both
        // end up posted.
        clickAgain(again.findViewById(R.id.tvAllotAccounting))
        Ui.waitUntil("the second transfer") { bills(201).size == 2 }
        assertEquals(listOf("posted", "posted"), bills(201).map { it.get("billState").asString })
    }

    @Test
    fun inEdition1001ATransferLineTakesTheStockAndCostOfTheSourceStoresWarehouse() {
        val main = main()
        AllotActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, AllotActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvAllotBillCode).isNotEmpty() }
        scan(page, "6900001000020", R.id.rvAllotSelectedProduct) // a case of 24 bottles of water at a cost of 1
        // The case's 24 bottles at a cost of 1 each make a line total of 24.
        Ui.waitUntil("the total") { text(page, R.id.tvAllotBottomTotal) == "24" }
    }

    @Test
    fun edition1002TransfersWithinOneAgencyBetweenTwoWarehousesAndChecksStock() {
        // In edition 1002 the target may be the source agency, and warehouses are chosen on both
        // sides.
        ErpTestServer.server.setCompanyVersion(1002)
        val main = main()
        AllotActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, AllotActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvAllotBillCode).isNotEmpty() }
        choose(page, R.id.tvAllotInAgency, "总店")
        Ui.waitUntil("the target agency") { text(page, R.id.tvAllotInAgency) == "总店" }
        Ui.click(page.findViewById(R.id.ivAllotAddProduct))
        // Products can only be added after the source warehouse is chosen.
        assertEquals("请选择调出仓库后再添加商品", Ui.lastToast())
        choose(page, R.id.llChooseOutWhs, "总店仓")
        choose(page, R.id.llChooseInWhs, "总店仓")
        scan(page, "6900001000020", R.id.rvAllotSelectedProduct)
        Ui.click(page.findViewById(R.id.tvAllotAccounting))
        // The same warehouse on both sides is refused when posting.
        assertEquals("不能选择相同仓库", Ui.lastToast())

        // Spaces the next clicks on the same page from the refused posting.
        Thread.sleep(1100)
        choose(page, R.id.llChooseInWhs, "总店二号仓")
        Ui.waitUntil("the target warehouse") { text(page, R.id.tvAllotInWarehouse) == "总店二号仓" }
        // Water is cut to 10 bottles, below the 24 of the case, so posting is refused and no bill
        // is saved.
        record("101")!!.addProperty("qty", 10)
        Ui.click(page.findViewById(R.id.tvAllotAccounting))
        Ui.waitUntil("the refusal") { Ui.lastToast() == "有库存不足的商品已标记" }
        assertEquals(emptyList<JsonObject>(), bills(201))

        // Restoring 240 bottles lets the repeated posting through.
        record("101")!!.addProperty("qty", 240)
        clickAgain(page.findViewById(R.id.tvAllotAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        // 240 - 24 = 216 remain in warehouse 21. Warehouse 22 held 24 and now holds 48.
        assertEquals(216.0, stock("101"), 0.0)
        assertEquals(24.0 + 24, stock("101", "22"), 0.0)
    }

    @Test
    fun aLossReportIsSavedAsDraftReopenedAndPostedWhenStockCoversIt() {
        val main = main()
        FrmLossActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, FrmLossActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvFrmLossBillCode).isNotEmpty() }
        Ui.click(page.findViewById(R.id.tvFrmLossDraft))
        // A draft with no product lines is refused.
        assertEquals("请先添加商品", Ui.lastToast())

        scan(page, "6900002000036", R.id.rvFrmLossSelectedProduct) // biscuits, 30 in stock
        Ui.click(rows(page.findViewById(R.id.rvFrmLossSelectedProduct))[0])
        val edit = Ui.dialog(page, EditStoreManageProductDialog::class.java).requireView()
        // A loss of 5 out of the 30 in stock.
        edit.findViewById<EditText>(R.id.etModifyProdQty).setText("5")
        Ui.click(edit.findViewById(R.id.tvModifyProdConfirm))
        clickAgain(page.findViewById(R.id.tvFrmLossDraft))
        Ui.dialog(page, DraftSuccessDialog::class.java).dismiss()
        val draft = bills(302).single()
        assertEquals(listOf("draft", "21"), listOf("billState", "whsId").map { draft.get(it).asString })
        assertEquals(5.0, draft.getAsJsonArray("billSerial")[0].asJsonObject.get("qty").asDouble, 0.0)

        // the document centre's draft opens by id; stock too low refuses it, enough stock posts it
        FrmLossActivity.startPage(main, draft.get("id").asString)
        val again = Ui.next(main, FrmLossActivity::class.java)
        Ui.waitUntil("the draft's line") { count(again, R.id.rvFrmLossSelectedProduct) == 1 }
        // The reopened draft keeps the bill code it was saved with.
        assertEquals(draft.get("billCode").asString, text(again, R.id.tvFrmLossBillCode))
        // Stock is cut to 3, below the 5 lost, so posting is refused and the short line is marked.
        record("104")!!.addProperty("qty", 3)
        Ui.click(again.findViewById(R.id.tvFrmLossAccounting))
        Ui.waitUntil("the refusal") { Ui.lastToast() == "有库存不足的商品已标红" }
        record("104")!!.addProperty("qty", 30)
        clickAgain(again.findViewById(R.id.tvFrmLossAccounting))
        Ui.next(again, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(302).single().get("billState").asString)
        // 30 - 5 = 25 are left in warehouse 21.
        assertEquals(25.0, stock("104"), 0.0)
    }

    @Test
    fun anOverflowOfAProductWithoutStockAsksItsCostAndRaisesStock() {
        val main = main()
        OverFlowActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, OverFlowActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvOverFlowBillCode).isNotEmpty() }
        ErpTestServer.server.state().array("stock").remove(record("102")) // green tea: no stock record at the head office
        scan(page, "6900001000037", R.id.rvOverFlowSelectedProduct)

        // For a product with no stock record, posting first asks its cost price and then asks for
        // confirmation in a ConfirmDialog.
        Ui.click(page.findViewById(R.id.tvOverFlowAccounting))
        val cost = Ui.dialog(page, InputProdCostPriceDialog::class.java)
        rows(cost.requireView().findViewById(R.id.rvInputProdCostPrice))[0].findViewById<EditText>(R.id.etInputCostPrice).setText("3.5")
        Ui.click(cost.requireView().findViewById(R.id.tvInputCostPriceConfirm))
        Ui.click(Ui.dialog(page, ConfirmDialog::class.java).requireView().findViewById(R.id.tvConfirmDialogConfirm))
        Ui.next(page, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(303).single().get("billState").asString)
        // A new record holds the overflow quantity of 1 and the cost price typed in.
        assertEquals(listOf(1.0, 3.5), listOf("qty", "costPrice").map { record("102")!!.get(it).asDouble })
    }

    @Test
    fun aUserWithoutTheKeysCantStartAnOverflowReport() {
        // The clerk lacks the overflow permission, so the page never starts.
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        OverFlowActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建报溢单权限" }
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
