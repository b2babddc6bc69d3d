/*
 * Declares the methods a presenter offers for an apply-goods bill and the view callbacks that
 * report the results back. Each callback carries a success flag, an error message and a result
 * that may be null. The view also exposes its lifecycle owner through BaseView.
 */
package com.nordenia.erp_phone.page.applygoods

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.getDateString

interface ApplyGoodsContract {
    /**
     * getBillCode uses getDateString() as the bill date when the caller gives none.
     */
    interface Presenter : BasePresenter<View> {

        /**
         * 获取申请单单据编号
         */
        fun getBillCode(shopId: String, billDate: String = getDateString())

        /**
         * 查询商品
         */
        fun queryProduct(shopId: String, barCode:String ,whsId: String)

        /**
         * 申请单新建保存
         */
        fun createApplyGoodsBill(param: ApplyGoodsParam, isPrint: Boolean)

        /**
         * 申请单查询
         */
        fun getApplyGoodsBillDetail(billId: String)

        /**
         * 申请单修改保存
         */
        fun updateApplyGoodsBill(param: ApplyGoodsParam, isPrint: Boolean)

    }

    /**
     * Receives the outcome of each presenter request. The error message is a plain string, so
     * success alone says which case applies.
     */
    interface View : BaseView<Presenter> {

        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)

        fun onQueryProduct(success: Boolean, errorMessage: String, productList: List<ProductModel>?)

        /**
         * Create and update saves both report through this callback. The param and isPrint the
         * caller passed come back unchanged, so the view knows which bill it sent and which option
         * it chose.
         */
        fun onPostBill(param: ApplyGoodsParam, success: Boolean, errorMessage: String, result: ApplyGoodsBillDetail?, isPrint: Boolean)

        fun getApplyGoodsBillDetailSuccess(success: Boolean, errorMessage: String, result: ApplyGoodsBillDetail?)


    }
}
