/*
 * Ids for the entry buttons on the main screen, running without gaps from 2000 (the "more" entry
 * under common functions) to 2028 (sale orders). Each id is a compile-time const, so it can serve
 * directly as a when branch or as an annotation argument. The 2000 range sits above the 1001–1025
 * values used by DocumentFuncId.
 */
package com.nordenia.erp_phone.manager

/**
 * Some names repeat ErpBillType but the values differ: SAME_PRICE_ALLOT is 2005 here and 201
 * there, and RECEIPT_PAYMENT is 2011 here and 402 there. A menu id therefore cannot be passed
 * where a bill type is expected.
 */
class MainFragmentFuncId {
    companion object {
        //常用中更多
        const val COMMONLY_USED_MORE = 2000

        //		采购入库
        const val PURCHASE_STORAGE = 2001

        //		采购退货
        const val PURCHASE_REFUND = 2002

        //		销售出库
        const val SELL_EX_WAREHOUSE = 2003

        //		销售退货
        const val SELL_RETURN = 2004

        //		同价调拨
        const val SAME_PRICE_ALLOT = 2005

        //		变价调拨
        const val DIFFERENT_PRICE_ALLOT = 2006

        //		盘点
        const val INVENTORY = 2007

        //		报损
        const val BREAKAGE = 2008

        //		报溢
        const val OVERFLOW = 2009

        //		付款单
        const val PAYMENT_ORDER = 2010

        //		收款单
        const val RECEIPT_PAYMENT = 2011

        //		其他收入
        const val OTHER_INCOME = 2012

        //		其他费用
        const val OTHER_EXPENSE = 2013

        //		商品信息
        const val PRODUCT_INFO = 2014

        //		客户
        const val CUSTOMER = 2015

        //		供应商
        const val SUPPLIER = 2016

        //		单据中心
        const val DOCUMENTS_CENTER = 2017

        //		采购统计
        const val PURCHASE_SUMMARY = 2018

        //		销售统计
        const val SALES_SUMMARY = 2019

        //		库存状况
        const val INVENTORY_STATUS = 2020

        //		现金银行汇总
        const val CASH_BANK_SUMMARY = 2021

        //		客户对账单
        const val CUSTOMER_RECONCILIATION = 2022

        //		供应商对账单
        const val SUPPLIER_RECONCILIATION = 2023

        //		生意利润
        const val PROFIT_STATEMENT = 2024

        //		发货对账
        const val DELIVER_CHECK = 2025

        //申请单
        const val APPLY_GOODS = 2026

        //        采购订单
        const val BUY = 2027

        //        销售订单
        const val SALE = 2028
    }
}
