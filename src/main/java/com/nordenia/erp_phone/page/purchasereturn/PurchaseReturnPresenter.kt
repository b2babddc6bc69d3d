/*
 * Bridges a purchase return screen to the ERP data sources: each method starts one request bound
 * to the view's lifecycle owner and turns the HttpObserver outcome into a success flag, a message
 * and an optional payload. Product lookup, bill code, create, update and detail results go back
 * through the view. Inventory shortage, no-stock and cost price checks answer a callback supplied
 * by the caller. Most error paths first log the server message with sendCrashReport, then pass it
 * on with a false flag. The one exception is a duplicate bill code on create, which fetches a new
 * code instead of reporting failure.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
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
 * The only state is the view, which every request uses for its lifecycle owner and most use as the
 * target of their results, so replacing it redirects later responses.
 */
class PurchaseReturnPresenter(override var view: PurchaseReturnContract.View) : PurchaseReturnContract.Presenter {

    /**
     * Looks up products by barcode for the given shop, warehouse and company, scoped to the
     * purchase return bill type, and hands the view a ready-built product model.
     */
    override fun queryProduct(shopId: String, barCode: String, whsId: String, companyId: String, supplierPresetInPrice: Int) {
        val dataSource = TcSelectorDataSource.getInstance()
        dataSource.getAllErpProduct(view.getLifecycleOwner(), shopId, whsId, companyId, null,
            ErpBillType.PURCHASE_RETURN_BILL, true, barCode, 0, 10000, object : HttpObserver<ErpProduct>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("PurchaseReturnPresenter   queryProduct   onError    message: $message")
                    view.onQueryProduct(false, message, null)
                }

                override fun onResult(result: ErpProduct) {
                    // A null or empty item list is reported as a failure with a fixed message and
                    // no model, so the view never receives an empty model.
                    if (result.items.isNullOrEmpty()) {
                        view.onQueryProduct(false, "没有查询到商品", null)
                        return
                    }
                    // The supplier preset in-price setting is passed through by name so
                    // buildProductModel can apply it when it prices the matched items.
                    val prodModel = buildProductModel(
                        result.items,
                        ErpBillType.PURCHASE_RETURN_BILL,
                        whsId,
                        supplierPresetInPrice = supplierPresetInPrice
                    )
                    view.onQueryProduct(true, "", prodModel)
                }
            })

    }


    /**
     * Asks the server for the next bill code for this shop, bill type and date, passing it
     * straight to onGetBillCode on success or the server message on failure.
     */
    override fun getBillCode(shopId: String, date: String) {
        val dataSource = ErpDataSource.getInstance()
        val paramMap = ParamMap()
        paramMap.put("ShopId", shopId)
        paramMap.put("BillType", ErpBillType.PURCHASE_RETURN_BILL)
        paramMap.put("BillDate", date)
        dataSource.getErpBillCode(view.getLifecycleOwner(), paramMap, object : HttpObserver<ErpBillCode>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseReturnPresenter   getBillCode   onError    message: $message")
                view.onGetBillCode(false, message, null)
            }

            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }
        })
    }

    /**
     * On success the view gets the created bill together with the server result and the print
     * flag, so it can decide whether to print.
     */
    override fun postPurchaseReturnBill(erpPurchaseReturnBill: ErpPurchaseBill, isPrint: Boolean) {
        val dataSource = ErpDataSource.getInstance()
        dataSource.createPurchaseReturnBill(view.getLifecycleOwner(),
            erpPurchaseReturnBill,
            object : HttpObserver<ErpCreateBillResult>() {
                override fun onError(errorCode: Int, message: String) {
                    // On a duplicate code error onPostBill is not called and no crash report is
                    // sent; the view only hears back through onGetBillCode with a fresh code for
                    // the same shop and date, and nothing here resubmits the bill.
                    if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                        // Bill code already taken: fetch a fresh one
                        showShortToast(null, message)
                        getBillCode(erpPurchaseReturnBill.shopId, erpPurchaseReturnBill.billDate)
                    } else {
                        sendCrashReport("PurchaseReturnPresenter   postPurchaseReturnBill   onError    message: $message")
                        view.onPostBill(false, errorCode, message, erpPurchaseReturnBill, null, isPrint)
                    }
                }
                override fun onResult(result: ErpCreateBillResult) {
                    view.onPostBill(true, 0, "", erpPurchaseReturnBill, result, isPrint)
                }
            })
    }

    /**
     * Loads a saved bill by id under the purchase return type and forwards the detail, or the
     * error message, to onGetBillDetail.
     */
    override fun getPurchaseReturnBillDetail(billId: String) {
        val dataSource = ErpDataSource.getInstance()
        dataSource.getBillDetail(view.getLifecycleOwner(), billId, ErpBillType.PURCHASE_RETURN_BILL, object : HttpObserver<ErpPurchaseSaleBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   getPurchaseInBillDetail   onError    message: $message")
                view.onGetBillDetail(false, message, null)
            }

            override fun onResult(result: ErpPurchaseSaleBillDetail) {
                view.onGetBillDetail(true, "", result)
            }
        })
    }

    /**
     * Reports through the same onPostBill as creation, so the view handles both paths alike, but
     * every error here is logged and reported, a duplicate code included.
     */
    override fun updatePurchaseReturnBill(erpPurchaseReturnBill: ErpPurchaseBill, isPrint: Boolean) {
        val dataSource = ErpDataSource.getInstance()
        dataSource.updatePurchaseReturnBill(view.getLifecycleOwner(),
            erpPurchaseReturnBill,
            object : HttpObserver<ErpCreateBillResult>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("PurchaseReturnPresenter   updatePurchaseReturnBill   onError    message: $message")
                    view.onPostBill(false, errorCode, message, erpPurchaseReturnBill, null, isPrint)
                }

                override fun onResult(result: ErpCreateBillResult) {
                    view.onPostBill(true, 0, "", erpPurchaseReturnBill, result, isPrint)
                }
            })
    }

    /**
     * Sends the caller's inventory check and returns the list of products reported short on stock
     * to the callback rather than the view, so the caller can act on it before posting.
     */
    override fun getInventoryNoEnoughProd(
        verifyProductInventoryParam: VerifyProductInventoryParam,
        callback: VerifyProdInventoryCallback
    ) {
        val dataSource = ErpDataSource.getInstance()
        dataSource.getInventoryNoEnough(
            view.getLifecycleOwner(),
            verifyProductInventoryParam,
            object : HttpObserver<List<InventoryNoEnoughProduct>>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("getInventoryNoEnoughProd onError  errorCode：$errorCode  message: $message")
                    callback.onResult(false, message, null)
                }

                override fun onResult(result: List<InventoryNoEnoughProduct>) {
                    callback.onResult(true, "", result)
                }
            })
    }

    /**
     * Works like the inventory check but for the no-stock verification, returning the server's
     * list, or null with the message on failure.
     */
    override fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback) {
        val dataSource = ErpDataSource.getInstance()
        dataSource.verifyNoStock(view.getLifecycleOwner(), param, object : HttpObserver<List<NoStockResult>>() {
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
     * Updates product cost prices and reports to a callback that receives only a flag and a
     * message, no payload.
     */
    override fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback) {
        val dataSource = ErpDataSource.getInstance()
        dataSource.updateCostPrice(
            view.getLifecycleOwner(),
            param,
            object : HttpObserver<Boolean>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("updateCostPrice onError  errorCode：$errorCode  message: $message")
                    callback.onResult(false, message)
                }

                // The Boolean in the response is not passed on; any successful response reaches
                // the callback as true with an empty message.
                override fun onResult(result: Boolean) {
                    callback.onResult(true, "")
                }
            })
    }
}
