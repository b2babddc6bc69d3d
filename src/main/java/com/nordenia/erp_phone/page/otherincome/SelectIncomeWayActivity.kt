/*
 * Shows a selectable list of income or expense items fetched from the server and hands the chosen
 * ones back to the page that opened it. startPage passes the module through the intent. onCreate
 * reads it in initView, builds the adapter, and then starts the request. The adapter reports
 * selection and total changes back to the two labels. The add button returns the selection through
 * EventBus rather than an activity result.
 */
package com.nordenia.erp_phone.page.otherincome

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.FundsPayWayItemAdapter
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.message.FundsPayWaySelectedMsg
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpOtherIncome
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

import kotlinx.android.synthetic.main.activity_select_income_way.*

import org.greenrobot.eventbus.EventBus

class SelectIncomeWayActivity : BaseActivity() {

    /**
     * Read from the intent once in initView. It chooses the titles and is sent as the filter for
     * the item request.
     */
    private var otherWayModule = 0 // 1 收入 2 费用

    private lateinit var mFundsPayWayAdapter: FundsPayWayItemAdapter

    override fun getLayoutResourceId(): Int = R.layout.activity_select_income_way

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Runs after initView because the request reads otherWayModule and its result goes into
        // the adapter created there.
        getOtherIncomeWays()
    }

    private fun initView() {
        otherWayModule = intent.getIntExtra("otherWayModule", 0)
        tvOtherIncomeWayCount?.text = "已选0种${if (otherWayModule == 1) "收入项目" else "费用项目"}"
        // Any value other than 2, including the default 0, gets the income title.
        tvTitleText?.text = when (otherWayModule) {
            1 -> "收入项目"
            2 -> "费用项目"
            else -> "收入项目"
        }
        ivBack?.click {
            finish()
        }
        // Starts empty; rows are only added when the request succeeds.
        mFundsPayWayAdapter = FundsPayWayItemAdapter(R.layout.layout_item_funds_payway, ArrayList())
        // The adapter calls back whenever selections or amounts change, so the count and total
        // labels follow it.
        mFundsPayWayAdapter.onTotalChangeListener = object : FundsPayWayItemAdapter.OnTotalChangeListener {
            override fun onTotalMoneyChange(totalMoney: Double) {
                tvOtherIncomeWayTotal?.text = getShowTotal(totalMoney)
            }

            override fun onSelectedCount(count: Int) {
                tvOtherIncomeWayCount?.text = "已选${count}种${if (otherWayModule == 1) "收入项目" else "费用项目"}"
            }

        }
        rvOtherIncomeWay?.layoutManager = LinearLayoutManager(this)
        rvOtherIncomeWay?.adapter = mFundsPayWayAdapter

        tvOtherIncomeWayAdd?.click {
            val selectedPayWay = mFundsPayWayAdapter.getSelectedPayWay()
            // A null or empty selection stops here with a toast, so no empty message is posted.
            if (selectedPayWay.isNullOrEmpty()) {
                this.showShortToast("请选择要添加的结算方式")
                return@click
            }
            // The opening page must subscribe to FundsPayWaySelectedMsg to receive the selection.
            finish()
            EventBus.getDefault().post(FundsPayWaySelectedMsg(selectedPayWay))
        }
    }


    private fun getOtherIncomeWays() {
        showLoading()
        TcSelectorDataSource.getInstance().getOtherInCome(lifecycleOwner, otherWayModule, "", 0, 50000,
                object : HttpObserver<ErpOtherIncome>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        sendCrashReport("SelectIncomeWayActivity getOtherIncomeWays  onError  message: $message")
                        showShortToast("获取失败，请退出重试")
                    }

                    override fun onResult(result: ErpOtherIncome) {
                        dismissLoading()
                        // A null or empty item list leaves the adapter empty and only shows a
                        // toast.
                        if (result.items.isNullOrEmpty()) {
                            showShortToast("未获取到可用的结算方式")
                            return
                        }
                        mFundsPayWayAdapter.addAllPayWayModel(buildPayWayModel(result))
                    }
                })
    }

    /**
     * Maps each returned item to a PayWayModel with its id, its name and 0.00, in server order.
     */
    private fun buildPayWayModel(result: ErpOtherIncome): List<PayWayModel> {
        val payWayList = ArrayList<PayWayModel>()
        result.items.forEach {
            payWayList.add(PayWayModel(it.id, it.name, 0.00))
        }
        return payWayList
    }

    companion object {
        /**
         * Uses the same "otherWayModule" key that initView reads. Assigning flags replaces any
         * flags already on the intent.
         */
        fun startPage(context: Context, otherWayModule: Int) {
            val intent = Intent(context, SelectIncomeWayActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("otherWayModule", otherWayModule)
            context.startActivity(intent)
        }
    }

}
