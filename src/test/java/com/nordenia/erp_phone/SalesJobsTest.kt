/*
 * Robolectric tests that drive the order, sale-out and return pages of the app against the
 * in-process ErpTestServer, then read the server's stored bills, stock and customer receivables to
 * check what each action did. Each test starts from ErpTestServer.fresh(), logs in through main(),
 * opens a page with its startPage call and waits on Ui.waitUntil for data that loads
 * asynchronously. Input goes in as clicks, barcodes posted on the EventBus and values typed into
 * dialogs. The helpers share the server's live state: posted writes a bill straight into it, and
 * bills, stockRecord and receivable read it back, filtering bills by billType 101, 102 or 103 for
 * the order, sale-out and return pages.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.rows
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ConsultBillActivity
import com.nordenia.erp_phone.page.common.ConsultBillDetailActivity
import com.nordenia.erp_phone.page.common.CustomerChooseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.dialog.PaymentWayChooseDialog
import com.nordenia.erp_phone.page.dialog.ProductScDialog
import com.nordenia.erp_phone.page.product.ProductActivity
import com.nordenia.erp_phone.page.saleout.SaleActivity
import com.nordenia.erp_phone.page.saleout.SaleOutActivity
import com.nordenia.erp_phone.page.salereturn.SaleReturnActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sales: order, sale-out incl. stock-out from an order, return pulling a sale-out. */
@RunWith(RobolectricTestRunner::class)
class SalesJobsTest {

    /**
     * Runs before each test so every test starts from the same seeded state; without it a bill
     * stored by one test would make bills(...).single() fail in the next.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()


    /**
     * Searches the whole decor view, so ids inside the page's content are found as well as those
     * in its window chrome.
     */
    private fun text(page: Activity, id: Int) = Ui.text(page.window.decorView, id)

    /**
     * Counts adapter items, not laid-out rows, so lines that are off screen still count; the !!
     * fails the test if the list has no adapter yet.
     */
    private fun count(page: Activity, id: Int) = page.findViewById<RecyclerView>(id).adapter!!.itemCount

    /** A click on a view the app's click helper throttles (one click a second). */
    private fun clickAgain(page: Activity, id: Int) {
        // 1100 ms is 100 ms past the one-second window, so a second click soon after any earlier
        // click is not swallowed.
        Thread.sleep(1100)
        Ui.click(page.findViewById(id))
    }

    /**
     * Waits for the named customer to load before clicking it, because rows(list).first throws if
     * no row matches yet, and waits again at the end until the page's row shows the name, so
     * callers act only after the choice has come back.
     */
    private fun chooseCustomer(page: Activity, row: Int, name: String) {
        Ui.click(page.findViewById(row))
        val picker = Ui.next(page, CustomerChooseActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rvCustomer)
        Ui.waitUntil("the customers") { rows(list).any { Ui.text(it, R.id.tvCustomerName) == name } }
        Ui.click(rows(list).first { Ui.text(it, R.id.tvCustomerName) == name })
        Ui.click(picker.findViewById(R.id.tvChooseCustomerConfirm))
        Ui.waitUntil("'$name'") { text(page, row) == name }
    }

    private fun scan(page: Activity, code: String) {
        // Brings the page to the front before posting the scan message, so that page is the
        // foreground one when the barcode arrives.
        Ui.front(page)
        EventBus.getDefault().post(SunMiScanCodeMessage(code))
    }

    /**
     * Reads the server state on every call, so the result includes bills stored since the test
     * began; .asInt throws on a bill without billType.
     */
    private fun bills(type: Int): List<JsonObject> =
        ErpTestServer.server.state().list("bills").filter { it.get("billType").asInt == type }

    /**
     * The default warehouse "21" is the one posted() writes; null comes back when the record is
     * missing, which the tests that remove a stock record depend on.
     */
    private fun stockRecord(product: String, whs: String = "21"): JsonObject? =
        ErpTestServer.server.state().list("stock").firstOrNull { it.get("productId").asString == product && it.get("warehouseId").asString == whs }

    private fun receivable(customer: String): Double =
        ErpTestServer.server.state().find("customers", "id", customer).get("receivable").asDouble

