/*
 * Wraps the device's default Bluetooth adapter so callers can check support, switch Bluetooth on
 * or off, look up a device by address, list paired devices and run device discovery. The adapter
 * is fetched once in the constructor and kept in a field. Most methods return false, null or an
 * empty list instead of touching it when the hardware has none. Discovery is started with
 * startDiscovery, and a main-looper handler can cancel it when it receives the stop message.
 */
package com.nordenia.erp_phone.print;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BLEManager {
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BluetoothAdapter bluetoothAdapter;

    private static final int WHAT_STOP_SCAN = 1024;


    /**
     * Static, so it can be checked before building a manager; it is false on hardware with no
     * Bluetooth adapter.
     */
    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_STOP_SCAN) {
                if (null != bluetoothAdapter) {
                    stopScanDevices();
                }
            }
        }
    };

    public BLEManager() {
        // Null when the device has no Bluetooth, which the guards in the methods below rely on.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    public boolean isOpen() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Returns true at once if Bluetooth is already on; otherwise it returns enable(), which only
     * reports whether switching on was started, not that it finished.
     */
    public boolean openBLE() {
        if (null != bluetoothAdapter) {
            if (!bluetoothAdapter.isEnabled()) {
                return bluetoothAdapter.enable();
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings({ "RedundantSuppression", "deprecation" })
    public void openBLEFromActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Mirrors openBLE: true if already off, otherwise the result of disable(), and false without
     * an adapter.
     */
    public boolean closeBLE() {
        if (null != bluetoothAdapter) {
            if (bluetoothAdapter.isEnabled()) {
                return bluetoothAdapter.disable();
            }
            return true;
        }
        return false;
    }

    public BluetoothDevice getRemoteDevice(String macAddress) {
        if (bluetoothAdapter == null) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(macAddress);
    }

    /**
     * Always returns a new list, never null, which is empty when there is no adapter or nothing is
     * paired.
     */
    public List<BluetoothDevice> getDeviceList() {
        List<BluetoothDevice> deviceList = new ArrayList<>();
        if (bluetoothAdapter == null) {
            return deviceList;
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            for (BluetoothDevice device : bondedDevices) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }


    /**
     * Devices found are reported through the system's discovery broadcasts; without an adapter it
     * returns false and nothing starts.
     */
    public boolean startScanDevices() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.startDiscovery();
    }

    /**
     * Needs a non-null adapter, so callers must check first, as the handler does.
     */
    public void stopScanDevices() {
        bluetoothAdapter.cancelDiscovery();
    }

    public void connectDevice(final BluetoothDevice bluetoothDevice) {

    }
}
