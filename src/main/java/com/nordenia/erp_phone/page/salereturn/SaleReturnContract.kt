/*
 * Defines the contract between the sale-return screen and its presenter. The view asks the
 * presenter to query products, load an existing bill, fetch a bill code, check stock, update cost
 * prices, and create or update the bill. Results for queries, bill detail, bill code and posting
 * return through the View methods with a success flag and an error message. Stock checks and cost
 * updates answer through the callbacks passed in. getBillCode uses getDateString() when no date is
 * given. onPostBill returns the submitted bill and the isPrint flag, so the view can decide
 * whether to print.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.getDateString

/**
 * 销售退货页面契约
 */
interface SaleReturnContract {
    /**
     * 视图
     */
    interface View : BaseView<Presenter> {
        /**
         * Receives the outcome of queryProduct; the product list is nullable, so a handler has to
         * cope with no list arriving, and errorMessage explains a failed query.
         */
        fun onQueryProduct(success: Boolean, errorMessage: String, productList: List<ProductModel>?)

        /**
         * 销售退货单单据详情回调
         */
        fun getSaleReturnBillDetailSuccess(success: Boolean, errorMessage: String, erpBillDetail: ErpPurchaseSaleBillDetail?)

        /**
         * 获取单据编码
         */
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        /**
         * 提交单据
         */
        fun onPostBill(success: Boolean, errorCode: Int, errorMessage: String, bill: ErpSaleOutBill, result: ErpCreateBillResult?, isPrint: Boolean)
    }

    /**
     * 控制器
     */
    interface Presenter : BasePresenter<View> {
        /**
         * 查询商品
         */
        fun queryProduct(shopId: String, barCode: String, whsId: String, customerPresetWholePrice: Int, companyId: String)

        /**
         * 查询销售退货单详情
         */
        fun getSaleReturnBillDetail(billId: String)

        /**
         * 更新成本价
         */
        fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback)

        /**
         * 验证商品库存是否不足
         */
        fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback)

        /**
         * 获取单据编码
         */
        fun getBillCode(shopId: String, billDate: String = getDateString())

        /**
         * 提交单据
         */
        fun createSaleReturnBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean)

        /**
         * 更新单据
         */
        fun updateSaleReturnBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean)
    }
}
