/*
 * Drives the stock count pages and the count bill calls of ErpDataSource against ErpTestServer. It
 * checks what the pages show and the count bills (billType 301) and stock records left in the
 * server state. Bills are made either on CreateInventoryBillActivity, with scans posted on
 * EventBus, or directly by countBill, and process posts their gains and losses. countBill needs a
 * login first because it reads the user id from DataManager's token, and list needs main() to have
 * chosen an agency. The worked numbers start from warehouse 21 holding 240 bottles of water,
 * product 101.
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
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.param.InventoryBillPostingParam
import com.nordenia.erp_phone.net.param.InventoryBillSerialParam
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.dialog.ModifyDocumentDialog
import com.nordenia.erp_phone.page.dialog.EditInventoryProductDialog
import com.nordenia.erp_phone.page.inventory.CreateInventoryBillActivity
import com.nordenia.erp_phone.page.inventory.InventoryActivity
import com.nordenia.erp_phone.page.inventory.ProfitAndLossActivity
import com.nordenia.erp_phone.page.inventory.SelectInventoryTypeActivity
import com.nordenia.erp_phone.page.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stock count: browse count bills, count stock, process gains and losses. */
@RunWith(RobolectricTestRunner::class)
class StockCountJobsTest {

    /**
     * Runs before every test, so stock and bills changed by one test are not seen by the next.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()


    /** The count bill list as the main page's entry 2007 opens it. */
    private fun list(main: MainActivity): InventoryActivity {
        // Throws if no agency has been chosen yet, so main() must run first.
        InventoryActivity.startPage(main, DataManager.getAgency()!!)
        return Ui.next(main, InventoryActivity::class.java)
    }

    private fun count(page: Activity, id: Int) = page.findViewById<RecyclerView>(id).adapter!!.itemCount

    private fun scan(page: Activity, code: String, lines: Int) {
        // The page is brought to the front before the scan message is posted. The wait compares
        // with lines, which is the row count after the scan, not the number of rows added.
        Ui.front(page)
        EventBus.getDefault().post(SunMiScanCodeMessage(code))
        Ui.waitUntil("the scanned line") { count(page, R.id.rvInventorySelectedProduct) == lines }
    }

    /** Sets the counted quantity of the page's line at index in EditInventoryProductDialog. */
    private fun countLine(page: CreateInventoryBillActivity, index: Int, qty: String) {
        // Clicking a selected line opens the edit dialog. The quantity typed is in that line's own
        // unit, for example 9 cases.
        Ui.click(rows(page.findViewById(R.id.rvInventorySelectedProduct))[index])
        val edit = Ui.dialog(page, EditInventoryProductDialog::class.java).requireView()
        edit.findViewById<EditText>(R.id.etModifyInventoryProdQty).setText(qty)
        Ui.click(edit.findViewById(R.id.tvModifyInventoryProdConfirm))
    }

    /**
     * 301 is the count bill type. Transfer, loss and other bills in the state are left out.
     */
    private fun bills(): List<JsonObject> =
        ErpTestServer.server.state().list("bills").filter { it.get("billType").asInt == 301 }

    /**
     * Count bill lines sit under StockSerial with capitalised keys.
     */
    private fun lines(bill: JsonObject) = bill.getAsJsonArray("StockSerial").map { it.asJsonObject }

    /**
     * Reads the qty of product's record in warehouse whs, where 21 is the head office's warehouse.
     * first throws if there is no such record.
     */
    private fun stock(product: String, whs: String = "21") =
        ErpTestServer.server.state().list("stock").first { it.get("productId").asString == product && it.get("warehouseId").asString == whs }.get("qty").asDouble

    /** A count bill of the head office store saved as the page saves it: counted qty per (product, unit). */
    private fun countBill(code: String, vararg counted: Triple<String, String, Double>): String {
        // shopId 11 and whsId 21 are the head office store and its warehouse. isDraft leaves the
        // bill among those still being counted until process posts it.
        val bill = InventoryBill().apply {
            shopId = "11"
            billCode = code
            billDate = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
            isDraft = true
            checkType = 1
            whsId = "21"
            // Needs a login: the handler is the user id from DataManager's token.
            handler = DataManager.token!!.userId
            stockSerial = counted.map { (product, unit, qty) ->
                InventoryBill.StockSerialBean().apply { productId = product; standardId = unit; this.qty = qty }
            }
        }
        // Waits for the callback and returns the new bill's id, for process or for later lookups.
        return ErpTestServer.await<ErpCreateBillResult> { ErpDataSource.instance.createInventoryBill(ErpTestServer.owner, bill, it) }.billId
    }

