/*
 * Shows a full-screen filter dialog for inventory bills that collects a start date, an end date
 * and optionally a set of agencies, then publishes them on EventBus. Dates are held as yyyy-MM-dd
 * strings in mStartTime and mEndTime. The picker dialog, the reset button and the initial defaults
 * all write those two strings, and the text views are refreshed from them each time. The agency
 * grid is filled from a server request only when the current agency id is "0". On confirm, the
 * dialog closes and posts the dates with the agency models selected in the adapter.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.FilterDialogConditionAdapter
import com.nordenia.erp_phone.adapter.model.ServerDataFilterModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.InventoryBillFilterMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpAgency
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.EventBus

/**
 * startDate and endDate only seed the fields. selectedAgencyIds decides which loaded agencies
 * start out selected.
 */
class InventoryBillListFilterDialog(
    var startDate: String,
    var endDate: String = "",
    private val selectedAgencyIds: List<String>,
) : BaseDialogFragment() {

    /**
     * The same pattern formats the displayed text and parses it back in selectStatementDate, so
     * the two stay in step.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * This is the working start date; the constructor's startDate is never written back.
     */
    private var mStartTime = ""

    private var mEndTime = ""

    var mSelectAgencyAdapter: FilterDialogConditionAdapter? = null

    var mSelectPayWayAdapter: FilterDialogConditionAdapter? = null


    override fun getLayoutResourceId(): Int {
        return R.layout.layout_inventory_bill_filter_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    /**
     * initRlv must run before loadAllAgency, because the result callback refreshes
     * mSelectAgencyAdapter and does nothing while it is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  // 去掉边框
        val window = dialog?.window
        val lp = window?.attributes
        window?.setWindowAnimations(R.style.FromXAnim)
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp

        initView()

        initRlv()

        // For any other agency, the agency section is hidden and the adapter stays empty, so
        // confirm posts an empty selection.
        if (DataManager.getAgency()?.id == "0") {
            loadAllAgency()
        } else {
            view?.findViewById<RecyclerView>(R.id.rvInventoryBillAgency)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvInventoryBillFilterAgencyTitle)?.visibility = View.GONE
        }
    }

    private fun loadAllAgency() {
        TcSelectorDataSource.getInstance().getAllErpAgency(lifecycleOwner, "", 0, 100000, object : HttpObserver<ErpAgency>() {
            override fun onResult(result: ErpAgency) {
                // A null or empty item list leaves the grid empty. Errors only go to the crash
                // report, with no message shown to the user.
                if (!result.items.isNullOrEmpty()) {
                    mSelectAgencyAdapter?.refreshData(buildAgencyModel(result.items))
                }
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SelectAgencyDialog   getAllAgency  onError    message: $message")
            }
        })
    }

    /**
     * Keeps earlier choices: with selectedAgencyIds ["3"] and items with ids "1" and "3", only the
     * second model starts selected.
     */
    private fun buildAgencyModel(itemList: List<ErpAgency.ItemsBean>) = mutableListOf<ServerDataFilterModel>().apply {
        for (item in itemList) {
            add(ServerDataFilterModel(item.id, item.name, selectedAgencyIds.contains(item.id)))
        }
    }

    private fun initView() {

        val todayString = sdf.format(System.currentTimeMillis())

        // An empty argument falls back to today, so a dialog opened with both dates empty shows
        // today in both fields.
        mStartTime = startDate.ifEmpty {
            todayString
        }

        mEndTime = endDate.ifEmpty {
            todayString
        }


        view?.findViewById<TextView>(R.id.tvInventoryBillStartTime)?.text = mStartTime

        view?.findViewById<TextView>(R.id.tvInventoryBillEndTime)?.text = mEndTime

        // Both date fields open the same range picker, which sets start and end together.
        requireView().findViewById<View>(R.id.tvInventoryBillStartTime).click {
            selectStatementDate()
        }

        requireView().findViewById<View>(R.id.tvInventoryBillEndTime).click {
            selectStatementDate()
        }

        requireView().findViewById<View>(R.id.ivInventoryBillFilterBack).click {
            dismiss()
        }

        // Reset restores today for both dates and clears the selections, but it neither closes the
        // dialog nor posts anything.
        view?.findViewById<TextView>(R.id.tvInventoryBillReset)?.click {
            val today = sdf.format(System.currentTimeMillis())
            mStartTime = today
            mEndTime = today
            view?.findViewById<TextView>(R.id.tvInventoryBillStartTime)?.text = mStartTime
            view?.findViewById<TextView>(R.id.tvInventoryBillEndTime)?.text = mEndTime

            mSelectPayWayAdapter?.clearSelected()

            mSelectAgencyAdapter?.clearSelected()
        }



        // A null adapter sends an empty mutable list instead of null.
        requireView().findViewById<View>(R.id.tvInventoryBillConfirm).click {
            dismiss()
            EventBus.getDefault().post(
                InventoryBillFilterMessage(
                    mStartTime, mEndTime, mSelectAgencyAdapter?.getSelectedModel() ?: mutableListOf()
                )
            )
        }
    }

    private fun initRlv() {

        mSelectAgencyAdapter = FilterDialogConditionAdapter(R.layout.layout_document_filter_dialog_btn_item, mutableListOf())
        view?.findViewById<RecyclerView>(R.id.rvInventoryBillAgency)?.layoutManager = GridLayoutManager(context, 3)
        view?.findViewById<RecyclerView>(R.id.rvInventoryBillAgency)?.adapter = mSelectAgencyAdapter
        requireView().findViewById<RecyclerView>(R.id.rvInventoryBillAgency).isNestedScrollingEnabled = false

        mSelectPayWayAdapter = FilterDialogConditionAdapter(R.layout.layout_document_filter_dialog_btn_item, mutableListOf())

    }

    private fun selectStatementDate() {
        // The current strings become epoch milliseconds at local midnight, which the picker uses
        // as its starting range.
        val dialog = IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                // If formatting or updating the views throws, a stack trace is printed and a toast
                // asks the user to choose again.
                try {
                    mStartTime = sdf.format(start)
                    mEndTime = sdf.format(end)
                    view?.findViewById<TextView>(R.id.tvInventoryBillStartTime)?.text = mStartTime
                    view?.findViewById<TextView>(R.id.tvInventoryBillEndTime)?.text = mEndTime
                    BuglyLog.i("selectStatementDate", "$start   $end")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErpApp.app.showShortToast("时间筛选错误，请重新选择")
                }
            }
        })
        // Using the child fragment manager ties the picker to this dialog's fragment.
        dialog.show(childFragmentManager, "")
    }

}
