/*
 * Prints a supplier or client summary receipt on a printer that PrinterProvider supplies
 * asynchronously. The listener reports status -200 and result -201 as failures, posting toasts to
 * the main thread. The printer it receives is handed to doPrint on a new thread and closed
 * afterwards. doPrint resets the printer, writes the summary printCount times with a partial cut
 * after each copy, and flushes once. The model's summaryType picks the supplier or client wording,
 * and isShowPrice decides whether amounts appear or are masked.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.CompanyRecordModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

object CompanyRecordPrintController {
    /**
     * The main-looper handler keeps toast display on the UI thread no matter which thread invokes
     * the callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    fun doPrintCompanyRecord(model: CompanyRecordModel, printCount: Int) {
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Any status other than -200 is ignored. A null message falls back to the fixed
                // connection hint.
                if (status == -200) {
                    val errorMsg = "doPrintCompanyRecord status: " + status + "   message: " + message
                    sendCrashReport(errorMsg)
                    handler.post {
                        showShortToast(ErpApp.app, message ?: "小票打印失败，请检查打印机连接")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Printing happens off the calling thread. Exceptions are reported rather than
                // propagated, and the printer is closed in finally even after a failure. Errors
                // from close are only logged.
                val thread = Thread {
                    try {
                        doPrint(model,printCount,printer)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        sendCrashReport(ex)
                    } finally {
                        printer?.apply {
                            try {
                                close()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
                thread.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only -201 is handled; the user sees a generic text while the message goes to the
                // crash report.
                if (result == -201) {
                    val errorMsg = "doPrintCompanyRecord onPrintResult result: " + result + "   message: " + message
                    sendCrashReport(errorMsg)
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }
        })
    }

    private fun doPrint(model: CompanyRecordModel, printCount: Int, printer: Printer?) {
        // With no printer, the failure is reported and the receipt is skipped entirely.
        if (printer == null) {
            sendCrashReport("CompanyRecordPrintController doPrint printer is null")
            return
        }
        printer.reset()
        var printCount = printCount
        // Post-decrement yields exactly printCount copies: 3 prints three, while 0 or a negative
        // value prints none before flush.
        while (printCount-- > 0) {
            printer.setTextSize(2)
            printer.setTextStyle(2)
            // Unlike the cash receipt, the title here is taken from the model instead of a fixed
            // text.
            printer.printCenterLine(model.summaryName)
            printer.printLineFeed()

            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printDottedLine()
            printer.printLineFeed()

            printer.printLine("机构名称：" + if (model.agencyName.isEmpty()) "全部" else model.agencyName)
            printer.printLineFeed()

            printer.printLine("报表时间：" + model.statementDate)
            printer.printLineFeed()

            printer.printDottedLine()
            printer.printLineFeed()

            // For a summaryType other than 1 or 2, the when matches nothing, so each item prints
            // only its dotted separator.
            for (item in model.itemList) {
                // summary type 1: suppliers, 2: clients
                when (model.summaryType) {
                    1 -> {
                        printer.printLine("供应商：" + item.name)
                        printer.printLineFeed()

                        // When isShowPrice is false, the amount is replaced by three asterisks.
                        // Item amounts are printed as stored, without getSubNumber.
                        val total = if (model.isShowPrice) item.total else "***"
                        printer.printLine("累计应付：$total")
                        printer.printLineFeed()

                        val preTotal = if (model.isShowPrice) item.preTotal else "***"
                        printer.printLine("预付余额：$preTotal")

                        printer.printLineFeed()
                    }
                    2 -> {
                        printer.printLine("客户：" + item.name)
                        printer.printLineFeed()

                        val total = if (model.isShowPrice) item.total else "***"
                        printer.printLine("累计应收：$total")
                        printer.printLineFeed()

                        val preTotal = if (model.isShowPrice) item.preTotal else "***"
                        printer.printLine("预收余额：$preTotal")

                        printer.printLineFeed()
                    }
                }

                printer.printDottedLine()
                printer.printLineFeed()
            }

            printer.printLine("合计")
            printer.printLineFeed()

            // Repeats the item loop's summaryType switch, so for any other value the totals
            // section holds only its heading line.
            when (model.summaryType) {
                1 -> {
                    // Totals are formatted with getSubNumber only when prices are shown; otherwise
                    // the mask is printed and getSubNumber is not called.
                    val total = if (model.isShowPrice) model.total.getSubNumber() else "***"
                    printer.printLine("累计应付总额：$total")
                    printer.printLineFeed()

                    val preTotal = if (model.isShowPrice) model.preTotal.getSubNumber() else "***"
                    printer.printLine("预付余额总额：$preTotal")
                    printer.printLineFeed()
                }
                2 -> {
                    val total = if (model.isShowPrice) model.total.getSubNumber() else "***"
                    printer.printLine("累计应收总额：$total")
                    printer.printLineFeed()

                    val preTotal = if (model.isShowPrice) model.preTotal.getSubNumber() else "***"
                    printer.printLine("预收余额总额：$preTotal")
                    printer.printLineFeed()
                }
            }


            printer.printDottedLine()
            printer.printLineFeed()

            printer.printLine("打印时间：" + model.printTime)
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }

        // Called a single time after every copy has been written.
        printer.flush()
    }
}
