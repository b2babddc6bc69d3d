/*
 * Full-screen filter dialog for a sales summary. It holds a date range and the selected agencies
 * and warehouses in mStartTime, mEndTime, mAgencyList and mWhsList. Its click handlers, the
 * date-interval callback and the two EventBus subscribers all read and write these same fields.
 * Choices made in the picker activities come back as EventBus messages. Confirm dismisses the
 * dialog and posts a SalesSummaryFilterMessage. It registers with EventBus in onCreate, builds its
 * views in onActivityCreated (initView, then initRlv) and unregisters in onDestroy.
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
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.SalesSummaryFilterMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

/**
 * The constructor values only seed the initial state. An empty startDate or endDate becomes today.
 * isProfitData set to true keeps the warehouse row hidden.
 */
class ProductSalesSummaryFilterDialog(var startDate:String,var endDate:String = "",val whsList:ArrayList<WareHouseModel>,private val selectedAgencyList: List<AgencyModel>,val isProfitData:Boolean = false) :BaseDialogFragment(){
    /**
     * The window is reshaped here to fill the screen with a transparent background. The views are
     * built after that, through findViewById on the dialog's view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp = dialog?.window?.attributes

        dialog?.window?.setWindowAnimations(R.style.FromXAnim)

        wlp?.height = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = wlp
        initView()
        initRlv()
    }

    /**
     * Copies the constructor selections into the mutable lists and wires every click handler. With
     * empty dates, both time labels show today's date.
     */
    private fun initView(){
        //初始化已选经销商
        if (selectedAgencyList.isNotEmpty()){
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }


        val todayString = sdf.format(System.currentTimeMillis())
        mStartTime = if (startDate.isEmpty()) todayString else startDate
        mEndTime = if (endDate.isEmpty()) todayString else endDate

        val startTimeTextView = view?.findViewById<TextView>(R.id.tvSalesSummaryStartTime)
        startTimeTextView?.text = mStartTime

        val endTimeTextView = view?.findViewById<TextView>(R.id.tvSalesSummaryEndTime)
        endTimeTextView?.text = mEndTime

        // The warehouse row is only made visible when the token's companyVersion is 1002 and this
        // is not profit data.
        if (DataManager.token!!.companyVersion == 1002 && !isProfitData){
            view?.findViewById<ConstraintLayout>(R.id.clChooseWhs)!!.visibility = View.VISIBLE
            if (whsList.isNotEmpty()){
                var chooseWareHouseNames = ""
                mWhsList.addAll(whsList)
                for (whs in mWhsList){
                    // Names are joined with a trailing space each, so warehouses A and B display
                    // as "A B ".
                    chooseWareHouseNames += "${whs.name} "
                }
                view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = chooseWareHouseNames
            }
        }

        // Both date labels open the same interval picker, which edits the start and the end
        // together.
        view?.findViewById<View>(R.id.tvSalesSummaryStartTime)!!.click {
            selectStatementDate()
        }

        view?.findViewById<View>(R.id.tvSalesSummaryEndTime)!!.click {
            selectStatementDate()
        }

        view?.findViewById<View>(R.id.ivSalesSummaryFilterBack)!!.click {
            dismiss()
        }

        view?.findViewById<View>(R.id.tvDocuFilterWareHouse)!!.click {
            //判断是否为总账套
            var agencyIds = ""
            // The agency id "0" sends every selected agency id, comma-terminated, such as
            // "a1,a2,", or "" when none is selected. Any other agency sends its own id.
            if (DataManager.agency?.id == "0"){
                //总账套
                mAgencyList.forEach {
                    agencyIds += "${it.id},"
                }
            } else {
                agencyIds = DataManager.agency?.id ?: ""
            }

            var wareHouseIds = ""
            mWhsList.forEach {
                wareHouseIds += "${it.id},"
            }
            // The warehouse choice returns through onSelectWareHouse.
            ChooseWareHouseActivity.startPage(context!!, agencyIds, wareHouseIds, true, false)
        }

        view?.findViewById<View>(R.id.tvFilterAgency)!!.click {
            // Passes the ids of the agencies already selected. The reply is handled by
            // onSelectedAgency.
            FilterChooseAgencyActivity.startPage(context!!, ArrayList<String>(mAgencyList.size).apply { mAgencyList.forEach { this.add(it.id) } })
        }

        // Reset puts both dates back to today and clears both selections. It posts nothing, so the
        // caller only sees the change after confirm.
        view?.findViewById<TextView>(R.id.tvSalesSummaryFilterReset)?.click {
            val todayString = sdf.format(System.currentTimeMillis())
            mStartTime = todayString
            mEndTime = todayString
            view?.findViewById<TextView>(R.id.tvSalesSummaryStartTime)?.text = mStartTime
            view?.findViewById<TextView>(R.id.tvSalesSummaryEndTime)?.text = mEndTime

            view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = ""
            mWhsList.clear()

            mAgencyList.clear()
            view?.findViewById<TextView>(R.id.tvFilterAgency)!!.text = ""
        }

        view?.findViewById<TextView>(R.id.tvSalesSummaryFilterConfirm)?.click {
            dismiss()

            var agencyNames = ""
            mAgencyList.forEach {
                agencyNames += "${it.name} "
            }

            // The message carries the dates, the space-joined agency names, a null argument and
            // both selection lists.
            EventBus.getDefault().post(SalesSummaryFilterMessage(mStartTime, mEndTime,agencyNames,null,mAgencyList,mWhsList))
        }
    }

