/*
 * Turns the report screen's requests into calls on two network data sources and hands each outcome
 * back to the view through its callback as a success flag, a message and a result or null. Each
 * public method sends one request, passing the view's lifecycle owner and an HttpObserver whose
 * onError and onResult both end in the view callback that matches that method. One group of
 * methods reports an empty items list as a failure with a fixed message; the other group forwards
 * every result it gets. The presenter keeps no state of its own except the view it reports to.
 */
package com.nordenia.erp_phone.page.statement

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.net.datasource.ReportDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.CashBankDetail
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerDetail
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.ErpAgency
import com.nordenia.erp_phone.net.entity.ErpAllPayWay
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.entity.SupplierSummaryDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.QueryDocumentListParam
import com.nordenia.erp_phone.net.param.ReportFundsSummaryParam
import com.nordenia.erp_phone.net.param.ReportSummaryParam
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

import com.tencent.bugly.crashreport.BuglyLog
import com.nordenia.erp_phone.page.base.getLifecycleOwner

/**
 * The observers read the view property when a response arrives, not when the request starts, so if
 * view is reassigned, answers to earlier requests go to the new view.
 */
class ReportPresenter(override var view: ReportContract.View) : ReportContract.Presenter {


    /**
     * Loads a document list; like the three methods after it, it shows the server message as a
     * toast on error as well as passing it to the view.
     */
    override fun getDocuments(param: QueryDocumentListParam) {
        ReportDataSource.getInstance().getCourseReport(view.getLifecycleOwner(), param, object : HttpObserver<ErpDocument>(){
            // On failure the message goes to the crash reporter, then to a toast, then to the view
            // with a null result, so the view can clear its loading state.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getDocuments   onError    message: $message")
                ErpApp.app.showShortToast(message)
                view.getDocumentsSuccess(false,message,null)
            }

            override fun onResult(result: ErpDocument) {
                // A response that arrives but has null or empty items is reported as a failure
                // with the fixed no-data text, so the view only receives a result when it has at
                // least one item.
                if (result.items.isNullOrEmpty()){
                    view.getDocumentsSuccess(false,"暂无数据",null)
                }else{
                    view.getDocumentsSuccess(true,"",result)
                }
            }
        })
    }

    /**
     * Same flow as getDocuments, with PurchaseOrSalesSummary as the result type.
     */
    override fun getBuyBillSummary(param: ReportSummaryParam) {
        ReportDataSource.getInstance().getBuyBillSummary(view.getLifecycleOwner(),param,object : HttpObserver<PurchaseOrSalesSummary>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getBuyBillSummary   onError    message: $message")
                ErpApp.app.showShortToast(message)
                view.getBuyBillSummarySuccess(false,message,null)
            }

            override fun onResult(result: PurchaseOrSalesSummary) {
                if (result.items.isNullOrEmpty()){
                    view.getBuyBillSummarySuccess(false,"暂无数据",null)
                }else{
                    view.getBuyBillSummarySuccess(true,"",result)
                }
            }
        })
    }

    /**
     * The type value is passed unchanged to the data source together with the param; this
     * presenter does not inspect it.
     */
    override fun getSummaryReportItemDetail(type: Int, param: ReportSummaryParam) {
        ReportDataSource.getInstance().getSummaryReportItemDetail(view.getLifecycleOwner(),type,param,object : HttpObserver<SummaryReportItemDetail>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getSummaryReportItemDetail   onError    message: $message")
                ErpApp.app.showShortToast(message)
                view.getSummaryReportItemDetailSuccess(false,message,null)
            }

            override fun onResult(result: SummaryReportItemDetail) {
                if (result.items.isNullOrEmpty()){
                    view.getSummaryReportItemDetailSuccess(false,"暂无数据",null)
                }else{
                    view.getSummaryReportItemDetailSuccess(true,"",result)
                }
            }

        })
    }

    /**
     * Same empty-items-as-failure handling as getDocuments, for the stock state query built from a
     * ParamMap.
     */
    override fun getStockCondition(entity: ParamMap) {
        ReportDataSource.getInstance().getStockCondition(view.getLifecycleOwner(),entity,object:HttpObserver<ErpStockState>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getStockCondition   onError    message: $message")
                ErpApp.app.showShortToast(message)
                view.getStockConditionSuccess(false,message,null)
            }

            override fun onResult(result: ErpStockState) {
                if (result.items.isNullOrEmpty()){
                    view.getStockConditionSuccess(false,"暂无数据",null)
                }else{
                    view.getStockConditionSuccess(true,"",result)
                }
            }

        })
    }

    /**
     * Unlike the four methods above, no toast is shown here, so the view decides how to display
     * the error.
     */
    override fun getCashBankSummary(param: ReportFundsSummaryParam) {
        ReportDataSource.getInstance().getCashBankSummary(view.getLifecycleOwner(),param,object:HttpObserver<CashBankSummary>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getCashBankSummary   onError    message: $message")
                view.onGetCashBankSummary(false,message,null)
            }

            override fun onResult(result: CashBankSummary) {
                if (result.items.isNullOrEmpty()){
                    // The empty case uses its own fixed message instead of the shared no-data
                    // text.
                    view.onGetCashBankSummary(false,"没有当前日期的对账数据",null)
                }else{
                    view.onGetCashBankSummary(true,"",result)
                }
            }
        })
    }


    /**
     * Fetches the agency list as selector options, converting it into AgencyModel items before it
     * reaches the view.
     */
    override fun getAllAgency() {
        // The empty string and the numbers 0 and 100000 are passed to the data source unchanged.
        TcSelectorDataSource.getInstance().getAllErpAgency(view.getLifecycleOwner(),"",0, 100000,object : HttpObserver<ErpAgency>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getAllAgency  onError    message: $message")
                view.onGetAllAgency(false, message, null)
            }

            override fun onResult(result: ErpAgency) {
                if (result.items.isNullOrEmpty()) {
                    view.onGetAllAgency(false, "没有可选的机构", null)
                } else {
                    // The conversion runs only on a non-empty list, so the view never gets an
                    // empty model list with a true flag.
                    view.onGetAllAgency(true, "", buildAgencyModel(result.items))
                }
            }
        })
    }

    /**
     * Builds a new list with one AgencyModel per agency, in the same order as the items. For
     * example, three agencies give three models.
     */
    private fun buildAgencyModel(itemList: List<ErpAgency.ItemsBean>): List<AgencyModel> {
        val list = mutableListOf<AgencyModel>()
        itemList.forEach {
            // Only id, name and address are copied. Both flags start as false, so no agency begins
            // in either flagged state.
            list.add(AgencyModel(it.id, it.name, it.address, false, false))
        }
        return list
    }

    /**
     * Same pattern as getAllAgency, with the values "", 0 and 1000, but the ErpAllPayWay result is
     * passed to the view as it is, without being converted.
     */
    override fun getALLPayWay() {
        TcSelectorDataSource.getInstance().getAllPayWay(view.getLifecycleOwner(),"",0, 1000,object : HttpObserver<ErpAllPayWay>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getALLPayWay  onError    message: $message")
                view.onGetAllPayWay(false, message, null)
            }

            override fun onResult(result: ErpAllPayWay) {
                if (result.items.isNullOrEmpty()) {
                    view.onGetAllPayWay(false, "没有可选的结算方式", null)
                } else {
                    view.onGetAllPayWay(true, "", result)
                }
            }
        })
    }

    /**
     * From here to the end, every method forwards each result with a true flag and never checks
     * for empty items, so the view has to handle empty lists itself.
     */
    override fun getCashBankDetail(paramMap: ParamMap) {
        ReportDataSource.getInstance().getCashBankDetail(view.getLifecycleOwner(), paramMap, object : HttpObserver<CashBankDetail>() {
            override fun onError(errorCode: Int, message: String) {
                // The request map is written to the Bugly log before the crash report is sent, so
                // the failing parameters are recorded next to the error.
                BuglyLog.e("ReportPresenter", "getCashBankDetail: paramMap: $paramMap")
                sendCrashReport("ReportPresenter   getCashBankDetail  onError    message: $message")
                view.onGetCashBankDetail(false, message, null)
            }

            // Any response is treated as success, even one that has no rows.
            override fun onResult(result: CashBankDetail) {
                view.onGetCashBankDetail(true, "", result)
            }
        })
    }

    override fun getCustomerDetail(paramMap: ParamMap) {
        ReportDataSource.getInstance().getCustomerDetail(view.getLifecycleOwner(), paramMap, object : HttpObserver<CustomerDetail>() {
            override fun onError(errorCode: Int, message: String) {
                BuglyLog.e("ReportPresenter", "getCustomerDetail: paramMap: $paramMap")
                sendCrashReport("ReportPresenter   getCustomerDetail  onError    message: $message")
                view.onGetCustomerDetail(false, message, null)
            }

            override fun onResult(result: CustomerDetail) {
                view.onGetCustomerDetail(true, "", result)
            }
        })
    }

    /**
     * Uses the same result type as getBuyBillSummary, but without the empty check or the toast.
     */
    override fun getSalesSummary(param: ReportSummaryParam) {
        ReportDataSource.getInstance().getSalesSummaryList(view.getLifecycleOwner(), param, object : HttpObserver<PurchaseOrSalesSummary>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getCustomerSalesSummary  onError    message: $message")
                view.onGetSalesSummary(false,message,null)
            }

            override fun onResult(result: PurchaseOrSalesSummary) {
                // The result goes to the view without being checked, so a summary with no items
                // still arrives with a true flag.
                view.onGetSalesSummary(true,"",result)
            }
        })
    }

    /**
     * Takes a ParamMap instead of a ReportSummaryParam, and otherwise follows the same
     * pass-through flow as getSalesSummary.
     */
    override fun getCustomerSummary(param: ParamMap) {
        ReportDataSource.getInstance().getCustomerSummary(view.getLifecycleOwner(), param, object : HttpObserver<CustomerSummary>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getCustomerSalesSummary  onError    message: $message")
                view.onGetCustomerSummary(false,message,null)
            }

            override fun onResult(result: CustomerSummary) {
                view.onGetCustomerSummary(true,"",result)
            }
        })
    }

    /**
     * Supplier counterpart of getCustomerSummary: errors go only to the crash reporter and the
     * view, with no toast.
     */
    override fun getSupplierSummary(param: ParamMap) {
        ReportDataSource.getInstance().getSupplierSummary(view.getLifecycleOwner(), param, object : HttpObserver<SupplierSummary>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getSupplierSummary  onError    message: $message")
                view.onGetSupplierSummary(false,message,null)
            }

            override fun onResult(result: SupplierSummary) {
                view.onGetSupplierSummary(true,"",result)
            }
        })
    }

    /**
     * Like getCustomerDetail but for suppliers; unlike it, the failing paramMap is not written to
     * the Bugly log.
     */
    override fun getSupplierDetail(paramMap: ParamMap) {
        ReportDataSource.getInstance().getSupplierDetail(view.getLifecycleOwner(), paramMap, object : HttpObserver<SupplierSummaryDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ReportPresenter   getSupplierDetail  onError    message: $message")
                view.onGetSupplierDetail(false,message,null)
            }

            // The detail result reaches the view as returned, with success always true on this
            // path.
            override fun onResult(result: SupplierSummaryDetail) {
                view.onGetSupplierDetail(true,"",result)
            }
        })
    }
}
