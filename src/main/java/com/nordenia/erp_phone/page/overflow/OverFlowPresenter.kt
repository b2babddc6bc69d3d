/*
 * Implements the overflow presenter by passing each request to ErpDataSource or
 * TcSelectorDataSource, always with view.lifecycleOwner. Each HttpObserver turns onError into a
 * callback with false, the message and null, and onResult into true, an empty message and the
 * payload. The view is the only state the class holds. One path differs: when creating a bill
 * fails because the bill code is already used, the presenter asks for a new code instead of
 * reporting the failure. The view then gets onGetBillCode rather than onPostBill, and it must
 * resubmit with the new code.
 */
package com.nordenia.erp_phone.page.overflow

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
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

class OverFlowPresenter(override var view: OverFlowContract.View) : OverFlowContract.Presenter {

    /**
     * Builds the request from the shop, the overflow bill type and the date. The date defaults to
     * today through the contract's default argument.
     */
    override fun getBillCode(shopId: String, billDate: String) {
        val map = ParamMap()
        map["ShopId"] = shopId
        map["BillType"] = ErpBillType.OVER_FLOW_BILL
        map["BillDate"] = billDate
        ErpDataSource.getInstance().getErpBillCode(view.lifecycleOwner, map, object : HttpObserver<ErpBillCode>() {
            // The error is shown as a toast and also passed to the view, so the view need not show
            // it again.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   getBillCode   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.onGetBillCode(false, message, null)
            }

            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }
        })
    }

    override fun queryProduct(shopId: String, barCode: String, whsId: String) {
        // The product search is scoped to the overflow bill type, the shop and the warehouse, and
        // uses the scanned barcode as its filter.
        TcSelectorDataSource.getInstance().getAllErpProduct(
            view.lifecycleOwner, shopId, whsId, "", null, ErpBillType
                .OVER_FLOW_BILL, true, barCode, 0, 10000,
            object : HttpObserver<ErpProduct>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("PurchaseInPresenter   queryProduct   onError    message: $message")
                    showShortToast(ErpApp.app, message)
                    view.onQueryProduct(false, message, null)
                }

                override fun onResult(result: ErpProduct) {
                    val itemList = result.items
                    // A null or empty item list is reported as a failure with a fixed "no product
                    // found" message, so on success the view always receives at least one product.
                    if (itemList == null || itemList.isEmpty()) {
                        view.onQueryProduct(false, "没有查询到商品", null)
                    } else {
                        // Raw products are converted into ProductModel rows tagged with the
                        // overflow bill type and the warehouse id that was searched.
                        view.onQueryProduct(
                            true, "", buildProductModel(result
                                .items, ErpBillType.OVER_FLOW_BILL, whsId)
                        )
                    }
                }
            })
    }

    override fun createOverFlowBill(erpStockManage: ErpStockManage, isPrint: Boolean) {
        ErpDataSource.getInstance().createOverFlowBill(view.lifecycleOwner,
            erpStockManage, object : HttpObserver<ErpCreateBillResult>() {
                override fun onError(errorCode: Int, message: String) {
                    // A repeated bill code is not passed to onPostBill. Instead the message is
                    // shown and a new code is fetched for the same shop and bill date. If that
                    // fetch fails, the view gets onGetBillCode(false, …).
                    if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                        showShortToast(ErpApp.app, message)
                        getBillCode(
                            erpStockManage.shopId,
                            erpStockManage.billDate
                        )
                    } else {
                        // Other errors are logged and reported, and isPrint is returned so the
                        // view can decide what to do next.
                        sendCrashReport("PurchaseInPresenter   createOverFlowBill   onError    " + "message: $message")
                        view.onPostBill(erpStockManage, false, message, null, isPrint)
                    }
                }

                override fun onResult(result: ErpCreateBillResult) {
                    view.onPostBill(erpStockManage, true, "", result, isPrint)
                }
            })
    }

    override fun getOverFlowDetail(billId: String) {
        ErpDataSource.getInstance().getOverFlowBill(view.lifecycleOwner, billId, object :
            HttpObserver<ErpFrmLossBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   getFrmLossDetail   onError    message: $message")
                view.getOverFlowDetailSuccess(false, message, null)
            }

            override fun onResult(result: ErpFrmLossBillDetail) {
                view.getOverFlowDetailSuccess(true, "", result)
            }
        })
    }

    /**
     * Unlike creation, an update has no branch for a repeated bill code: every error goes to
     * onPostBill with success false.
     */
    override fun updateOverFlowBill(erpStockManage: ErpStockManage, isPrint: Boolean) {
        ErpDataSource.getInstance().updateOverFlowBill(view.lifecycleOwner,
            erpStockManage, object : HttpObserver<ErpCreateBillResult>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("PurchaseInPresenter   updateFrmLossBill   onError    message: $message")
                    view.onPostBill(erpStockManage, false, message, null, isPrint)
                }

                override fun onResult(result: ErpCreateBillResult) {
                    view.onPostBill(erpStockManage, true, "", result, isPrint)
                }
            })
    }

    override fun verifyNoStock(
        param: VerifyProdNoStockParam,
        callback: VerifyProdNoStockCallback
    ) {
        // Uses the data source's stock check for incoming stock. The result goes straight to the
        // caller's callback and never reaches the view.
        ErpDataSource.getInstance().verifyNoStockForIn(view.lifecycleOwner,
            param, object : HttpObserver<List<NoStockResult>>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("verifyNoStock onError  errorCode：$errorCode  message: $message")
                    callback.onResult(false, message, null)
                }

                // The list of products that have no stock is forwarded as it is, with no
                // filtering. On error the callback receives null instead.
                override fun onResult(result: List<NoStockResult>) {
                    callback.onResult(true, "", result)
                }
            })
    }

    override fun updateCostPrice(
        param: UpdateProdCostPriceParam,
        callback: UpdateCostPriceCallback
    ) {
        // Like verifyNoStock, the outcome goes only to the supplied callback.
        ErpDataSource.getInstance().updateCostPrice(view.lifecycleOwner,
            param, object : HttpObserver<Boolean>() {

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("updateCostPrice onError  errorCode：$errorCode  message: $message")
                    callback.onResult(false, message)
                }

                // The Boolean in the response is not read: any response that reaches onResult is
                // reported to the callback as success.
                override fun onResult(result: Boolean) {
                    callback.onResult(true, "")
                }
            })
    }
}
