/*
 * Implements the inventory contract by turning each request into one call on ErpDataSource or
 * TcSelectorDataSource, passing the view's lifecycleOwner and an HttpObserver. Each observer
 * forwards the outcome to the matching view callback. On failure it sends a crash report and
 * passes false, the server message and a null payload. On success it passes true, an empty message
 * and the result. The one exception is a duplicate bill code when creating a bill: the presenter
 * shows a toast and asks for a fresh code instead of reporting the post, so the view next hears
 * from onGetBillCode. The presenter keeps no state apart from the view.
 */
package com.nordenia.erp_phone.page.inventory

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/**
 * 盘点单
 */
class InventoryPresenter constructor(override var view: InventoryContract.View) : InventoryContract.Presenter {

    /**
     * The request carries ShopId, BillType fixed to INVENTORY_CHECK, and BillDate as ParamMap
     * entries.
     */
    override fun getBillCode(shopId: String, billDate: String) {
        val map = ParamMap()
        map.put("ShopId", shopId)
        map.put("BillType", ErpBillType.INVENTORY_CHECK)
        map.put("BillDate", billDate)
        ErpDataSource.instance.getErpBillCode(view.lifecycleOwner, map, object : HttpObserver<ErpBillCode>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("InventoryPresenter   getBillCode   onError    message: $message")
                view.onGetBillCode(false, message, null)
            }

            override fun onResult(result: ErpBillCode) {
                view.onGetBillCode(true, "", result)
            }
        })
    }

    override fun queryProduct(shopId: String, barCode: String, whsId: String) {
        // Looks up products for the given shop, warehouse and barcode under the inventory check
        // bill type. The other arguments are literals passed as they stand.
        TcSelectorDataSource.instance.getAllErpProduct(view.lifecycleOwner, shopId, whsId, "", null, ErpBillType.INVENTORY_CHECK, true, barCode, 0, 10000, object : HttpObserver<ErpProduct>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("InventoryPresenter   queryProduct   onError    message: $message")
                view.onQueryProduct(false, message, null)
            }

            override fun onResult(result: ErpProduct) {
                // Both a null and an empty item list count as failure with a fixed message, even
                // though the request itself succeeded. So a barcode with no match reaches the view
                // as isSuccess = false.
                if (result.items.isNullOrEmpty()) { //查询不到商品
                    view.onQueryProduct(false, "没有查询到商品", null)
                } else { //查询到商品
                    // The raw items become ProductModel entries built for the inventory check type
                    // and this warehouse.
                    view.onQueryProduct(true, "", result.items.buildProductModel(ErpBillType.INVENTORY_CHECK, whsId))
                }
            }
        })
    }

    override fun postInventoryBIll(inventoryBill: InventoryBill, isPrint: Boolean) {
        ErpDataSource.instance.createInventoryBill(view.lifecycleOwner, inventoryBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onError(errorCode: Int, message: String) {
                // For a duplicate code, no crash report is sent and onPostBill is not called.
                // Instead a new code is requested with the bill's own shopId and billDate. The
                // view then gets onGetBillCode and must submit again itself.
                if (errorCode == ErpErrorCode.BILL_CODE_REPEAT) { //单号重复
                    ErpApp.app.showShortToast(message)
                    getBillCode(inventoryBill.shopId, inventoryBill.billDate)
                } else {
                    sendCrashReport("InventoryPresenter   postInventoryBIll   onError    message: $message")
                    view.onPostBill(false, message, null, isPrint, inventoryBill)
                }
            }

            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true, "", result, isPrint, inventoryBill)
            }
        })
    }

    /**
     * Works like posting a bill, except that no error is treated as a duplicate code. Every
     * failure, whatever its errorCode, goes straight to onPostBill.
     */
    override fun updateInventoryBIll(inventoryBill: InventoryBill, isPrint: Boolean) {
        ErpDataSource.instance.updateInventoryBill(view.lifecycleOwner, inventoryBill, object : HttpObserver<ErpCreateBillResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("InventoryPresenter   postInventoryBIll   onError    message: $message")
                view.onPostBill(false, message, null, isPrint, inventoryBill)
            }

            override fun onResult(result: ErpCreateBillResult) {
                view.onPostBill(true, "", result, isPrint, inventoryBill)
            }
        })
    }

    /**
     * Loads a bill's detail by id. The view gets the InventoryBillDetail, or null on error.
     */
    override fun getInventoryBillDetail(billId: String) {
        ErpDataSource.instance.getInventoryBillDetail(view.lifecycleOwner, billId, object : HttpObserver<InventoryBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("InventoryPresenter   queryInventoryBillDetail  onError    message: $message")
                view.onGetInventoryBillDetail(false, message, null)
            }

            override fun onResult(result: InventoryBillDetail) {
                view.onGetInventoryBillDetail(true, "", result)
            }
        })
    }

}
