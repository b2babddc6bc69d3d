/*
 * Exercises printer setup and printing under Robolectric. It covers the printer setting page for
 * network, Bluetooth and built-in device printers, the bill and report template pages, and the
 * field settings kept for each bill type. Each test gets a freshly reset ErpTestServer and its own
 * NetPrinter on a local port; useNetPrinter points the bill printer config at that printer, and
 * printed() returns the one text job it received. Bluetooth output is read instead from the shadow
 * socket of the discovered device. Owner and clerk logins are compared to check that print rights
 * and cost masking follow the user, and frames() runs the main looper wherever a view updates on a
 * later frame.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.Ui.clickAgain
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.nordenia.erp_phone.adapter.model.PrinterTypeModel
import com.nordenia.erp_phone.customview.IpPortInputView
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.dialog.BluetoothDevicesDialog
import com.nordenia.erp_phone.page.main.MainActivity
import com.nordenia.erp_phone.page.more.PrinterSettingActivity
import com.nordenia.erp_phone.print.BLEManager
import com.nordenia.erp_phone.print.config.PrintConfigManager
import com.nordenia.erp_phone.templateprint.cashsummarytemplate.CashSummaryTemplateActivity
import com.nordenia.erp_phone.templateprint.collecttemplate.CustomerSupplierTemplateActivity
import com.nordenia.erp_phone.templateprint.customersummarytemplate.SupplierSummaryTemplateActivity
import com.nordenia.erp_phone.templateprint.profittemplate.ProfitTemplateActivity
import com.nordenia.erp_phone.templateprint.customersummarytemplate.CustomerSummaryTemplateActivity
import com.nordenia.erp_phone.templateprint.stocksummary.StockSummaryTemplateActivity
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.templateprint.setting.ApplyGoodsPrintTempSettingActivity
import com.nordenia.erp_phone.templateprint.setting.DeliveryCheckPrintTempSettingActivity
import com.nordenia.erp_phone.templateprint.setting.FundBillPrintTempSettingActivity
import com.nordenia.erp_phone.templateprint.setting.InventoryPrintTempSettingActivity
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.setting.PurchaseInPrintTempSettingActivity
import com.nordenia.erp_phone.templateprint.setting.StockManagePrintTempSettingActivity
import com.nordenia.erp_phone.utils.buildPurchaseOrSalePrintModel
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.templateprint.applygoodstemplate.ApplyGoodsTemplateActivity
import com.nordenia.erp_phone.templateprint.deliverychecktemplate.DeliveryCheckTemplateActivity
import com.nordenia.erp_phone.templateprint.fundbilltemplate.FundBillTemplateActivity
import com.nordenia.erp_phone.templateprint.inventorytemplate.InventoryBillTemplateActivity
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.buildApplyGoodsPrintModel
import com.nordenia.erp_phone.utils.buildDeliveryCheckPrintModel
import com.nordenia.erp_phone.utils.buildFundPrintModel
import com.nordenia.erp_phone.utils.buildInventoryPrintModel
import com.nordenia.erp_phone.utils.buildStockManagePrintModel
import erp.printer.NetPrinter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

/** Printing: choose and test the printer, print bills and reports, choose printed fields. */
@RunWith(RobolectricTestRunner::class)
class PrintJobsTest {

    @Before
    fun fresh() = ErpTestServer.fresh()

    /**
     * JUnit 4 creates a new instance for each test, so this initializer starts a separate
     * NetPrinter per test, and stopPrinter stops each one.
     */
    private val printer = NetPrinter().start()

    @After
    fun stopPrinter() = printer.stop()

    private fun printed(): String {
        // Waits for the first job; single() then fails if more than one job arrived, which is why
        // tests that print several times call clear() in between.
        Ui.waitUntil("the printer to get a job") { printer.texts().isNotEmpty() }
        return printer.texts().single()
    }

    /** Lets the main looper's clock run, for what waits on a frame (data-binding rebinds, spinner selection). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Sets the bill printer to the local NetPrinter with type 1, the type a saved network printer
     * reads back as; the port of a stopped printer makes it unreachable.
     */
    private fun useNetPrinter(port: Int = printer.port()) =
        PrintConfigManager.setBillPrinterConfig("127.0.0.1", port, "", "", 1, false)

