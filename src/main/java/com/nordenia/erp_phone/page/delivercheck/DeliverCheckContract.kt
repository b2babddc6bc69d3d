/*
 * Declares the delivery-check presenter and view pair. The presenter accepts requests for the bill
 * list, one bill's detail, saving a bill and a new bill code. The view receives each outcome
 * through a matching callback that carries a success flag.
 */
package com.nordenia.erp_phone.page.delivercheck

import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillList
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.param.DeliveryCheckBillListParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.getDateString

interface DeliverCheckContract {
    interface Presenter : BasePresenter<View> {
        fun getDeliveryCheckBillList(param: DeliveryCheckBillListParam)
        fun getDeliveryCheckDetail(billId: String)
        fun updateDeliveryCheckBill(bill: DeliveryCheckBillDetail, isPrint: Boolean)
        /**
         * billDate defaults to getDateString(), which is evaluated again on each call that omits
         * the argument.
         */
        fun getBillCode(shopId: String, billDate: String = getDateString())
    }

    interface View : BaseView<Presenter> {
        /**
         * Empty default bodies let a view override only the callbacks it needs.
         */
        fun getDeliveryCheckBillListResult(isSuccess: Boolean, billList: DeliveryCheckBillList?) {}
        fun getDeliveryCheckDetailResult(isSuccess: Boolean, billDetail: DeliveryCheckBillDetail?) {}
        fun updateDeliveryCheckBillResult(isSuccess: Boolean, isPrint: Boolean) {}
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {}
    }
}
