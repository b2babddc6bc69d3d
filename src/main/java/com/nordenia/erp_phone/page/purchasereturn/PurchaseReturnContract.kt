/*
 * Declares the view and presenter contract for the purchase return screen. The presenter runs
 * requests for bill codes, product lookup, bill detail, stock checks, cost-price updates and
 * saving or posting a bill. The view gets bill code, product query, bill detail and post results
 * through its on-prefixed methods, each with a success flag and an error message. Stock checks and
 * cost-price updates report back through a callback passed with each call rather than through the
 * view.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.getDateString

interface PurchaseReturnContract {

    interface View : BaseView<Presenter> {
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        fun onQueryProduct(
            success: Boolean,
            errorMessage: String,
            productList: MutableList<ProductModel>?
        )

        fun onGetBillDetail(
            success: Boolean,
            errorMessage: String,
            result: ErpPurchaseSaleBillDetail?
        )

        /**
         * errorCode comes with the message, and isPrint matches the flag of the same name on
         * updatePurchaseReturnBill and postPurchaseReturnBill.
         */
        fun onPostBill(success: Boolean,errorCode:Int,errorMessage: String, purchaseBill: ErpPurchaseBill, result: ErpCreateBillResult?, isPrint: Boolean)

    }

    interface Presenter : BasePresenter<View> {
        /**
         * The date defaults to getDateString(), which is evaluated on each call that leaves it
         * out.
         */
        fun getBillCode(shopId: String, date: String = getDateString())

        fun queryProduct(
            shopId: String,
            barCode: String,
            whsId: String,
            companyId: String,
            supplierPresetInPrice: Int
        )

        fun getPurchaseReturnBillDetail(billId: String)

        fun getInventoryNoEnoughProd(verifyProductInventoryParam: VerifyProductInventoryParam,callback: VerifyProdInventoryCallback)

        fun verifyNoStock(param: VerifyProdNoStockParam,callback: VerifyProdNoStockCallback)

        fun updatePurchaseReturnBill(erpPurchaseReturnBill: ErpPurchaseBill, isPrint: Boolean)

        fun postPurchaseReturnBill(erpPurchaseInBill: ErpPurchaseBill, isPrint: Boolean)

        fun updateCostPrice(param: UpdateProdCostPriceParam,callback: UpdateCostPriceCallback)
    }

}
