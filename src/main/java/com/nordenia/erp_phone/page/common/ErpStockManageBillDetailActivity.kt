/*
 * Shows a read-only detail page for one stock-management bill and lets the user print it or
 * reverse it by red-rushing it. The bill id and type come in as intent extras, and the type picks
 * one of three server queries: inventory-check, same-price allot, or the general stock bill. Each
 * query fills its own detail field, loads the product rows into the shared adapter and fills the
 * header views. The print and red-rush buttons read whichever detail field the type selects, so
 * they do nothing useful until that query has returned.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectedStoreManageProductAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpBillState
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.BillProductDetailDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.page.dialog.ShowProductSerialNumberDialog
import com.nordenia.erp_phone.templateprint.inventorytemplate.InventoryBillTemplateActivity
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.buildAllotProdModelByServerBill
import com.nordenia.erp_phone.utils.buildFrmLossProductModelByServerBill
import com.nordenia.erp_phone.utils.buildInventoryProductModelByServerBill
import com.nordenia.erp_phone.utils.buildAllotBillPrintModel
import com.nordenia.erp_phone.utils.buildInventoryPrintModel
import com.nordenia.erp_phone.utils.buildStockManagePrintModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * Only one of the three detail fields is ever filled, chosen by billType in onCreate; the other
 * two stay null for the life of the page.
 */
class ErpStockManageBillDetailActivity : BaseActivity() {

    private var mBillDetail: ErpFrmLossBillDetail? = null
    private var mInventoryBillDetail: InventoryBillDetail? = null
    private var mTjAllotBillDetail: ErpAllotBillDetail? = null
    private var mSelectedStoreManageProductAdapter: SelectedStoreManageProductAdapter? = null

    /**
     * Defaults to 0 and an empty id when the extras are missing, in which case the else branch of
     * onCreate queries the general stock bill with an empty id.
     */
    private var billType = 0
    private var billId = ""

