/*
 * Builds the printer for the saved bill configuration and hands it back through a PrinterListener
 * instead of returning it. The stored type decides which implementation is created and which
 * fields of the model it receives. The label printer configuration is not read here.
 */
package com.nordenia.erp_phone.print.config;

import com.nordenia.erp_phone.print.printer.NewLandN910Printer;
import com.nordenia.erp_phone.print.printer.NormalPrinter;
import com.nordenia.erp_phone.print.printer.SunMiPrinter;
import com.nordenia.erp_phone.print.printer.WangPosPrinter;
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener;

public class PrinterProvider {
    /**
     * With no saved bill config the listener gets -200 and a message; a type outside 1 to 5
     * matches no case, so the listener is never called.
     */
    public static void getPrinterAsync(PrinterListener listener) {
        PrintConfig printConfig = PrintConfigManager.loadPrintConfig();
        if (printConfig == null || printConfig.getPrintConfig() == null) {
            listener.onStatusChange(-200, "打印机配置出错");
            return;
        }
        PrintModel printModel = printConfig.getPrintConfig();
        int type = printModel.getType();
        switch (type) {
            case PrintModel.TYPE_NET:
                // A network printer needs the ip and port; a fresh model gives an empty ip and
                // port 9100.
                NormalPrinter.createAsync(printModel.getIp(), printModel.getPort(),
                        printModel.is80mm(), listener);
                break;
            case PrintModel.TYPE_BLE:
                // The Bluetooth printer is located by its stored address only, together with the
                // paper width.
                NormalPrinter.createAsync(printModel.getBleAddress(), printModel.is80mm(), listener);
                break;
            case PrintModel.TYPE_WANG_POS:
                WangPosPrinter.createAsync(listener);
                break;
            case PrintModel.TYPE_SUNMI:
                SunMiPrinter.createAsync(printModel.is80mm(), listener);
                break;
            case PrintModel.TYPE_NEW_LAND:
                NewLandN910Printer.createAsync(listener);
                break;
        }
    }
}
