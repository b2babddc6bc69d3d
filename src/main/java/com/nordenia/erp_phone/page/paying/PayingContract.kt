/*
 * Defines the exchange between the receipt and payment bill screen and its presenter. The View
 * only receives results, and the Presenter issues the requests. Each Presenter call answers
 * through one View callback carrying a success flag, an error message and a nullable result.
 * postFundsBill and updateFundsBill share onPostBill, which hands isPrint and the bill back so the
 * view can act on the outcome without keeping its own copy.
 */
package com.nordenia.erp_phone.page.paying

import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.getDateString

/*
 * 收付款单 commit/update/hint  接口协议
 */
interface PayingContract {

    /**
     * In PayingPresenter, result is null whenever success is false, and errorMessage is empty on
     * success.
     */
    interface View : BaseView<Presenter> {

        /**
         * post 单据后 的回调
         */
        fun onPostBill(
            success: Boolean,
            errorMessage: String,
            result: ErpCreateBillResult?,
            isPrint: Boolean,
            bill: ErpFundsBill
        )

        /**
         * 获取到 新的单据编号
         */
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        /**
         * 获取单据明细  回调
         */
        fun onGetBillDetail(success: Boolean, errorMessage: String, result: ErpFundsBillDetail?)
    }

    /**
     * getBillCode's billDate defaults to getDateString() evaluated at call time. Callers retrying
     * for an existing bill should pass that bill's own date.
     */
    interface Presenter : BasePresenter<View> {

        /**
         * 提交单据
         */
        fun postFundsBill(billType: Int, erpFundsBill: ErpFundsBill, isPrint: Boolean)

        /**
         * 更新单据
         */
        fun updateFundsBill(billType: Int, erpFundsBill: ErpFundsBill, isPrint: Boolean)

        /**
         * 获取单据编号
         */
        fun getBillCode(billType: Int, shopId: String, billDate: String = getDateString())

        /**
         * 获取单据明细
         */
        fun getFundsBillDetail(billType: Int, billId: String)

    }

}
