/*
 * Lets the user pick customers for a filter from a list loaded from the server, marking customers
 * whose ids were passed in as already chosen. onCreate registers with EventBus, reads those ids,
 * sets up the top bar and list, then runs the first query. Each query result is mapped to
 * CustomerModel rows and handed to the adapter. Confirming posts the adapter's selection as a
 * FilterSelectCustomerMessage and closes the page, while a RefreshCompanyMessage clears the list
 * and queries again. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CustomerChooseAdapter
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.FilterSelectCustomerMessage
import com.nordenia.erp_phone.message.RefreshCompanyMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpCompany
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.companymanage.AddCompanyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_customer_choose.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterChooseCustomerActivity : BaseActivity() {
    /**
     * Ids to show as already chosen, replaced in onCreate by the "defaultIds" extra that startPage
     * puts in the intent.
     */
    private var mDefaultIds = arrayListOf<String>()
    private val mAdapter = CustomerChooseAdapter(R.layout.layout_choose_customer_item, arrayListOf(), true)
    override fun getLayoutResourceId(): Int = R.layout.activity_customer_choose
    /**
     * Keyword sent with every query, so a reload after RefreshCompanyMessage keeps the last
     * search; it is empty until the user submits one.
     */
    private var keyWords = ""
    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The cast expects the extra to be present, as startPage sets it.
        mDefaultIds = intent.getStringArrayListExtra("defaultIds") as ArrayList<String>

        // The top bar and list are set up before the query so the adapter is attached when results
        // arrive.
        initTopBar()
        initRlv()
        queryCustomer()
    }

    private fun initRlv() {
        rvCustomer.layoutManager = LinearLayoutManager(this)
        rvCustomer.adapter = mAdapter
        rvCustomer.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 16f), AutoSizeUtils.dp2px(this, 16f))
                .size(AutoSizeUtils.dp2px(this, 2f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
    }

    private fun initTopBar() {
        tvTitleText.text = "客户"
        ivBack.click {
            finish()
        }

        ivRightFunc1.setImageResource(R.drawable.topbar_icon_add)
        ivRightFunc1.click {
            // Opening the add-customer page is refused with a toast when the user lacks the create
            // permission.
            if (ErpPermission.notEnable("Basic.Customer.Create")) {
                showShortToast("没有创建客户的权限")
                return@click
            }
            AddCompanyActivity.startPage(this, 2)
        }

        tvChooseCustomerConfirm.click {
            val select = mAdapter.multiSelectCustomer
            // The selection is posted before finish so subscribers receive it as the page closes.
            EventBus.getDefault().post(FilterSelectCustomerMessage(select as MutableList<CustomerModel>))
            finish()
        }

        // Only the search action triggers a query; returning false leaves the editor's default
        // handling in place.
        etSearchCustomer.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (ErpPermission.notEnable("Basic.Customer.Get")) {
                    showShortToast("没有查询客户的权限")
                } else {
                    // The keyword changes only after the permission check passes, so a refused
                    // search keeps the previous keyword.
                    keyWords = etSearchCustomer?.text?.toString() ?: ""
                    queryCustomer()
                }
            }
            false
        }
    }

    /**
     * Builds one model per returned item, turning null text fields into empty strings; with
     * defaults ["a"] and items "a" and "b", "a" is marked selected and "b" is not.
     */
    private fun buildCustomer(result: ErpCompany) {
        val mDatas = mutableListOf<CustomerModel>()
        result.items.forEach { bean ->

            val selected = mDefaultIds.contains(bean.id)
            val model = CustomerModel(
                bean.id ?: "",
                bean.code ?: "",
                bean.name ?: "",
                bean.fullName ?: "",
                bean.total,
                bean.preTotal,
                bean.address ?: "",
                bean.contacts ?: "",
                bean.tel ?: "",
                selected,
                bean.customerPresetWholePrice
            )
            mDatas.add(model)
        }

        // The list is replaced as a whole rather than appended to.
        mAdapter.refresh(mDatas)
    }


    private fun queryCustomer() {
        // The loading indicator is dismissed in both callbacks, on success and on error.
        showLoading()
        TcSelectorDataSource.instance.getErpCustomer(lifecycleOwner, "", keyWords, 0, 10000, object : HttpObserver<ErpCompany>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(message)
                // Besides the toast, the failure is sent as a crash report with the error code and
                // message.
                sendCrashReport("CustomerChooseActivity queryCustomer onError  errorCode: $errorCode   message: $message")
            }

            override fun onResult(result: ErpCompany) {
                dismissLoading()
                buildCustomer(result)
                mAdapter?.notifyDataSetChanged()
            }
        }, "")
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCustomerList(message: RefreshCompanyMessage) {
        // Old rows are cleared so they are not shown while the new query runs.
        mAdapter?.clear()
        queryCustomer()
    }

    companion object {
        fun startPage(context: Context, defaultIds: ArrayList<String>) {
            val intent = Intent(context, FilterChooseCustomerActivity::class.java)
            intent.putStringArrayListExtra("defaultIds", defaultIds)
            // Opens the page without a transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
