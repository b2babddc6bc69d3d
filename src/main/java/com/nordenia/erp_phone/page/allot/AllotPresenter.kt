/*
 * Sends requests about bills of type ErpBillType.SAME_PRICE_ALLOT from the view to ErpDataSource
 * or TcSelectorDataSource and routes each reply back. Every request passes view.lifecycleOwner and
 * an anonymous HttpObserver. Its onError and onResult call either a matching view method or a
 * callback from the caller, with a success flag, a message that is empty on success, and the
 * payload or null. Nearly every error path sends a crash report, and a few also show a toast.
 * Handlers read the mutable view property when the reply arrives, so the reply goes to whichever
 * view is set at that moment.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.InventoryNoEnoughProduct
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

class AllotPresenter(override var view: AllotContract.View) : AllotContract.Presenter {

    /**
     * Fetches a bill code for the shop and date. createAllotBill also calls this when the server
     * rejects a code as a duplicate, so onGetBillCode can arrive without the view having asked for
     * it.
     */
    override fun getBillCode(shopId: String, billDate: String) {
        val params = ParamMap()
        params["ShopId"] = shopId
        params["BillType"] = ErpBillType.SAME_PRICE_ALLOT
        params["BillDate"] = billDate
        ErpDataSource.instance.getErpBillCode(view.lifecycleOwner, params, object : HttpObserver<ErpBillCode>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("AllotPresenter   getBillCode   onError    " + "message: " + message)
                showShortToast(ErpApp.app, message)
                view.onGetBillCode(false, message, null)
            }

            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }
        })
    }

    /**
     * Success and failure both go to onPostBill, the same view method createAllotBill uses. The
     * submitted bill and isPrint are passed back unchanged, so the view gets them together with
     * the outcome.
     */
    override fun updateAllotBill(erpAllotBill: ErpStockManage, isPrint: Boolean) {
        ErpDataSource.instance.updateAllotBill(view.lifecycleOwner, erpAllotBill, object : HttpObserver<ErpCreateBillResult>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("AllotPresenter   updateAllotBill   onError    " + "message: " + message)
                view.onPostBill(false, message, erpAllotBill, null, isPrint)
            }

            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true, "", erpAllotBill, result, isPrint)
            }
        })
    }

    /**
     * Looks up products matching barCode in warehouse whsId. The remaining literal arguments are
     * handed to the data source as they are.
     */
    override fun queryProduct(shopId: String, barCode: String, whsId: String) {
        TcSelectorDataSource.instance.getAllErpProduct(view.lifecycleOwner, shopId, whsId, "", null,
                ErpBillType.SAME_PRICE_ALLOT, true, barCode, 0, 10000, object : HttpObserver<ErpProduct>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("AllotPresenter   queryProduct   onError    " + "message: " + message)
                showShortToast(ErpApp.app, message)
                view.onQueryProduct(false, message, null)
            }

            override fun onResult(result: ErpProduct) {
                // A null or empty item list counts as a failure with a fixed message, not an empty
                // success. Success is therefore reported only when at least one item came back.
                if (result.items.isNullOrEmpty()) {
                    view.onQueryProduct(false, "没有查询到商品", null)
                    return
                }
                view.onQueryProduct(true, "", buildProductModel(result.items, ErpBillType.SAME_PRICE_ALLOT, whsId))
            }
        })

    }

    override fun createAllotBill(erpAllotBill: ErpStockManage, isPrint: Boolean) {
        ErpDataSource.instance.createAllotBill(view.lifecycleOwner, erpAllotBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onError(errorCode: Int, message: String) {
                // Duplicate bill code: request a fresh one instead of reporting failure
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                    showShortToast(ErpApp.app, message)
                    // Takes the shop and date from the rejected bill (outShopId and billDate). In
                    // this branch the view gets onGetBillCode, not onPostBill, and no crash report
                    // is sent. This method does not resubmit the bill.
                    getBillCode(erpAllotBill.outShopId, erpAllotBill.billDate)
                    return
                }
                // Every other error code counts as a real failure and reaches the view through
                // onPostBill with a null result.
                sendCrashReport("AllotPresenter   createAllotBill   onError    " + "message: " + message)
                view.onPostBill(false, message, erpAllotBill, null, isPrint)
            }

            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true, "", erpAllotBill, result, isPrint)
            }
        })
    }

    /**
     * Loads one bill's detail by billId. Failure calls getAllotDetailSuccess with false and null,
     * so callers must check the flag before using the detail.
     */
    override fun getAllotBill(billId: String) {
        ErpDataSource.instance.getAllotBill(view.lifecycleOwner, billId, object : HttpObserver<ErpAllotBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("AllotPresenter   getAllotBill   onError    " + "message: " + message)
                view.getAllotDetailSuccess(false, message, null)
            }

            override fun onResult(result: ErpAllotBillDetail) {
                view.getAllotDetailSuccess(true, "", result)
            }

        })
    }


    /**
     * This method and the two below report to the callback passed by the caller, not to the view,
     * and they show no toast. The caller decides how to present the message.
     */
    override fun getInventoryNoEnoughProd(verifyProductInventoryParam: VerifyProductInventoryParam, callback: VerifyProdInventoryCallback) {
        ErpDataSource.instance.getInventoryNoEnough(view.lifecycleOwner, verifyProductInventoryParam, object : HttpObserver<List<InventoryNoEnoughProduct>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("getInventoryNoEnoughProd onError  errorCode：$errorCode  message: $message")
                callback.onResult(false, message, null)
            }

            // The list of products with too little stock is passed through as received. An empty
            // list still counts as success.
            override fun onResult(result: List<InventoryNoEnoughProduct>) {
                callback.onResult(true, "", result)
            }
        })
    }

    override fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback) {
        ErpDataSource.instance.verifyNoStock(view.lifecycleOwner, param, object : HttpObserver<List<NoStockResult>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("getInventoryNoEnoughProd onError  errorCode：$errorCode  message: $message")
                callback.onResult(false, message, null)
            }

            override fun onResult(result: List<NoStockResult>) {
                callback.onResult(true, "", result)
            }
        })
    }

    /**
     * Success is reported with an empty message and no payload. The Boolean the request returns is
     * not forwarded to the callback.
     */
    override fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback) {
        ErpDataSource.instance.updateCostPrice(view.lifecycleOwner, param, object : HttpObserver<Boolean>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("updateCostPrice onError  errorCode：$errorCode  message: $message")
                callback.onResult(false, message)
            }

            override fun onResult(result: Boolean) {
                callback.onResult(true, "")
            }
        })
    }
}
