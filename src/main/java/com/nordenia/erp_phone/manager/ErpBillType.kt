/*
 * Defines the numeric bill type ids, grouped by hundreds: 1xx sales, 5xx purchase, 2xx stock
 * transfer, 3xx counting, 4xx receipts and payments, with 801 and 902 for apply-goods and
 * deliver-check bills. getBillTypeName maps most of these ids to a Chinese display name. The ids
 * are plain vals, not consts, so the when in getBillTypeName compares the argument against the
 * companion values at runtime.
 */
package com.nordenia.erp_phone.manager

/**
 * ERP单据类型ID
 */
class ErpBillType {
    companion object {

        /**
         * 购销
         */
        val SALE_BILL = 101
        val SALE_OUT_BILL = 102
        val SALE_RETURN_BILL = 103
        val BUY_BILL = 501
        val PURCHASE_IN_BILL = 502
        val PURCHASE_RETURN_BILL = 503



        /**
         * This id and DELIVER_CHECK_BILL have no branch in getBillTypeName.
         */
        val APPLY_GOODS_BILL = 801
        val DELIVER_CHECK_BILL = 902



        /**
         * 库存
         */
        val SAME_PRICE_ALLOT = 201

        /**
         * 盘点
         */
        val INVENTORY_CHECK = 301
        val LOSS_BILL = 302
        val OVER_FLOW_BILL = 303

        /**
         * 收支
         */
        val PAY_BILL = 401
        val RECEIPT_PAYMENT = 402
        val OTHER_INCOME_BILL = 403
        val OTHER_FEE_BILL = 404
        val BEGINNING_BALANCE = 405


        /**
         * Looks up the display name by exact id match. APPLY_GOODS_BILL (801), DELIVER_CHECK_BILL
         * (902) and any id not declared here fall through to the unknown-type label, so
         * getBillTypeName(801) returns 未知单据类型.
         */
        fun getBillTypeName(type: Int): String {
            return when (type) {
                SALE_OUT_BILL -> {
                    "销售出库单"
                }
                SALE_RETURN_BILL -> {
                    "销售退货单"
                }
                SAME_PRICE_ALLOT -> {
                    "同价调拨单"
                }
                OVER_FLOW_BILL -> {
                    "报溢单"
                }
                LOSS_BILL -> {
                    "报损单"
                }
                PAY_BILL -> {
                    "付款单"
                }
                RECEIPT_PAYMENT -> {
                    "收款单"
                }
                OTHER_INCOME_BILL -> {
                    "其他收入单"
                }
                OTHER_FEE_BILL -> {
                    "其他费用单"
                }
                INVENTORY_CHECK -> {
                    "盘点单"
                }
                BEGINNING_BALANCE -> {
                    "期初余额单"
                }
                PURCHASE_IN_BILL -> {
                    "采购入库单"
                }
                PURCHASE_RETURN_BILL -> {
                    "采购退货单"
                }
                BUY_BILL -> {
                    "采购订单"
                }
                SALE_BILL -> {
                    "销售订单"
                }
                else -> {
                    "未知单据类型"
                }
            }

        }
    }
}
