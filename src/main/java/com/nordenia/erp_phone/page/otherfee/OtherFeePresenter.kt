/*
 * Carries out other-fee bill requests for the view. Each method makes one ErpDataSource call tied
 * to the view's lifecycleOwner, and its HttpObserver turns the result or error into the matching
 * view callback, with errors also sent through sendCrashReport. Create and update both report
 * through onPostBill. When a create fails because the bill code is repeated, the presenter instead
 * shows the server message as a toast and requests a new code, so the view receives onGetBillCode
 * rather than onPostBill for that attempt.
 */
package com.nordenia.erp_phone.page.otherfee

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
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

/**
 * The view is the presenter's only state: it supplies the lifecycleOwner for each request and
 * receives each outcome.
 */
class OtherFeePresenter(override var view: OtherFeeContract.View) : OtherFeeContract.Presenter {

    /**
     * 新增费用单
     */
    override fun createOtherFeeBill(bill: ErpFundsBill, isPrint: Boolean) {
        ErpDataSource.getInstance().createOtherFeeBill(
            view.lifecycleOwner, bill,
            object : HttpObserver<ErpCreateBillResult>() {
                override fun onError(errorCode: Int, message: String) {
                    // A repeated bill code is handled here instead of being reported as a failed
                    // post: the code request reuses the bill's own shopId and billDate, not
                    // today's date.
                    if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                        ErpApp.app.showShortToast(message)
                        getBillCode(bill.shopId,bill.billDate)
                    } else {
                        // Only errors other than a repeated code are logged, so the retry path
                        // leaves no crash report.
                        sendCrashReport("OtherFeePresenter   createOtherFeeBill   onError    message: $message")
                        view.onPostBill(false, message, null, isPrint, bill)
                    }
                }

                override fun onResult(result: ErpCreateBillResult) {
                    view.onPostBill(true, "", result, isPrint, bill)
                }
            }
        )
    }

    /**
     * 获取费用单单号
     */
    override fun getBillCode(shopId: String, billDate: String) {
        // The code request sends ShopId, BillType and BillDate; only BillType differs from the
        // request OtherIncomePresenter builds.
        val map = ParamMap()
        map.put("ShopId", shopId)
        map.put("BillType", ErpBillType.OTHER_FEE_BILL)
        map.put("BillDate", billDate)

        ErpDataSource.getInstance().getErpBillCode(
            view.lifecycleOwner, map,
            object : HttpObserver<ErpBillCode>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("OtherFeePresenter   getBillCode   onError    message: $message")
                    view.onGetBillCode(false, message, null)
                }

                override fun onResult(result: ErpBillCode) {
                    view.onGetBillCode(true, "", result)
                }
            }
        )
    }

    /**
     * 根据id获取费用单据
     */
    override fun getOtherFeeBillDetail(billId: String) {
        ErpDataSource.getInstance().getOtherFeeBill(
            view.lifecycleOwner, billId,
            object : HttpObserver<ErpFundsBillDetail>() {
                // Here the view is notified before the crash report is sent, the reverse of the
                // other error handlers.
                override fun onError(errorCode: Int, message: String) {
                    view.onGetBillDetail(false, message, null)
                    sendCrashReport("OtherFeePresenter   getOtherFeeBillDetail   onError    message: $message")
                }

                override fun onResult(result: ErpFundsBillDetail) {
                    view.onGetBillDetail(true, "", result)
                }
            }
        )
    }

    /**
     * 修改费用单
     */
    override fun updateOtherFeeBill(bill: ErpFundsBill, isPrint: Boolean) {
        ErpDataSource.getInstance().updateOtherFeeBill(
            view.lifecycleOwner, bill,
            object : HttpObserver<ErpCreateBillResult>() {
                // Update has no repeated-code branch: every error, BILL_CODE_REPEAT included,
                // reaches onPostBill with success false.
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("OtherFeePresenter   updateOtherFeeBill   onError    message: $message")
                    view.onPostBill(false, message, null, isPrint, bill)
                }

                override fun onResult(result: ErpCreateBillResult) {
                    view.onPostBill(true, "", result, isPrint, bill)
                }
            }
        )
    }
}
