/*
 * Lets the user choose between a full and a partial count for a set of inventory bills, then opens
 * the profit-and-loss page with type 1 or 2. The page stays registered with EventBus from onCreate
 * to onDestroy. While registered, a ProfitAndLossSuccessMsg posted after a successful posting
 * closes this page as well.
 */
package com.nordenia.erp_phone.page.inventory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.message.ProfitAndLossSuccessMsg
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectInventoryTypeActivity : BaseActivity() {

    companion object {
        fun startPage(context: Context, billIds: ArrayList<String>) {
            val intent = Intent(context, SelectInventoryTypeActivity::class.java)
            intent.putStringArrayListExtra("billIds", billIds)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
    private lateinit var mBillIds: ArrayList<String>

    override fun getLayoutResourceId() = R.layout.activity_select_inventory_type

    override fun setStatusBarDarkFont() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; without that pairing the bus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this)
        mBillIds = intent.getStringArrayListExtra("billIds") ?: ArrayList()
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        findViewById<TextView>(R.id.tvTitleText)?.text = "盘点类型"
        findViewById<TextView>(R.id.btnSelectInventoryTypeCancel)?.click {
            finish()
        }
        findViewById<TextView>(R.id.btnSelectInventoryTypeNext)?.click {
            // checkedRadioButtonId is -1 when nothing is checked. If the group is not found the
            // value is null, no branch matches and the tap does nothing.
            when (findViewById<RadioGroup>(R.id.rgSelectInventoryType)?.checkedRadioButtonId) {
                -1 -> {
                    showShortToast(this, "请选择盘点类型")
                }
                R.id.rbInventoryTypeAll -> {
                    // This page stays open behind the next one until onProfitAndLossSuccess closes
                    // it.
                    ProfitAndLossActivity.startPage(this, mBillIds, 1)
                }//全盘
                R.id.rbInventoryTypePart -> {
                    ProfitAndLossActivity.startPage(this, mBillIds, 2)
                }//抽盘
            }
        }
    }

    /**
     * Called on the main thread for each ProfitAndLossSuccessMsg while registered; it closes this
     * page once the bills have been posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfitAndLossSuccess(message: ProfitAndLossSuccessMsg){
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
