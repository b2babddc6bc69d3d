/*
 * Holds a bill code together with the billDate text and the int billType it belongs to. No field
 * is validated or derived here, and billType reads 0 when unset.
 */
package com.nordenia.erp_phone.net.entity;

public class ErpBillCode {

    private String code;
    private String billDate;
    private int billType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }
}
