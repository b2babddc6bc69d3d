/*
 * Contract between the allot bill screen and its presenter. The presenter fetches a bill code,
 * looks up products by barcode and warehouse, loads or saves a bill, and runs stock and cost-price
 * checks. The view gets each result as a success flag, an error message and a nullable payload.
 * The three check methods return through their own callbacks, not through the view.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.getDateString

/**
 * 调拨的契约类
 */
interface AllotContract {
    interface View : BaseView<Presenter> {

        fun getAllotDetailSuccess(success: Boolean, errorMessage: String, result : ErpAllotBillDetail?)

        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        fun onQueryProduct(success: Boolean, errorMessage: String, productList : List<ProductModel>?)

        /**
         * Passes back the submitted ErpStockManage and the isPrint flag along with the nullable
         * result, so the handler knows which bill was posted and whether printing was requested.
         */
        fun onPostBill(success: Boolean, errorMessage: String, stockManage: ErpStockManage, result : ErpCreateBillResult?, isPrint : Boolean)

    }

    interface Presenter : BasePresenter<View> {
        /**
         * The default billDate is computed at each call. BillDateCallback passes the picked date
         * instead.
         */
        fun getBillCode(shopId: String, billDate : String = getDateString())
        fun queryProduct(shopId: String, barCode: String, whsId: String)
        fun getAllotBill(billId : String)
        fun createAllotBill(erpAllotBill: ErpStockManage, isPrint: Boolean)
        fun updateAllotBill(erpAllotBill: ErpStockManage, isPrint: Boolean)
        /**
         * The check and cost methods report to the given callback, so callers such as
         * NoStockCallBack can chain their next step.
         */
        fun verifyNoStock(param: VerifyProdNoStockParam,callback : VerifyProdNoStockCallback)
        fun getInventoryNoEnoughProd(verifyProductInventoryParam: VerifyProductInventoryParam, callback: VerifyProdInventoryCallback)
        fun updateCostPrice(param: UpdateProdCostPriceParam,callback: UpdateCostPriceCallback)
    }

}
