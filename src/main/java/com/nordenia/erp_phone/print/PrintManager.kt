/*
 * Gates each print request for bills and summary statements before handing it to a controller for
 * that document type. Every public method first loads the saved print config and stops with a
 * crash report when it, or its inner printConfig, is null. It then checks a permission key through
 * ErpPermission, shows a short toast and stops if that key is disabled, and only then calls a
 * controller. Raw server entities are turned into print models by the build*PrintModel helpers
 * just before the controller call. The object keeps no state of its own, and the config is
 * reloaded on every call.
 */
package com.nordenia.erp_phone.print

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.print.config.PrintConfigManager
import com.nordenia.erp_phone.print.controller.CashBankPrintController
import com.nordenia.erp_phone.print.controller.CompanyRecordPrintController
import com.nordenia.erp_phone.print.controller.DeliveryCheckPrintController
import com.nordenia.erp_phone.print.controller.FundsPrintController
import com.nordenia.erp_phone.print.controller.InventoryPrintController
import com.nordenia.erp_phone.print.controller.ProfitPrintController
import com.nordenia.erp_phone.print.controller.PurchaseAndSalePrintController
import com.nordenia.erp_phone.print.controller.StockPrintController
import com.nordenia.erp_phone.print.controller.SummaryPrintController
import com.nordenia.erp_phone.print.model.DeliveryCheckModel
import com.nordenia.erp_phone.print.model.FundModel
import com.nordenia.erp_phone.print.model.InventoryModel
import com.nordenia.erp_phone.print.model.PurchaseAndSaleModel
import com.nordenia.erp_phone.print.model.StockManageModel
import com.nordenia.erp_phone.utils.buildCashBankPrintModel
import com.nordenia.erp_phone.utils.buildCustomerPrintModel
import com.nordenia.erp_phone.utils.buildProfitPrintModel
import com.nordenia.erp_phone.utils.buildPurchaseOrSalePrintModel
import com.nordenia.erp_phone.utils.buildStockStatePrintModel
import com.nordenia.erp_phone.utils.buildSummaryPrintModel
import com.nordenia.erp_phone.utils.buildSupplierPrintModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/**
 * Stateless singleton. Callers may invoke any method in any order, because each one rechecks the
 * printer setup and permission on its own.
 */
object PrintManager {

