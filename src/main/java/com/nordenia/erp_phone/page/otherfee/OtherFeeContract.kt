/*
 * Pairs an other-fee bill screen with its presenter: the presenter side lists the requests the
 * screen can start, and the view side lists the callbacks that report their outcomes. Each
 * callback carries a success flag, an error message that is empty on success, and a payload that
 * is null on failure.
 */
package com.nordenia.erp_phone.page.otherfee

import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.getDateString

interface OtherFeeContract {

    interface View : BaseView<Presenter> {
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        /**
         * Both create and update report through this callback, which hands back the caller's
         * isPrint and bill.
         */
        fun onPostBill(success: Boolean, errorMessage: String, result: ErpCreateBillResult?, isPrint: Boolean, bill : ErpFundsBill)

        fun onGetBillDetail(success: Boolean, errorMessage: String, result: ErpFundsBillDetail?)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The default date is computed on each call that omits it, and implementations take this
         * default without restating it.
         */
        fun getBillCode(shopId: String, billDate: String = getDateString())

        fun createOtherFeeBill(bill: ErpFundsBill, isPrint: Boolean)

        fun getOtherFeeBillDetail(billId: String)

        fun updateOtherFeeBill(bill: ErpFundsBill, isPrint: Boolean)
    }
}
