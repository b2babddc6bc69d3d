/*
 * Lets the user pick a receipt printer type for this device, print a test page on it and save the
 * choice. On creation it builds the list of printer types the device model supports, binds it to
 * the spinner, then restores any saved configuration from DataManager. Choosing a type in the
 * spinner sets CURRENT_TYPE and shows the matching input panel; both the test button and the save
 * button branch on CURRENT_TYPE. Every test print goes through one shared PrinterListener, which
 * prints a fixed test page and reports the result. Choosing a Bluetooth device first passes a GPS
 * check and a location-permission request, then opens a device dialog.
 */
package com.nordenia.erp_phone.page.more

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerPrinterTypeAdapter
import com.nordenia.erp_phone.adapter.model.BluetoothDeviceModel
import com.nordenia.erp_phone.adapter.model.PrinterTypeModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.BluetoothDevicesDialog
import com.nordenia.erp_phone.print.config.PrintConfigManager
import com.nordenia.erp_phone.print.printer.NewLandN910Printer
import com.nordenia.erp_phone.print.printer.NormalPrinter
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printer.SunMiPrinter
import com.nordenia.erp_phone.print.printer.WangPosPrinter
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.DevicesUtil
import com.nordenia.erp_phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.activity_printer_setting.*

class PrinterSettingActivity : BaseActivity() {

