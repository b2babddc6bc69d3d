/*
 * Holds one printer's settings: network ip and port, Bluetooth address and name, paper width, QR
 * and enable flags, and a type code. PrinterProvider switches on the type to pick the
 * implementation. A fresh model defaults to type 1 (TYPE_NET), port 9100, 80 mm paper and an empty
 * ip.
 */
package com.nordenia.erp_phone.print.config;

public class PrintModel {
    /**
     * 打印机是否启用
     */
    private boolean isEnable;
    /**
     * 是否打印二维码
     */
    private boolean printQrCode;

    /**
     * 打印机ip
     */
    private String ip = "";
    /**
     * 打印机端口号
     */
    private int port = 9100;
    /**
     * 打印纸宽度，是否为80mm
     */
    private boolean is80mm = true;

    /**
     * 打印机ID
     */
    private int printerId;

    /**
     * 打印机类型
     */
    private int type = 1;

    /**
     * Used only when type is TYPE_BLE, where PrinterProvider passes it to NormalPrinter; it is
     * null until set.
     */
    private String bleAddress;

    /**
     * Stored alongside the address, but PrinterProvider does not use it to connect.
     */
    private String blueName;

    /**
     * Values for the type field; PrinterProvider maps each one to a printer class, and any other
     * value yields no printer.
     */
    public final static int TYPE_NET = 1;
    public final static int TYPE_BLE = 2;
    public final static int TYPE_WANG_POS = 3;
    public final static int TYPE_SUNMI = 4;
    public final static int TYPE_NEW_LAND = 5;


    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isPrintQrCode() {
        return printQrCode;
    }

    public void setPrintQrCode(boolean printQrCode) {
        this.printQrCode = printQrCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * The name differs from its getter getPort; PrintConfigManager writes the port through this
     * setter.
     */
    public void setStPort(int port) {
        this.port = port;
    }

    public boolean is80mm() {
        return is80mm;
    }

    public void setIs80mm(boolean is80mm) {
        this.is80mm = is80mm;
    }

    public int getPrinterId() {
        return printerId;
    }

    public void setPrinterId(int printerId) {
        this.printerId = printerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBlueName() {
        return blueName;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

}