    fun printDeliveryCheckBill(model: DeliveryCheckModel) {
        // The config is loaded fresh rather than cached, so a printer chosen in settings takes
        // effect on the next print without restarting.
        val printConfig = PrintConfigManager.loadPrintConfig()

        // Both levels must be present: a stored config object whose printConfig is null still
        // counts as no printer, and the method quietly returns after reporting.
        if (printConfig == null || printConfig.printConfig == null) {
            sendCrashReport("printStockStatement   未设置打印机")
            //托底
            return
        }

        // The permission key is fixed here rather than derived from the model, so every delivery
        // check model is gated by the same key.
        if (ErpPermission.notEnable("Delivery.DeliveryCheckBill.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        // Reached only when a printer is configured and the user holds the permission.
        DeliveryCheckPrintController.doPrintDeliveryCheckBill(model)
    }

    fun printApplyGoodsBill(model: DeliveryCheckModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            sendCrashReport("printStockStatement   未设置打印机")
            //托底
            return
        }

        // Takes the same model type and calls the same controller as printDeliveryCheckBill; only
        // the permission key differs.
        if (ErpPermission.notEnable("Delivery.DemandGoodsBill.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        DeliveryCheckPrintController.doPrintDeliveryCheckBill(model)
    }

    //打印库存盘点单
    fun printInventoryBill(model: InventoryModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            sendCrashReport("printPurchaseOrSaleBill   未设置打印机   ${model.billCode} 未打印")
            //托底
            return
        }

        // The inventory count bill uses one fixed warehouse key, while the stock, fund and
        // purchase/sale bills below derive theirs from billType.
        if (ErpPermission.notEnable("Warehouse.StockBill.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        InventoryPrintController.doPrintInventoryBill(model)
    }

    //调拨单 配货单
    fun printStockManageBill(stockManageModel: StockManageModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printPurchaseOrSaleBill   未设置打印机   ${stockManageModel.billNumber} 未打印")
            return
        }

        // The permission key comes from the bill's own billType via getBillPrintPermission, so one
        // method serves each bill type this model carries, with a separate right for each type.
        if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(stockManageModel.billType))) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        StockPrintController.doPrintStockManage(stockManageModel)
    }


    /**
     * 打印 收款单 付款单
     */
    fun printFundBill(fundModel: FundModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printPurchaseOrSaleBill   未设置打印机   ${fundModel.billCode} 未打印")
            return
        }

        // Same billType-driven lookup as the stock bills, so receipt and payment bills can be
        // allowed or denied separately.
        if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(fundModel.billType))) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        FundsPrintController.doPrintFundsBill(fundModel)
    }


    /**
     * 打印 进货单 退货单
     * param printModel     调用 [buildPurchaseOrSalePrintModel] 获得
     */
    fun printPurchaseBill(printModel: PurchaseAndSaleModel) {

        // Expects an already-built PurchaseAndSaleModel; printPurchaseOrSaleBill is the entry
        // point that starts from the raw bill detail.
        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printPurchaseBill   未设置打印机   ${printModel.billNumber} 未打印")
            return
        }

        // Permission follows the model's billType, so a return bill and a purchase bill can need
        // different rights.
        if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(printModel.billType))) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        PurchaseAndSalePrintController.doPrintPurchaseBill(printModel)
    }

    /**
     * 打印 销售单 退货单
     * param printModel     调用 [buildPurchaseOrSalePrintModel] 获得
     */
    fun printSaleBill(printModel: PurchaseAndSaleModel) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printSaleBill   未设置打印机   ${printModel.billNumber} 未打印")
            return
        }

        if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(printModel.billType))) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        // Hands off to the same controller entry point as printPurchaseBill; the two methods
        // differ only in the text of their crash reports.
        PurchaseAndSalePrintController.doPrintPurchaseBill(printModel)
    }


    /**
     * 打印 进货单 销售单 退货单
     * param bill     原生数据
     */
    fun printPurchaseOrSaleBill(bill: ErpPurchaseSaleBillDetail?) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        // The printer check runs before the null check, so the report uses a safe call and records
        // a null code when bill is also missing.
        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printPurchaseOrSaleBill   未设置打印机   ${bill?.billCode} 未打印")
            return
        }
        // Only after this point is bill smart-cast to non-null, which the permission lookup and
        // the model builder rely on.
        if (bill == null) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }

        if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(bill.billType))) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        // Conversion from the raw detail to a print model happens only after every check has
        // passed, so no model is built for a print that will not happen.
        PurchaseAndSalePrintController.doPrintPurchaseBill(buildPurchaseOrSalePrintModel(bill))
    }


    /**
     * 打印 进销汇总单
     */
    fun printSummaryStatement(
        bill: PurchaseOrSalesSummary?,
        time: String,
        mAgencyName: String,
        mWhsName: String,
        type: Int,
        printCount: Int
    ) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printSummaryStatement   未设置打印机")
            return
        }

        // Null data gets a user-facing toast, unlike a missing printer, which is only reported.
        if (bill == null) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }

        // Maps the report type to its key: for example type 3 gives the SealBillSummary key, while
        // 1 or 2 give the BuyBillSummary key. Any other value falls back to a fixed placeholder
        // key, and the result then depends on how notEnable treats that key.
        val permission: String = when (type) {
            1, 2 -> "ErpReportCenter.BuyBillReport.BuyBillSummary.Print"
            3, 4 -> "ErpReportCenter.SealBillReport.SealBillSummary.Print"
            else -> "无类型"
        }
        if (ErpPermission.notEnable(permission)) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        // The same type value is forwarded to the model builder, and printCount goes straight to
        // the controller, which decides how many copies to print.
        SummaryPrintController.doPrintSummary(
                buildSummaryPrintModel(bill, time, mAgencyName, mWhsName, type),
                printCount
        )
    }


    /**
     * 打印 库存汇总单
     */
    fun printStockStatement(
        dataList: List<ErpStockState.ItemsBean>, sumQty: Double, sumCostTotal: Double,
        time: String, mAgencyName: String, type: Int, printCount: Int
    ) {
        // Unlike the other statements, this one receives rows and precomputed totals rather than a
        // summary object, so the totals are not recalculated here.
        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printStockStatement   未设置打印机")
            return
        }

        // An empty list counts as "no data" in the same way a null bill does elsewhere. A
        // non-empty list with zero totals still prints.
        if (dataList.isEmpty()) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }
        if (ErpPermission.notEnable("ErpReportCenter.StockBillReport.StockBillSummary.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }
        // Shares SummaryPrintController with the purchase/sale summary; only the builder differs.
        SummaryPrintController.doPrintSummary(
            buildStockStatePrintModel(
                    dataList,
                    sumQty,
                    sumCostTotal,
                    time,
                    mAgencyName,
                    type
            ),
            printCount
        )
    }


    /**
     * 打印 资金汇总单
     */
    fun printCashBankStatement(
        bill: CashBankSummary?,
        time: String,
        mAgencyName: String,
        printCount: Int
    ) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printCashBankStatement   未设置打印机")
            return
        }

        // Null summaries are rejected before the permission check, so a user without rights and no
        // data sees the empty-data toast.
        if (bill == null) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }
        if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.CashBankSummary.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }
        // Time and agency name go into the model as given, and no formatting is applied here.
        CashBankPrintController.doPrintBankCashBill(
            buildCashBankPrintModel(bill, time, mAgencyName),
            printCount
        )
    }

    /**
     * 打印 供应商往来汇总单
     */
    fun printSupplierRecordStatement(
        bill: SupplierSummary?,
        time: String,
        mAgencyName: String,
        printCount: Int
    ) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printSupplierRecordStatement   未设置打印机")
            return
        }

        if (bill == null) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }

        if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.MoneyBillCompany.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        // The supplier statement passes 1 as the builder's last argument, while the customer
        // statement passes 2 to the same controller.
        CompanyRecordPrintController.doPrintCompanyRecord(
            buildSupplierPrintModel(bill, time, mAgencyName, 1),
            printCount
        )
    }

    /**
     * 打印客户往来汇总单
     */
    fun printCustomerRecordStatement(
        bill: CustomerSummary?,
        time: String,
        mAgencyName: String,
        printCount: Int
    ) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printCustomerRecordStatement   未设置打印机")
            return
        }

        if (bill == null) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }
        if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.MoneyBillCustomer.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }
        // Same controller as the supplier statement, built by buildCustomerPrintModel with 2 as
        // its last argument.
        CompanyRecordPrintController.doPrintCompanyRecord(
            buildCustomerPrintModel(bill, time, mAgencyName, 2),
            printCount
        )
    }

    /**
     * 打印 利润汇总单
     */
    fun printProfitStatement(
        bill: List<ProfitData>,
        time: String,
        mAgencyName: String,
        printCount: Int
    ) {

        val printConfig = PrintConfigManager.loadPrintConfig()

        // The crash report here reuses the customer statement's text, so a report with that text
        // may come from either method.
        if (printConfig == null || printConfig.printConfig == null) {
            //未设置打印机
            sendCrashReport("printCustomerRecordStatement   未设置打印机")
            return
        }

        // The profit statement accepts a list, so emptiness rather than null is what blocks
        // printing.
        if (bill.isEmpty()) {
            showShortToast(ErpApp.app, "单据为空,无法打印")
            return
        }

        if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.IncomeSummary.Print")) {
            showShortToast(ErpApp.app, "没有打印权限")
            return
        }

        // The list, period and agency are combined into one model, and printCount is passed
        // through to ProfitPrintController.
        ProfitPrintController.doPrintProfit(buildProfitPrintModel(bill, time, mAgencyName), printCount)
    }
}
