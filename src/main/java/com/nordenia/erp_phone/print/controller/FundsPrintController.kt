/*
 * Prints payment, receipt, other-income and other-fee bills on a receipt printer. The public entry
 * asks PrinterProvider for a printer through a PrinterListener. When a printer arrives, a new
 * thread runs doPrint and then closes the printer. Error statuses are reported and shown as toasts
 * on the main thread through one shared Handler. doPrint picks a template setting by bill type,
 * writes one full slip per requested copy with template flags deciding which header, detail and
 * footer lines appear, and flushes once after the last copy.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.FundModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting
import com.nordenia.erp_phone.utils.getCurrentTime
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import java.io.IOException

object FundsPrintController {

    /**
     * Bound to the main looper so the toasts posted from the listener callbacks run on the UI
     * thread, which Android requires for showing a toast.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 支付，收款小票
     */
    fun doPrintFundsBill(fundModel: FundModel) {
        // Nothing is printed here; all work happens in the listener callbacks once the provider
        // answers.
        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is acted on: it is reported, and a toast shows the provider's
                // message, or the fixed connection-failure text when the message is null. Other
                // statuses are ignored.
                if (status == -200) {
                    sendCrashReport("doPrintFundsBill status: $status   message: $message")
                    handler.post {
                        showShortToast(
                            ErpApp.app, message
                                ?: "小票打印失败，请检查打印机连接"
                        )
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Printing runs on its own thread, so the printer calls in doPrint do not run on
                // whichever thread delivered this callback.
                Thread {
                    try {
                        doPrint(fundModel, printer)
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
                // Only result -201 is handled, with a fixed failure toast; the provider's message
                // goes only into the crash report.
                if (result == -201) {
                    sendCrashReport("doPrintFundsBill onPrintResult result: $result   message: $message")
                    handler.post {
                        showShortToast(ErpApp.app, "小票打印失败")
                    }
                }
            }
        })
    }

    @Throws(RemoteException::class, IOException::class)
    private fun doPrint(fundModel: FundModel, printer: Printer?) {
        // A null printer is reported and nothing is printed; the caller's finally block still
        // runs.
        if (printer == null) {
            sendCrashReport("FundPrintController doPrint printer is null")
            return
        }
        // Reset runs once before all copies, not once per copy.
        printer.reset()
        var printTimes = fundModel.printTimes
        // Bill types other than the four listed fall back to the payment template.
        val payTempSetting: FundBillTempSetting = when (fundModel.billType) {
            ErpBillType.PAY_BILL ->
                DataManager.printTempSetting.payTempSetting
            ErpBillType.RECEIPT_PAYMENT ->
                DataManager.printTempSetting.receiveTempSetting

            ErpBillType.OTHER_INCOME_BILL ->
                DataManager.printTempSetting.otherIncomeTempSetting
            ErpBillType.OTHER_FEE_BILL ->
                DataManager.printTempSetting.otherFeeTempSetting
            else ->
                DataManager.printTempSetting.payTempSetting
        }
        // The postfix decrement compares the old value. A printTimes of 2 prints two copies,
        // because the checks 2 > 0 and 1 > 0 pass and 0 > 0 fails. A count of 0 or less prints
        // nothing, but the printer is still reset and flushed.
        while (printTimes-- > 0) {

            // The title is drawn at size 2 and style 2, then the body switches back to 1. An empty
            // template title falls back to the bill type name.
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(if (payTempSetting.title.isEmpty()) fundModel.billTypeName else payTempSetting.title)
            printer.setTextSize(1)
            printer.setTextStyle(1)

            printer.printLineFeed()

            //单据状态
            if (payTempSetting.printBillState) {
                printer.printLineFeed()
                printer.printCenterLine("(" + fundModel.billStatusName + ")")
                printer.printLineFeed()
            }

            //头部广告
            if (payTempSetting.topAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(payTempSetting.topAd)
                printer.printLineFeed()
            }
            printer.printDottedLine()
            printer.printLineFeed()

            //机构名称
            if (payTempSetting.printAgency) {
                printer.printLine("机构名称：${fundModel.agencyName}")
                printer.printLineFeed()
            }

            //单据编号
            if (payTempSetting.printBillCode) {
                printer.printLine("单据编号：${fundModel.billCode}")
                printer.printLineFeed()
            }

            //单据日期
            if (payTempSetting.printBillDate) {
                printer.printLine("单据日期：${fundModel.billDate}")
                printer.printLineFeed()
            }

            //客商名称
            when (fundModel.billType) {
                ErpBillType.RECEIPT_PAYMENT -> {
                    if (payTempSetting.printCompanyCode) {
                        printer.printLine("客户编号：${fundModel.companyCode}")
                        printer.printLineFeed()
                        printer.printLine("客户名称：${fundModel.companyName}")
                        printer.printLineFeed()
                    }
                }
                ErpBillType.PAY_BILL -> {
                    if (payTempSetting.printCompanyName) {
                        printer.printLine("供应商编号：${fundModel.companyCode}")
                        printer.printLineFeed()
                        printer.printLine("供应商名称：${fundModel.companyName}")
                        printer.printLineFeed()
                    }
                }
            }


            printer.printDottedLine()
            printer.printLineFeed()

            when (fundModel.billType) {

                // Receipt and payment bills list each settlement method from payInfo. Fee and
                // income bills list each item from fundList under a heading chosen by bill type.
                // Any other type gets no detail table.
                ErpBillType.RECEIPT_PAYMENT, ErpBillType.PAY_BILL -> {
                    //支付,收款方式
                    printer.printLine("结算方式", "金额", 1, 1, 1, 2)
                    printer.printLineFeed()
                    fundModel.payInfo.forEach {
                        printer.printLine(it.paymentName, it.payMoney, 1, 1, 1, 2)
                        printer.printLineFeed()
                    }
                }
                ErpBillType.OTHER_FEE_BILL, ErpBillType.OTHER_INCOME_BILL -> {
                    printer.printLine(
                        if (fundModel.billType == ErpBillType.OTHER_FEE_BILL) "费用项目" else "收入项目",
                        "金额", 1, 1, 1, 2
                    )
                    printer.printLineFeed()
                    fundModel.fundList.forEach {
                        printer.printLine(it.fundName, it.fundMoney, 2, 1, 1, 2)
                        printer.printLineFeed()
                    }
                }
            }

            //预收付
            if (fundModel.preTotal.isNotEmpty() && fundModel.preTotal != "0") {
                printer.printDottedLine()
                printer.printLineFeed()
                when (fundModel.billType) {
                    ErpBillType.RECEIPT_PAYMENT -> printer.printLine("预收款：" + fundModel.preTotal)
                    ErpBillType.PAY_BILL -> printer.printLine("预付款：" + fundModel.preTotal)
                }
                printer.printLineFeed()
            }

            printer.printDottedLine()
            printer.printLineFeed()

            //金额合计
            if (payTempSetting.printTotal) {
                printer.printLine("金额合计：${fundModel.total}")
                printer.printLineFeed()
            }

            //优惠金额
            if (payTempSetting.printDiscountTotal) {
                printer.printLine("优惠金额：${fundModel.discountTotal}")
                printer.printLineFeed()
            }

            //最终金额
            if (payTempSetting.printFinalTotal) {
                // Fee and payment bills label the final amount as paid out. All other types,
                // including receipt and income bills, label it as received.
                when (fundModel.billType) {
                    ErpBillType.OTHER_FEE_BILL,
                    ErpBillType.PAY_BILL -> {
                        printer.printLine("付款金额：${fundModel.finalTotal}")
                        printer.printLineFeed()
                    }
                    else -> {
                        printer.printLine("收款金额：${fundModel.finalTotal}")
                        printer.printLineFeed()
                    }
                }
            }
            //结算方式
            if (payTempSetting.printPayWay) {
                printer.printLine("结算方式：${fundModel.payWayName}")
                printer.printLineFeed()
            }
            //经办人
            if (payTempSetting.printHandler) {
                printer.printLine("经手人：${fundModel.handlerName}")
                printer.printLineFeed()
            }
            //经办人电话
            if (payTempSetting.printHandlerPhone) {
                printer.printLine("经手人电话：${fundModel.handlerPhone}")
                printer.printLineFeed()
            }
            //摘要
            if (payTempSetting.printComment) {
                printer.printLine("摘要：${fundModel.comment}")
                printer.printLineFeed()
            }
            //打印时间
            if (payTempSetting.printTime) {
                // The print time line ends without its own line feed; the bottom advert or the
                // trailing feeds start the next line.
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine("打印时间：${getCurrentTime()}")
            }
            //底部广告
            if (payTempSetting.bottomAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printCenterLine(payTempSetting.bottomAd)
                printer.printLineFeed()
            }

            // Four blank lines and then a partial cut end each copy, so every copy comes out as
            // its own slip.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }


        // Flush is called once, after the last copy, rather than once per copy.
        printer.flush()

    }
}
