/*
 * Lets the user edit which fields print for inventory-check bills, through a data-bound layout.
 * The stored print-template setting is read once, and a copy of its inventory part is bound to the
 * layout. The save button writes the edited copy back into that setting object, persists the whole
 * object through DataManager and closes the screen. Leaving by the back arrow skips the
 * write-back.
 */
package com.nordenia.erp_phone.templateprint.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.ActivityInventoryPrintTempSettingBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.utils.click

class InventoryPrintTempSettingActivity :
    DataBindingBaseActivity<ActivityInventoryPrintTempSettingBindingImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.ivBack)?.click { finish() }
        findViewById<TextView>(R.id.tvTitleText)?.text = "打印字段设置"
        val printTempSetting = DataManager.getPrintTempSetting()
        // The layout edits this copy, not the fetched inventory setting, so nothing is written
        // back unless save is tapped.
        val billSetting = printTempSetting.inventoryTempSetting.copy()
        dataBindingImp.inventoryBillSetting = billSetting
        findViewById<Button>(R.id.btnInventoryTempSettingSave).click {
            // The edited copy replaces only the inventory part of the fetched setting, and the
            // whole object is then saved, so its other parts are stored as they were read.
            printTempSetting.inventoryTempSetting = billSetting
            DataManager.savePrintTempSetting(printTempSetting)
            finish()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_inventory_print_temp_setting
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    InventoryPrintTempSettingActivity::class.java
                )
            )
        }
    }
}
