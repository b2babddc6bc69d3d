/*
 * Sends each delivery-check request through ErpDataSource, tied to the view's lifecycleOwner, and
 * reports back through the view callback that matches the request. Every failure is handled the
 * same way: a crash report with the message, a toast on the application context, and the callback
 * with false and a null or empty payload. The presenter keeps no state other than the view.
 */
package com.nordenia.erp_phone.page.delivercheck

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillList
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.DeliveryCheckBillListParam
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

class DeliverCheckPresenter constructor(
    override var view: DeliverCheckContract.View) : DeliverCheckContract.Presenter {

    override fun getDeliveryCheckBillList(param: DeliveryCheckBillListParam) {
        // On success the list goes to the view unchanged.
        ErpDataSource.instance.getDeliveryCheckBillList(view.lifecycleOwner, param, object : HttpObserver<DeliveryCheckBillList>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DeliverCheckPresenter   getDeliveryCheckBillList   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.getDeliveryCheckBillListResult(false, null)
            }

            override fun onResult(result: DeliveryCheckBillList) {
                view.getDeliveryCheckBillListResult(true, result)
            }
        })
    }

    override fun getDeliveryCheckDetail(billId: String) {
        ErpDataSource.instance.getDeliveryCheckBillDetail(view.lifecycleOwner, billId, object : HttpObserver<DeliveryCheckBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DeliverCheckPresenter   getDeliveryCheckDetail   onError    message: $message")
                showShortToast(ErpApp.app, message)
                view.getDeliveryCheckDetailResult(false, null)
            }

            override fun onResult(result: DeliveryCheckBillDetail) {
                view.getDeliveryCheckDetailResult(true, result)
            }
        })
    }

    override fun updateDeliveryCheckBill(bill: DeliveryCheckBillDetail, isPrint: Boolean) {
        // The response body is ignored; only success or failure reaches the view.
        ErpDataSource.instance.updateDeliveryCheckBill(view.lifecycleOwner, bill, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DeliverCheckPresenter   updateDeliveryCheckBill   onError    message: $message")
                showShortToast(ErpApp.app, message)
                // isPrint is passed through unchanged in both cases, so the view can decide
                // whether to print after a successful save.
                view.updateDeliveryCheckBillResult(false, isPrint)
            }

            override fun onResult(result: Any) {
                view.updateDeliveryCheckBillResult(true, isPrint)
            }
        })
    }

    /**
     * 获取单据编号
     * @param  shopId
     * @param  billDate
     * */
    override fun getBillCode(shopId: String, billDate: String) {
        // The parameter keys are sent exactly as written. BillType is fixed to the delivery-check
        // type, so this method fetches codes only for that bill type.
        val map = ParamMap()
        map["ShopId"] = shopId
        map["BillType"] = ErpBillType.DELIVER_CHECK_BILL
        map["BillDate"] = billDate

        // A caller that omits billDate gets the default declared in the contract, because an
        // override inherits its parent's default values.
        ErpDataSource.instance.getErpBillCode(view.lifecycleOwner, map, object : HttpObserver<ErpBillCode>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DeliverCheckPresenter   getBillCode   onError    message: $message")
                showShortToast(ErpApp.app, message)
                // On failure the server message goes to the view as well as to the toast; on
                // success the view gets an empty message.
                view.onGetBillCode(false, message, null)
            }

            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }
        })
    }
}
