/*
 * Drives the report screens end to end under Robolectric: each test resets the test server, posts
 * bills straight into its state through the bill core, signs in through main(), opens a report
 * page and reads the rendered rows back as text. The helpers summaryRows, detailRows and listTexts
 * wait for a list to reach an expected row count before reading it, because the pages fill their
 * lists after their requests return. Expected figures are the posted line sums netted by bill type
 * and period, plus balances the test server already holds. Some tests also post filter or scan
 * messages on the default EventBus to the page in front.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.ErpTestServer.main
import com.nordenia.erp_phone.Ui.rows
import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.message.SalesSummaryFilterMessage
import com.nordenia.erp_phone.message.StockStateFilterMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import org.greenrobot.eventbus.EventBus
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.dialog.ShareDialog
import com.nordenia.erp_phone.page.dialog.StockStateProductDetailDialog
import com.nordenia.erp_phone.page.statement.comprehensive.CustomerSalesSummaryActivity
import com.nordenia.erp_phone.page.statement.comprehensive.ProductPurchaseSummaryActivity
import com.nordenia.erp_phone.page.statement.comprehensive.ProductSalesSummaryActivity
import com.nordenia.erp_phone.page.statement.comprehensive.SummaryReportChooseActivity
import com.nordenia.erp_phone.page.statement.comprehensive.SummaryReportItemDetailActivity
import com.nordenia.erp_phone.page.statement.comprehensive.SupplierPurchaseSummaryActivity
import com.nordenia.erp_phone.page.statement.financial.CashBankDetailActivity
import com.nordenia.erp_phone.page.statement.financial.CashBankSummaryActivity
import com.nordenia.erp_phone.page.statement.financial.CustomerDetailActivity
import com.nordenia.erp_phone.page.statement.financial.CustomerSummaryActivity
import com.nordenia.erp_phone.page.statement.financial.ProfitActivity
import com.nordenia.erp_phone.page.statement.financial.SupplierDetailActivity
import com.nordenia.erp_phone.page.statement.financial.SupplierSummaryActivity
import com.nordenia.erp_phone.page.statement.inventory.StockStateActivity
import com.umeng.socialize.ShareAction
import erp.server.Bills
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/** Reports, each read on screen after a few bills are posted in the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReportJobsTest {

    /**
     * Runs before every test so that bills posted by one test never show up in another test's
     * reports.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()

    /**
     * Used as the default bill date, so unless day is given, every posted bill falls on the run
     * date, inside the period the report pages open with.
     */
    private val today: String = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** A bill of the head office posted through the stand-in's bill core; lines are product, unit, qty, price. */
    private fun post(type: Int, code: String, company: String?, vararg lines: Array<Any>, day: String = today, pay: Double = 0.0, whs: String = "21"): JsonObject {
        // Each line is destructured by position through Array's component functions, so its third
        // and fourth items must be an Int and a Double or the casts throw; a line of 100 at 1.0
        // gets a line total of 100.0.
        val serial = lines.joinToString(",") { (p, u, q, pr) ->
            """{"productId":"$p","standardId":"$u","qty":$q,"price":$pr,"total":${(q as Int) * (pr as Double)}}"""
        }
        // The bill total is the plain sum of line totals, e.g. 100×1.0 + 10×2.5 = 125.0; a bill
        // with no lines, such as a receipt, gets 0.0.
        val total = lines.sumOf { (it[2] as Int) * (it[3] as Double) }
        // A positive pay adds a single cash entry of that amount; zero leaves the pay list empty,
        // so the whole bill stays on account.
        val pays = if (pay > 0) """[{"projectId":"pay-cash","total":$pay}]""" else "[]"
        // A fresh random id per bill keeps bills apart even when codes repeat; a null company is
        // written as the JSON literal null, because the template prints the null that let returns.
        val bill = JsonParser.parseString("""{"id":"${UUID.randomUUID()}","billType":$type,"billCode":"$code","billDate":"$day",
            "billState":"draft","shopId":"11","whsId":"$whs","companyId":${company?.let { "\"$it\"" }},"total":$total,
            "billSerial":[$serial],"paySerial":$pays}""").asJsonObject
        val state = ErpTestServer.server.state()
        Bills.post(state, bill, "31")
        // The bill is appended to the bills array only after Bills.post has run on it, and the
        // same object is returned to the caller.
        state.array("bills").add(bill)
        return bill
    }

    /**
     * Packs one bill line in the order post destructures it: product, unit, quantity, unit price.
     */
    private fun line(product: String, unit: String, qty: Int, price: Double) = arrayOf<Any>(product, unit, qty, price)

    /** The rows of a list as "name total qty" (waiting until it holds count rows). */
    private fun summaryRows(page: Activity, listId: Int, count: Int): List<String> {
        val list = page.findViewById<RecyclerView>(listId)
        // Reading at once would race the page's request, since rows arrive later; a count that is
        // never reached fails waitUntil with this label.
        Ui.waitUntil("$count rows") { list.adapter!!.itemCount == count }
        return rows(list).map {
            // Each row becomes its name, total and quantity texts joined by single spaces, kept in
            // list order, so callers compare against an ordered list.
            listOf(R.id.tvPurchaseOrSalesSummaryName, R.id.tvPurchaseOrSalesSummaryTotal, R.id.tvPurchaseOrSalesSummaryQty).joinToString(" ") { id -> Ui.text(it, id) }
        }
    }

    /**
     * Reads the item detail page's bills as "code total" pairs after waiting for count rows;
     * callers compare them as sets because the bill order isn't asserted.
     */
    private fun detailRows(page: Activity, count: Int): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.rvSupplierPurchaseDetail)
        Ui.waitUntil("$count detail rows") { list.adapter!!.itemCount == count }
        return rows(list).map { Ui.text(it, R.id.tvSupplierBillCode) + " " + Ui.text(it, R.id.tvSupplierBillTotal) }
    }

    @Test
    fun purchaseSummaryByProductAndSupplierDrillsIntoTheBills() {
        // Product 101 nets 100 in, 20 returned and 50 in at 1.2, giving quantity 130 and ¥100 −
        // ¥20 + ¥60 = ¥140. JH000 is dated 2020, outside the default period, and the sale isn't a
        // purchase, so neither counts.
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("101", "1011", 100, 1.0), line("102", "1021", 10, 2.5))
        post(Bills.PURCHASE_RETURN, "JT001", "sup-001", line("101", "1011", 20, 1.0))
        post(Bills.PURCHASE_IN, "JH002", "sup-002", line("101", "1011", 50, 1.2))
        post(Bills.PURCHASE_IN, "JH000", "sup-001", line("101", "1011", 999, 1.0), day = "2020-01-01")
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 5, 2.0))
        val main = main()

        SummaryReportChooseActivity.startPage(main, SummaryReportChooseActivity.SUMMARY_CHOOSE_TYPE_PURCHASE)
        val choose = Ui.next(main, SummaryReportChooseActivity::class.java)
        Ui.click(choose.findViewById(R.id.clProductPurchase))
        val byProduct = Ui.next(choose, ProductPurchaseSummaryActivity::class.java)
        val products = summaryRows(byProduct, R.id.rvProductPurchaseStatement, 2)
        assertEquals(listOf("清泉矿泉水 ¥140 x 130", "清泉绿茶 ¥25 x 10"), products)

        // The first row is the ¥140 product, so its detail lists the three bills that make up that
        // total, with the return as a negative amount.
        Ui.click(rows(byProduct.findViewById(R.id.rvProductPurchaseStatement))[0])
        val detail = Ui.next(byProduct, SummaryReportItemDetailActivity::class.java)
        val lines = detailRows(detail, 3)
        assertEquals(setOf("JH001 ¥100", "JT001 ¥-20", "JH002 ¥60"), lines.toSet())
        // The JH001 row is found by its index in the list that was read, since the detail rows
        // come in no asserted order.
        Ui.click(rows(detail.findViewById(R.id.rvSupplierPurchaseDetail))[lines.indexOf("JH001 ¥100")])
        val bill = Ui.next(detail, ErpPurchaseSaleBillDetailActivity::class.java)
        Ui.waitUntil("the bill") { Ui.text(bill.window.decorView, R.id.tvBillDetailCode) == "JH001" }

        // Back on the choose page, sup-001 nets 100 + 25 − 20 = ¥105 over 100 + 10 − 20 = 90
        // units, and sup-002 holds only JH002's ¥60 over 50 units.
        Ui.click(choose.findViewById(R.id.clSupplierPurchase))
        val bySupplier = Ui.next(choose, SupplierPurchaseSummaryActivity::class.java)
        assertEquals(listOf("清泉饮品有限公司 ¥105 x 90", "麦香食品厂 ¥60 x 50"),
                summaryRows(bySupplier, R.id.rvSupplierPurchaseStatement, 2))
    }

    @Test
    fun salesSummaryByProductAndCustomerNetsReturns() {
        // Returns are netted: product 101 gives 10×2 + 1×40 − 2×2 = ¥56, and its quantity of 32 is
        // 10 + 24 − 2, so one 1012 unit counts as 24 base units. Product 102 gives 3×3.5 = ¥10.5,
        // and the purchase is left out.
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 10, 2.0), line("102", "1021", 3, 3.5))
        post(Bills.SALE_OUT, "XS002", "cus-002", line("101", "1012", 1, 40.0))
        post(Bills.SALE_RETURN, "XT001", "cus-001", line("101", "1011", 2, 2.0))
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("101", "1011", 100, 1.0))
        val main = main()

        SummaryReportChooseActivity.startPage(main, SummaryReportChooseActivity.SUMMARY_CHOOSE_TYPE_SALES)
        val choose = Ui.next(main, SummaryReportChooseActivity::class.java)
        Ui.click(choose.findViewById(R.id.clProductSalesSummary))
        val byProduct = Ui.next(choose, ProductSalesSummaryActivity::class.java)
        assertEquals(listOf("清泉矿泉水 ¥56 x 32", "清泉绿茶 ¥10.5 x 3"), summaryRows(byProduct, R.id.rvProductSalesList, 2))

        // cus-002 has the single ¥40 bill of 24 units, and cus-001 has 20 + 10.5 − 4 = ¥26.5 over
        // 11 units; the ¥40 row comes first.
        Ui.click(choose.findViewById(R.id.clCustomerSalesSummary))
        val byCustomer = Ui.next(choose, CustomerSalesSummaryActivity::class.java)
        assertEquals(listOf("好邻居超市 ¥40 x 24", "阳光便利店 ¥26.5 x 11"), summaryRows(byCustomer, R.id.rvCustomerSalesList, 2))
        // Row 1 is cus-001, so its detail holds XS001 at its full ¥30.5 and XT001 at −¥4.
        Ui.click(rows(byCustomer.findViewById(R.id.rvCustomerSalesList))[1])
        val detail = Ui.next(byCustomer, SummaryReportItemDetailActivity::class.java)
        assertEquals(setOf("XS001 ¥30.5", "XT001 ¥-4"), detailRows(detail, 2).toSet())
    }

    @Test
    fun stockStatusShowsTheStoresStockAfterPostedBills() {
        // 96 in and 20 out, on top of the stock the test server already holds, leave 340 units of
        // product 101, valued at ¥340 in this list.
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("101", "1011", 96, 1.0))
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 20, 2.0))
        val main = main()

        StockStateActivity.startPage(main)
        val page = Ui.next(main, StockStateActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvStockState)
        Ui.waitUntil("the first page") { list.adapter!!.itemCount > 1 } // answers are appended: a search sent before would get it too
        val search = page.findViewById<EditText>(R.id.etStockStateSearch)
        // The keyboard search action replaces the list with the matching product; the wait also
        // checks the footer total, so an older list isn't read.
        search.setText("矿泉水")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Ui.waitUntil("one product") { list.adapter!!.itemCount == 1 && Ui.text(page.window.decorView, R.id.tvStockQtyTotal) == "340" }
        val row = rows(list)[0]
        assertEquals("清泉矿泉水 x 340 ¥ 340", listOf(R.id.tvProductName, R.id.tvProductQuantity, R.id.tvProductTotal).joinToString(" ") { Ui.text(row, it) })

        Ui.click(row)
        val dialog = Ui.dialog(page, StockStateProductDetailDialog::class.java)
        // With 24 per case, 340 splits as 14 cases and 4 loose units (14×24 + 4), shown as the
        // assist quantity.
        assertEquals("14箱4瓶", Ui.text(dialog.requireView(), R.id.tvAssitQty))
        Ui.click(dialog.requireView().findViewById(R.id.ivStockStateProdCancel))

        // with virtual stock shown, an open sale order of two cases is taken off
        post(Bills.SALE_ORDER, "XD001", "cus-001", line("101", "1012", 2, 40.0))
        // The page is brought back to the front, and the filter message posted with both flags set
        // and the store name then reloads the list with virtual stock.
        Ui.front(page)
        EventBus.getDefault().post(StockStateFilterMessage(true, true, "总店", null, null))
        Ui.waitUntil("the filtered list") { list.adapter!!.itemCount == 1 }
        Ui.click(rows(list)[0])
        val virtual = Ui.dialog(page, StockStateProductDetailDialog::class.java).requireView()
        // Virtual stock takes the open order of 2 × 24 = 48 off 340, leaving 292, which splits as
        // 12 cases and 4 units.
        assertEquals("292 12箱4瓶", Ui.text(virtual, R.id.tvVirtualStockQty) + " " + Ui.text(virtual, R.id.tvVirtualAssistQty))
    }

    /** Funds bills of today: a receipt from a customer, a payment to a supplier, both in cash. */
    private fun fundsBills() {
        // XS001 leaves ¥100 − ¥30 = ¥70 owed, SK001 brings in ¥200 in cash, JH001 adds ¥100 owed
        // to sup-001 and FK001 pays out ¥300 in cash; XS000 is dated 2020, before the period the
        // pages open with.
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 50, 2.0), pay = 30.0)
        post(Bills.RECEIPT, "SK001", "cus-001", pay = 200.0)
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("101", "1011", 100, 1.0))
        post(Bills.PAY, "FK001", "sup-001", pay = 300.0)
        post(Bills.SALE_OUT, "XS000", "cus-001", line("101", "1011", 10, 2.0), day = "2020-01-01")
    }

    private fun listTexts(page: Activity, listId: Int, count: Int, vararg ids: Int): List<String> {
        val list = page.findViewById<RecyclerView>(listId)
        Ui.waitUntil("$count rows") { list.adapter!!.itemCount == count }
        // Like summaryRows, but joins the caller's chosen text views, separated by spaces in the
        // order given.
        return rows(list).map { row -> ids.joinToString(" ") { Ui.text(row, it) } }
    }

    @Test
    fun customerReconciliationShowsThePeriodsBillsAndTheBalance() {
        fundsBills()
        val main = main()

        CustomerSummaryActivity.startPage(main)
        val page = Ui.next(main, CustomerSummaryActivity::class.java)
        val customers = listTexts(page, R.id.rvCustomerList, 3, R.id.tvCustomerItemName, R.id.tvCustomerItemTotal)
        assertEquals("阳光便利店 390", customers.first { it.startsWith("阳光便利店") })
        // The page's 390 must match the receivable stored on cus-001 in the server state, tying
        // the screen to the posting.
        assertEquals(390.0, ErpTestServer.server.state().find("customers", "id", "cus-001").get("receivable").asDouble, 0.0)

        Ui.click(rows(page.findViewById(R.id.rvCustomerList))[customers.indexOf("阳光便利店 390")])
        val detail = Ui.next(page, CustomerDetailActivity::class.java)
        // Only the period's two bills appear: XS001 at its unpaid ¥70 and the receipt at −200.
        assertEquals(setOf("XS001 70", "SK001 -200"),
                listTexts(detail, R.id.rvCustomerDetailBill, 2, R.id.tvCustomerDetailItemCode, R.id.tvCustomerDetailItemTotal).toSet())

        // ivRightFunc1 opens the share dialog; choosing the share option sends one ShareAction,
        // and the dialog is removed once the share is sent, so the last entry of SHARED is this
        // share.
        Ui.click(detail.findViewById(R.id.ivRightFunc1))
        val share = Ui.dialog(detail, ShareDialog::class.java)
        Ui.click(share.requireView().findViewById(R.id.llWXShare))
        Ui.waitUntil("the share to be sent") { !share.isAdded }
        val shared = ShareAction.SHARED.last()
        assertEquals("客户: 阳光便利店 对账明细分享", shared.title)
        // The description carries the opening receivable and the closing one, where 520 + 70 − 200
        // = 390.
        assertEquals("期初应收: 520\n结余应收: 390", shared.description)
    }

    @Test
    fun supplierReconciliationShowsThePeriodsBillsAndTheBalance() {
        fundsBills()
        val main = main()

        SupplierSummaryActivity.startPage(main)
        val page = Ui.next(main, SupplierSummaryActivity::class.java)
        val suppliers = listTexts(page, R.id.rvSupplierList, 3, R.id.tvSupplierItemName, R.id.tvSupplierItemTotal)
        // sup-001 closes at 1000, which includes what it was owed before the period; its detail
        // then shows only JH001 at 100 and FK001 at −300.
        assertEquals("清泉饮品有限公司 1000", suppliers.first { it.startsWith("清泉饮品") })

        Ui.click(rows(page.findViewById(R.id.rvSupplierList))[suppliers.indexOf("清泉饮品有限公司 1000")])
        val detail = Ui.next(page, SupplierDetailActivity::class.java)
        // The supplier detail rows are read through the same view ids as the customer detail rows.
        assertEquals(setOf("JH001 100", "FK001 -300"),
                listTexts(detail, R.id.rvSupplierDetailBill, 2, R.id.tvCustomerDetailItemCode, R.id.tvCustomerDetailItemTotal).toSet())
    }

    @Test
    fun cashBankReconciliationShowsEachPayWayAndItsBills() {
        fundsBills()
        val main = main()

        CashBankSummaryActivity.startPage(main)
        val page = Ui.next(main, CashBankSummaryActivity::class.java)
        val ways = listTexts(page, R.id.rvCashBankList, 4, R.id.tvCashBankItemName, R.id.tvCashBankItemTotal)
        // Cash comes first at 5000 + 30 + 200 − 300 = ¥4930; XS000 and JH001 pay nothing in cash.
        assertEquals("现金 ¥ 4930", ways[0])

        Ui.click(rows(page.findViewById(R.id.rvCashBankList))[0])
        val detail = Ui.next(page, CashBankDetailActivity::class.java)
        // Only the three bills with a cash entry are listed; JH001 and XS000 are not.
        assertEquals(setOf("XS001", "SK001", "FK001"), listTexts(detail, R.id.rvCashBankDetailBill, 3, R.id.tvCashBankDetailItemCode).toSet())
        // Totals may fill in after the rows, hence the wait. Income is XS001's ¥30 plus SK001's
        // ¥200 = ¥230, and the expenses are FK001's ¥300.
        Ui.waitUntil("totals") { Ui.text(detail.window.decorView, R.id.tvCashBankDetailExpenses) == "¥ 300" }
        assertEquals("¥ 230 ¥ 300", Ui.text(detail.window.decorView, R.id.tvCashBankDetailIncome) + " " + Ui.text(detail.window.decorView, R.id.tvCashBankDetailExpenses))
    }

    @Test
    fun cashBankDetailStartsFromTheBalanceBeforeThePeriod() {
        // Paying 50 on the purchase and taking 10 on the sale move cash from 5000 to 5000 − 50 +
        // 10 = 4960, while the beginning figure stays at the balance before the period.
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("101", "1011", 100, 1.0), pay = 50.0)
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 5, 2.0), pay = 10.0)
        val main = main()
        CashBankSummaryActivity.startPage(main)
        val page = Ui.next(main, CashBankSummaryActivity::class.java)
        // The rows are awaited only so that row 0 exists before it is clicked.
        listTexts(page, R.id.rvCashBankList, 4, R.id.tvCashBankItemName)
        Ui.click(rows(page.findViewById(R.id.rvCashBankList))[0]) // 现金, 5000 at the start
        val root = Ui.next(page, CashBankDetailActivity::class.java).window.decorView
        Ui.waitUntil("the balance") { Ui.text(root, R.id.tvCashBankDetailBalance) == "¥ 4960" }
        assertEquals("¥ 5000", Ui.text(root, R.id.tvCashBankDetailBeginning))
    }

    @Test
    fun profitReportsTheStockOfTheStoreItIsFilteredTo() {
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("101", "1011", 100, 1.0))
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 50, 2.0))
        val main = main()
        ProfitActivity.startPage(main)
        val root = Ui.next(main, ProfitActivity::class.java).window.decorView
        Ui.waitUntil("the stock") { Ui.text(root, R.id.tvProfitInventoryTotal) == "2051" } // 总店's 2001, +100, -50
        // Stock value follows the same sum: 2001 + 100 − 50 = 2051.
        assertEquals(listOf("2001", "100", "50", "2051"), listOf(R.id.tvProfitInventoryInit, R.id.tvProfitWarehousingTotal,
                R.id.tvProfitOutOfStockTotal, R.id.tvProfitFundsInventoryMoney).map { Ui.text(root, it) })
    }

    @Test
    fun profitReportSetsSalesAgainstTheirCost() {
        // Sale income is 50 × 2 = 100 against a cost of 50, other income is 15 and the fee is 5,
        // so the profit is 100 + 15 − 50 − 5 = 60; the fee shows only in the total.
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 50, 2.0), pay = 30.0)
        post(Bills.OTHER_INCOME, "QT001", null, pay = 15.0)
        post(Bills.OTHER_FEE, "FY001", null, pay = 5.0)
        val main = main()

        ProfitActivity.startPage(main)
        val page = Ui.next(main, ProfitActivity::class.java)
        val root = page.window.decorView
        Ui.waitUntil("the profit") { Ui.text(root, R.id.tvProfitSaleIncome) == "100" }
        assertEquals(listOf("100", "15", "50", "60"),
                listOf(R.id.tvProfitSaleIncome, R.id.tvProfitOtherIncome, R.id.tvProfitSaleCost, R.id.tvCurProfitTotal).map { Ui.text(root, it) })
    }

    @Test
    fun summaryRowsFollowTheFilterAndTheScannedCode() {
        // XS001 is today in warehouse 21, while JH001 and XS002 are dated 2020-01-02 in warehouse
        // 22, so the default period shows only XS001's 10 × 2 = ¥20.
        post(Bills.SALE_OUT, "XS001", "cus-001", line("101", "1011", 10, 2.0))
        post(Bills.PURCHASE_IN, "JH001", "sup-001", line("102", "1021", 5, 2.0), whs = "22", day = "2020-01-02")
        post(Bills.SALE_OUT, "XS002", "cus-001", line("101", "1011", 4, 2.5), line("102", "1021", 2, 3.5), whs = "22", day = "2020-01-02")
        val main = main()
        ProductSalesSummaryActivity.startPage(main)
        val page = Ui.next(main, ProductSalesSummaryActivity::class.java)
        assertEquals(listOf("清泉矿泉水 ¥20 x 10"), summaryRows(page, R.id.rvProductSalesList, 1))

        Ui.front(page)
        // The filter message widens the period to run from 2020-01-01 to today and limits it to
        // the second warehouse. That leaves XS002's lines at 4 × 2.5 = ¥10 and 2 × 3.5 = ¥7; the
        // purchase never enters a sales summary.
        val second = WareHouseModel("22", "11", "02", "总店二号仓", true)
        EventBus.getDefault().post(SalesSummaryFilterMessage("2020-01-01", today, "总店", null, null, listOf(second)))
        Ui.waitUntil("the second warehouse's rows") { summaryRows(page, R.id.rvProductSalesList, 2) == listOf("清泉矿泉水 ¥10 x 4", "清泉绿茶 ¥7 x 2") }
        // The scan message narrows the filtered list to a single product, the ¥10 row.
        EventBus.getDefault().post(SunMiScanCodeMessage("6900001000013"))
        Ui.waitUntil("the scanned product") { page.findViewById<RecyclerView>(R.id.rvProductSalesList).adapter!!.itemCount == 1 }
        assertEquals(listOf("清泉矿泉水 ¥10 x 4"), summaryRows(page, R.id.rvProductSalesList, 1))
    }

    @Test
    fun aUserWithoutTheReportKeysIsTurnedAway() {
        // Signs in as the clerk, whose account lacks the report keys, so each report entry refuses
        // with a toast naming the missing right.
        val main = main(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        val refusals = listOf<Pair<() -> Unit, String>>(
                { SummaryReportChooseActivity.startPage(main, SummaryReportChooseActivity.SUMMARY_CHOOSE_TYPE_PURCHASE) } to "没有查看采购汇总表权限",
                { SummaryReportChooseActivity.startPage(main, SummaryReportChooseActivity.SUMMARY_CHOOSE_TYPE_SALES) } to "没有查看销售汇总表权限",
                { CustomerSummaryActivity.startPage(main) } to "没有查看客户对账表权限",
                { SupplierSummaryActivity.startPage(main) } to "没有查看供应商对账表权限",
                { CashBankSummaryActivity.startPage(main) } to "没有查看现金银行对账表权限",
                { ProfitActivity.startPage(main) } to "没有查看利润表权限")
        // Each opener must show its own toast and start no activity; nextStartedActivity takes an
        // intent off Robolectric's queue, so a stray start is caught at its own step.
        for ((open, toast) in refusals) {
            open()
            Ui.waitUntil(toast) { Ui.lastToast() == toast }
            assertNull(shadowOf(main).nextStartedActivity)
        }
        // the stock status may be viewed but not printed
        StockStateActivity.startPage(main)
        val stock = Ui.next(main, StockStateActivity::class.java)
        // Here ivRightFunc1 is the print action; its refusal toast is checked without a wait, so
        // it must be shown as soon as the click is handled.
        Ui.click(stock.findViewById(R.id.ivRightFunc1))
        assertEquals("没有打印库存状况表的权限", Ui.lastToast())
    }
}
