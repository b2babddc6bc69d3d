/*
 * Runs a full-screen filter dialog for a cash/bank summary. It seeds a date range, an agency
 * selection and a pay-way selection from the constructor arguments, lets the user edit them, and
 * on confirm posts the result as a CashBankFilterMessage on EventBus. onActivityCreated styles the
 * window, registers with EventBus, wires the views and builds the pay-way grid adapter; the first
 * onResume then fetches pay ways into that adapter. Agencies are picked in
 * FilterChooseAgencyActivity and come back through the FilterSelectAgencyMessage subscriber.
 * mStartTime and mEndTime are the working dates shared by the picker, reset and confirm handlers.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.FilterDialogConditionAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ServerDataFilterModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.CashBankFilterMessage
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpAllPayWay
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.layout_cash_bank_summary_filter_dialog.*
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CashBankSummaryFilterDialog(
    var startDate: String,
    var endDate: String = "",
    private val selectedAgencyList: List<AgencyModel>,
    private val selectedPayWayIds: List<String>
) : BaseDialogFragment() {

    /**
     * One pattern both formats the dates shown in the text views and parses them back in
     * selectStatementDate, so mStartTime and mEndTime must stay in this form.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Limits the pay-way fetch to the first onResume, so resuming after the agency page does not
     * reload the grid and lose the user's picks.
     */
    private var isFirstInit = true
    private var mStartTime: String = ""
    private var mEndTime: String = ""
    private val mAgencyList = ArrayList<AgencyModel>()
    var mSelectPayWayAdapter: FilterDialogConditionAdapter? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_cash_bank_summary_filter_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.FromXAnim)
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = attributes
        // Stays registered until onDestroy, so an agency result posted while
        // FilterChooseAgencyActivity is on top still reaches onSelectedAgency.
        EventBus.getDefault().register(this)
        initView()
        // Must run here because loadPayWayList, called later from onResume, refreshes this adapter
        // through a safe call; without the adapter the loaded items would be dropped silently.
        initRlv()
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstInit) {
            isFirstInit = false
            showLoading()
            loadPayWayList()
        }
    }

    private fun loadPayWayList() {
        TcSelectorDataSource.getInstance()
            .getAllPayWay(lifecycleOwner, "", 0, 1000, object : HttpObserver<ErpAllPayWay>() {
                override fun onResult(result: ErpAllPayWay) {
                    // A null or empty item list leaves the grid empty. Loading is dismissed on
                    // both success and error.
                    if (!result.items.isNullOrEmpty()) {
                        mSelectPayWayAdapter?.refreshData(buildPayWayModel(result.items))
                    }
                    dismissLoading()
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("CashBankSummaryFilterDialog   getAllPayWay  onError: errorCode  $errorCode   message: $message")
                    dismissLoading()
                }
            })
    }

    /**
     * Marks an item as selected when its id is in selectedPayWayIds; with preselected ids ["3"]
     * and items 1, 3 and 5, only item 3 starts selected.
     */
    private fun buildPayWayModel(itemList: List<ErpAllPayWay.ItemsBean>): List<ServerDataFilterModel> {
        val list = arrayListOf<ServerDataFilterModel>()
        itemList.forEach {
            list.add(
                ServerDataFilterModel(
                    it.id,
                    it.name,
                    selectedPayWayIds.contains(it.id)
                )
            )
        }
        return list
    }

    private fun initView() {
        // With no preselected agencies the agency text is left as the layout sets it.
        if (selectedAgencyList.isNotEmpty()) {
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }
        val todayString = sdf.format(System.currentTimeMillis())
        // An empty constructor date falls back to today's date in the sdf pattern, which keeps the
        // later parse in selectStatementDate working.
        mStartTime = startDate.ifEmpty { todayString }
        mEndTime = endDate.ifEmpty { todayString }
        tvCashBankStartTime?.text = mStartTime
        tvCashBankEndTime?.text = mEndTime
        tvCashBankStartTime.click {
            selectStatementDate()
        }
        tvCashBankEndTime.click {
            selectStatementDate()
        }
        ivCashBankFilterBack.click {
            dismiss()
        }
        // Resets both dates to today and clears the pay-way and agency selections; nothing is
        // posted until confirm.
        tvCashBankReset?.click {
            val todayString = sdf.format(System.currentTimeMillis())
            mStartTime = todayString
            mEndTime = todayString
            tvCashBankStartTime?.text = mStartTime
            tvCashBankEndTime?.text = mEndTime
            mSelectPayWayAdapter?.clearSelected()
            mAgencyList.clear()
            tvFilterAgency.text = ""
        }
        tvCashBankConfirm.click {
            dismiss()
            // Each name is followed by a space, so agencies A and B give "A B ".
            var agencyNames = ""
            mAgencyList.forEach {
                agencyNames = "$agencyNames${it.name} "
            }
            // The pay-way id list is null when no adapter exists; otherwise it holds the ids of
            // the selected models.
            EventBus.getDefault().post(
                CashBankFilterMessage(
                    mStartTime,
                    mEndTime,
                    agencyNames,
                    mSelectPayWayAdapter?.getSelectedModel()?.map { it.id }?.toMutableList(),
                    mAgencyList
                )
            )
        }
        tvFilterAgency.click {
            // Passes the current agency ids to the picker; the picked list comes back through
            // onSelectedAgency.
            FilterChooseAgencyActivity.startPage(context!!, mAgencyList.map { it.id } as ArrayList<String>)
        }
    }

    private fun initRlv() {
        val agency = DataManager.getAgency()
        // Hides the agency section unless the current agency id is "0"; a null agency also hides
        // it, because null is not equal to "0".
        if (agency?.id != "0") {
            llFilterAgency?.visibility = View.GONE
        }
        mSelectPayWayAdapter =
            FilterDialogConditionAdapter(R.layout.layout_document_filter_dialog_btn_item, arrayListOf())
        rvCashBankPayWay?.layoutManager = GridLayoutManager(context, 3)
        rvCashBankPayWay?.adapter = mSelectPayWayAdapter
        rvCashBankPayWay.isNestedScrollingEnabled = false
    }

    private fun selectStatementDate() {
        // The picker opens on the current range, given in milliseconds; sdf.parse throws if either
        // string is not in the yyyy-MM-dd pattern.
        val dialog = IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            // Both ends are written back together, and the text views are updated to match; any
            // failure shows a toast asking the user to choose again.
            override fun onSelected(start: Long, end: Long) {
                try {
                    mStartTime = sdf.format(start)
                    mEndTime = sdf.format(end)
                    tvCashBankStartTime?.text = mStartTime
                    tvCashBankEndTime?.text = mEndTime
                    BuglyLog.i("selectStatementDate", "$start   $end")
                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast(ErpApp.app, "时间筛选错误，请重新选择")
                }
            }
        })
        dialog.show(childFragmentManager, "")
    }

    /**
     * 选择机构的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        // Replaces the selection instead of merging it, so agencies deselected in the picker are
        // dropped.
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)
        updateAgencyText()
    }

    /**
     * Builds the name text with the same trailing-space joining as the confirm handler.
     */
    private fun updateAgencyText() {
        var agencyNames = ""
        mAgencyList.forEach {
            agencyNames = "$agencyNames${it.name} "
        }
        tvFilterAgency.text = agencyNames
    }

}