    /**
     * initRlv must run before any query starts, because every onResult calls the adapter with !!
     * and would throw if it were still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billId = intent.getStringExtra("billId") ?: ""
        billType = intent.getIntExtra("billType", 0)
        initView()
        initRlv()
        when (billType) {
            ErpBillType.INVENTORY_CHECK -> queryInventoryBillDetail()
            ErpBillType.SAME_PRICE_ALLOT -> queryTjAllotBillDetail()
            else -> queryBillDetail()
        }
    }

    /**
     * The title comes from billType, so billType must already be read from the intent before this
     * runs.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.page_common_back_white)
        findViewById<ImageView>(R.id.ivBack)?.click { finish() }
        findViewById<TextView>(R.id.tvTitleText)?.text = ErpBillType.getBillTypeName(billType)
        findViewById<TextView>(R.id.tvTitleText)?.setTextColor(Color.WHITE)

        // Red-rush runs three checks in order: the permission for this bill type, then whether the
        // loaded bill is still NORMAL, and only then the reason dialog. The reason the user types
        // is passed to doBillRed.
        findViewById<TextView>(R.id.tvStockManageBillDetailRedRush)?.click {
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(billType))) {
                showShortToast(this, "没有此类单据的红冲权限")
                return@click
            }
            // Same-price allot bills keep their red-word flag on the allot detail, and every other
            // type keeps it on mBillDetail. Inventory-check bills never reach this in practice,
            // because their query hides the button.
            val redWord = if (billType == ErpBillType.SAME_PRICE_ALLOT) {
                mTjAllotBillDetail?.redWord
            } else {
                mBillDetail?.redWord
            }
            if (redWord != ErpBillRedWord.NORMAL) {
                showShortToast(this, "当前单据已红冲")
                return@click
            }
            RedWordInputReasonDialog().apply {
                mGetInputReasonListener = (object : RedWordInputReasonDialog.GetInputReasonListener {
                    override fun getReason(reason: String) {
                        doBillRed(reason)
                    }
                })
            }.show(supportFragmentManager, "")
        }

        // Each bill type opens its own print template. If the detail has not loaded yet, the let
        // block is skipped and the click does nothing after the permission check.
        findViewById<TextView>(R.id.tvStockManageBillDetailPrint).click {
            if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(billType))) {
                showShortToast(this, "没有打印权限")
                return@click
            }

            if (billType == ErpBillType.INVENTORY_CHECK) {
                mInventoryBillDetail?.let {
                    InventoryBillTemplateActivity.startPage(this, it.buildInventoryPrintModel())
                }
            } else if (billType == ErpBillType.SAME_PRICE_ALLOT) {
                mTjAllotBillDetail?.let { StockManageTemplateActivity.startPage(this, it.buildAllotBillPrintModel()) }
            } else {
                mBillDetail?.let { StockManageTemplateActivity.startPage(this, it.buildStockManagePrintModel()) }
            }
        }
    }

    /**
     * 单据红冲
     */
    private fun doBillRed(reason: String) {
        // Takes the server id from the loaded detail rather than the billId extra, and falls back
        // to an empty string when no detail is loaded.
        val billGuId = if (billType == ErpBillType.SAME_PRICE_ALLOT) {
            mTjAllotBillDetail?.billId ?: ""
        } else {
            mBillDetail?.billId ?: ""
        }
        // The loading view shown here is dismissed in both callbacks, so it cannot stay on screen
        // whichever way the request ends.
        showLoading()
        val param = ErpBilLRedParam(billGuId, billType, reason)
        ErpDataSource.instance.erpBillRed(lifecycleOwner, param, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(this@ErpStockManageBillDetailActivity, message)
                sendCrashReport("PurchaseBillDetailActivity   erpBillRed  onError    message: $message")
                dismissLoading()
            }

            // After a successful red-rush the page closes, and the EventBus message lets other
            // subscribed screens refresh their text.
            override fun onResult(result: Any) {
                dismissLoading()
                showShortToast(msg = "红冲成功")
                finish()
                EventBus.getDefault().post(ChangeAccountingTextMsg("红冲成功", "单据红冲成功"))
            }
        })
    }


    /**
     * 初始化商品列表
     */
    private fun initRlv() {
        // The adapter starts with an empty list, and rows are added only when a query result
        // arrives.
        mSelectedStoreManageProductAdapter = SelectedStoreManageProductAdapter(R.layout.layout_selected_store_manage_product_item, ArrayList(), true)
        mSelectedStoreManageProductAdapter?.addChildClickViewIds(R.id.tvSerialNumber)
        // The tapped position is used directly as an index into billSerial. This works only
        // because the rows were built from billSerial in the same order, with one row per entry.
        // For example, tapping the third row reads billSerial[2].
        mSelectedStoreManageProductAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvSerialNumber -> {
                    run {
                        if (billType == ErpBillType.SAME_PRICE_ALLOT) {
                            val sequenceNumberArray = mTjAllotBillDetail!!.billSerial[position].getSequenceNumberArray() ?: arrayListOf()
                            ShowProductSerialNumberDialog(sequenceNumberArray).show(supportFragmentManager, "")
                        } else {
                            val sequenceNumberArray = mBillDetail!!.billSerial[position].getSequenceNumberArray() ?: arrayListOf()
                            ShowProductSerialNumberDialog(sequenceNumberArray).show(supportFragmentManager, "")
                        }
                    }
                }
            }
        }
        // The page is read-only, so product changes and deletes are ignored and only a row tap
        // does anything, opening the detail dialog.
        mSelectedStoreManageProductAdapter?.productChangeListener = (object : SelectedStoreManageProductAdapter.StoreManageProdChangeListener {
            override fun onProductChanged(totalQty: Double, dataCount: Int) {

            }

            override fun onItemClick(productModel: ProductModel) {
                BillProductDetailDialog(productModel).show(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
            }
        })
        // The divider is 1 dp, converted to pixels through AutoSizeUtils so its thickness scales
        // with the screen adaptation, and it is drawn in bg_color_17.
        findViewById<RecyclerView>(R.id.rvProductInfo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductInfo)?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        findViewById<RecyclerView>(R.id.rvProductInfo)?.adapter = mSelectedStoreManageProductAdapter
    }

    /**
     * 查询单据详情
     */
    private fun queryBillDetail() {
        // Used for every bill type other than inventory-check and same-price allot, so billType is
        // passed to the server to tell the types apart.
        showLoading()
        ErpDataSource.instance.queryStockManageBillDetail(lifecycleOwner, billId, billType, object : HttpObserver<ErpFrmLossBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(this@ErpStockManageBillDetailActivity, message)
                sendCrashReport("ErpStockManageBillDetailActivity   queryBillDetail  onError    message: $message")
                dismissLoading()
            }

            override fun onResult(result: ErpFrmLossBillDetail) {
                // The rows are built with the bill type the server returns rather than the local
                // billType.
                mSelectedStoreManageProductAdapter!!.addAllProduct(result.billSerial.buildFrmLossProductModelByServerBill(result.billType))
                mBillDetail = result
                // Bills whose code starts with C-, M-, G- or Z- never offer red-rush. For example,
                // a code "M-0001" hides the button even when the bill is still NORMAL.
                if (result.billCode.startsWith("C-") || result.billCode.startsWith("M-")
                        || result.billCode.startsWith("G-") || result.billCode.startsWith("Z-")) {
                    findViewById<TextView>(R.id.tvStockManageBillDetailRedRush)?.visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvStockManageBillDetailCode)?.text = result.billCode
                findViewById<TextView>(R.id.tvStockManageBillDetailDate)?.text = result.billDate
                findViewById<TextView>(R.id.tvStockManageBillDetailHandler)?.text = result.handlerName
                findViewById<TextView>(R.id.tvStockManageBillDetailMaker)?.text = result.makerName
                findViewById<TextView>(R.id.tvStockManageBillDetailComment)?.text = result.comment
                // The state label has only two values: posted while redWord is NORMAL, and
                // red-rushed otherwise. A bill that is already reversed also loses its red-rush
                // button.
                findViewById<TextView>(R.id.tvStockManageBillDetailState).text = if (result.redWord == ErpBillRedWord.NORMAL) "已过账" else "已红冲"
                if (result.redWord != ErpBillRedWord.NORMAL) {
                    findViewById<TextView>(R.id.tvStockManageBillDetailRedRush)?.visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvStockManageBillDetailAgency)?.text = result.shopName
                // The warehouse row stays hidden unless the logged-in company version equals 1002.
                // The !! means a missing token throws here.
                if (DataManager.token!!.getCompanyVersion() == 1002) {
                    findViewById<LinearLayout>(R.id.llWareHouse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvBillDetailWareHouse).text = result.whsName
                }
                dismissLoading()
            }
        })
    }

    /**
     * 查询同价调拨单详情
     */
    private fun queryTjAllotBillDetail() {
        // Same-price allot bills come from their own endpoint, which takes only the bill id.
        showLoading()
        ErpDataSource.instance.getAllotBill(lifecycleOwner, billId, object : HttpObserver<ErpAllotBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(this@ErpStockManageBillDetailActivity, message)
                sendCrashReport("ErpStockManageBillDetailActivity   queryBillDetail  onError    message: $message")
                dismissLoading()
            }

            override fun onResult(result: ErpAllotBillDetail) {
                // Allot rows are built without a bill type, unlike the other two builders.
                mSelectedStoreManageProductAdapter!!.addAllProduct(result.billSerial.buildAllotProdModelByServerBill())
                mTjAllotBillDetail = result
                // Applies the same code-prefix rule as queryBillDetail for hiding red-rush.
                if (result.billCode.startsWith("C-") || result.billCode.startsWith("M-")
                        || result.billCode.startsWith("G-") || result.billCode.startsWith("Z-")) {
                    findViewById<TextView>(R.id.tvStockManageBillDetailRedRush)?.visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvStockManageBillDetailCode)?.text = result.billCode
                findViewById<TextView>(R.id.tvStockManageBillDetailDate)?.text = result.billDate
                findViewById<TextView>(R.id.tvStockManageBillDetailHandler)?.text = result.handlerName
                findViewById<TextView>(R.id.tvStockManageBillDetailMaker)?.text = result.makerName
                findViewById<TextView>(R.id.tvStockManageBillDetailComment)?.text = result.comment
                findViewById<TextView>(R.id.tvStockManageBillDetailState).text = if (result.redWord == ErpBillRedWord.NORMAL) "已过账" else "已红冲"
                if (result.redWord != ErpBillRedWord.NORMAL) {
                    findViewById<TextView>(R.id.tvStockManageBillDetailRedRush)?.visibility = View.GONE
                }
                // An allot moves stock between two shops, so the single shop row is swapped for
                // separate outgoing and incoming rows.
                findViewById<LinearLayout>(R.id.llAgency).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llOutAgency).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llInAgency).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvStockManageBillDetailOutAgency).text = result.outShopName
                findViewById<TextView>(R.id.tvStockManageBillDetailInAgency).text = result.inShopName

                // Under company version 1002 both the outgoing and incoming warehouse rows are
                // shown, each with its own warehouse name.
                if (DataManager.token!!.getCompanyVersion() == 1002) {
                    findViewById<LinearLayout>(R.id.llOutWareHouse).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llInWareHouse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvBillDetailOutWareHouse).text = result.outWhsName
                    findViewById<TextView>(R.id.tvBillDetailInWareHouse).text = result.inWhsName
                }
                dismissLoading()
            }
        })
    }

    /**
     * 查询盘点单详情
     */
    private fun queryInventoryBillDetail() {
        // Inventory-check bills have no red-word flag, and their status comes from billState
        // instead.
        showLoading()
        ErpDataSource.instance.getInventoryBillDetail(lifecycleOwner, billId, object : HttpObserver<InventoryBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(this@ErpStockManageBillDetailActivity, message)
                sendCrashReport("ErpStockManageBillDetailActivity   queryInventoryBillDetail  onError    message: $message")
                dismissLoading()
            }

            override fun onResult(result: InventoryBillDetail) {
                // The rows are always built with INVENTORY_CHECK, whatever billType holds.
                mSelectedStoreManageProductAdapter!!.addAllProduct(result.billSerial.buildInventoryProductModelByServerBill(ErpBillType.INVENTORY_CHECK))
                mInventoryBillDetail = result
                // Inventory-check bills never offer red-rush, whatever their code or state.
                findViewById<TextView>(R.id.tvStockManageBillDetailRedRush)?.visibility = View.GONE
                findViewById<TextView>(R.id.tvStockManageBillDetailCode)?.text = result.billCode
                findViewById<TextView>(R.id.tvStockManageBillDetailDate)?.text = result.billDate
                findViewById<TextView>(R.id.tvStockManageBillDetailHandler)?.text = result.handlerName
                findViewById<TextView>(R.id.tvStockManageBillDetailMaker)?.text = result.makerName
                findViewById<TextView>(R.id.tvStockManageBillDetailComment)?.text = result.comment
                // The label shows checked only when billState equals INVENTORY_FINISHED, and shows
                // checking for every other state.
                findViewById<TextView>(R.id.tvStockManageBillDetailState).text = if (result.billState == ErpBillState.INVENTORY_FINISHED) "已盘点" else "盘点中"
                findViewById<TextView>(R.id.tvStockManageBillDetailAgency)?.text = result.shopName
                if (DataManager.token!!.getCompanyVersion() == 1002) {
                    findViewById<LinearLayout>(R.id.llWareHouse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvBillDetailWareHouse).text = result.whsName
                }
                dismissLoading()
            }
        })
    }

    /**
     * The layout every findViewById on this page looks up its views in.
     */
    override fun getLayoutResourceId(): Int = R.layout.activity_erp_stock_manage_bill_detail

    /**
     * Returns true to ask for dark status-bar icons.
     */
    override fun setStatusBarDarkFont(): Boolean = true

    companion object {

        /**
         * 打开页面
         * @param context Context
         * @param billId String
         * @param billType Int
         */
        fun startPage(context: Context, billId: String, billType: Int) {
            // Viewing is gated by the bill type's reedit permission; without it the method shows a
            // toast and returns before any activity starts.
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(billType))) {
                showShortToast(msg = "没有查看此类单据详情的权限")
                return
            }
            // The extra keys must match the ones onCreate reads. FLAG_ACTIVITY_NO_ANIMATION opens
            // the page without a transition.
            context.startActivity(Intent(context, ErpStockManageBillDetailActivity::class.java).apply {
                putExtra("billId", billId)
                putExtra("billType", billType)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }

}