    /** A posted bill of the type for 阳光便利店 at the head office: two cases (48 bottles) of water at 38. */
    private fun posted(id: String, type: Int): String {
        // The bill is dated today in the default time zone and in the same yyyy-MM-dd form the
        // other tests seed.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        // Header and line both total 76 = 2 × 38 with discount 1, so the discounted figures equal
        // the plain ones; the line's whsId matches the header's "21".
        ErpTestServer.server.state().array("bills").add(JsonParser.parseString("""{"id":"$id","billType":$type,
            "billState":"posted","billCode":"$id-code","billDate":"$today","shopId":"11","whsId":"21",
            "companyId":"cus-001","companyCode":"C001","companyName":"阳光便利店","handler":"31","handlerName":"张经理",
            "total":76,"discountTotal":0,"billSerial":[{"id":"$id-l1","productId":"101","standardId":"1012","qty":2,
            "price":38,"total":76,"discount":1,"discountPrice":38,"discountTotal":76,"whsId":"21"}]}""").asJsonObject)
        // Returning the id lets a caller pass the seeded bill straight to a startPage call.
        return id
    }

    @Test
    fun aSaleOrderTakesTheCustomersPriceLevelIsSavedAsDraftReopenedAndPosted() {
        val main = main()
        SaleActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleActivity::class.java)
        // The bill code is filled in asynchronously, so waiting for it keeps the clicks below from
        // running before the page has loaded.
        Ui.waitUntil("the bill code") { text(page, R.id.tvBuyBillBillCode).isNotEmpty() }
        assertEquals("张经理", text(page, R.id.tvBuyBillHandlingPerson))
        Ui.click(page.findViewById(R.id.tvBuyBillDraft))
        // A draft is checked for a customer before products, so with neither set the customer
        // toast comes first.
        assertEquals("请选择客户", Ui.lastToast())
        chooseCustomer(page, R.id.tvBuyBillSupplierName, "好邻居超市") // wholesale level 2
        // The draft button was clicked moments earlier, so this click has to clear the throttle
        // window.
        clickAgain(page, R.id.tvBuyBillDraft)
        assertEquals("请先添加商品", Ui.lastToast())

        scan(page, "6900001000013") // 清泉矿泉水, a bottle
        Ui.waitUntil("the scanned line") { count(page, R.id.rvBuyBillSelectedProduct) == 1 }
        // 1.55 is one bottle at this customer's level-2 price; the same figure is later stored as
        // the line price.
        assertEquals("1.55", text(page, R.id.tvBuyBillBillTotalMoney))
        Ui.click(page.findViewById(R.id.tvBuyBillPayWay)) // a deposit of 0.5 in cash
        val pay = Ui.dialog(page, PaymentWayChooseDialog::class.java).requireView()
        val ways = pay.findViewById<RecyclerView>(R.id.rvPaymentWay)
        Ui.waitUntil("the pay ways") { rows(ways).any { Ui.text(it, R.id.tvPaymentName) == "现金" } }
        // Only the cash row gets an amount, so the page should show cash as its single pay way.
        rows(ways).first { Ui.text(it, R.id.tvPaymentName) == "现金" }.findViewById<EditText>(R.id.etPaymentMoney).setText("0.5")
        Ui.click(pay.findViewById(R.id.tvChoosePaymentWayConfirm))
        Ui.waitUntil("the pay way") { text(page, R.id.tvBuyBillPayWay) == "现金" }
        clickAgain(page, R.id.tvBuyBillDraft)
        // Dismissing the dialog keeps the sale page open; single() below fails if the draft was
        // stored twice or not at all.
        Ui.dialog(page, DraftSuccessDialog::class.java).dismiss()
        val draft = bills(101).single()
        assertEquals(listOf("draft", "cus-002", text(page, R.id.tvBuyBillBillCode)),
            listOf("billState", "companyId", "billCode").map { draft.get(it).asString })
        assertEquals(1.55, draft.getAsJsonArray("billSerial")[0].asJsonObject.get("price").asDouble, 0.0)
        assertEquals(0.5, draft.getAsJsonArray("paySerial")[0].asJsonObject.get("total").asDouble, 0.0)

