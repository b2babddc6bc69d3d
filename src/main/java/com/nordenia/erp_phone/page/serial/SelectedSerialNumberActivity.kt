/*
 * Lets the user pick serial numbers for one product and returns the picks to whoever is listening
 * on EventBus. A caller opens it through startPage, and onCreate reads those extras. The list
 * comes from one of two places. In delivery check mode it is built from the serial numbers passed
 * in. Otherwise it comes from a server search, with the passed numbers pre-selected. Searching the
 * box, tapping select-all or ticking items changes the selection in the adapter. Confirm posts a
 * SerialNumberMessage and closes the screen. Scan messages re-run the server query only while the
 * screen is in the foreground.
 */
package com.nordenia.erp_phone.page.serial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectSerialNumberAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.SerialNumberEntity
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity

import kotlinx.android.synthetic.main.activity_selected_serial_number.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已选择的序列号通过intent传递进来
 * 选择序列号界面
 */
class SelectedSerialNumberActivity : BaseActivity() {

    /**
     * Set once from the "agency" extra; its id is sent as shopId in every query.
     */
    private var mAgency: AgencyModel? = null
    /**
     * Only used in delivery check mode, where it is cut to an integer and caps how many serial
     * numbers may be confirmed.
     */
    private var mBasicQty = 0.0//基本数量
    private lateinit var mSelectSerialNumberAdapter: SelectSerialNumberAdapter
    private var mProductId = ""
    /**
     * In normal mode these are the numbers to mark as already selected in query results; in
     * delivery check mode they are the full list of candidates shown.
     */
    private var mSerialNumberList = arrayListOf<String>()
    /**
     * Written by the search box and by both scan callbacks.
     */
    private var keyWords = ""
    private var mWhsId = ""
    private var isDeliveryCheckBill = false //是否为出库盘点模式
    /**
     * Filled only in delivery check mode; a candidate starts selected when it appears here.
     */
    private val checkSerialNumberList = arrayListOf<String>()//已经盘点数据的序列号

