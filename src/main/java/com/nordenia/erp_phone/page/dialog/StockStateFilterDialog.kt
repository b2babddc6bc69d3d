/*
 * A full-screen filter dialog for stock status that collects two on/off options, a set of agencies
 * and a set of warehouses, and posts them in a StockStateFilterMessage when confirmed. Constructor
 * values seed the working state, onActivityCreated sizes the window, and initView wires every
 * click. Agency and warehouse choices happen in separate activities. Their results come back
 * through the EventBus subscribers, which stay registered from onCreate to onDestroy. Choosing
 * agencies always empties the warehouse selection.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.StockStateFilterMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.utils.click
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 库存状况筛选
 */
class StockStateFilterDialog(
    showOnlyHasStock: Boolean, //  只显示有库存
    shoeVirtualStock: Boolean, // 仅显示虚拟库存
    private val whsList: ArrayList<WareHouseModel>,
    private val selectedAgencyList: List<AgencyModel>
) : BaseDialogFragment() {

    /**
     * Toggled by its text label, set from its checkbox, cleared by reset, and read only when
     * confirming.
     */
    private var isShowHasStock = showOnlyHasStock

    private var isShowVirtualStock = shoeVirtualStock

    /**
     * Starts empty, and takes the constructor's whsList only when companyVersion is 1002 and that
     * list is non-empty. Replaced by onSelectWareHouse and cleared by reset or by any agency
     * change.
     */
    private val mWhsList = ArrayList<WareHouseModel>()

    /**
     * Seeded from selectedAgencyList in initView and replaced wholesale by onSelectedAgency.
     */
    private var mAgencyList = ArrayList<AgencyModel>()


    override fun getLayoutResourceId(): Int {
        return R.layout.layout_stock_state_filter_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The transparent background plus MATCH_PARENT width and height lets the layout fill the
        // screen. The attributes must be reassigned to the window for the sizes to apply.
        dialog?.window?.setBackgroundDrawable((ColorDrawable(Color.TRANSPARENT)))
        val lp = dialog?.window?.apply {
            setWindowAnimations(R.style.FromXAnim)
        }?.attributes
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp

        // Both calls use requireView, so they must run after the view exists, as they do here.
        initView()

        //初始化数据
        initRlv()
    }

    private fun initView() {
        if (!selectedAgencyList.isNullOrEmpty()) {
            mAgencyList.addAll(selectedAgencyList)
            updateAgencyText()
        }

        requireView().findViewById<View>(R.id.ivStockStateBack).click {
            dismiss()
        }

        //  仅版本1002显示仓库选择
        if (DataManager.token!!.companyVersion == 1002) {
            requireView().findViewById<ConstraintLayout>(R.id.clChooseWhs).visibility = View.VISIBLE
            // 初始化列表
            if (whsList.isNotEmpty()) {
                mWhsList.addAll(whsList)
                // Names are joined with a trailing space, so warehouses "A" and "B" give "A B ".
                var str = ""
                mWhsList.forEach { whs ->
                    str += "${whs.name} "
                }
                requireView().findViewById<TextView>(R.id.tvDocuFilterWareHouse).text = str
            }
        }

        requireView().findViewById<View>(R.id.tvDocuFilterWareHouse).click {
            // Ids are joined with a trailing comma: ids 3 and 5 give "3,5,", and an empty list
            // gives "".
            val wareHouses = mWhsList.let {
                var str = ""
                it.forEach { whs ->
                    str += "${whs.id},"
                }
                str
            }
            // When the current agency id is "0", the selected agencies' ids are sent,
            // comma-joined. Otherwise only the current agency's id is sent, or "" if there is no
            // agency.
            val agencyId = if (DataManager.agency?.id == "0") {
                var agencyId = ""
                mAgencyList.forEach {
                    agencyId += "${it.id},"
                }
                agencyId
            } else {
                DataManager.agency?.id ?: ""
            }
            ChooseWareHouseActivity.startPage(
                requireContext(), agencyId, wareHouses, true, false
            )
        }
        // 重置
        requireView().findViewById<View>(R.id.tvStockStateReset).click {
            // Reset clears state and text on screen but posts nothing, so the listener sees the
            // cleared filter only after confirm.
            isShowHasStock = false
            requireView().findViewById<CheckBox>(R.id.cbStockStateShopOnlyHas)?.isChecked =
                isShowHasStock
            isShowVirtualStock = false
            requireView().findViewById<CheckBox>(R.id.cbStockStateShowVirtual)?.isChecked =
                isShowVirtualStock
            requireView().findViewById<TextView>(R.id.tvDocuFilterWareHouse).text = ""
            mWhsList.clear()
            mAgencyList.clear()
            requireView().findViewById<TextView>(R.id.tvFilterAgency).text = ""
        }
        // 确认
        requireView().findViewById<View>(R.id.tvStockStateConfirm).click {
            // The dialog closes before posting. The message receives mAgencyList and mWhsList
            // themselves, plus the agency names joined with trailing spaces.
            dismiss()
            var agencies = ""
            mAgencyList.forEach {
                agencies += "${it.name} "
            }
            EventBus.getDefault().post(
                StockStateFilterMessage(
                    // 只显示有库存
                    isShowHasStock,
                    // 仅显示虚拟库存
                    isShowVirtualStock,
                    // 缓存已选的机构名称
                    agencies,
                    // 缓存已选的机构
                    mAgencyList,
                    // 缓存已选的仓库
                    mWhsList
                )
            )
        }
        // 默认-只显示有库存
        requireView().findViewById<CheckBox>(R.id.cbStockStateShopOnlyHas)?.isChecked = isShowHasStock
        // 默认-仅显示虚拟库存
        requireView().findViewById<CheckBox>(R.id.cbStockStateShowVirtual)?.isChecked =
            isShowVirtualStock
        // 只显示有库存
        requireView().findViewById<View>(R.id.tvShowOnlyHasStock).click {
            // Tapping the label flips the flag and pushes it to the checkbox so the two stay in
            // step.
            isShowHasStock = isShowHasStock.not()
            requireView().findViewById<CheckBox>(R.id.cbStockStateShopOnlyHas).isChecked =
                isShowHasStock
        }
        // 仅显示虚拟库存
        requireView().findViewById<TextView>(R.id.tvShowVirtualStock)?.click {
            isShowVirtualStock = isShowVirtualStock.not()
            requireView().findViewById<CheckBox>(R.id.cbStockStateShowVirtual).isChecked =
                isShowVirtualStock
        }
        // 显示有库存
        requireView().findViewById<View>(R.id.cbStockStateShopOnlyHas).click {
            // A tap on the checkbox has already toggled it, so the flag is read back from the box
            // instead of being flipped.
            isShowHasStock = requireView().findViewById<CheckBox>(R.id.cbStockStateShopOnlyHas).isChecked
        }
        // 显示虚拟库存
        requireView().findViewById<CheckBox>(R.id.cbStockStateShowVirtual)?.click {
            isShowVirtualStock =
                requireView().findViewById<CheckBox>(R.id.cbStockStateShowVirtual).isChecked
        }
        // 选择机构
        requireView().findViewById<TextView>(R.id.tvFilterAgency).click {
            // Passes the ids of the agencies currently selected to the chooser.
            FilterChooseAgencyActivity.startPage(
                requireContext(),
                mAgencyList.map { it.id } as ArrayList<String>
            )
        }
    }

    private fun initRlv() {
        initAgencyRlv()
    }

    private fun initAgencyRlv() {
        // The agency row stays visible only when the current agency id is "0", the same case in
        // which the warehouse chooser sends the selected agencies' ids.
        if (DataManager.agency?.id != "0") {
            requireView().findViewById<LinearLayout>(R.id.llFilterAgency)?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // The incoming selection replaces the old one entirely rather than merging, and the label
        // is rebuilt from it.
        mWhsList.clear()
        mWhsList.addAll(message.selectedWareHouse)
        var str = ""
        mWhsList.forEach { whs ->
            str += "${whs.name} "
        }
        requireView().findViewById<TextView>(R.id.tvDocuFilterWareHouse).text = str
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        // A new agency set drops every chosen warehouse and blanks its label.
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)
        mWhsList.clear()
        requireView().findViewById<TextView>(R.id.tvDocuFilterWareHouse).text = ""
        updateAgencyText()
    }

    private fun updateAgencyText() {
        // Shared by initView and onSelectedAgency, so agency names always appear as "name "
        // segments.
        var str = ""
        mAgencyList.forEach {
            str += "${it.name} "
        }
        requireView().findViewById<TextView>(R.id.tvFilterAgency).text = str
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here keeps the subscribers live while the chooser activities are in front.
        // Both handlers call requireView, so a message needs the dialog's view to still exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
