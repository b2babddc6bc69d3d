/*
 * Collects a customer sales filter made of a date range, warehouses, agencies and customers, then
 * posts it as a SalesSummaryFilterMessage when the user confirms. Tapping a row opens either a
 * range picker dialog or a picker activity, and each activity sends its answer back through
 * EventBus to a subscriber here. The subscribers replace the matching working list and refresh its
 * label. The two date strings and three lists are the shared state read by reset, confirm and the
 * pickers. The dialog registers with EventBus in onCreate and unregisters in onDestroy, so answers
 * arrive while the pickers are open.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.FilterSelectCustomerMessage
import com.nordenia.erp_phone.message.SalesSummaryFilterMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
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
 * 客户统计/明细 - 时间 仓库 客户 供货商 筛选
 */
class CustomerSalesSummaryFilterDialog(
    var startDate: String,
    var endDate: String = "",
    private val selectedAgencyList: List<AgencyModel>,
    private val selectedCustomerList: List<CustomerModel>,
    private val whsList: List<WareHouseModel>
) : BaseDialogFragment() {

    /**
     * The same pattern formats the labels and parses them back in selectStatementDate, so
     * mStartTime and mEndTime must stay in this form.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The chosen range is kept as formatted strings, which are set in initView, on reset and in
     * the date callback.
     */
    private var mStartTime = ""
    private var mEndTime = ""

    /**
     * This is a working copy filled from whsList, so clearing it never changes the caller's list.
     */
    private val mWhsList = ArrayList<WareHouseModel>()

    private var mAgencyList = ArrayList<AgencyModel>()
    private var mCustomerList = ArrayList<CustomerModel>()

    override fun getLayoutResourceId(): Int = R.layout.layout_sales_summary_filter_dialog

    override fun dismissByClickOutside(): Boolean = false


    /**
     * initView runs here because the content view already exists at this point, so the
     * findViewById calls can find their rows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = dialog?.window?.attributes
        // 设置窗口展示动画
        dialog?.window?.setWindowAnimations(R.style.FromXAnim)
        // Matching the parent in both directions makes the dialog cover the screen while it slides
        // in with FromXAnim.
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        val win = dialog?.window
        win?.attributes = lp
        initView()
    }

    private fun initView() {

        // The agency row stays visible only when the current agency id is exactly "0"; a null
        // agency also hides it.
        if (DataManager.agency?.id != "0") {
            view?.findViewById<LinearLayout>(R.id.llFilterAgency)?.visibility = View.GONE
        }

        //供货商
        if (selectedAgencyList.isNotEmpty()) {
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }

        //客户
        if (selectedCustomerList.isNotEmpty()) {
            mCustomerList.addAll(selectedCustomerList)
            updateCustomerText()
        }


        // An empty startDate or endDate falls back to the current day, so with no input both
        // labels show the same date.
        val nowTime = sdf.format(System.currentTimeMillis())
        mStartTime = startDate.ifEmpty { nowTime }
        mEndTime = endDate.ifEmpty { nowTime }
        view?.findViewById<TextView>(R.id.tvSalesSummaryStartTime)?.text = mStartTime
        view?.findViewById<TextView>(R.id.tvSalesSummaryEndTime)?.text = mEndTime

        // Both date labels open the same range picker, which edits both ends together.
        view?.findViewById<View>(R.id.tvSalesSummaryStartTime)!!.click {
            //选择日期对话框
            selectStatementDate()
        }

        view?.findViewById<View>(R.id.tvSalesSummaryEndTime)!!.click {
            //选择日期对话框
            selectStatementDate()
        }

        view?.findViewById<View>(R.id.ivSalesSummaryFilterBack)!!.click { dismiss() }

        //仓库
        if (DataManager.token!!.companyVersion == 1002) {
            view?.findViewById<ConstraintLayout>(R.id.clChooseWhs)!!.visibility = View.VISIBLE

            if (whsList.isNotEmpty()) {
                //仓库选择
                mWhsList.addAll(whsList)
                var whsStr = ""
                mWhsList.forEach {
                    whsStr += "${it.name} "
                }
                view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = whsStr
            }
        }

        view?.findViewById<View>(R.id.tvDocuFilterWareHouse)!!.click {
            //仓库选择
            var agencyIds = ""
            if (DataManager.agency?.id == "0") {
                //获取供货商授权过滤的仓库
                mAgencyList.forEach {
                    agencyIds += "${it.id},"
                }
            } else {
                agencyIds = DataManager.agency?.id ?: ""
            }

            var whsIds = ""
            mWhsList.forEach {
                whsIds += "${it.id},"
            }
            // The picker's choice comes back as a WareHouseMessage handled by onSelectWareHouse.
            ChooseWareHouseActivity.startPage(context!!, agencyIds, whsIds, true, false)
        }

        view?.findViewById<TextView>(R.id.tvSalesSummaryFilterReset)?.click {
            //重置
            val nowTime = sdf.format(System.currentTimeMillis())
            mStartTime = nowTime
            mEndTime = nowTime
            view?.findViewById<TextView>(R.id.tvSalesSummaryStartTime)?.text = mStartTime
            view?.findViewById<TextView>(R.id.tvSalesSummaryEndTime)?.text = mEndTime

            //清空仓库
            view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = ""
            mWhsList.clear()

            //清空客户
            mCustomerList.clear()
            view?.findViewById<TextView>(R.id.tvFilterCustomer)!!.text = ""

            //清空供货商
            mAgencyList.clear()
            view?.findViewById<TextView>(R.id.tvFilterAgency)!!.text = ""
        }

        view?.findViewById<TextView>(R.id.tvSalesSummaryFilterConfirm)?.click {
            //确定
            dismiss()
            var agencyNameStr = ""
            mAgencyList.forEach {
                agencyNameStr = "$agencyNameStr${it.name} "
            }
            EventBus.getDefault()
                .post(
                    SalesSummaryFilterMessage(
                        mStartTime,
                        mEndTime,
                        agencyNameStr,
                        mCustomerList,
                        mAgencyList,
                        mWhsList
                    )
                )
        }

        view?.findViewById<View>(R.id.tvFilterAgency)!!.click {

            // The current ids are passed so the picker can show them as selected. Its answer
            // arrives as a FilterSelectAgencyMessage.
            val selAgencyIds = ArrayList<String>()
            mAgencyList.forEach {
                selAgencyIds.add(it.id)
            }
            FilterChooseAgencyActivity.startPage(
                context!!,
                selAgencyIds
            )
        }



        view?.findViewById<View>(R.id.tvFilterCustomer)!!.click {
            //客户
            val selCustomerIds = ArrayList<String>()
            mCustomerList.forEach {
                selCustomerIds.add(it.id)
            }
            FilterChooseCustomerActivity.startPage(
                context!!,
                selCustomerIds
            )
        }
    }

    /**
     * 选择日期范围
     */
    private fun selectStatementDate() {
        // The current label strings are parsed into millisecond timestamps, which become the
        // picker's starting range.
        val dialog =
            IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                // Formatting errors are caught here, and a toast asks the user to pick the range
                // again.
                try {
                    mStartTime = sdf.format(start)
                    mEndTime = sdf.format(end)
                    view?.findViewById<TextView>(R.id.tvSalesSummaryStartTime)?.text = mStartTime
                    view?.findViewById<TextView>(R.id.tvSalesSummaryEndTime)?.text = mEndTime
                    BuglyLog.i("selectStatementDate", "${start}   ${end}")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    showShortToast(ErpApp.app, "时间筛选错误，请重新选择")
                }
            }
        })
        // The picker is attached to the child fragment manager, so it belongs to this dialog.
        dialog.show(childFragmentManager, "")
    }

    /**
     * 选择仓库后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // The incoming selection replaces the old one completely instead of merging with it.
        mWhsList.clear()
        mWhsList.addAll(message.selectedWareHouse)
        var whsStr = ""
        mWhsList.forEach {
            whsStr += "${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = whsStr
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)

        //当前仓库是针对供货商的，所以需要清空仓库的选择
        mWhsList.clear()
        view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = ""
        updateAgencyText()
    }


    /**
     * Each name is followed by one space, so the label ends with a trailing space.
     */
    private fun updateAgencyText() {
        var agencyNameStr = ""
        mAgencyList.forEach {
            agencyNameStr = "$agencyNameStr${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvFilterAgency)!!.text = agencyNameStr

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectCustomerMessage) {
        // This handler takes customer messages and replaces the customer selection.
        mCustomerList.clear()
        mCustomerList.addAll(message.customerList)
        updateCustomerText()
    }

    private fun updateCustomerText() {
        var customerNameStr = ""
        mCustomerList.forEach {
            customerNameStr = "$customerNameStr${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvFilterCustomer)!!.text = customerNameStr
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is kept until onDestroy rather than being tied to visibility, so answers
        // from the picker activities still reach this dialog while it is covered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