    /**
     * The agency row is hidden unless the current agency id is "0". The customer row is always
     * hidden.
     */
    private fun initRlv() {
        //判断是否为总账套
        if (DataManager.agency?.id != "0"){
            view?.findViewById<LinearLayout>(R.id.llFilterAgency)?.visibility = View.GONE
        }
        view?.findViewById<LinearLayout>(R.id.llFilterCustomer)?.visibility = View.GONE

    }

    private fun selectStatementDate(){
        // Parses the current strings back to milliseconds to seed the picker. This needs both of
        // them to match the pattern of sdf.
        val dialog = IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)

        dialog.setDateCallback(object :IntervalDateSelectDialog.DateCallback{
            override fun onSelected(startTime: Long, endTime: Long) {
                try {
                    mStartTime = sdf.format(startTime)
                    mEndTime = sdf.format(endTime)
                    view?.findViewById<TextView>(R.id.tvSalesSummaryStartTime)?.text = mStartTime
                    view?.findViewById<TextView>(R.id.tvSalesSummaryEndTime)?.text = mEndTime

                    BuglyLog.i("selectStatementDate","$startTime   $endTime")
                } catch (e:java.lang.Exception){
                    e.printStackTrace()
                    showShortToast(ErpApp.app,"时间筛选错误，请重新选择")
                }
            }
        })

        // Shown through childFragmentManager, so it is attached to this dialog rather than to the
        // activity.
        dialog.show(childFragmentManager,"")
    }

    /**
     * Runs on the main thread, so it can write to the label. It replaces the whole warehouse
     * selection with the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        mWhsList.clear()
        mWhsList.addAll(message.selectedWareHouse)

        var wareHouseNames = ""
        mWhsList.forEach {
            wareHouseNames += "${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = wareHouseNames
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)
        // The warehouses were picked against the earlier agency ids, so a new agency choice clears
        // them.
        mWhsList.clear()
        view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = ""

        updateAgencyText()
    }

    /**
     * Shows the agency names space-joined with a trailing space, or "" when the list is empty.
     */
    private fun updateAgencyText() {
        var agencyNames = ""
        mAgencyList.forEach {
            agencyNames += "${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvFilterAgency)!!.text = agencyNames
    }

    /**
     * The single yyyy-MM-dd pattern is used for display, for reset to today and for parsing before
     * the picker opens.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    private var mStartTime = ""
    private var mEndTime = ""

    private val mWhsList = ArrayList<WareHouseModel>()

    private var mAgencyList = ArrayList<AgencyModel>()

    override fun getLayoutResourceId() = R.layout.layout_sales_summary_filter_dialog

    /**
     * Registering here, before any picker can be launched, lets the replies reach the subscribers
     * until onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun dismissByClickOutside() = false
}
