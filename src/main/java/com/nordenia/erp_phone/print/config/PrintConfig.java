/*
 * Groups two independent printer settings, the bill printer in printConfig and the custom label
 * printer in labelPrintConfig, each of which stays null until it is first configured.
 */
package com.nordenia.erp_phone.print.config;

public class PrintConfig {
    private PrintModel printConfig;
    private PrintModel labelPrintConfig;// 客制化标签


    public PrintModel getLabelPrintConfig() {
        return labelPrintConfig;
    }

    public void setLabelPrintConfig(PrintModel labelPrintConfig) {
        this.labelPrintConfig = labelPrintConfig;
    }

    public PrintModel getPrintConfig() {
        return printConfig;
    }

    public void setPrintConfig(PrintModel printConfig) {
        this.printConfig = printConfig;
    }
}