        // The same startPage that took the agency above takes a bill id here and reopens that
        // draft.
        SaleActivity.startPage(main, draft.get("id").asString)
        val again = Ui.next(main, SaleActivity::class.java)
        Ui.waitUntil("the draft") { text(again, R.id.tvBuyBillSupplierName) == "好邻居超市" }
        assertEquals(1, count(again, R.id.rvBuyBillSelectedProduct))
        Ui.click(again.findViewById(R.id.tvBuyBillAccounting))
        Ui.next(again, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(101).single().get("billState").asString)
        // 240 is the seeded quantity the stock-out test restores, so posting the order left stock
        // untouched.
        assertEquals(240.0, stockRecord("101")!!.get("qty").asDouble, 0.0) // an order moves no stock
    }

    @Test
    fun aSaleOrderPicksFromTheCatalogueAtTheCustomersWholesalePrice() {
        val main = main()
        SaleActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvBuyBillBillCode).isNotEmpty() }
        chooseCustomer(page, R.id.tvBuyBillSupplierName, "阳光便利店") // wholesale level 1
        Ui.click(page.findViewById(R.id.ivBuyBillAddProduct))
        val catalogue = Ui.next(page, ProductActivity::class.java)
        val products = catalogue.findViewById<RecyclerView>(R.id.rvSelectProduct)
        // A lambda, so each call re-reads the rows as the list fills; matching the unit text picks
        // the bottle and not another unit of the same water.
        val bottle = { rows(products).firstOrNull { Ui.text(it, R.id.tvProductName) == "清泉矿泉水" && Ui.text(it, R.id.tvProductStandard) == "单位: 瓶" } }
        Ui.waitUntil("the water") { bottle() != null }
        Ui.click(bottle()!!.findViewById(R.id.ivProductAddToSc))
        // The cart dialog's confirm returns the picked product to the sale page.
        Ui.click(catalogue.findViewById(R.id.ivProductSc))
        Ui.click(Ui.dialog(catalogue, ProductScDialog::class.java).requireView().findViewById(R.id.tvProdScConfirm))
        Ui.waitUntil("the picked line") { count(page, R.id.rvBuyBillSelectedProduct) == 1 }
        // At level 1 the bottle costs 1.6, against 1.55 at level 2 in the test above; the total is
        // shown without a trailing zero.
        assertEquals("1.6", text(page, R.id.tvBuyBillBillTotalMoney))
    }

    @Test
    fun theClerkCantStartASaleOrderNorPostASaleOut() {
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        SaleActivity.startPage(main, DataManager.getAgency()!!)
        // The refusal comes before any page opens, which the null next activity confirms.
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建销售单的权限" }
        assertNull(shadowOf(main).nextStartedActivity)

        // The clerk may open the sale-out page; only posting is refused, and no type 102 bill is
        // stored.
        SaleOutActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleOutActivity::class.java)
        Ui.click(page.findViewById(R.id.tvSaleOutAccounting))
        assertEquals("没有销售出库单记账权限", Ui.lastToast())
        assertEquals(emptyList<JsonObject>(), bills(102))
    }

    @Test
    fun inEdition1002ASaleOrderNeedsAWarehouseBeforeProductsAndPosting() {
        // The edition is set before logging in and opening the page, so the page starts in that
        // edition.
        ErpTestServer.server.setCompanyVersion(1002)
        val main = main()
        SaleActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvBuyBillBillCode).isNotEmpty() }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llChooseWhs).visibility)
        Ui.click(page.findViewById(R.id.ivBuyBillAddProduct))
        assertEquals("请选择仓库后再添加商品", Ui.lastToast())
        // The add-product click came less than a second before, so this posting click clears the
        // throttle; nothing is stored.
        clickAgain(page, R.id.tvBuyBillAccounting)
        assertEquals("请选择仓库", Ui.lastToast())
        assertEquals(emptyList<JsonObject>(), bills(101))
    }

    @Test
    fun stockOutFromAPostedOrderIsRefusedWhileStockIsShortThenLowersStockRaisesWhatIsOwedAndFillsTheOrder() {
        val main = main()
        // Passing the posted order's id makes the sale-out page fill its customer, line and total
        // from that order.
        SaleOutActivity.startPageFormOutWhs(main, posted("so-1", 101))
        val page = Ui.next(main, SaleOutActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvSaleOutBillCode).isNotEmpty() }
        assertEquals("阳光便利店", text(page, R.id.tvSaleCustomerName))
        assertEquals(1, count(page, R.id.rvSaleOutSelectedProduct))
        assertEquals("76", text(page, R.id.tvSaleOutBillTotalMoney))

        // addProperty changes the live server record: 10 bottles is fewer than the 48 the two
        // cases need, so posting is refused and nothing is stored.
        stockRecord("101")!!.addProperty("qty", 10)
        Ui.click(page.findViewById(R.id.tvSaleOutAccounting))
        Ui.waitUntil("the refusal") { Ui.lastToast() == "有库存不足的商品已标记" }
        assertEquals(emptyList<JsonObject>(), bills(102))

        // After posting, stock is 240 − 48 = 192.
        stockRecord("101")!!.addProperty("qty", 240)
        clickAgain(page, R.id.tvSaleOutAccounting)
        Ui.next(page, AccountingSuccessActivity::class.java)
        assertEquals("so-1", bills(102).single().get("fromBillId").asString)
        assertEquals(192.0, stockRecord("101")!!.get("qty").asDouble, 0.0)
        // 576 = the seeded 500 owed by this customer + the 76 total; the return test below gives
        // 500 − 76 from the same seed.
        assertEquals(576.0, receivable("cus-001"), 0.001)
        val orderLine = ErpTestServer.server.state().find("bills", "id", "so-1").getAsJsonArray("billSerial")[0].asJsonObject
        // The order line records the 48 bottles as taken, in base units.
        assertEquals(48.0, orderLine.get("realBaseQty").asDouble, 0.0)
    }

    /** A sale-out to the walk-in customer of one 麦香苏打饼干, with sales below stock allowed. */
    private fun biscuitsOnASaleOut(): SaleOutActivity {
        // Set before logging in, so the session sees below-stock sales as allowed.
        ErpTestServer.server.state().tenant().addProperty("allowNoStockSale", true)
        val main = main()
        SaleOutActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleOutActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvSaleOutBillCode).isNotEmpty() }
        chooseCustomer(page, R.id.tvSaleCustomerName, "散客")
        // The tests that use this helper treat this barcode's product as "104" when they look at
        // stock.
        scan(page, "6900002000036")
        Ui.waitUntil("the scanned line") { count(page, R.id.rvSaleOutSelectedProduct) == 1 }
        return page
    }

    /** Posts the sale-out and gives the first line's cost in the cost dialog that asks for it. */
    private fun postGivingCost(page: SaleOutActivity, cost: String) {
        // Posting is expected to open the cost dialog; the cost goes in its first row only, so the
        // bill is expected to carry exactly one line.
        Ui.click(page.findViewById(R.id.tvSaleOutAccounting))
        val dialog = Ui.dialog(page, InputProdCostPriceDialog::class.java).requireView()
        rows(dialog.findViewById(R.id.rvInputProdCostPrice))[0].findViewById<EditText>(R.id.etInputCostPrice).setText(cost)
        Ui.click(dialog.findViewById(R.id.tvInputCostPriceConfirm))
    }

    @Test
    fun sellingWithoutStockAsksACostForAProductWithNoneAndPostsBelowZero() {
        val page = biscuitsOnASaleOut()
        // With no stock record at all the product has no cost, so posting asks for one.
        ErpTestServer.server.state().array("stock").remove(stockRecord("104")) // then never stocked at the head office

        postGivingCost(page, "3")
        // Posting below stock needs one more confirmation after the cost is given.
        Ui.click(Ui.dialog(page, ConfirmDialog::class.java).requireView().findViewById(R.id.tvConfirmDialogConfirm))
        Ui.next(page, AccountingSuccessActivity::class.java)
        val bill = bills(102).single()
        assertEquals(3.0, bill.getAsJsonArray("billSerial")[0].asJsonObject.get("implementCostPrice").asDouble, 0.0)
        // −1 = 0 in stock − the one packet sold; the stock takes the cost typed into the dialog.
        assertEquals(listOf(-1.0, 3.0), listOf("qty", "costPrice").map { stockRecord("104")!!.get(it).asDouble })
        assertEquals(bill.get("total").asDouble, receivable("cus-003"), 0.001)
    }

    @Test
    fun aSaleOutWhoseStockHasNoCostPostsOnceTheCostIsGiven() {
        val page = biscuitsOnASaleOut()
        // The record stays, so stock suffices and only the missing cost is asked, with no confirm
        // dialog after it.
        stockRecord("104")!!.addProperty("costPrice", 0.0) // in stock, but with no cost: only the cost is asked

        postGivingCost(page, "3")
        Ui.next(page, AccountingSuccessActivity::class.java)
        assertEquals(3.0, bills(102).single().getAsJsonArray("billSerial")[0].asJsonObject.get("implementCostPrice").asDouble, 0.0)
    }

    @Test
    fun withoutWholesalePriceVisibilityASaleOutMasksPricesAndCantBePosted() {
        // Set on the admin user before logging in, so this session cannot see wholesale prices.
        ErpTestServer.server.state().find("users", "userName", "admin").addProperty("visibleWholePrice", false)
        val main = main()
        SaleOutActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleOutActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvSaleOutBillCode).isNotEmpty() }
        chooseCustomer(page, R.id.tvSaleCustomerName, "阳光便利店")
        scan(page, "6900001000013")
        Ui.waitUntil("the scanned line") { count(page, R.id.rvSaleOutSelectedProduct) == 1 }
        assertEquals("***", text(page, R.id.tvSaleOutBillTotalMoney))
        Ui.click(page.findViewById(R.id.tvSaleOutAccounting))
        assertEquals("暂无批发价权限，记账失败", Ui.lastToast())
        // A draft is still allowed with masked prices; the draft button's throttle is cleared
        // first.
        clickAgain(page, R.id.tvSaleOutDraft)
        Ui.dialog(page, DraftSuccessDialog::class.java)
        assertEquals("draft", bills(102).single().get("billState").asString)
    }

    @Test
    fun aSaleReturnPullsASaleOutAsksACostForAProductWithoutStockAndRaisesStock() {
        // The seeded sale-out is for customer cus-001, the same customer chosen below.
        posted("out-1", 102)
        val main = main()
        SaleReturnActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, SaleReturnActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvSaleReturnBillCode).isNotEmpty() }
        Ui.click(page.findViewById(R.id.llConsultBill))
        // Picking a source bill needs a customer first.
        assertEquals("请选择客户", Ui.lastToast())
        chooseCustomer(page, R.id.tvSaleReturnCustomerName, "阳光便利店")
        clickAgain(page, R.id.llConsultBill)

        val sources = Ui.next(page, ConsultBillActivity::class.java)
        val list = sources.findViewById<RecyclerView>(R.id.rvConsultBill)
        // Only the one seeded sale-out should be offered.
        Ui.waitUntil("the sale-out bills") { list.adapter!!.itemCount == 1 }
        Ui.click(rows(list)[0])
        val detail = Ui.next(sources, ConsultBillDetailActivity::class.java)
        Ui.waitUntil("the lines") { count(detail, R.id.rvConsultBillProd) == 1 }
        Ui.click(detail.findViewById(R.id.llConsultBillSelectAll))
        Ui.click(detail.findViewById(R.id.btnConsultBillConfirm))
        Ui.waitUntil("the pulled line") { count(page, R.id.rvSaleReturnSelectedProduct) == 1 }

        // Removing the stock record makes the return ask for a cost.
        ErpTestServer.server.state().array("stock").remove(stockRecord("101"))
        Ui.click(page.findViewById(R.id.tvSaleReturnAccounting))
        val cost = Ui.dialog(page, InputProdCostPriceDialog::class.java).requireView()
        rows(cost.findViewById(R.id.rvInputProdCostPrice))[0].findViewById<EditText>(R.id.etInputCostPrice).setText("1.2")
        Ui.click(cost.findViewById(R.id.tvInputCostPriceConfirm))
        Ui.click(Ui.dialog(page, ConfirmDialog::class.java).requireView().findViewById(R.id.tvConfirmDialogConfirm))
        Ui.next(page, AccountingSuccessActivity::class.java)

        val line = bills(103).single().getAsJsonArray("billSerial")[0].asJsonObject
        assertEquals(listOf("out-1", "1.2"), listOf("fromBillId", "implementCostPrice").map { line.get(it).asString })
        // 48 = 0 + the two returned cases of 24 bottles.
        assertEquals(48.0, stockRecord("101")!!.get("qty").asDouble, 0.0)
        // 424 = 500 − 76: the return lowers what the customer owes by the sale-out's total.
        assertEquals(500.0 - 76, receivable("cus-001"), 0.001)
    }
}
