/*
 * Lets the user pick one customer from the shop's customer list and sends the choice back over
 * EventBus. onCreate reads the shop id and any previously chosen customer from the intent, sets up
 * the top bar and list, then loads customers. queryCustomer's result is turned by buildCustomer
 * into rows of mCustomerList, which the adapter shares. The activity stays registered on EventBus
 * from onCreate to onDestroy, so a RefreshCompanyMessage reloads the list while it is open.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CustomerChooseAdapter
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.manager.ErpPermission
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

class CustomerChooseActivity : BaseActivity() {

    companion object{
        /**
         * Both extras are read back in onCreate under the same keys; customerModel may be null
         * when nothing has been chosen yet.
         */
        fun startPage(context: Context,customerModel:CustomerModel?,shopId: String){
            context.startActivity(Intent(context,CustomerChooseActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).apply {
                putExtra("customer",customerModel)
                putExtra("shopId",shopId)
            })
        }
    }

    private var mCustomerChooseAdapter: CustomerChooseAdapter? = null
    /**
     * Starts as the customer passed in and ends as the confirmed one; buildCustomer marks the row
     * with the same code as selected.
     */
    private var mSelectedCustomer: CustomerModel? = null
    /**
     * Stays empty until a search is submitted, so the first load sends an empty keyword.
     */
    private var keyWords: String = ""
    /**
     * The same list instance is handed to the adapter in initRlv, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private val mCustomerList = mutableListOf<CustomerModel>()
    private var mShopId = ""
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_customer_choose
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        this.mShopId = intent.getStringExtra("shopId") ?: ""
        this.mSelectedCustomer = intent.getSerializableExtra("customer") as CustomerModel?
        initTopBar()
        initRlv()
        queryCustomer()
    }

    private fun initRlv() {
        mCustomerChooseAdapter = CustomerChooseAdapter(R.layout.layout_choose_customer_item,mCustomerList)
        rvCustomer.layoutManager = LinearLayoutManager(this)
        rvCustomer.adapter = mCustomerChooseAdapter
        rvCustomer.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this,16f),AutoSizeUtils.dp2px(this,16f))
                .size(AutoSizeUtils.dp2px(this,2f))
                .color(ContextCompat.getColor(this,R.color.bg_color_17))
                .build()
        )
    }

    private fun initTopBar() {
        tvTitleText.text = "客户"

        ivBack.click {
            finish()
        }

        ivRightFunc1.setImageResource(R.drawable.topbar_icon_add)
        // The permission is checked on every tap, so an account without it only gets a toast and
        // never reaches the add page.
        ivRightFunc1.click {
            //判断账号是否具有创建客户的权限
            if (ErpPermission.notEnable("Basic.Customer.Create")) {
                showShortToast("没有创建客户的权限")
                return@click
            }
            // 跳转添加客户页面
            AddCompanyActivity.startPage(this,2)
        }

        tvChooseCustomerConfirm.click {
            // Every row is scanned, so if several are flagged the last one wins; if none is
            // flagged, the customer passed in through the intent stays selected.
            mCustomerList.forEach {
                if (it.selected) {
                    mSelectedCustomer = it
                }
            }
            if (mSelectedCustomer == null) {
                showShortToast("请选择客户")
                return@click
            }
            finish()
            // The CustomerModel itself is posted; this activity's own subscriber only takes
            // RefreshCompanyMessage, so it does not react to it.
            EventBus.getDefault().post(mSelectedCustomer)
        }

        etSearchCustomer.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //判断账号是否具有查询客户的权限
                if (ErpPermission.notEnable("Basic.Customer.Get")) {
                    showShortToast("没有查询客户的权限")
                    return@setOnEditorActionListener false
                }
                keyWords = etSearchCustomer?.text?.toString() ?: ""
                // Clearing first keeps old rows from mixing with the new results, because
                // buildCustomer only appends.
                mCustomerList.clear()
                queryCustomer()
            }
            false
        }

    }

    /**
     * ERP 的客户也要转换成自己的 CustomerModel
     */
    private fun buildCustomer(result: ErpCompany) {
        // Null text fields become empty strings; selected is true only when a preselected customer
        // exists and its code equals this row's code, e.g. preselected code A1 marks just the row
        // whose code is A1.
        result.items.forEach { bean ->
            mCustomerList.add(
                CustomerModel(
                    bean.id ?: "",
                    bean.code ?: "",
                    bean.name ?: "",
                    bean.fullName ?: "",
                    bean.total,
                    bean.preTotal,
                    bean.address ?: "",
                    bean.contacts ?: "",
                    bean.tel ?: "",
                    mSelectedCustomer?.let {
                        it.code == bean.code
                    } ?: false,
                    bean.customerPresetWholePrice
                )
            )
        }
    }

    /**
     * 发送查询客户列表的请求
     */
    private fun queryCustomer(){
        showLoading()
        // Asks for offset 0 and up to 10000 rows in one request for this shop, filtered by
        // keyWords.
        TcSelectorDataSource.getInstance().getErpCustomer(
            lifecycleOwner,
            "",
            keyWords,
            0,
            10000,
            object : HttpObserver<ErpCompany>(){
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(message)
                    sendCrashReport("CustomerChooseActivity queryCustomer onError  errorCode: $errorCode   message: $message")
                }

                override fun onResult(result: ErpCompany) {
                    dismissLoading()
                    // Rows are appended to mCustomerList before the adapter is told to redraw.
                    buildCustomer(result)
                    mCustomerChooseAdapter?.notifyDataSetChanged()
                }

            },
            mShopId
        )

    }



    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 收到刷新消息后重新查询客户列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCustomerList(message: RefreshCompanyMessage){
        mCustomerChooseAdapter?.clear()
        // Reruns the query with the current keyWords.
        queryCustomer()
    }

}
