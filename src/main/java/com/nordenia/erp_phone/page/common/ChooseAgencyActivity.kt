/*
 * Shows a searchable list of agencies, lets the user pick one and hands the choice back to the
 * caller. A startPage overload launches it with extras. onCreate copies those extras into fields,
 * sets up the list and top bar, then loads either delivery agencies (for the apply-goods bill
 * type) or all agencies. Both loaders turn the response items into AgencyModel rows, pre-mark the
 * one matching currentAgencyId and pass the rows to mAdapter. On confirm, the selected agency is
 * checked against the allot-out agency, then the activity finishes and posts that agency on the
 * default EventBus, so the caller must be subscribed to receive it.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseAgencyAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpAgency
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_choose_agency.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class ChooseAgencyActivity : BaseActivity() {
    /**
     * Bill type from the launch extra. It stays 0 when the caller used an overload without
     * billType, which routes loading to getAllAgency.
     */
    private var mBillType = 0
    private var currentAgencyId = ""//当前选中的机构
    private var allotOutAgencyId = ""//本单调出机构
    private var keyWord = ""//搜索关键字
    /**
     * Starts empty. Rows arrive only through addAllData in the loaders' onResult, and the confirm
     * button reads the selection back from it.
     */
    val mAdapter = ChooseAgencyAdapter(
        R.layout.layout_item_choose_agency,
        mutableListOf()
    )

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_agency
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string extras become empty strings, so both fields are non-null for the id
        // comparisons made later.
        currentAgencyId = intent.getStringExtra("currentAgencyId") ?: ""
        allotOutAgencyId = intent.getStringExtra("allotOutAgencyId") ?: ""
        mBillType = intent.getIntExtra("billType", 0)

        // The adapter is attached before either loader runs, so results can be added to it when
        // the request returns.
        initRlv()
        initTopBar()
        if (mBillType == ErpBillType.APPLY_GOODS_BILL) {
            getDeliveryAgency()
        } else {
            getAllAgency()
        }
    }

    private fun initTopBar() {
        tvTitleText.text = "机构"
        ivBack.click {
            finish()
        }
        // A search action stores the typed text in keyWord and re-runs the same loader that
        // onCreate chose, which sends it as the filter. Returning false leaves the action
        // unconsumed.
        etSearchAgency.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = etSearchAgency.text?.toString() ?: ""
                if (mBillType == ErpBillType.APPLY_GOODS_BILL) {
                    getDeliveryAgency()
                } else {
                    getAllAgency()
                }
            }
            false
        }
        tvChooseAgencyConfirm.click {
            val agency = mAdapter.getSelectAgency()
            if (agency == null) {
                showShortToast(this, "请选择机构")
                return@click
            }
            // Choosing this bill's allot-out agency is refused unless the token's companyVersion
            // is 1002. getToken() must be non-null here, or the !! throws.
            if (agency.id == allotOutAgencyId) {
                if (DataManager.getToken()!!.companyVersion != 1002) {
                    showShortToast(this, "不能调入至调出机构")
                    return@click
                }
            }
            // The selected object is delivered only through EventBus, so the screen that opened
            // this page needs a subscriber for its type.
            finish()
            EventBus.getDefault().post(agency)
        }
    }

    private fun initRlv() {
        rvAgency?.layoutManager = LinearLayoutManager(this)
        rvAgency?.adapter = mAdapter
        rvAgency?.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
    }

    /**
     * 获取送货机构
     */
    private fun getDeliveryAgency() {
        showLoading()
        // The type list sent to the server holds one value: 0 for APPLY_GOODS_BILL, otherwise 1.
        // Both shown callers run this only for that bill type, so they always send 0.
        val types = arrayListOf<Int>()
        if (mBillType == ErpBillType.APPLY_GOODS_BILL) {
            types.add(0)
        } else {
            types.add(1)
        }
        // Passes 0 and 100000 as the paging arguments, with keyWord as the search filter.
        TcSelectorDataSource.getInstance()
            .getDeliveryErpAgency(
                lifecycleOwner, keyWord, types, 0, 100000,
                object : HttpObserver<ErpAgency>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        showShortToast(this@ChooseAgencyActivity, message)
                        sendCrashReport("ChooseAgencyActivity   getAllAgency  onError    message: $message")
                    }

                    override fun onResult(result: ErpAgency) {
                        // A null or empty items list leaves the adapter unchanged and shows a
                        // toast. The loading indicator is dismissed in both branches.
                        if (result.items == null || result.items.isNullOrEmpty()) {
                            showShortToast(this@ChooseAgencyActivity, "没有获取到可选的机构")
                        } else {
                            mAdapter.addAllData(buildAgencyModel(result.items))
                        }
                        dismissLoading()
                    }
                }
            )
    }


    /**
     * 获取机构列表
     */
    private fun getAllAgency() {
        showLoading()
        // Same flow as getDeliveryAgency, but without a type list.
        TcSelectorDataSource.getInstance()
            .getAllErpAgency(
                lifecycleOwner, keyWord, 0, 100000,
                object : HttpObserver<ErpAgency>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        showShortToast(this@ChooseAgencyActivity, message)
                        sendCrashReport("ChooseAgencyActivity   getAllAgency  onError    message: $message")
                    }

                    override fun onResult(result: ErpAgency) {
                        if (result.items == null || result.items.isNullOrEmpty()) {
                            showShortToast(this@ChooseAgencyActivity, "没有获取到可选的机构")
                        } else {
                            mAdapter.addAllData(buildAgencyModel(result.items))
                        }
                        dismissLoading()
                    }
                }
            )
    }

    /**
     * Maps each server item to an AgencyModel and marks it selected when its id equals
     * currentAgencyId, passing that flag to both boolean parameters. A null name, address or
     * defaultWhsId becomes an empty string. Example: currentAgencyId "A2" with items A1, A2 gives
     * rows flagged false, true.
     */
    private fun buildAgencyModel(itemList: MutableList<ErpAgency.ItemsBean>): MutableList<AgencyModel> {
        val resultList = mutableListOf<AgencyModel>()
        itemList.forEach {
            val select: Boolean = currentAgencyId == it.id
            resultList.add(
                AgencyModel(
                    it.id, it.name ?: "", it.address ?: "", select, select,
                    it.code, defaultWhsId = it.defaultWhsId ?: ""
                )
            )
        }
        return resultList
    }

    companion object {
        /**
         * 打开机构选择页面
         * @param currentAgencyId 当前选中机构id
         */
        fun startPage(
            context: Context, currentAgencyId: String
        ) {
            // Sets only currentAgencyId, so the activity sees billType 0 and an empty
            // allotOutAgencyId. FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
            val intent = Intent(context, ChooseAgencyActivity::class.java)
            intent.putExtra("currentAgencyId", currentAgencyId)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

        /**
         * 打开机构选择页面
         * @param currentAgencyId 当前选中机构id
         */
        fun startPage(
            context: Context, currentAgencyId: String, billType: Int
        ) {
            // Adds billType, which decides whether delivery agencies or all agencies are loaded.
            val intent = Intent(context, ChooseAgencyActivity::class.java)
            intent.putExtra("currentAgencyId", currentAgencyId)
            intent.putExtra("billType", billType)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

        /**
         * 打开机构选择页面
         * @param currentAgencyId 当前选中机构id
         * @param allotOutAgencyId 本单调出机构
         */
        fun startPage(
            context: Context, currentAgencyId: String, allotOutAgencyId: String
        ) {
            // Adds allotOutAgencyId, which enables the confirm-time check that rejects that
            // agency.
            val intent = Intent(context, ChooseAgencyActivity::class.java)
            intent.putExtra("currentAgencyId", currentAgencyId)
            intent.putExtra("allotOutAgencyId", allotOutAgencyId)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
