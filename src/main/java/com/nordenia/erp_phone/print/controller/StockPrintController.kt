/*
 * Prints stock bills (same-price allot, loss and overflow) as receipts on a printer obtained
 * asynchronously. doPrintStockManage asks PrinterProvider for a printer. A -200 status or a -201
 * print result is logged with sendCrashReport and shown as a toast through the shared main-thread
 * handler. When the printer arrives, a new thread runs doPrint and then closes the printer.
 * doPrint picks the template setting by bill type, resets the printer once, writes the header,
 * fields, product rows, totals and footer once per copy, cuts after each copy, and flushes after
 * the last one.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.StockManageModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting
import com.nordenia.erp_phone.utils.getCurrentTime
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/**
 * 库存单据打印控制器
 */
object StockPrintController {
    /**
     * Bound to the main looper, so toasts posted from printer callbacks run on the UI thread
     * whatever thread the callback arrives on.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 库存单据打印
     */
    fun doPrintStockManage(stockManageModel: StockManageModel) {
        // 获取打印机
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is acted on; every other status is ignored.
                if (status == -200) {
                    // bug收集错误日志
                    sendCrashReport("doPrintStockManage status: $status  " + " message: $message")
                    // When the printer gives no message, a generic connection-failure text is
                    // shown instead.
                    handler.post {
                        showShortToast(
                            ErpApp.app,
                            message ?: "小票打印失败，请检查打印机连接"
                        )
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is reported; other results pass silently.
                if (result == -201) {
                    // bug收集错误日志
                    sendCrashReport("doPrintStockManage onPrintResult result: $result  " + " message: $message")
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Each printer callback starts its own thread, so the whole receipt is built off
                // the callback's thread.
                Thread {
                    try {
                        // The inner catch reports print errors. The outer finally closes the
                        // printer even when doPrint throws or returns early; the safe call makes
                        // close a no-op for a null printer.
                        try {
                            doPrint(stockManageModel, printer)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            sendCrashReport(e)
                        }
                    } finally {
                        try {
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }
        })
    }

    private fun doPrint(purchaseAndSaleModel: StockManageModel, printer: Printer?) {
        // With no printer nothing is printed; only a report is sent, and the caller's finally
        // still runs.
        if (printer == null) {
            sendCrashReport("StockPrintController doPrint printer is null")
            return
        }

        val billType = purchaseAndSaleModel.billType
        //根据单据类型获取模板
        // 初始化本地打印设置 模板
        val stockManageTempSetting: StockManageTempSetting = when (billType) {
            ErpBillType.SAME_PRICE_ALLOT -> {
                DataManager.getPrintTempSetting().allotTempSetting
            }
            ErpBillType.LOSS_BILL -> {
                DataManager.getPrintTempSetting().lossTempSetting
            }
            ErpBillType.OVER_FLOW_BILL -> {
                DataManager.getPrintTempSetting().overflowTempSetting
            }
            else -> {
                // Any bill type other than the three matched reuses the loss template.
                DataManager.getPrintTempSetting().lossTempSetting
            }
        }
        // Reset runs once before the copy loop, not once per copy.
        printer.reset()
        // 循环打印
        var printTimes = purchaseAndSaleModel.printTimes
        // 是否打印 机构、仓库
        val isPrintAgencyAndWhsName = DataManager.getToken()!!.getCompanyVersion()?.run {
            // True only when the company version equals 1002; a null version yields false. The !!
            // on getToken throws if no token is stored, and the caller's catch reports that.
            this == 1002
        }?:false
        // Postfix decrement compares the old value, so printTimes 2 gives two passes, while 0 or
        // less gives none, though flush still runs.
        while (printTimes-- > 0) {
            // 1.标题
            printer.setTextSize(2)
            printer.setTextStyle(2)
            // An empty template title falls back to the bill's own type name.
            printer.printCenterLine(if (stockManageTempSetting.title.isEmpty()) purchaseAndSaleModel.billTypeName else stockManageTempSetting.title)

            printer.printLineFeed()

            // 2.单据状态
            printer.setTextSize(1)
            printer.setTextStyle(1)
            if (stockManageTempSetting.printBillState) {
                // The status name is wrapped in parentheses, e.g. "(" + "Done" + ")" gives
                // "(Done)".
                printer.printCenterLine("(" + purchaseAndSaleModel.billStatusName + ")")
                printer.printLineFeed()
            }
            // 顶部广告
            if (stockManageTempSetting.topAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(stockManageTempSetting.topAd)
                printer.printLineFeed()
            }

            printer.printLineFeed()
            // 机构名称
            if (stockManageTempSetting.printAgency && purchaseAndSaleModel.billType != ErpBillType.SAME_PRICE_ALLOT) {
                // Allot bills skip the agency line because they print outgoing and incoming shops
                // further down.
                printer.printLine("机构名称：" + purchaseAndSaleModel.agencyName)
                printer.printLineFeed()
            }
            // 仓库名称
            if (stockManageTempSetting.printWhsName && isPrintAgencyAndWhsName && purchaseAndSaleModel.billType != ErpBillType.SAME_PRICE_ALLOT) {
                // The warehouse line needs the template flag, the company version gate and a
                // non-allot bill.
                printer.printLine("仓库：" + purchaseAndSaleModel.whsName)
                printer.printLineFeed()
            }
            printer.printDottedLine()
            printer.printLineFeed()
            // 单据编号
            if (stockManageTempSetting.printBillCode) {
                printer.printLine("单据编号：" + purchaseAndSaleModel.billNumber)
                printer.printLineFeed()
            }
            // 单据日期
            if (stockManageTempSetting.printBillDate) {
                printer.printLine("单据日期：" + purchaseAndSaleModel.billDate)
                printer.printLineFeed()
            }
            // 调出、调入、机构、仓库
            if (purchaseAndSaleModel.billType == ErpBillType.SAME_PRICE_ALLOT) {
                // 调出机构
                if (stockManageTempSetting.printOutShop) {
                    // This block runs only for allot bills; its warehouse lines are also gated by
                    // the company version flag.
                    printer.printLine("调出机构：" + purchaseAndSaleModel.outShopName)
                    printer.printLineFeed()
                }
                // 调出仓库
                if (stockManageTempSetting.printOutWhsName && isPrintAgencyAndWhsName) {
                    printer.printLine("调出仓库：" + purchaseAndSaleModel.fromWhsName)
                    printer.printLineFeed()
                }
                // 调入机构
                if (stockManageTempSetting.printInShop) {
                    printer.printLine("调入机构：" + purchaseAndSaleModel.inShopName)
                    printer.printLineFeed()
                }
                // 调入仓库
                if (stockManageTempSetting.printInWhsName && isPrintAgencyAndWhsName) {
                    printer.printLine("调入仓库：" + purchaseAndSaleModel.toWhsName)
                    printer.printLineFeed()
                }
            }

            // Dotted line, headers and rows are all skipped for an empty product list.
            if (purchaseAndSaleModel.products.isNotEmpty()) {
                printer.printDottedLine()
                printer.printLineFeed()
                // 商品信息
                printer.setTextStyle(2)
                // The header rows use the same layout arguments as the product rows below, so the
                // titles line up with the values.
                printer.printLine("商品名称", "商品编码", 1, 1, 1, 1)
                printer.printLineFeed()
                printer.printLine("商品条码")
                printer.printLineFeed()
                printer.printLine("数量", "单价", "金额", 1, 1, 1, 1, 3, 2)
                printer.printLineFeed()
                printer.setTextStyle(1)
                // 商品项
                var index = 0
                for (ProductModel in purchaseAndSaleModel.products) {
                    index += 1
                    // Numbering starts at 1, and the unit is appended only when non-empty.
                    // Example: item 1, name "Tea", unit "box" prints "1. Tea(box)".
                    printer.printLine(
                        index.toString() + ". " + ProductModel.productName +
                                if (ProductModel.productUnitName.isEmpty()) "" else
                                    ("(" + ProductModel.productUnitName + ")"),
                        ProductModel.productCode,
                        1, 1, 1, 1
                    )
                    printer.printLineFeed()
                    // 商品条码，按设置选择打印
                    printer.printLine(
                        if (stockManageTempSetting.printBarCode) ProductModel.barCode else ""
                    )
                    // The barcode line is printed even when printBarCode is off, as an empty
                    // string, so every item keeps the same number of lines.
                    printer.printLineFeed()
                    // Quantity goes through getSubNumber; price and total are printed as stored.
                    printer.printLine(
                        getSubNumber(ProductModel.qty),
                        ProductModel.price,
                        ProductModel.total,
                        1, 1, 1, 1, 3, 2
                    )
                    printer.printLineFeed()
                    // 序列号
                    if (ProductModel.serialNumber.isNotEmpty()) {
                        // 是否打印序列号
                        if (stockManageTempSetting.printSerialNumber) {
                            // Each serial is followed by a newline and padding, so later serials
                            // indent under the first. Example: ["A","B"] gives "  序列号：A\n
                            // B\n                 ".
                            var content = "  序列号："
                            for (item in ProductModel.serialNumber) {
                                content += item + "\n                 "
                            }
                            printer.printLine(content)
                        }
                    }
                    // A blank line separates one product from the next.
                    printer.printLineFeed()
                }

            }

            printer.printLineFeed()
            printer.printDottedLine()
            // 数量合计
            if (stockManageTempSetting.printQtyTotal) {
                // Only the quantity total goes through getSubNumber; the money total below is
                // printed as stored.
                printer.printLine("数量合计：" + getSubNumber(purchaseAndSaleModel.qtyTotal))
                printer.printLineFeed()
            }
            // 金额合计
            if (stockManageTempSetting.printMoneyTotal) {
                printer.printLine("金额合计：" + purchaseAndSaleModel.total)
                printer.printLineFeed()
            }
            // 经手人
            if (stockManageTempSetting.printHandler) {
                printer.printLine("经手人：" + purchaseAndSaleModel.handlerName)
                printer.printLineFeed()
            }
            // 经手人电话
            if (stockManageTempSetting.printHandlerPhone) {
                printer.printLine("经手人电话：" + purchaseAndSaleModel.handlerPhone)
                printer.printLineFeed()
            }
            // 摘要
            if (stockManageTempSetting.printComment) {
                printer.printLine("摘要：" + purchaseAndSaleModel.comment)
                printer.printLineFeed()
            }
            // 打印时间
            if (stockManageTempSetting.printTime) {
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                // getCurrentTime is read on each copy, so copies can show different times.
                printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
            }
            // 底部广告/广告语
            if (stockManageTempSetting.bottomAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(stockManageTempSetting.bottomAd)
                printer.printLineFeed()
            }
            // Four feeds before the partial cut give the paper room past the cutter after each
            // copy.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }

        // Flush is called once, after all copies are written.
        printer.flush()
    }
}