    private fun printerSetting(): PrinterSettingActivity {
        val main = Ui.launch(MainActivity::class.java)
        // Presses the tab item at adapter position 2; the !! fails the test if that holder is not
        // laid out.
        Ui.click(main.findViewById<RecyclerView>(R.id.rvMainTab).findViewHolderForAdapterPosition(2)!!.itemView)
        // The print setting entry exists only once that tab's content is shown, so it is awaited
        // before the click.
        Ui.waitUntil("the My tab") { main.findViewById<View>(R.id.llPrintSetting) != null }
        Ui.click(main.findViewById(R.id.llPrintSetting))
        return Ui.next(main, PrinterSettingActivity::class.java)
    }

    private fun chooseType(page: Activity, name: String) {
        val spinner = page.findViewById<Spinner>(R.id.spinnerPrinterType)
        // Selects the position whose PrinterTypeModel name matches; first throws if the list lacks
        // the type, and frames() lets the selection reach the page.
        spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as PrinterTypeModel).name == name })
        frames()
    }

    /**
     * Returns the type names in spinner order, which varies with the device brand and model.
     */
    private fun typeNames(page: Activity): List<String> = page.findViewById<Spinner>(R.id.spinnerPrinterType)
        .let { s -> (0 until s.count).map { (s.getItemAtPosition(it) as PrinterTypeModel).name } }

    @Test
    fun aNetworkPrinterIsTestedAndSavedFromTheMyTab() {
        ErpTestServer.login()
        val page = printerSetting()
        chooseType(page, "网口打印机")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llPrintSettingIP).visibility)
        // The network type with no address entered is refused by the address check before any
        // connection.
        Ui.click(page.findViewById(R.id.tvRightTextView))
        assertEquals("请填写正确的IP地址", Ui.lastToast())

        page.findViewById<IpPortInputView>(R.id.ipInputView).apply { ip = "127.0.0.1"; port = printer.port() }
        // The 58 mm button is what later saves is80mm as false.
        Ui.click(page.findViewById(R.id.rb58mm))
        clickAgain(page.findViewById(R.id.tvRightTextView))
        assertTrue(printed().contains("打印测试"))
        Ui.waitUntil("the result") { Ui.lastToast() == "打印成功" }

        // Saving stores type 1 with the entered address and port, then closes the page.
        Ui.click(page.findViewById(R.id.btnPrinterSettingSave))
        val saved = PrintConfigManager.loadPrintConfig().printConfig
        assertEquals(listOf(1, "127.0.0.1", printer.port(), false), listOf(saved.type, saved.ip, saved.port, saved.is80mm))
        assertTrue(page.isFinishing)

        // the page shows the saved printer again
        val again = Ui.launch(PrinterSettingActivity::class.java)
        // A new launch reads the saved config back into the address field and the paper width
        // button.
        assertEquals("127.0.0.1", again.findViewById<IpPortInputView>(R.id.ipInputView).ip)
        assertTrue(again.findViewById<CompoundButton>(R.id.rb58mm).isChecked)
    }

    @Test
    fun aBluetoothPrinterFoundByDiscoveryGetsTheTestPageThroughItsSocket() {
        val app = RuntimeEnvironment.getApplication()
        // The adapter is enabled and the location permissions are granted while GPS stays off, so
        // the first device search is refused on GPS alone.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val page = Ui.launch(PrinterSettingActivity::class.java)
        chooseType(page, "蓝牙打印机")
        Ui.click(page.findViewById(R.id.tvRightTextView))
        // With no device chosen, the test print is refused before any connection.
        assertEquals("请选择蓝牙设备", Ui.lastToast())
        Ui.click(page.findViewById(R.id.tvPrintBluetoothDevice))
        assertEquals("请先打开GPS位置信息", Ui.lastToast())

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS on, the same press opens the device dialog and starts discovery.
        clickAgain(page.findViewById(R.id.tvPrintBluetoothDevice))
        val dialog = Ui.dialog(page, BluetoothDevicesDialog::class.java)
        assertTrue(adapter.isDiscovering)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("BT-58")
        // Broadcasting ACTION_FOUND with the named device puts it in the dialog's list; confirming
        // copies its name into the device row.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvSearchDevice)
        Ui.waitUntil("the device listed") { list.adapter!!.itemCount == 1 }
        Ui.click(dialog.requireView().findViewById(R.id.btnSearchDeviceConfirm))
        assertEquals("BT-58", Ui.text(page.window.decorView, R.id.tvPrintBluetoothDevice))

        // The socket's output sink is taken before printing and read after the success toast; its
        // bytes are decoded as GBK to find the test page text.
        val sink = shadowOf(device.createRfcommSocketToServiceRecord(BLEManager.MY_UUID)).outputStreamSink
        clickAgain(page.findViewById(R.id.tvRightTextView))
        Ui.waitUntil("the result") { Ui.lastToast() == "打印成功" }
        val bytes = ByteArray(sink.available()).also { sink.read(it) }
        assertTrue(String(bytes, charset("GBK")).contains("打印测试"))

        Ui.click(page.findViewById(R.id.btnPrinterSettingSave))
        val saved = PrintConfigManager.loadPrintConfig().printConfig
        // Type 2 is saved for Bluetooth, along with both the device address and its name.
        assertEquals(listOf(2, "00:11:22:33:44:55", "BT-58"), listOf(saved.type, saved.bleAddress, saved.blueName))
    }

    @Test
    fun builtInPrintersAreOfferedByTheDeviceModel() {
        // The offered types depend on Build brand and model, set through ShadowBuild before each
        // launch.
        ShadowBuild.setBrand("SUNMI")
        ShadowBuild.setModel("V2")
        val sunmi = Ui.launch(PrinterSettingActivity::class.java)
        // This model adds its built-in printer as a fourth type, and that printer's test print
        // succeeds with neither a network nor a Bluetooth setup.
        assertEquals(listOf("无", "网口打印机", "蓝牙打印机", "商米打印机"), typeNames(sunmi))
        chooseType(sunmi, "商米打印机")
        Ui.click(sunmi.findViewById(R.id.tvRightTextView))
        Ui.waitUntil("the result") { Ui.lastToast() == "打印成功" }

        ShadowBuild.setBrand("Newland")
        ShadowBuild.setModel("N910")
        // With another brand, this model lists its built-in type in place of Bluetooth, and the
        // next model lists its built-in type followed by Bluetooth.
        assertEquals(listOf("无", "网口打印机", "新大陆POS打印机"), typeNames(Ui.launch(PrinterSettingActivity::class.java)))
        ShadowBuild.setModel("WPOS-3")
        assertEquals(listOf("无", "网口打印机", "旺POS打印机", "蓝牙打印机"), typeNames(Ui.launch(PrinterSettingActivity::class.java)))
    }

    @Test
    fun aSavedPrinterReopensAsItsOwnTypeWhereTheModelOffersMoreTypes() {
        // This model's list puts Bluetooth fourth, after its built-in type, so reopening the saved
        // type 2 must find Bluetooth by type rather than by a fixed position.
        ShadowBuild.setModel("WPOS-3")
        PrintConfigManager.setBillPrinterConfig("", 0, "00:11:22:33:44:55", "BT-58", 2, false)
        val page = Ui.launch(PrinterSettingActivity::class.java)
        // The saved type reaches the spinner on a later frame, so the looper runs before the
        // check.
        frames()
        assertEquals("蓝牙打印机", (page.findViewById<Spinner>(R.id.spinnerPrinterType).selectedItem as PrinterTypeModel).name)
    }

    // ---- bills ----

    private fun bill(type: Int) = Gson().fromJson("""{"billId":"b1","billType":$type,"billCode":"XS-20261217-0007",
        "billDate":"2026-12-17","storeName":"总店","whsName":"总仓","companyCode":"C001","companyName":"阳光便利店",
        "handlerName":"张三","comment":"月结","isDraft":false,"redWord":0,"total":30.5,"discountTotal":0.5,"settleTotal":30,
        "billSerial":[
          {"standardId":"1011","qty":2,"discountPrice":1.6,"discountTotal":3.2,"productInfo":{"name":"清泉矿泉水","code":"P0001",
            "standards":[{"standardId":"1011","standardName":"瓶","productBarCodeList":["6900001000013"]}]}},
          {"standardId":"1032","qty":1,"discountPrice":27.3,"discountTotal":27.3,"productInfo":{"name":"麦香牛肉面","code":"P0003",
            "standards":[{"standardId":"1032","standardName":"箱","productBarCodeList":["6900002000029"]}]}}],
        "paySerial":[{"projectName":"现金","total":30}]}""", ErpPurchaseSaleBillDetail::class.java)

    /**
     * Builds the sale template from the sample bill, whose lines of 3.2 and 27.3 make the 30.5
     * total, with 0.5 off and 30 settled in cash; the controller is returned so a test can drive
     * the page's lifecycle.
     */
    private fun template(type: Int) = Robolectric.buildActivity(PurchaseAndSaleTemplateActivity::class.java,
        Intent(ErpApp.app, PurchaseAndSaleTemplateActivity::class.java).putExtra("printModel", buildPurchaseOrSalePrintModel(bill(type))))
        .setup()

    @Test
    fun aPostedSaleBillIsPrintedFromItsDetailPageWithItsCodeLinesAndTotals() {
        // The posted bill is written straight into the server state, so the detail page can load
        // it by the id so-9.
        ErpTestServer.server.state().array("bills").add(JsonParser.parseString("""{"id":"so-9","billType":102,"billState":"posted",
            "billCode":"XS-20261217-0007","billDate":"2026-12-17","shopId":"11","whsId":"21","companyId":"cus-001",
            "companyCode":"C001","companyName":"阳光便利店","handlerName":"张三","comment":"月结","total":30.5,"discountTotal":0.5,
            "billSerial":[{"id":"l1","productId":"101","standardId":"1011","qty":2,"price":1.6,"total":3.2,"discountPrice":1.6,"discountTotal":3.2},
              {"id":"l2","productId":"103","standardId":"1032","qty":1,"price":27.3,"total":27.3,"discountPrice":27.3,"discountTotal":27.3}],
            "paySerial":[{"projectId":"pay-cash","total":30}]}""").asJsonObject)
        ErpTestServer.login()
        useNetPrinter()
        val detail = Ui.launch(ErpPurchaseSaleBillDetailActivity::class.java, Intent(ErpApp.app, ErpPurchaseSaleBillDetailActivity::class.java)
            .putExtra("billId", "so-9").putExtra("billType", ErpBillType.SALE_OUT_BILL))
        // The detail page is ready once its product list shows both lines.
        Ui.waitUntil("the bill") { detail.findViewById<RecyclerView>(R.id.rvBillDetailProduct).adapter!!.itemCount == 2 }
        Ui.click(detail.findViewById(R.id.tvBillDetailPrint))
        val page = Ui.next(detail, PurchaseAndSaleTemplateActivity::class.java)
        assertTrue(Ui.text(page.window.decorView, R.id.tvPurchaseReceiptBillCode).contains("XS-20261217-0007"))
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rvPurchaseTemplateProd).adapter!!.itemCount)
        // Spinner position 1 asks for two copies, which explains the title appearing twice in one
        // job and the printCount saved as 2.
        page.findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(1)
        Ui.click(page.findViewById(R.id.tvReceiptPrint))

        val text = printed()
        // Both copies arrive as a single text job, so the title is counted and not just found.
        assertEquals(2, Regex("销售出库单").findAll(text).count())
        for (line in listOf("单据编号：XS-20261217-0007", "客户名称：阳光便利店", "1. 清泉矿泉水", "P0001", "2. 麦香牛肉面", "6900002000029",
                "合计金额：30.5", "优惠金额：0.5", "应收金额：30", "收款金额：30", "经手人：张三")) {
            assertTrue(line, text.contains(line))
        }
        // A line prints quantity, price and total separated by spaces: 2 at 1.6 gives 3.2.
        assertTrue(Regex("2 +1\\.6 +3\\.2").containsMatchIn(text))
        assertTrue(Regex("现金 +30").containsMatchIn(text))
        assertFalse(text.contains("仓库：")) // the warehouse prints for edition 1002 only
        assertTrue(page.isFinishing)
        assertEquals(2, DataManager.getPrintTempSetting().saleOutTempSetting.printCount)
    }

    @Test
    fun thePreviewShowsEveryLineOfABill() {
        ErpTestServer.login()
        val page = template(ErpBillType.SALE_OUT_BILL).get()
        // RecyclerView lays out its rows on a frame, so childCount reaches 2 only after the looper
        // runs.
        frames()
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rvPurchaseTemplateProd).childCount)
    }

    @Test
    fun billsAreNotPrintedWithoutPrinterPermissionOrAReachablePrinter() {
        ErpTestServer.login()
        val noPrinter = template(ErpBillType.SALE_OUT_BILL).get()
        // With no printer configured, the print button says so, and pressing it leaves the page
        // open.
        assertEquals("未配置打印机", Ui.text(noPrinter.window.decorView, R.id.tvReceiptPrint))
        Ui.click(noPrinter.findViewById(R.id.tvReceiptPrint))
        assertFalse(noPrinter.isFinishing)

        // Starting and then stopping a NetPrinter leaves a port with nothing listening, so the
        // print fails with a toast naming that address and port.
        val closed = NetPrinter().start().also { it.stop() }
        useNetPrinter(closed.port())
        Ui.click(template(ErpBillType.SALE_OUT_BILL).get().findViewById(R.id.tvReceiptPrint))
        Ui.waitUntil("the failure") { Ui.lastToast() == "网络打印机连接失败: 127.0.0.1:${closed.port()}" }

        // the clerk lacks the purchase print key and sees no cost prices
        ErpTestServer.login(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        useNetPrinter()
        val purchase = template(ErpBillType.PURCHASE_IN_BILL).get()
        // The clerk's purchase preview shows its total ending in *** in place of the amount.
        assertTrue(Ui.text(purchase.window.decorView, R.id.tvPurchaseReceiptTotal).endsWith("***"))
        Ui.click(purchase.findViewById(R.id.tvReceiptPrint))
        assertEquals("没有打印权限", Ui.lastToast())
        // The refusal is only a toast, so a short sleep on the real clock gives any stray job time
        // to arrive before checking that none did.
        Thread.sleep(300)
        assertTrue(printer.texts().isEmpty())
    }

    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    @Test
    fun stockFundCountDeliveryAndApplyBillsPrintThroughTheirOwnTemplates() {
        ErpTestServer.login()
        useNetPrinter()
        val info = """"productInfo":{"name":"清泉矿泉水","code":"P0001","standards":[{"id":1011,"standardId":1011,"standardName":"瓶","barCode":"6900001000013"}]}"""
        // Each entry pairs a template page with the code it must print and the print model built
        // from sample JSON by that bill type's builder.
        val bills = listOf(
            Triple(StockManageTemplateActivity::class.java, "BS-0001", json<ErpStockManage>("""{"billType":302,"billCode":"BS-0001","whsName":"总仓","outShopName":"总店",
                "comment":"","total":3,"billSerial":[{"productName":"清泉矿泉水","code":"P0001","qty":3,"price":1,"total":3,"standardName":"瓶","barCode":"6900001000013"}]}""")
                .buildStockManagePrintModel()),
            Triple(FundBillTemplateActivity::class.java, "SK-0001", json<ErpFundsBill>("""{"billType":${ErpBillType.RECEIPT_PAYMENT},"billCode":"SK-0001","shopName":"总店","companyCode":"C001",
                "companyName":"阳光便利店","comment":"","total":200,"discountTotal":20,"billSerial":[],"paySerial":[{"projectName":"现金","total":180}]}""")
                .buildFundPrintModel()),
            Triple(InventoryBillTemplateActivity::class.java, "PD-0001", json<InventoryBill>("""{"BillCode":"PD-0001","ShopName":"总店","whsName":"总仓","Comment":"",
                "StockSerial":[{"ProductCode":"P0001","ProductName":"清泉矿泉水","Qty":118,"ProfitAndLossQty":-2,"StandardName":"瓶","barCode":"6900001000013"}]}""")
                .buildInventoryPrintModel()),
            Triple(DeliveryCheckTemplateActivity::class.java, "YS-0001", buildDeliveryCheckPrintModel(json<DeliveryCheckBillDetail>("""{"billCode":"YS-0001",
                "billDate":"2026-12-17","fromShopName":"配送中心","toShopName":"城东店","comment":"","billSerial":[{"standardId":"1011","price":1.2,"checkedQty":5,$info}]}"""))),
            Triple(ApplyGoodsTemplateActivity::class.java, "YH-0001", buildApplyGoodsPrintModel(json<ApplyGoodsBillDetail>("""{"billCode":"YH-0001",
                "billDate":"2026-12-17 09:30:00","storeName":"城东店","handlerPhone":"","comment":"","redWord":0,"billSerial":[{"standardId":1011,"qty":6,$info}]}"""))))
        for ((page, code, model) in bills) {
            // Clearing before each print keeps printed() at one job per template.
            printer.clear()
            // The loop's class and model are cast for the launch; the model travels in the
            // printModel extra as Serializable.
            @Suppress("UNCHECKED_CAST") val template = Ui.launch(page as Class<Activity>, Intent(ErpApp.app, page).putExtra("printModel", model as java.io.Serializable))
            Ui.click(template.findViewById(R.id.tvReceiptPrint))
            val text = printed()
            // Every template must print its code; all but the fund bill must also print the
            // product name, since the fund sample has no bill lines.
            assertTrue("$page: $text", text.contains(code) && (page == FundBillTemplateActivity::class.java || text.contains("清泉矿泉水")))
        }
    }

    /**
     * Searches the view tree depth first for a CompoundButton with exactly this text; a
     * non-matching leaf throws, runCatching in its parent turns that into null so siblings are
     * tried, and only a miss at the top fails.
     */
    private fun switchLabelled(root: View, label: String): CompoundButton =
        if (root is CompoundButton && root.text.toString() == label) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { switchLabelled(g.getChildAt(it), label) }.getOrNull() } }
            ?: throw AssertionError("no switch $label")

    @Test
    fun fieldsSwitchedOffForABillTypeAreLeftOutOfPreviewAndPrint() {
        // Edition 1002 is set before login, and the warehouse line checked below prints only for
        // it.
        ErpTestServer.server.setCompanyVersion(1002)
        ErpTestServer.login()
        useNetPrinter()
        val controller = template(ErpBillType.SALE_OUT_BILL)
        val page = controller.get()
        Ui.click(page.findViewById(R.id.tvSettingBtn))
        val entrance = Ui.next(page, PrintSettingEntranceActivity::class.java)
        Ui.click(entrance.findViewById(R.id.llPrintTextSetting))
        val fields = Ui.next(entrance, PurchaseInPrintTempSettingActivity::class.java)
        // The sale-out template opens the purchase-in field screen, where the final total is
        // labelled as the amount receivable.
        assertEquals("应收金额", Ui.text(fields.window.decorView, R.id.tvPrintTempTitleFinalTotal))
        Ui.click(switchLabelled(fields.window.decorView, "单据编号"))
        fields.findViewById<EditText>(R.id.etPurchaseReceiptTitle).setText("阳光小票")
        Ui.click(fields.findViewById(R.id.btnPurchaseInTempSettingSave))
        val saved = DataManager.getPrintTempSetting()
        // The switch and the new title apply to sale-out only, while sale return still prints its
        // bill code.
        assertFalse(saved.saleOutTempSetting.printBillCode)
        assertEquals("阳光小票", saved.saleOutTempSetting.title)
        assertTrue(saved.saleReturnTempSetting.printBillCode)

        // The page is taken through pause, stop, restart and resume, after which it shows the new
        // settings; frames() lets the bound views update.
        controller.pause().stop().restart().start().resume()
        frames()
        assertEquals(View.GONE, page.findViewById<View>(R.id.tvPurchaseReceiptBillCode).visibility)
        assertEquals("阳光小票", Ui.text(page.window.decorView, R.id.tvPurchaseReceiptTitle))
        Ui.click(page.findViewById(R.id.tvReceiptPrint))
        val text = printed()
        assertTrue(text.contains("阳光小票"))
        assertTrue(text.contains("仓库：总仓")) // edition 1002 prints the warehouse
        // With the bill code switched off, neither the code nor the default sale-out title is
        // printed; the custom title replaces the latter.
        assertFalse(text.contains("XS-20261217-0007"))
        assertFalse(text.contains("销售出库单"))
    }

    @Test
    fun eachBillTypeOpensItsFieldSettingsAndAReportOffersNone() {
        // Each bill type in the map is expected to open its own field settings screen from the
        // entrance.
        val screens = mapOf(ErpBillType.SAME_PRICE_ALLOT to StockManagePrintTempSettingActivity::class.java,
            ErpBillType.PAY_BILL to FundBillPrintTempSettingActivity::class.java,
            ErpBillType.INVENTORY_CHECK to InventoryPrintTempSettingActivity::class.java,
            ErpBillType.DELIVER_CHECK_BILL to DeliveryCheckPrintTempSettingActivity::class.java,
            ErpBillType.APPLY_GOODS_BILL to ApplyGoodsPrintTempSettingActivity::class.java)
        for ((type, screen) in screens) {
            val entrance = Ui.launch(PrintSettingEntranceActivity::class.java,
                Intent(ErpApp.app, PrintSettingEntranceActivity::class.java).putExtra("billType", type))
            Ui.click(entrance.findViewById(R.id.llPrintTextSetting))
            Ui.next(entrance, screen)
        }
        // Launched without a billType, as for a report, the entrance hides the field settings
        // entry and leads only to the printer settings.
        val report = Ui.launch(PrintSettingEntranceActivity::class.java)
        assertEquals(View.GONE, report.findViewById<View>(R.id.llPrintTextSetting).visibility)
        Ui.click(report.findViewById(R.id.llPrinterSetting))
        Ui.next(report, PrinterSettingActivity::class.java)
    }

    // ---- reports ----

    @Test
    fun stockAndCustomerReportsPrintTheirRowsAndMaskCostsForTheClerk() {
        ErpTestServer.login()
        useNetPrinter()
        // The sum's cost of 174 is 120 at 1 plus 30 at 1.8, and 150 is the quantity total; the
        // intent is kept so the clerk can open the same report.
        val stock = json<ErpStockState>("""{"sum":{"stockQty":150,"costTotal":174},"items":[
            {"productName":"清泉矿泉水","productCode":"P0001","barCode":"6900001000013","stockQty":120,"costPrice":1},
            {"productName":"清泉绿茶","productCode":"P0002","barCode":"6900001000037","stockQty":30,"costPrice":1.8}]}""")
        val stockIntent = Intent(ErpApp.app, StockSummaryTemplateActivity::class.java)
            .putExtra("stockState", stock).putExtra("time", "2026-12-17").putExtra("agencyName", "总店")
        Ui.click(Ui.launch(StockSummaryTemplateActivity::class.java, stockIntent).findViewById(R.id.tvReceiptPrint))
        val text = printed()
        for (line in listOf("库存状况表", "清泉矿泉水", "P0002", "174")) assertTrue(line, text.contains(line))

        printer.clear()
        val customers = json<CustomerSummary>("""{"sum":{"total":620,"preTotal":500},"items":[
            {"companyName":"阳光便利店","total":620,"preTotal":500}]}""")
        val statement = Ui.launch(CustomerSummaryTemplateActivity::class.java, Intent(ErpApp.app, CustomerSummaryTemplateActivity::class.java)
            .putExtra("customerSummary", customers).putExtra("time", "2026-12").putExtra("agencyName", "总店"))
        val row = Ui.rows(statement.findViewById(R.id.rlvCustomerInfo))[0]
        // The first row shows the 500 prepaid and the 620 total exactly as given.
        assertEquals("500" to "620", Ui.text(row, R.id.tvCusSumitemPreTotal) to Ui.text(row, R.id.tvCusSumitemTotal))
        Ui.click(statement.findViewById(R.id.tvReceiptPrint))
        assertTrue(printed().let { it.contains("客户对账表") && it.contains("阳光便利店") && it.contains("620") })

        // the clerk sees no cost total
        ErpTestServer.login(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        // Opening the same report as the clerk masks the cost total as ***.
        assertEquals("***", Ui.text(Ui.launch(StockSummaryTemplateActivity::class.java, stockIntent).window.decorView, R.id.tvStockSumTotal))
    }

    /**
     * The sum of 25000.5 is cash 5000.5 plus bank 20000; each call launches a new page, so the
     * clerk's attempt gets its own.
     */
    private fun cashReport() = Ui.launch(CashSummaryTemplateActivity::class.java,
        Intent(ErpApp.app, CashSummaryTemplateActivity::class.java)
            .putExtra("cashSummary", Gson().fromJson("""{"sum":{"total":25000.5},"items":[
                {"projectId":"pay-cash","projectName":"现金","total":5000.5},{"projectId":"pay-bank","projectName":"银行卡","total":20000}]}""",
                CashBankSummary::class.java))
            .putExtra("time", "2026-12-01至2026-12-17").putExtra("agencyName", "总店"))

    @Test
    fun aCashAndBankReportPrintsItsAccountsAndTotal() {
        ErpTestServer.login()
        useNetPrinter()
        val page = cashReport()
        // The shown total is the given sum with no trailing zeros.
        assertEquals("25000.5", Ui.text(page.window.decorView, R.id.tvCashSumTotal))
        Ui.click(page.findViewById(R.id.tvReceiptPrint))
        val text = printed()
        for (line in listOf("现金对账表", "机构名称：总店", "报表时间：2026-12-01至2026-12-17", "账户：现金", "余额：5000.5",
                "账户：银行卡", "账户总额：25000.5")) {
            assertTrue(line, text.contains(line))
        }

        // the clerk lacks the report's print key
        ErpTestServer.login(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        printer.clear()
        // The clerk's press is refused with a toast, and the same short sleep then checks that no
        // job arrived.
        Ui.click(cashReport().findViewById(R.id.tvReceiptPrint))
        assertEquals("没有打印权限", Ui.lastToast())
        Thread.sleep(300)
        assertTrue(printer.texts().isEmpty())
    }

    @Test
    fun purchaseSummarySupplierStatementAndProfitReportsPrintTheirRowsAndTotals() {
        ErpTestServer.login()
        useNetPrinter()
        val summary = json<PurchaseOrSalesSummary>("""{"totalCount":1,"reportSummaryStat":{"items":[{"name":"Qty","value":"12"},
            {"name":"Total","value":"19.2"}]},"items":[{"companyId":"sup-001","companyName":"清泉饮料厂","qty":12,"total":19.2}]}""")
        val suppliers = json<SupplierSummary>("""{"sum":{"total":880,"preTotal":300},"items":[
            {"companyId":"sup-001","companyName":"清泉饮料厂","total":880,"preTotal":300}]}""")
        // The profit rows form a tree through parId and level; the expected lines show the top row
        // printed as a total and the parentless level-2 row with a prefix added, while its child
        // keeps its plain name.
        val profit = """[{"id":"p","parId":"","name":"本期利润","level":1,"amount":1234.5},{"id":"in","parId":"p","name":"本期总收入","level":2,
            "amount":5000},{"id":"cb","parId":"","name":"现金银行合计","level":2,"amount":800},{"id":"c1","parId":"cb","name":"现金","level":3,"amount":800}]"""
        // Each report intent is paired with the lines its printout must contain; the map keys are
        // three separate Intent objects.
        val reports = mapOf(
            Intent(ErpApp.app, CustomerSupplierTemplateActivity::class.java).putExtra("data", summary).putExtra("time", "2026-12-01 - 2026-12-17")
                .putExtra("agencyName", "总店").putExtra("whsName", "").putExtra("summaryType", 1)
                to listOf("供应商采购汇总", "供应商：清泉饮料厂", "采购总数：12", "采购金额：19.2", "采购总额：19.2"),
            Intent(ErpApp.app, SupplierSummaryTemplateActivity::class.java).putExtra("supplierSummary", suppliers)
                .putExtra("time", "2026-12-01 - 2026-12-17").putExtra("agencyName", "总店") to listOf("供应商对账表", "供应商：清泉饮料厂",
                "累计应付：880", "预付余额：300", "累计应付总额：880", "预付余额总额：300"),
            Intent(ErpApp.app, ProfitTemplateActivity::class.java).putExtra("profitListJson", profit)
                .putExtra("time", "2026-12-01 - 2026-12-17").putExtra("agencyName", "总店") to listOf("利润表", "本期利润总额：1234.5",
                "本期总收入：5000", "本期现金银行合计：800", "现金：800"))
        for ((intent, lines) in reports) {
            printer.clear()
            // The activity class comes from the intent's component name, so one loop launches all
            // three reports.
            @Suppress("UNCHECKED_CAST") val page = Ui.launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            Ui.click(page.findViewById(R.id.tvReceiptPrint))
            val text = printed()
            for (line in lines) assertTrue("$line in $text", text.contains(line))
            // Each report page closes once it has printed.
            assertTrue(page.isFinishing)
        }
    }
}
