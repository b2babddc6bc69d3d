/*
 * Presenter for the purchase-in screen, for both purchase-in bills and buy bills. Each method
 * sends one network request through a data-source singleton, bound to the view's lifecycleOwner,
 * and passes the outcome to the matching view callback as a success flag, a message and a result,
 * with null on failure. Each error path sends a crash report before telling the view. The only
 * exception is a duplicate bill code on create: the failure does not go back to the view. Instead,
 * getBillCode fetches a fresh code, which then arrives through onGetBillCode. The view is the only
 * state the methods share.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/**
 * The view is a mutable property from the contract, so callbacks always use whichever view is
 * current when the response arrives.
 */
class PurchaseInPresenter(override var view: PurchaseInContract.View) : PurchaseInContract.Presenter {

    override fun queryProduct(
        shopId: String,
        barCode: String,
        whsId: String,
        companyId: String,
        supplierPresetInPrice: Int
    ) {
        // Product lookup is scoped to shop, warehouse, company and bar code under the purchase-in
        // bill type.
        TcSelectorDataSource.getInstance()
            .getAllErpProduct(
                view.lifecycleOwner,
                shopId,
                whsId,
                companyId,
                null,
                ErpBillType.PURCHASE_IN_BILL,
                true,
                barCode,
                0,
                10000,
                object : HttpObserver<ErpProduct>() {

                    override fun onResult(result: ErpProduct) {
                        // isNullOrEmpty treats both a missing list and an empty list as "no
                        // product found". The view then gets false with a null model, not an empty
                        // one.
                        if (result.items.isNullOrEmpty()) {
                            view.onQueryProduct(false, "没有查询到商品", null)
                        } else {
                            // The raw items are turned into view models for purchase-in use in the
                            // given warehouse. supplierPresetInPrice is passed by name and
                            // forwarded unchanged from the caller.
                            view.onQueryProduct(
                                true, "",
                                buildProductModel(
                                    result.items,
                                    ErpBillType.PURCHASE_IN_BILL,
                                    whsId,
                                    supplierPresetInPrice = supplierPresetInPrice
                                )
                            )
                        }
                    }

                    // A network failure reaches the view the same way as an empty result. Only the
                    // message tells the two apart.
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   queryProduct   onError    message: $message")
                        view.onQueryProduct(false, message, null)
                    }
                })
    }

    /**
     * Fetches the next bill code for a shop, date and bill type. Both create methods also call it
     * after a duplicate-code error.
     */
    override fun getBillCode(shopId: String, billDate: String, billType: Int) {
        // ParamMap is built first and then handed to the request, so the three keys are fixed
        // before the call is made.
        ParamMap().apply {
            put("ShopId", shopId)
            put("BillType", billType)
            put("BillDate", billDate)
        }.also { params ->
            ErpDataSource.getInstance()
                .getErpBillCode(view.lifecycleOwner, params, object : HttpObserver<ErpBillCode>() {

                    override fun onResult(result: ErpBillCode) {
                        view.onGetBillCode(true, "", result)
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   getBillCode   onError    message: $message")
                        view.onGetBillCode(false, message, null)
                    }
                })
        }

    }

    /**
     * Creates a new purchase-in bill. On success, the view receives the server result together
     * with the submitted bill and the caller's print flag.
     */
    override fun postPurchaseInBill(erpPurchaseInBill: ErpPurchaseBill, isPrint: Boolean) {
        ErpDataSource.getInstance()
            .createPurchaseInBill(
                view.lifecycleOwner,
                erpPurchaseInBill,
                object : HttpObserver<ErpCreateBillResult>() {

                    override fun onResult(result: ErpCreateBillResult) {
                        view.onPostBill(true, 0, "", result, erpPurchaseInBill, isPrint)
                    }

                    override fun onError(errorCode: Int, message: String) {
                        // A duplicate code is handled apart from every other error. The bill is
                        // not resent here, and onPostBill is not called for it.
                        if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                            // Bill code already taken: request a new one
                            showShortToast(null, message)
                            // No bill type is passed, so Kotlin applies the default declared for
                            // this parameter in the presenter contract.
                            getBillCode(
                                erpPurchaseInBill.shopId,
                                erpPurchaseInBill.billDate
                            )
                        } else {
                            sendCrashReport("PurchaseInPresenter   postPurchaseInBill   onError    message: $message")
                            // On any other error, the print flag is forced to false, whatever the
                            // caller asked.
                            view.onPostBill(false, errorCode, message, null, erpPurchaseInBill, false)
                        }
                    }
                })
    }

    /**
     * Saves changes to an existing purchase-in bill. It reports through the same onPostBill
     * callback as create, so the view cannot tell create from update by the callback alone.
     */
    override fun updatePurchaseInBill(erpPurchaseReturnBill: ErpPurchaseBill, isPrint: Boolean) {
        ErpDataSource.getInstance()
            .updatePurchaseInBill(
                view.lifecycleOwner,
                erpPurchaseReturnBill,
                object : HttpObserver<ErpCreateBillResult>() {
                    override fun onResult(result: ErpCreateBillResult) {
                        view.onPostBill(true, 0, "", result, erpPurchaseReturnBill, isPrint)
                    }

                    // Update has no duplicate-code branch. Every error, whatever its code, reaches
                    // the view with the caller's print flag kept.
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   updatePurchaseInBill   onError    message: $message")
                        view.onPostBill(
                            false,
                            errorCode,
                            message,
                            null,
                            erpPurchaseReturnBill,
                            isPrint
                        )
                    }
                })
    }

    /**
     * Loads one purchase-in bill by id. The bill type is fixed, so this method cannot load buy
     * bills.
     */
    override fun getPurchaseInBillDetail(billId: String) {
        ErpDataSource.getInstance()
            .getBillDetail(
                view.lifecycleOwner,
                billId,
                ErpBillType.PURCHASE_IN_BILL,
                object : HttpObserver<ErpPurchaseSaleBillDetail>() {
                    override fun onResult(result: ErpPurchaseSaleBillDetail) {
                        view.onGetBillDetail(true, "", result)
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   getPurchaseInBillDetail   onError    message: $message")
                        view.onGetBillDetail(false, message, null)
                    }
                })
    }

    /**
     * Creates a buy bill. It mirrors postPurchaseInBill but reports through onPostBuyBill.
     */
    override fun postBuyBill(erpBuyBill: ErpBuyBill, isPrint: Boolean) {
        ErpDataSource.getInstance()
            .createBuySaleBill(view.lifecycleOwner, erpBuyBill,
                object : HttpObserver<ErpCreateBillResult>() {

                    override fun onResult(result: ErpCreateBillResult) {
                        view.onPostBuyBill(true, 0, "", result, erpBuyBill, isPrint)
                    }

                    override fun onError(errorCode: Int, message: String) {
                        // Same duplicate-code handling as the purchase-in create, and again the
                        // view's post callback is not called.
                        if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) {
                            // Bill code already taken: request a new one
                            showShortToast(null, message)
                            // BUY_BILL is passed explicitly here, so the refreshed code matches
                            // the buy-bill type, not the contract default.
                            getBillCode(
                                erpBuyBill.shopId,
                                erpBuyBill.billDate,
                                ErpBillType.BUY_BILL
                            )
                        } else {
                            sendCrashReport("PurchaseInPresenter   postPurchaseInBill   onError    message: $message")
                            // As in the purchase-in create, the print flag is reset to false on
                            // failure.
                            view.onPostBuyBill(false, errorCode, message, null, erpBuyBill, false)
                        }
                    }
                })
    }

    /**
     * Updates a buy bill. Like updatePurchaseInBill, it keeps the caller's print flag on both
     * success and failure.
     */
    override fun updateBuyBill(erpBuyBill: ErpBuyBill, isPrint: Boolean) {
        ErpDataSource.getInstance()
            .updateBuySaleBill(view.lifecycleOwner, erpBuyBill,
                object : HttpObserver<ErpCreateBillResult>() {
                    override fun onResult(result: ErpCreateBillResult) {
                        view.onPostBuyBill(true, 0, "", result, erpBuyBill, isPrint)
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   updatePurchaseInBill   onError    message: $message")
                        view.onPostBuyBill(false, errorCode, message, null, erpBuyBill, isPrint)
                    }
                })
    }

    /**
     * billType is forwarded unchanged, so one method can load a detail for whatever buy/sale type
     * the caller names.
     */
    override fun getBuyBillDetail(billId: String, billType: Int) {
        ErpDataSource.getInstance()
            .getBuySaleBillDetail(view.lifecycleOwner, billId, billType,
                object : HttpObserver<ErpBuyBillDetail>() {
                    override fun onResult(result: ErpBuyBillDetail) {
                        view.onGetBuyBillDetail(true, "", result)
                    }

                    // On failure, the view gets a null detail with the server message.
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("PurchaseInPresenter   getPurchaseInBillDetail   onError    message: $message")
                        view.onGetBuyBillDetail(false, message, null)
                    }
                })
    }
}
