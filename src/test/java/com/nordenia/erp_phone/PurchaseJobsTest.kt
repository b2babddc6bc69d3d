/*
 * Exercises the purchase pages for orders, purchase-in and returns under Robolectric against
 * ErpTestServer. It checks what the screens show and what the server stores: bills, stock,
 * supplier payables and payment account balances. Each test resets the server, logs in through
 * main(), opens a page through its startPage entry point and drives it with supplier picking,
 * scanner events, the catalogue cart, the pull-from-source-bill screens and dialogs. Bills are
 * told apart only by billType, which bills() filters on, and stock() reads one warehouse's
 * quantity, by default warehouse 21. In these tests an accepted post always ends on
 * AccountingSuccessActivity, so reaching that page is how a test knows the post went through.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.Ui.pick
import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.rows
import com.nordenia.erp_phone.Ui.waitText
import com.nordenia.erp_phone.Ui.clickAgain
import android.app.Activity
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.common.ConsultBillActivity
import com.nordenia.erp_phone.page.common.ConsultBillDetailActivity
import com.nordenia.erp_phone.page.common.SupplierChooseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog
import com.nordenia.erp_phone.page.dialog.PaymentWayChooseDialog
import com.nordenia.erp_phone.page.dialog.ProductPriceSelectDialog
import com.nordenia.erp_phone.page.dialog.ProductScDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.ProductActivity
import com.nordenia.erp_phone.page.purchasein.BuyActivity
import com.nordenia.erp_phone.page.purchasein.PurchaseInActivity
import com.nordenia.erp_phone.page.purchasereturn.PurchaseReturnActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Purchases: order, purchase-in, return, through the shared bill-entry tools. */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobsTest {

    /**
     * Gives each test the seeded figures it counts on, among them 60 of product 103 and 30 of
     * product 104 in warehouse 21.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()


    /**
     * Reads a view's text through the page's window decor view, so it works on any view the page
     * shows.
     */
    private fun text(page: Activity, id: Int) = Ui.text(page.window.decorView, id)

    /** The supplier picker opened from the bill's supplier row: the named supplier chosen. */
    private fun chooseSupplier(page: Activity, row: Int, name: String) {
        // The row's click opens the supplier page. pick selects the row whose name matches and
        // confirms. The wait then makes sure the bill shows the name before the caller goes on.
        Ui.click(page.findViewById(row))
        pick(Ui.next(page, SupplierChooseActivity::class.java), R.id.rvSupplier, R.id.tvSupplierName, name, R.id.tvChooseSupplierConfirm)
        waitText(page, row, name)
    }

    /** A bar code read by the infrared scanner while the page is in front. */
    private fun scan(page: Activity, code: String) {
        // The page is brought to the front before the message is posted, so that it is the page
        // receiving the scanned code.
        Ui.front(page)
        EventBus.getDefault().post(SunMiScanCodeMessage(code))
    }

    /**
     * Every stored bill with the given billType; tests assert there is exactly one, or none, of a
     * kind.
     */
    private fun bills(type: Int): List<JsonObject> =
        ErpTestServer.server.state().list("bills").filter { it.get("billType").asInt == type }

    /**
     * first throws when no record matches, so a missing stock record fails the test instead of
     * reading as zero.
     */
    private fun stock(product: String, whs: String = "21"): Double =
        ErpTestServer.server.state().list("stock").first { it.get("productId").asString == product && it.get("warehouseId").asString == whs }.get("qty").asDouble

    /**
     * In these tests the payable rises by a purchase-in's total and goes negative by a return's
     * total.
     */
    private fun payable(supplier: String): Double =
        ErpTestServer.server.state().find("suppliers", "id", supplier).get("payable").asDouble

    @Test
    fun aPurchaseOrderIsSavedAsDraftReopenedByItsIdAndPosted() {
        val main = main()
        BuyActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, BuyActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvBuyBillBillCode).isNotEmpty() }
        // A new order opens with a handler already filled in.
        assertEquals("张经理", text(page, R.id.tvBuyBillHandlingPerson))

        // Saving a draft checks the supplier before the lines, so each refusal is met before the
        // next step fixes it.
        Ui.click(page.findViewById(R.id.tvBuyBillDraft))
        assertEquals("请选择供应商", Ui.lastToast())
        chooseSupplier(page, R.id.tvBuyBillSupplierName, "麦香食品厂")
        clickAgain(page.findViewById(R.id.tvBuyBillDraft))
        assertEquals("请先添加商品", Ui.lastToast())

        scan(page, "6900002000029") // 麦香牛肉面, a case of 12
        val lines = page.findViewById<RecyclerView>(R.id.rvBuyBillSelectedProduct)
        Ui.waitUntil("the scanned line") { lines.adapter!!.itemCount == 1 }
        // The total is read off the screen before saving, so the stored total can be compared with
        // what the user saw.
        val shown = text(page, R.id.tvBuyBillBillTotalMoney)
        clickAgain(page.findViewById(R.id.tvBuyBillDraft))
        val done = Ui.dialog(page, DraftSuccessDialog::class.java)
        val draft = bills(501).single()
        assertEquals("draft", draft.get("billState").asString)
        assertEquals(text(page, R.id.tvBuyBillBillCode), draft.get("billCode").asString)
        assertEquals("sup-002", draft.get("companyId").asString)
        val line = draft.getAsJsonArray("billSerial")[0].asJsonObject
        // One case of 12 is stored as standard 1032 with basicStandardQty 12.0, the count in base
        // units.
        assertEquals(listOf("103", "1032", "12.0"), listOf("productId", "standardId", "basicStandardQty").map { line.get(it).asString })
        assertEquals(shown.toDouble(), draft.get("total").asDouble, 0.001)
        done.dismiss()

        // the document centre's draft opens by id; posting it stores the order, stock stays
        BuyActivity.startPage(main, draft.get("id").asString)
        val again = Ui.next(main, BuyActivity::class.java)
        waitText(again, R.id.tvBuyBillSupplierName, "麦香食品厂")
        // Reopening by id restores the supplier and the single line.
        assertEquals(1, again.findViewById<RecyclerView>(R.id.rvBuyBillSelectedProduct).adapter!!.itemCount)
        Ui.click(again.findViewById(R.id.tvBuyBillAccounting))
        Ui.next(again, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(501).single().get("billState").asString)
        // Posting sets the order's state to posted but leaves stock of product 103 at 60.
        assertEquals(60.0, stock("103"), 0.0)
    }

    @Test
    fun aUserWithoutTheKeysCantStartAPurchaseOrder() {
        // The clerk's start request ends with a permission message and starts no page.
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        BuyActivity.startPage(main, DataManager.getAgency()!!)
        Ui.waitUntil("the refusal") { Ui.lastToast() == "没有创建采购单的权限" }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** A posted order (or purchase-in bill) of two cases of noodles from 麦香食品厂 for the head office. */
    private fun postedOrder(id: String = "ord-1", type: Int = 501): String {
        // Dated today, two cases at 33.6 each, so 2 × 33.6 = 67.2 on both the line and the bill.
        // The type parameter lets the same bill serve as a posted purchase-in source (502) for the
        // return test, and the returned id lets tests find it again.
        val order = JsonParser.parseString("""{"id":"$id","billType":$type,"billState":"posted","billCode":"CD-1",
            "billDate":"${java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())}","shopId":"11","whsId":"21",
            "companyId":"sup-002","companyCode":"S002","companyName":"麦香食品厂","handler":"31","handlerName":"张经理",
            "total":67.2,"discountTotal":0,"billSerial":[{"id":"ol-1","productId":"103","standardId":"1032","qty":2,
            "price":33.6,"total":67.2,"discount":1,"discountPrice":33.6,"discountTotal":67.2}]}""").asJsonObject
        ErpTestServer.server.state().array("bills").add(order)
        return id
    }

    @Test
    fun stockInFromAPostedOrderRaisesStockAndWhatIsOwedAndFillsTheOrder() {
        val main = main()
        // startPageFormInWhs opens a purchase-in page filled from the order: its supplier, its one
        // line and the 67.2 total.
        PurchaseInActivity.startPageFormInWhs(main, postedOrder())
        val page = Ui.next(main, PurchaseInActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPurchaseInBillCode).isNotEmpty() }
        assertEquals("麦香食品厂", text(page, R.id.tvPurchaseInSupplierName))
        val lines = page.findViewById<RecyclerView>(R.id.rvPurchaseInSelectedProduct)
        assertEquals(1, lines.adapter!!.itemCount)
        assertEquals("67.2", text(page, R.id.tvPurchaseInBillTotalMoney))

        Ui.click(page.findViewById(R.id.tvPurchaseInAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        val bill = bills(502).single()
        assertEquals("posted", bill.get("billState").asString)
        assertEquals("ord-1", bill.get("fromBillId").asString)
        // Two cases of 12 add 24 base units, so 60 + 24 = 84. The supplier is owed the bill's
        // 67.2, and the order line's realBaseQty records the 24 received.
        assertEquals(60.0 + 24, stock("103"), 0.0)
        assertEquals(67.2, payable("sup-002"), 0.001)
        // the order is filled: it no longer shows among the orders to pull
        val order = ErpTestServer.server.state().find("bills", "id", "ord-1")
        assertEquals(24.0, order.getAsJsonArray("billSerial")[0].asJsonObject.get("realBaseQty").asDouble, 0.0)
    }

    @Test
    fun stockInOfAnOrdersRemainderChargesTheRemainderOnly() {
        val line = ErpTestServer.server.state().find("bills", "id", postedOrder()).getAsJsonArray("billSerial")[0].asJsonObject
        // The order line becomes 3 cases (3 × 33.6 = 100.8) with 24 base units, two cases, already
        // received. A stock-in from it therefore opens with only the remaining case, totalling
        // 33.6.
        listOf("qty" to 3, "total" to 100.8, "discountTotal" to 100.8, "realBaseQty" to 24).forEach { (key, value) -> line.addProperty(key, value) }
        val main = main()
        PurchaseInActivity.startPageFormInWhs(main, "ord-1")
        waitText(Ui.next(main, PurchaseInActivity::class.java), R.id.tvPurchaseInBillTotalMoney, "33.6")
    }

    @Test
    fun aPurchaseInBillPullsTheOpenLinesOfAnOrderAndKeepsTheirSource() {
        postedOrder()
        val main = main()
        PurchaseInActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, PurchaseInActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPurchaseInBillCode).isNotEmpty() }
        // Pulling from an order is refused until a supplier is chosen. The pull list then shows
        // this supplier's one open order.
        Ui.click(page.findViewById(R.id.llConsultBill))
        assertEquals("请选择供应商", Ui.lastToast())
        chooseSupplier(page, R.id.tvPurchaseInSupplierName, "麦香食品厂")
        clickAgain(page.findViewById(R.id.llConsultBill))

        val orders = Ui.next(page, ConsultBillActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.rvConsultBill)
        Ui.waitUntil("the open orders") { list.adapter!!.itemCount == 1 }
        Ui.click(rows(list)[0])
        val detail = Ui.next(orders, ConsultBillDetailActivity::class.java)
        assertEquals("CD-1", text(detail, R.id.tvConsultBillDetailCode))
        val prods = detail.findViewById<RecyclerView>(R.id.rvConsultBillProd)
        Ui.waitUntil("the order lines") { prods.adapter!!.itemCount == 1 }
        // Select-all and confirm copy the order's lines into the purchase-in bill.
        Ui.click(detail.findViewById(R.id.llConsultBillSelectAll))
        Ui.click(detail.findViewById(R.id.btnConsultBillConfirm))

        Ui.waitUntil("the pulled line") { page.findViewById<RecyclerView>(R.id.rvPurchaseInSelectedProduct).adapter!!.itemCount == 1 }
        Ui.click(page.findViewById(R.id.tvPurchaseInDraft))
        Ui.dialog(page, DraftSuccessDialog::class.java)
        val line = bills(502).single().getAsJsonArray("billSerial")[0].asJsonObject
        // The pulled line keeps the order's id and line id as its source, with qty 2.0 cases.
        assertEquals(listOf("ord-1", "ol-1", "2.0"), listOf("fromBillId", "fromBillSerialId", "qty").map { line.get(it).asString })
        assertEquals(60.0, stock("103"), 0.0) // a draft moves nothing
    }

    @Test
    fun aBillIsFilledFromTheCatalogueCartThenALineIsDiscountedAndPaidTwoWays() {
        val main = main()
        PurchaseInActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, PurchaseInActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPurchaseInBillCode).isNotEmpty() }
        // Adding products from the catalogue also needs a supplier first.
        Ui.click(page.findViewById(R.id.ivPurchaseInAddProduct))
        assertEquals("请选择供应商后再添加商品", Ui.lastToast())
        chooseSupplier(page, R.id.tvPurchaseInSupplierName, "麦香食品厂")
        clickAgain(page.findViewById(R.id.ivPurchaseInAddProduct))

        // the category tree, the cart and its quantity dialog
        val catalogue = Ui.next(page, ProductActivity::class.java)
        val categories = catalogue.findViewById<RecyclerView>(R.id.rvSelectProductCategory)
        val products = catalogue.findViewById<RecyclerView>(R.id.rvSelectProduct)
        // The wait needs products loaded and the 食品 category row present before that row can be
        // clicked.
        Ui.waitUntil("the catalogue") { products.adapter!!.itemCount > 0 && rows(categories).any { Ui.text(it, R.id.tvProductCategoryItem) == "食品" } }
        Ui.click(rows(categories).first { Ui.text(it, R.id.tvProductCategoryItem) == "食品" })
        val food = listOf("麦香牛肉面", "麦香苏打饼干")
        // distinct() collapses repeated names, and the filtered list must then be exactly the two
        // food products in that order.
        Ui.waitUntil("the food") { rows(products).map { Ui.text(it, R.id.tvProductName) }.distinct() == food }
        val biscuit = rows(products).first { Ui.text(it, R.id.tvProductName) == "麦香苏打饼干" }
        // Two clicks put two of the biscuit in the cart. Tapping the cart quantity opens the
        // latest dialog, where 5 replaces the 2.
        Ui.click(biscuit.findViewById(R.id.ivProductAddToSc))
        Ui.click(biscuit.findViewById(R.id.ivProductAddToSc))
        Ui.click(catalogue.findViewById(R.id.ivProductSc))
        val cart = Ui.dialog(catalogue, ProductScDialog::class.java).requireView()
        val inCart = rows(cart.findViewById(R.id.rvProductSc)).single()
        assertEquals("2", Ui.text(inCart, R.id.tvScProdQty))
        Ui.click(inCart.findViewById(R.id.tvScProdQty))
        val qty = ShadowDialog.getLatestDialog()
        qty.findViewById<EditText>(R.id.etInputValue).setText("5")
        Ui.click(qty.findViewById(R.id.tvInputValueDialogConfirm))
        Ui.click(cart.findViewById(R.id.tvProdScConfirm)) // the cart's confirm ends the picking
        Ui.waitUntil("the catalogue to close") { catalogue.isFinishing }

        // a 10% discount on the line
        val lines = page.findViewById<RecyclerView>(R.id.rvPurchaseInSelectedProduct)
        Ui.waitUntil("the picked line") { lines.adapter!!.itemCount == 1 }
        // Tapping the bill line opens its editor, which shows the cart quantity 5.
        Ui.click(rows(lines)[0])
        val edit = Ui.dialog(page, EditProductDetailDialog::class.java).requireView()
        assertEquals("5", edit.findViewById<EditText>(R.id.etModifyProdQty).text.toString())
        val price = edit.findViewById<EditText>(R.id.etModifyProdPrice)
        // Typing 7 and then choosing the listed buying price from the price dialog has to replace
        // the 7. The listed label is stripped to digits and dots before parsing, so any other
        // characters in it do not break the comparison.
        price.setText("7")
        Ui.click(edit.findViewById(R.id.ivEditProdPriceSelect)) // back to the list's buying price
        val prices = Ui.dialog(page, ProductPriceSelectDialog::class.java).requireView()
        val list = prices.findViewById<RecyclerView>(R.id.rvSelectProductPrice)
        Ui.waitUntil("the prices") { rows(list).any { Ui.text(it, R.id.tvSelectProdPriceName) == "进货价" } }
        val buying = rows(list).first { Ui.text(it, R.id.tvSelectProdPriceName) == "进货价" }
        val listed = Ui.text(buying, R.id.tvSelectProdPrice)
        Ui.click(buying)
        Ui.click(prices.findViewById(R.id.tvSelectProductPriceConfirm))
        assertEquals(listed.filter { it.isDigit() || it == '.' }.toDouble(), price.text.toString().toDouble(), 0.0)
        // A discount of 0.9 keeps 90% of the price. The line's discountPrice becomes price × 0.9,
        // its discountTotal 5 × price × 0.9, and the bill total equals that line total.
        edit.findViewById<EditText>(R.id.etModifyProdDiscount).setText("0.9")
        Ui.click(edit.findViewById(R.id.tvModifyProdConfirm))

        // cash 10 and bank card 5
        Ui.click(page.findViewById(R.id.tvPurchaseInPayWay))
        val pay = Ui.dialog(page, PaymentWayChooseDialog::class.java).requireView()
        val ways = pay.findViewById<RecyclerView>(R.id.rvPaymentWay)
        Ui.waitUntil("the pay ways") { rows(ways).map { Ui.text(it, R.id.tvPaymentName) }.containsAll(listOf("现金", "银行卡")) }
        // Cash 10 and bank card 5 make two pay ways, shown with the multi-account label. The paid
        // total on screen is 10 + 5 = 15, and the unpaid total is the bill's unTotal.
        rows(ways).first { Ui.text(it, R.id.tvPaymentName) == "现金" }.findViewById<EditText>(R.id.etPaymentMoney).setText("10")
        rows(ways).first { Ui.text(it, R.id.tvPaymentName) == "银行卡" }.findViewById<EditText>(R.id.etPaymentMoney).setText("5")
        Ui.click(pay.findViewById(R.id.tvChoosePaymentWayConfirm))
        waitText(page, R.id.tvPurchaseInPayWay, "多账户")
        val shown = listOf(R.id.tvPurchaseInBillFinalTotal, R.id.tvPurchaseInPayTotal, R.id.tvPurchaseInUnPayTotal).map { text(page, it).toDouble() }

        Ui.click(page.findViewById(R.id.tvPurchaseInAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        val bill = bills(502).single()
        val line = bill.getAsJsonArray("billSerial")[0].asJsonObject
        assertEquals(listOf(5.0, price.text.toString().toDouble()), listOf(line.get("qty").asDouble, line.get("price").asDouble))
        val unit = line.get("price").asDouble
        assertEquals(unit * 0.9, line.get("discountPrice").asDouble, 0.0001)
        assertEquals(5 * unit * 0.9, line.get("discountTotal").asDouble, 0.001)
        assertEquals(listOf(bill.get("total").asDouble, 15.0, bill.get("unTotal").asDouble), shown)
        assertEquals(line.get("discountTotal").asDouble, bill.get("total").asDouble, 0.001)
        // Stock of product 104 rises by the 5 bought: 30 + 5 = 35. The cash and bank balances end
        // at 4990 and 19995 after paying 10 and 5, and the supplier is owed total − discountTotal
        // − 15.
        assertEquals(35.0, stock("104"), 0.0)
        val state = ErpTestServer.server.state()
        assertEquals(listOf(4990.0, 19995.0), listOf("pay-cash", "pay-bank").map { state.find("payWays", "id", it).get("balance").asDouble })
        assertEquals(bill.get("total").asDouble - bill.get("discountTotal").asDouble - 15, payable("sup-002"), 0.001)
    }

    @Test
    fun aReturnPullsTheLinesOfAPurchaseInBillAndCountsThemReturned() {
        // The fixture stored as type 502 acts as a posted purchase-in bill for two cases, the
        // source the return pulls from.
        postedOrder("in-1", 502)
        val main = main()
        PurchaseReturnActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, PurchaseReturnActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPurchaseReturnBillCode).isNotEmpty() }
        chooseSupplier(page, R.id.tvPurchaseReturnSupplierName, "麦香食品厂")
        Ui.click(page.findViewById(R.id.llConsultBill))
        val sources = Ui.next(page, ConsultBillActivity::class.java)
        val list = sources.findViewById<RecyclerView>(R.id.rvConsultBill)
        Ui.waitUntil("the purchase-in bills") { list.adapter!!.itemCount == 1 }
        Ui.click(rows(list)[0])
        val detail = Ui.next(sources, ConsultBillDetailActivity::class.java)
        Ui.waitUntil("the bill lines") { detail.findViewById<RecyclerView>(R.id.rvConsultBillProd).adapter!!.itemCount == 1 }
        Ui.click(detail.findViewById(R.id.llConsultBillSelectAll))
        Ui.click(detail.findViewById(R.id.btnConsultBillConfirm))
        Ui.waitUntil("the pulled line") { page.findViewById<RecyclerView>(R.id.rvPurchaseReturnSelectedProduct).adapter!!.itemCount == 1 }

        Ui.click(page.findViewById(R.id.tvPurchaseReturnAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        // Returning both cases takes 24 base units out, so 60 − 24 = 36. The source line's
        // realBaseQty records 24 as returned.
        assertEquals(60.0 - 24, stock("103"), 0.0)
        val source = ErpTestServer.server.state().find("bills", "id", "in-1").getAsJsonArray("billSerial")[0].asJsonObject
        assertEquals(24.0, source.get("realBaseQty").asDouble, 0.0)
    }

    @Test
    fun aPurchaseReturnIsRefusedWhenStockCantCoverItAndLowersStockWhenItCan() {
        val main = main()
        PurchaseReturnActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, PurchaseReturnActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPurchaseReturnBillCode).isNotEmpty() }
        chooseSupplier(page, R.id.tvPurchaseReturnSupplierName, "洁雅纸业")
        scan(page, "6900003") // a part of a code: 洁雅抽纸 by the pack or by six, one to choose
        val several = Ui.dialog(page, SelectProductDialog::class.java).requireView()
        val found = rows(several.findViewById(R.id.rvSelectProduct))
        assertEquals(listOf("洁雅抽纸", "洁雅抽纸"), found.map { Ui.text(it, R.id.tvSelectProdName) })
        // The row whose standard contains 包 is chosen, and one of it goes on the return.
        Ui.click(found.first { Ui.text(it, R.id.tvSelectProdStandard).contains("包") })
        Ui.click(several.findViewById(R.id.tvSelectProductDialogConfirm))
        val lines = page.findViewById<RecyclerView>(R.id.rvPurchaseReturnSelectedProduct)
        Ui.waitUntil("the scanned line") { lines.adapter!!.itemCount == 1 }

        // With product 105's stock record at 0 the post fails with the shortage message and stores
        // no bill. At 50 it posts and leaves 49, one returned, and the supplier's payable becomes
        // minus the return's total.
        val record = ErpTestServer.server.state().list("stock").first { it.get("productId").asString == "105" }
        record.addProperty("qty", 0)
        Ui.click(page.findViewById(R.id.tvPurchaseReturnAccounting))
        Ui.waitUntil("the refusal") { Ui.lastToast() == "有库存不足的商品已标记" }
        assertEquals(emptyList<JsonObject>(), bills(503))

        record.addProperty("qty", 50)
        clickAgain(page.findViewById(R.id.tvPurchaseReturnAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        assertEquals(49.0, stock("105"), 0.0)
        assertEquals(-bills(503).single().get("total").asDouble, payable("sup-003"), 0.001)
    }

    @Test
    fun withNoStockSalesAllowedAReturnOfAProductNeverStockedHereAsksForItsCostAndPosts() {
        val state = ErpTestServer.server.state()
        // allowNoStockSale on the tenant, together with deleting product 104's record in warehouse
        // 21, sets up a return of goods this warehouse has no stock record for.
        state.tenant().addProperty("allowNoStockSale", true)
        state.array("stock").remove(state.list("stock").indexOfFirst { it.get("productId").asString == "104" && it.get("warehouseId").asString == "21" })
        val main = main()
        PurchaseReturnActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, PurchaseReturnActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvPurchaseReturnBillCode).isNotEmpty() }
        chooseSupplier(page, R.id.tvPurchaseReturnSupplierName, "麦香食品厂")
        scan(page, "6900002000036") // 麦香苏打饼干
        Ui.waitUntil("the scanned line") { page.findViewById<RecyclerView>(R.id.rvPurchaseReturnSelectedProduct).adapter!!.itemCount == 1 }
        Ui.click(page.findViewById(R.id.tvPurchaseReturnAccounting))

        // The post opens both a confirm dialog titled for the negative-stock check and a
        // cost-price dialog listing the one product. The cost is entered and confirmed before the
        // confirm dialog is accepted.
        val confirm = Ui.dialog(page, ConfirmDialog::class.java).requireView()
        assertEquals("负库存校验", Ui.text(confirm, R.id.tvConfirmDialogTitle))
        val cost = Ui.dialog(page, InputProdCostPriceDialog::class.java).requireView()
        val row = rows(cost.findViewById(R.id.rvInputProdCostPrice)).single()
        assertEquals("麦香苏打饼干", Ui.text(row, R.id.tvInputCostPriceProdName))
        row.findViewById<EditText>(R.id.etInputCostPrice).setText("5.5")
        Ui.click(cost.findViewById(R.id.tvInputCostPriceConfirm))
        Ui.click(confirm.findViewById(R.id.tvConfirmDialogConfirm))

        Ui.next(page, AccountingSuccessActivity::class.java)
        assertEquals("posted", bills(503).single().get("billState").asString)
        val record = state.list("stock").single { it.get("productId").asString == "104" && it.get("warehouseId").asString == "21" }
        // The server then holds a new record for product 104 in warehouse 21 with qty −1 and the
        // entered cost 5.5.
        assertEquals(listOf(-1.0, 5.5), listOf(record.get("qty").asDouble, record.get("costPrice").asDouble))
    }

    @Test
    fun inEdition1002AnOrderNeedsAWarehouseAndTakesTheChosenWarehouseHandlerAndDate() {
        // With company version 1002, the order refuses scanned products until a warehouse is
        // chosen.
        ErpTestServer.server.setCompanyVersion(1002)
        val main = main()
        BuyActivity.startPage(main, DataManager.getAgency()!!)
        val page = Ui.next(main, BuyActivity::class.java)
        Ui.waitUntil("the bill code") { text(page, R.id.tvBuyBillBillCode).isNotEmpty() }
        chooseSupplier(page, R.id.tvBuyBillSupplierName, "清泉饮品有限公司")
        scan(page, "6900001000013")
        Ui.waitUntil("the refusal") { Ui.lastToast() == "请选择仓库后再添加商品" }

        Ui.click(page.findViewById(R.id.tvBuyBillWarehouse))
        pick(Ui.next(page, ChooseWareHouseActivity::class.java), R.id.rvWareHouse, R.id.tvAgencyName, "总店二号仓", R.id.tvChooseWareHouseConfirm)
        waitText(page, R.id.tvBuyBillWarehouse, "总店二号仓")
        Ui.click(page.findViewById(R.id.tvBuyBillHandlingPerson))
        pick(Ui.next(page, ChooseHandlingPersonActivity::class.java), R.id.rvHandlingPerson, R.id.tvHandlingName, "王仓管", R.id.tvChooseHandlingPersonConfirm)
        waitText(page, R.id.tvBuyBillHandlingPerson, "王仓管")
        // Yesterday's date is set through the picker. Calendar.MONTH and DatePicker.updateDate
        // both count months from zero, so the value passes straight through, and the bill must
        // show the date as yyyy-MM-dd.
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -1) }
        val date = java.text.SimpleDateFormat("yyyy-MM-dd").format(day.time)
        Ui.click(page.findViewById(R.id.tvBuyBillBillDate))
        val picker = Ui.dialog(page, DateSelectDialog::class.java).requireView()
        picker.findViewById<DatePicker>(R.id.dpSelectDate).updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
        Ui.click(picker.findViewById(R.id.tvSelectDateConfirm))
        waitText(page, R.id.tvBuyBillBillDate, date)

        scan(page, "6900001000013")
        Ui.waitUntil("the scanned line") { page.findViewById<RecyclerView>(R.id.rvBuyBillSelectedProduct).adapter!!.itemCount == 1 }
        Ui.click(page.findViewById(R.id.tvBuyBillAccounting))
        Ui.next(page, AccountingSuccessActivity::class.java)
        val order = bills(501).single()
        // The chosen warehouse 22, handler 33 and date reach the bill, and its line carries the
        // same warehouse 22.
        assertEquals(listOf("22", "33", date, "22"), listOf(order.get("whsId"), order.get("handler"), order.get("billDate"),
            order.getAsJsonArray("billSerial")[0].asJsonObject.get("whsId")).map { it.asString })
    }
}
