/*
 * Receives barcode scan broadcasts and posts each non-empty decoded text on the default EventBus
 * as a SunMiScanCodeMessage. The intent extra key is read from the saved OtherSetting when it is
 * non-empty. Otherwise it is chosen by device model, and SUNMI values are the fallback.
 * getBroadcastAction picks the action the same way.
 */
package com.nordenia.erp_phone.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.utils.DevicesUtil

import org.greenrobot.eventbus.EventBus

/**
 * @Description 接收条码数据的广播
 */
class CodeScannerBroadcastReceiver : BroadcastReceiver() {
    /**
     * These defaults are used only when the matching OtherSetting field is an empty string.
     */
    companion object {
        const val SUNMI_CODE_SCANNER_ACTION = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"
        const val UROVO_CODE_SCANNER_ACTION = "android.intent.ACTION_DECODE_DATA"
        const val SUNMI_DATA_KEY = "data"
        const val UROVO_DATA_KEY = "barcode_string"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The key is resolved again on every broadcast, so a changed setting takes effect at once;
        // a null intent or a missing extra gives a null code.
        val code: String? = intent?.getStringExtra(getBroadcastDataKey())

        Log.d("SunMiCodeScanner", "code:    $code")

        // Null or empty codes are dropped, so subscribers never get a blank scan.
        if (!code.isNullOrEmpty()) {
            EventBus.getDefault()
                .post(SunMiScanCodeMessage(code))
        }
    }

    /**
     * 获取广播的ACTION，优先使用设置里配置的，取不到就使用代码配置的值
     * 来源字段：OtherSetting.scanBroadcastAction
     */
    fun getBroadcastAction(): String {
        val broadcastAction = DataManager.getOtherSetting()
            .scanBroadcastAction.let {
                if (it.isEmpty()) {
                    when {
                        // "SUNMI" is tested first; a model matching neither string, for example
                        // any other vendor, also gets the SUNMI action.
                        DevicesUtil.getDeviceModel().contains("SUNMI") ->
                            SUNMI_CODE_SCANNER_ACTION
                        DevicesUtil.getDeviceModel().contains("Android-i6310") -> UROVO_CODE_SCANNER_ACTION
                        else -> SUNMI_CODE_SCANNER_ACTION
                    }
                } else {
                    // This non-local return exits getBroadcastAction with the configured value and
                    // skips the model checks.
                    return it
                }
            }

        return broadcastAction
    }

    /**
     * 获取广播Data里面取数据的key值，优先使用设置里配置的，取不到就使用代码配置的值
     * 来源字段：OtherSetting.scanBroadcastDataKey
     */
    private fun getBroadcastDataKey(): String {
        // This follows the same rule as getBroadcastAction: a non-empty configured key wins,
        // otherwise it is picked by device model.
        val broadcastDataKey = DataManager.getOtherSetting()
            .scanBroadcastDataKey.let {
                if (it.isEmpty()) {
                    when {
                        DevicesUtil.getDeviceModel().contains("SUNMI") -> SUNMI_DATA_KEY
                        DevicesUtil.getDeviceModel().contains("Android-i6310") -> UROVO_DATA_KEY
                        else -> SUNMI_DATA_KEY
                    }
                } else {
                    return it
                }
            }

        return broadcastDataKey
    }
}
