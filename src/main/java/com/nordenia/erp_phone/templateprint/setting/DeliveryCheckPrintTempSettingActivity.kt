/*
 * Edits which fields a delivery check print shows. It reads the stored print-template model from
 * DataManager and gives the layout binding a copy of deliveryCheckTempSetting to change. The save
 * button puts that copy back into the model and persists the model before finishing.
 */
package com.nordenia.erp_phone.templateprint.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.ActivityDeliveryCheckPrintTempSettingBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting
import com.nordenia.erp_phone.utils.click
import kotlinx.android.synthetic.main.activity_delivery_check_print_temp_setting.*

/**
 * 送货验收单打印模版设置页
 */
class DeliveryCheckPrintTempSettingActivity : DataBindingBaseActivity<ActivityDeliveryCheckPrintTempSettingBindingImpl>() {

    override fun setStatusBarDarkFont(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //返回点击
        ivBack?.click {
            // Back leaves without assigning or saving, so changes stay only on the discarded copy.
            finish()
        }

        //标题设置
        tvTitleText?.text = "打印字段设置"

        val settingModel = DataManager.getPrintTempSetting()
        // A missing stored setting is replaced by a fresh default DeliveryCheckTempSetting.
        // Working on copy() means the model's entry stays unchanged while the user toggles fields.
        val setting=(settingModel.deliveryCheckTempSetting?:DeliveryCheckTempSetting()).copy()
        dataBindingImp.deliveryCheckSetting = setting

        btnDeliveryCheckTempSettingSave.click {
            // The edited copy replaces the model's delivery-check entry. The whole model is then
            // passed to savePrintTempSetting, and the page closes.
            settingModel.deliveryCheckTempSetting = setting
            DataManager.savePrintTempSetting(settingModel)
            finish()
        }

    }

    override fun getLayoutResourceId(): Int = R.layout.activity_delivery_check_print_temp_setting

    companion object {
        fun startPage(context: Context) {
            // Launches the page without extras; the setting it edits is always read from
            // DataManager.
            context.startActivity(
                Intent(
                    context,
                    DeliveryCheckPrintTempSettingActivity::class.java
                )
            )
        }
    }
}