    /**
     * Posts gains and losses for the given bill ids. The full count test below uses type 1, which
     * zeroes products that were not counted.
     */
    private fun process(type: Int, vararg ids: String) = ErpTestServer.await<Any> {
        ErpDataSource.instance.postingInventoryBill(ErpTestServer.owner, InventoryBillPostingParam("", type, "", "", ids.toList()), it)
    }

    /**
     * Returns the thrown message, or the text no error if the call succeeds, so a test can check
     * the wording of a refusal.
     */
    private fun failure(call: () -> Any): String = try {
        call()
        "no error"
    } catch (e: Throwable) {
        e.message ?: ""
    }

    @Test
    fun countingStockSavesADraftWithCountedAndBookQuantitiesThatCanBeContinued() {
        val main = main()
        val inventory = list(main)
        Ui.click(inventory.findViewById(R.id.ivInventoryAddBill))
        val page = Ui.next(inventory, CreateInventoryBillActivity::class.java)
        Ui.waitUntil("the bill code") { Ui.text(page.window.decorView, R.id.tvInventoryCreateBillCode).isNotEmpty() }
        // Saving before any line exists is refused with a toast.
        Ui.click(page.findViewById(R.id.btnInventoryCreateSave))
        assertEquals("请先添加商品", Ui.lastToast())

        scan(page, "6900001000020", 1) // a case of 24 bottles of water; the book stock is 240 bottles
        // 9 cases of 24 make 216 bottles against 240 booked, so the gain or loss is 216 - 240 =
        // -24.
        countLine(page, 0, "9")
        // The save button was clicked moments ago, so the repeat goes through clickAgain.
        clickAgain(page.findViewById(R.id.btnInventoryCreateSave))
        Ui.waitUntil("the saved bill") { page.isFinishing }
        assertEquals("盘点单创建成功", Ui.lastToast())
        val draft = bills().single()
        val line = lines(draft).single()
        assertEquals(listOf("draft", "11", "21"), listOf("billState", "ShopId", "whsId").map { draft.get(it).asString })
        assertEquals(listOf(9.0, 216.0, 240.0, -24.0), listOf("Qty", "BasicStandardQty", "StockQty", "ProfitAndLossQty").map { line.get(it).asDouble })
        assertEquals(240.0, stock("101"), 0.0) // a count moves no stock until its gains and losses are processed

        // the list shows the bill being counted; its code opens it again to count one more product
        Ui.waitUntil("the list row") { count(inventory, R.id.rvInventoryBillList) == 1 }
        // Tapping the code of a bill still being counted opens it again in
        // CreateInventoryBillActivity, not in its detail page.
        Ui.click(rows(inventory.findViewById(R.id.rvInventoryBillList))[0].findViewById(R.id.tvInventoryItemCode))
        val again = Ui.next(inventory, CreateInventoryBillActivity::class.java)
        Ui.waitUntil("the draft's line") { count(again, R.id.rvInventorySelectedProduct) == 1 }
        assertEquals(draft.get("BillCode").asString, Ui.text(again.window.decorView, R.id.tvInventoryCreateBillCode))
        // The new product joins the draft's single line, so the list reaches 2 rows.
        scan(again, "6900001000037", 2) // one bottle of green tea
        clickAgain(again.findViewById(R.id.btnInventoryCreateSave))
        Ui.waitUntil("the updated bill") { again.isFinishing }
        val updated = bills().single()
        // Saving again updates the same server bill instead of adding one, and the new line comes
        // first.
        assertEquals(draft.get("id").asString, updated.get("id").asString)
        assertEquals(listOf("102" to 1.0, "101" to 9.0), lines(updated).map { it.get("ProductId").asString to it.get("Qty").asDouble })
    }

