/*
 * Bundles a name and address string with an Android BluetoothDevice instance.
 */
package com.nordenia.erp_phone.adapter.model

import android.bluetooth.BluetoothDevice

data class BluetoothDeviceModel(val name: String, val address: String, val device: BluetoothDevice)
