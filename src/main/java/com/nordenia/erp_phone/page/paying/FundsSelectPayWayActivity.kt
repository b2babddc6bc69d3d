/*
 * Lets the user pick one or more settlement methods for a receipt or payment bill and hands the
 * picks back to whoever opened the page. startPage passes the bill type as the "billType" extra.
 * onCreate reads it, builds the list, then asks TcSelectorDataSource for the methods allowed for
 * that type. Each returned method becomes a PayWayModel, and the adapter reports the selected
 * count and running total through its listener to the two footer texts. Tapping add closes the
 * page and posts a FundsPayWaySelectedMsg on the default EventBus, so the selection reaches only a
 * subscriber registered for that message.
 */
package com.nordenia.erp_phone.page.paying

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.FundsPayWayItemAdapter
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.FundsPayWaySelectedMsg
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillPayWay
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_funds_selected_pay_way.*
import org.greenrobot.eventbus.EventBus

/*
 * 收付款单 结算方式 页面
 */
class FundsSelectPayWayActivity : BaseActivity() {

    private lateinit var mFundsPayWayAdapter: FundsPayWayItemAdapter
    /**
     * PAY_BILL is also the fallback onCreate uses when the intent carries no "billType" extra.
     */
    private var mBillType = ErpBillType.PAY_BILL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_funds_selected_pay_way)

        // Read before getPayWays runs so the request uses the caller's bill type rather than the
        // default.
        mBillType = intent.getIntExtra("billType", ErpBillType.PAY_BILL)
        initView()
        getPayWays()
    }

    private fun initView() {
        tvTitleText?.text = "结算方式"
        ivBack?.click { finish() }

        // The adapter starts empty and gets its rows only when getPayWays succeeds. The listener
        // keeps the footer's total and count in step with the adapter's selection.
        mFundsPayWayAdapter = FundsPayWayItemAdapter(R.layout.layout_item_funds_payway, mutableListOf()).apply {
            onTotalChangeListener = object : FundsPayWayItemAdapter.OnTotalChangeListener {
                override fun onTotalMoneyChange(totalMoney: Double) {
                    //更新选中的结算方式合计金额
                    tvFundsSelectPayWayTotal?.text = totalMoney.getShowTotal()
                }

                override fun onSelectedCount(count: Int) {
                    tvFundsSelectPayWayCount?.text = "已选${count}种结算方式"
                }
            }
        }

        rvFundsSelectPayWay?.layoutManager = LinearLayoutManager(this)
        rvFundsSelectPayWay?.adapter = mFundsPayWayAdapter

        // A null or empty selection shows a toast and keeps the page open. Otherwise the page
        // closes and the selection is posted.
        tvFundsSelectPayWayAdd?.click {
            val selectedPayWay = mFundsPayWayAdapter.getSelectedPayWay()
            if (selectedPayWay.isNullOrEmpty()) {
                showShortToast("请选择要添加的结算方式")
            } else {
                // finish() only schedules the close, so the post below still runs and the message
                // goes out while this page is finishing.
                finish()
                //使用EventBus来传递选中的结算方式
                EventBus.getDefault().post(FundsPayWaySelectedMsg(selectedPayWay))
            }
        }
    }

    /**
     * 获取结算方式
     */
    private fun getPayWays() {
        // Every path of the callback below calls dismissLoading, so the indicator never stays up
        // after a response.
        showLoading()
        TcSelectorDataSource.getInstance()
            .getErpBillPayWay(lifecycleOwner, mBillType, object : HttpObserver<List<ErpBillPayWay>>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("FundsSelectedPayWayActivity getPayWays  onError  message: $message")
                    showShortToast("获取支付方式失败，请退出重试")
                }

                override fun onResult(result: List<ErpBillPayWay>) {
                    dismissLoading()
                    // An empty list leaves the adapter untouched, so no rows appear and nothing
                    // can be selected.
                    if (result.isEmpty()) {
                        showShortToast("未获取到可用的结算方式")
                        return
                    }
                    //更新数据源
                    mFundsPayWayAdapter.addAllPayWayModel(buildPayWayModel(result))
                }

            })
    }

    /**
     * 构建  选择结算 类型的 业务层 模型
     * [com.nordenia.erp_phone.page.paying.FundsSelectPayWayActivity]
     */
    private fun buildPayWayModel(itemList: List<ErpBillPayWay>): MutableList<PayWayModel> {
        // Maps one to one in input order with the third value set to 0.0; for example, three
        // methods from the server give three models, each starting at 0.0.
        return mutableListOf<PayWayModel>().apply {
            itemList.forEach { item ->
                add(PayWayModel(item.id, item.name, 0.0))
            }
        }
    }

    companion object {
        /**
         * 启动结算方式选择页面
         */
        fun startPage(context: Context, billType: Int) {
            // FLAG_ACTIVITY_NO_ANIMATION opens the page without the usual transition.
            val intent = Intent(context, FundsSelectPayWayActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("billType", billType)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    override fun getLayoutResourceId(): Int = R.layout.activity_funds_selected_pay_way

    override fun setStatusBarDarkFont() = true

}
