/*
 * Shows a full-screen filter for a date range, a set of agencies and a set of customers or
 * suppliers, and posts the user's choice on EventBus. onActivityCreated sizes the window,
 * registers for events and wires the views and the empty three-column grid. onStart then loads the
 * company list once, choosing the customer or supplier request by type. Agencies are picked in
 * FilterChooseAgencyActivity and come back as a FilterSelectAgencyMessage. The confirm button
 * dismisses the dialog and posts a SupplierFilterMessage built from mStartTime, mEndTime,
 * mAgencyList and the grid selection.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.FilterDialogConditionAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ServerDataFilterModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.SupplierFilterMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpCompany
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.layout_supplier_summary_filter_dialog.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierSummaryFilterDialog(
    var startDate: String,
    var endDate: String = "",
    private val selectedAgencyList: List<AgencyModel>,
    private val companyIds: List<String>,
    private val type: Int,//1：客户   其他：供应商
) : BaseDialogFragment() {
    /**
     * This one pattern both formats the dates shown and parses them back in selectStatementDate,
     * so any startDate or endDate passed in must match it.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun getLayoutResourceId() = R.layout.layout_supplier_summary_filter_dialog

    private var mStartTime = ""

    private var mEndTime = ""

    var mSelectCustomerAdapter: FilterDialogConditionAdapter? = null

    private val mAgencyList = ArrayList<AgencyModel>()

    /**
     * Set only after a non-empty list arrives, so a failed or empty load is tried again on the
     * next onStart.
     */
    private var mListLoaded = false

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The transparent background and MATCH_PARENT width and height let the layout fill the
        // whole screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = dialog?.window?.attributes

        dialog?.window?.setWindowAnimations(R.style.FromXAnim)
        layoutParams?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.MATCH_PARENT
        }

        dialog?.window?.attributes = layoutParams

        // Needed to receive FilterSelectAgencyMessage; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        initView()

        initRlv()
    }

    private fun loadAllCustomer() {
        TcSelectorDataSource.instance.getErpCustomer(
            lifecycleOwner,
            "", "", 0, 10000,
            object : HttpObserver<ErpCompany>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(context, message)
                    sendCrashReport("CustomerSummaryFilterDialog loadAllCustomer onError  errorCode: $errorCode   message: $message")
                }

                override fun onResult(result: ErpCompany) {
                    dismissLoading()
                    // A null or empty item list leaves the grid as it was and mListLoaded false.
                    if (result.items.isNullOrEmpty().not()) {
                        mSelectCustomerAdapter?.refreshData(buildCustomerModel(result.items!!))
                        mListLoaded = true
                    }
                }
            }, "", true
        )
    }

    private fun loadAllSupplier() {
        TcSelectorDataSource.instance.getAllErpCompany(
            lifecycleOwner,
            "",
            "",
            0,
            50000,
            "",
            object : HttpObserver<ErpCompany>() {
                override fun onError(errorCode: Int, message: String) {
                    showShortToast(context, message)
                    sendCrashReport("CustomerSummaryFilterDialog loadAllSupplier onError  errorCode: $errorCode   message: $message")
                    dismissLoading()
                }

                override fun onResult(result: ErpCompany) {

                    // Same rule as the customer load: nothing is shown and nothing is marked
                    // loaded unless items are present.
                    if (result.items.isNullOrEmpty().not()) {
                        mSelectCustomerAdapter?.refreshData(buildSupplierModel(result.items!!))
                        mListLoaded = true
                    }

                    dismissLoading()

                }
            },
            true
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again when the dialog comes back to the front, for example after the agency
        // picker closes. Without this check, a reload would rebuild the grid from companyIds and
        // drop selections the user has made since.
        if (mListLoaded) return
        showLoading()

        if (type == 1) loadAllCustomer() else loadAllSupplier()
    }

    private fun buildCustomerModel(itemList: List<ErpCompany.ItemsBean>): List<ServerDataFilterModel> {
        val resultList = ArrayList<ServerDataFilterModel>()
        itemList.forEach {
            // Preselection comes from the ids passed in: an item with id "12" starts checked only
            // when companyIds contains "12".
            resultList.add(ServerDataFilterModel(it.id, it.name, companyIds.contains(it.id)))
        }
        return resultList
    }

    private fun buildSupplierModel(itemList: List<ErpCompany.ItemsBean>): List<ServerDataFilterModel> {
        val resultList = ArrayList<ServerDataFilterModel>()
        itemList.forEach {
            resultList.add(ServerDataFilterModel(it.id, it.name, companyIds.contains(it.id)))
        }
        return resultList
    }

    private fun initView() {
        // Copies the incoming agencies so that reset and picker results change only this dialog's
        // list.
        if (selectedAgencyList.isNotEmpty()) {
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }

        val now = sdf.format(System.currentTimeMillis())

        // An empty startDate or endDate falls back to today, so both labels always hold a
        // parseable date.
        mStartTime =
            when {
                startDate.isEmpty() -> now
                else -> startDate
            }

        mEndTime =
            when {
                endDate.isEmpty() -> now
                else -> endDate
            }

        tvCustomerStartTime.text = mStartTime
        tvCustomerEndTime.text = mEndTime

        //起始时间
        tvCustomerStartTime.click {
            // Both labels open the same interval picker, which sets start and end together.
            selectStatementDate()
        }

        //结束时间
        tvCustomerEndTime.click {
            selectStatementDate()
        }

        ivCustomerFilterBack.click {
            dismiss()
        }

        tvSupplierOrCustomer.text = if (type == 1) "客户" else "供应商"

        //重置
        tvCustomerReset.click {
            // Reset sets both dates to today, clears the grid selection and the agencies. Nothing
            // is posted until confirm is pressed.
            sdf.format(System.currentTimeMillis()).let {
                mStartTime = it
                mEndTime = it
            }
            tvCustomerStartTime.text = mStartTime
            tvCustomerEndTime.text = mEndTime

            mSelectCustomerAdapter?.clearSelected()

            mAgencyList.clear()
            tvFilterAgency.text = ""

        }

        //完成
        tvCustomerConfirm.click {
            // The message is built after dismiss from the current field values. Agency names are
            // each followed by a space, so agencies "A" and "B" give "A B ".
            dismiss()
            var agencyName = ""
            mAgencyList.forEach {
                agencyName = "$agencyName${it.name} "
            }

            // The list of customer or supplier ids is null when the adapter does not exist.
            EventBus.getDefault()
                .post(
                    SupplierFilterMessage(
                        mStartTime,
                        mEndTime,
                        agencyName,
                        mSelectCustomerAdapter?.getSelectedModel()?.map { it.id },
                        mAgencyList
                    )
                )
        }

        tvFilterAgency.click {
            // Passes the current agency ids to the picker, whose result returns through
            // onSelectedAgency.
            FilterChooseAgencyActivity.startPage(context!!, mAgencyList.map { it.id } as ArrayList<String>)
        }
    }

    private fun initRlv() {
        // The agency row is shown only when the current agency id is "0".
        if(DataManager.agency?.id != "0"){
            llFilterAgency.visibility = View.GONE
        }

        mSelectCustomerAdapter = FilterDialogConditionAdapter(R.layout.layout_document_filter_dialog_btn_item, ArrayList())
        rvCustomerList.layoutManager =
            GridLayoutManager(context, 3)

        rvCustomerList.adapter = mSelectCustomerAdapter

        rvCustomerList.isNestedScrollingEnabled = false
    }

    private fun selectStatementDate() {
        // Parsing happens outside the try below, so a start or end that doesn't match the pattern
        // throws here.
        val dialog =
            IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)

        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                // Only the formatting and label updates are guarded. On failure a toast asks the
                // user to pick again, and the labels may hold a partly updated range.
                try {
                    mStartTime = sdf.format(start)
                    mEndTime = sdf.format(end)

                    tvCustomerStartTime.text = mStartTime
                    tvCustomerEndTime.text = mEndTime
                    BuglyLog.i("selectStatementDate", "$start   $end")
                } catch (e: Exception) {
                    e.printStackTrace()

                    showShortToast(ErpApp.app, "时间筛选错误，请重新选择")
                }

            }
        })
        // Shown as a child so it lives inside this dialog's fragment manager.
        dialog.show(childFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        // Each picker result replaces the whole list instead of adding to it.
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)

        updateAgencyText()
    }

    private fun updateAgencyText() {
        var agencyName = ""
        // Uses the same space-joined format as the confirm message, so the label and the posted
        // agency name match.
        mAgencyList.forEach {
            agencyName = "$agencyName${it.name} "
        }

        tvFilterAgency.text = agencyName
    }
}
