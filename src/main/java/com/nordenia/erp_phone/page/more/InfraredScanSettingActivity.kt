/*
 * Edits the infrared scanner settings: the broadcast action, the name of the broadcast data key,
 * and whether a scan asks for a quantity. The page loads one settings object from DataManager and
 * fills the form from it. On save it writes the form back into that same object, persists it, and
 * posts InitInfraredScanMessage on EventBus before closing.
 */
package com.nordenia.erp_phone.page.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.InitInfraredScanMessage
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_infrared_scan_setting.*
import org.greenrobot.eventbus.EventBus

class InfraredScanSettingActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int = R.layout.activity_infrared_scan_setting

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        //设置标题
        tvTitleText.text = "红外扫码设置"

        //返回按钮
        ivBack.click {
            finish()
        }

        // This object is kept and changed by the save handler, so any field the handler does not
        // overwrite keeps its loaded value.
        val otherSetting = DataManager.getOtherSetting()
        //红外扫码设置
        //广播动作
        etScanBroadcastAction.setText(otherSetting.scanBroadcastAction)
        //广播值名称
        etBroadcastDataKey.setText(otherSetting.scanBroadcastDataKey)
        //输入数量设置
        switchInfraredScanInputQty.isChecked = otherSetting.enableInfraredScanInputQty

        ivBroadcastActionClear.click {
            etScanBroadcastAction.setText("")
        }
        ivBroadcastDataKeyClear.click {
            etBroadcastDataKey.setText("")
        }

        //保存
        btnInfraredScanSettingSave.click {
            // Empty fields are never written. If the action is cleared and saved, the stored
            // action stays what it was, so these values cannot be reset to blank from this page.
            val scanBroadcastAction = etScanBroadcastAction.text?.toString() ?: ""
            val scanBroadcastDataKey = etBroadcastDataKey.text?.toString() ?: ""
            if (scanBroadcastAction.isNotEmpty()) {
                otherSetting.scanBroadcastAction = scanBroadcastAction
            }
            if (scanBroadcastDataKey.isNotEmpty()) {
                otherSetting.scanBroadcastDataKey = scanBroadcastDataKey
            }
            //输入数量设置
            otherSetting.enableInfraredScanInputQty = switchInfraredScanInputQty.isChecked
            DataManager.saveOtherSetting(otherSetting)
            // The message is posted after saving, so any subscriber that reads the settings back
            // sees the new values.
            EventBus.getDefault().post(InitInfraredScanMessage())
            showShortToast(this@InfraredScanSettingActivity, "保存成功")
            finish()
        }
    }

    companion object {

        /**
         * Opens this page without a transition animation.
         */
        fun startPage(context: Context) {
            val intent = Intent(context, InfraredScanSettingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }

    }

}
