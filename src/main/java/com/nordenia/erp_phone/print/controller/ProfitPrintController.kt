/*
 * Prints a profit statement receipt from a ProfitModel, repeated printCount times. doPrintProfit
 * asks PrinterProvider for a printer asynchronously and passes it a listener. The status and
 * result callbacks send a crash report on their failure codes and post a toast to the main thread.
 * The printer callback runs doPrint on a fresh background thread and closes the printer
 * afterwards. doPrint resets the printer once, writes each copy section by section, and flushes
 * once after the last copy.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.ProfitModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.utils.getCurrentTime
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

object ProfitPrintController {

    /**
     * Bound to the main looper, so toasts posted through it run on the UI thread whatever thread a
     * listener callback arrives on.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun doPrintProfit(model: ProfitModel, printCount: Int) {

        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is acted on; any other status value is ignored by this
                // listener.
                if (status == -200) {
                    sendCrashReport("doPrintProfit status: $status" + "   message: $message")
                    handler.post {
                        // When the callback gives no message, a fixed failure text about the
                        // printer connection is shown instead.
                        showShortToast(ErpApp.app, message ?: "小票打印失败，请检查打印机连接")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Each printer callback starts its own thread, so the callback returns at once
                // while the receipt is written.
                Thread {
                    try {
                        // Exceptions from doPrint are caught here, printed and sent as a crash
                        // report, so they never end the thread uncaught.
                        doPrint(model, printer, printCount)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        // The finally block closes the printer after success, after an exception,
                        // and after doPrint's early return. A null printer skips the close.
                        printer?.let {
                            try {
                                it.close()
                            } catch (e: Exception) {
                                // Errors from close are only printed, so a failed close does not
                                // mask an earlier print exception or reach the thread.
                                e.printStackTrace()
                            }
                        }
                    }
                }.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is reported; unlike onStatusChange, the toast always uses fixed
                // text and ignores the message.
                if (result == -201) {
                    sendCrashReport("doPrintProfit onPrintResult result: $result" + "   message: $message")
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }


        })
    }

    private fun doPrint(profitModel: ProfitModel, printer: Printer?, printCount: Int) {
        // Inside with, bare names such as agencyName, profitItem and isShowPrice resolve to the
        // ProfitModel's members.
        with(profitModel) {
            // A null printer is reported and nothing is printed; the caller's finally block still
            // runs.
            if (printer == null) {
                sendCrashReport("ProfitPrintController doPrint printer is null")
                return
            }
            // Reset happens once before all copies, not once per copy.
            printer.reset()
            var realPrintCount: Int = printCount
            while (true) {
                // The post-decrement tests the old value. With printCount 2 the check sees 2, then
                // 1, and prints two copies; on the third pass it sees 0, so it flushes and exits.
                // A count of 0 or below prints nothing and only flushes.
                if (realPrintCount-- > 0) {

                    // The title uses text size and style 2. Both are set back to 1 before the
                    // body, so every later line prints at the smaller setting.
                    printer.setTextSize(2)
                    printer.setTextStyle(2)
                    printer.printCenterLine("利润表")
                    printer.printLineFeed()
                    printer.setTextSize(1)
                    printer.setTextStyle(1)

                    printer.printDottedLine()
                    printer.printLineFeed()


                    // An empty agency name prints a fixed label meaning all agencies instead of a
                    // blank.
                    printer.printLine("机构名称：${if (agencyName.isEmpty()) "全部" else agencyName}")
                    printer.printLineFeed()
                    printer.printLine("报表时间：$statementDate")
                    printer.printLineFeed()
                    printer.printDottedLine()
                    printer.printLineFeed()

                    //绘制利润表
                    printer.printLine("本期利润总额：${getShowTotal(profitItem.amout)}")
                    printer.printLineFeed()

                    printer.printLine("  本期总收入：${getShowTotal(profitItem.incomeTotal)}")
                    printer.printLineFeed()

                    printer.printLine("    销售收入：${getShowTotal(profitItem.saleIncomeTotal)}")
                    printer.printLineFeed()

                    printer.printLine("    商品类收入：${getShowTotal(profitItem.productIncomeTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  其他收入：${getShowTotal(profitItem.otherIncomeTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期总支出：${getShowTotal(profitItem.payTotal)}")
                    printer.printLineFeed()

                    // When isShowPrice is false, cost, purchase, stock and inventory figures are
                    // masked as "***". Income, receivable, payable, fund and recharge totals are
                    // always printed.
                    printer.printLine("    销售成本：${if (isShowPrice) getShowTotal(profitItem.salePayTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printLine("    商品类支出：${getShowTotal(profitItem.productPayTotal)}")
                    printer.printLineFeed()

                    printer.printLine("    费用合计：${getShowTotal(profitItem.feePayTotal)}")
                    printer.printLineFeed()

                    printer.printLine("    其他费用：${getShowTotal(profitItem.otherPayTotal)}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //本期实际进货总额
                    printer.printLine("本期实际进货总额：${if (isShowPrice) getShowTotal(purchaseItem.amout) else "***"}")
                    printer.printLineFeed()

                    printer.printLine("  采购入库总额：${if (isShowPrice) getShowTotal(purchaseItem.purchaseInTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printLine("  采购退货总额：${if (isShowPrice) getShowTotal(purchaseItem.purchaseReturnTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //本期应收
                    printer.printLine("本期应收总额：${getShowTotal(receivableItem.amout)}")
                    printer.printLineFeed()

                    printer.printLine("  本期期初应收：${getShowTotal(receivableItem.originTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期增加应收：${getShowTotal(receivableItem.addTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期减少应收：${getShowTotal(receivableItem.reduceTotal)}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //本期应付
                    printer.printLine("本期应付总额：${getShowTotal(payableItem.amout)}")
                    printer.printLineFeed()

                    printer.printLine("  本期期初应付：${getShowTotal(payableItem.originTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期增加应付：${getShowTotal(payableItem.addTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期减少应付：${getShowTotal(payableItem.reduceTotal)}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //本期资金
                    printer.printLine("本期资金总额：${getShowTotal(fundsItem.amout)}")
                    printer.printLineFeed()

                    printer.printLine("  本期现金银行合计：${getShowTotal(fundsItem.bankCash)}")
                    printer.printLineFeed()

                    // Each payDetail entry gets its own deeper-indented line under the cash and
                    // bank total, in list order. An empty list adds no lines.
                    for (item in fundsItem.payDetail) {
                        printer.printLine("    ${item.name}：${getShowTotal(item.amount)}")
                        printer.printLineFeed()
                    }

                    printer.printLine("  本期应收合计：${getShowTotal(fundsItem.receivableTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期预付帐款：${getShowTotal(fundsItem.preTotal)}")
                    printer.printLineFeed()

                    printer.printLine("  本期库存金额：${if (isShowPrice) getShowTotal(fundsItem.stockTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //会员储值总额
                    printer.printLine("会员储值总额：${getShowTotal(rechargeItem.amout)}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //本期库存总额
                    printer.printLine("本期库存总额：${if (isShowPrice) getShowTotal(inventoryItem.amout) else "***"}")
                    printer.printLineFeed()

                    printer.printLine("  本期期初金额：${if (isShowPrice) getShowTotal(inventoryItem.originTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printLine("  本期入库金额：${if (isShowPrice) getShowTotal(inventoryItem.inTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printLine("  本期出库金额：${if (isShowPrice) getShowTotal(inventoryItem.outTotal) else "***"}")
                    printer.printLineFeed()

                    printer.printDottedLine()
                    printer.printLineFeed()

                    //制表信息
                    printer.printLine("打印时间：${getCurrentTime()}")
                    printer.printLineFeed()

                    // Four blank feeds advance the paper past the last printed line before the
                    // partial cut that ends each copy.
                    printer.printLineFeed()
                    printer.printLineFeed()
                    printer.printLineFeed()
                    printer.printLineFeed()

                    //部分切纸
                    printer.feedPaperCutPartial()
                } else {
                    // Flush runs only once, after the final copy, so all copies are sent together
                    // at the end of the loop.
                    printer.flush()
                    break
                }
            }
        }
    }
}
