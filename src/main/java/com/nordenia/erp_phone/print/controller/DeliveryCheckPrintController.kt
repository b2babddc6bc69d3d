/*
 * Prints delivery-check receipts, and other bill types in an apply-goods layout, on a printer that
 * is obtained asynchronously. doPrintDeliveryCheckBill asks PrinterProvider for a printer. Its
 * callback runs the printing on a new thread, picks a layout by bill type, and always closes the
 * printer in a finally block. The status and result callbacks report failure codes and post toasts
 * through a Handler tied to the main looper. Each layout method reads a template setting from
 * DataManager, resets the printer, writes the receipt printTimes times with a partial cut after
 * each copy, then flushes once.
 */
package com.nordenia.erp_phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.print.config.PrinterProvider
import com.nordenia.erp_phone.print.model.DeliveryCheckModel
import com.nordenia.erp_phone.print.printer.Printer
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting
import com.nordenia.erp_phone.utils.getCurrentTime
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast

object DeliveryCheckPrintController {

    /**
     * Shared by both failure callbacks, so their toasts run on the main thread whatever thread the
     * callback was delivered on.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns straight away. All printing and error reporting happen later, inside the
     * PrinterListener callbacks.
     */
    fun doPrintDeliveryCheckBill(model: DeliveryCheckModel) {

        PrinterProvider.getPrinterAsync(object : PrinterListener {
            override fun onPrinterCallback(printer: Printer?) {
                // The layout runs on its own thread, off whichever thread delivered the callback.
                // A null printer is still passed on, and each layout method reports it and
                // returns.
                Thread {
                    try {
                        // Only DELIVER_CHECK_BILL gets the delivery layout. Every other bill type,
                        // including unexpected ones, falls through to the apply-goods layout.
                        if (model.billType == ErpBillType.DELIVER_CHECK_BILL) {
                            doPrintDeliveryCheck(model, printer)
                        } else {
                            doPrintApplyCheck(model, printer)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        // Closing in finally releases the printer even when a layout throws. A
                        // failure while closing is only printed, not reported.
                        try {
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }

            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 counts as a failure here; other status codes are ignored. The
                // toast shows the callback's message, or a fixed text when that message is null.
                if (status == -200) {
                    sendCrashReport("doPrintDeliveryCheckBill status: $status   message: $message")
                    handler.post {
                        showShortToast(
                            ErpApp.app,
                            message ?: "小票打印失败，请检查打印机连接"
                        )
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is handled. The toast always uses the fixed text and ignores
                // the message.
                if (result == -201) {
                    sendCrashReport("doPrintDeliveryCheckBill onPrintResult result: $result   message: $message")
                    handler.post {
                        showShortToast(
                            ErpApp.app,
                            "小票打印失败"
                        )
                    }
                }
            }
        })
    }


    /**
     * Builds the delivery-check receipt: header fields, a product table with quantity, price and
     * amount, totals and a footer. Each field is shown only when its template flag allows it.
     */
    private fun doPrintDeliveryCheck(model: DeliveryCheckModel, printer: Printer?) {
        if (printer == null) {
            sendCrashReport("DeliveryCheckPrintController doPrint printer is null")
            return
        }

        // With no saved delivery template, a default-constructed setting is used, so every flag
        // and text comes from that class's defaults.
        var setting: DeliveryCheckTempSetting =
            DataManager.getPrintTempSetting().deliveryCheckTempSetting
                ?: DeliveryCheckTempSetting()

        // The !! throws when there is no token. That exception reaches the catch in the printing
        // thread, so nothing is printed but the printer is still closed.
        val token: Token = DataManager.getToken()!!
        // The warehouse lines need both their template flag and companyVersion 1002. A null
        // companyVersion leaves this false.
        var isCompanyVersion1002 = false
        token.companyVersion?.let {
            isCompanyVersion1002 = it == 1002
        }

        // The printer is reset once, before all copies, not before each copy.
        printer.reset()

        // Counts down the copies. A printTimes of zero or below skips the loop but still reaches
        // flush.
        var printTimes = model.printTimes
        while (printTimes > 0) {
            /*常规内容打印BEGIN*/

            /*1、标题打印*/
            printer.setTextSize(2)
            printer.setTextStyle(2)
            // An empty template title falls back to the model's bill type name.
            printer.printCenterLine(if (setting.title.isEmpty()) model.billTypeName else setting.title)
            printer.printLineFeed()
            printer.setTextSize(1)
            printer.setTextStyle(1)

            /*2、单据状态*/
            if (setting.printBillState) {
                printer.printCenterLine("(${model.billStatusName})")
                printer.printLineFeed()
            }

            if (setting.topAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(setting.topAd)
                printer.printLineFeed()
            }

            printer.printDottedLine()
            printer.printLineFeed()

            /*3、要货机构*/
            if (setting.printToAgency) {
                printer.printLine("要货机构：${model.toAgencyName}")
                printer.printLineFeed()
            }

            /*4、要货仓库*/
            if (setting.printToWhsName && isCompanyVersion1002) {
                printer.printLine("要货仓库：${model.toWhsName}")
                printer.printLineFeed()
            }

            /*5、配送机构*/
            if (setting.printFromAgency) {
                printer.printLine("配送中心：${model.fromAgencyName}")
                printer.printLineFeed()
            }

            /*6、配送仓库*/
            if (setting.printFromWhsName && isCompanyVersion1002) {
                printer.printLine("配送仓库：${model.fromWhsName}")
                printer.printLineFeed()
            }

            /*7、单据编号*/
            if (setting.printBillCode) {
                printer.printLine("单据编号：${model.billNumber}")
                printer.printLineFeed()
            }

            /*8、单据日期*/
            if (setting.printBillDate) {
                printer.printLine("单据日期：${model.billDate}")
                printer.printLineFeed()
            }

            /*9、商品详情*/
            if (model.products.isNotEmpty()) {
                printer.printDottedLine()
                printer.printLineFeed()
                printer.setTextStyle(2)
                // The header is three rows, name/code, barcode, and quantity/price/amount. Each
                // row uses the same numeric arguments as the matching product row below, so the
                // columns line up.
                printer.printLine("商品名称", "商品编码", 1, 1, 1, 1)
                printer.printLineFeed()
                printer.printLine("商品条码")
                printer.printLineFeed()
                printer.printLine(
                    "数量", "单价",
                    "金额", 1, 1, 1, 1, 3, 2
                )
                printer.printLineFeed()
                printer.setTextStyle(1)
                var index = 0
                for (product in model.products) {
                    // Numbers products from 1 and appends the unit in brackets only when it is
                    // non-empty, e.g. index 0 and unit "box" give "1. Milk(box)".
                    printer.printLine(
                        "${++index}. ${product.productName}${if (product.productUnitName.isEmpty()) "" else "(" + product.productUnitName + ")"}",
                        product.productCode,
                        1, 1, 1, 1
                    )
                    printer.printLineFeed()
                    // The barcode row is always written, as an empty string when printBarCode is
                    // off, so every product keeps the same three-row shape under the header.
                    printer.printLine(if (setting.printBarCode) product.barCode else "")
                    printer.printLineFeed()
                    printer.printLine(
                        product.checkQty, product.price,
                        product.total, 1, 1, 1, 1, 3, 2
                    )
                    printer.printLineFeed()
                    // Each serial is followed by a newline and a run of spaces, so later serials
                    // are indented below the label. For example, ["A","B"] builds "
                    // 序列号：A\n…B\n…". No line feed follows this printLine directly.
                    if (product.serialNumber.isNotEmpty() && setting.printSerialNumber) {
                        var array = "  序列号："
                        for (serialNumber in product.serialNumber) {
                            array += "$serialNumber\n                 "
                        }
                        printer.printLine(
                            array
                        )
                    }
                    // Runs for every product, with or without serials, leaving a separating feed
                    // after each product.
                    printer.printLineFeed()
                }
            }

            printer.printLineFeed()
            // Unlike the apply-goods layout, this dotted separator is printed even when there are
            // no products.
            printer.printDottedLine()
            printer.printLineFeed()

            /*10、金额合计*/
            if (setting.printTotal) {
                printer.printLine("金额合计：${model.checkTotal}")
                printer.printLineFeed()
            }

            /*11、数量合计*/
            if (setting.printQty) {
                printer.printLine("数量合计：${model.checkQty}")
                printer.printLineFeed()
            }

            /*12、经手人*/
            if (setting.printHandler) {
                printer.printLine("经手人：${model.handlerName}")
                printer.printLineFeed()
            }

            /*13、经手人电话*/
            if (setting.printHandlerPhone) {
                printer.printLine("经手人电话：${model.handlerPhone}")
                printer.printLineFeed()
            }

            /*14、摘要*/
            if (setting.printComment) {
                printer.printLine("摘要：${model.comment}")
                printer.printLineFeed()
            }

            /*17、打印时间*/
            if (setting.printTime) {
                printer.printDottedLine()
                printer.printLineFeed()
                // No line feed follows the print-time row. The next feed comes from the bottom ad
                // or from the trailing feeds.
                printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
            }

            /*18、底部广告*/
            if (setting.bottomAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(setting.bottomAd)
                printer.printLineFeed()
            }
            /*常规内容打印END*/
            printer.printLineFeed()
            // Four feeds, then a partial cut, end each copy so that copies come out separated.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
            printTimes -= 1
        }

        // Flush is called once, after every copy has been written, rather than per copy.
        printer.flush()


    }


    /**
     * Builds the apply-goods receipt, used for every non-delivery bill type. It follows the
     * delivery skeleton but reads applyGoodsTempSetting, has no delivery-side agency or warehouse
     * lines, and has no price, amount or amount total.
     */
    private fun doPrintApplyCheck(model: DeliveryCheckModel, printer: Printer?) {
        if (printer == null) {
            sendCrashReport("DeliveryCheckPrintController doPrintApplyCheck printer is null")
            return
        }

        // Falls back to a default setting when no apply-goods template is saved, as the delivery
        // layout does.
        var setting: DeliveryCheckTempSetting =
            DataManager.getPrintTempSetting().applyGoodsTempSetting
                ?: DeliveryCheckTempSetting()

        // A missing token throws here and is caught and reported by the printing thread.
        val token: Token = DataManager.getToken()!!
        var isCompanyVersion1002 = false
        token.companyVersion?.let {
            isCompanyVersion1002 = it == 1002
        }

        printer.reset()

        var printTimes = model.printTimes
        while (printTimes > 0) {
            /*常规内容打印BEGIN*/

            /*1、标题打印*/
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(if (setting.title.isEmpty()) model.billTypeName else setting.title)
            printer.printLineFeed()
            printer.setTextSize(1)
            printer.setTextStyle(1)

            /*2、单据状态*/
            if (setting.printBillState) {
                printer.printCenterLine("(${model.billStatusName})")
                printer.printLineFeed()
            }

            if (setting.topAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(setting.topAd)
                printer.printLineFeed()
            }

            printer.printDottedLine()
            printer.printLineFeed()

            /*3、要货机构*/
            if (setting.printToAgency) {
                printer.printLine("要货机构：${model.toAgencyName}")
                printer.printLineFeed()
            }

            /*4、要货仓库*/
            if (setting.printWhsName && isCompanyVersion1002) {
                printer.printLine("要货仓库：${model.whsName}")
                printer.printLineFeed()
            }

            /*7、单据编号*/
            if (setting.printBillCode) {
                printer.printLine("单据编号：${model.billNumber}")
                printer.printLineFeed()
            }

            /*8、单据日期*/
            if (setting.printBillDate) {
                printer.printLine("单据日期：${model.billDate}")
                printer.printLineFeed()
            }

            /*9、商品详情*/
            if (model.products.isNotEmpty()) {
                printer.printDottedLine()
                printer.printLineFeed()
                // The header columns depend on printBarCode: with barcode, three columns whose
                // numeric arguments match the row at 344. Without barcode, two columns matching
                // the row at 346.
                if (setting.printBarCode) {
                    printer.printLine("商品", "条码", "要货数量", 1, 3, 2, 1, 1, 3)
                } else {
                    printer.printLine("商品", "要货数量", 1, 1, 1, 3)
                }
                printer.printLineFeed()

                for (product in model.products) {
                    // Products get their own unnumbered name line, with the unit in brackets only
                    // when non-empty.
                    printer.printLine("${product.productName}${if (product.productUnitName.isEmpty()) "" else "(" + product.productUnitName + ")"}")
                    printer.printLineFeed()
                    if (setting.printBarCode) {
                        // The leading " " fills the first column, so the barcode and quantity fall
                        // under the header's second and third columns.
                        printer.printLine(" ", product.barCode, product.checkQty, 1, 3, 2, 1, 1, 3)
                    } else {
                        printer.printLine(" ", product.checkQty, 1, 1, 1, 3)
                    }
                    printer.printLineFeed()
                }

                // Here the closing dotted line is printed only when there are products. The
                // delivery layout prints it either way.
                printer.printDottedLine()
                printer.printLineFeed()
            }

            /*11、数量合计*/
            if (setting.printQty) {
                printer.printLine("数量合计：${model.checkQty}")
                printer.printLineFeed()
            }

            /*12、经手人*/
            if (setting.printHandler) {
                printer.printLine("经手人：${model.handlerName}")
                printer.printLineFeed()
            }

            /*13、经手人电话*/
            if (setting.printHandlerPhone) {
                printer.printLine("经手人电话：${model.handlerPhone}")
                printer.printLineFeed()
            }

            /*14、摘要*/
            if (setting.printComment) {
                printer.printLine("摘要：${model.comment}")
                printer.printLineFeed()
            }

            /*17、打印时间*/
            if (setting.printTime) {
                printer.printDottedLine()
                printer.printLineFeed()
                // As in the delivery layout, no feed follows this row itself.
                printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
            }

            /*18、底部广告*/
            if (setting.bottomAd.isNotEmpty()) {
                printer.printLineFeed()
                printer.printCenterLine(setting.bottomAd)
                printer.printLineFeed()
            }
            /*常规内容打印END*/
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            // Each copy ends with four feeds and a partial cut.
            printer.feedPaperCutPartial()
            printTimes -= 1
        }

        // Flushes once, after all copies; this also runs when printTimes was zero.
        printer.flush()

    }

}
