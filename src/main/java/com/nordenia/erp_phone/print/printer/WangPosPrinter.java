package com.nordenia.erp_phone.print.printer;

import com.nordenia.erp_phone.print.printexcuteter.PrinterListener;

import cn.zenvavan.pos.sdk.BuiltInPrinter;

/**
 * 旺POS内置打印机 (58 mm). It takes the same ESC/POS bytes as a NormalPrinter, handed to the device's
 * printer on flush.
 */
public class WangPosPrinter extends NormalPrinter {
    private final BuiltInPrinter builtInPrinter;

    private WangPosPrinter(BuiltInPrinter builtInPrinter, PrinterListener listener) {
        super(null, null, false, listener);
        this.builtInPrinter = builtInPrinter;
    }

    public static void createAsync(PrinterListener listener) {
        listener.onPrinterCallback(new WangPosPrinter(BuiltInPrinter.open(), listener));
    }

    @Override
    protected void send(byte[] data) {
        builtInPrinter.write(data);
    }
}
