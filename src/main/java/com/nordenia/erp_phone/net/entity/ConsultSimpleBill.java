/*
 * Holds one bill summary: id, code, date and several display names as strings, and five amounts as
 * boxed Double values. Each member has only a plain getter and setter, with no parsing or
 * arithmetic, so billDate stays a raw string and realTotal is not derived from the other totals.
 */
package com.nordenia.erp_phone.net.entity;

public class ConsultSimpleBill {

    private String id;
    private String billCode;
    /**
     * Kept as the string given, with no date format enforced or checked.
     */
    private String billDate;
    private String shopName;
    private String storeName;
    private String whsName;
    private String companyName;
    private String handlerName;
    /**
     * Boxed Double, so every amount here may be null when unset; unboxing a null into a double, as
     * in double q = bill.getQty(), throws NullPointerException.
     */
    private Double qty;
    private Double total;
    private Double discountTotal;
    /**
     * afterDiscountTotal is stored, not computed: setting total 100 and discountTotal 10 leaves it
     * null until setAfterDiscountTotal is called.
     */
    private Double afterDiscountTotal;
    private Double realTotal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getWhsName() {
        return whsName;
    }

    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(Double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public Double getAfterDiscountTotal() {
        return afterDiscountTotal;
    }

    public void setAfterDiscountTotal(Double afterDiscountTotal) {
        this.afterDiscountTotal = afterDiscountTotal;
    }

    public Double getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(Double realTotal) {
        this.realTotal = realTotal;
    }
}
