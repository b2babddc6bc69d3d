/*
 * Connects the sale-out screen to the ERP backend. Each method sends one request through
 * ErpDataSource or TcSelectorDataSource, tied to the view's lifecycle owner, and turns the
 * HttpObserver outcome into a success flag, a message and a payload. That result goes either to
 * the view or to a callback the caller supplies. Two bill shapes are handled: ErpSaleOutBill,
 * answered through onPostBill, and ErpBuyBill, answered through onPostSaleBill. Errors are passed
 * to sendCrashReport, and some are also shown as a short toast. When a create call fails because
 * the bill code is already taken, no failure is reported; a fresh code is requested through
 * getBillCode, so the view hears of it only via onGetBillCode and must submit again.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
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
import com.nordenia.erp_phone.page.base.getLifecycleOwner

/**
 * The observers read view when a response arrives, not when the request is sent, so if view is
 * reassigned, pending responses go to the new view. view also supplies the lifecycle owner for
 * every request.
 */
class SaleOutPresenter(override var view: SaleOutContract.View) : SaleOutContract.Presenter {

    /**
     * On failure the view gets an empty detail and the error text, which is also shown as a toast.
     */
    override fun getSaleOutBillDetail(billId: String) {
        ErpDataSource.getInstance().getSaleOutBill(view.getLifecycleOwner(), billId, object : HttpObserver<ErpPurchaseSaleBillDetail>() {
            override fun onResult(result: ErpPurchaseSaleBillDetail) {
                view.getSaleOutBillDetailSuccess(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SaleOutPresenter   getSaleOutBillDetail   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.getSaleOutBillDetailSuccess(false, message, null)
            }
        })
    }

    /**
     * Saves changes to an existing ErpSaleOutBill. The submitted bill is passed back with the
     * result so the view can pair the response with what it sent. isPrint is passed through
     * unchanged in both branches, and the error code is 0 on success.
     */
    override fun updateSaleBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean) {
        ErpDataSource.getInstance().updateSaleBill(view.getLifecycleOwner(), saleOutBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true, 0, "", saleOutBill, result, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SaleOutPresenter   updateSaleBill   onError    message: $message")
                view.onPostBill(false, errorCode, message, saleOutBill, null, isPrint)
            }
        })
    }

    /**
     * Sends ShopId, BillType and BillDate as query parameters and delivers the code through
     * onGetBillCode. The create methods also call this to recover from a repeated bill code.
     */
    override fun getBillCode(shopId: String, date: String, billType: Int) {
        val map = ParamMap()
        map.put("ShopId", shopId)
        map.put("BillType", billType)
        map.put("BillDate", date)
        ErpDataSource.getInstance().getErpBillCode(view.getLifecycleOwner(), map, object : HttpObserver<ErpBillCode>() {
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
     * Asks for page 0 with a page size of 10000 of products matching barCode in the given shop,
     * warehouse and company, using the sale-out bill type. The null and true arguments are passed
     * to the data source as they stand.
     */
    override fun queryProduct(shopId: String, barCode: String, whsId: String, customerPresetWholePrice: Int, companyId: String) {
        TcSelectorDataSource.getInstance().getAllErpProduct(view.getLifecycleOwner(),
                shopId, whsId, companyId, null, ErpBillType.SALE_OUT_BILL, true, barCode, 0, 10000, object : HttpObserver<ErpProduct>() {
            override fun onResult(result: ErpProduct) {
                // A null list and an empty list are both treated as "not found": the view gets a
                // failure with a fixed message, and no toast or crash report is made.
                if (result.items == null || result.items!!.isEmpty()) {
                    view.onQueryProduct(false, "没有查询到商品", null)
                    return
                }
                // The warehouse and the customer's preset wholesale price go into
                // buildProductModel, so the models the view receives already reflect them.
                view.onQueryProduct(true, "", result.items!!.buildProductModel(ErpBillType.SALE_OUT_BILL, whsId, customerPresetWholePrice))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   queryProduct   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.onQueryProduct(false, message, null)
            }

        })
    }

    /**
     * Creates a new ErpSaleOutBill. It reports back the same way as updateSaleBill, except for a
     * repeated bill code.
     */
    override fun createSaleBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean) {
        ErpDataSource.getInstance().createSaleBill(view.getLifecycleOwner(), saleOutBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true, 0, "", saleOutBill, result, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                // In this branch onPostBill is never called and no crash report is sent. The only
                // outcome the view sees is the toast and, later, onGetBillCode with a new code.
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                    showShortToast(ErpApp.app, message)
                    // Bill code already taken: fetch a new one with the default bill type
                    getBillCode(saleOutBill.shopId, saleOutBill.billDate)
                } else {
                    sendCrashReport("SaleOutPresenter   createSaleBill   onError    message: $message")
                    view.onPostBill(false, errorCode, message, saleOutBill, null, isPrint)
                }
            }
        })
    }

    /**
     * Results go to the caller's callback instead of the view, so the caller decides what happens
     * next. The server's list is passed on unchanged, and on error the list is null.
     */
    override fun getInventoryNoEnoughProd(verifyProductInventoryParam: VerifyProductInventoryParam, callback: VerifyProdInventoryCallback) {
        ErpDataSource.getInstance()
                .getInventoryNoEnough(view.getLifecycleOwner(), verifyProductInventoryParam,
                        object : HttpObserver<List<InventoryNoEnoughProduct>>() {
                            override fun onResult(result: List<InventoryNoEnoughProduct>) {
                                callback.onResult(true, "", result)
                            }

                            override fun onError(errorCode: Int, message: String) {
                                sendCrashReport("getInventoryNoEnoughProd onError  errorCode：$errorCode  message: $message")
                                callback.onResult(false, message, null)
                            }
                        })
    }

    /**
     * Follows the same pattern as getInventoryNoEnoughProd: the list goes to the callback on
     * success, and null goes with the message on error.
     */
    override fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback) {
        ErpDataSource.getInstance()
                .verifyNoStock(view.getLifecycleOwner(), param,
                        object : HttpObserver<List<NoStockResult>>() {
                            override fun onResult(result: List<NoStockResult>) {
                                callback.onResult(true, "", result)
                            }

                            override fun onError(errorCode: Int, message: String) {
                                sendCrashReport("getInventoryNoEnoughProd onError  errorCode：$errorCode  message: $message")
                                callback.onResult(false, message, null)
                            }
                        })
    }

    override fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback) {
        ErpDataSource.getInstance()
                .updateCostPrice(view.getLifecycleOwner(), param,
                        object : HttpObserver<Boolean>() {
                            // The Boolean body is not inspected, so any successful response counts
                            // as success even if it carries false.
                            override fun onResult(result: Boolean) {
                                callback.onResult(true, "")
                            }

                            override fun onError(errorCode: Int, message: String) {
                                sendCrashReport("updateCostPrice onError  errorCode：$errorCode  message: $message")
                                callback.onResult(false, message)
                            }
                        })
    }

    /**
     * Uses the same endpoint as getSaleOrderDetail with the billType the caller gives. The only
     * difference is which view callback receives the outcome.
     */
    override fun getSaleBillDetail(billId: String, billType: Int) {
        ErpDataSource.getInstance().getBuySaleBillDetail(view.getLifecycleOwner(), billId, billType, object : HttpObserver<ErpBuyBillDetail>() {
            override fun onResult(result: ErpBuyBillDetail) {
                view.onGetSaleBillDetail(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   getPurchaseInBillDetail   onError    message: $message")
                view.onGetSaleBillDetail(false, message, null)
            }
        })
    }

    /**
     * Creates an ErpBuyBill through createBuySaleBill and replies through onPostSaleBill, with the
     * result before the bill in the argument order.
     */
    override fun postSaleBill(erpBuyBill: ErpBuyBill, isPrint: Boolean) {
        ErpDataSource.getInstance().createBuySaleBill(view.getLifecycleOwner(), erpBuyBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostSaleBill(true, 0, "", result, erpBuyBill, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                // Unlike createSaleBill, which relies on the default bill type, this branch
                // requests the new code explicitly as SALE_BILL.
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                    showShortToast(null, message)
                    getBillCode(erpBuyBill.shopId, erpBuyBill.billDate, ErpBillType.SALE_BILL)
                } else {
                    sendCrashReport("SaleOutPresenter   postSaleBill   onError    message: $message")
                    // On any other failure the result is null and the print flag is forced to
                    // false, so the view is told not to print whatever the caller asked.
                    view.onPostSaleBill(false, errorCode, message, null, erpBuyBill, false)
                }
            }
        })
    }

    /**
     * This overload takes an ErpBuyBill and has no bill-code recovery. Every error reaches the
     * view, and isPrint is passed through unchanged even on failure.
     */
    override fun updateSaleBill(erpBuyBill: ErpBuyBill, isPrint: Boolean) {
        ErpDataSource.getInstance().updateBuySaleBill(view.getLifecycleOwner(), erpBuyBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostSaleBill(true, 0, "", result, erpBuyBill, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SaleOutPresenter   postSaleBill   onError    message: $message")
                view.onPostSaleBill(false, errorCode, message, null, erpBuyBill, isPrint)
            }
        })
    }

    /**
     * Fetches the same kind of detail as getSaleBillDetail but delivers it to
     * onGetSaleOrderDetail, so the view can treat the response as an order rather than a bill.
     */
    override fun getSaleOrderDetail(billId: String, billType: Int) {
        ErpDataSource.getInstance().getBuySaleBillDetail(view.getLifecycleOwner(), billId, billType, object : HttpObserver<ErpBuyBillDetail>() {
            override fun onResult(result: ErpBuyBillDetail) {
                view.onGetSaleOrderDetail(true, "", result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SaleOutPresenter   getSaleOrderDetail   onError    message: $message")
                view.onGetSaleOrderDetail(false, message, null)
            }
        })
    }
}