    @Test
    fun theListShowsBillsByStateAndOpensOrDeletesThem() {
        ErpTestServer.login()
        // PD-1 is processed straight away, so it is finished. PD-2 stays a draft.
        val done = countBill("PD-1", Triple("104", "1041", 30.0))
        process(2, done)
        val draft = countBill("PD-2", Triple("105", "1051", 50.0))
        val main = main()
        val page = list(main)
        val list = page.findViewById<RecyclerView>(R.id.rvInventoryBillList)
        // The default filter shows only bills still being counted, so PD-1 is hidden.
        Ui.waitUntil("the bills being counted") { count(page, R.id.rvInventoryBillList) == 1 }
        assertEquals("PD-2", Ui.text(rows(list)[0], R.id.tvInventoryItemCode))

        Ui.click(page.findViewById(R.id.llInventorySelectedBillState))
        Ui.click(rows(page.findViewById(R.id.rvInventorySelectState))[0]) // 全部
        Ui.waitUntil("all bills") { count(page, R.id.rvInventoryBillList) == 2 }
        // With every state shown, the newer PD-2 comes first, and only PD-1 carries the finished
        // mark.
        assertEquals(listOf("PD-2", "PD-1"), rows(list).map { Ui.text(it, R.id.tvInventoryItemCode) })
        assertEquals(listOf(View.GONE, View.VISIBLE), rows(list).map { it.findViewById<View>(R.id.tvInventoryItemStateFinished).visibility })

        // a counted bill opens its detail and can't be changed; the draft opens for counting, or is deleted
        Ui.click(rows(list)[1].findViewById(R.id.tvInventoryItemCode))
        // A finished bill opens the read-only detail page instead of the counting page.
        val detail = Ui.next(page, ErpStockManageBillDetailActivity::class.java)
        Ui.waitUntil("the detail") { Ui.text(detail.window.decorView, R.id.tvStockManageBillDetailCode) == "PD-1" }
        assertEquals(listOf("已盘点", "总店", "张经理"), listOf(R.id.tvStockManageBillDetailState, R.id.tvStockManageBillDetailAgency,
                R.id.tvStockManageBillDetailHandler).map { Ui.text(detail.window.decorView, it) })
        // A long click on the finished bill shows a refusal instead of the menu.
        rows(list)[1].performLongClick()
        Ui.waitUntil("the refusal") { Ui.lastToast() == "当前单据已盘点, 无法操作" }
        Ui.click(rows(list)[0].findViewById(R.id.tvInventoryItemCode))
        assertEquals(CreateInventoryBillActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // This long click opens the ModifyDocumentDialog, which is looked up only after the date
        // filters have been tried.
        rows(list)[0].performLongClick()
        Ui.click(page.findViewById(R.id.llInventorySelectDate))
        Ui.click(rows(page.findViewById(R.id.rvInventorySelectDay))[1]) // 昨天
        // Both bills are dated today, so the filter for yesterday empties the list.
        Ui.waitUntil("no bills of yesterday") { count(page, R.id.rvInventoryBillList) == 0 }
        Ui.click(page.findViewById(R.id.llInventorySelectDate))
        Ui.click(rows(page.findViewById(R.id.rvInventorySelectDay))[0]) // 今天
        Ui.waitUntil("today's bills") { count(page, R.id.rvInventoryBillList) == 2 }
        val menu = Ui.dialog(page, ModifyDocumentDialog::class.java).requireView()
        assertEquals("PD-2", Ui.text(menu, R.id.tvDocumentCode))
        Ui.click(menu.findViewById(R.id.tvDeleteDocument))
        // Deleting removes the draft both on the server and from the list.
        Ui.waitUntil("the deleted draft gone") { bills().size == 1 && count(page, R.id.rvInventoryBillList) == 1 }
        assertTrue(bills().none { it.get("id").asString == draft })
    }

    @Test
    fun processingGainsAndLossesSetsTheStockToTheCountedQuantities() {
        ErpTestServer.login()
        countBill("PD-1", Triple("101", "1012", 5.0)) // 5 cases = 120 bottles of the 240 booked
        // Unit 1011 is the single bottle here: 6 bottles of water, plus 31 of product 104, whose
        // book stock is 30.
        countBill("PD-2", Triple("101", "1011", 6.0), Triple("104", "1041", 31.0))
        val main = main()
        val page = list(main)
        val list = page.findViewById<RecyclerView>(R.id.rvInventoryBillList)
        Ui.waitUntil("the bills being counted") { count(page, R.id.rvInventoryBillList) == 2 }
        // Processing with no bills selected is refused.
        Ui.click(page.findViewById(R.id.ivInventoryProfitAndLoss))
        assertEquals("请选择盈亏处理的单据", Ui.lastToast())
        // Tapping each row selects that bill for processing.
        rows(list).forEach { Ui.click(it) }
        clickAgain(page.findViewById(R.id.ivInventoryProfitAndLoss))
        val type = Ui.next(page, SelectInventoryTypeActivity::class.java)
        Ui.click(type.findViewById(R.id.btnSelectInventoryTypeNext))
        // Going on without a count type is refused, so the spot count radio is picked next.
        assertEquals("请选择盘点类型", Ui.lastToast())
        Ui.click(type.findViewById(R.id.rbInventoryTypePart))
        clickAgain(type.findViewById(R.id.btnSelectInventoryTypeNext))

        // a spot count previews only what the bills counted, both bills' bottles of water added up
        val preview = Ui.next(type, ProfitAndLossActivity::class.java)
        Ui.waitUntil("the preview") { count(preview, R.id.rvProfitAndLossProduct) == 2 }
        // Water: 120 + 6 = 126 counted against 240 booked gives -114 bottles. Product 104: 31 - 30
        // = +1 bag. Product 102 has no row because neither bill counted it.
        assertEquals(listOf("盈亏基本数量: -114瓶", "盈亏基本数量: 1袋"),
                rows(preview.findViewById(R.id.rvProfitAndLossProduct)).map { Ui.text(it, R.id.tvInventoryProdProfitAndLossQty) })
        Ui.click(preview.findViewById(R.id.tvProfitAndLossConfirm))
        Ui.waitUntil("the processed bills") { preview.isFinishing }
        assertEquals("处理成功", Ui.lastToast())
        // Confirming the preview also finishes the type page.
        assertTrue(type.isFinishing)
        // Stock becomes the counted totals, 126 and 31. Product 102 keeps its 120 because it was
        // not counted.
        assertEquals(listOf(126.0, 31.0, 120.0), listOf("101", "104", "102").map { stock(it) })
        assertEquals(listOf("posted", "posted"), bills().map { it.get("billState").asString })
        // Both bills are now posted, so the default list of bills still being counted empties.
        Ui.waitUntil("the refreshed list") { count(page, R.id.rvInventoryBillList) == 0 }
    }

    @Test
    fun aFullCountZeroesWhatWasNotCountedAndCountedBillsCannotBeProcessedAgain() {
        ErpTestServer.login()
        // 200 single bottles against the 240 booked.
        val id = countBill("PD-1", Triple("101", "1011", 200.0))
        // The line preview for a full count, type 1, lists every product of the warehouse. Water
        // gives 200 - 240 = -40, and each product that was not counted gives its whole book
        // quantity negated.
        val preview = ErpTestServer.await<List<InventoryBillDetail.BillSerialBean>> {
            ErpDataSource.instance.getInventoryBillsBillSerial(ErpTestServer.owner, InventoryBillSerialParam(listOf(id), 1), it)
        }
        assertEquals(listOf("101" to -40.0, "102" to -120.0, "103" to -60.0, "104" to -30.0, "105" to -50.0, "107" to -3.0),
                preview.map { it.productId to it.profitAndLossQty })
        process(1, id)
        // Water becomes 200, and the products not counted become 0 in warehouse 21. The 24 bottles
        // in warehouse 22 are untouched.
        assertEquals(listOf(200.0, 0.0, 0.0, 24.0), listOf(stock("101"), stock("102"), stock("107"), stock("101", "22")))
        // Processing the same bill a second time is refused with a message that ends with its
        // code.
        assertTrue(failure { process(1, id) }.endsWith("单据PD-1已盘点"))
    }

    @Test
    fun withoutTheStockCountKeysTheListAndProcessingAreRefused() {
        // The clerk lacks the stock count permission, so opening the list is refused before any
        // page starts.
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        InventoryActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有盘点权限" }
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // The bill is made as admin. The clerk then logs in, so the processing call runs with the
        // clerk's token.
        ErpTestServer.login()
        val id = countBill("PD-1", Triple("101", "1011", 1.0))
        ErpTestServer.login(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        // The server's refusal names the missing permission key, and the stock stays at 240.
        assertTrue(failure { process(2, id) }.contains("Warehouse.StockBill.ProfitAndLossTreatment"))
        assertEquals(240.0, stock("101"), 0.0)
    }
}
