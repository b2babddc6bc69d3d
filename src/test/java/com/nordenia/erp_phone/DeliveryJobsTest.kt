/*
 * Drives the apply-goods and delivery-check pages of the app against the test server and checks
 * what they save. Each test either reaches a page through the main page's More grid (entry) or
 * launches it directly. It acts on the page with the Ui helpers, then compares the bills and stock
 * in server.state() with what the page showed. request builds posted requests through the app's
 * data source, bypassing any page. server.deliver turns a request into a delivery check, so the
 * check pages have something to show. Both need a logged-in token first, which main() or
 * ErpTestServer.login() provides.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.Ui.toast
import com.nordenia.erp_phone.Ui.pick
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.clickAgain
import com.nordenia.erp_phone.Ui.rows
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.page.applygoods.ApplyGoodsActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ApplyGoodsBillDetailActivity
import com.nordenia.erp_phone.page.common.ChooseDeliveryCheckAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseDeliveryCheckHandlerActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.delivercheck.DeliverCheckActivity
import com.nordenia.erp_phone.page.delivercheck.DeliveryCheckBillActivity
import com.nordenia.erp_phone.page.delivercheck.DeliveryCheckBillDetailActivity
import com.nordenia.erp_phone.page.delivercheck.DeliveryCheckFilterDialog
import com.nordenia.erp_phone.page.dialog.ApplyGoodsProductDetailDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditApplyGoodsProductDialog
import com.nordenia.erp_phone.page.dialog.EditDeliveryCheckProductDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.page.dialog.ShowProductSerialNumberDialog
import com.nordenia.erp_phone.page.main.CommonlyUsedFuncEditActivity
import com.nordenia.erp_phone.page.main.MainActivity
import com.nordenia.erp_phone.page.serial.SelectedSerialNumberActivity
import erp.server.Bills
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Apply goods and delivery checks (edition 1002): request goods, view and red-rush a request, browse
 * delivery checks, check and post one, view a posted one. The distribution centre's sending of
 * the goods, which no page does, is the stand-in's ErpServer.deliver.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryJobsTest {

    @Before
    fun fresh() {
        // The reset runs before the company version is set, so every test starts from the same
        // data under edition 1002.
        ErpTestServer.fresh()
        ErpTestServer.server.setCompanyVersion(1002)
    }

    /**
     * These are getters, not stored values, so each read sees the server and state as they are
     * after fresh() has run for the current test.
     */
    private val server get() = ErpTestServer.server
    private val state get() = server.state()
    /**
     * A second store with warehouse 23. The clerk test uses it as the clerk's agency, so that
     * clerk sees a store other than the head office.
     */
    private val east = AgencyModel("12", "城东店", "东环路88号", true, true, "0002", 0, "23")

    /** Main page ▸ 更多 ▸ the delivery entry at index (0 要货单, 1 配送验收). */
    private fun entry(main: MainActivity, index: Int): CommonlyUsedFuncEditActivity {
        val grid = main.findViewById<RecyclerView>(R.id.rvFirstPageCommonlyUsed)
        // The grid fills asynchronously, and clicking before it has items would find no last row.
        Ui.waitUntil("the grid") { grid.adapter!!.itemCount > 0 }
        // The last tile of the commonly-used grid opens CommonlyUsedFuncEditActivity. The delivery
        // rows live on that page, which is why it is returned for further clicks.
        Ui.click(rows(grid).last())
        val more = Ui.next(main, CommonlyUsedFuncEditActivity::class.java)
        Ui.click(rows(more.findViewById(R.id.rvFuncEditPageDelivery))[index])
        return more
    }

    /**
     * Filtering by Bills.type keeps bills of any other type out of the result. For example,
     * single() on DEMAND bills then fails only when a second request exists.
     */
    private fun bills(type: Int): List<JsonObject> = state.list("bills").filter { Bills.type(it) == type }

    /**
     * Stock is counted in basic units. Product 101 counts bottles, so one returned case of 24
     * lifts the centre's warehouse 24 from 432 to 456.
     */
    private fun stock(product: String, whs: String) = Bills.stockQty(state, product, whs)

    /** A request of the store saved as the apply-goods page saves it, (product, unit, qty) lines, posted. */
    private fun request(shop: String, code: String, vararg lines: Triple<Long, Long, Double>): String {
        val param = ApplyGoodsParam().apply {
            shopId = shop.toLong()
            billCode = code
            // The date is today's, formatted yyyy-MM-dd, and each Triple becomes one ItemBean of
            // product, unit and qty.
            billDate = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
            // This needs a saved token, so callers open the main page or log in first. The
            // logged-in user becomes both handler and maker.
            handler = DataManager.token!!.userId.toLong()
            maker = handler
            billSerial = lines.map { (product, unit, qty) ->
                ApplyGoodsParam.ItemBean().apply { productId = product; standardId = unit; this.qty = qty }
            }
        }
        // The call is awaited, so the bill exists on the server when request returns. Its id is
        // what deliver and the detail pages take.
        return ErpTestServer.await<ApplyGoodsBillDetail> { ErpDataSource.instance.createApplyGoodsBill(ErpTestServer.owner, param, it) }.billId.toString()
    }

    /** The delivery check list (main page ▸ 更多 ▸ 配送验收) once it shows count bills. */
    private fun checks(main: MainActivity, count: Int): DeliverCheckActivity {
        val list = Ui.next(entry(main, 1), DeliverCheckActivity::class.java)
        listed(list, count)
        return list
    }

    private fun listed(list: DeliverCheckActivity, count: Int): List<View> {
        // The wait is for the exact count, so a list still showing an earlier load does not pass.
        // A count of 0 confirms that a bill has left the list.
        Ui.waitUntil("$count delivery checks") { list.findViewById<RecyclerView>(R.id.rvDeliveryInfo).adapter!!.itemCount == count }
        return rows(list.findViewById(R.id.rvDeliveryInfo))
    }

    @Test
    fun anApplyGoodsRequestIsDraftedThenPostedAndViewed() {
        val main = main()
        val page = Ui.next(entry(main, 0), ApplyGoodsActivity::class.java)
        // The page generates its bill code asynchronously, and a code starting with YH shows it
        // has finished loading.
        Ui.waitUntil("the bill code") { Ui.text(page.window.decorView, R.id.tvApplyGoodsBillCode).startsWith("YH") }
        // Posting with no product lines is refused with a toast, and nothing is saved.
        Ui.click(page.findViewById(R.id.tvApplyGoodsAccounting))
        toast("请先添加商品")
        Ui.front(page)
        EventBus.getDefault().post(SunMiScanCodeMessage("6900001000020"))
        // A scan before any warehouse is chosen is refused, so the first scan adds no line.
        toast("请选择仓库后再添加商品")

        Ui.click(page.findViewById(R.id.tvApplyGoodsWarehouse))
        pick(Ui.next(page, ChooseWareHouseActivity::class.java), R.id.rvWareHouse, R.id.tvAgencyName, "总店仓", R.id.tvChooseWareHouseConfirm)
        Ui.front(page)
        EventBus.getDefault().post(SunMiScanCodeMessage("6900001000020")) // a case of 24 bottles of water
        val products = page.findViewById<RecyclerView>(R.id.rvApplyGoodsSelectedProduct)
        // The wait also needs the name view in row 0, so the row is bound before the test clicks
        // it.
        Ui.waitUntil("the scanned line") { products.adapter!!.itemCount == 1 && rows(products)[0].findViewById<View>(R.id.tvApplyGoodsProdName) != null }
        Ui.click(rows(products)[0])
        val edit = Ui.dialog(page, EditApplyGoodsProductDialog::class.java).requireView()
        edit.findViewById<EditText>(R.id.etModifyProdQty).setText("3")
        // The dialog converts as the user types: 3 cases × 24 bottles a case = 72 basic units.
        assertEquals("72", Ui.text(edit, R.id.tvBasicQty))
        Ui.click(edit.findViewById(R.id.tvModifyProdConfirm))
        assertEquals("要货数量: 3 箱", Ui.text(rows(products)[0], R.id.tvApplyGoodsQty))
        page.findViewById<EditText>(R.id.etApplyGoodsBillComment).setText("周末促销")

        Ui.click(page.findViewById(R.id.tvApplyGoodsDraft))
        Ui.dialog(page, DraftSuccessDialog::class.java)
        // Saving a draft stores one DEMAND bill in state draft, with the page's store 11,
        // warehouse 21, handler 31 and comment.
        val draft = bills(Bills.DEMAND).single()
        assertEquals("draft", Bills.state(draft))
        assertEquals(listOf("11", "21", "31", "周末促销"), listOf("shopId", "whsId", "handler", "comment").map { draft.get(it).asString })
        val line = Bills.lines(draft).single()
        // The line keeps the case unit 1012 with quantity 3, and stores the converted 72 as
        // basicStandardQty.
        assertEquals(listOf(1012.0, 3.0, 72.0), listOf("standardId", "qty", "basicStandardQty").map { line.get(it).asDouble })

        ApplyGoodsActivity.startPage(main, draft.get("id").asString) // as the documents center opens a draft
        val again = Ui.next(main, ApplyGoodsActivity::class.java)
        // The draft loads asynchronously, and the warehouse text is the signal that it has been
        // filled in.
        Ui.waitUntil("the draft") { Ui.text(again.window.decorView, R.id.tvApplyGoodsWarehouse) == "总店仓" }
        assertEquals(listOf(draft.get("billCode").asString, draft.get("billDate").asString, "张经理", "总店"),
            listOf(R.id.tvApplyGoodsBillCode, R.id.tvApplyGoodsBillDate, R.id.tvApplyGoodsHandlingPerson, R.id.tvToAgency).map { Ui.text(again.window.decorView, it) })
        assertEquals("要货数量: 3 箱", Ui.text(rows(again.findViewById(R.id.rvApplyGoodsSelectedProduct))[0], R.id.tvApplyGoodsQty))
        Ui.click(again.findViewById(R.id.tvApplyGoodsAccounting)) // the same bill, posted
        val done = Ui.next(again, AccountingSuccessActivity::class.java)
        // Still a single DEMAND bill with the draft's id, so posting a reopened draft updates that
        // bill instead of creating a second one.
        val posted = bills(Bills.DEMAND).single()
        assertEquals("posted", Bills.state(posted))
        assertEquals(draft.get("id").asString, posted.get("id").asString)

        Ui.click(done.findViewById(R.id.tvSuccessShowBillDetail))
        val detail = Ui.next(done, ApplyGoodsBillDetailActivity::class.java)
        Ui.waitUntil("the request") { Ui.text(detail.window.decorView, R.id.tvApplyGoodsBillDetailCode) == posted.get("billCode").asString }
        val shown = listOf(R.id.tvApplyGoodsToAgency, R.id.tvBillDetailWareHouse, R.id.tvCheckQtyTotal, R.id.tvDeliveryState, R.id.tvApplyGoodsBillDetailState)
        // The detail shows the head store and its warehouse, a total of 3, and delivery state 待配货
        // (awaiting distribution) beside bill state 已过账 (posted).
        assertEquals(listOf("总店", "总店仓", "3", "待配货", "已过账"), shown.map { Ui.text(detail.window.decorView, it) })
        Ui.click(rows(detail.findViewById(R.id.rvProductInfo))[0])
        val product = Ui.dialog(detail, ApplyGoodsProductDetailDialog::class.java).requireView()
        // The product dialog shows the unit quantity, 3箱, next to the basic one, 72瓶, for the same
        // line.
        assertEquals(listOf("清泉矿泉水", "3箱", "72瓶"), listOf(R.id.tvProductDetailName, R.id.tvProductDetailQty, R.id.tvProductDetailBasicQty).map { Ui.text(product, it) })
    }

    @Test
    fun aRequestIsRedRushedWithAReasonButNotOnceGoodsWereSent() {
        main()
        // Both requests are posted through the data source. Only the first is delivered, so one
        // has goods sent and one is still open.
        val sent = request("11", "YH-T1", Triple(101L, 1012L, 2.0))
        val open = request("11", "YH-T2", Triple(102L, 1021L, 24.0))
        server.deliver(sent)

        // The page is launched straight from an intent carrying billId, the way other pages open
        // it.
        val first = Ui.launch(ApplyGoodsBillDetailActivity::class.java, android.content.Intent(ErpApp.app, ApplyGoodsBillDetailActivity::class.java).putExtra("billId", sent))
        Ui.waitUntil("the request") { Ui.text(first.window.decorView, R.id.tvDeliveryState) == "已配货" }
        Ui.click(first.findViewById(R.id.tvApplyGoodsBillDetailRedRush))
        // Once goods were sent (已配货, distributed), red-rush is refused with a toast and no reason
        // dialog.
        toast("当前单据不支持红冲")

        val page = Ui.launch(ApplyGoodsBillDetailActivity::class.java, android.content.Intent(ErpApp.app, ApplyGoodsBillDetailActivity::class.java).putExtra("billId", open))
        Ui.waitUntil("the request") { Ui.text(page.window.decorView, R.id.tvDeliveryState) == "待配货" }
        Ui.click(page.findViewById(R.id.tvApplyGoodsBillDetailRedRush))
        val reason = Ui.dialog(page, RedWordInputReasonDialog::class.java).requireView()
        reason.findViewById<EditText>(R.id.etRedWordReason).setText("不再需要")
        Ui.click(reason.findViewById(R.id.tvInputReasonConfirm))
        val request = Bills.get(state, open, Bills.DEMAND)
        // The request turns red only after the confirmed reason reaches the server, so the test
        // waits for that state before checking the stored reason.
        Ui.waitUntil("the request reversed") { Bills.state(request) == "red" }
        assertEquals("不再需要", request.get("redReason").asString)
        Ui.waitUntil("the page closed") { page.isFinishing }
        // The delivered request keeps its posted state, so reversing one request leaves the other
        // alone.
        assertEquals("posted", Bills.state(Bills.get(state, sent, Bills.DEMAND)))
    }

    @Test
    fun receivedGoodsAreCheckedWithSerialNumbersAndPosted() {
        val main = main()
        val demand = request("11", "YH-T1", Triple(101L, 1012L, 2.0), Triple(107L, 1071L, 2.0))
        val checkId = server.deliver(demand)
        // Before the check, the centre's warehouse 24 holds 432 of product 101 and none of 107.
        assertEquals(listOf(432.0, 0.0), listOf(stock("101", "24"), stock("107", "24")))
        val list = checks(main, 1)
        val row = listed(list, 1)[0]
        assertEquals(listOf("配送中心", "总店"), listOf(R.id.tvDeliveryCheckItemFromAgency, R.id.tvDeliveryCheckItemToAgency).map { Ui.text(row, it) })
        Ui.click(row)
        val page = Ui.next(list, DeliveryCheckBillActivity::class.java)
        Ui.waitUntil("the delivery check") { Ui.text(page.window.decorView, R.id.tvDeliveryCheckFromAgency) == "配送中心" }
        // Two cases plus two purifiers give 4, so the check starts with everything sent counted as
        // accepted.
        assertEquals("已验收数量: 4", Ui.text(page.window.decorView, R.id.tvProductCount))
        val products = page.findViewById<RecyclerView>(R.id.rvDeliveryCheckSelectedProduct)
        // what was typed in a row stays that product's when the row is bound to the other product
        val first = rows(products)[0]
        first.findViewById<EditText>(R.id.etProductComment).apply { requestFocus(); setText("外箱破损") }
        first.findViewById<EditText>(R.id.etCheckQty).apply { requestFocus(); setText("1.5") }
        // Row 0's holder is rebound to position 1 and then everything is redrawn. This checks that
        // typed quantity and comment are kept per product, not per recycled row view.
        products.adapter!!.bindViewHolder(products.getChildViewHolder(first), 1)
        products.adapter!!.notifyDataSetChanged()
        assertEquals(listOf("1.5", "外箱破损"), listOf(R.id.etCheckQty, R.id.etProductComment).map { Ui.text(rows(products)[0], it) })

        Ui.click(rows(products)[0]) // one of the two cases accepted
        val water = Ui.dialog(page, EditDeliveryCheckProductDialog::class.java)
        water.requireView().findViewById<EditText>(R.id.etModifyInventoryProdQty).setText("1")
        Ui.click(water.requireView().findViewById(R.id.tvModifyInventoryProdConfirm))

        Ui.click(rows(products)[1]) // one of the two purifiers, by its serial number
        val purifier = Ui.dialog(page, EditDeliveryCheckProductDialog::class.java).requireView()
        purifier.findViewById<EditText>(R.id.etModifyInventoryProdQty).setText("1")
        Ui.click(purifier.findViewById(R.id.tvModifyInventoryProdConfirm))
        // Quantity 1 is refused while the purifier line still carries two serial numbers, since
        // the counts differ.
        toast("商品数量和序列号数量不等")
        // The page accepts one tap a second, so the next click must wait past the confirm tap.
        Thread.sleep(1100)
        Ui.click(purifier.findViewById(R.id.tvSelectSerialNumber))
        val serials = Ui.next(page, SelectedSerialNumberActivity::class.java)
        val numbers = serials.findViewById<RecyclerView>(R.id.rlvSerialNumber)
        // Both serials sent with the purifier are listed. Tapping the second row unchooses it,
        // leaving QX2000004 as the only one kept.
        assertEquals(listOf("QX2000004", "QX2000005"), rows(numbers).map { Ui.text(it, R.id.tvSerialNumber) })
        Ui.click(rows(numbers)[1])
        Ui.click(serials.findViewById(R.id.tvSelectSerialConfirm))
        // Confirming the selection sets the dialog's quantity to the number of serials chosen,
        // here 1.
        assertEquals("1", Ui.text(purifier, R.id.etModifyInventoryProdQty))
        clickAgain(purifier.findViewById(R.id.tvModifyInventoryProdConfirm))
        assertEquals(listOf("1", "1"), rows(products).map { Ui.text(it, R.id.etCheckQty) })
        Ui.click(page.findViewById(R.id.tvDeliveryCheckHandlingPerson))
        pick(Ui.next(page, ChooseHandlingPersonActivity::class.java), R.id.rvHandlingPerson, R.id.tvHandlingName, "王仓管", R.id.tvChooseHandlingPersonConfirm)
        assertEquals("王仓管", Ui.text(page.window.decorView, R.id.tvDeliveryCheckHandlingPerson))

        Ui.click(page.findViewById(R.id.tvDeliveryCheckAccounting))
        val check = Bills.get(state, checkId, Bills.DELIVERY_CHECK)
        Ui.waitUntil("the check posted") { Bills.state(check) == "posted" }
        toast("操作成功")
        // 33 is the id of the person picked in the handler list, replacing the default handler.
        assertEquals("33", check.get("handler").asString)
        assertEquals(listOf("QX2000004"), Bills.lines(check)[1].getAsJsonArray("checkedSequenceNumberArray").map { it.asString })
        // On posting, the serial lists are split: the chosen serial is stored as checked and the
        // other as sent back.
        assertEquals(listOf("QX2000005"), Bills.lines(check)[1].getAsJsonArray("checkedBackSequenceNumberArray").map { it.asString })
        // what was accepted is in the store, the rest went back to the centre
        assertEquals(listOf(264.0, 4.0, 456.0, 1.0), listOf(stock("101", "21"), stock("107", "21"), stock("101", "24"), stock("107", "24")))
        listed(list, 0) // the draft list reloads without it
    }

    @Test
    fun postedChecksAreFilteredByStateAcceptanceAndHandlerAndViewed() {
        val main = main()
        val checkId = server.deliver(request("11", "YH-T1", Triple(101L, 1012L, 2.0), Triple(107L, 1071L, 2.0)))
        val detail = ErpTestServer.await<DeliveryCheckBillDetail> { ErpDataSource.instance.getDeliveryCheckBillDetail(ErpTestServer.owner, checkId, it) }
        detail.draft = false // all that was sent accepted, as the page posts it
        ErpTestServer.await<Any> { ErpDataSource.instance.updateDeliveryCheckBill(ErpTestServer.owner, detail, it) }
        // The list opens on unposted checks, so the check just posted through the data source does
        // not appear until the state filter changes.
        val list = checks(main, 0)

        Ui.click(list.findViewById(R.id.llSelectBillState))
        // Index 1 of the state list selects posted checks, and the one check reappears.
        Ui.click(rows(list.findViewById(R.id.rvSelectState))[1]) // 已记账
        listed(list, 1)
        Ui.click(list.findViewById(R.id.llSelectBillType))
        // Every line was accepted in full, so the check counts as whole-bill acceptance. The
        // difference filter at index 3 shows nothing, and the whole-bill filter at index 2 shows
        // it again.
        Ui.click(rows(list.findViewById(R.id.rvSelectType))[3]) // 差异验收
        listed(list, 0)
        Ui.click(list.findViewById(R.id.llSelectBillType))
        Ui.click(rows(list.findViewById(R.id.rvSelectType))[2]) // 整单验收
        listed(list, 1)

        Ui.click(list.findViewById(R.id.llFilter))
        val filter = Ui.dialog(list, DeliveryCheckFilterDialog::class.java).requireView()
        // The receiving agency is hidden in this filter, so only the sending centre and the
        // handler can be chosen.
        assertEquals(View.GONE, filter.findViewById<View>(R.id.clToAgency).visibility)
        Ui.click(filter.findViewById(R.id.tvDeliveryCheckFilterFromAgency))
        val agencies = Ui.next(list, ChooseDeliveryCheckAgencyActivity::class.java)
        Ui.waitUntil("the centres") { rows(agencies.findViewById(R.id.rvAgency)).isNotEmpty() }
        // Only the one distribution centre is offered as a sending agency.
        assertEquals(listOf("配送中心"), rows(agencies.findViewById(R.id.rvAgency)).map { Ui.text(it, R.id.tvAgencyName) })
        pick(agencies, R.id.rvAgency, R.id.tvAgencyName, "配送中心", R.id.tvChooseAgencyConfirm)
        Ui.click(filter.findViewById(R.id.tvDeliveryCheckFilterHandler))
        pick(Ui.next(list, ChooseDeliveryCheckHandlerActivity::class.java), R.id.rvHandlingPerson, R.id.tvHandlingName, "王仓管", R.id.tvChooseHandlingPersonConfirm)
        // The filter shows each chosen value followed by a trailing space.
        assertEquals(listOf("配送中心 ", "王仓管 "), listOf(R.id.tvDeliveryCheckFilterFromAgency, R.id.tvDeliveryCheckFilterHandler).map { Ui.text(filter, it) })
        Ui.click(filter.findViewById(R.id.tvDeliveryCheckFilterConfirm))
        listed(list, 0) // its handler is 张经理

        clickAgain(list.findViewById(R.id.llFilter))
        val again = Ui.dialog(list, DeliveryCheckFilterDialog::class.java).requireView()
        // Reset clears both the centre and the handler, so confirming brings the single check
        // back.
        Ui.click(again.findViewById(R.id.tvDeliveryCheckFilterReset))
        Ui.click(again.findViewById(R.id.tvDeliveryCheckFilterConfirm))
        Ui.click(listed(list, 1)[0])
        val page = Ui.next(list, DeliveryCheckBillDetailActivity::class.java)
        Ui.waitUntil("the posted check") { Ui.text(page.window.decorView, R.id.tvDeliveryCheckBillDetailCode).startsWith("YS") }
        val shown = listOf(R.id.tvDeliveryCheckBillDetailState, R.id.tvDeliveryCheckFromAgency, R.id.tvDeliveryCheckToAgency,
            R.id.tvBillDetailOutWareHouse, R.id.tvBillDetailInWareHouse, R.id.tvCheckQtyTotal, R.id.tvDeliveryCheckBillDetailHandler)
        // The detail shows the posted state, both agencies and both warehouses, the accepted total
        // of 4 and the logged-in user as handler.
        assertEquals(listOf("已记账", "配送中心", "总店", "配送中心仓", "总店仓", "4", "张经理"), shown.map { Ui.text(page.window.decorView, it) })
        // Row 1 is the purifier line, and tapping its serial text opens the dialog listing both
        // serial numbers sent with it.
        Ui.click(rows(page.findViewById(R.id.rvProductInfo))[1].findViewById(R.id.tvSerialNumber))
        val serials = Ui.dialog(page, ShowProductSerialNumberDialog::class.java).requireView()
        assertEquals(listOf("QX2000004", "QX2000005"), rows(serials.findViewById(R.id.rlvProductSerialNumber)).map { Ui.text(it, R.id.tvSerialNumber) })
    }

    @Test
    fun aClerkWithoutDeliveryPricesSeesThemMaskedAndCannotPostNorRequestGoods() {
        // The default login gives request its token. The clerk then logs in for store 12, whose
        // request is the one delivered.
        ErpTestServer.login()
        val checkId = server.deliver(request("12", "YH-T1", Triple(101L, 1012L, 1.0)))
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD, east)
        val more = entry(main, 0)
        // Entry 0 is refused with a toast because the clerk may not create requests.
        toast("没有创建要货单权限")

        Ui.click(rows(more.findViewById(R.id.rvFuncEditPageDelivery))[1])
        val list = Ui.next(more, DeliverCheckActivity::class.java)
        // Without the delivery-price right, the row total is shown as *** instead of a number.
        assertEquals("***", Ui.text(listed(list, 1)[0], R.id.tvDeliveryCheckItemTotal))
        Ui.click(list.findViewById(R.id.llSelectBillState))
        // The state selector is refused, so the clerk sees only checks in the list's current
        // state.
        toast("只有查看当前状态单据权限")
        Ui.click(listed(list, 1)[0])
        val page = Ui.next(list, DeliveryCheckBillActivity::class.java)
        Ui.waitUntil("the delivery check") { Ui.text(page.window.decorView, R.id.tvDeliveryCheckToAgency) == "城东店" }
        assertEquals("***", Ui.text(page.window.decorView, R.id.tvDeliveryCheckBottomTotal))
        Ui.click(page.findViewById(R.id.tvDeliveryCheckAccounting))
        toast("没有查看配送价权限，无法记账")
        // Posting is refused for lack of the delivery-price right, and the bill stays a draft on
        // the server.
        assertEquals("draft", Bills.state(Bills.get(state, checkId, Bills.DELIVERY_CHECK)))
        // the check's own posting right lets the clerk choose its handler
        Ui.click(page.findViewById(R.id.tvDeliveryCheckHandlingPerson))
        Ui.next(page, ChooseHandlingPersonActivity::class.java)
    }

    @Test
    fun aDistributionCentreIsRefusedBothEntries() {
        val dc = AgencyModel("13", "配送中心", "物流园3号库", true, true, "0003", 1, "24")
        // The agency passed to main() is the distribution centre itself, so both delivery entries
        // are refused.
        val main = main(agency = dc)
        val more = entry(main, 0)
        toast("机构属性为配送中心,无法使用此功能")
        // The toast record is cleared between the two taps, so the second toast check is satisfied
        // only by the second entry's own toast.
        ShadowToast.reset()
        Ui.click(rows(more.findViewById(R.id.rvFuncEditPageDelivery))[1])
        toast("机构属性为配送中心,无法使用此功能")
        // No activity was started, which shows the refusal also stops navigation.
        assertNull(shadowOf(more).nextStartedActivity)
    }
}