    companion object {
        /**
         * 选择序列号
         */
        fun startPage(
            context: Context,
            agency: AgencyModel,
            whsId: String,
            productId: String,
            basicQty: Double,
            serialNumberList: ArrayList<String>,
            isDeliveryCheckBill: Boolean = false
        ) {
            // The extra keys must match the ones read in onCreate. This overload sends no check
            // list, so in delivery check mode every candidate starts unselected.
            context.startActivity(Intent(context, SelectedSerialNumberActivity::class.java).apply {
                putExtra("agency", agency)
                putExtra("productId", productId)
                putExtra("whsId", whsId)
                putExtra("basicQty", basicQty)
                putExtra("isDeliveryCheckBill", isDeliveryCheckBill)
                putExtra("serialNumberList", serialNumberList)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }

        /**
         * 选择序列号，同时传入已经盘点数据的序列号
         */
        fun startPage(
            context: Context,
            agency: AgencyModel,
            whsId: String,
            productId: String,
            basicQty: Double,
            serialNumberList: ArrayList<String>,
            checkSerialNumberList: ArrayList<String>,
            isDeliveryCheckBill: Boolean = false
        ) {
            // Same as the overload above, plus the already-checked numbers that start out selected
            // in delivery check mode.
            context.startActivity(Intent(context, SelectedSerialNumberActivity::class.java).apply {
                putExtra("agency", agency)
                putExtra("productId", productId)
                putExtra("whsId", whsId)
                putExtra("basicQty", basicQty)
                putExtra("isDeliveryCheckBill", isDeliveryCheckBill)
                putExtra("serialNumberList", serialNumberList)
                putExtra("checkSerialNumberList", checkSerialNumberList)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first so scan messages can reach this screen; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this)
        // The agency extra is required, because this non-null cast throws if it is absent.
        mAgency = intent.getSerializableExtra("agency") as AgencyModel
        mProductId = intent.getStringExtra("productId") ?: ""
        mWhsId = intent.getStringExtra("whsId") ?: ""
        mBasicQty = intent.getDoubleExtra("basicQty", 0.0)
        mSerialNumberList.addAll(intent.getStringArrayListExtra("serialNumberList") ?: arrayListOf())
        isDeliveryCheckBill = intent.getBooleanExtra("isDeliveryCheckBill", false)
        initTopBar()
        initView()
        // This must run before the branch below, since both paths use the lateinit adapter it
        // creates.
        initRlv()
        if (isDeliveryCheckBill) {
            checkSerialNumberList.addAll(intent.getStringArrayListExtra("checkSerialNumberList") ?: arrayListOf())
            val list = buildDeliveryCheckBillSerialNumber(mSerialNumberList, checkSerialNumberList)
            mSelectSerialNumberAdapter.refreshData(list)
        } else {
            querySerialNumber()
        }
    }

    /*
     创建出库盘点模块序列号数据,默认已经盘点数据的序列号为已选状态
     */
    private fun buildDeliveryCheckBillSerialNumber(
        serialNumber: ArrayList<String>,
        checkSerialNumberList: ArrayList<String>
    ): ArrayList<SerialNumberEntity.ItemBean> {
        val list = arrayListOf<SerialNumberEntity.ItemBean>()
        // map is used only to loop here. For example, candidates ["S1","S2","S3"] with checked
        // ["S2"] give three items where only S2 is selected.
        serialNumber.map {
            val bean = SerialNumberEntity.ItemBean().apply {
                sequenceNumber = it
                selected = checkSerialNumberList.any { item -> item == it }
            }
            list.add(bean)
        }
        return list
    }

    private fun initRlv() {
        mSelectSerialNumberAdapter =
            SelectSerialNumberAdapter(R.layout.layout_select_serial_number_item, arrayListOf()).apply {
                mOnSelectedChange = object : SelectSerialNumberAdapter.OnSelectedChange { override fun onChange() {
                    // The select-all box is ticked only when every item is selected; an empty list
                    // counts as all selected (0 == 0).
                    val selectedTotles = this@apply.dataList.size
                    val selectedCount = this@apply.dataList.filter { it.selected }.size
                    cbSerialNumebr.isChecked = selectedTotles == selectedCount
                } }
            }
        rlvSerialNumber.layoutManager = LinearLayoutManager(this)
        rlvSerialNumber.adapter = mSelectSerialNumberAdapter
    }

    private fun initView() {
        ivScanSerialNumber?.click {
            ScannerActivity.startPage(this)
        }
        // Applies the checkbox's new state to every item at once.
        cbSerialNumebr?.click(0L) {
            mSelectSerialNumberAdapter.changeSelectState(cbSerialNumebr.isChecked)
        }
        tvSelectSerialConfirm?.click {
            val selectedSerialNumber = mSelectSerialNumberAdapter.getSelectedSerialNumber()
            if (selectedSerialNumber.isEmpty()) {
                showShortToast(this@SelectedSerialNumberActivity, "请选择序列号")
            } else {
                //出库盘点模块已选的序列号个数不能超过应选序列号个数
                if (isDeliveryCheckBill && mBasicQty.toInt() < selectedSerialNumber.size) {
                    showShortToast(this@SelectedSerialNumberActivity, "应选择${mBasicQty.getSubNumber()}个序列号")
                } else {
                    // The result goes to the subscriber before the screen closes.
                    EventBus.getDefault().post(SerialNumberMessage(selectedSerialNumber))
                    finish()
                }
            }
        }
        etSerialNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWords = etSerialNumber.text?.toString() ?: ""
                // Needs an exact match on the whole serial number; the first equal item is taken.
                val indexBean =
                    mSelectSerialNumberAdapter.dataList.firstOrNull { it.sequenceNumber == keyWords }
                if (indexBean == null) {
                    showShortToast(this@SelectedSerialNumberActivity, "暂未搜索到该序列号")
                    // Returning false leaves the IME action unhandled, so the keyboard keeps its
                    // default behaviour.
                    return@setOnEditorActionListener false
                } else {
                    val indexOf = mSelectSerialNumberAdapter.dataList.indexOf(indexBean)
                    rlvSerialNumber.scrollToPosition(indexOf)
                    // A search only ever selects an item and never clears one; the row is redrawn
                    // so its check state updates.
                    indexBean.selected = true
                    mSelectSerialNumberAdapter.notifyItemChanged(indexOf)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun initTopBar() {
        tvTitleText?.text = "序列号选择"
        ivBack?.click {
            finish()
        }
    }

    /**
     * 扫码回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanCode(message: ScannerMessage) {
        // Scans are ignored unless this screen reports it is in the foreground, so a hidden
        // instance does not query.
        if (isForeground()) {
            keyWords = message.scanCode
            querySerialNumber()
        }
    }

    /**
     * 扫码回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (isForeground()) {
            keyWords = message.code
            querySerialNumber()
        }
    }

    private fun querySerialNumber() {
        showLoading()
        val map = ParamMap.create()
        // This relies on onCreate having set mAgency before any query runs.
        map["shopId"] = mAgency!!.id
        map["productId"] = mProductId
        map["sequenceNumber"] = ""
        map["whsId"] = mWhsId
        map["skipCount"] = 0
        // A single request from offset 0 asks for up to 50000 rows, so no paging is done.
        map["maxResultCount"] = 50000
        ErpDataSource.getInstance()
            .searchSerialNumber(lifecycleOwner, map, object : HttpObserver<SerialNumberEntity>() {
                // On error only the loading indicator is hidden, and the adapter keeps its
                // previous rows.
                override fun onError(errorCode: Int, message: String) = dismissLoading()
                override fun onResult(result: SerialNumberEntity) {
                    dismissLoading()
                    mSelectSerialNumberAdapter.refreshData(buildSerialNumberModel(result))
                }
            })
    }

    /**
     * 已选择的序列号通过serialNumberList传递进来，在查询结果中标记为已选状态
     */
    private fun buildSerialNumberModel(result: SerialNumberEntity): ArrayList<SerialNumberEntity.ItemBean> {
        val list = arrayListOf<SerialNumberEntity.ItemBean>()
        with(result.items) {
            map {
                // The result items are changed in place. For example, passed ["A","C"] and a
                // server list of A, B, C leave A and C selected and B unselected.
                it.selected = mSerialNumberList.any { index -> index == it.sequenceNumber }
            }
        }
        list.addAll(result.items)
        return list
    }

    override fun onDestroy() {
        // Unregistering before super means no EventBus callback reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_selected_serial_number

    override fun setStatusBarDarkFont(): Boolean = true
}
