/*
 * Lets the user pick which fields a goods application prints. It loads the stored print-template
 * model from DataManager and binds a copy of its applyGoodsTempSetting to the layout. On save it
 * writes that copy back into the model and persists the whole model before closing.
 */
package com.nordenia.erp_phone.templateprint.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.ActivityApplyGoodsPrintTempSettingBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting
import com.nordenia.erp_phone.utils.click
import kotlinx.android.synthetic.main.activity_apply_goods_print_temp_setting.*

/**
 * 领货申请打印模版设置页
 */
class ApplyGoodsPrintTempSettingActivity : DataBindingBaseActivity<ActivityApplyGoodsPrintTempSettingBindingImpl>() {

    override fun setStatusBarDarkFont(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //返回点击
        ivBack?.click {
            // Closing here skips the write-back, so any edits made to the bound copy are dropped.
            finish()
        }

        //标题设置
        tvTitleText?.text = "打印字段设置"

        val settingModel = DataManager.getPrintTempSetting()
        // Falls back to a default DeliveryCheckTempSetting when none is stored. The binding edits
        // the object returned by copy(), so settingModel keeps its old entry until the save click
        // assigns it.
        val setting=(settingModel.applyGoodsTempSetting?:DeliveryCheckTempSetting()).copy()
        dataBindingImp.applyGoodsSetting = setting

        btnApplyGoodsTempSettingSave?.click {
            // The bound copy enters the model only at this point. savePrintTempSetting then stores
            // the full model it was given.
            settingModel.applyGoodsTempSetting = setting
            DataManager.savePrintTempSetting(settingModel)
            finish()
        }

    }

    override fun getLayoutResourceId(): Int = R.layout.activity_apply_goods_print_temp_setting

    companion object {
        /**
         * Needs no extras: everything the page shows comes from DataManager.
         */
        fun startPage(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    ApplyGoodsPrintTempSettingActivity::class.java
                )
            )
        }
    }
}
