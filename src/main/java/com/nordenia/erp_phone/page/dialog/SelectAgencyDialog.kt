/*
 * Shows a bottom-anchored dialog where the user picks an agency from lists grouped by category
 * tabs, and passes the choice to ResultListener. onActivityCreated sizes the window and builds
 * both adapters before onResume runs. Each onResume rebuilds mAgencyList: first an optional
 * head-office entry, then, for store-office logins, the stores fetched over the network. Category
 * tabs come from the distinct agencyAttribute values in mAgencyList, and tapping a tab filters the
 * agency list to that attribute.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.AgencyCategoryAdapter
import com.nordenia.erp_phone.adapter.SelectAgencyAdapter
import com.nordenia.erp_phone.adapter.model.AgencyCategoryModel
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.StoreSwitchData
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.layout_dialog_select_agency.*

class SelectAgencyDialog(private val resultListener: ResultListener) : BaseDialogFragment() {
    // Shows the agencies of the current category, and the confirm button reads the selection from
    // it.
    private lateinit var mAdapter: SelectAgencyAdapter
    private lateinit var mAgencyCategoryAdapter: AgencyCategoryAdapter
    // Full, unfiltered agency list rebuilt on each onResume; the adapter gets either this list or
    // a filtered copy of it.
    private val mAgencyList = ArrayList<AgencyModel>()
    // One tab per distinct agencyAttribute; it is not cleared in onResume, so tabs found earlier
    // stay and only new attributes are appended.
    private val mAgencyCategoryList = ArrayList<AgencyCategoryModel>()

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_select_agency
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The attributes object is edited and then written back, because the changes apply only
        // once it is assigned to the window again.
        val attributes = dialog?.window?.attributes
        //整个窗口的动画
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        // Makes the window span the full screen width and sit on the bottom edge.
        attributes?.width = resources.displayMetrics.widthPixels
        attributes?.gravity = Gravity.BOTTOM
        //将属性设置给窗体
        dialog?.window?.attributes = attributes

        // Must run here so that mAdapter exists before onResume uses it.
        initView()
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        // Cleared so that coming back to the dialog does not duplicate entries.
        mAgencyList.clear()
        // Guards against calling the lateinit adapter before it is assigned, which would throw.
        if (::mAgencyCategoryAdapter.isInitialized) {
            mAgencyCategoryAdapter.selectFirstCategory()
        }
        // The head-office entry uses id "0" and attribute -1, and it is marked selected when the
        // current agency's id is "0".
        if (DataManager.loginPermission?.isHeadOffice == true) {
            mAgencyList.add(
                AgencyModel(
                    "0", "总部管理", "", DataManager.agency?.id == "0",
                    DataManager.agency?.id == "0", "", -1
                )
            )
        }

        // Store offices wait for the network result, whose callbacks dismiss the loading view;
        // other logins show only the local list at once.
        if (DataManager.loginPermission?.isStoreOffice == true) getStoreSwitchData()
        else {
            mAdapter.refreshData(mAgencyList)
            dismissLoading()
        }
    }

    private fun initView() {
        mAdapter = SelectAgencyAdapter(R.layout.layout_item_select_agency, ArrayList())
        mAgencyCategoryAdapter = AgencyCategoryAdapter(R.layout.layout_agency_category_item, ArrayList())
        // Single selection: every tab is cleared and only the tapped one is marked, then the
        // agencies are filtered by its attribute.
        mAgencyCategoryAdapter.setOnItemClickListener { _, _, position ->
            mAgencyCategoryList.forEach {
                it.isSelected = false
            }
            mAgencyCategoryList[position].isSelected = true
            mAgencyCategoryAdapter.notifyDataSetChanged()

            val categoryList = mAgencyList.filter { it.agencyAttribute == mAgencyCategoryList[position].agencyAttribute }
            mAdapter.refreshData(categoryList as MutableList<AgencyModel>)

        }
        rvSelectAgency?.layoutManager = LinearLayoutManager(context)
        rvSelectAgency?.adapter = mAdapter
        rvAgencyCategory?.layoutManager = LinearLayoutManager(context)
        rvAgencyCategory?.adapter = mAgencyCategoryAdapter

        ivSelectAgencyCancel?.click {
            dismiss()
        }
        // Confirm closes the dialog before calling the listener; with nothing selected it only
        // shows a toast.
        btnSelectAgencyConfirm?.click {
            val selectAgency = mAdapter.getSelectedAgency()
            if (selectAgency == null) showShortToast(context, "请选择机构")
            else {
                dismiss()
                resultListener.onSelected(selectAgency)
            }
        }
    }

    private fun getStoreSwitchData() {
        // The callbacks are tied to viewLifecycleOwner.
        TcSelectorDataSource.getInstance().getStoreSwitchData(viewLifecycleOwner, object : HttpObserver<StoreSwitchData>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(context, message)
                // On error the agency adapter is not refreshed, and the message goes into a crash
                // report.
                sendCrashReport("SelectAgencyDialog   getAllAgency  onError    message: $message")
            }

            override fun onResult(result: StoreSwitchData) {
                if (!result.storeList.isNullOrEmpty()) {
                    // Stores are appended after any head-office entry, so the head office comes
                    // first in mAgencyList.
                    buildAgencyModel(result.storeList)
                    mAgencyList.forEach {
                        var isExist = false
                        // The linear scan keeps categories unique by attribute, in order of first
                        // appearance; e.g. attributes -1, 0, 0, 1 give tabs -1, 0, 1.
                        for (category in mAgencyCategoryList) {
                            if (category.agencyAttribute == it.agencyAttribute) {
                                isExist = true
                                break
                            }
                        }

                        if (!isExist) {
                            // Attributes other than -1, 0 and 1 get an empty title.
                            val title = when (it.agencyAttribute) {
                                -1 -> "总部"
                                0 -> "门店"
                                1 -> "配送中心"
                                else -> {
                                    ""
                                }
                            }
                            mAgencyCategoryList.add(AgencyCategoryModel(title, it.agencyAttribute, false))
                        }
                    }
                    // The first tab is preselected and the list is filtered to it, so when a
                    // head-office entry exists the first view shows only the head office.
                    mAgencyCategoryList[0].isSelected = true
                    mAgencyCategoryAdapter.refreshData(mAgencyCategoryList)

                    val categoryList =
                        mAgencyList.filter { it.agencyAttribute == mAgencyCategoryList[0].agencyAttribute }
                    mAdapter.refreshData(categoryList as MutableList<AgencyModel>)

                } else {
                    // Reached when the store list is null or empty, so the list then holds at most
                    // the head-office entry.
                    mAdapter.refreshData(mAgencyList)
                    if (mAgencyList.isEmpty()) showShortToast(context, "没有获取到可选的机构")
                }
                dismissLoading()
            }
        })
    }

    private fun buildAgencyModel(itemList: List<StoreSwitchData.StoreBean>) {
        itemList.forEach {
            // Both selection flags follow whether this store is the current agency; with no
            // current agency, nothing is preselected.
            val select = DataManager.agency != null && DataManager.agency?.id == it.id
            mAgencyList.add(
                AgencyModel(it.id, it.name ?: "", it.address ?: "", select, select, "",
                    it.agencyAttribute, it.defaultWhsId))
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    // Receives the agency chosen on confirm, after the dialog has been dismissed.
    interface ResultListener {
        fun onSelected(model: AgencyModel)
    }
}
