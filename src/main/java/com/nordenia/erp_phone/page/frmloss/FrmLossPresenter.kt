/*
 * Drives the screen for loss bills by turning each user action into one server request and routing
 * the answer back. Every request goes through ErpDataSource or TcSelectorDataSource, tied to
 * view.lifecycleOwner, with an HttpObserver that reports a success flag, a message (empty on
 * success) and a payload that is null on failure. Bill-number, product, save and detail results go
 * to view callbacks. Stock checks and cost-price updates report to a callback the caller passes
 * in. The only state the presenter holds is the view.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.InventoryNoEnoughProduct
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback

/**
 * @describe 报损的逻辑处理
 */
class FrmLossPresenter(override var view: FrmLossContract.View): FrmLossContract.Presenter {

    /**
     * Asks the server for a new loss-bill number for one shop and date. On failure it shows the
     * message as a toast and still calls onGetBillCode with false, so the view can leave its
     * waiting state.
     */
    override fun getBillCode(shopId: String, billDate: String) {
        val paramMap = ParamMap()
        paramMap["ShopId"] = shopId
        paramMap["BillType"] = ErpBillType.LOSS_BILL
        paramMap["BillDate"] = billDate

        ErpDataSource.instance.getErpBillCode(view.lifecycleOwner, paramMap, object : HttpObserver<ErpBillCode>(){
            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   getBillCode   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.onGetBillCode(false, message, null)
            }
        })

    }


    /**
     * Looks up loss-bill products by barcode in one shop and warehouse. The empty string, null,
     * true, 0 and 10000 are passed to getAllErpProduct unchanged on every call.
     */
    override fun queryProduct(shopId: String, barCode: String, whsId: String) {
        TcSelectorDataSource.instance.getAllErpProduct(view.lifecycleOwner, shopId, whsId, "", null,
            ErpBillType.LOSS_BILL, true, barCode, 0, 10000, object : HttpObserver<ErpProduct>(){
                override fun onResult(result: ErpProduct) {
                    val items = result.items
                    // A reply with a null or empty item list counts as a failure with a fixed "no
                    // product found" message, so the view is never given an empty model.
                    if (items == null || items.isEmpty()) {
                        view.onQueryProduct(false, "没有查询到商品", null)
                        return
                    }
                    // The raw items are converted with buildProductModel, which receives the loss
                    // bill type and the same warehouse id that was queried.
                    view.onQueryProduct(true, "", buildProductModel(result.items, ErpBillType.LOSS_BILL, whsId))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("PurchaseInPresenter   queryProduct   onError    message: $message")
                    showShortToast(ErpApp.app, message)
                    view.onQueryProduct(false, message, null)
                }
            })
    }

    /**
     * Saves a new loss bill. isPrint is not used here and is passed back in onPostBill so the view
     * knows whether to print after the result.
     */
    override fun createFrmLossBill(erpStockManage: ErpStockManage, isPrint: Boolean) {
        ErpDataSource.instance.createFrmLossBill(view.lifecycleOwner, erpStockManage, object : HttpObserver<ErpCreateBillResult>(){
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(erpStockManage, true, "", result, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                // A duplicate bill number is not reported as a failed save. The presenter shows a
                // toast, asks for a fresh number with the bill's own shop and date, and returns.
                // This attempt ends without any onPostBill call, and the view receives the new
                // number through onGetBillCode.
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                    showShortToast(ErpApp.app, message)
                    getBillCode(erpStockManage.shopId, erpStockManage.billDate)
                    return
                }

                // Other errors are reported without a toast, unlike in getBillCode, so showing the
                // message is left to the view's onPostBill.
                sendCrashReport("PurchaseInPresenter   createFrmLossBill   onError    message: $message")
                view.onPostBill(erpStockManage, false, message, null, isPrint)
            }
        })
    }

    /**
     * Loads one saved loss bill by id. getFrmLossDetailSuccess is called on both paths, and its
     * flag tells which one happened.
     */
    override fun getFrmLossDetail(billId: String) {

        ErpDataSource.instance.getFrmLossBill(view.lifecycleOwner, billId, object : HttpObserver<ErpFrmLossBillDetail>(){
            override fun onResult(result: ErpFrmLossBillDetail) {
                view.getFrmLossDetailSuccess(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   getFrmLossDetail   onError    message: $message")
                view.getFrmLossDetailSuccess(false, message, null)
            }
        })

    }

    /**
     * Saves changes to an existing bill through the same onPostBill callback as creation. Here a
     * duplicate bill-number error gets no special handling and is reported as a plain failure.
     */
    override fun updateFrmLossBill(erpStockManage: ErpStockManage, isPrint: Boolean) {
        ErpDataSource.instance.updateFrmLossBill(view.lifecycleOwner, erpStockManage, object : HttpObserver<ErpCreateBillResult>(){
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(erpStockManage, true, "", result, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   updateFrmLossBill   onError    message: $message")
                view.onPostBill(erpStockManage, false, message, null, isPrint)
            }
        })
    }

    /**
     * Returns the server's list of products with too little stock to the caller's callback. The
     * request is still tied to the view's lifecycle.
     */
    override fun getInventoryNoEnoughProd(
        verifyProductInventoryParam: VerifyProductInventoryParam,
        callback: VerifyProdInventoryCallback
    ) {
        ErpDataSource.instance.getInventoryNoEnough(view.lifecycleOwner, verifyProductInventoryParam, object : HttpObserver<List<InventoryNoEnoughProduct>>(){
            override fun onResult(result: List<InventoryNoEnoughProduct>) {
                callback.onResult(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("getInventoryNoEnoughProd onError  errorCode：${errorCode}  message: $message")
                callback.onResult(false, message, null)
            }
        })
    }


    /**
     * Sends the no-stock check and returns the server's list to the caller's callback.
     */
    override fun verifyNoStock(
        param: VerifyProdNoStockParam,
        callback: VerifyProdNoStockCallback
    ) {
        ErpDataSource.instance.verifyNoStock(view.lifecycleOwner, param, object : HttpObserver<List<NoStockResult>>(){
            override fun onResult(result: List<NoStockResult>) {
                callback.onResult(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("getInventoryNoEnoughProd onError  errorCode：${errorCode}  message: $message")
                callback.onResult(false, message, null)
            }
        })
    }

    /**
     * Any successful reply counts as success. The Boolean the server returns is not read.
     */
    override fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback) {
        ErpDataSource.instance.updateCostPrice(view.lifecycleOwner, param, object : HttpObserver<Boolean>(){
            override fun onResult(result: Boolean) {
                callback.onResult(true, "")
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("updateCostPrice onError  errorCode：${errorCode}  message: $message")
                callback.onResult(false, message)
            }
        })
    }
}
