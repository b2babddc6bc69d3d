/*
 * Shows the profit-and-loss lines for a set of inventory bills and then posts those bills.
 * onCreate reads the bill ids and the inventory type from the intent, shows the loading indicator
 * and requests the bill serial details. buildProductModel turns the result into display rows and
 * hands them to the list adapter. The confirm button posts the same bill ids with the same type.
 * On success the page closes and broadcasts two EventBus messages, so other screens can react.
 */
package com.nordenia.erp_phone.page.inventory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ProfitAndLossProductAdapter
import com.nordenia.erp_phone.adapter.ProfitAndLossProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.ProfitAndLossSuccessMsg
import com.nordenia.erp_phone.message.RefreshInventoryListMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.InventoryBillPostingParam
import com.nordenia.erp_phone.net.param.InventoryBillSerialParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.divInteger
import com.nordenia.erp_phone.utils.getDateString
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class ProfitAndLossActivity : BaseActivity() {

    companion object {
        /**
         * Callers pass the bill ids and the inventory type that both requests later send; the type
         * selection screen uses 1 for a full count and 2 for a partial one.
         */
        fun startPage(context: Context, billIds: ArrayList<String>, inventoryType: Int) {
            val intent = Intent(context, ProfitAndLossActivity::class.java)
            intent.putStringArrayListExtra("billIds", billIds)
            intent.putExtra("inventoryType", inventoryType)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    private lateinit var mBillIds: ArrayList<String>
    private var mInventoryType: Int = 0
    /**
     * Created with an empty list; rows come only from the refreshData call in getBillsBillSerial.
     */
    private val mProductListAdapter = ProfitAndLossProductAdapter(R.layout.layout_item_inventory_selected_product, ArrayList())

    override fun getLayoutResourceId() = R.layout.activity_profit_and_loss

    override fun setStatusBarDarkFont() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty list and type 0, and the request is still sent
        // with those values.
        mBillIds = intent.getStringArrayListExtra("billIds") ?: ArrayList()
        mInventoryType = intent.getIntExtra("inventoryType", 0)
        initView()
        // The loading indicator shown here is dismissed by either callback of getBillsBillSerial.
        showLoading()
        getBillsBillSerial()

    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        findViewById<TextView>(R.id.tvTitleText)?.text = "盈亏处理"
        findViewById<RecyclerView>(R.id.rvProfitAndLossProduct)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProfitAndLossProduct)?.adapter = mProductListAdapter
        findViewById<RecyclerView>(R.id.rvProfitAndLossProduct)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 1.2f)).color(ContextCompat.getColor(this, R.color.bg_color_57)).build()
        )
        findViewById<TextView>(R.id.tvProfitAndLossConfirm)?.click {
            // The indicator stays up until one of the posting callbacks dismisses it.
            showLoading()
            postingInventoryBills()
        }
    }

    private fun getBillsBillSerial() {
        ErpDataSource.instance.getInventoryBillsBillSerial(lifecycleOwner, InventoryBillSerialParam(mBillIds, mInventoryType), object : HttpObserver<List<InventoryBillDetail.BillSerialBean>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ProfitAndLossActivity   getBillsBillSerial   onError    message: $message")
                showShortToast(this@ProfitAndLossActivity, message)
                dismissLoading()
            }

            override fun onResult(result: List<InventoryBillDetail.BillSerialBean>) {
                dismissLoading()
                mProductListAdapter.refreshData(buildProductModel(result))
            }
        })
    }

    /**
     * Builds one row per bean, in input order. Each row carries the basic unit's name, the stock,
     * counted and profit-and-loss quantities formatted by getSubNumber, and a text that spells the
     * counted quantity out over the product's units.
     */
    private fun buildProductModel(dataList: List<InventoryBillDetail.BillSerialBean>): List<ProfitAndLossProductModel> {
        val list = ArrayList<ProfitAndLossProductModel>()
        dataList.forEach { bean ->
            val standard = bean.productInfo.standards.find { standard ->
                standard.isBasicStandard()
            }
            var qty = bean.qty
            if (bean.productInfo.standards.size > 1) {
                // Sorts the product's own standards list in place, largest standardRelation first,
                // so the loop below visits bigger units before smaller ones.
                bean.productInfo.standards.sortWith(Comparator { o1, o2 ->
                    (o2.standardRelation).compareTo(o1.standardRelation)
                })
            }
            var number = ""
            // Split the quantity over the units, largest unit first; the smallest unit takes the remainder
            bean.productInfo.standards.forEach { standard ->
                val findList = bean.productInfo.standards.filter { filter -> filter.standardRelation < standard.standardRelation }
                if (findList.isEmpty()) {
                    // The smallest unit takes whatever qty is left, passed to div with 2 as the
                    // extra argument, rather than a whole quotient.
                    val saleQty = div(qty, standard.standardRelation, 2)
                    if (saleQty > 0) {
                        number += getSubNumber(saleQty) + standard.standardName
                    }
                } else {
                    // Larger units take only the whole quotient, and the amount they cover is
                    // subtracted from qty. For example, with relations 12 and 1 and qty 27, the
                    // first unit takes 2, qty drops to 27 - 24 = 3, and the smallest unit then
                    // shows 3. A unit whose share is 0 is left out of the text.
                    val saleQty = divInteger(qty, standard.standardRelation)
                    if (saleQty > 0) {
                        number += (getSubNumber(saleQty) + standard.standardName)
                        qty = sub(qty, mul(saleQty, standard.standardRelation))
                    }
                }
            }
            list.add(
                ProfitAndLossProductModel(
                    bean.productInfo.imgUrl ?: "",
                    bean.productInfo.name ?: "",
                    bean.productInfo?.code ?: "",
                    standard?.standardName ?: "",
                    standard?.standardName ?: "",
                    getSubNumber(bean.stockQty),
                    getSubNumber(bean.qty),
                    number,
                    getSubNumber(bean.profitAndLossQty)
                )
            )
        }
        return list
    }

    private fun postingInventoryBills() {
        // Sends the current date string and date-time from the utils, the inventory type, the
        // logged-in user id (or an empty string when no token is held) and the same bill ids that
        // were loaded.
        val param = InventoryBillPostingParam(getDateString(), mInventoryType, getDateTime(), DataManager.token?.userId ?: "", mBillIds)
        ErpDataSource.instance.postingInventoryBill(lifecycleOwner, param, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ProfitAndLossActivity   postingInventoryBills   onError    message: $message")
                showShortToast(this@ProfitAndLossActivity, message)
                dismissLoading()
            }

            override fun onResult(result: Any) {
                showShortToast(this@ProfitAndLossActivity, "处理成功")
                dismissLoading()
                // finish only schedules the close, so the two posts below still run. The type
                // selection screen subscribes to ProfitAndLossSuccessMsg and closes itself on it.
                finish()
                EventBus.getDefault().post(ProfitAndLossSuccessMsg())
                EventBus.getDefault().post(RefreshInventoryListMsg())
            }
        })
    }
}
