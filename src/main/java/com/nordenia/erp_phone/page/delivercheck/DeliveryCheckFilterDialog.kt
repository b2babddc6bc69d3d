/*
 * Runs a full-screen dialog for editing the delivery-check search filter: date range, bill code,
 * receiving agencies, sending agencies and handlers. It starts from the DeliverCheckFilterMessage
 * it is built with, copying that message's dates and lists into its own fields and labels. The
 * agency and handler rows open chooser activities, and selections come back as
 * DeliveryCheckAgencyMessage and DeliveryCheckHandlerMessage events that the subscriber methods
 * apply to the lists and labels. Confirm reads the bill code, closes the dialog and posts a new
 * DeliverCheckFilterMessage built from the fields, while reset sets both dates to today and
 * empties everything else. EventBus registration lasts from onCreate to onDestroy.
 */
package com.nordenia.erp_phone.page.delivercheck

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.DeliverCheckFilterMessage
import com.nordenia.erp_phone.message.DeliveryCheckAgencyMessage
import com.nordenia.erp_phone.message.DeliveryCheckHandlerMessage
import com.nordenia.erp_phone.page.common.ChooseDeliveryCheckAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseDeliveryCheckHandlerActivity
import com.nordenia.erp_phone.page.dialog.BaseDialogFragment
import com.nordenia.erp_phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeliveryCheckFilterDialog(
    val mDeliverCheckFilterMessage: DeliverCheckFilterMessage,
) : BaseDialogFragment() {

    /**
     * Every date is formatted and parsed through this one yyyy-MM-dd pattern, so the stored start
     * and end strings must stay in that form or the parse in selectStatementDate throws.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Start and end of the range as yyyy-MM-dd strings. They are filled in initMessage, then
     * changed only by reset (today) or by the date picker.
     */
    private var mStartTime = ""
    private var mEndTime = ""
    private var mBillCode = ""
    /**
     * Working selections; they begin with the incoming message's entries and are the lists handed
     * to the posted message on confirm.
     */
    private val mToAgencyList = ArrayList<AgencyModel>()
    private val mFromAgencyList = ArrayList<AgencyModel>()
    private val mHandlerList = ArrayList<HandlerModel>()

    override fun getLayoutResourceId() = R.layout.layout_delivery_check_filter_dialog

    override fun dismissByClickOutside() = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A transparent window background lets the layout draw its own surface, and FromXAnim
        // animates the window in and out.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val params = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.FromXAnim)
        //宽度全屏
        params?.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度全屏
        params?.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog?.window?.attributes = params
        // Click handlers are wired first, then initMessage fills the fields and labels from the
        // incoming filter.
        initView()
        initMessage()
    }

    private fun initView() {
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterStartTime)?.click {
            this.selectStatementDate()
        }
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterEndTime)?.click {
            this.selectStatementDate()
        }
        view?.findViewById<ImageView>(R.id.ivDeliveryCheckFilterBack)?.click {
            this.dismiss()
        }

        //收货机构选择
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterToAgency)?.click {
            // The third argument is the agency attribute that getSelectedAgency switches on: 0 for
            // receiving agencies, 1 for sending. The current selection goes along as Gson JSON.
            ChooseDeliveryCheckAgencyActivity.startPage(context!!, Gson().toJson(mToAgencyList), 0)
        }

        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterFromAgency)?.click {
            ChooseDeliveryCheckAgencyActivity.startPage(context!!, Gson().toJson(mFromAgencyList), 1)
        }

        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterHandler)?.click {
            ChooseDeliveryCheckHandlerActivity.startPage(context!!, Gson().toJson(mHandlerList))
        }

        //重置
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterReset)?.click {
            // Reset puts both dates on today instead of blanking them, so a later tap on a date
            // still has parseable values.
            this.initSearchTime()
            mBillCode = ""
            mToAgencyList.clear()
            mFromAgencyList.clear()
            mHandlerList.clear()
            view!!.findViewById<EditText>(R.id.etDeliveryCheckFilterBillCode).setText("")
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterToAgency).setText("")
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterFromAgency).setText("")
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterHandler).setText("")
        }

        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterConfirm)?.click {
            // mBillCode is read from the EditText only here, so the text that is typed counts only
            // when confirm is pressed.
            mBillCode = view?.findViewById<EditText>(R.id.etDeliveryCheckFilterBillCode)?.text?.toString() ?: ""
            dismiss()
            EventBus.getDefault().post(
                DeliverCheckFilterMessage(
                    mStartTime,
                    mEndTime,
                    mBillCode,
                    mHandlerList,
                    mFromAgencyList,
                    mToAgencyList
                )
            )

        }

        val agent = DataManager.agency
        // The receiving-agency row and its divider show only when the current agency's id is "0";
        // a null agency hides them. Entries copied from the incoming message stay in mToAgencyList
        // even while the row is hidden.
        if (agent?.id == "0") {
            view!!.findViewById<ConstraintLayout>(R.id.clToAgency).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.view1).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.clToAgency).visibility = View.GONE
            view!!.findViewById<View>(R.id.view1).visibility = View.GONE
        }
    }

    private fun initMessage() {
        mStartTime = mDeliverCheckFilterMessage.startTime
        mEndTime = mDeliverCheckFilterMessage.endTime
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterStartTime)?.setText(mStartTime)
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterEndTime)?.setText(mEndTime)
        view?.findViewById<EditText>(R.id.etDeliveryCheckFilterBillCode)?.setText(mDeliverCheckFilterMessage.billCode)

        //收货机构
        mToAgencyList.addAll(mDeliverCheckFilterMessage.toAgency)
        // Label rule: more than one entry shows a count (3 agencies give "已选中3个机构"), exactly one
        // shows that agency's name, and zero leaves the label as the layout set it.
        if (mToAgencyList.size > 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterToAgency).setText("已选中" + mToAgencyList.size + "个机构")
        } else if (mToAgencyList.size == 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterToAgency).setText(mToAgencyList[0].name)
        }
        //发货机构
        mFromAgencyList.addAll(mDeliverCheckFilterMessage.fromAgency)
        // Same count-or-name rule as the receiving agencies, applied to the sending-agency label.
        if (mFromAgencyList.size > 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterFromAgency).setText("已选中" + mFromAgencyList.size + "个机构")
        } else if (mFromAgencyList.size == 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterFromAgency).setText(mFromAgencyList[0].name)
        }
        //经手人
        mHandlerList.addAll(mDeliverCheckFilterMessage.handlerModel)
        // Same rule for handlers, using personName and the "个经手人" suffix for the count.
        if (mHandlerList.size > 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterHandler).setText("已选中" + mHandlerList.size + "个经手人")
        } else if (mHandlerList.size == 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterHandler).setText(mHandlerList[0].personName)
        }
    }

    private fun initSearchTime() {
        // Today's date is taken from the system clock and formatted with sdf.
        val todayString = sdf.format(System.currentTimeMillis())
        mStartTime = todayString
        mEndTime = todayString
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterStartTime)?.setText(mStartTime)
        view?.findViewById<TextView>(R.id.tvDeliveryCheckFilterEndTime)?.setText(mEndTime)
    }

    private fun selectStatementDate() {
        // The picker opens on the current range. This parse is outside the try below, so a string
        // not in yyyy-MM-dd form, such as an empty one, throws here.
        val date = IntervalDateSelectDialog(
            sdf.parse(mStartTime).time,
            sdf.parse(mEndTime).time
        )
        date.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                // A failure while formatting or updating the views shows a toast asking for a new
                // choice; the try starts after both fields are assigned, so one that fails partway
                // through leaves the new dates stored.
                try {
                    mStartTime = sdf.format(start)
                    mEndTime = sdf.format(end)
                    view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterStartTime).setText(mStartTime)
                    view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterEndTime).setText(mEndTime)

                    BuglyLog.i("selectStatementDate", "${start}   ${end}")

                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast(ErpApp.app, "时间筛选错误，请重新选择")

                }

            }

        })
        // Shown through childFragmentManager, so the picker is managed as a child of this dialog
        // fragment.
        date.show(childFragmentManager, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregister in onDestroy, so the chooser results are
        // delivered only while this fragment exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSelectedAgency(message: DeliveryCheckAgencyMessage) {
        // 0 replaces the receiving-agency list and 1 the sending-agency list; any other value
        // changes nothing.
        when (message.agencyAttribute) {
            0 -> {
                mToAgencyList.clear()
                mToAgencyList.addAll(message.selectedAgency)
                if (mToAgencyList.size > 1) {
                    view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterToAgency).setText("已选中" + mToAgencyList.size + "个机构")
                } else {
                    // For zero or one agency the names are joined with trailing spaces: one agency
                    // named A gives "A ", and an empty selection gives "", which clears the label,
                    // unlike initMessage.
                    var agencyName = ""
                    mToAgencyList.forEach {
                        agencyName += it.name + " "
                    }
                    view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterToAgency).setText(agencyName)

                }
            }
            1 -> {
                mFromAgencyList.clear()
                mFromAgencyList.addAll(message.selectedAgency)
                if (mFromAgencyList.size > 1) {
                    view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterFromAgency).setText("已选中" + mFromAgencyList.size + "个机构")
                } else {
                    var agencyName = ""
                    mFromAgencyList.forEach {
                        agencyName += it.name + " "
                    }
                    view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterFromAgency).setText(agencyName)

                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSelectedHandler(message: DeliveryCheckHandlerMessage) {
        // The incoming list replaces the whole handler selection instead of being merged into it.
        mHandlerList.clear()
        mHandlerList.addAll(message.handler)
        if (mHandlerList.size > 1) {
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterHandler).setText("已选中" + message.handler.size + "个经手人")
        } else {
            // Same joining as for agencies: one handler gives its personName plus a space, none
            // gives an empty label.
            var handlerName = ""
            mHandlerList.forEach {
                handlerName += it.personName + " "
            }
            view!!.findViewById<TextView>(R.id.tvDeliveryCheckFilterHandler).setText(handlerName)
        }
    }
}
