/*
 * Shows a full-screen filter dialog where a user picks a date range, sales agencies and customers,
 * then publishes the choices as a CustomerFilterMessage. onActivityCreated sizes the window,
 * registers with EventBus and calls initView, which copies in the constructor's dates and lists
 * and wires every click. The date fields open IntervalDateSelectDialog, whose callback writes back
 * into mStartTime and mEndTime. The agency and customer fields launch picker activities, and their
 * results come back as EventBus messages to the subscriber methods. Registration happens in
 * onActivityCreated and is undone in onDestroy.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.CustomerFilterMessage
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.FilterSelectCustomerMessage
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.page.common.FilterChooseCustomerActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户往来管理，来往账务筛选弹窗
 */
class CustomerSummaryFilterDialog(
    //开始时间
    var startDate: String,
    var endDate: String = "",
    //默认选择的销售机构
    private val selectedAgencyList: List<AgencyModel>,
    //默认选择的客户
    private val selectedCustomerList: List<CustomerModel>,
    private val type: Int
) :
    BaseDialogFragment() {
    /**
     * Dates kept as yyyy-MM-dd strings; they are shown in the time fields, parsed to seed the
     * range picker, and posted on confirm.
     */
    private var mStartTime: String = ""
    private var mEndTime: String = ""

    /**
     * Working copies filled with addAll, so clearing or replacing them never touches the lists
     * passed to the constructor.
     */
    private var mAgencyList = ArrayList<AgencyModel>()
    private var mCustomerList = ArrayList<CustomerModel>()

    /**
     * One format is used both to write and to parse the dates, so mStartTime and mEndTime must
     * stay in yyyy-MM-dd or the parse in selectStatementDate fails.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_customer_summary_filter_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A transparent background plus MATCH_PARENT width and height let the layout fill the
        // screen, with the FromXAnim window animation.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.apply {
            dialog?.window?.setWindowAnimations(R.style.FromXAnim)
            height = WindowManager.LayoutParams.MATCH_PARENT;
            width = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = this
        }

        // Registered before any picker can post its result; otherwise FilterSelectAgencyMessage
        // and FilterSelectCustomerMessage would not reach this dialog.
        EventBus.getDefault().register(this)
        //初始化视图
        initView()

        val user = DataManager.agency
        // The agency row stays visible only when DataManager.agency has id "0"; a null agency also
        // hides it, because null is not equal to "0".
        if (user?.id != "0") {
            view?.findViewById<LinearLayout>(R.id.llFilterAgency)?.visibility = View.GONE
        }
    }

    /**
     * Relies on requireView, so it must run after the view exists, as it does from
     * onActivityCreated.
     */
    private fun initView() {
        //init data
        if (selectedAgencyList.isNotEmpty()) {
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }

        if (selectedCustomerList.isNotEmpty()) {
            mCustomerList.addAll(selectedCustomerList)
            updateCustomerText()
        }

        val timeNow = sdf.format(System.currentTimeMillis())

        // An empty start or end date falls back to today, so both fields always hold a parseable
        // date.
        mStartTime = if (startDate.isEmpty()) timeNow else startDate
        mEndTime = if (endDate.isEmpty()) timeNow else endDate
        view?.findViewById<TextView>(R.id.tvCustomerStartTime)?.text = mStartTime
        view?.findViewById<TextView>(R.id.tvCustomerEndTime)?.text = mEndTime

        //选择时间
        requireView().findViewById<View>(R.id.tvCustomerStartTime).click {
            selectStatementDate()
        }

        requireView().findViewById<View>(R.id.tvCustomerEndTime).click {
            selectStatementDate()
        }

        //关闭
        requireView().findViewById<View>(R.id.ivCustomerFilterBack).click {
            dismiss()
        }

        //重置
        view?.findViewById<TextView>(R.id.tvCustomerReset)?.click {
            // Reset sets both dates to today and clears both selections and their texts, but posts
            // nothing until confirm is pressed.
            val todayString = sdf.format(System.currentTimeMillis())
            mStartTime = todayString
            mEndTime = todayString
            view?.findViewById<TextView>(R.id.tvCustomerStartTime)?.text = mStartTime
            view?.findViewById<TextView>(R.id.tvCustomerEndTime)?.text = mEndTime
            mCustomerList.clear()
            mAgencyList.clear()
            requireView().findViewById<TextView>(R.id.tvFilterAgency).text = ""
            requireView().findViewById<TextView>(R.id.tvFilterCustomer).text = ""
        }

        //确认
        requireView().findViewById<View>(R.id.tvCustomerConfirm).click {
            dismiss()
            // Agency names are joined with a trailing space, so agencies A and B give "A B ".
            var agencyString = ""
            mAgencyList.forEach {
                agencyString += "${it.name}" + " "
            }
            EventBus.getDefault().post(
                CustomerFilterMessage(
                    mStartTime,
                    mEndTime,
                    agencyString,
                    mCustomerList,
                    mAgencyList
                )
            )
        }

        //选择销售机构
        requireView().findViewById<View>(R.id.tvFilterAgency).click {
            // Sends the ids of the agencies selected so far; the new choice comes back through
            // onSelectedAgency(FilterSelectAgencyMessage).
            FilterChooseAgencyActivity.startPage(requireContext(),
                arrayListOf<String>().apply {
                    mAgencyList.forEach {
                        add(it.id)
                    }
                })
        }

        //选择客户
        requireView().findViewById<View>(R.id.tvFilterCustomer).click {
            FilterChooseCustomerActivity.startPage(requireContext(),
                arrayListOf<String>().apply {
                    mCustomerList.forEach {
                        add(it.id)
                    }
                })
        }
    }


    /**
     * 选择自定义时间
     */
    private fun selectStatementDate() {
        // The current strings are parsed to milliseconds to seed the picker; the callback formats
        // the chosen millis back to yyyy-MM-dd.
        val dateFragment =
            IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)
        dateFragment.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                try {
                    mStartTime = sdf.format(start)
                    mEndTime = sdf.format(end)
                    view?.findViewById<TextView>(R.id.tvCustomerStartTime)?.text =
                        mStartTime
                    view?.findViewById<TextView>(R.id.tvCustomerEndTime)?.text = mEndTime
                    BuglyLog.i("selectStatementDate", "$start   $end")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErpApp.app.showShortToast("时间筛选错误，请重新选择")
                }
            }

        })
        dateFragment.show(childFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * eventbus 接收销售机构列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        // Clears before adding, so each message replaces the whole selection instead of appending
        // to it.
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)

        updateAgencyText()
    }

    /**
     * Rebuilds the agency text from the whole list, each name followed by a space; an empty list
     * gives an empty text.
     */
    private fun updateAgencyText() {
        var text = ""
        mAgencyList.forEach {
            text += "${it.name} "
        }
        requireView().findViewById<TextView>(R.id.tvFilterAgency).text = text
    }

    /**
     * eventbus 接收选择客户列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectCustomerMessage) {
        // Shares its name with the agency handler; EventBus picks the handler by the message's
        // parameter type, so this one receives only FilterSelectCustomerMessage.
        mCustomerList.clear()
        mCustomerList.addAll(message.customerList)
        updateCustomerText()
    }

    /**
     * Rebuilds the customer text from the whole list in the same space-separated form as
     * updateAgencyText.
     */
    private fun updateCustomerText() {
        var text = ""
        mCustomerList.forEach {
            text += "${it.name} "
        }
        requireView().findViewById<TextView>(R.id.tvFilterCustomer).text = text
    }
}
