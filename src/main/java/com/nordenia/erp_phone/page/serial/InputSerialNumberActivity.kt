/*
 * Collects a list of serial numbers for one item, which the user can type in one at a time,
 * generate as a numbered batch from prefix, start number, count and suffix, or receive as scan
 * results over EventBus. The starting list comes from the intent extras set by startPage. Every
 * way of adding or deleting edits mSerialNumberList in place and then calls notifyDataSetChanged.
 * Confirming posts the list as a SerialNumberMessage and closes the screen, so the caller must be
 * subscribed to that message to get the result.
 */
package com.nordenia.erp_phone.page.serial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SerialNumberAdapter
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_input_serial_number.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InputSerialNumberActivity : BaseActivity() {
    override fun getLayoutResourceId() = R.layout.activity_input_serial_number

    /**
     * The list shown by the adapter and posted on confirm. Edits made here only show on screen
     * after notifyDataSetChanged is called.
     */
    private val mSerialNumberList = ArrayList<String>()
    private lateinit var mSerialNumberAdapter: SerialNumberAdapter
    private var mBasicQty = 0.0

    companion object {
        /**
         * Starts the page with an initial list and quantity. No animation is used for the
         * transition, and nothing is returned to the caller here, because the result comes back
         * through EventBus.
         */
        fun startPage(context: Context, serialNumberList: ArrayList<String>, basicQty: Double) {
            val intent = Intent(context, InputSerialNumberActivity::class.java)
            intent.putExtra("serialNumberList", serialNumberList)
            intent.putExtra("basicQty", basicQty)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // A missing extra falls back to an empty list, so the page still opens.
        mSerialNumberList.addAll(intent.getStringArrayListExtra("serialNumberList") ?: arrayListOf())
        mBasicQty = intent.getDoubleExtra("basicQty", 0.0)
        initTopBar()
        initView()
        initRlv()
    }

    private fun initRlv() {
        mSerialNumberAdapter = SerialNumberAdapter(R.layout.layout_serial_number_item, mSerialNumberList)
        mSerialNumberAdapter.addChildClickViewIds(R.id.ivDeleteSerial)

        // Removes the row at the tapped position from the shared list and then redraws every row.
        mSerialNumberAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDeleteSerial) {
                mSerialNumberList.removeAt(position)
                mSerialNumberAdapter.notifyDataSetChanged()
            }
        }

        rlvInputSerial.layoutManager = LinearLayoutManager(this)
        rlvInputSerial.adapter = mSerialNumberAdapter
        rlvInputSerial.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
    }

    private fun initView() {
        // The scanner screen does not return its result directly. The code comes back as a
        // ScannerMessage, which getScanCode handles.
        ivScanSerialNumber?.click {
            ScannerActivity.startPage(this)
        }

        ivAddNumber?.click {
            val input = etSerialNumber.text.toString()
            if (input.isEmpty()) {
                showShortToast(this, "序列号不能为空")
                return@click
            }

            mSerialNumberList.add(input)
            mSerialNumberAdapter.notifyDataSetChanged()
            etSerialNumber.setText("")
        }

        // The prefix, start number and count are required, but the suffix is optional. The fields
        // are only cleared after getNumberList has read them.
        ivBatchAddNumber?.click {
            val firstText = etFirstText.text.toString()
            if (firstText.isEmpty()) {
                showShortToast(this, "前缀不能为空")
                return@click
            }
            val middleText = etMiddleText.text.toString()
            if (middleText.isEmpty()) {
                showShortToast(this, "起始号不能为空")
                return@click
            }
            val middleCount = etSerialNumberCount.text.toString()
            if (middleCount.isEmpty()) {
                showShortToast(this, "个数不能为空")
                return@click
            }

            mSerialNumberList.addAll(getNumberList())
            mSerialNumberAdapter.notifyDataSetChanged()
            etFirstText.setText("")
            etEndText.setText("")
            etMiddleText.setText("")
            etSerialNumberCount.setText("")
        }

        // An empty list only shows a toast and keeps the page open.
        tvInputSerialConfirm?.click {
            if (mSerialNumberList.isEmpty()) {
                showShortToast(this, "请选择序列号")
            } else {
                EventBus.getDefault().post(SerialNumberMessage(mSerialNumberList))
                finish()
            }
        }
    }

    /**
     * Builds count serials by increasing the start number, keeping its zero-padded width. For
     * example, prefix "SN", start "007", suffix "X" and count 3 give SN007X, SN008X and SN009X. A
     * count of zero or less gives an empty list.
     */
    private fun getNumberList(): ArrayList<String> {
        val serialNumberList = ArrayList<String>()
        val firstText = etFirstText.text.toString()
        val endText = if (etEndText.text == null) "" else etEndText.text.toString()
        val middleText = etMiddleText.text.toString()
        val middleTextLength = middleText.length
        // Any leading zeros are lost here. The width is restored below from middleTextLength.
        val lastNumber = middleText.toInt()
        val count = etSerialNumberCount.text.toString().toInt()
        if (count > 0) {
            repeat(count) {
                var middleNumber = (lastNumber + it).toString()

                // Left-pad with zeros to keep the width of the entered start number
                if (middleTextLength - middleNumber.length >= 1) {
                    repeat(middleTextLength - middleNumber.length) {
                        middleNumber = "0$middleNumber"
                    }
                }

                val serialNumber = "$firstText$middleNumber$endText"
                serialNumberList.add(serialNumber)
            }
        }

        return serialNumberList
    }

    private fun initTopBar() {
        tvTitleText?.text = "序列号录入"
        ivBack?.click { finish() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanCode(message: ScannerMessage) {
        // Scans are only added while this page reports itself as foreground, so a scan event does
        // not go into this list while another page is in front.
        if (isForeground()) {
            mSerialNumberList.add(message.scanCode)
            mSerialNumberAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (isForeground()) {
            mSerialNumberList.add(message.code)
            mSerialNumberAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Pairs with the register call in onCreate, so no events are delivered to this page after it
     * is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setStatusBarDarkFont() = true
}
