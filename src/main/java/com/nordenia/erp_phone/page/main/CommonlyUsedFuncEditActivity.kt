/*
 * Shows a screen where the user reviews and edits which shortcut functions appear on the main
 * page. On creation it loads the stored shortcut list from DataManager and shows it in a top list.
 * It then builds six grouped lists (purchase, sales, warehouse, funds, base data, delivery), and
 * each entry starts marked according to whether its id is already in that stored list. One button
 * switches all six group adapters between browse mode and edit mode together; leaving edit mode
 * gathers every group's selections, persists them and posts RefreshCommonlyUsedFuncMsg. Taps in
 * any list go through openFuncPage, which needs a selected agency, and the screen closes itself
 * when a ShowMainPageMessage arrives.
 */
package com.nordenia.erp_phone.page.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CommonlyUsedFuncAdapter
import com.nordenia.erp_phone.adapter.CommonlyUsedFuncEditAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.MainFuncEntrance
import com.nordenia.erp_phone.manager.MainFragmentFuncId
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.RefreshCommonlyUsedFuncMsg
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.page.allot.AllotActivity
import com.nordenia.erp_phone.page.applygoods.ApplyGoodsActivity
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.companymanage.BasicCompanyActivity
import com.nordenia.erp_phone.page.delivercheck.DeliverCheckActivity
import com.nordenia.erp_phone.page.frmloss.FrmLossActivity
import com.nordenia.erp_phone.page.inventory.InventoryActivity
import com.nordenia.erp_phone.page.otherfee.OtherFeeActivity
import com.nordenia.erp_phone.page.otherincome.OtherIncomeActivity
import com.nordenia.erp_phone.page.overflow.OverFlowActivity
import com.nordenia.erp_phone.page.paying.PayingActivity
import com.nordenia.erp_phone.page.paying.ReceivePaymentActivity
import com.nordenia.erp_phone.page.productmanage.BasicProductActivity
import com.nordenia.erp_phone.page.purchasein.BuyActivity
import com.nordenia.erp_phone.page.purchasein.PurchaseInActivity
import com.nordenia.erp_phone.page.purchasereturn.PurchaseReturnActivity
import com.nordenia.erp_phone.page.saleout.SaleActivity
import com.nordenia.erp_phone.page.saleout.SaleOutActivity
import com.nordenia.erp_phone.page.salereturn.SaleReturnActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonlyUsedFuncEditActivity : BaseActivity() {

    /**
     * There is one adapter per function group. The click handler always sets enableEdit on all six
     * together and reads only the purchase adapter's flag to decide the current mode, so any new
     * group adapter must be added to both branches of that handler.
     */
    private lateinit var mPurchaseFuncAdapter: CommonlyUsedFuncEditAdapter
    private lateinit var mSalesFuncAdapter: CommonlyUsedFuncEditAdapter
    private lateinit var mWareHouseFuncAdapter: CommonlyUsedFuncEditAdapter
    private lateinit var mFundsFuncAdapter: CommonlyUsedFuncEditAdapter
    private lateinit var mBaseDataFuncAdapter: CommonlyUsedFuncEditAdapter
    private lateinit var mDeliveryFuncAdapter: CommonlyUsedFuncEditAdapter

    /**
     * Holds the shortcut list as stored by DataManager. It must be assigned in onCreate before
     * initView runs, because initView reads it for the top list and for every group's starting
     * selection; reading this lateinit earlier would throw.
     */
    private lateinit var mCommonlyUsedFuncList: MutableList<MainFuncEntrance>
    /**
     * Drives the top list of current shortcuts; saveSelectedFunc refreshes it with the newly
     * chosen set.
     */
    private lateinit var commonlyUsedFuncAdapter: CommonlyUsedFuncAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so showMainPage receives
        // events only while this activity exists.
        EventBus.getDefault().register(this)
        mCommonlyUsedFuncList = DataManager.getMainPageFuncList()
        initView()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_commonly_used_func_edit
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initView() {
        // The nullable lookups with ?. skip a view silently if the layout lacks it, instead of
        // throwing.
        findViewById<TextView?>(R.id.tvTitleText)?.text = "更多功能"
        findViewById<ImageView?>(R.id.ivBack)?.click { finish() }

        // The top list shows the stored shortcuts in their saved order, and tapping one opens its
        // page directly.
        commonlyUsedFuncAdapter =
            CommonlyUsedFuncAdapter(R.layout.layout_item_commonly_used_func, mCommonlyUsedFuncList)
        commonlyUsedFuncAdapter.itemClickListener = object : RecyclerViewClickListener<MainFuncEntrance> {
            override fun onClick(model: MainFuncEntrance) {
                openFuncPage(model.id)
            }
        }
        findViewById<RecyclerView>(R.id.rvFuncEditCommonlyUsedFunc).adapter =
            commonlyUsedFuncAdapter

        // Each flag is true when the stored list already contains that id. It is passed as both
        // boolean arguments, so an entry starts with both states equal. For example, if the stored
        // list holds BUY but not PURCHASE_REFUND, the first purchase entry starts true and the
        // third starts false.
        val isOrderSelected = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.BUY }
        val isBuySelected = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.PURCHASE_STORAGE }
        val isReturnBuySelected = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.PURCHASE_REFUND }
        val purchaseFuncs = ArrayList<MainFuncEntrance>().apply {
            add(MainFuncEntrance(MainFragmentFuncId.BUY,"采购订单", isOrderSelected, isOrderSelected))
            add(MainFuncEntrance(MainFragmentFuncId.PURCHASE_STORAGE,"采购入库", isBuySelected, isBuySelected))
            add(MainFuncEntrance(MainFragmentFuncId.PURCHASE_REFUND,"采购退货", isReturnBuySelected, isReturnBuySelected))
        }

        val isSaleOrderCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.SALE }
        val isSaleCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.SELL_EX_WAREHOUSE }
        val isReturnSaleCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.SELL_RETURN }
        val salesFuncs = ArrayList<MainFuncEntrance>().apply {
            add(MainFuncEntrance(MainFragmentFuncId.SALE,"销售订单", isSaleOrderCheck, isSaleOrderCheck))
            add(MainFuncEntrance(MainFragmentFuncId.SELL_EX_WAREHOUSE,"销售出库", isSaleCheck, isSaleCheck))
            add(MainFuncEntrance(MainFragmentFuncId.SELL_RETURN,"销售退货", isReturnSaleCheck, isReturnSaleCheck))
        }

        val isAllotCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.SAME_PRICE_ALLOT }
        val isPhCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.INVENTORY }
        val isBzCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.BREAKAGE }
        val isBYCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.OVERFLOW }
        val warehouseFuncs = ArrayList<MainFuncEntrance>().apply {
            add(MainFuncEntrance(MainFragmentFuncId.SAME_PRICE_ALLOT,"同价调拨", isAllotCheck, isAllotCheck))
            add(MainFuncEntrance(MainFragmentFuncId.INVENTORY,"盘点", isPhCheck, isPhCheck))
            add(MainFuncEntrance(MainFragmentFuncId.BREAKAGE,"报损", isBzCheck, isBzCheck))
            add(MainFuncEntrance(MainFragmentFuncId.OVERFLOW,"报溢", isBYCheck, isBYCheck))
        }

        val isPayCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.PAYMENT_ORDER }
        val isChargeCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.RECEIPT_PAYMENT }
        val isIncomeCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.OTHER_INCOME }
        val isOutlayCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.OTHER_EXPENSE }
        val fundsFuncs = ArrayList<MainFuncEntrance>().apply {
            add(MainFuncEntrance(MainFragmentFuncId.PAYMENT_ORDER,"付款", isPayCheck, isPayCheck))
            add(MainFuncEntrance(MainFragmentFuncId.RECEIPT_PAYMENT,"收款", isChargeCheck, isChargeCheck))
            add(MainFuncEntrance(MainFragmentFuncId.OTHER_INCOME,"其他收入", isIncomeCheck, isIncomeCheck))
            add(MainFuncEntrance(MainFragmentFuncId.OTHER_EXPENSE,"其他费用", isOutlayCheck, isOutlayCheck))
        }

        val isProductCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.PRODUCT_INFO }
        val isCstmCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.CUSTOMER }
        val isSplCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.SUPPLIER }
        val baseDataFuncs = ArrayList<MainFuncEntrance>().apply {
            add(MainFuncEntrance(MainFragmentFuncId.PRODUCT_INFO,"商品信息", isProductCheck, isProductCheck))
            add(MainFuncEntrance(MainFragmentFuncId.CUSTOMER,"客户", isCstmCheck, isCstmCheck))
            add(MainFuncEntrance(MainFragmentFuncId.SUPPLIER,"供应商", isSplCheck, isSplCheck))
        }

        // The delivery list is created outside the branch so that mDeliveryFuncAdapter is always
        // built and still takes part in counting and saving, even when the section is hidden. The
        // version check just below uses !!, so it throws if DataManager has no token.
        val deliveryFuncs = ArrayList<MainFuncEntrance>()
        val isCheckCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.DELIVER_CHECK }
        val isApplyCheck = mCommonlyUsedFuncList.any { it.id == MainFragmentFuncId.APPLY_GOODS }
        // delivery functions are only offered for company version 1002
        if (DataManager.token!!.companyVersion != 1002) {
            findViewById<TextView>(R.id.tvDeliveryManageTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvFuncEditPageDelivery).visibility = View.GONE
        } else {
            // In the delivery section, apply goods is listed before deliver check, and the saved
            // order follows this.
            deliveryFuncs.add(MainFuncEntrance(MainFragmentFuncId.APPLY_GOODS,"要货单", isApplyCheck, isApplyCheck))
            deliveryFuncs.add(MainFuncEntrance(MainFragmentFuncId.DELIVER_CHECK,"配送验收", isCheckCheck, isCheckCheck))
            findViewById<TextView>(R.id.tvDeliveryManageTitle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvFuncEditPageDelivery).visibility = View.VISIBLE
        }

        // All six groups share the edit item layout and differ only in their entry lists.
        mPurchaseFuncAdapter = CommonlyUsedFuncEditAdapter(
            R.layout.layout_item_commonly_used_func_edit,
            purchaseFuncs
        )
        mSalesFuncAdapter =
            CommonlyUsedFuncEditAdapter(R.layout.layout_item_commonly_used_func_edit, salesFuncs)
        mWareHouseFuncAdapter =
            CommonlyUsedFuncEditAdapter(R.layout.layout_item_commonly_used_func_edit, warehouseFuncs)
        mFundsFuncAdapter =
            CommonlyUsedFuncEditAdapter(R.layout.layout_item_commonly_used_func_edit, fundsFuncs)
        mBaseDataFuncAdapter =
            CommonlyUsedFuncEditAdapter(R.layout.layout_item_commonly_used_func_edit, baseDataFuncs)
        mDeliveryFuncAdapter =
            CommonlyUsedFuncEditAdapter(R.layout.layout_item_commonly_used_func_edit, deliveryFuncs)

        // The same listener serves every group, so the 11-item limit counts across all sections
        // and not per section.
        mPurchaseFuncAdapter.itemClickListener = mEditFuncClickListener
        mSalesFuncAdapter.itemClickListener = mEditFuncClickListener
        mWareHouseFuncAdapter.itemClickListener = mEditFuncClickListener
        mFundsFuncAdapter.itemClickListener = mEditFuncClickListener
        mBaseDataFuncAdapter.itemClickListener = mEditFuncClickListener
        mDeliveryFuncAdapter.itemClickListener = mEditFuncClickListener

        // These use ?. lookups, while the delivery visibility code above uses plain findViewById,
        // which needs those two views to exist.
        findViewById<RecyclerView?>(R.id.rvFuncEditPagePurchase)?.adapter = mPurchaseFuncAdapter
        findViewById<RecyclerView?>(R.id.rvFuncEditPageSales)?.adapter = mSalesFuncAdapter
        findViewById<RecyclerView?>(R.id.rvFuncEditPageWarehouse)?.adapter = mWareHouseFuncAdapter
        findViewById<RecyclerView?>(R.id.rvFuncEditPageFunds)?.adapter = mFundsFuncAdapter
        findViewById<RecyclerView?>(R.id.rvFuncEditPageBaseData)?.adapter = mBaseDataFuncAdapter
        findViewById<RecyclerView?>(R.id.rvFuncEditPageDelivery)?.adapter = mDeliveryFuncAdapter

        // Toggles the whole page between browse mode and edit mode. Saving happens only on the way
        // out of edit mode, not on each selection.
        findViewById<TextView?>(R.id.tvEditCommonUsedFuncSave)?.click {
            // The purchase adapter's flag stands for all six, because every branch below updates
            // them together.
            if (mPurchaseFuncAdapter.enableEdit) {
                findViewById<TextView?>(R.id.tvEditCommonUsedFuncSave)?.text = "设置"
                findViewById<TextView?>(R.id.tvEditCommonUsedFuncSave)?.setTextColor(Color.parseColor("#666D7F"))
                mPurchaseFuncAdapter.enableEdit = false
                mSalesFuncAdapter.enableEdit = false
                mWareHouseFuncAdapter.enableEdit = false
                mFundsFuncAdapter.enableEdit = false
                mBaseDataFuncAdapter.enableEdit = false
                mDeliveryFuncAdapter.enableEdit = false
                mPurchaseFuncAdapter.notifyDataSetChanged()
                mSalesFuncAdapter.notifyDataSetChanged()
                mWareHouseFuncAdapter.notifyDataSetChanged()
                mFundsFuncAdapter.notifyDataSetChanged()
                mBaseDataFuncAdapter.notifyDataSetChanged()
                mDeliveryFuncAdapter.notifyDataSetChanged()
                // The adapters leave edit mode and redraw first; then the view scrolls back to the
                // top, where the refreshed top list is visible, and the current selections are
                // saved.
                findViewById<NestedScrollView?>(R.id.nslEditCommonlyUsedFunc)?.scrollTo(0, 0)
                saveSelectedFunc()
            } else {
                // Entering edit mode changes the button label and colour, then scrolls so the
                // editable group section starts at the top of the view.
                findViewById<TextView?>(R.id.tvEditCommonUsedFuncSave)?.text = "完成"
                findViewById<TextView?>(R.id.tvEditCommonUsedFuncSave)?.setTextColor(Color.parseColor("#FF6D1B"))
                // The target is the y position of llEditFunc inside its parent; if that view is
                // missing, the scroll falls back to 0.
                findViewById<NestedScrollView?>(R.id.nslEditCommonlyUsedFunc)?.scrollTo(0, findViewById<LinearLayout?>(R.id.llEditFunc)?.y?.toInt() ?: 0)
                mPurchaseFuncAdapter.enableEdit = true
                mSalesFuncAdapter.enableEdit = true
                mWareHouseFuncAdapter.enableEdit = true
                mFundsFuncAdapter.enableEdit = true
                mBaseDataFuncAdapter.enableEdit = true
                mDeliveryFuncAdapter.enableEdit = true
                mPurchaseFuncAdapter.notifyDataSetChanged()
                mSalesFuncAdapter.notifyDataSetChanged()
                mWareHouseFuncAdapter.notifyDataSetChanged()
                mFundsFuncAdapter.notifyDataSetChanged()
                mBaseDataFuncAdapter.notifyDataSetChanged()
                mDeliveryFuncAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 保存所有选中的常用功能，更新首页常用功能列表
     */
    private fun saveSelectedFunc() {
        // Selections are joined group by group in a fixed order (purchase, sales, warehouse,
        // funds, base data, delivery). The saved order therefore follows section order, not the
        // order in which items were tapped.
        val selectedFuncList = ArrayList<MainFuncEntrance>()
        selectedFuncList.addAll(mPurchaseFuncAdapter.getSelectedFunc())
        selectedFuncList.addAll(mSalesFuncAdapter.getSelectedFunc())
        selectedFuncList.addAll(mWareHouseFuncAdapter.getSelectedFunc())
        selectedFuncList.addAll(mFundsFuncAdapter.getSelectedFunc())
        selectedFuncList.addAll(mBaseDataFuncAdapter.getSelectedFunc())
        selectedFuncList.addAll(mDeliveryFuncAdapter.getSelectedFunc())
        // Updates this screen's top list right away, without reloading from DataManager.
        commonlyUsedFuncAdapter.refreshData(selectedFuncList)
        // The list is stored first and then the event is posted, so a subscriber that reads
        // DataManager on receiving the event sees the new list.
        DataManager.saveMainPageFuncList(selectedFuncList)
        EventBus.getDefault().post(RefreshCommonlyUsedFuncMsg())
    }

    /**
     * 获取已选常用功能数量
     */
    private fun getSelectedFuncCount(): Int {
        // Sums the sizes of each group's getSelectedFunc result. onEditSelected calls this before
        // every selection to enforce the limit.
        return mPurchaseFuncAdapter.getSelectedFunc().size + mSalesFuncAdapter.getSelectedFunc().size + mWareHouseFuncAdapter.getSelectedFunc().size + mFundsFuncAdapter.getSelectedFunc().size + mBaseDataFuncAdapter.getSelectedFunc().size + mDeliveryFuncAdapter.getSelectedFunc().size
    }

    /**
     * 打开功能页
     */
    private fun openFuncPage(funcId: Int) {
        // This guard applies to every function, including the product, customer and supplier pages
        // that take no agency argument. Because of it, the !! reads below cannot meet a null
        // agency at that point.
        if (DataManager.agency == null) {
            showShortToast(this, "请先选择机构")
            return
        }
        // An id with no matching branch falls through and does nothing.
        when (funcId) {
            // Opens a new instance of this same screen on top of the current one.
            MainFragmentFuncId.COMMONLY_USED_MORE -> {
                startPage(this)
            }
            MainFragmentFuncId.PURCHASE_STORAGE -> {
                PurchaseInActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.PURCHASE_REFUND -> {
                PurchaseReturnActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.SELL_EX_WAREHOUSE -> {
                SaleOutActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.SELL_RETURN -> {
                SaleReturnActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.SAME_PRICE_ALLOT -> {
                AllotActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.INVENTORY -> {
                InventoryActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.BREAKAGE -> {
                FrmLossActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.OVERFLOW -> {
                OverFlowActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.PAYMENT_ORDER -> {
                PayingActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.RECEIPT_PAYMENT -> {
                ReceivePaymentActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.OTHER_INCOME -> {
                OtherIncomeActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.OTHER_EXPENSE -> {
                OtherFeeActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.PRODUCT_INFO -> {
                BasicProductActivity.startPage(this)
            }
            MainFragmentFuncId.CUSTOMER -> {
                // The customer and supplier entries open the same activity and differ only in this
                // argument: 2 for customer and 1 for supplier.
                BasicCompanyActivity.startPage(this, 2)
            }
            MainFragmentFuncId.SUPPLIER -> {
                BasicCompanyActivity.startPage(this, 1)
            }
            MainFragmentFuncId.BUY -> {
                BuyActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.SALE -> {
                SaleActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.DELIVER_CHECK -> {
                DeliverCheckActivity.startPage(this, DataManager.agency!!)
            }
            MainFragmentFuncId.APPLY_GOODS -> {
                ApplyGoodsActivity.startPage(this, DataManager.agency!!)
            }
        }
    }

    /**
     * As a property initializer, this runs when the activity object is constructed, before
     * onCreate. initView can therefore assign it to the adapters even though it is declared later
     * in the class.
     */
    private val mEditFuncClickListener = object : CommonlyUsedFuncEditAdapter.ItemClickListener {
        override fun onEditSelected(model: MainFuncEntrance) {
            // The limit applies only when selecting, never when deselecting. For example, with
            // counts 4, 3, 2, 1, 1 and 0 across the groups (11 in total), tapping an unselected
            // entry shows the toast and changes nothing, while tapping a selected one still clears
            // it.
            if (model.editSelected.not() && getSelectedFuncCount() >= 11) {
                showShortToast(this@CommonlyUsedFuncEditActivity, "最多只能选择11个常用功能")
                return
            }
            // Flips the entry's own flag. No redraw is requested here.
            model.editSelected = model.editSelected.not()
        }

        // A plain tap on a group entry opens its page just as a tap in the top list does.
        override fun onClick(model: MainFuncEntrance) {
            openFuncPage(model.id)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy ends delivery of events to a destroyed activity and
        // releases the bus's reference to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The handler runs on the main thread whenever any ShowMainPageMessage is posted, so this
     * screen closes itself and leaves the main page in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    companion object {
        /**
         * 打开常用功能编辑页
         */
        fun startPage(context: Context) {
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation when the screen
            // opens. The menu entry in openFuncPage also uses this method.
            val intent = Intent(context, CommonlyUsedFuncEditActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }
}