    companion object {
        fun startPage(context: Context) {
            val intent = Intent(context, PrinterSettingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    // Type ids 0 to 5 are stored in the saved config and compared in initDefaultShow, where its
    // `when` branches use the literals 1 to 5, so these values and those literals must stay in
    // step.
    private  var PRINTER_TYPE_NONE = 0
    /**
     * 网口打印机
     */
    private val PRINTER_TYPE_IP = 1

    /**
     * 蓝牙打印机
     */
    private val PRINTER_TYPE_BLUETOOTH = 2

    /**
     * 旺POS打印机
     */
    private val PRINTER_TYPE_WANGPOS = 3

    /**
     * 商米打印机
     */
    private val PRINTER_TYPE_SUNMI = 4

    /**
     * 新大陆N910打印机
     */
    private val PRINTER_TYPE_NEW_LAND = 5

    // Set by the spinner listener and by initDefaultShow; the test and save handlers read it to
    // pick a branch.
    private var CURRENT_TYPE = PRINTER_TYPE_NONE

    //已选择的蓝牙设备
    var mBluetoothDeviceModel: BluetoothDeviceModel? = null
    // Bluetooth device restored from the saved config. An empty string means none was saved. It is
    // used whenever mBluetoothDeviceModel is still null.
    private var originalBleAddress: String = ""
    private var originalBleName: String = ""

    // The spinner position is an index into this list, not a type id, because which entries exist
    // depends on the device model.
    private val typeModelList = arrayListOf<PrinterTypeModel>()

    override fun setStatusBarDarkFont(): Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.activity_printer_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTopBar()

        // initView must run before initDefaultShow: restoring a saved type looks up its index in
        // typeModelList and sets the spinner selection, which needs the list and adapter in place.
        initView()

        initDefaultShow()
    }

    private fun initTopBar() {
        tvTitleText.text = "打印机设置"

        ivBack.click {
            finish()
        }

        tvRightTextView.visibility = View.VISIBLE
        tvRightTextView.text = "测试"
        tvRightTextView.click {
            //测试打印
            if (CURRENT_TYPE == PRINTER_TYPE_IP) {
                // A port of -1 is treated as "not entered", so the test is refused before any
                // connection is tried.
                if (ipInputView.ip.isNullOrEmpty() || ipInputView.port == -1) {
                    showShortToast(this, "请填写正确的IP地址")
                    return@click
                }

                showLoading()
                testIpPrint()
            } else if (CURRENT_TYPE == PRINTER_TYPE_BLUETOOTH) {
                // A newly chosen device or a saved address is enough; testBluetoothPrint prefers
                // the new device.
                if (mBluetoothDeviceModel == null && originalBleAddress.isNullOrEmpty()) {
                    showShortToast(this, "请选择蓝牙设备")
                    return@click
                }

                showLoading()
                testBluetoothPrint()
            } else if (CURRENT_TYPE == PRINTER_TYPE_WANGPOS) {//旺POS打印机
                // These built-in printer types skip showLoading and field checks; the result
                // arrives through the same printerListener.
                WangPosPrinter.createAsync(printerListener)
            } else if(CURRENT_TYPE == PRINTER_TYPE_SUNMI) {
                SunMiPrinter.createAsync(rb80mm.isChecked, printerListener)
            } else if(CURRENT_TYPE == PRINTER_TYPE_NEW_LAND) {
                NewLandN910Printer.createAsync(printerListener)
            }
        }
    }

    // Shared by every createAsync call on this page. The status and result callbacks wrap their UI
    // work in runOnUiThread so toasts and the loading dialog are touched on the main thread
    // whatever thread calls them.
    private val printerListener = object : PrinterListener {
        // -200 打印机连接失败
        override fun onStatusChange(status: Int, message: String?) {
            runOnUiThread {
                // Only -200 (connection failed) is handled; any other status is ignored here.
                if (status == -200) {
                    dismissLoading()
                    sendCrashReport( "${TAG}  onStatusChange status: $status, message: $message")
                    showShortToast(this@PrinterSettingActivity, message ?: "打印机连接失败")
                }
            }
        }

        // Receives the connected printer and sends the test page: reset, text size 2, three blank
        // lines, a centred title, five more blank lines, a partial cut, then flush to send the
        // buffered output.
        override fun onPrinterCallback(printer: Printer?) {
            if (printer != null) {
                printer.reset()
                printer.setTextSize(2)

                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLineFeed()

                printer.printCenterLine("打印测试")
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLineFeed()

                printer.feedPaperCutPartial()

                printer.flush()

                // close() runs on a new thread, so closing the connection does not block the
                // thread that delivered this callback.
                val thread = Thread {
                    printer.close()
                }
                thread.start()
            }
        }

        //201 打印成功  -201 打印失败
        override fun onPrintResult(result: Int, message: String?) {
            runOnUiThread {
                dismissLoading()

                // 201 means success and -201 failure. A failure toast is shown only for IP and
                // Bluetooth printers; for other types the loading dialog is just dismissed.
                if (result == 201) {
                    showShortToast(this@PrinterSettingActivity, "打印成功")
                } else if (result == -201) {
                    sendCrashReport( "${TAG}  onPrintResult result: $result, message: $message")
                    if (CURRENT_TYPE == PRINTER_TYPE_IP) {
                        showShortToast(this@PrinterSettingActivity, "打印失败，请重试")
                    } else if (CURRENT_TYPE == PRINTER_TYPE_BLUETOOTH) {
                        showShortToast(this@PrinterSettingActivity, "打印失败, 请重试")
                    }
                }
            }
        }

    }

    // List order: None, IP, WangPOS if the model contains WPOS or WISENET5, then NewLand if the
    // model contains N910 or otherwise Bluetooth, then SunMi if the model contains SUNMI. On an
    // N910 device the list is None, IP, NewLand, so position 2 maps to type 5.
    private fun initView() {
        typeModelList.add(PrinterTypeModel(PRINTER_TYPE_NONE, "无"))
        typeModelList.add(PrinterTypeModel(PRINTER_TYPE_IP, "网口打印机"))
        if (DevicesUtil.getDeviceModel().contains("WPOS") || DevicesUtil.getDeviceModel().contains("WISENET5")) {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_WANGPOS, "旺POS打印机"))
        }
        if (DevicesUtil.getDeviceModel().contains("N910")) {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_NEW_LAND, "新大陆POS打印机"))
        } else {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_BLUETOOTH, "蓝牙打印机"))
        }
        if (DevicesUtil.getDeviceModel().contains("SUNMI")) {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_SUNMI, "商米打印机"))
        }

        spinnerPrinterType?.let {
            it.adapter = SpinnerPrinterTypeAdapter(typeModelList)
        }
        spinnerPrinterType?.let {
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Looks up the type id by position rather than using the position itself,
                    // since entries vary by device.
                    CURRENT_TYPE = typeModelList[position].typeId
                    switchShowUI(typeModelList[position].typeId)
                }
            }
        }

        tvPrintBluetoothDevice?.let {
            it.click {
                // The loading dialog is dismissed either when the device dialog opens or when the
                // GPS or permission check fails.
                showLoading()
                checkPermission()
            }
        }

        btnPrinterSettingSave?.let {
            it.click {
                if (CURRENT_TYPE == PRINTER_TYPE_NONE) {
                    // Choosing "None" clears only the printConfig part of the stored data and
                    // saves it, then closes the page without checking any field.
                    DataManager.getPrintConfigData().let { mPrintModel ->
                        mPrintModel?.printConfig = null
                        DataManager.savePrintConfigData(mPrintModel)
                    }
                    showShortToast(this, "保存成功")
                    finish()
                    return@click
                }

                if (CURRENT_TYPE == PRINTER_TYPE_IP) {
                    if (ipInputView.ip.isNullOrEmpty() || ipInputView.port == -1) {
                        showShortToast(this, "请填写正确的IP地址")
                        return@click
                    }
                } else if (CURRENT_TYPE == PRINTER_TYPE_BLUETOOTH) {
                    if (originalBleAddress.isNullOrEmpty() && mBluetoothDeviceModel == null) {
                        showShortToast(this, "请选择蓝牙打印设备")
                        return@click
                    }
                }

                // Every field is passed whatever the type. The Bluetooth address and name prefer
                // the newly picked device and fall back to the saved ones, so saving without
                // choosing a new device keeps the old one.
                PrintConfigManager.setBillPrinterConfig(
                    ipInputView.ip,
                    ipInputView.port,
                    mBluetoothDeviceModel?.address ?: originalBleAddress,
                    mBluetoothDeviceModel?.name ?: originalBleName,
                    CURRENT_TYPE,
                    rb80mm.isChecked
                )

                showShortToast(this, "保存成功")
                finish()
            }
        }
    }

    private fun testIpPrint() {
        val mIP = ipInputView.ip
        val mPort = ipInputView.port

        // Requires port > 0, stricter than the click handler's -1 check, so a port of 0 is
        // rejected here.
        if (!mIP.isNullOrEmpty() && mPort > 0) {
            NormalPrinter.createAsync(mIP, mPort, rb80mm.isChecked, printerListener)
        } else {
            dismissLoading()
            showShortToast(this, "请输入正确的IP和端口号")
        }
    }

    private fun testBluetoothPrint() {
        // A device picked in this session is passed as its BluetoothDevice object; otherwise the
        // saved address string is passed.
        if(null != mBluetoothDeviceModel){
            BuglyLog.d(TAG,"mBluetoothDeviceModel.address:  ${mBluetoothDeviceModel?.address}")
            NormalPrinter.createAsync(mBluetoothDeviceModel?.device, rb80mm.isChecked, printerListener)
        }else {
            BuglyLog.d(TAG,"mBluetoothDeviceModel.address:  ${mBluetoothDeviceModel?.address}")
            NormalPrinter.createAsync(originalBleAddress, rb80mm.isChecked, printerListener)
        }
    }

    private fun initDefaultShow() {
        DataManager.getPrintConfigData()?.let { mPrintConfig ->
            mPrintConfig.printConfig?.let {
                CURRENT_TYPE = it.type
                // Selecting the spinner item keeps the spinner in line with CURRENT_TYPE, which is
                // set directly on the line above.
                spinnerPrinterType.setSelection(typeModelList.indexOfFirst { model -> model.typeId == it.type })
                when(it.type) {
                    1 -> {
                        switchShowUI(PRINTER_TYPE_IP)
                        ipInputView.ip = it.ip
                        ipInputView.port = it.port
                    }
                    2 -> {
                        switchShowUI(PRINTER_TYPE_BLUETOOTH)
                        // Shows the saved device name, or its address when the name is null or
                        // empty.
                        tvPrintBluetoothDevice.text = if(it.blueName.isNullOrEmpty()) it.bleAddress else it.blueName
                        originalBleAddress= it.bleAddress
                        originalBleName= it.blueName ?: ""
                    }
                    3 -> {
                        switchShowUI(PRINTER_TYPE_WANGPOS)
                    }
                    4 -> {
                        switchShowUI(PRINTER_TYPE_SUNMI)
                    }
                    5 -> {
                        switchShowUI(PRINTER_TYPE_NEW_LAND)
                    }
                }

                // The paper-width radio state is read later by the test and save paths through
                // rb80mm.isChecked.
                rgPrintSettingPaperWidth.check(if (it.is80mm()) R.id.rb80mm else R.id.rb58mm)
                // Returning here skips the fallback below, which runs only when nothing is stored
                // or printConfig is null.
                return
            }
        }
        switchShowUI(PRINTER_TYPE_NONE)
        spinnerPrinterType.setSelection(0)
    }

    // Below Android 6.0 no runtime permission is requested and the dialog opens at once. From 6.0
    // location permission is requested, and from 9.0 GPS must also be on first.
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showSearchBleDeviceDialog()
        } else {
            //6.0及以上需申请定位权限，9.0及以上还需先打开GPS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!isGPSEnable(this)) {
                    dismissLoading()
                    showShortToast(this, "请先打开GPS位置信息")
                    return
                }
                requestBlePermissions()
            } else {
                requestBlePermissions()
            }


        }
    }

    private fun requestBlePermissions() {
        // RxPermissions emits true only when both location permissions are granted.
        RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe {
                if (it) {
                    showSearchBleDeviceDialog()
                } else{
                    dismissLoading()
                    showShortToast(this, "未允许权限申请，不能使用蓝牙打印功能")
                }
            }
    }

    // Dismisses the loading dialog shown by the Bluetooth device click. A confirmed non-null model
    // replaces any earlier pick and overrides the saved address for later tests and saves;
    // confirming with null keeps the earlier pick.
    private fun showSearchBleDeviceDialog() {
        dismissLoading()
        val bluetoothDevicesDialog = BluetoothDevicesDialog()
        bluetoothDevicesDialog.setActionButtonListener(object : BluetoothDevicesDialog.ActionButtonListener {
            override fun onConfirm(model: BluetoothDeviceModel?) {
                bluetoothDevicesDialog.dismiss()
                model?.let {
                    mBluetoothDeviceModel = it
                    tvPrintBluetoothDevice.text= if(it.name.isNullOrEmpty()) it.address else it.name
                }
            }

            override fun onCancel() {
                bluetoothDevicesDialog.dismiss()
            }
        })
        bluetoothDevicesDialog.show(supportFragmentManager, "")
    }

    /**
     * 检测GPS是否打开
     */
    private fun isGPSEnable(context: Context): Boolean {
        // Checks only the GPS provider; network location being on does not count.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        //gps定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    // llPrintSettingInfo is the outer panel; llPrintSettingIP and llPrintBluetoothDevice are the
    // IP and Bluetooth sub-panels inside it. WangPOS and SunMi show the outer panel with both
    // sub-panels hidden.
    private fun switchShowUI(type: Int) {
        if(type == PRINTER_TYPE_NONE) {
            if (llPrintSettingInfo.visibility == View.VISIBLE) {
                llPrintSettingInfo.visibility = View.GONE
            }
        } else if(type == PRINTER_TYPE_IP) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }

            llPrintSettingIP.visibility = View.VISIBLE
            llPrintBluetoothDevice.visibility = View.GONE
        } else if( type == PRINTER_TYPE_BLUETOOTH) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }

            llPrintSettingIP.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.VISIBLE
        } else if( type == PRINTER_TYPE_WANGPOS) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }
            llPrintSettingIP.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.GONE
        } else if(type == PRINTER_TYPE_SUNMI) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }

            llPrintSettingIP.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.GONE
        } else if(type == PRINTER_TYPE_NEW_LAND) {
            // NewLand hides the whole outer panel, so the IP sub-panel's state does not matter and
            // is left unchanged.
            llPrintSettingInfo.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.GONE
        }
    }

}
