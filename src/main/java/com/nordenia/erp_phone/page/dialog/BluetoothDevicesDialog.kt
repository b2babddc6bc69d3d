/*
 * Shows a dialog listing nearby Bluetooth devices so the user can pick one and pass it to a
 * listener. Setup registers a broadcast receiver on the host activity for device-found and
 * adapter-state events, builds the list, wires both buttons, then starts scanning through
 * BLEManager. When the adapter is off, it is switched on and scanning starts from the receiver
 * once the state becomes on. The receiver is unregistered in whichever of onDetach or onDestroy
 * runs first.
 */
package com.nordenia.erp_phone.page.dialog

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SearchBluetoothDeviceAdapter
import com.nordenia.erp_phone.adapter.model.BluetoothDeviceModel
import com.nordenia.erp_phone.print.BLEManager
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import me.jessyan.autosize.utils.AutoSizeUtils

class BluetoothDevicesDialog : BaseDialogFragment() {

    private lateinit var deviceListAdapter: SearchBluetoothDeviceAdapter

    /**
     * Owned by this dialog; its scan is stopped in onDestroy.
     */
    var bleManager: BLEManager = BLEManager()

    private var actionButtonListener: ActionButtonListener? = null

    /**
     * Addresses already added to the list, shared by setup and the receiver.
     */
    private val filterRepeatSet = HashSet<String>()

    /**
     * Context the receiver is registered on, or null when none is registered, so a second
     * unregister is skipped instead of throwing.
     */
    private var receiverHost: Context? = null

    override fun getLayoutResourceId(): Int = R.layout.dialog_search_external_device

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered before startScan so neither found devices nor the adapter turning on are
        // missed; it must stay paired with the unregister in onDetach or onDestroy.
        receiverHost?.unregisterReceiver(mSearchReceiver)
        // If activity is null, receiverHost stays null and nothing is registered, so later
        // unregister calls do nothing.
        receiverHost = activity
        activity?.registerReceiver(mSearchReceiver, filter)

        // Sizes are in dp converted to pixels, so the dialog is 320 by 440 dp on any screen
        // density.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 440f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        requireView().findViewById<TextView>(R.id.tvSearchDeviceTitle).text = "蓝牙设备搜索"

        requireView().findViewById<RecyclerView>(R.id.rvSearchDevice).layoutManager =
            LinearLayoutManager(context)

        // Cleared together with the new empty adapter so a re-created view does not skip devices
        // found in an earlier session.
        filterRepeatSet.clear()
        deviceListAdapter = SearchBluetoothDeviceAdapter(arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.rvSearchDevice).adapter =
            deviceListAdapter

        // The selection may be null when nothing is picked; neither button dismisses the dialog
        // itself.
        requireView().findViewById<View>(R.id.btnSearchDeviceConfirm).click {
            actionButtonListener?.apply {
                this.onConfirm(deviceListAdapter.getSelectedDeviceModel())
            }
        }

        requireView().findViewById<View>(R.id.btnSearchDeviceCancel).click {
            actionButtonListener?.apply {
                this.onCancel()
            }
        }

        startScan()

    }

    override fun onDestroy() {
        bleManager.stopScanDevices()
        receiverHost?.unregisterReceiver(mSearchReceiver)
        receiverHost = null
        super.onDestroy()
    }

    override fun onDetach() {
        receiverHost?.unregisterReceiver(mSearchReceiver)
        receiverHost = null
        super.onDetach()
    }

    /**
     * 外部点击是否关闭
     */
    override fun dismissByClickOutside(): Boolean = true

    private val mSearchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    // Broadcasts without a device extra are ignored.
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                            ?: return
                    // Discovery can report the same device several times, so the address keeps
                    // each one to a single row in the current list.
                    if (!filterRepeatSet.contains(device.address)) {
                        filterRepeatSet.add(device.address)
                        // Devices without a name get an empty string so the model always holds
                        // non-null text.
                        deviceListAdapter.addData(BluetoothDeviceModel(device.name ?: "", device.address ?: "", device))
                        BuglyLog.e(TAG, device.address)
                    }
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra falls back to 0, which matches no case, so only an explicit
                    // on state starts a scan.
                    val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    when (blueState) {
                        BluetoothAdapter.STATE_ON -> {
                            // Second scan attempt after startScan had to open the adapter first.
                            if (!bleManager.startScanDevices()) {
                                showShortToast(context, "扫描失败，请检查蓝牙是否打开")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startScan() {
        // When closed, the scan is deferred until the state-change broadcast reports the adapter
        // on.
        if (bleManager.isOpen()) {
            if (!bleManager.startScanDevices()) {
                showShortToast(context, "扫描失败，请检查蓝牙是否打开")
            }
        } else {
            showShortToast(context, "蓝牙启动中，请稍后")
            bleManager.openBLE()
        }
    }

    interface ActionButtonListener {
        fun onConfirm(model: BluetoothDeviceModel?)
        fun onCancel()
    }

    /**
     * Must be called before the user taps a button, or taps do nothing.
     */
    fun setActionButtonListener(actionButtonListener: ActionButtonListener) {
        this.actionButtonListener = actionButtonListener
    }
}
