/*
 * Implements the paying contract by forwarding each call to ErpDataSource, scoped to the view's
 * lifecycleOwner. Each outcome maps to one View callback, carrying either the result or null.
 * Create and update both report through onPostBill, passing isPrint and the bill back unchanged.
 * Create has one extra path: a BILL_CODE_REPEAT error toasts the server message and requests a new
 * code instead of calling onPostBill, so the view hears about it only through onGetBillCode. Every
 * other error is sent as a crash report before the view is told.
 */
package com.nordenia.erp_phone.page.paying

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/*
 * 收付款单 commit/update 接口  实现类
 */
class PayingPresenter(view: PayingContract.View) : PayingContract.Presenter {

    /**
     * Callbacks read this property when the response arrives, so they go to whatever view it holds
     * at that moment.
     */
    override var view: PayingContract.View = view

    override fun postFundsBill(billType: Int, erpFundsBill: ErpFundsBill, isPrint: Boolean) {
        ErpDataSource.getInstance()
            .createPayingBill(view.lifecycleOwner, billType, erpFundsBill,
                object : HttpObserver<ErpCreateBillResult>() {
                    override fun onError(errorCode: Int, message: String) {
                        // On a duplicate bill code, the bill is not resubmitted here. The view
                        // receives a fresh code and must post again itself.
                        if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                            //单号重复了
                            ErpApp.app.showShortToast(message)
                            // Passes the bill's own billDate rather than the default of today, so
                            // the new code is generated for the same shop and date as the rejected
                            // bill.
                            getBillCode(billType, erpFundsBill.shopId, erpFundsBill.billDate)
                        } else {
                            sendCrashReport("PayingPresenter   postPayingBill   onError    message: $message")
                            view.onPostBill(false, message, null, isPrint, erpFundsBill)
                        }
                    }

                    override fun onResult(result: ErpCreateBillResult) {
                        view.onPostBill(true, "", result, isPrint, erpFundsBill)
                    }
                })
    }

    /**
     * Unlike create, update has no duplicate-code branch, so every error ends in onPostBill with
     * success false.
     */
    override fun updateFundsBill(billType: Int, erpFundsBill: ErpFundsBill, isPrint: Boolean) {
        ErpDataSource.getInstance()
            .updatePayingBill(view.lifecycleOwner, billType, erpFundsBill,
                object : HttpObserver<ErpCreateBillResult>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PayingPresenter   updatePayingBill   onError    message: $message")
                        view.onPostBill(false, message, null, isPrint, erpFundsBill)
                    }

                    override fun onResult(result: ErpCreateBillResult) {
                        view.onPostBill(true, "", result, isPrint, erpFundsBill)
                    }

                })
    }

    override fun getBillCode(billType: Int, shopId: String, billDate: String) {
        // The keys "ShopId", "BillType" and "BillDate" are the field names the code request is
        // built with.
        val paramMap = ParamMap().apply {
            put("ShopId", shopId)
            put("BillType", billType)
            put("BillDate", billDate)
        }
        ErpDataSource.getInstance()
            .getErpBillCode(view.lifecycleOwner, paramMap, object : HttpObserver<ErpBillCode>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("PayingPresenter   getBillCode   onError    message: $message")
                    view.onGetBillCode(false, message, null)
                }

                override fun onResult(result: ErpBillCode) {
                    view.onGetBillCode(true, "", result)
                }
            })
    }

    override fun getFundsBillDetail(billType: Int, billId: String) {
        ErpDataSource.getInstance()
            .getFundsBillDetail(view.lifecycleOwner, billId, billType,
                object : HttpObserver<ErpFundsBillDetail>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PayingPresenter   getPayingBillDetail   onError    message: $message")
                        view.onGetBillDetail(false, message, null)
                    }

                    override fun onResult(result: ErpFundsBillDetail) {
                        view.onGetBillDetail(true, "", result)
                    }

                })
    }

}
