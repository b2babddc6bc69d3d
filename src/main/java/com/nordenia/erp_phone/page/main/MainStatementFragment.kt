/*
 * Builds the statement tab of the main screen as three grids of entrance tiles (comprehensive,
 * stock, finance), each backed by its own list and MainPageFuncCommonAdapter. initView fills the
 * three lists first and then wires each RecyclerView, so every adapter is built over a list that
 * already holds its entries. A tile click hands the entry's id to that grid's listener, which
 * starts nothing while DataManager.agency is null and otherwise maps the id to a report activity.
 * The lists are filled only in buildFuncData, so the tiles stay fixed for the life of the
 * fragment.
 */
package com.nordenia.erp_phone.page.main

import androidx.recyclerview.widget.GridLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.MainPageFuncCommonAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.MainFuncEntrance
import com.nordenia.erp_phone.manager.MainFragmentFuncId
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.BaseFragment
import com.nordenia.erp_phone.page.statement.comprehensive.DocumentsCenterActivity
import com.nordenia.erp_phone.page.statement.comprehensive.SummaryReportChooseActivity
import com.nordenia.erp_phone.page.statement.financial.CashBankSummaryActivity
import com.nordenia.erp_phone.page.statement.financial.CustomerSummaryActivity
import com.nordenia.erp_phone.page.statement.financial.ProfitActivity
import com.nordenia.erp_phone.page.statement.financial.SupplierSummaryActivity
import com.nordenia.erp_phone.page.statement.inventory.StockStateActivity
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.fragment_main_statement.*

class MainStatementFragment : BaseFragment() {

    // Assigned only in initRlv, so reading it before initView has run throws
    // UninitializedPropertyAccessException.
    lateinit var mComprehensiveAdapter : MainPageFuncCommonAdapter
    private val comprehensiveList = ArrayList<MainFuncEntrance>()

    lateinit var mStockAdapter : MainPageFuncCommonAdapter
    private val stockList = ArrayList<MainFuncEntrance>()

    lateinit var mFinanceAdapter : MainPageFuncCommonAdapter
    private val financeList = ArrayList<MainFuncEntrance>()

    override fun getLayoutResourceId(): Int =
        R.layout.fragment_main_statement

    override fun initView() {
        // Order matters: the lists must be filled before initRlv hands them to the adapters, and
        // since buildFuncData only appends, running initView twice would show every tile twice.
        buildFuncData()
        initRlv()
    }

    override fun loadData() {

    }

    private fun initRlv() {
        mComprehensiveAdapter =
            MainPageFuncCommonAdapter(R.layout.layout_item_main_page_func, comprehensiveList)
        // Four columns for three entries, so the grid is one row with an empty last slot.
        rlvComprehensive.layoutManager = GridLayoutManager(context, 4)
        rlvComprehensive.adapter = mComprehensiveAdapter
        mComprehensiveAdapter.itemClickListener = object : RecyclerViewClickListener<Int>{
            override fun onClick(id: Int) {
                // Every grid repeats this guard: with no agency chosen a short toast is shown and
                // no page opens, whatever tile was tapped.
                if (DataManager.agency == null) {
                    context.showShortToast("请先选择机构")
                    return
                }

                when (id) {
                    // context!! throws if the fragment is detached when the click arrives.
                    MainFragmentFuncId.DOCUMENTS_CENTER -> DocumentsCenterActivity.startPage(context!!)
                    // Purchase and sales open the same activity and differ only in the code
                    // passed, 1001 versus 1002.
                    MainFragmentFuncId.PURCHASE_SUMMARY -> SummaryReportChooseActivity.startPage(context!!, 1001)
                    MainFragmentFuncId.SALES_SUMMARY -> SummaryReportChooseActivity.startPage(context!!, 1002)
                    else -> return
                }
            }

        }

        mStockAdapter =
            MainPageFuncCommonAdapter(R.layout.layout_item_main_page_func, stockList)
        // Two columns for a single entry, so the tile takes half the row.
        rlvStock.layoutManager = GridLayoutManager(context, 2)
        rlvStock.adapter = mStockAdapter
        mStockAdapter.itemClickListener = object : RecyclerViewClickListener<Int>{
            override fun onClick(id: Int) {
                if (DataManager.agency == null) {
                    context.showShortToast("请先选择机构")
                    return
                }
                // Any id other than the stock-status one is ignored without feedback.
                if (id == MainFragmentFuncId.INVENTORY_STATUS) StockStateActivity.startPage(context!!)
            }

        }


        mFinanceAdapter =
            MainPageFuncCommonAdapter(R.layout.layout_item_main_page_func, financeList)
        // Three columns for four entries, giving a full first row and a second row with one tile.
        rlvFinance.layoutManager = GridLayoutManager(context, 3)
        rlvFinance.adapter = mFinanceAdapter
        mFinanceAdapter.itemClickListener = object : RecyclerViewClickListener<Int>{
            override fun onClick(id: Int) {
                if (DataManager.agency == null) {
                    context.showShortToast("请先选择机构")
                    return
                }
                when (id) {
                    MainFragmentFuncId.CUSTOMER_RECONCILIATION -> CustomerSummaryActivity.startPage(context!!)
                    MainFragmentFuncId.SUPPLIER_RECONCILIATION -> SupplierSummaryActivity.startPage(context!!)
                    MainFragmentFuncId.PROFIT_STATEMENT -> ProfitActivity.startPage(context!!)
                    MainFragmentFuncId.CASH_BANK_SUMMARY -> CashBankSummaryActivity.startPage(context!!)
                    else -> return
                }
            }

        }
    }

    // Entrance ids are matched by the click listeners in initRlv
    private fun buildFuncData() {
        // The order of the add calls is the order tiles appear in each grid, filled left to right.
        comprehensiveList.add(MainFuncEntrance(MainFragmentFuncId.DOCUMENTS_CENTER, "单据中心", false, false))
        comprehensiveList.add(MainFuncEntrance(MainFragmentFuncId.PURCHASE_SUMMARY, "采购汇总", false, false))
        comprehensiveList.add(MainFuncEntrance(MainFragmentFuncId.SALES_SUMMARY, "销售汇总", false, false))
        stockList.add(MainFuncEntrance(MainFragmentFuncId.INVENTORY_STATUS, "库存状况表", false, false))
        financeList.add(MainFuncEntrance(MainFragmentFuncId.CUSTOMER_RECONCILIATION, "客户对账", false, false))
        financeList.add(MainFuncEntrance(MainFragmentFuncId.SUPPLIER_RECONCILIATION, "供应商对账", false, false))
        financeList.add(MainFuncEntrance(MainFragmentFuncId.PROFIT_STATEMENT, "利润表", false, false))
        financeList.add(MainFuncEntrance(MainFragmentFuncId.CASH_BANK_SUMMARY, "现金银行对账", false, false))
    }

}
