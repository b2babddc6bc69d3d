/*
 * Holds the permission key strings for each bill, archive and report action, and checks them
 * against the logged-in user's permissions. A check usually takes two steps: a getBill*Permission
 * method turns an ErpBillType integer into the key for one action, and notEnable then looks that
 * key up in the permission object returned by DataManager.getLoginPermission. Nothing is cached
 * here, so every notEnable call reads DataManager again and sees any change made since the last
 * call. Each mapping method returns the same fallback string for bill types it does not cover, and
 * that string is none of the constants.
 */
package com.nordenia.erp_phone.manager

/**
 * The class has no instance state. Every member sits in the companion object and is reached
 * through the class name, for example ErpPermission.notEnable(key), so creating an instance gains
 * nothing.
 */
class ErpPermission {

    companion object {

        /**
         * Purchase-in keys use two prefixes. Create, Posting, Print and OriginalOrder start with
         * "Buy.BuyBill.", while Delete, RedWord, LookOver and Get start with "BuyBillQuery.".
         * notEnable matches these strings as written, so each value must stay exactly as the login
         * permission holds it, prefix and case included.
         */
        const val PURCHASE_IN_CREATE = "Buy.BuyBill.Create"
        const val PURCHASE_IN_DELETE = "BuyBillQuery.Delete"
        const val PURCHASE_IN_RED_RUSH = "BuyBillQuery.RedWord"
        const val PURCHASE_IN_POSTING = "Buy.BuyBill.Posting"
        const val PURCHASE_IN_PRINT = "Buy.BuyBill.Print"
        const val PURCHASE_IN_REEDIT = "BuyBillQuery.LookOver"
        const val PURCHASE_IN_CONSULT = "Buy.BuyBill.OriginalOrder"
        const val PURCHASE_IN_GET = "BuyBillQuery.Get"

        /**
         * Purchase-return keys split the same way, between "Buy.BuyBackBill." and
         * "BuyBackBillQuery.". The mapping methods return the Delete, RedWord, Posting, Print,
         * LookOver and Get keys for PURCHASE_RETURN_BILL.
         */
        const val PURCHASE_RETURN_CREATE = "Buy.BuyBackBill.Create"
        const val PURCHASE_RETURN_DELETE = "BuyBackBillQuery.Delete"
        const val PURCHASE_RETURN_RED_RUSH = "BuyBackBillQuery.RedWord"
        const val PURCHASE_RETURN_POSTING = "Buy.BuyBackBill.Posting"
        const val PURCHASE_RETURN_PRINT = "Buy.BuyBackBill.Print"
        const val PURCHASE_RETURN_REEDIT = "BuyBackBillQuery.LookOver"
        const val PURCHASE_RETURN_CONSULT = "Buy.BuyBackBill.OriginalOrder"
        const val PURCHASE_RETURN_GET = "BuyBackBillQuery.Get"

        /**
         * Sale-out keys have no leading module segment. Create, Posting, Print and OriginalOrder
         * use "SealBill.", and the rest use "SealBillQuery.".
         */
        const val SALE_OUT_CREATE = "SealBill.Create"
        const val SALE_OUT_POSTING = "SealBill.Posting"
        const val SALE_OUT_DELETE = "SealBillQuery.Delete"
        const val SALE_OUT_RED_RUSH = "SealBillQuery.RedWord"
        const val SALE_OUT_PRINT = "SealBill.Print"
        const val SALE_OUT_REEDIT = "SealBillQuery.LookOver"
        const val SALE_OUT_CONSULT = "SealBill.OriginalOrder"
        const val SALE_OUT_GET = "SealBillQuery.Get"

        const val SALE_RETURN_CREATE = "SealBackBill.Create"
        const val SALE_RETURN_DELETE = "SealBackBillQuery.Delete"
        const val SALE_RETURN_RED_RUSH = "SealBackBillQuery.RedWord"
        const val SALE_RETURN_POSTING = "SealBackBill.Posting"
        const val SALE_RETURN_PRINT = "SealBackBill.Print"
        const val SALE_RETURN_REEDIT = "SealBackBillQuery.LookOver"
        const val SALE_RETURN_CONSULT = "SealBackBill.OriginalOrder"
        const val SALE_RETURN_GET = "SealBackBillQuery.Get"

        /**
         * All inventory-check keys share the "Warehouse.StockBill." prefix. There is no Posting or
         * RedWord key in this group, so getBillAccountPermission and getBillRedRushPermission have
         * no INVENTORY_CHECK branch and return the fallback string for it.
         */
        const val INVENTORY_GET = "Warehouse.StockBill.Get"
        const val INVENTORY_CREATE = "Warehouse.StockBill.Create"
        const val INVENTORY_PROFIT_AND_LOSS = "Warehouse.StockBill.ProfitAndLossTreatment"
        const val INVENTORY_DELETE = "Warehouse.StockBill.Delete"
        const val INVENTORY_REEDIT = "Warehouse.StockBill.LookOver"
        const val INVENTORY_PRINT = "Warehouse.StockBill.Print"

        /**
         * Create, Posting and Print use "MoveBill.TJ.", while Delete, RedWord, LookOver and Get
         * use "TJStockBillQuery.".
         */
        const val SAME_PRICE_ALLOT_CREATE = "MoveBill.TJ.Create"
        const val SAME_PRICE_ALLOT_POSTING = "MoveBill.TJ.Posting"
        const val SAME_PRICE_ALLOT_DELETE = "TJStockBillQuery.Delete"
        const val SAME_PRICE_ALLOT_RED_RUSH = "TJStockBillQuery.RedWord"
        const val SAME_PRICE_ALLOT_PRINT = "MoveBill.TJ.Print"
        const val SAME_PRICE_ALLOT_REEDIT = "TJStockBillQuery.LookOver"
        const val SAME_PRICE_ALLOT_GET = "TJStockBillQuery.Get"

        /**
         * The overflow and loss groups below follow one pattern. Create, Posting and Print sit
         * under "Warehouse.", and Delete, RedWord, LookOver and Get sit under a "Stock…BillQuery"
         * prefix.
         */
        const val OVER_FLOW_CREATE = "Warehouse.OverflowBill.Create"
        const val OVER_FLOW_POSTING = "Warehouse.OverflowBill.Posting"
        const val OVER_FLOW_DELETE = "StockOverflowBillQuery.Delete"
        const val OVER_FLOW_RED_RUSH = "StockOverflowBillQuery.RedWord"
        const val OVER_FLOW_PRINT = "Warehouse.OverflowBill.Print"
        const val OVER_FLOW_REEDIT = "StockOverflowBillQuery.LookOver"
        const val OVER_FLOW_GET = "StockOverflowBillQuery.Get"

        const val LOSS_CREATE = "Warehouse.LoseBill.Create"
        const val LOSS_POSTING = "Warehouse.LoseBill.Posting"
        const val LOSS_DELETE = "StockLoseBillQuery.Delete"
        const val LOSS_RED_RUSH = "StockLoseBillQuery.RedWord"
        const val LOSS_PRINT = "Warehouse.LoseBill.Print"
        const val LOSS_REEDIT = "StockLoseBillQuery.LookOver"
        const val LOSS_GET = "StockLoseBillQuery.Get"

        /**
         * The money bills (other income, other fee, paying, receiving) each have the same seven
         * actions. Create, Posting and Print are under "Money.", and the rest are under the
         * matching "…BillQuery." prefix.
         */
        const val OTHER_INCOME_CREATE = "Money.OtherGatheringBill.Create"
        const val OTHER_INCOME_POSTING = "Money.OtherGatheringBill.Posting"
        const val OTHER_INCOME_DELETE = "OtherGatheringBillQuery.Delete"
        const val OTHER_INCOME_RED_RUSH = "OtherGatheringBillQuery.RedWord"
        const val OTHER_INCOME_PRINT = "Money.OtherGatheringBill.Print"
        const val OTHER_INCOME_REEDIT = "OtherGatheringBillQuery.LookOver"
        const val OTHER_INCOME_GET = "OtherGatheringBillQuery.Get"

        const val OTHER_FEE_CREATE = "Money.OtherMoneyBill.Create"
        const val OTHER_FEE_POSTING = "Money.OtherMoneyBill.Posting"
        const val OTHER_FEE_DELETE = "OtherMoneyBillQuery.Delete"
        const val OTHER_FEE_RED_RUSH = "OtherMoneyBillQuery.RedWord"
        const val OTHER_FEE_PRINT = "Money.OtherMoneyBill.Print"
        const val OTHER_FEE_REEDIT = "OtherMoneyBillQuery.LookOver"
        const val OTHER_FEE_GET = "OtherMoneyBillQuery.Get"

        const val PAYING_CREATE = "Money.PayBill.Create"
        const val PAYING_POSTING = "Money.PayBill.Posting"
        const val PAYING_DELETE = "PayBillQuery.Delete"
        const val PAYING_RED_RUSH = "PayBillQuery.RedWord"
        const val PAYING_PRINT = "Money.PayBill.Print"
        const val PAYING_REEDIT = "PayBillQuery.LookOver"
        const val PAYING_GET = "PayBillQuery.Get"

        const val RECEIVE_CREATE = "Money.GatheringBill.Create"
        const val RECEIVE_POSTING = "Money.GatheringBill.Posting"
        const val RECEIVE_DELETE = "GatheringBillQuery.Delete"
        const val RECEIVE_RED_RUSH = "GatheringBillQuery.RedWord"
        const val RECEIVE_PRINT = "Money.GatheringBill.Print"
        const val RECEIVE_REEDIT = "GatheringBillQuery.LookOver"
        const val RECEIVE_GET = "GatheringBillQuery.Get"

        /**
         * The apply-goods Query keys carry an extra leading "DeliveryBillBusiness." segment that
         * the Create, Posting and Print keys lack.
         */
        const val APPLY_GOODS_CREATE = "Delivery.DemandGoodsBill.Create"
        const val APPLY_GOODS_DELETE = "DeliveryBillBusiness.DemandGoodsBillQuery.Delete"
        const val APPLY_GOODS_RED_RUSH = "DeliveryBillBusiness.DemandGoodsBillQuery.RedWord"
        const val APPLY_GOODS_POSTING = "Delivery.DemandGoodsBill.Posting"
        const val APPLY_GOODS_PRINT = "Delivery.DemandGoodsBill.Print"
        const val APPLY_GOODS_REEDIT = "DeliveryBillBusiness.DemandGoodsBillQuery.LookOver"
        const val APPLY_GOODS_GET = "DeliveryBillBusiness.DemandGoodsBillQuery.Get"

        /**
         * Delivery check has only Posting, Print, LookOver and Get keys. For that reason
         * getBillDeletePermission and getBillRedRushPermission send DELIVER_CHECK_BILL to the
         * fallback string.
         */
        const val DELIVERY_CHECK_POSTING = "Delivery.DeliveryCheckBill.Posting"
        const val DELIVERY_CHECK_PRINT = "Delivery.DeliveryCheckBill.Print"
        const val DELIVERY_CHECK_REEDIT = "Delivery.DeliveryCheckBill.LookOver"
        const val DELIVERY_CHECK_GET = "Delivery.DeliveryCheckBill.Get"


        /**
         * Buy-order keys add InStock and ForceComplete to the usual actions. BUY_IN_STOCK is what
         * getBillInStockPermission returns for BUY_BILL.
         */
        const val BUY_CREATE = "BuyOrderBill.Create"
        const val BUY_POSTING = "BuyOrderBill.Posting"
        const val BUY_PRINT = "BuyOrderBill.Print"
        const val BUY_REEDIT = "BuyOrderBillQuery.LookOver"
        const val BUY_RED_RUSH = "BuyOrderBillQuery.RedWord"
        const val BUY_DELETE = "BuyOrderBillQuery.Delete"
        const val BUY_IN_STOCK = "BuyOrderBillQuery.InStock"
        const val BUY_GET = "BuyOrderBillQuery.Get"
        const val BUY_FORCE_COMPLETE = "BuyOrderBillQuery.ForceComplete"

        const val SALE_CREATE = "SaleOrderBill.Create"
        const val SALE_POSTING = "SaleOrderBill.Posting"
        const val SALE_PRINT = "SaleOrderBill.Print"
        const val SALE_REEDIT = "SaleOrderBillQuery.LookOver"
        const val SALE_RED_RUSH = "SaleOrderBillQuery.RedWord"
        const val SALE_DELETE = "SaleOrderBillQuery.Delete"
        /**
         * The value ends in "OutStock", not "InStock". It is what getBillInStockPermission returns
         * for SALE_BILL, so a stock check on a sale order looks up this exact string.
         */
        const val SALE_IN_STOCK = "SaleOrderBillQuery.OutStock"
        const val SALE_GET = "SaleOrderBillQuery.Get"
        const val SALE_FORCE_COMPLETE = "SaleOrderBillQuery.ForceComplete"

        /**
         * None of the mapping methods return the product, category, supplier, customer or report
         * keys from here down. A check on one of them passes the constant itself to notEnable.
         */
        const val BASE_PRODUCT_CREATE = "BaseProductArchives.BaseProduct.Create"
        const val BASE_PRODUCT_DELETE = "BaseProductArchives.BaseProduct.Delete"
        const val BASE_PRODUCT_UPDATE = "BaseProductArchives.BaseProduct.Update"
        const val BASE_PRODUCT_QUERY = "BaseProductArchives.BaseProduct.Get"
        const val BASE_PRODUCT_ENABLE = "BaseProductArchives.BaseProduct.IsActive"
        const val BASE_PRODUCT_MODIFY_PRICE = "BaseProductArchives.BaseProduct.ModifyPrice"

        const val BASE_PROD_CATEGORY_CREATE = "BaseProductArchives.BaseProductCategory.Create"
        const val BASE_PROD_CATEGORY_DELETE = "BaseProductArchives.BaseProductCategory.Delete"
        const val BASE_PROD_CATEGORY_UPDATE = "BaseProductArchives.BaseProductCategory.Update"

        /**
         * Supplier keys are stored under "Basic.Company", and supplier-category keys under
         * "Basic.CompanyCategory".
         */
        const val BASE_SUPPLIER_QUERY = "Basic.Company.Get"
        const val BASE_SUPPLIER_CREATE = "Basic.Company.Create"
        const val BASE_SUPPLIER_DELETE = "Basic.Company.Delete"
        const val BASE_SUPPLIER_UPDATE = "Basic.Company.Update"

        const val BASE_SUPPLIER_CATEGORY_CREATE = "Basic.CompanyCategory.Create"
        const val BASE_SUPPLIER_CATEGORY_DELETE = "Basic.CompanyCategory.Delete"
        const val BASE_SUPPLIER_CATEGORY_UPDATE = "Basic.CompanyCategory.Update"

        const val BASE_CUSTOMER_CATEGORY_CREATE = "Basic.CustomerCategory.Create"
        const val BASE_CUSTOMER_CATEGORY_DELETE = "Basic.CustomerCategory.Delete"
        const val BASE_CUSTOMER_CATEGORY_UPDATE = "Basic.CustomerCategory.Update"

        const val BASE_CUSTOMER_QUERY = "Basic.Customer.Get"
        const val BASE_CUSTOMER_CREATE = "Basic.Customer.Create"
        const val BASE_CUSTOMER_DELETE = "Basic.Customer.Delete"
        const val BASE_CUSTOMER_UPDATE = "Basic.Customer.Update"

        /**
         * Report keys pair a Get key for viewing with a Print key. The detail reports (sales
         * detail, purchase detail) have only a Get key.
         */
        const val SALES_SUMMARY_QUERY = "ErpReportCenter.SealBillReport.SealBillSummary.Get"
        const val SALES_SUMMARY_PRINT = "ErpReportCenter.SealBillReport.SealBillSummary.Print"

        const val SALES_DETAIL_QUERY = "ErpReportCenter.SealBillReport.SealBillDetail.Get"

        const val CASH_BANK_REPORT_QUERY = "ErpReportCenter.MoneyBillReport.CashBankSummary.Get"
        const val CASH_BANK_REPORT_PRINT = "ErpReportCenter.MoneyBillReport.CashBankSummary.Print"

        const val PROFIT_REPORT_QUERY = "ErpReportCenter.MoneyBillReport.IncomeSummary.Get"
        const val PROFIT_REPORT_PRINT = "ErpReportCenter.MoneyBillReport.IncomeSummary.Print"

        const val CUSTOMER_CHECKING_REPORT_QUERY = "ErpReportCenter.MoneyBillReport.MoneyBillCustomer.Get"
        const val CUSTOMER_CHECKING_REPORT_PRINT = "ErpReportCenter.MoneyBillReport.MoneyBillCustomer.Print"

        const val INVENTORY_STATE_QUERY = "ErpReportCenter.StockBillReport.StockBillSummary.Get"
        const val INVENTORY_STATE_PRINT = "ErpReportCenter.StockBillReport.StockBillSummary.Print"


        const val BUSINESS_HISTORY_QUERY = "ErpReportCenter.BusinessReport.ErpBusinessProcess.Get"
        const val BUSINESS_HISTORY_PRINT = "ErpReportCenter.BusinessReport.ErpBusinessProcess.Print"

        const val BUSINESS_DRAFT_QUERY = "ErpReportCenter.BusinessReport.ErpBusinessDrift.Get"
        const val BUSINESS_DRAFT_PRINT = "ErpReportCenter.BusinessReport.ErpBusinessDrift.Print"

        const val PURCHASE_SUMMARY_QUERY = "ErpReportCenter.BuyBillReport.BuyBillSummary.Get"
        const val PURCHASE_SUMMARY_PRINT = "ErpReportCenter.BuyBillReport.BuyBillSummary.Print"

        const val PURCHASE_DETAIL_QUERY = "ErpReportCenter.BuyBillReport.BuyBillDetail.Get"


        //供应商往来报表
        const val SUPPLIER_CHECKING_REPORT_QUERY = "ErpReportCenter.MoneyBillReport.MoneyBillCompany.Get"
        const val SUPPLIER_CHECKING_REPORT_PRINT = "ErpReportCenter.MoneyBillReport.MoneyBillCompany.Print"

        // No login permission counts as not enabled
        fun notEnable(permission: String): Boolean {
            // The safe-call chain yields null when getLoginPermission returns null or its
            // permission field is null. The elvis turns that null into false, and the negation
            // into true. Otherwise the result is the negation of contains. For example, if the
            // login permission holds SALE_OUT_GET, notEnable(SALE_OUT_GET) is false and the action
            // is allowed.
            return !(DataManager.getLoginPermission()?.permission?.contains(permission) ?: false)

        }


        /**
         * Bill types not listed return the fallback string instead of
         * throwing. That string is none of the constants above, so notEnable on it is true unless
         * the login permission holds that same string.
         */
        fun getBillGetPermission(billType: Int): String {
            // The when compares billType with == against each ErpBillType constant in order, and
            // the first match wins. If two ErpBillType constants shared a value, the later branch
            // could never be reached. This method covers sixteen bill types, all of them mapped to
            // Get keys.
            return when (billType) {
                ErpBillType.SALE_OUT_BILL -> SALE_OUT_GET
                ErpBillType.SALE_RETURN_BILL -> SALE_RETURN_GET
                ErpBillType.PURCHASE_IN_BILL -> PURCHASE_IN_GET
                ErpBillType.PURCHASE_RETURN_BILL -> PURCHASE_RETURN_GET
                ErpBillType.INVENTORY_CHECK -> INVENTORY_GET
                ErpBillType.SAME_PRICE_ALLOT -> SAME_PRICE_ALLOT_GET
                ErpBillType.OVER_FLOW_BILL -> OVER_FLOW_GET
                ErpBillType.LOSS_BILL -> LOSS_GET
                ErpBillType.PAY_BILL -> PAYING_GET
                ErpBillType.RECEIPT_PAYMENT -> RECEIVE_GET
                ErpBillType.OTHER_INCOME_BILL -> OTHER_INCOME_GET
                ErpBillType.OTHER_FEE_BILL -> OTHER_FEE_GET
                ErpBillType.DELIVER_CHECK_BILL -> DELIVERY_CHECK_GET
                ErpBillType.APPLY_GOODS_BILL -> APPLY_GOODS_GET
                ErpBillType.BUY_BILL -> BUY_GET
                ErpBillType.SALE_BILL -> SALE_GET
                else -> "无类型"
            }
        }

        /**
         * Covers fifteen bill types. DELIVER_CHECK_BILL has no branch because no delivery-check
         * Delete key exists. For example, getBillDeletePermission(ErpBillType.DELIVER_CHECK_BILL)
         * returns the fallback string, and notEnable on that result is true unless the login
         * permission holds that same string.
         */
        fun getBillDeletePermission(billType: Int): String {
            return when (billType) {
                ErpBillType.SALE_OUT_BILL -> SALE_OUT_DELETE
                ErpBillType.SALE_RETURN_BILL -> SALE_RETURN_DELETE
                ErpBillType.PURCHASE_IN_BILL -> PURCHASE_IN_DELETE
                ErpBillType.PURCHASE_RETURN_BILL -> PURCHASE_RETURN_DELETE
                ErpBillType.INVENTORY_CHECK -> INVENTORY_DELETE
                ErpBillType.SAME_PRICE_ALLOT -> SAME_PRICE_ALLOT_DELETE
                ErpBillType.OVER_FLOW_BILL -> OVER_FLOW_DELETE
                ErpBillType.LOSS_BILL -> LOSS_DELETE
                ErpBillType.PAY_BILL -> PAYING_DELETE
                ErpBillType.RECEIPT_PAYMENT -> RECEIVE_DELETE
                ErpBillType.OTHER_INCOME_BILL -> OTHER_INCOME_DELETE
                ErpBillType.OTHER_FEE_BILL -> OTHER_FEE_DELETE
                ErpBillType.APPLY_GOODS_BILL -> APPLY_GOODS_DELETE
                ErpBillType.BUY_BILL -> BUY_DELETE
                ErpBillType.SALE_BILL -> SALE_DELETE
                else -> "无类型"
            }
        }

        /**
         * Bill types not listed here get the fallback string.
         */
        fun getBillPrintPermission(billType: Int): String {
            // Covers the same sixteen bill types as getBillGetPermission, each mapped to its
            // group's Print key.
            return when (billType) {
                ErpBillType.SALE_OUT_BILL -> SALE_OUT_PRINT
                ErpBillType.SALE_RETURN_BILL -> SALE_RETURN_PRINT
                ErpBillType.PURCHASE_IN_BILL -> PURCHASE_IN_PRINT
                ErpBillType.PURCHASE_RETURN_BILL -> PURCHASE_RETURN_PRINT
                ErpBillType.INVENTORY_CHECK -> INVENTORY_PRINT
                ErpBillType.SAME_PRICE_ALLOT -> SAME_PRICE_ALLOT_PRINT
                ErpBillType.OVER_FLOW_BILL -> OVER_FLOW_PRINT
                ErpBillType.LOSS_BILL -> LOSS_PRINT
                ErpBillType.PAY_BILL -> PAYING_PRINT
                ErpBillType.RECEIPT_PAYMENT -> RECEIVE_PRINT
                ErpBillType.OTHER_INCOME_BILL -> OTHER_INCOME_PRINT
                ErpBillType.OTHER_FEE_BILL -> OTHER_FEE_PRINT
                ErpBillType.DELIVER_CHECK_BILL -> DELIVERY_CHECK_PRINT
                ErpBillType.APPLY_GOODS_BILL -> APPLY_GOODS_PRINT
                ErpBillType.BUY_BILL -> BUY_PRINT
                ErpBillType.SALE_BILL -> SALE_PRINT
                else -> "无类型"
            }
        }

        /**
         * Maps to the LookOver keys and covers the same sixteen bill types as
         * getBillGetPermission, DELIVER_CHECK_BILL and INVENTORY_CHECK included.
         */
        fun getBillReeditPermission(billType: Int): String {
            return when (billType) {
                ErpBillType.SALE_OUT_BILL -> SALE_OUT_REEDIT
                ErpBillType.SALE_RETURN_BILL -> SALE_RETURN_REEDIT
                ErpBillType.PURCHASE_IN_BILL -> PURCHASE_IN_REEDIT
                ErpBillType.PURCHASE_RETURN_BILL -> PURCHASE_RETURN_REEDIT
                ErpBillType.INVENTORY_CHECK -> INVENTORY_REEDIT
                ErpBillType.SAME_PRICE_ALLOT -> SAME_PRICE_ALLOT_REEDIT
                ErpBillType.OVER_FLOW_BILL -> OVER_FLOW_REEDIT
                ErpBillType.LOSS_BILL -> LOSS_REEDIT
                ErpBillType.PAY_BILL -> PAYING_REEDIT
                ErpBillType.RECEIPT_PAYMENT -> RECEIVE_REEDIT
                ErpBillType.OTHER_INCOME_BILL -> OTHER_INCOME_REEDIT
                ErpBillType.OTHER_FEE_BILL -> OTHER_FEE_REEDIT
                ErpBillType.DELIVER_CHECK_BILL -> DELIVERY_CHECK_REEDIT
                ErpBillType.APPLY_GOODS_BILL -> APPLY_GOODS_REEDIT
                ErpBillType.BUY_BILL -> BUY_REEDIT
                ErpBillType.SALE_BILL -> SALE_REEDIT
                else -> "无类型"
            }
        }

        /**
         * Only the two order bill types have a stock key. BUY_BILL maps to the InStock key and
         * SALE_BILL to the OutStock key. Every other type, including the in and out bills
         * themselves, gets the fallback string.
         */
        fun getBillInStockPermission(billType: Int): String {
            return when (billType) {
                ErpBillType.BUY_BILL -> BUY_IN_STOCK
                ErpBillType.SALE_BILL -> SALE_IN_STOCK
                else -> "无类型"
            }
        }

        /**
         * Covers fourteen bill types. INVENTORY_CHECK and DELIVER_CHECK_BILL fall through to the
         * fallback because neither group defines a RedWord key.
         */
        fun getBillRedRushPermission(billType: Int): String {
            return when (billType) {
                ErpBillType.SALE_OUT_BILL -> SALE_OUT_RED_RUSH
                ErpBillType.SALE_RETURN_BILL -> SALE_RETURN_RED_RUSH
                ErpBillType.PURCHASE_IN_BILL -> PURCHASE_IN_RED_RUSH
                ErpBillType.PURCHASE_RETURN_BILL -> PURCHASE_RETURN_RED_RUSH
                ErpBillType.SAME_PRICE_ALLOT -> SAME_PRICE_ALLOT_RED_RUSH
                ErpBillType.OVER_FLOW_BILL -> OVER_FLOW_RED_RUSH
                ErpBillType.LOSS_BILL -> LOSS_RED_RUSH
                ErpBillType.PAY_BILL -> PAYING_RED_RUSH
                ErpBillType.RECEIPT_PAYMENT -> RECEIVE_RED_RUSH
                ErpBillType.OTHER_INCOME_BILL -> OTHER_INCOME_RED_RUSH
                ErpBillType.OTHER_FEE_BILL -> OTHER_FEE_RED_RUSH
                ErpBillType.APPLY_GOODS_BILL -> APPLY_GOODS_RED_RUSH
                ErpBillType.BUY_BILL -> BUY_RED_RUSH
                ErpBillType.SALE_BILL -> SALE_RED_RUSH
                else -> "无类型"
            }
        }

        /**
         * Returns each group's Posting key. Unlike getBillRedRushPermission, it includes
         * DELIVER_CHECK_BILL, but it still omits INVENTORY_CHECK, which therefore gets the
         * fallback string.
         */
        fun getBillAccountPermission(billType: Int): String {
            return when (billType) {
                ErpBillType.SALE_OUT_BILL -> SALE_OUT_POSTING
                ErpBillType.SALE_RETURN_BILL -> SALE_RETURN_POSTING
                ErpBillType.PURCHASE_IN_BILL -> PURCHASE_IN_POSTING
                ErpBillType.PURCHASE_RETURN_BILL -> PURCHASE_RETURN_POSTING
                ErpBillType.SAME_PRICE_ALLOT -> SAME_PRICE_ALLOT_POSTING
                ErpBillType.OVER_FLOW_BILL -> OVER_FLOW_POSTING
                ErpBillType.LOSS_BILL -> LOSS_POSTING
                ErpBillType.PAY_BILL -> PAYING_POSTING
                ErpBillType.RECEIPT_PAYMENT -> RECEIVE_POSTING
                ErpBillType.OTHER_INCOME_BILL -> OTHER_INCOME_POSTING
                ErpBillType.OTHER_FEE_BILL -> OTHER_FEE_POSTING
                ErpBillType.APPLY_GOODS_BILL -> APPLY_GOODS_POSTING
                ErpBillType.DELIVER_CHECK_BILL -> DELIVERY_CHECK_POSTING
                ErpBillType.BUY_BILL -> BUY_POSTING
                ErpBillType.SALE_BILL -> SALE_POSTING
                else -> "无类型"
            }
        }


    }
}
