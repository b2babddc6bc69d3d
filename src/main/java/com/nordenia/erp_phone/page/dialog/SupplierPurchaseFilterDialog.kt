/*
 * A full-screen dialog fragment that gathers filter criteria for a supplier purchase view: a date
 * range, agencies, suppliers and, when companyVersion is 1002, warehouses. Picks are made in
 * separate chooser activities, which report back through EventBus messages. Each subscriber
 * replaces its working list and rewrites the matching text view. The dialog registers on the bus
 * in onCreate and unregisters in onDestroy. Confirm dismisses and then posts a
 * SupplierPurchaseFilterMessage built from the working lists and dates, while reset restores
 * today's date and empties all three lists.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.MultSupplierMessage
import com.nordenia.erp_phone.message.SupplierPurchaseFilterMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.page.common.ChooseMultSupplierActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.layout_supplier_purchase_filter_dialog.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierPurchaseFilterDialog(
    private val selectedAgencyList: List<AgencyModel>,
    private val supplierModelList: List<SupplierModel>,
    private val whsList: List<WareHouseModel>,
    private val startTime: String,
    private val endTime: String
) : BaseDialogFragment() {

    /**
     * Guards the one-time copy of the constructor's supplier list in onResume. It is cleared only
     * when the current agency id is "0", so for any other agency that copy never runs and the
     * supplier selection starts empty.
     */
    private var isFirstInit = true

    /**
     * Working lists changed by the subscribers and by reset, so the constructor lists are left
     * untouched. Confirm posts these lists.
     */
    private var mSupplierModelList = ArrayList<SupplierModel>()
    private var mAgencyList = ArrayList<AgencyModel>()
    private var mWhsList = ArrayList<WareHouseModel>()

    /**
     * Parses the stored date strings into millis for the date picker and formats picked millis
     * back, so every date string must match yyyy-MM-dd.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")


    /**
     * Shown in the two time views and posted on confirm. Reset sets both to the same day.
     */
    private var mStartTime = startTime
    private var mEndTime = endTime
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        val attributes = dialog?.window?.attributes;
        dialog?.window?.setWindowAnimations(R.style.FromXAnim)
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        attributes?.height = -1;
        attributes?.width = -1;
        dialog?.window?.setAttributes(attributes);
        // initView uses the synthetic view references, so it must run after the layout has been
        // inflated, which is already true by onActivityCreated.
        initView()
        initRlv()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstInit) {
            if (DataManager.agency?.id == "0") {
                isFirstInit = false
                updateSelectedSupplier(supplierModelList)
            }
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.layout_supplier_purchase_filter_dialog

    private fun initView() {
        if (selectedAgencyList.isNotEmpty()) {
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }

        tvSupPurStartTime.text = mStartTime
        tvSupPurEndTime.text = mEndTime
        // The token is force-unwrapped, so a null token throws here. The warehouse row and its
        // preset list appear only for companyVersion 1002.
        if (DataManager.token!!.companyVersion == 1002) {
            clChooseWhs.visibility = View.VISIBLE
            if (whsList.isNotEmpty()) {
                var str = ""
                whsList.forEach {
                    // Names are joined with a trailing space, e.g. warehouses A and B give "A B ".
                    str += "${it.name} "
                }
                tvSupPurSelectWhs.text = str
                mWhsList.addAll(whsList)

            }
        }
        tvSupPurStartTime.click {
            selectStatementDate()
        }
        tvSupPurEndTime.click {
            selectStatementDate()
        }
        ivSupPurBack.click {
            dismiss()
        }

        tvSupPurSelectSupplier.click {
            // Builds comma-terminated ids, e.g. suppliers 3 and 7 give "3,7,". This string is
            // passed to the chooser as the current selection.
            var idString = ""
            mSupplierModelList.forEach {
                idString = idString + it.id + ","
            }
            BuglyLog.i("idString", idString)
            ChooseMultSupplierActivity.startPage(context!!, idString, true)
        }
        tvSupPurSelectWhs?.click {
            //过滤仓库，用登机单位的id来查，
            if (DataManager.agency?.id == "0") {
                var agencyStr = ""
                mAgencyList.forEach {
                    agencyStr += "${it.id},"
                }
                // The fold turns mWhsList into the same comma-terminated id form, e.g. ids 2 and 5
                // give "2,5,".
                ChooseWareHouseActivity.startPage(
                    context!!,
                    agencyStr,
                    mWhsList.fold("",
                        { acc: String, warehouseModel: WareHouseModel ->
                            acc + "${warehouseModel.id},"
                        }),
                    isMultipleChoose = true,
                    isDialog = false,
                )
            } else {
                ChooseWareHouseActivity.startPage(
                    context!!,
                    DataManager.agency?.id ?: "",
                    mWhsList.fold("",
                        { acc: String, warehouseModel: WareHouseModel ->
                            acc + "${warehouseModel.id},"
                        }),
                    isMultipleChoose = true,
                    isDialog = false,
                )
            }
        }

        tvSupPurReset.click {
            // Both ends of the range become today, formatted with sdf.
            val time = sdf.format(System.currentTimeMillis())
            mStartTime = time
            mEndTime = time
            tvSupPurStartTime.text = mStartTime
            tvSupPurEndTime.text = mEndTime
            mSupplierModelList.clear()
            mWhsList.clear()
            tvSupPurSelectSupplier.text = ""
            tvSupPurSelectWhs.text = ""
            mAgencyList.clear()
            tvFilterAgency.text = ""
        }
        tvSupPurConfirm?.click {
            // Dismissing first is harmless because the message is built from fields that outlive
            // the view.
            this.dismiss()
            var agencyText = ""
            mAgencyList.forEach {
                agencyText += "${it.name} "
            }
            EventBus.getDefault().post(
                SupplierPurchaseFilterMessage(
                    mStartTime, mEndTime,
                    agencyText, mSupplierModelList,
                    mAgencyList,
                    mWhsList
                )
            )

        }
        tvFilterAgency?.click {
            // The chooser receives the ids of the agencies currently selected.
            FilterChooseAgencyActivity.startPage(
                context!!,
                ArrayList(mAgencyList.map { it.id })
            )
        }
    }

    private fun initRlv() {
        initAgencyRlv()
    }

    private fun initAgencyRlv() {
        // The agency row is hidden unless the current agency id is "0". This matches the agency-id
        // branch used for warehouses.
        if (DataManager.agency?.id != "0") {
            llFilterAgency?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here keeps the dialog receiving messages while the chooser activities are in
        // front. onDestroy undoes it.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Outside taps do not close the dialog, so only the back icon and confirm dismiss it.
     */
    override fun dismissByClickOutside(): Boolean = false

    //日期选择
    private fun selectStatementDate() {
        // sdf.parse is outside the try below, so a malformed mStartTime or mEndTime throws here
        // instead of showing the toast.
        val dialog =
            IntervalDateSelectDialog(
                sdf.parse(mStartTime).time,
                sdf.parse(mEndTime).time,
            )
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(startMillis: Long, endMillis: Long) {
                // Formatting failures in the callback leave the earlier fields as they were and
                // show a toast.
                try {
                    mStartTime = sdf.format(startMillis)
                    mEndTime = sdf.format(endMillis)
                    tvSupPurStartTime.text = mStartTime
                    tvSupPurEndTime.text = mEndTime
                    BuglyLog.i("selectStatementDate", "$startMillis   $endMillis")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErpApp.app.showShortToast("时间筛选错误，请重新选择")
                }
            }

        })
        // The picker is hosted by the child fragment manager under an empty tag.
        dialog.show(childFragmentManager, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSupplier(message: MultSupplierMessage) {
        // MAIN thread mode lets the handler write to views directly.
        updateSelectedSupplier(message.supplierList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // The incoming selection replaces the old one instead of merging with it.
        mWhsList.clear()

        mWhsList.addAll(message.selectedWareHouse)
        var str = ""
        mWhsList.forEach {
            str += "${it.name} "
        }
        tvSupPurSelectWhs.text = str
    }

    private fun updateSelectedSupplier(supplierList: List<SupplierModel>) {
        // Replaces the list and then rebuilds the text. An empty list leaves the supplier view
        // blank.
        mSupplierModelList.clear()
        mSupplierModelList.addAll(supplierList)
        var str = ""
        mSupplierModelList.forEach {
            str += "${it.name} "
        }
        tvSupPurSelectSupplier.text = str
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)
        updateAgencyText()
    }

    /**
     * Shared by initView and onSelectedAgency. An empty list gives an empty label.
     */
    private fun updateAgencyText() {
        var text = ""
        mAgencyList.forEach {
            text += "${it.name} "
        }
        tvFilterAgency.text = text
    }

}
