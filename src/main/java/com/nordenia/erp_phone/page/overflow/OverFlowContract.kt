/*
 * Defines the contract between the overflow bill screen and its presenter: the presenter starts
 * requests for a bill code, a barcode product lookup, bill creation, update and detail loading,
 * stock checks and cost price updates. The view gets each answer through a callback that carries a
 * success flag, an error message and a nullable payload. Stock checks and cost price updates
 * report to a callback the caller passes in instead of to the view. Both create and update report
 * through onPostBill, so the view handles them the same way.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.getDateString

interface OverFlowContract {

    interface View : BaseView<OverFlowContract.Presenter> {

        /**
         * When success is false, erpBillCode is null and errorMessage holds the server message.
         */
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        /**
         * On failure productList is null; an empty result also counts as a failure.
         */
        fun onQueryProduct(success: Boolean, errorMessage: String, productList: List<ProductModel>?)

        /**
         * Shared by create and update; erpStockManage and isPrint are handed back unchanged so the
         * view knows which bill was sent and whether to print it.
         */
        fun onPostBill(
            erpStockManage: ErpStockManage,
            success: Boolean,
            errorMessage: String,
            result: ErpCreateBillResult?,
            isPrint: Boolean
        )

        /**
         * The payload is null whenever success is false.
         */
        fun getOverFlowDetailSuccess(success: Boolean, errorMessage: String, result: ErpFrmLossBillDetail?)
    }

    interface Presenter : BasePresenter<OverFlowContract.View> {

        /**
         * 获取单号
         */
        fun getBillCode(shopId: String, billDate: String = getDateString())

        /**
         * 查询商品
         */
        fun queryProduct(shopId: String, barCode: String, whsId: String)

        /**
         * 提交单据
         */
        fun createOverFlowBill(erpStockManage: ErpStockManage, isPrint: Boolean)

        /**
         * Loads an existing bill so it can be edited and then sent through updateOverFlowBill.
         */
        fun getOverFlowDetail(billId: String)

        fun updateOverFlowBill(erpStockManage: ErpStockManage, isPrint: Boolean)

        /**
         * 验证库存
         */
        fun verifyNoStock(
            param: VerifyProdNoStockParam,
            callback: VerifyProdNoStockCallback
        )

        /**
         * 更新成本价
         */
        fun updateCostPrice(
            param: UpdateProdCostPriceParam,
            callback: UpdateCostPriceCallback
        )
    }
}
