/*
 * Builds the home screen: a four-column grid of commonly used function shortcuts ending in a "更多"
 * tile, the current user and agency names, and today's sales figures that can be masked. On load
 * it fetches the login permission and then the main-page statistics, and an agency switch runs
 * change-agency, then permission, then statistics, with each network callback starting the next
 * step. The fetched statistic is kept in a field so the show/hide toggle can redraw without a new
 * request. Between onActivityCreated and onDestroy the fragment is registered on EventBus, so a
 * RefreshCommonlyUsedFuncMsg rebuilds the shortcut grid from DataManager.
 */
package com.nordenia.erp_phone.page.main

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.MainPageFuncCommonAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.MainFuncEntrance
import com.nordenia.erp_phone.manager.MainFragmentFuncId
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.RefreshCommonlyUsedFuncMsg
import com.nordenia.erp_phone.net.datasource.ReportDataSource
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.entity.LoginPermission
import com.nordenia.erp_phone.net.entity.MainPageStatistic
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.allot.AllotActivity
import com.nordenia.erp_phone.page.applygoods.ApplyGoodsActivity
import com.nordenia.erp_phone.page.base.BaseFragment
import com.nordenia.erp_phone.page.companymanage.BasicCompanyActivity
import com.nordenia.erp_phone.page.delivercheck.DeliverCheckActivity
import com.nordenia.erp_phone.page.dialog.SelectAgencyDialog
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
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.fragment_main_first.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFirstFragment : BaseFragment() {

    /**
     * Last statistic returned by the server; while it is null, updateReportUi in visible mode
     * leaves the four figures as they are.
     */
    private var mMainPageStatistic: MainPageStatistic? = null

    /**
     * Assigned only in initView; onRefreshCommonlyUsedFunc reads it, so an event must not reach
     * this fragment before initView has run or the lateinit access throws.
     */
    private lateinit var mainPageFuncCommonAdapter: MainPageFuncCommonAdapter
    /**
     * Starts true, so the figures are shown until the eye button is pressed.
     */
    private var isShowSaleInfo = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with the unregister in onDestroy; each registration must be matched by exactly
        // one unregister for the subscriber to be released.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_main_first


    override fun initView() {

        // Falls back to an empty name when there is no token or the token has no user name.
        tvCurUserName.text = DataManager.getToken()?.userName?:""

        val mMainPageFuncList: MutableList<MainFuncEntrance> = ArrayList()
        // Each entry is copied, so changes the adapter makes to its items do not touch the objects
        // DataManager returned.
        for (mainFuncEntrance in DataManager.getMainPageFuncList(true)) {
            mMainPageFuncList.add(mainFuncEntrance.copy())
        }
        // 最后加个“更多”
        mMainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.COMMONLY_USED_MORE, "更多", false, false))


        // Four columns: for example, seven shortcuts plus the "更多" tile fill exactly two rows.
        rvFirstPageCommonlyUsed?.layoutManager = GridLayoutManager(context, 4)
        mainPageFuncCommonAdapter =
            MainPageFuncCommonAdapter(R.layout.layout_item_main_page_func, mMainPageFuncList)
        // The adapter passes the tapped item's function id; the agency check below runs before
        // every branch, so even "更多", products, customers and suppliers, which take no agency, are
        // blocked until an agency is chosen.
        mainPageFuncCommonAdapter.itemClickListener = object : RecyclerViewClickListener<Int> {
            override fun onClick(model: Int) {
                if (DataManager.getAgency() == null){
                    context.showShortToast("请先选择机构")
                    return
                }
                // An id with no branch here does nothing when tapped.
                when (model) {
                    MainFragmentFuncId.COMMONLY_USED_MORE -> {
                        // 更多按钮
                        CommonlyUsedFuncEditActivity.startPage(context!!)
                    }
                    MainFragmentFuncId.PURCHASE_STORAGE ->{
                        // The non-null assertion relies on the getAgency check at the top of this
                        // listener.
                        PurchaseInActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.PURCHASE_REFUND ->{
                        PurchaseReturnActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.SELL_EX_WAREHOUSE ->{
                        SaleOutActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.SELL_RETURN ->{
                        SaleReturnActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.SAME_PRICE_ALLOT ->{
                        AllotActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.INVENTORY ->{
                        InventoryActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.BREAKAGE ->{
                        FrmLossActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.OVERFLOW ->{
                        OverFlowActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.PAYMENT_ORDER ->{
                        PayingActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.RECEIPT_PAYMENT ->{
                        ReceivePaymentActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.OTHER_INCOME ->{
                        OtherIncomeActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.OTHER_EXPENSE ->{
                        OtherFeeActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.PRODUCT_INFO ->{
                        BasicProductActivity.startPage(context!!)
                    }
                    MainFragmentFuncId.CUSTOMER ->{
                        // The same company page is opened with 2 for customers and 1 for
                        // suppliers.
                        BasicCompanyActivity.startPage(context!!, 2)
                    }
                    MainFragmentFuncId.SUPPLIER ->{
                        BasicCompanyActivity.startPage(context!!, 1)
                    }
                    MainFragmentFuncId.DELIVER_CHECK ->{
                        DeliverCheckActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.APPLY_GOODS ->{
                        ApplyGoodsActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.BUY ->{
                        BuyActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                    MainFragmentFuncId.SALE ->{
                        SaleActivity.startPage(context!!, DataManager.getAgency()!!)
                    }
                }
            }

        }
        rvFirstPageCommonlyUsed?.adapter = mainPageFuncCommonAdapter


        // 选择机构
        ivFirstSelectAgency?.click {
            // The dialog only reports the chosen agency; the server switch and local save happen
            // in doChangeAgency.
            val dialog = SelectAgencyDialog(object : SelectAgencyDialog.ResultListener{
                override fun onSelected(model: AgencyModel) {
                   doChangeAgency(model)
                }
            })
            dialog.show(childFragmentManager,"")
        }

        // 显示隐藏按钮
        ivFirstShowSaleDetail.click {
            // Flipping the flag redraws from the cached statistic; no request is made.
            this.isShowSaleInfo = !this.isShowSaleInfo
            updateReportUi()
        }
        // Refresh reloads only the statistics, not the permission, and getMainPageReport dismisses
        // the loading indicator in both of its callbacks.
        ivFirstRefreshMoneyDetail.click {
            showLoading()
            getMainPageReport()
        }
    }



    /**
     * Passing true lets a head-office user get the default head-office agency on first load.
     */
    override fun loadData() {
        showLoading()
        getLoginPermission(true)
    }

    /**
     * 切换机构
     */
    fun doChangeAgency(agencyModel: AgencyModel){
        // The loading indicator is dismissed by the error branch below or, on success, at the end
        // of the permission and report chain.
        showLoading()
        val params = ParamMap.create()
        params.put("StoreId",agencyModel.id)
        TokenAuthDataSource.getInstance().changeAgency(lifecycleOwner,params,object : HttpObserver<Boolean>(){
            override fun onError(errorCode: Int, message: String) {
                context.showShortToast(message)
                sendCrashReport("MainFirstFragment   changeAgency  onError    message: ${message}")
                dismissLoading()
            }

            override fun onResult(result: Boolean) {
                // When the server answers false the local agency and its label stay unchanged, but
                // permission and statistics are still reloaded for the current state.
                if (result){
                    DataManager.saveAgency(agencyModel)

                    tvFirstAgencyName.text = agencyModel.name

                }
                // 切换后，再更新权限接口
                getLoginPermission(false)

            }
        })
    }

    /**
     * 获取用户权限信息
     */
    private fun getLoginPermission(isInit: Boolean) {
        // Both branches end by calling getMainPageReport, so the loading indicator started by the
        // caller is always dismissed by that report call.
        TokenAuthDataSource.getInstance().getLoginPermission(lifecycleOwner,object : HttpObserver<LoginPermission>(){
            override fun onError(errorCode: Int, message: String) {
                context.showShortToast(message)
                sendCrashReport("MainFirstFragment   getLoginPermission  onError    message: ${message}")
                // On failure the stored permission is cleared to null rather than keeping the
                // previous agency's permission.
                DataManager.saveLoginPermission(null)
                getMainPageReport()
            }

            override fun onResult(result: LoginPermission) {
                // 保存登录权限信息
                DataManager.saveLoginPermission(result)
                // Only on the initial load: a head-office user gets a fixed head-office agency
                // with id "0"; after a manual switch isInit is false, so the agency the user
                // picked is kept.
                if (isInit && result.isHeadOffice) {
                    DataManager.saveAgency(AgencyModel("0", "总部管理", "", true, true))
                    // Read back from DataManager so the label shows exactly what was saved.
                    tvFirstAgencyName.text = DataManager.getAgency()?.name?:""

                }
                getMainPageReport()
            }

        })

    }

    private fun getMainPageReport() {
        // Last step of every load chain; the loading indicator is dismissed in both callbacks.
        ReportDataSource.getInstance().getMainPageStatistic(lifecycleOwner,object : HttpObserver<MainPageStatistic>(){
            override fun onError(errorCode: Int, message: String) {
                // Shows a fixed message instead of the server's; the server message goes only into
                // the crash report.
                context.showShortToast("获取首页统计数据失败")
                sendCrashReport("MainFirstFragment   getMainPageStatistic  onError    message: ${message}")
                dismissLoading()
            }

            override fun onResult(result: MainPageStatistic) {
                // Cached before redrawing so later toggles of the eye button can reuse it.
                mMainPageStatistic = result
                updateReportUi()
                dismissLoading()
            }

        })

    }

    /**
     * Visible mode writes the four figures from the cached statistic, amounts via getShowTotal and
     * quantity via getSubNumber; hidden mode writes "****" into all four whether or not data
     * exists. The view?. calls make each write a no-op once the fragment has no view.
     */
    private fun updateReportUi(){
        if(isShowSaleInfo){
            ivFirstShowSaleDetail.setImageResource(R.drawable.icon_datashow)
            mMainPageStatistic?.let {
                view?.findViewById<TextView>(R.id.tvTodaySaleTotal)?.text = it.total.getShowTotal()
                view?.findViewById<TextView>(R.id.tvTodaySalesQty)?.text = it.qty.getSubNumber()
                view?.findViewById<TextView>(R.id.tvTodayReceiptTotal)?.text = it.collectionTotal.getShowTotal()
                view?.findViewById<TextView>(R.id.tvTodayReturnTotal)?.text = it.refundTotal.getShowTotal()
            }
        }else{
            ivFirstShowSaleDetail.setImageResource(R.drawable.icon_datahidden)
            view?.findViewById<TextView>(R.id.tvTodaySaleTotal)?.text = "****"
            view?.findViewById<TextView>(R.id.tvTodaySalesQty)?.text = "****"
            view?.findViewById<TextView>(R.id.tvTodayReceiptTotal)?.text = "****"
            view?.findViewById<TextView>(R.id.tvTodayReturnTotal)?.text = "****"
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, as required for updating the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCommonlyUsedFunc(message: RefreshCommonlyUsedFuncMsg) {
        val mMainPageFuncList: MutableList<MainFuncEntrance> = ArrayList()
        // Unlike initView this calls getMainPageFuncList without an argument; the "更多" tile is
        // appended again so it stays last, and refreshData replaces the adapter's whole list.
        for (mainFuncEntrance in DataManager.getMainPageFuncList()) {
           mMainPageFuncList.add(mainFuncEntrance.copy())
        }
        mMainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.COMMONLY_USED_MORE, "更多", false, false))
        mainPageFuncCommonAdapter.refreshData(mMainPageFuncList)
    }

}
