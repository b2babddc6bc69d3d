/*
 * Defines the view–presenter pairing for the loss bill screen. Bill creation and update, bill
 * detail, product lookup by shop, barcode and warehouse, and bill code fetching each have a View
 * method whose parameters carry a success flag, an error message and a nullable result.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.getDateString

interface FrmLossContract {
    interface View : BaseView<Presenter> {
        fun onPostBill(erpStockManage: ErpStockManage, success: Boolean, errorMessage: String, result: ErpCreateBillResult?, isPrint: Boolean)
        /**
         * 获取单据详情返回
         */
        fun getFrmLossDetailSuccess(success: Boolean, errorMessage: String, result: ErpFrmLossBillDetail?)

        /**
         * 查询商品返回
         * @param productList 查询到的商品集合
         */
        fun onQueryProduct(success: Boolean, errorMessage: String, productList: List<ProductModel>?)

        /**
         * Pairs with Presenter.getBillCode, whose billDate default is the getDateString() value at
         * each call. Implementations inherit that default and cannot declare their own.
         */
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?)
    }

    /**
     * verifyNoStock, getInventoryNoEnoughProd and updateCostPrice take a callback argument instead
     * of answering through a View method. This lets each caller pick the next step, as
     * UpdateCostPriceResultCallback does by uploading the bill.
     */
    interface Presenter : BasePresenter<View> {
        fun createFrmLossBill(erpStockManage: ErpStockManage, isPrint: Boolean)
        fun updateFrmLossBill(erpStockManage: ErpStockManage, isPrint: Boolean)

        /**
         * 获取单据详情
         */
        fun getFrmLossDetail(billId: String)

        /**
         * 查询商品
         * @param barCode 条码
         * @param shopId 机构id
         */
        fun queryProduct(shopId: String, barCode: String, whsId: String)

        /**
         * 验证是否无库存
         */
        fun verifyNoStock(param: VerifyProdNoStockParam, callback: VerifyProdNoStockCallback)

        /**
         * 验证库存
         */
        fun getInventoryNoEnoughProd(
            verifyProductInventoryParam: VerifyProductInventoryParam,
            callback: VerifyProdInventoryCallback
        )

        /**
         * 更新商品成本价
         */
        fun updateCostPrice(param: UpdateProdCostPriceParam, callback: UpdateCostPriceCallback)

        /**
         * 获取单据编号
         */
        fun getBillCode(shopId: String, billDate: String = getDateString())
    }
}
