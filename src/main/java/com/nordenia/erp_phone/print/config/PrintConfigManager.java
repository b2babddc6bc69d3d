/*
 * Provides static read-modify-write helpers over the PrintConfig persisted by DataManager. Each
 * setter loads the stored object, creates any missing container, overwrites its own fields and
 * saves the whole object back, so the other printer's settings survive.
 */
package com.nordenia.erp_phone.print.config;

import com.nordenia.erp_phone.manager.DataManager;

public class PrintConfigManager {

    /**
     * Sets the enable flag and the Bluetooth details of the label printer; ip, port and paper
     * width keep their earlier values.
     */
    public static void setLabelPrinterConfig(boolean isEnable, String bleAddress, String blueName, int type) {
        PrintConfig printConfig = loadPrintConfig();
        if (printConfig == null) {
            printConfig = new PrintConfig();
        }
        if (printConfig.getLabelPrintConfig() == null) {
            printConfig.setLabelPrintConfig(new PrintModel());
        }
        printConfig.getLabelPrintConfig().setEnable(isEnable);
        printConfig.getLabelPrintConfig().setBleAddress(bleAddress);
        printConfig.getLabelPrintConfig().setBlueName(blueName);
        printConfig.getLabelPrintConfig().setType(type);
        savePrintConfig(printConfig);
    }

    /**
     * Unlike the label setter it never changes the enable flag; the port goes in through
     * setStPort, so passing 9100 stores 9100 as the value returned by getPort.
     */
    public static void setBillPrinterConfig(String ip, int port, String bleAddress, String blueName, int type, boolean is80mm) {
        PrintConfig printConfig = loadPrintConfig();
        if (printConfig == null) {
            printConfig = new PrintConfig();
        }
        if (printConfig.getPrintConfig() == null) {
            printConfig.setPrintConfig(new PrintModel());
        }
        printConfig.getPrintConfig().setIp(ip);
        printConfig.getPrintConfig().setStPort(port);
        printConfig.getPrintConfig().setBleAddress(bleAddress);
        printConfig.getPrintConfig().setType(type);
        printConfig.getPrintConfig().setIs80mm(is80mm);
        printConfig.getPrintConfig().setBlueName(blueName);

        savePrintConfig(printConfig);
    }


    /**
     * Callers treat a null result as nothing saved yet; the setters start a new PrintConfig and
     * PrinterProvider reports an error.
     */
    public static PrintConfig loadPrintConfig() {
        return DataManager.INSTANCE.getPrintConfigData();
    }

    public static void savePrintConfig(PrintConfig printConfig) {
        DataManager.INSTANCE.savePrintConfigData(printConfig);
    }
}
