package com.nordenia.erp_phone.print.printexcuteter

import com.nordenia.erp_phone.print.printer.Printer

/**
 * Receives what a printer reports while it is opened and used. Callbacks may arrive on any
 * thread, so receivers post to the main thread before touching views.
 */
interface PrinterListener {
    /**
     * -200: the printer could not be opened or connected; message says why.
     */
    fun onStatusChange(status: Int, message: String?)

    /**
     * The opened printer, ready for text. The receiver prints, flushes and closes it.
     */
    fun onPrinterCallback(printer: Printer?)

    /**
     * After a flush: 201 printed, -201 failed (message says why).
     */
    fun onPrintResult(result: Int, message: String?)
}
