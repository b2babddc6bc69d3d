/*
 * Prints an inventory slip with the same flow as the fund bills. The public entry requests a
 * printer asynchronously, prints on a new thread and closes the printer afterwards, and it reports
 * error statuses with main-thread toasts. doPrint reads the inventory template and the login token
 * once, then writes one slip per requested copy. Each slip has header lines gated by template
 * flags, a numbered three-line entry per product and a footer. Each copy ends with a partial cut,
 * and one flush follows the last copy.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.InventoryModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.getCurrentTime
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import java.io.IOException

object InventoryPrintController {

    /**
     * A main-looper Handler, so the toasts from the listener callbacks are shown on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 盘点小票
     */
    fun doPrintInventoryBill(model: InventoryModel) {
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is reported and toasted, with a fallback text when message is
                // null; other statuses are ignored.
                if (status == -200) {
                    sendCrashReport("doPrintInventoryBill status: $status   message: $message")
                    handler.post {
                        showShortToast(
                            ErpApp.app, message
                                ?: "小票打印失败，请检查打印机连接"
                        )
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // doPrint runs on a new thread. Its exceptions are reported rather than rethrown,
                // and the finally block closes the printer even after a failure.
                Thread {
                    try {
                        doPrint(model, printer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        try {
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 triggers a report and a fixed failure toast.
                if (result == -201) {
                    sendCrashReport("doPrintInventoryBill onPrintResult result: $result   message: $message")
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }
        })
    }

    @Throws(RemoteException::class, IOException::class)
    private fun doPrint(model: InventoryModel, printer: Printer?) {
        // With no printer nothing is printed; the caller still runs its finally block.
        if (printer == null) {
            sendCrashReport("InventoryPrintController doPrint printer is null")
            return
        }
        printer.reset()
        val inventoryTempSetting = DataManager.printTempSetting.inventoryTempSetting
        var printTimes = model.printTimes
        // The !! throws when no token is stored. That exception reaches the catch in
        // onPrinterCallback and is reported, and no slip is printed.
        val token = DataManager.token!!
        // Warehouse lines are allowed only when companyVersion is exactly 1002; a null version
        // gives false.
        val showWarehouse = token.companyVersion != null && token.companyVersion == 1002
        // The postfix check compares the old value: a printTimes of 3 prints three copies, and 0
        // or less prints none.
        while (printTimes-- > 0) {
            printer.setTextSize(2)
            printer.setTextStyle(2)
            // An empty template title falls back to the bill type name. Unlike the fund slip, a
            // line feed follows the title before the body size is restored.
            printer.printCenterLine(if (inventoryTempSetting.title.isEmpty()) model.billTypeName else inventoryTempSetting.title)
            printer.printLineFeed()
            printer.setTextSize(1)
            printer.setTextStyle(1)

            //单据状态
            if (inventoryTempSetting.printBillState) {
                printer.printLineFeed()
                printer.printCenterLine("(" + model.billStatusName + ")")
                printer.printLineFeed()
            }


            printer.printLineFeed()
            //头部广告
            if (inventoryTempSetting.topAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(inventoryTempSetting.topAd)
                printer.printLineFeed()
            }
            printer.printDottedLine()
            printer.printLineFeed()

            //机构名称
            if (inventoryTempSetting.printAgency) {
                printer.printLine("机构名称：${model.agencyName}")
                printer.printLineFeed()
            }
            //仓库
            if (inventoryTempSetting.printWareHouse && showWarehouse) {
                printer.printLine("仓库：${model.whsName}")
                printer.printLineFeed()
            }
            //单据编号
            if (inventoryTempSetting.printBillCode) {
                printer.printLine("单据编号：${model.billCode}")
                printer.printLineFeed()
            }
            //单据日期
            if (inventoryTempSetting.printBillDate) {
                printer.printLine("单据日期：${model.billDate}")
                printer.printLineFeed()
                // The bill date is followed by an extra blank line before the separator.
                printer.printLineFeed()
            }
            printer.printDottedLine()
            printer.printLineFeed()
            // With no products, the whole list and its closing dotted line are skipped.
            if (model.products.isNotEmpty()) {
                var sort = 0
                model.products.forEach {
                    // sort is incremented before printing, so numbering starts at 1. A first
                    // product with unit name kg prints as "1. name(kg)", while an empty unit name
                    // adds nothing.
                    sort++
                    printer.printLine(
                        "$sort. ${it.productName}${if (it.productUnitName.isEmpty()) "" else "(${it.productUnitName})"}",
                        it.productCode, 1, 1, 1, 1
                    )
                    printer.printLineFeed()
                    // The barcode line is printed even when the flag is off, as an empty line, so
                    // each product always takes three lines.
                    printer.printLine(if (inventoryTempSetting.printProductBarCode) it.barCode else "")
                    printer.printLineFeed()
                    // The inventory quantity and profitAndLossQty share one line.
                    printer.printLine(
                        it.inventoryQty,
                        it.profitAndLossQty,
                        1,
                        1,
                        1,
                        1
                    )
                    printer.printLineFeed()
                }
                printer.printDottedLine()
                printer.printLineFeed()
            }
            //经办人
            if (inventoryTempSetting.printHandler) {
                printer.printLine("经手人：${model.handlerName}")
                printer.printLineFeed()
            }
            //经办人电话
            if (inventoryTempSetting.printHandlerPhone) {
                printer.printLine("经手人电话：${model.handlerPhone}")
                printer.printLineFeed()
            }
            //摘要
            if (inventoryTempSetting.printComment) {
                printer.printLine("摘要：${model.comment}")
                printer.printLineFeed()
            }
            //打印时间
            if (inventoryTempSetting.printTime) {
                printer.printDottedLine()
                printer.printLineFeed()
                // The time line has no line feed of its own; the following feeds move past it.
                printer.printLine("打印时间：${getCurrentTime()}")
            }
            //底部广告
            if (inventoryTempSetting.bottomAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printCenterLine(inventoryTempSetting.bottomAd)
                printer.printLineFeed()
            }
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            // Each copy ends with four line feeds and a partial cut; flush runs only once, after
            // the loop.
            printer.feedPaperCutPartial()
        }


        printer.flush()

    }
}
