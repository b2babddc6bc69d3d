/*
 * Wraps a bound connection to a Newland device service and hands out its magnetic card reader and
 * printer interfaces. connect binds by package and action, and the ServiceConnection callback
 * stores the service binder later. The getters therefore return null until onServiceConnected has
 * run, and again after a disconnect or destroy. destroy clears both the singleton and the binder
 * before unbinding, so the next instance access builds a fresh object that must connect again.
 */
package com.nordenia.pos.shop.phone.newland

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.newland.aidl.deviceService.AidlDeviceService
import com.newland.aidl.magcardreader.AidlMagCardReader
import com.newland.aidl.printer.AidlPrinter
import com.tencent.bugly.crashreport.BuglyLog

class DeviceService {

    private var mDeviceService: AidlDeviceService? = null

    val magCardReader: AidlMagCardReader?
        get() {
            var mAidlMagCardReader: AidlMagCardReader? = null
            // With no service bound the safe call passes null, and the AIDL asInterface then
            // yields null; a failing remote call is logged and also gives null.
            try {
                mAidlMagCardReader =
                    AidlMagCardReader.Stub.asInterface(mDeviceService?.magCardReader)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return mAidlMagCardReader
        }

    val printer: AidlPrinter?
        get() {
            var mAidlPrinter: AidlPrinter? = null
            try {
                mAidlPrinter = AidlPrinter.Stub.asInterface(mDeviceService?.printer)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return mAidlPrinter
        }

    fun connect(context: Context) {
        // Binds only while no binder is held; the binder arrives asynchronously through
        // serviceConnection.
        if (mDeviceService == null) {
            BuglyLog.d("DeviceService", "new  bind")
            val intent = Intent()
            intent.setPackage("com.newland.mtype.service")
            intent.action = "com.newland.DeviceService"
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    fun destroy(context: Context) {
        mInstance = null
        mDeviceService = null
        BuglyLog.d("DeviceService", "destroy")
        context.unbindService(serviceConnection)
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName?) {
            BuglyLog.d("DeviceService", "onServiceDisconnected")
            mDeviceService = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            BuglyLog.d("DeviceService", "onServiceConnected")
            mDeviceService = AidlDeviceService.Stub.asInterface(service)
        }
    }

    companion object {

        /**
         * Volatile lets the double-checked lock below publish a fully built instance to other
         * threads.
         */
        @Volatile
        private var mInstance: DeviceService? = null

        val instance: DeviceService
            get() {
                if (mInstance == null) {
                    synchronized(DeviceService::class.java) {
                        if (mInstance == null) {
                            BuglyLog.d("DeviceService", "new  instance")
                            mInstance = DeviceService()
                        }
                    }
                }
                // If destroy cleared the field after the lock, this returns a new unshared
                // instance.
                return mInstance?:DeviceService()
            }
    }

}
