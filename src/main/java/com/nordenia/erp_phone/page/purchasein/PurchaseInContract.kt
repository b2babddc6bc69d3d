package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView
import com.nordenia.erp_phone.utils.getDateString

/**
 * Shared contract for two kinds of bill: purchase-in bills (ErpPurchaseBill) and buy bills
 * (ErpBuyBill, including quick buy bills). Both screens use it.
 */
interface PurchaseInContract {

    /**
     * Every callback has an empty default body, so each screen overrides only the results it uses.
     * The post callbacks get back the submitted bill and the isPrint flag, so the screen can print
     * or retry without keeping its own copy.
     */
    interface View : BaseView<Presenter> {
        /** 入库单新增结果 */
        fun onPostBill(
            success: Boolean,
            errorCode: Int,
            errorMessage: String,
            result: ErpCreateBillResult?,
            bill: ErpPurchaseBill,
            isPrint: Boolean
        ) {

        }

        /** 获取进货单详情 */
        fun onGetBillDetail(success: Boolean, errorMessage: String, result: ErpPurchaseSaleBillDetail?) {}

        /** 采购单新增结果 */
        fun onPostBuyBill(
            success: Boolean,
            errorCode: Int,
            errorMessage: String,
            result: ErpCreateBillResult?,
            bill: ErpBuyBill,
            isPrint: Boolean
        ) {

        }

        /** 获取进货单详情 */
        fun onGetBuyBillDetail(success: Boolean, errorMessage: String, result: ErpBuyBillDetail?) {}

        /** 获取单号 */
        fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {}

        /** 查询商品 */
        fun onQueryProduct(success: Boolean, errorMessage: String, productList: MutableList<ProductModel>?) {}
    }

    /**
     * getBillCode defaults to today's date from getDateString and to PURCHASE_IN_BILL. Buy screens
     * must pass their own bill type. queryProduct takes non-null ids; callers pass "" for missing
     * values, which are not checked here.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * 采购入库单：修改单据
         * @param erpPurchaseReturnBill ErpPurchaseBill
         * @param isPrint [Boolean]
         */
        fun updatePurchaseInBill(erpPurchaseReturnBill: ErpPurchaseBill, isPrint: Boolean)

        /**
         * 采购入库单： 新增单据
         * @param erpPurchaseInBill ErpPurchaseBill
         * @param isPrint [Boolean]
         */
        fun postPurchaseInBill(erpPurchaseInBill: ErpPurchaseBill, isPrint: Boolean)

        /**
         * 采购单-快捷采购单：获取单号
         * @param shopId [String]
         * @param billDate [String]
         * @param billType [Int]
         */
        fun getBillCode(shopId: String, billDate: String = getDateString(), billType: Int = ErpBillType.PURCHASE_IN_BILL)

        /**
         * 采购入库单：获取单据详情
         * @param billId [String]
         */
        fun getPurchaseInBillDetail(billId: String)

        /**
         * 采购单：获取单据详情
         * @param billId [String]
         * @param billType [Int]
         */
        fun getBuyBillDetail(billId: String, billType: Int)

        /**
         * 采购单-快捷采购单：新增单据
         * @param erpBuyBill ErpBuyBill
         * @param isPrint Boolean 是否打印
         */
        fun postBuyBill(erpBuyBill: ErpBuyBill, isPrint: Boolean)
        /**
         * 采购单-快捷采购单：修改单据
         * @param erpBuyBill ErpBuyBill
         * @param isPrint Boolean
         */
        fun updateBuyBill(erpBuyBill: ErpBuyBill, isPrint: Boolean)

        /**
         * 采购单：查询商品
         * @param shopId [String]
         * @param barCode [String]
         * @param whsId [String]
         * @param companyId [String]
         * @param supplierPresetInPrice [Int]
         */
        fun queryProduct(shopId: String, barCode: String, whsId: String, companyId: String, supplierPresetInPrice: Int)
    }

}
