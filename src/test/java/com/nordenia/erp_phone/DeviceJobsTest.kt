/*
 * Drives the scanning and device pages of the app under Robolectric and checks what they hand on.
 * A camera scan is faked by showToCamera, which opens the scanner's camera and feeds it one
 * preview frame containing the barcode. Hardware scanners are faked with app-wide broadcasts.
 * Serial-number pages report through EventBus, and Received collects those messages. The device
 * start-up tests set a brand and model, bind fake AIDL services, and call ErpApp.onCreate again
 * through startOn. The results are read from flags, logs, the toasts shown and calls recorded on
 * the fake services.
 */
package com.nordenia.erp_phone

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.hardware.Camera
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import cn.zenvavan.service.IWeiposService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.newland.aidl.deviceService.AidlDeviceService
import com.newland.aidl.printer.AidlPrinter
import com.newland.aidl.printer.AidlPrinterListener
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.page.main.MainActivity
import com.nordenia.erp_phone.page.frmloss.FrmLossActivity
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.ShowProductSerialNumberDialog
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.SelectSerialNumberAdapter
import com.nordenia.erp_phone.page.serial.SelectedSerialNumberActivity
import android.view.inputmethod.EditorInfo
import com.nordenia.erp_phone.page.more.InfraredScanSettingActivity
import com.nordenia.erp_phone.page.more.PrinterSettingActivity
import com.nordenia.erp_phone.page.serial.InputSerialNumberActivity
import com.nordenia.pos.shop.phone.newland.DeviceService
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLog

/** Scanning and POS device jobs: camera scan, hardware scanner, serial numbers, POS start-up. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {

    @Before
    fun fresh() = ErpTestServer.fresh()

    /** What EventBus carries to the bill or page that opened a screen. */
    class Received {
        // Messages stay in arrival order, so a test can compare the whole list against the one
        // message it expects.
        val messages = mutableListOf<Any>()

        @Subscribe
        fun on(message: SerialNumberMessage) {
            messages.add(message)
        }
    }

    /**
     * This reads the adapter's data rather than the row views, so it holds every serial even when
     * the list shows only some rows.
     */
    private fun serials(page: InputSerialNumberActivity): List<*> =
        (page.findViewById<RecyclerView>(R.id.rlvInputSerial).adapter as BaseQuickAdapter<*, *>).data

    /**
     * The system's part of the camera: a back camera whose sensor is turned 90°, a 480x640 preview surface handed to
     * the page, then one NV21 preview frame (640x480, sensor-oriented) showing code as a CODE_128 barcode inside the
     * page's framing box.
     */
    private fun showToCamera(scanner: ScannerActivity, code: String) {
        // The fake surface holder is the one the SurfaceView hands to the page's callbacks.
        val fake = shadowOf(scanner.findViewById<SurfaceView>(R.id.preview_view)).fakeSurfaceHolder
        // The camera is opened only on the first scan. Later calls reuse the open camera and only
        // feed a new frame.
        if (scanner.getCameraManager()?.isOpen != true) {
            ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
            val holder = object : SurfaceHolder by fake {
                // Wrapping the fake holder changes only the reported size. It tells the page its
                // surface is 480 wide and 640 tall.
                override fun getSurfaceFrame() = Rect(0, 0, 480, 640)
            }
            // Calling surfaceCreated on a copy of the callback list makes the page open the
            // camera. The copy keeps a callback that unregisters itself from breaking the loop.
            fake.callbacks.toList().forEach { it.surfaceCreated(holder) }
        }
        // The bars are placed inside the framing box the page itself computes for a 480x640
        // surface.
        val box = scanner.getCameraManager()!!.getFramingRect(480, 640)
        // The barcode is 20 pixels narrower than the box and 80 tall, drawn 10 pixels in from the
        // box's left edge and 60 rows below its top.
        val bars = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, box.width() - 20, 80)
        // The upright image is a 480×640 grid of white luma (-1 as a byte), with bar pixels set to
        // 0, black.
        val upright = ByteArray(480 * 640) { -1 }
        for (y in 0 until bars.height) for (x in 0 until bars.width) {
            if (bars[x, y]) upright[(box.top + 60 + y) * 480 + box.left + 10 + x] = 0
        }
        // An NV21 frame needs 640×480 luma bytes plus half as many chroma bytes. The chroma is
        // filled with -128, the byte for 128, the neutral value.
        val frame = ByteArray(640 * 480 * 3 / 2) { -128 }
        // This rotates the upright image into the sensor's 90° orientation. For example, frame row
        // 0, column 0 reads upright[479], the upright image's top-right pixel.
        for (y in 0 until 480) for (x in 0 until 640) frame[y * 640 + x] = upright[x * 480 + (479 - y)]
        // The page's Camera is held in a private field, read by reflection, so that its shadow can
        // deliver the preview frame.
        val camera = scanner.getCameraManager()!!.javaClass.getDeclaredField("camera").apply { isAccessible = true }
            .get(scanner.getCameraManager()) as Camera
        shadowOf(camera).invokePreviewCallback(frame)
    }

    @Test
    fun aCameraScanInReturnCodeModeHandsTheCodeToTheSerialPage() {
        val serialPage = Ui.launch(InputSerialNumberActivity::class.java)
        // Tapping the scan icon opens the scanner in the mode where it returns the code to the
        // page that opened it.
        Ui.click(serialPage.findViewById(R.id.ivScanSerialNumber))
        val scanner = Ui.next(serialPage, ScannerActivity::class.java)
        Ui.front(serialPage) // the scanner closes on the result, leaving the serial page in front
        showToCamera(scanner, "SN-20261217-01")
        // The serial page receives the scanned code as its only serial, and the scanner finishes
        // itself.
        Ui.waitUntil("the scanned serial") { serials(serialPage) == listOf("SN-20261217-01") }
        assertTrue(scanner.isFinishing)
    }

    /** A loss bill of the head office as the main page opens it, and its lines. */
    private fun lossBill() = Ui.launch(FrmLossActivity::class.java, Intent(ErpApp.app, FrmLossActivity::class.java)
        .putExtra("AgencyModel", AgencyModel("11", "总店", "中山路1号", true, true, "0001", 0, "21")))

    /**
     * These are the loss bill's product lines, read from its adapter data.
     */
    private fun lines(bill: FrmLossActivity) =
        (bill.findViewById<RecyclerView>(R.id.rvFrmLossSelectedProduct).adapter as BaseQuickAdapter<*, *>).data.map { it as ProductModel }

    /** The bill's scan icon with the camera allowed, and the scanner it opens. */
    private fun openScanner(bill: FrmLossActivity, icon: Int): ScannerActivity {
        // The camera permission is granted before the tap, so the bill opens the scanner instead
        // of asking for permission.
        shadowOf(ErpApp.app).grantPermissions(Manifest.permission.CAMERA)
        Ui.click(bill.findViewById(icon))
        return Ui.next(bill, ScannerActivity::class.java)
    }

    @Test
    fun aCameraScanInABillShowsTheProductAndAddsItWithTheChosenQuantity() {
        ErpTestServer.login()
        val bill = lossBill()
        val scanner = openScanner(bill, R.id.ivScanProduct)
        val panel = scanner.window.decorView
        showToCamera(scanner, "6900001000020")
        Ui.waitUntil("the product") { Ui.text(panel, R.id.tvProductName) == "清泉矿泉水" }
        // A recognised product starts at quantity 1, and one tap on add raises it to 2 before it
        // goes into the cart.
        assertEquals("1", Ui.text(panel, R.id.tvQty))
        Ui.click(scanner.findViewById(R.id.ivAdd))
        Ui.click(scanner.findViewById(R.id.tvAddToCart))
        assertEquals("添加成功", Ui.lastToast())
        // The bill then has one line: the case unit with quantity 2.0.
        assertEquals(listOf(Triple("清泉矿泉水", "箱", 2.0)), lines(bill).map { Triple(it.name, it.standardName, it.qty) })

        // a code the stand-in does not know
        showToCamera(scanner, "6999999999999")
        Ui.waitUntil("the answer") { Ui.lastToast() == "没有查询到商品" }
        // An unknown code gives a toast and leaves the bill's one line as it was.
        assertEquals(1, lines(bill).size)
        // typing no code
        Ui.click(scanner.findViewById(R.id.tvInputCode))
        // Confirming the code-entry box while it is empty asks for a barcode.
        Ui.click(scanner.findViewById(R.id.tvInputConfirm))
        assertEquals("请输入商品条码", Ui.lastToast())
    }

    @Test
    fun scannedSerialNumbersBringTheirProductAndARepeatedOneStopsPosting() {
        ErpTestServer.login()
        val bill = lossBill()
        val scanner = openScanner(bill, R.id.ivScanSerialProduct)
        // The same serial is scanned twice, and each scan adds its own line.
        for (serial in listOf("QX2000002", "QX2000002")) {
            showToCamera(scanner, serial)
            Ui.waitUntil("the product") { scanner.findViewById<android.view.View>(R.id.rlScanResult).isShown }
            assertEquals("清泉净水器", Ui.text(scanner.window.decorView, R.id.tvProductName))
            assertEquals(serial, Ui.text(scanner.window.decorView, R.id.tvProductSerialNumber))
            Ui.click(scanner.findViewById(R.id.tvAddToCart))
            Thread.sleep(1000) // the page takes one tap a second
        }
        // Both lines carry QX2000002, which sets up the duplicate check at posting.
        assertEquals(listOf(listOf("QX2000002"), listOf("QX2000002")), lines(bill).map { it.sequenceNumber })
        // a number the stand-in does not hold
        showToCamera(scanner, "QX9999999")
        Ui.waitUntil("the answer") { Ui.lastToast() == "没有查询到商品" }

        Ui.click(bill.findViewById(R.id.tvFrmLossAccounting))
        // Posting is refused while two lines share a serial number. The server stores no bill.
        assertEquals("有重复序列号", Ui.lastToast())
        assertEquals(0, ErpTestServer.server.state().array("bills").size())
    }

    @Test
    fun aPostedBillShowsTheSerialNumbersOfItsLine() {
        ErpTestServer.login()
        val bill = lossBill()
        // The test waits for the bill's code to load before scanning anything.
        Ui.waitUntil("the bill code") { Ui.text(bill.window.decorView, R.id.tvFrmLossBillCode).isNotEmpty() }
        val scanner = openScanner(bill, R.id.ivScanSerialProduct)
        showToCamera(scanner, "QX2000003")
        Ui.waitUntil("the product") { scanner.findViewById<android.view.View>(R.id.rlScanResult).isShown }
        Ui.click(scanner.findViewById(R.id.tvAddToCart))
        Ui.click(bill.findViewById(R.id.tvFrmLossAccounting))
        val done = Ui.next(bill, AccountingSuccessActivity::class.java)
        val stored = ErpTestServer.server.state().array("bills").single().asJsonObject
        // The posted bill stores the scanned serial in the sequenceNumberArray of its first line.
        assertEquals("QX2000003", stored.getAsJsonArray("billSerial")[0].asJsonObject.getAsJsonArray("sequenceNumberArray")[0].asString)

        Ui.click(done.findViewById(R.id.tvSuccessShowBillDetail))
        val detail = Ui.next(done, ErpStockManageBillDetailActivity::class.java)
        val rows = detail.findViewById<RecyclerView>(R.id.rvProductInfo)
        // The detail list binds asynchronously, so the test waits for a holder at position 0
        // before tapping inside it.
        Ui.waitUntil("the line") { rows.findViewHolderForAdapterPosition(0) != null }
        Ui.click(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tvSerialNumber))
        val shown = Ui.dialog(detail, ShowProductSerialNumberDialog::class.java)
        assertTrue(Ui.texts(shown.requireView()).contains("QX2000003"))
    }

    @Test
    fun serialNumbersAreEnteredOneByOneOrAsARunAndConfirmed() {
        val received = Received().also { EventBus.getDefault().register(it) }
        val page = Ui.launch(InputSerialNumberActivity::class.java,
            Intent(ErpApp.app, InputSerialNumberActivity::class.java).putExtra("serialNumberList", arrayListOf("A-1")))
        Ui.click(page.findViewById(R.id.ivAddNumber))
        // Adding with an empty field is refused with a toast, and the page keeps its one serial,
        // A-1.
        assertEquals("序列号不能为空", Ui.lastToast())
        Thread.sleep(1000) // the page takes one tap a second
        page.findViewById<EditText>(R.id.etSerialNumber).setText("A-2")
        Ui.click(page.findViewById(R.id.ivAddNumber))
        page.findViewById<EditText>(R.id.etFirstText).setText("B")
        page.findViewById<EditText>(R.id.etMiddleText).setText("098")
        page.findViewById<EditText>(R.id.etSerialNumberCount).setText("3")
        page.findViewById<EditText>(R.id.etEndText).setText("X")
        Ui.click(page.findViewById(R.id.ivBatchAddNumber))
        // A run is the prefix, then the middle number counted up while keeping its width, then the
        // suffix. For example, 098 with count 3 gives B098X, B099X and B100X.
        assertEquals(listOf("A-1", "A-2", "B098X", "B099X", "B100X"), serials(page))

        Ui.click(page.findViewById(R.id.tvInputSerialConfirm))
        // Confirming sends one SerialNumberMessage with every serial in order, including A-1,
        // which came in with the intent, and then closes the page.
        assertEquals(listOf(SerialNumberMessage(arrayListOf("A-1", "A-2", "B098X", "B099X", "B100X"))), received.messages)
        assertTrue(page.isFinishing)
        // The default EventBus is process-wide, so the collector is unregistered before other
        // tests post to it.
        EventBus.getDefault().unregister(received)
    }

    @Test
    fun serialNumbersInStockAreListedAndChosen() {
        ErpTestServer.login()
        val received = Received().also { EventBus.getDefault().register(it) }
        val agency = AgencyModel("11", "总店", "", true, true)
        // The page lists serials of product 107 in warehouse 21 for up to 2 basic units, with
        // QX2000001 already chosen.
        val page = Ui.launch(SelectedSerialNumberActivity::class.java, Intent(ErpApp.app, SelectedSerialNumberActivity::class.java)
            .putExtra("agency", agency).putExtra("productId", "107").putExtra("whsId", "21").putExtra("basicQty", 2.0)
            .putExtra("serialNumberList", arrayListOf("QX2000001")))
        val list = page.findViewById<RecyclerView>(R.id.rlvSerialNumber).adapter as SelectSerialNumberAdapter
        Ui.waitUntil("the serial numbers") { list.dataList.size == 3 }
        // The serial passed in starts chosen, and the other two in stock start unchosen.
        assertEquals(listOf("QX2000001" to true, "QX2000002" to false, "QX2000003" to false), list.dataList.map { it.sequenceNumber to it.selected })
        val search = page.findViewById<EditText>(R.id.etSerialNumber)
        // QX2000009 is not in stock and only shows a toast. Searching QX2000003 chooses it, so the
        // confirm sends two serials.
        for (serial in listOf("QX2000009", "QX2000003")) {
            search.setText(serial)
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // The main looper is idled so the search's result is handled before the toast is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (serial == "QX2000009") assertEquals("暂未搜索到该序列号", Ui.lastToast())
        }
        Ui.click(page.findViewById(R.id.tvSelectSerialConfirm))
        assertEquals(listOf(SerialNumberMessage(arrayListOf("QX2000001", "QX2000003"))), received.messages)
        // The collector is unregistered before the second confirm, which must send no message.
        EventBus.getDefault().unregister(received)

        // nothing chosen (the header box clears every row)
        val all = page.findViewById<CheckBox>(R.id.cbSerialNumebr).apply { isChecked = true }
        Ui.click(all)
        Thread.sleep(1000) // the page takes one tap a second
        Ui.click(page.findViewById(R.id.tvSelectSerialConfirm))
        // Confirming with nothing chosen is refused with a toast.
        assertEquals("请选择序列号", Ui.lastToast())
    }

    @Test
    fun theInfraredScanSettingsChangeWhichBroadcastTheScannerIsHeardOn() {
        ErpTestServer.login()
        val main = Ui.launch(MainActivity::class.java)
        // Tab index 2 of the main tab bar is the My tab, where the infrared scan setting lives.
        Ui.click(main.findViewById<RecyclerView>(R.id.rvMainTab).findViewHolderForAdapterPosition(2)!!.itemView)
        Ui.waitUntil("the My tab") { main.findViewById<android.view.View>(R.id.llInfraredScanSetting) != null }
        Ui.click(main.findViewById(R.id.llInfraredScanSetting))
        val settings = Ui.next(main, InfraredScanSettingActivity::class.java)
        settings.findViewById<EditText>(R.id.etScanBroadcastAction).setText("com.example.scanner.SCAN")
        settings.findViewById<EditText>(R.id.etBroadcastDataKey).setText("")
        settings.findViewById<Switch>(R.id.switchInfraredScanInputQty).isChecked = true
        Ui.click(settings.findViewById(R.id.btnInfraredScanSettingSave))
        assertEquals("保存成功", Ui.lastToast())
        assertTrue(settings.isFinishing)
        // After saving, the settings read back from DataManager hold the typed action, the empty
        // key and the quantity switch as set.
        with(DataManager.getOtherSetting()) {
            assertEquals("com.example.scanner.SCAN", scanBroadcastAction)
            assertEquals("", scanBroadcastDataKey)
            assertTrue(enableInfraredScanInputQty)
        }

        // the bill in front gets what the scanner broadcasts on the new action (an empty key keeps the default key)
        // and asks for the quantity
        val bill = lossBill()
        Ui.front(bill)
        // The bill ends with a single line, so the broadcast on the old action and the one with
        // empty data add nothing.
        ErpApp.app.sendBroadcast(Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6900001000013"))
        ErpApp.app.sendBroadcast(Intent("com.example.scanner.SCAN").putExtra("data", ""))
        ErpApp.app.sendBroadcast(Intent("com.example.scanner.SCAN").putExtra("data", "6900001000013"))
        val ask = Ui.dialog(bill, ScanCodeInputQtyDialog::class.java)
        Ui.click(ask.requireView().findViewById(R.id.ivProductAddQty))
        Ui.click(ask.requireView().findViewById(R.id.btnConfirm))
        // The quantity dialog starts at 1, and one tap raises it to 2.0 for the added line.
        assertEquals(listOf("清泉矿泉水" to 2.0), lines(bill).map { it.name to it.qty })
    }

    @Test
    fun aSunmiDeviceHearsItsOwnScannerBroadcastWhenNothingIsSet() {
        // Only the brand and model are set, and no scan action has been saved in this test.
        ShadowBuild.setBrand("SUNMI")
        ShadowBuild.setModel("L2s")
        ErpTestServer.login()
        Ui.launch(MainActivity::class.java)
        val page = Ui.launch(InputSerialNumberActivity::class.java)
        Ui.front(page)
        ErpApp.app.sendBroadcast(Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "SN-9"))
        shadowOf(Looper.getMainLooper()).idle()
        // With no action saved, the page still receives the broadcast sent on that action string
        // and adds its data as a serial.
        assertEquals(listOf("SN-9"), serials(page))
    }

    /** Starts the app again on a device of that brand and model, as the POS boots it. */
    private fun startOn(brand: String, model: String) {
        ShadowBuild.setBrand(brand)
        ShadowBuild.setModel(model)
        // The flag is cleared before onCreate runs again, so its value afterwards shows this
        // start's result alone.
        ErpApp.wangPosInitFinish = false
        ErpApp.app.onCreate()
        // The main looper is idled so that service binding and its callbacks finish before the
        // test checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aWeiposDeviceBindsTheWeiposServiceAndItsSubServices() {
        val asked = mutableListOf<String>()
        val service = object : IWeiposService.Stub() {
            // Each requested sub-service name is recorded, and null is returned for all of them.
            override fun getService(name: String): IBinder? = null.also { asked.add(name) }
        }
        val intent = Intent("cn.zenvavan.service.WEIPOS_SERVICE").setPackage("cn.zenvavan.service")
        shadowOf(ErpApp.app).setComponentNameAndServiceForBindServiceForIntent(intent,
            ComponentName("cn.zenvavan.service", "cn.zenvavan.service.WeiposService"), service)
        startOn("WangPOS", "WPOS-3")
        assertTrue(ErpApp.wangPosInitFinish)
        // Start-up asked for the scan service and then the push service, in that order.
        assertEquals(listOf("service_scan", "service_push"), asked)
        // a device without those sub-services says so, and the SDK still starts
        assertTrue(ShadowLog.getLogsForTag("WeiPos").any { it.msg == "Does not support the ability to scanner !" })

        // a model without the WeiPOS service: init reports it and the printer's start flag stays down
        shadowOf(ErpApp.app).declareActionUnbindable("cn.zenvavan.service.WEIPOS_SERVICE")
        startOn("WangPOS", "WISENET5")
        // With the action unbindable, start-up cannot reach the service, and the flag stays false.
        assertFalse(ErpApp.wangPosInitFinish)
        assertTrue(ShadowLog.getLogsForTag("WeiPos").any { it.msg == "Can not find the WeiPOS service!" })
    }

    @Test
    fun anN910BindsTheNewlandServiceAtStartAndItsPrinterPrintsTheTestPage() {
        val printed = mutableListOf<String>()
        val printer = object : AidlPrinter.Stub() {
            override fun setSpace(space: Int) = Unit
            override fun getStatus() = 0
            // Printed text is trimmed before it is recorded, so the check can match the title
            // without its padding.
            override fun addText(format: Bundle, text: String) { printed.add(text.trim()) }
            override fun addQrCode(format: Bundle, data: String) = Unit
            override fun paperSkip(lines: Int) = Unit
            // Start is recorded as a marker, so the test can check that printing began after the
            // text was added.
            override fun startPrinter(listener: AidlPrinterListener) { printed.add("<start>") }
        }
        val service = object : AidlDeviceService.Stub() {
            override fun getMagCardReader(): IBinder? = null
            override fun getPrinter(): IBinder = printer
        }
        // while the device service gives nothing, there is no printer
        startOn("Newland", "N910")
        // No service is bound for the first start, so the printer type picked at index 2 has no
        // printer behind it.
        val offline = Ui.launch(PrinterSettingActivity::class.java)
        offline.findViewById<Spinner>(R.id.spinnerPrinterType).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        Ui.click(offline.findViewById(R.id.tvRightTextView))
        // The test print shows a toast saying the terminal failed to start, and the fake printer
        // receives nothing.
        Ui.waitUntil("the toast") { Ui.lastToast() == "新大陆POS初始化失败, 请重启软件" }
        assertTrue(printed.isEmpty())

        val intent = Intent("com.newland.DeviceService").setPackage("com.newland.mtype.service")
        // The device service is bound only now, and the restart below picks it up and gets the
        // printer from getPrinter.
        shadowOf(ErpApp.app).setComponentNameAndServiceForBindServiceForIntent(intent,
            ComponentName("com.newland.mtype.service", "com.newland.DeviceService"), service)
        startOn("Newland", "N910")
        val setting = Ui.launch(PrinterSettingActivity::class.java)
        setting.findViewById<Spinner>(R.id.spinnerPrinterType).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        Ui.click(setting.findViewById(R.id.tvRightTextView))
        assertTrue(printed.contains("打印测试"))
        // The test page's title was printed, and starting the printer was the last call.
        assertEquals("<start>", printed.last())
        DeviceService.instance.destroy(ErpApp.app) // the device service is process-wide
    }
}
