/*
 * Lists bills of one bill type for a shop, company and warehouse, filtered by a date range and an
 * optional bill code. onCreate reads the extras written by startPage, builds one shared
 * ConsultBuySaleParam set to the last seven days and runs the first query. The date dialog and the
 * search key both rewrite that param and query again through queryConsultBill. Tapping a row sends
 * it as JSON to the detail page. The activity is registered on EventBus from onCreate to onDestroy
 * and finishes itself when a ProductSelectedMsg arrives.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ConsultBillAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.CommonListEntity
import com.nordenia.erp_phone.net.entity.ConsultSimpleBill
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ConsultBuySaleParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import com.nordenia.erp_phone.page.base.getLifecycleOwner

class ConsultBillActivity : BaseActivity(){

    companion object {
        /**
         * The extra keys written here must match the ones read back in onCreate.
         */
        fun startPage(context: Context, selectBillType:Int, shopId:String, companyId:String, whsId:String) {
            val intent = Intent(context, ConsultBillActivity::class.java)
            intent.putExtra("BillType", selectBillType)
            intent.putExtra("ShopId", shopId)
            intent.putExtra("CompanyId", companyId)
            intent.putExtra("WhsId", whsId)
            context.startActivity(intent)
        }
    }

    private var mSelectBillType:Int = ErpBillType.BUY_BILL
    private var mShopId = ""
    private var mCompanyId = ""
    private var mWhsId = ""

    override fun getLayoutResourceId(): Int = R.layout.activity_consult_buy_bill

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // If an extra is missing, the bill type falls back to BUY_BILL and each id falls back to
        // an empty string.
        mSelectBillType = intent.getIntExtra("BillType", ErpBillType.BUY_BILL)
        mShopId = intent.getStringExtra("ShopId") ?: ""
        mCompanyId = intent.getStringExtra("CompanyId") ?: ""
        mWhsId = intent.getStringExtra("WhsId") ?: ""

        val title = findViewById<TextView>(R.id.tvTitleText)
        // PURCHASE_IN_BILL and SALE_OUT_BILL share one title, and any other type leaves the title
        // empty.
        title.text = if (mSelectBillType == ErpBillType.BUY_BILL) "待入库订单" else if (mSelectBillType == ErpBillType.PURCHASE_IN_BILL) "可退货单据" else if (mSelectBillType == ErpBillType.SALE_BILL) "待出库订单" else if (mSelectBillType == ErpBillType.SALE_OUT_BILL) "可退货单据" else ""


        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvConsultStartTime).click { selectStatementDate() }
        findViewById<TextView>(R.id.tvConsultEndTime).click { selectStatementDate() }

        findViewById<EditText>(R.id.etSearchCustomer).setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The current box text is read on each search, so an empty box queries with an
                // empty bill code.
                val billCode = findViewById<EditText>(R.id.etSearchCustomer)?.text?.toString() ?: ""
                queryConsultBill(billCode)
            }
            // Returning false does not consume the action, so the default editor handling still
            // runs.
            false
        }
        adapter =  ConsultBillAdapter(arrayListOf(), mSelectBillType)
        adapter.clickListener = (object : RecyclerViewClickListener<ConsultSimpleBill>{
            override fun onClick(model: ConsultSimpleBill) {
                val gson = Gson()
                val str = gson.toJson(model)
                // The bill is handed over as a JSON string, so the detail page has to parse it
                // back.
                ConsultBillDetailActivity.startPage(this@ConsultBillActivity, mSelectBillType, str)
            }
        })
        findViewById<RecyclerView>(R.id.rvConsultBill).adapter = adapter


        // mParam is lateinit, so it must be built here before the first queryConsultBill call
        // below or any date selection.
        mParam = ConsultBuySaleParam()
        mParam.shopId = mShopId
        mParam.whsId = mWhsId
        mParam.companyId = mCompanyId
        val currentDateStr = sdf.format(System.currentTimeMillis())

        val calendar = Calendar.getInstance()
        // Going back six days from today gives a seven-day range that includes today, for example
        // the 4th through the 10th.
        calendar.add(Calendar.DATE, -6)
        mParam.startTime = sdf.format(calendar.timeInMillis)
        mParam.endTime = currentDateStr
        findViewById<TextView>(R.id.tvConsultStartTime).text = mParam.startTime
        findViewById<TextView>(R.id.tvConsultEndTime).text = mParam.endTime

        queryConsultBill("")
    }

    /**
     * The same yyyy-MM-dd pattern formats and parses the range, so the parse in
     * selectStatementDate works only because every stored time was formatted here.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    private lateinit var mParam : ConsultBuySaleParam
    private lateinit var adapter: ConsultBillAdapter

    private fun selectStatementDate() {
        // Both time fields open the same dialog, seeded with the range that is currently applied.
        val mSelectStartDate = sdf.parse(mParam.startTime).time
        val mSelectEndDate = sdf.parse(mParam.endTime).time
        IntervalDateSelectDialog(mSelectStartDate, mSelectEndDate).apply { setDateCallback(object :
            IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                try {
                    mParam.startTime = sdf.format(start)
                    mParam.endTime = sdf.format(end)

                    findViewById<TextView>(R.id.tvConsultStartTime).text = mParam.startTime
                    findViewById<TextView>(R.id.tvConsultEndTime).text = mParam.endTime

                    val billCode = findViewById<EditText>(R.id.etSearchCustomer)?.text?.toString() ?: ""
                    queryConsultBill(billCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast(ErpApp.app, "时间筛选错误，请重新选择")
                }
            }
        }) }.show(supportFragmentManager, "")
    }

    private fun queryConsultBill(mBillCode:String){
        // The list is cleared before the request, so an error or an empty result leaves it empty
        // rather than showing stale rows.
        adapter.clear()
        showLoading()
        mParam.billCode = mBillCode
        ErpDataSource.instance.consultBill(getLifecycleOwner(), mSelectBillType, mParam, object: HttpObserver<CommonListEntity<ConsultSimpleBill>>(){

            override fun onResult(result: CommonListEntity<ConsultSimpleBill>) {

                // A null or empty items list leaves the cleared adapter as it is.
                result.items?.let {
                    if (it.isNotEmpty()){
                        adapter.refreshDataList(it)
                    }
                }
                // Loading is dismissed on both the result path and the error path, so the spinner
                // never stays up after a reply.
                dismissLoading()
            }

            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(this@ConsultBillActivity, message)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onCreate, so no events are delivered after
        // destruction.
        EventBus.getDefault().unregister(this)
    }

    override fun setStatusBarDarkFont(): Boolean = true

    /**
     * Delivered on the main thread, and any ProductSelectedMsg closes this page whatever it
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        finish()
    }

}
