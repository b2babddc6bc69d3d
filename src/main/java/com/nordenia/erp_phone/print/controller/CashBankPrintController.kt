/*
 * Prints a cash and bank balance receipt on a printer that PrinterProvider supplies
 * asynchronously. doPrintBankCashBill registers a PrinterListener that reports failures and shows
 * them as toasts. The printer handed to onPrinterCallback is driven by doPrint on a new thread and
 * then closed. doPrint resets the printer once, writes the receipt printCount times with a partial
 * cut after each copy, and flushes once at the end.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.CashBankModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

object CashBankPrintController {
    /**
     * Bound to the main looper, so toasts posted from listener callbacks run on the UI thread
     * whichever thread the callback arrives on.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun doPrintBankCashBill(model: CashBankModel, printCount: Int) {
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is handled and every other status is ignored. If the listener
                // gives no message, the fixed connection hint is shown instead.
                if (status == -200) {
                    val errorMsg = "doPrintBankCashBill status: " + status + "   message: " + message
                    sendCrashReport(errorMsg)
                    handler.post {
                        showShortToast(ErpApp.app, message ?: "小票打印失败，请检查打印机连接")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Exceptions from doPrint are reported, not rethrown. The finally block closes the
                // printer whether printing succeeded or threw, and a failing close is only logged
                // so it cannot hide the first error.
                val thread = Thread {
                    try {
                        doPrint(model,printer,printCount)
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
                // Only result -201 is acted on. The message goes into the crash report, while the
                // user sees a generic failure text.
                if (result == -201) {
                    val errorMsg = "doPrintBankCashBill onPrintResult result: " + result + "   message: " + message
                    sendCrashReport(errorMsg)
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }
        })
    }

    private fun doPrint(model: CashBankModel, printer: Printer?, printCount: Int) {
        // A null printer is reported and nothing prints; the caller's finally then has nothing to
        // close.
        if (printer == null) {
            sendCrashReport("CashBankPrintController doPrint printer is null")
            return
        }
        printer.reset()
        var printCount = printCount
        // The post-decrement runs the body exactly printCount times, so 2 gives two copies. A
        // count of 0 or less prints nothing, but flush still runs.
        while (printCount-- > 0) {
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine("现金对账表")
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

            // Each account gets its own block closed by a dotted line, and an empty list goes
            // straight to the totals.
            for (item in model.itemList) {
                printer.printLine("账户：" + item.name)
                printer.printLineFeed()

                printer.printLine("余额：" + item.total)
                printer.printLineFeed()

                printer.printDottedLine()
                printer.printLineFeed()
            }

            printer.printLine("合计")
            printer.printLineFeed()

            // The grand total passes through getSubNumber, while the per-account balances above
            // are printed as stored.
            printer.printLine("账户总额：" + model.total.getSubNumber())
            printer.printLineFeed()

            printer.printDottedLine()
            printer.printLineFeed()

            printer.printLine("打印时间：" + model.printTime)
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }

        // Runs once after all copies have been written, not once per copy.
        printer.flush()
    }


}
