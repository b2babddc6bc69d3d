/*
 * Prints a summary report on a receipt printer. doPrintSummary asks PrinterProvider for a printer
 * asynchronously; when the listener receives one, doPrint lays out the report on a new background
 * thread, and the printer is closed afterwards. Failure statuses from the listener are sent with
 * sendCrashReport and shown as a toast posted to the main thread through the shared handler.
 * doPrint writes a title, a header, item rows and totals whose wording depends on summaryType. It
 * repeats the whole layout printCount times between one reset and one flush.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.SummaryModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

/**
 * 表单打印
 */
object SummaryPrintController {

    /**
     * Bound to the main looper, so toasts are shown on the main thread whatever thread a listener
     * callback runs on.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once; printing happens later in onPrinterCallback. printCount is the number of
     * full copies to print.
     */
    fun doPrintSummary(model: SummaryModel, printCount: Int) {
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is reported and shown; every other status is ignored. The toast
                // falls back to default text when message is null.
                if (status == -200) {
                    sendCrashReport("doPrintSummary status: $status   message: $message")
                    handler.post {
                        showShortToast(ErpApp.app, message ?: "小票打印失败，请检查打印机连接")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Any exception from doPrint is caught, printed and reported, including the one
                // thrown when the token is null. The finally block closes the printer whether or
                // not printing succeeded.
                Thread {
                    try {
                        doPrint(model, printer, printCount)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        // A failing close is only printed, so it does not escape the thread.
                        try {
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is reported. The toast always uses fixed text and ignores
                // message.
                if (result == -201) {
                    sendCrashReport("doPrintSummary onPrintResult result: $result   message: $message")
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }

        })
    }

    private fun doPrint(model: SummaryModel, printer: Printer?, printCount: Int) {
        // With no printer, the failure is reported and nothing is printed. The caller's finally
        // block skips close through the safe call.
        if (printer == null) {
            sendCrashReport("SummaryPrintController doPrint printer is null")
            return
        }
        // The printer is reset once before all copies and flushed once after the loop.
        printer.reset()
        // Counts down to 1, so printCount 2 prints two full copies. With zero or a negative count
        // the body never runs, but reset and flush still do.
        for (i in printCount downTo 1){
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(model.summaryName)
            printer.printLineFeed()
            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("机构名称：" + if (model.agencyName.isEmpty()) "全部" else model.agencyName)
            printer.printLineFeed()
            // The warehouse line is printed only when companyVersion equals 1002. The !! throws if
            // token is null, and the thread in onPrinterCallback catches it.
            if (DataManager.token!!.companyVersion == 1002) {
                printer.printLine("仓库名称：" + if (model.whsName.isEmpty()) "全部" else model.whsName)
                printer.printLineFeed()
            }
            printer.printLine("报表时间：" + model.statementDate)
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()

            // Types 2, 4 and 5 use a three-row tabular layout for each item, under a bold column
            // header. Every other type takes the labelled per-field layout below.
            if (model.summaryType == 2 || model.summaryType == 4 || model.summaryType == 5) {
                val qtyName = if (model.summaryType == 2) {
                    "采购总数"
                } else if (model.summaryType == 4) {
                    "销售总数"
                } else if (model.summaryType == 5) {
                    "库存数"
                } else {
                    ""
                }
                val amtName = if (model.summaryType == 2) {
                    "采购金额"
                } else if (model.summaryType == 4) {
                    "销售金额"
                } else if (model.summaryType == 5) {
                    "成本单价"
                } else {
                    ""
                }
                printer.setTextStyle(2)
                printer.printLine("商品名称", "商品编码", 1, 1, 1, 1)
                printer.printLineFeed()
                printer.printLine("商品条码")
                printer.printLineFeed()
                printer.printLine(qtyName, amtName, 1, 1, 1, 1)
                printer.printLineFeed()
                printer.setTextStyle(1)
                printer.printDottedLine()
                printer.printLineFeed()
                // The counter is declared inside the copy loop, so item numbering restarts at 1 in
                // each copy. It shadows the loop's i.
                var i = 0
                model.itemList.forEach {
                    printer.printLine("${++i}. " + it.name, it.productCode, 1, 1, 1, 1)
                    printer.printLineFeed()
                    printer.printLine(it.productBarCode)
                    printer.printLineFeed()
                    // When isShowPrice is false, the amount is replaced by "***"; every amount
                    // line below masks it the same way.
                    printer.printLine(getSubNumber(it.qty), if (model.isShowPrice) getShowPrice(it.total) else "***", 1, 1, 1, 1)
                    printer.printLineFeed()
                    printer.printDottedLine()
                    printer.printLineFeed()
                }
            } else {
                model.itemList.forEach {
                    // A summaryType matching no branch prints only the dotted separator for each
                    // item.
                    when (model.summaryType) {
                        1 -> {
                            printer.printLine("供应商：" + it.name)
                            printer.printLineFeed()
                            // Quantity and amount are printed raw here, without the getSubNumber
                            // and getShowPrice formatting used in the tabular layout.
                            printer.printLine("采购总数：" + it.qty)
                            printer.printLineFeed()
                            printer.printLine("采购金额：" + if (model.isShowPrice) it.total else "***")
                            printer.printLineFeed()
                        }
                        3 -> {
                            printer.printLine("客户：" + it.name)
                            printer.printLineFeed()
                            printer.printLine("销售总数：" + it.qty)
                            printer.printLineFeed()
                            printer.printLine("销售金额：" + if (model.isShowPrice) it.total else "***")
                            printer.printLineFeed()
                        }

                        5 -> {
                            printer.printLine("商品：" + it.productCode + "-" + it.name)
                            printer.printLineFeed()
                            printer.printLine("商品条码：" + it.productBarCode)
                            printer.printLineFeed()
                            printer.printLine("库存数：" + it.qty)
                            printer.printLineFeed()
                            printer.printLine("成本单价：" + if (model.isShowPrice) it.total else "***")
                            printer.printLineFeed()
                        }
                    }
                    printer.printDottedLine()
                    printer.printLineFeed()
                }
            }

            printer.printLine("合计")
            printer.printLineFeed()
            // Types 1 and 2 share purchase labels, 3 and 4 share sales labels, and 5 uses stock
            // labels. Any other type prints only the 合计 heading before the separator.
            when (model.summaryType) {
                1, 2 -> {
                    printer.printLine("采购总数：" + getSubNumber(model.totalQty))
                    printer.printLineFeed()
                    printer.printLine("采购总额：" + if (model.isShowPrice) getSubNumber(model.total) else "***")
                    printer.printLineFeed()
                }

                3, 4 -> {
                    printer.printLine("销售总数：" + getSubNumber(model.totalQty))
                    printer.printLineFeed()
                    printer.printLine("销售总额：" + if (model.isShowPrice) getSubNumber(model.total) else "***")
                    printer.printLineFeed()
                }

                5 -> {
                    printer.printLine("库存总数：" + getSubNumber(model.totalQty))
                    printer.printLineFeed()
                    printer.printLine("成本总额：" + if (model.isShowPrice) getSubNumber(model.total) else "***")
                    printer.printLineFeed()
                }
            }

            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("打印时间：" + model.printTime)
            printer.printLineFeed()
            // Each copy ends with four blank feeds and a partial cut, so the copies come out
            // separated.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }
        printer.flush()
    }

}
