/*
 * Connects the inventory count bill screen with the code that does its network work. The presenter
 * side takes requests: get a new bill code, look up a product by barcode in a warehouse, create or
 * update a bill, and load a saved bill's detail. The view side gets each outcome back as a
 * callback with a success flag, a message and a nullable payload. Create and update both report
 * through the same posting callback.
 */
package com.nordenia.erp_phone.page.inventory

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.getDateString

/**
 * 盘点单契约类
 */
interface InventoryContract {

    /**
     * billDate defaults to getDateString(), evaluated at each call made through this interface
     * type. Callers that pass only shopId get that date string.
     */
    interface Presenter : BasePresenter<View> {

        /*
        获取单号
         */
        fun getBillCode(shopId : String, billDate :String = getDateString())

        /*
        查询商品
         */
        fun queryProduct(shopId: String, barCode: String, whsId: String)

        /*
        提交单据
         */
        fun postInventoryBIll(inventoryBill: InventoryBill, isPrint: Boolean)

        /*
        修改单据
         */
        fun updateInventoryBIll(inventoryBill: InventoryBill, isPrint: Boolean)

        /*
        获取盘点单详情
         */
        fun getInventoryBillDetail(billId: String)

    }

    /**
     * Every callback has an empty default body, so a screen overrides only the results it uses.
     * onPostBill returns the submitted bill and the isPrint flag, so the view can decide whether
     * to print without keeping its own copy.
     */
    interface View : BaseView<Presenter> {

        /*
        获取单号
         */
        fun onGetBillCode(isSuccess: Boolean, message: String, erpBillCode: ErpBillCode?) {}

        /*
        查询商品
         */
        fun onQueryProduct(isSuccess: Boolean, message: String, productList: MutableList<ProductModel>?) {}

        /**
         * 提交单据
         */
        fun onPostBill(isSuccess: Boolean, message: String, result: ErpCreateBillResult?, isPrint: Boolean, bill: InventoryBill) {}

        /*
        获取盘点单详情
         */
        fun onGetInventoryBillDetail(isSuccess: Boolean, message: String, result: InventoryBillDetail?) {}

    }
}
