/*
 * Carries out the network calls behind the apply-goods bill screen and reports each outcome to the
 * view through the contract callbacks. Each method builds its request and passes
 * view.lifecycleOwner and an anonymous HttpObserver to a data source. onError becomes a failure
 * callback with a null result, and onResult usually becomes a success callback with an empty
 * message. Errors are sent as crash reports, except a repeated bill code on create, which triggers
 * a fresh bill-code request instead.
 */
package com.nordenia.erp_phone.page.applygoods

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/**
 * The callbacks read the view property when a response arrives, not when the request is made. If
 * the view is reassigned, pending results go to the new view.
 */
class ApplyGoodsPresenter(override var view: ApplyGoodsContract.View) : ApplyGoodsContract.Presenter {

    /**
     * Asks for the next code for this shop under the apply-goods bill type and the given date. On
     * error the message is toasted and reported, and the view gets false with a null code.
     */
    override fun getBillCode(shopId: String, billDate: String) {
        val map = ParamMap().apply {
            put("ShopId", shopId)
            put("BillType", ErpBillType.APPLY_GOODS_BILL)
            put("BillDate", billDate)
        }
        ErpDataSource.getInstance().getErpBillCode(view.lifecycleOwner, map, object : HttpObserver<ErpBillCode>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ApplyGoodsPresenter   getBillCode   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.onGetBillCode(false, message, null)
            }

            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }

        })
    }

    override fun queryProduct(shopId: String, barCode: String, whsId: String) {
        // Searches by barcode within one shop and warehouse under the apply-goods bill type.
        // Errors are toasted, reported and passed on with a null list.
        TcSelectorDataSource.getInstance().getAllErpProduct(view.lifecycleOwner, shopId,
                whsId, "", null, ErpBillType.APPLY_GOODS_BILL, true, barCode, 0,10000,object : HttpObserver<ErpProduct>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ApplyGoodsPresenter   queryProduct   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.onQueryProduct(false, message, null)
            }

            override fun onResult(result: ErpProduct) {
                // A successful response with no items is still sent to the view as a failure with
                // a fixed no-products message. So the view only gets a product list together with
                // success=true.
                if (result.items.isNullOrEmpty()) {
                    view.onQueryProduct(false, "没有查询到商品", null)
                } else {
                    // The raw items are turned into ProductModel entries, with the bill type and
                    // warehouse passed along to the builder.
                    view.onQueryProduct(true, "", buildProductModel(result.items, ErpBillType.APPLY_GOODS_BILL,whsId))
                }
            }

        })
    }

    override fun createApplyGoodsBill(param: ApplyGoodsParam, isPrint: Boolean) {
        ErpDataSource.getInstance().createApplyGoodsBill(view.lifecycleOwner,param,object : HttpObserver<ApplyGoodsBillDetail>(){
            override fun onError(errorCode: Int, message: String) {
                // A repeated bill code does not reach the view as a failed save. The message is
                // toasted and a new code is requested for the same shop and bill date, so the view
                // gets onGetBillCode instead of onPostBill.
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                    showShortToast(ErpApp.app, message)
                    getBillCode(param.shopId.toString(), param.billDate)
                } else {
                    sendCrashReport("ApplyGoodsPresenter   createApplyGoodsBill   onError    message: $message")
                    view.onPostBill(param, false, message, null,isPrint)
                }
            }

            override fun onResult(result: ApplyGoodsBillDetail) {
                view.onPostBill(param, true, "", result,isPrint)
            }

        })
    }

    /**
     * Loads an existing bill by id. Errors are reported and passed on but not toasted.
     */
    override fun getApplyGoodsBillDetail(billId: String) {
        ErpDataSource.getInstance().getApplyGoodsBillDetail(view.lifecycleOwner,billId,object : HttpObserver<ApplyGoodsBillDetail>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ApplyGoodsPresenter   getApplyGoodsBillDetail   onError    message: $message")
                view.getApplyGoodsBillDetailSuccess(false,message,null)
            }

            override fun onResult(result: ApplyGoodsBillDetail) {
                view.getApplyGoodsBillDetailSuccess(true,"",result)
            }

        })
    }

    /**
     * Unlike create, this has no repeated-code branch. Every error, whatever its code, reaches
     * onPostBill as a failure.
     */
    override fun updateApplyGoodsBill(param: ApplyGoodsParam, isPrint: Boolean) {
        ErpDataSource.getInstance().updateApplyGoodsBill(view.lifecycleOwner,param,object : HttpObserver<ApplyGoodsBillDetail>(){
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ApplyGoodsPresenter   updateApplyGoodsBill   onError    message: $message")
                view.onPostBill(param, false, message, null,isPrint)
            }

            override fun onResult(result: ApplyGoodsBillDetail) {
                view.onPostBill(param, true, "", result,isPrint)
            }

        })
    }
}
