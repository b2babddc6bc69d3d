/*
 * Shows a fixed-size dialog that searches customers or suppliers by the given keyword and lists
 * the matches. Once the fragment's activity exists, it sets up the list, raises a loading flag and
 * starts one of two requests, chosen by clientType. Each request clears the flag and hides the
 * loading view, then turns the result into CustomerModel rows. Taps on a row are passed to
 * mOnItemOperateListener and then close the dialog. The caller must assign that listener before
 * the user taps a row, or taps do nothing.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.BasicCustomerAdapter
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpCompany
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * keyWord is the search text sent to the server. A clientType of 2 searches customers; any other
 * value searches suppliers.
 */
class SearchCompanyDialog constructor(
    val keyWord: String,
    val clientType: Int
) : BaseDialogFragment() {

    /**
     * Created empty in initRlv. The request callbacks fill it, so initRlv must run before either
     * request starts.
     */
    private lateinit var mCustomerAdapter: BasicCustomerAdapter

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_search_company_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to 300 by 350 dp, converted to pixels for the current screen.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 350f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initRlv()
        // Set before the request starts so that onStart, which runs after this method, shows the
        // loading view. If the request finishes first, the flag is already false and no loading
        // view appears.
        mCompanyLoading = true
        if (clientType == 2) {
            view?.findViewById<TextView>(R.id.tvDialogTitle)!!.text = "客户搜索"
            getCustomer()
        } else {
            view?.findViewById<TextView>(R.id.tvDialogTitle)!!.text = "供应商搜索"
            getSupplier()
        }
        view?.findViewById<View>(R.id.ivSearchCompanyBack)!!.click {
            dismiss()
        }
    }

    private fun initRlv() {
        mCustomerAdapter = BasicCustomerAdapter(ArrayList())
        // Both callbacks forward the row only when the caller has set a listener, and then dismiss
        // the dialog. With no listener set, a tap is ignored and the dialog stays open.
        mCustomerAdapter.mOnCustomerOperateListener = object : BasicCustomerAdapter.OnCustomerOperateListener {
            override fun onDelete(model: CustomerModel, position: Int) {
                if (this@SearchCompanyDialog::mOnItemOperateListener.isInitialized) {
                    mOnItemOperateListener.onDelete(model, position)
                    dismiss()
                }
            }

            override fun onItemClick(model: CustomerModel) {
                if (this@SearchCompanyDialog::mOnItemOperateListener.isInitialized) {
                    mOnItemOperateListener.onItemClick(model)
                    dismiss()
                }
            }

        }
        // Each line looks the RecyclerView up again. If the view is not there, the safe calls skip
        // the setup without an error.
        view?.findViewById<RecyclerView>(R.id.rvCompanyInfo)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rvCompanyInfo)?.adapter = mCustomerAdapter
        view?.findViewById<RecyclerView>(R.id.rvCompanyInfo)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1f))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                .build()
        )
    }

    /**
     * Copies each company item into a CustomerModel. A null code, name, full name, address,
     * contact or phone becomes an empty string, and the flag before customerPresetWholePrice is
     * always false. An empty items list gives an empty list.
     */
    private fun buildCustomerModel(result: ErpCompany): MutableList<CustomerModel> {
        val dataList = ArrayList<CustomerModel>()
        for (model in result.items) {
            CustomerModel(
                model.id,
                model.code ?: "",
                model.name ?: "",
                model.fullName ?: "",
                model.total,
                model.preTotal,
                model.address ?: "",
                model.contacts ?: "",
                model.tel ?: "",
                false, model.customerPresetWholePrice
            ).let { dataList.add(it) }
        }
        return dataList
    }

    override fun dismissByClickOutside(): Boolean {
        // Returns false here, whereas SearchProductDialog returns true.
        return false
    }

    /**
     * Must be assigned by whoever opens the dialog. Access is guarded by isInitialized, so leaving
     * it unset does not crash.
     */
    lateinit var mOnItemOperateListener: OnItemOperateListener

    interface OnItemOperateListener {
        fun onDelete(model: CustomerModel, position: Int)
        fun onItemClick(model: CustomerModel)
    }

    override fun onStart() {
        super.onStart()
        if (mCompanyLoading) showLoading()
    }

    /**
     * True only from request start until onResult or onError runs.
     */
    private var mCompanyLoading = false

    private fun getCustomer() {

        // Calls the customer endpoint with an empty first argument, the keyword and the fixed
        // values 0 and 500. The call is tied to lifecycleOwner.
        TcSelectorDataSource.getInstance().getErpCustomer(lifecycleOwner, "", keyWord, 0, 500,
            object : HttpObserver<ErpCompany>() {

                override fun onResult(result: ErpCompany) {
                    mCompanyLoading = false
                    dismissLoading()
                    // Appends the mapped rows to the adapter, which started empty, so a single
                    // request fills the list.
                    mCustomerAdapter.addDataList(buildCustomerModel(result))
                }

                override fun onError(errorCode: Int, message: String) {
                    // Errors are reported and shown as a toast, but the dialog stays open with an
                    // empty list.
                    sendCrashReport("SearchCompanyDialog   getCustomer   onError    message: $message")
                    showShortToast(context, message)
                    mCompanyLoading = false
                    dismissLoading()
                }

            })
    }

    private fun getSupplier() {

        // Uses the all-company endpoint instead of the customer one. It takes the same keyword and
        // 0/500 values plus an extra empty argument.
        TcSelectorDataSource.getInstance().getAllErpCompany(lifecycleOwner, "", keyWord, 0, 500,
            "", object : HttpObserver<ErpCompany>() {
                override fun onResult(result: ErpCompany) {
                    mCompanyLoading = false
                    dismissLoading()
                    mCustomerAdapter.addDataList(buildCustomerModel(result))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("SearchCompanyDialog   getSupplier   onError    message: $message")
                    showShortToast(context, message)
                    mCompanyLoading = false
                    dismissLoading()
                }
            })
    }


}
