/*
 * Prints purchase and sale bills as text receipts. doPrintPurchaseBill asks PrinterProvider for a
 * printer without waiting for it. The listener reports failure codes as crash reports and shows
 * toasts on the main thread. When a printer arrives, a new background thread runs doPrint and then
 * closes the printer, whether or not printing threw. doPrint picks the template setting for the
 * bill type and writes every copy in turn, with flags on that setting deciding which lines appear,
 * then flushes once at the end.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.PurchaseAndSaleModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.getCurrentTime
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

object PurchaseAndSalePrintController {

    /**
     * Bound to the main looper, so toasts posted through it run on the main thread whichever
     * thread calls the listener.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 打印采购和销售单据
     */
    fun doPrintPurchaseBill(purchaseAndSaleModel:PurchaseAndSaleModel) {
        // Returns at once, and the outcome arrives later through the listener callbacks below, so
        // callers get no result and no exception from this call.
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is acted on, and every other status is ignored; when the
                // printer gives no message, a fixed connection-failure text is shown instead.
                when (status) {
                    -200 -> {
                        sendCrashReport("doPrintPurchaseBill status: $status   message: $message")
                        handler.post {
                            showShortToast(ErpApp.app, message ?: "小票打印失败，请检查打印机连接")
                        }
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Each printer callback starts its own thread, so the writing and the closing of
                // the printer happen off the thread that delivered the callback.
                Thread {
                    try {
                        doPrint(purchaseAndSaleModel, printer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        // 打印结束后关闭打印机
                        try {
                            // The safe call skips closing when no printer was supplied; a failure
                            // while closing is only printed, so it never reaches the crash report.
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is acted on; the printer's message goes into the crash report,
                // but the user always sees the same fixed failure toast.
                when (result) {
                    -201 -> {
                        sendCrashReport("doPrintPurchaseBill onPrintResult result: $result   message: $message")
                        handler.post {
                            showShortToast(ErpApp.app, "小票打印失败")
                        }
                    }
                }
            }
        })
    }

    /**
     * Writes every line for all copies to an already obtained printer; a null printer is reported
     * once and nothing is printed.
     */
    private fun doPrint(purchaseAndSaleModel:PurchaseAndSaleModel, printer: Printer?) {
        if (printer == null) {
            sendCrashReport("PurchaseAndSalePrintController doPrint printer is null")
            return
        }

        // Each listed bill type reads its own template setting, and any other type falls back to
        // the purchase-in setting, so some template is always used.
        val purchaseAndSaleTempSetting = when (purchaseAndSaleModel.billType) {
            ErpBillType.BUY_BILL -> {
                DataManager.getPrintTempSetting().buyTempSetting
            }
            ErpBillType.SALE_BILL -> {
                DataManager.getPrintTempSetting().saleTempSetting
            }
            ErpBillType.PURCHASE_IN_BILL -> {
                DataManager.getPrintTempSetting().purchaseInTempSetting
            }
            ErpBillType.PURCHASE_RETURN_BILL -> {
                DataManager.getPrintTempSetting().purchaseReturnTempSetting
            }
            ErpBillType.SALE_OUT_BILL -> {
                DataManager.getPrintTempSetting().saleOutTempSetting
            }
            ErpBillType.SALE_RETURN_BILL -> {
                DataManager.getPrintTempSetting().saleReturnTempSetting
            }
            else -> {
                DataManager.getPrintTempSetting().purchaseInTempSetting
            }
        }
        // The double-bang throws if no token is stored, which ends up in the caller's catch; a
        // null companyVersion makes the comparison false, which hides the warehouse line.
        val isTanhuaVersion:Boolean =
            DataManager.getToken()!!.companyVersion?.toInt() == 1002

        // Reset happens once before all copies; each copy then sets its own size and style at the
        // start, so every copy begins from the same state.
        printer.reset()
        // With printTimes of zero or less the loop body never runs, yet flush below is still
        // called.
        for (i in 0 until purchaseAndSaleModel.printTimes) { // 打印次数
            //设置为2倍宽显示
            printer.setTextSize(2);
            //设置为加粗
            printer.setTextStyle(2);

            // An empty template title falls back to the bill's type name, so the header line is
            // never blank unless both are empty.
            if (purchaseAndSaleTempSetting.title.isNotEmpty()) {
                printer.printCenterLine(purchaseAndSaleTempSetting.title)    // 标题
            } else {
                printer.printCenterLine(purchaseAndSaleModel.billTypeName)
            }
            printer.printLineFeed()
            //还原为原状态
            printer.setTextSize(1);
            printer.setTextStyle(1);
            //还原为原状态结束

            if (purchaseAndSaleTempSetting.printBillState) {
                printer.printCenterLine("(${purchaseAndSaleModel.billStatusName})")    // 单据状态
                printer.printLineFeed()
            }


            if (purchaseAndSaleTempSetting.topAd.isNotEmpty()) { // 标题下方广告内容
                printer.printLineFeed()
                printer.printCenterLine(purchaseAndSaleTempSetting.topAd)
                printer.printLineFeed()
            }

            if (purchaseAndSaleTempSetting.printAgency) { // 机构名称
                printer.printLine("机构名称：${purchaseAndSaleModel.agencyName}")
                printer.printLineFeed()
            }

            // The warehouse line needs both the template flag and the company-version check above;
            // either one alone is not enough.
            if (purchaseAndSaleTempSetting.printWhsName && isTanhuaVersion) { // 仓库
                printer.printLine("仓库：${purchaseAndSaleModel.whsName}")
                printer.printLineFeed()
            }

            printer.printDottedLine()
            printer.printLineFeed()

            if (purchaseAndSaleTempSetting.printBillCode) { // 单据编号
                printer.printLine("单据编号：${purchaseAndSaleModel.billNumber}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printBillDate) { // 单据日期
                printer.printLine("单据日期：${purchaseAndSaleModel.billDate}")
                printer.printLineFeed()
            }

            // The same four template flags are used for both groups, and only the labels differ,
            // supplier or customer; a bill type outside both groups prints no party lines even
            // when the flags are on.
            when (purchaseAndSaleModel.billType) {
                ErpBillType.BUY_BILL, ErpBillType.PURCHASE_RETURN_BILL, ErpBillType.PURCHASE_IN_BILL-> {
                    // 采购单据
                    if (purchaseAndSaleTempSetting.printCompanyCode) { // 供应商编码
                        printer.printLine("供应商编号：${purchaseAndSaleModel.companyCode}")
                        printer.printLineFeed()
                    }
                    if (purchaseAndSaleTempSetting.printCompanyName) { // 供应商名称
                        printer.printLine("供应商名称：${purchaseAndSaleModel.companyName}")
                        printer.printLineFeed()
                    }
                    if (purchaseAndSaleTempSetting.printCompanyPhone) { // 供应商电话
                        printer.printLine("供应商电话：${purchaseAndSaleModel.companyPhone}")
                        printer.printLineFeed()
                    }

                    if (purchaseAndSaleTempSetting.printCompanyAddress) { // 供应商地址
                        printer.printLine("供应商地址：${purchaseAndSaleModel.companyAddress}")
                        printer.printLineFeed()
                    }
                }
                ErpBillType.SALE_BILL, ErpBillType.SALE_RETURN_BILL, ErpBillType.SALE_OUT_BILL-> {
                    // 销售单据
                    if (purchaseAndSaleTempSetting.printCompanyCode) { // 客户编号
                        printer.printLine("客户编号：${purchaseAndSaleModel.companyCode}")
                        printer.printLineFeed()
                    }
                    if (purchaseAndSaleTempSetting.printCompanyName) { // 客户名称
                        printer.printLine("客户名称：${purchaseAndSaleModel.companyName}")
                        printer.printLineFeed()
                    }
                    if (purchaseAndSaleTempSetting.printCompanyPhone) { // 客户电话
                        printer.printLine("客户电话：${purchaseAndSaleModel.companyPhone}")
                        printer.printLineFeed()
                    }

                    if (purchaseAndSaleTempSetting.printCompanyAddress) { // 客户地址
                        printer.printLine("客户地址：${purchaseAndSaleModel.companyAddress}")
                        printer.printLineFeed()
                    }
                }
                else->{
                }
            }

            // With an empty product list the whole block is skipped, including its dotted line and
            // header rows.
            if (purchaseAndSaleModel.products.isNotEmpty()) { // 商品
                printer.printDottedLine()
                printer.printLineFeed()

                printer.setTextStyle(2)
                // The header is three rows printed in bold, and each product below prints three
                // rows in the same order, so its values sit under these titles.
                printer.printLine("商品名称", "商品编码", 1, 1, 1, 1) // 标题
                printer.printLineFeed()
                // The second title is blank when the warehouse flag is off, which matches the
                // blank warehouse cell printed for each product.
                printer.printLine(
                    "商品条码",
                    if (purchaseAndSaleTempSetting.printProductWhsName) "商品仓库" else "",
                    1,
                    1,
                    1,
                    1
                ) // 标题
                printer.printLineFeed()
                // The same trailing arguments are passed to the header and to each product's
                // quantity row, so the columns keep the same layout.
                printer.printLine("数量", "单价", "金额", 1, 1, 1, 1, 3, 2) // 标题
                printer.printLineFeed()
                printer.setTextStyle(1)

                // Numbering starts at 1. For example, a third product named Pen with unit box that
                // is a gift gives "3. Pen(box)[*赠]", and an empty unit name drops the brackets.
                var i = 0
                for (product in purchaseAndSaleModel.products) { // 商品
                    i++
                    var productNameStr = i.toString() + ". " + product.productName + if (product.productUnitName.isEmpty()) "" else "(" + product.productUnitName + ")"
                    if (product.isGift) {
                        productNameStr += "[*赠]"
                    }
                    printer.printLine(
                        productNameStr,
                        product.productCode,
                        1,
                        1,
                        1,
                        1
                    )
                    printer.printLineFeed()
                    printer.printLine(
                        if (purchaseAndSaleTempSetting.printBarCode) product.barCode else "",
                        if (purchaseAndSaleTempSetting.printProductWhsName) product.whsName else "",
                        1,
                        1,
                        1,
                        1
                    )
                    printer.printLineFeed()
                    printer.printLine(product.qty, product.price, product.total, 1, 1, 1, 1, 3, 2)
                    printer.printLineFeed()

                    // 打印序列号
                    if (product.serialNumber.isNotEmpty()) {
                        if (purchaseAndSaleTempSetting.printSerialNumber) { // 序列号标题
                            // Each serial number is followed by a newline and an indent, so the
                            // later ones line up under the first. With serials A and B the text is
                            // the label, then A, then an indented B, with a trailing newline and
                            // indent left after B.
                            var serialNumberStr = "  序列号："
                            for (serialNumber in product.serialNumber) {
                                serialNumberStr += (serialNumber + "\n                 ")
                            }
                            printer.printLine(serialNumberStr)
                        }

                    }
                    // This feed runs for every product, whether or not serial numbers were
                    // printed.
                    printer.printLineFeed()
                }
            }

            // The header row is printed even when payInfo is empty; each payment then takes one
            // row with its name and amount.
            if (purchaseAndSaleTempSetting.printPayDetail) { // 支付方式
                printer.printDottedLine()
                printer.printLineFeed()
                // 支付方式
                printer.printLine("支付方式", "支付金额", 1, 1, 1, 1) // 标题
                printer.printLineFeed()
                for (payInfo in purchaseAndSaleModel.payInfo) {
                    printer.printLine(payInfo.paymentName, payInfo.payMoney, 1, 1, 1, 1)
                    printer.printLineFeed()
                }
            }
            // This dotted line is printed on every copy, even when the payment and product
            // sections were both skipped.
            printer.printDottedLine()
            printer.printLineFeed()

            if (purchaseAndSaleTempSetting.printTotal) { // 合计金额
                printer.printLine("合计金额：${purchaseAndSaleModel.total}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printDiscountTotal) { // 优惠金额
                printer.printLine("优惠金额：${purchaseAndSaleModel.discountTotal}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printFinalTotal) { // 优惠后金额
                // Sale and buy orders say discounted amount, both return types say refund due,
                // sale-out says amount receivable, and every other type, purchase-in included,
                // says amount payable.
                val finalTotalName:String
                if (purchaseAndSaleModel.billType ==ErpBillType.SALE_BILL || purchaseAndSaleModel.billType ==ErpBillType.BUY_BILL) {
                    finalTotalName = "优惠后金额"
                } else if (purchaseAndSaleModel.billType ==ErpBillType.SALE_RETURN_BILL) {
                    finalTotalName = "应退金额"
                } else if (purchaseAndSaleModel.billType ==ErpBillType.PURCHASE_RETURN_BILL) {
                    finalTotalName = "应退金额"
                } else if (purchaseAndSaleModel.billType ==ErpBillType.SALE_OUT_BILL) {
                    finalTotalName = "应收金额"
                } else {
                    finalTotalName = "应付金额"
                }
                printer.printLine("$finalTotalName：${purchaseAndSaleModel.finalTotal}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printPayTotal) { // 实付金额
                val payTotalName:String
                // Sale and buy orders label the paid amount as a deposit; purchase-in and
                // sale-return label it as money paid out, purchase-return and sale-out as money
                // received, and any other type as money paid out.
                payTotalName = when (purchaseAndSaleModel.billType) {
                    ErpBillType.BUY_BILL -> {
                        "预付订金"
                    }
                    ErpBillType.SALE_BILL -> {
                        "预收订金"
                    }
                    ErpBillType.SALE_RETURN_BILL -> {
                        "付款金额"
                    }
                    ErpBillType.PURCHASE_IN_BILL -> {
                        "付款金额"
                    }
                    ErpBillType.PURCHASE_RETURN_BILL -> {
                        "收款金额"
                    }
                    ErpBillType.SALE_OUT_BILL -> {
                        "收款金额"
                    }
                    else -> {
                        "付款金额"
                    }
                }
                printer.printLine("$payTotalName：${purchaseAndSaleModel.payTotal}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printHandler) { // 经手人
                printer.printLine("经手人：${purchaseAndSaleModel.handlerName}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printHandlerPhone) { // 经手人电话
                printer.printLine("经手人电话：${purchaseAndSaleModel.handlerPhone}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printComment) { // 摘要
                printer.printLine("摘要：${purchaseAndSaleModel.comment}")
                printer.printLineFeed()
            }
            if (purchaseAndSaleTempSetting.printTime) {
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                // The time is read again for each copy, so copies printed across a clock tick can
                // show different times; no line feed follows here, so the next feed comes from the
                // bottom ad or the trailing feeds.
                printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
            }
            if (purchaseAndSaleTempSetting.bottomAd.isNotEmpty()) { // 底部广告内容
                printer.printLineFeed()
                printer.printCenterLine(purchaseAndSaleTempSetting.bottomAd)
                printer.printLineFeed()
            }

            // Four blank feeds before the partial cut give each copy space at its end, and every
            // copy is cut on its own.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }

        // Flush is called once, after all copies are written, not once per copy.
        printer.flush()



    }

}
