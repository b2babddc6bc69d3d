/*
 * Declares the contract between a report screen and its presenter: the presenter exposes one
 * request method for each report kind (stock, documents, purchase and sales summaries, cash-bank,
 * supplier and customer figures, agencies and pay ways), and the view exposes result callbacks.
 * Every callback takes a success flag, an error message and a nullable payload, so a failed
 * request can still be reported without data. All view callbacks have empty default bodies, so an
 * implementing screen overrides only the results it shows.
 */
package com.nordenia.erp_phone.page.statement

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.net.entity.CashBankDetail
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerDetail
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.ErpAllPayWay
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.entity.SupplierSummaryDetail
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.QueryDocumentListParam
import com.nordenia.erp_phone.net.param.ReportFundsSummaryParam
import com.nordenia.erp_phone.net.param.ReportSummaryParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView

/**
 * Groups the Presenter and View interfaces so that a screen and its presenter refer to each other
 * through ReportContract.Presenter and ReportContract.View.
 */
interface ReportContract  {

    /**
     * Every request method returns Unit, so results can reach the screen only through the View
     * callbacks.
     */
    interface Presenter : BasePresenter<View> {

        /**
         * Takes a generic ParamMap, so the keys it must contain are not checked by this signature.
         */
        fun getStockCondition(entity: ParamMap)

        /**
         * 获取进销存单据
         */
        fun getDocuments(param: QueryDocumentListParam)

        /**
         * The Int selects a detail kind, yet every kind shares one SummaryReportItemDetail
         * callback.
         */
        fun getSummaryReportItemDetail(reportItemDetailType: Int, param: ReportSummaryParam)

        /**
         * Uses the same ReportSummaryParam as getSalesSummary, and both results arrive as
         * PurchaseOrSalesSummary.
         */
        fun getBuyBillSummary(param:ReportSummaryParam)

        /**
         * The summary takes the typed ReportFundsSummaryParam while the matching detail request
         * takes a ParamMap.
         */
        fun getCashBankSummary(param: ReportFundsSummaryParam)

        fun getCashBankDetail(paramMap: ParamMap)

        fun getSupplierSummary(param: ParamMap)

        fun getSupplierDetail(paramMap: ParamMap)

        fun getSalesSummary(param:ReportSummaryParam)

        fun getCustomerSummary(param: ParamMap)

        fun getCustomerDetail(paramMap: ParamMap)

        /**
         * 获得所有代理人
         */
        fun getAllAgency()

        /**
         * 获得 所有结算方式
         */
        fun getALLPayWay()
    }

    /**
     * Because these methods have bodies, a view that does not override one silently drops that
     * result.
     */
    interface View : BaseView<Presenter> {

        /**
         * 获得 库存状况
         */
        fun getStockConditionSuccess(
            success: Boolean,
            errorMessage: String,
            data: ErpStockState?
        ) {

        }

        /***
         * 获得单据的 成功时回调
         *
         * @param success
         * @param errorMessage
         * @param data
         */
        fun getDocumentsSuccess(
            success: Boolean, errorMessage: String, data: ErpDocument?
        ) {

        }

        // 销售出库 收款查询
        fun getSummaryReportItemDetailSuccess(
            success: Boolean,
            errorMessage: String,
            data: SummaryReportItemDetail?
        ) {

        }

        // 查询进货发票
        fun getBuyBillSummarySuccess(success: Boolean, errorMessage: String, data: PurchaseOrSalesSummary?) {

        }

        /**
         * From here the callbacks use the onGet prefix instead of the Success suffix, and their
         * payload parameter is named result.
         */
        fun onGetCashBankSummary(
            success: Boolean,
            errorMessage: String,
            result: CashBankSummary?
        ) {

        }

        fun onGetCashBankDetail(
            success: Boolean, errorMessage: String, result: CashBankDetail?
        ) {

        }

        fun onGetSupplierSummary(
            success: Boolean,
            errorMessage: String,
            result: SupplierSummary?
        ) {

        }

        fun onGetSupplierDetail(
            success: Boolean, errorMessage: String, result: SupplierSummaryDetail?
        ) {

        }

        fun onGetSalesSummary(
            success: Boolean,
            errorMessage: String,
            result: PurchaseOrSalesSummary?
        ) {

        }

        fun onGetCustomerSummary(
            success: Boolean, errorMessage: String, result: CustomerSummary?
        ) {

        }

        fun onGetCustomerDetail(
            success: Boolean, errorMessage: String, result: CustomerDetail?
        ) {

        }

        /**
         * The list is nullable, so an empty list and a failed call with null are distinct cases.
         */
        fun onGetAllAgency(
            success: Boolean,
            errorMessage: String,
            agencyModelList: List<AgencyModel>?
        ) {

        }

        fun onGetAllPayWay(
            success: Boolean, errorMessage: String, erpAllPayWay: ErpAllPayWay?
        ) {

        }
    }
}
