/*
 * Presenter for the sale return bill screen. Each method builds a request, sends it through
 * ErpDataSource or TcSelectorDataSource bound to the view's lifecycle owner, and passes the
 * outcome back to the view or to a callback supplied by the caller. On success the result goes out
 * with an empty message. On failure a crash report is sent first, then the server message goes out
 * with a null result. When a bill is created with a code that already exists, the presenter
 * fetches a fresh code instead of reporting a failed post. The presenter keeps no state besides
 * the view reference.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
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
import com.nordenia.erp_phone.page.base.getLifecycleOwner

class SaleReturnPresenter(override var view: SaleReturnContract.View) : SaleReturnContract.Presenter {

    /**
     * Requests the next bill code for this shop, for the sale return bill type and the given date.
     * The view receives it through onGetBillCode, either as (true, "", code) or as (false,
     * message, null).
     */
    override fun getBillCode(shopId: String, date: String) {
        val paramMap = ParamMap()
        paramMap.put("ShopId", shopId)
        paramMap.put("BillType", ErpBillType.SALE_RETURN_BILL)
        paramMap.put("BillDate", date)
                ErpDataSource.getInstance().getErpBillCode(view.getLifecycleOwner(), paramMap, object : HttpObserver<ErpBillCode>() {
                    override fun onResult(result: ErpBillCode) {
                        view.onGetBillCode(true,"",result)
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   getBillCode   onError    message: $message")
                view.onGetBillCode(false,message, null)
            }
                })
    }

    override fun queryProduct(shopId: String, barCode: String, whsId: String, customerPresetWholePrice: Int, companyId: String) {
        // Searches by keyword with the barcode and includes out-of-stock products. It asks for one
        // page from offset 0 with up to 10000 results and passes null for the fourth positional
        // argument.
        TcSelectorDataSource.getInstance().getAllErpProduct(view.getLifecycleOwner(), shopId, whsId, companyId,
                null, ErpBillType.SALE_RETURN_BILL,
                includeOutOfStock = true, keyword = barCode,skipCount = 0,maxResultCount = 10000,observer =  object : HttpObserver<ErpProduct>() {
            override fun onResult(result: ErpProduct) {

                // A null items list and an empty one are handled the same way: both are reported
                // as a failed query with a fixed message and no models.
                if (result.items == null || result.items!!.isEmpty()) {
                    view.onQueryProduct(false, "没有查询到商品",null)
                } else {
                    // Converts the raw items into product models for the sale return bill type,
                    // using the warehouse id and customerPresetWholePrice passed in by the caller.
                    view.onQueryProduct(true, "",buildProductModel(result.items!!, ErpBillType.SALE_RETURN_BILL, whsId, customerPresetWholePrice))
                }
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("PurchaseInPresenter   queryProduct   onError    message: $message")
                view.onQueryProduct(false, message,null)
            }
        })
    }

    override fun createSaleReturnBill(saleOutBill: ErpSaleOutBill, isPrint: Boolean) {

        ErpDataSource.getInstance().createSaleReturnBill(view.getLifecycleOwner(), saleOutBill, object : HttpObserver<ErpCreateBillResult>() {

            // On success, the view receives the bill it sent, the server result and the unchanged
            // isPrint flag, so it can decide whether to print.
            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true,0,"",saleOutBill,result, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                // On a duplicate bill code, the user sees the message as a toast and getBillCode
                // is called with the bill's shop and date. The view then gets onGetBillCode with a
                // new code, not onPostBill. billDate must be non-null here, or the !! throws.
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                    showShortToast(ErpApp.app, message)
                    getBillCode(saleOutBill.shopId ,saleOutBill.billDate!!)
                } else {
                    sendCrashReport("SaleOutPresenter   createSaleBill   onError    message: $message")
                    view.onPostBill(false,errorCode, message,saleOutBill, null, isPrint)
                }
            }
        })
    }

    /**
     * Follows the same flow as createSaleReturnBill, but has no duplicate-code branch. Every error
     * is forwarded to onPostBill along with its errorCode.
     */
    override fun updateSaleReturnBill(bill: ErpSaleOutBill, isPrint: Boolean){
        ErpDataSource.getInstance().updateSaleReturnBill(view.getLifecycleOwner(), bill, object : HttpObserver<ErpCreateBillResult>() {

            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true,0,"",bill,result, isPrint)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SaleOutPresenter   updateSaleReturnBill   onError    message: $message")
                view.onPostBill(false,errorCode, message,bill, null, isPrint)
            }
        })
    }

    /**
     * Loads an existing return bill by id. On error the message is shown as a toast and then also
     * passed to the view, with null as the detail.
     */
    override fun getSaleReturnBillDetail(billId: String) {
        ErpDataSource.getInstance().getSaleReturnOutBill(view.getLifecycleOwner(),billId,object : HttpObserver<ErpPurchaseSaleBillDetail>() {
            override fun onResult(result: ErpPurchaseSaleBillDetail) {
                view.getSaleReturnBillDetailSuccess(true,"",result)
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("SaleOutPresenter   getSaleReturnBillDetail   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.getSaleReturnBillDetailSuccess(false,message,null)
            }
        })
    }

    /**
     * Reports to the caller's callback rather than to the view, giving the list of NoStockResult
     * entries on success or null on error.
     */
    override fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback) {
        ErpDataSource.getInstance().verifyNoStockForIn(view.getLifecycleOwner(), param, object : HttpObserver<List<NoStockResult>>() {
            override fun onResult(result: List<NoStockResult>) {
                callback.onResult(true, "", result)
            }
            override fun onError( errorCode: Int, message: String) {
                sendCrashReport("verifyNoStock onError  errorCode：$errorCode  message: $message")
                callback.onResult(false, message, null)
            }
        })
    }


    override fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback) {
        ErpDataSource.getInstance().updateCostPrice(view.getLifecycleOwner(), param, object : HttpObserver<Boolean>() {
            // The Boolean returned by the server is not checked, so any successful response counts
            // as success.
            override fun onResult(result: Boolean) {
                callback.onResult(true, "")
            }
            override fun onError( errorCode: Int, message: String) {
                sendCrashReport("updateCostPrice onError  errorCode：$errorCode  message: $message")
                callback.onResult(false, message)
            }
        })
    }

}
