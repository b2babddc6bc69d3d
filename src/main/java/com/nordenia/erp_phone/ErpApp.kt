/*
 * Application subclass that, on creation, stores itself in a companion field, writes a debug log
 * entry, and sets up payment-terminal hardware based on the device model string. On WPOS or
 * WISENET5 models it initializes the Weipos SDK and raises a static ready flag once the SDK
 * confirms. On N910 models it connects the device service that supplies the printer.
 * postToMainLooper lets other code schedule work on the main thread through one lazily created
 * Handler.
 */
package com.nordenia.erp_phone

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import cn.zenvavan.pos.sdk.Weipos
import cn.zenvavan.pos.sdk.impl.WeiposImpl
import com.nordenia.erp_phone.utils.DevicesUtil
import com.nordenia.pos.shop.phone.newland.DeviceService
import com.tencent.bugly.crashreport.BuglyLog

class ErpApp: Application() {
    private var mainHandler: Handler?=null
    companion object{
        /**
         * Stays false until onInitOk fires, so it also stays false after an SDK error or on models
         * that skip Weipos initialization.
         */
        var wangPosInitFinish = false
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app:ErpApp
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        BuglyLog.d("ErpApp", "http://api.erp.example/")

        //旺POS初始化
        initDevice()
    }

    private fun isApkInDebug(): Boolean {
        return try {
            val info = applicationInfo
            // The infix and binds tighter than !=, so this tests (flags and FLAG_DEBUGGABLE) != 0,
            // which is true only when the debuggable bit is set.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: java.lang.Exception) {
            false
        }
    }

    private fun initDevice() {
        // The model is matched by substring, so any model name containing either token takes this
        // branch.
        if(DevicesUtil.getDeviceModel().contains("WPOS") || DevicesUtil.getDeviceModel().contains("WISENET5")) {
            //旺POS初始化
            WeiposImpl.`as`().init(this, object : Weipos.OnInitListener {
                override fun onInitOk() {
                    wangPosInitFinish = true
                }

                override fun onError(message: String?) {
                }

                override fun onDestroy() {

                }
            })
        }
        // 新大陆N910：绑定设备服务，打印机从中取得
        if (DevicesUtil.getDeviceModel().contains("N910")) {
            DeviceService.instance.connect(this)
        }
    }

    /**
     * The handler is created on the first call and reused afterwards; delay is in milliseconds, as
     * postDelayed expects.
     */
    fun postToMainLooper(runnable: Runnable,delay:Long) {
        if(mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler?.postDelayed(runnable, delay)
    }
}
