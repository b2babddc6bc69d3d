/*
 * Defines the view and presenter pair for the sale-out bill page. Product lookup, bill code, bill
 * detail and bill saving go through presenter methods. Their View counterparts carry a success
 * flag and an error message. The cost-price update and the stock checks take their own callback
 * objects instead, as UpdateCostPriceResultCallback is passed in this package.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.getDateString

interface SaleOutContract {
    interface View : BaseView<Presenter> {
        /**
         * Abstract and non-defaulted, so every view must implement it. Its productList is
         * nullable.
         */
        fun onQueryProduct(success: Boolean, errorMessage: String, productList: List<ProductModel>?)

        /**
         * The empty default bodies let a view override only the callbacks it uses.
         */
        fun onGetSaleBillDetail(success: Boolean,
                                errorMessage: String,
                                result: ErpBuyBillDetail?) {
        }

        fun onGetSaleOrderDetail(success: Boolean,
                                 errorMessage: String,
                                 result: ErpBuyBillDetail?) {
        }

        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        /**
         * Passes back the submitted bill and its isPrint flag, so the view can act on them without
         * keeping its own copy.
         */
        fun onPostBill(
            success: Boolean,
            errorCode: Int,
            errorMessage: String,
            saleOutBill: ErpSaleOutBill,
            result: ErpCreateBillResult?,
            isPrint: Boolean
        ) {
        }

        fun onPostSaleBill(
            success: Boolean,
            errorCode: Int,
            errorMessage: String,
            result: ErpCreateBillResult?,
            bill: ErpBuyBill,
            isPrint: Boolean
        ) {
        }

        fun getSaleOutBillDetailSuccess(success: Boolean,
                                        errorMessage: String,
                                        erpBillDetail: ErpPurchaseSaleBillDetail?) {

        }
    }

    interface Presenter : BasePresenter<View> {
        /**
         * customerPresetWholePrice is an Int flag sent with the lookup, not a price amount.
         */
        fun queryProduct(
            shopId: String,
            barCode: String,
            whsId: String,
            customerPresetWholePrice: Int,
            companyId: String
        )

        /**
         * The defaults come from the interface, and Kotlin forbids overrides from redeclaring
         * them. getDateString() is evaluated on each call that leaves out billDate.
         */
        fun getBillCode(shopId: String, billDate: String = getDateString(), billType: Int = ErpBillType.SALE_OUT_BILL)

        fun createSaleBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean)

        /**
         * Overloaded with the ErpBuyBill version below, and the argument's static type picks which
         * one runs.
         */
        fun updateSaleBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean)

        fun updateSaleBill(erpSaleBill: ErpBuyBill, isPrint: Boolean)

        fun getSaleBillDetail(billId: String,
                              billType: Int)

        fun getSaleOrderDetail(billId: String,
                               billType: Int)

        fun getSaleOutBillDetail(billId: String)

        fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback)

        /**
         * The result goes to the given VerifyProdNoStockCallback rather than to a View method.
         */
        fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback)

        fun getInventoryNoEnoughProd(verifyProductInventoryParam: VerifyProductInventoryParam, callback: VerifyProdInventoryCallback)

        /**
         * Takes the same arguments as updateSaleBill(ErpBuyBill) and reports through
         * onPostSaleBill.
         */
        fun postSaleBill(erpSaleBill: ErpBuyBill,
                                    isPrint: Boolean)
    }
}
