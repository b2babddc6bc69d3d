/*
 * Holds one stock-adjustment bill as a plain mutable data object: a header with a bill type,
 * source and target shop and warehouse references, handler and maker details, flags and a total,
 * plus a nested line type kept as a list. Every member is a private field that its accessors read
 * or write directly, with no validation or computation, so deciding which shop and warehouse
 * fields apply is left to the caller. Unset fields keep Java defaults: null for strings and the
 * list, false for booleans, 0 for billType and 0.0 for amounts.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

/**
 * Loss (报损), overflow (报溢) or same-price allot (同价调拨) bill as the app posts it.
 */
public class ErpStockManage {

    private String id;
    /**
     * Plain int with no range check; a new bill reports 0, and no out or in field depends on it
     * here.
     */
    private int billType;
    private String billCode;
    private String billDate;
    /**
     * billDate and billTime are separate strings stored without parsing; nothing combines or
     * checks them.
     */
    private String billTime;
    /**
     * shopId, outShopId and inShopId, like their warehouse counterparts, are independent strings;
     * setting outShopId, for example, leaves shopId and inShopId as they were.
     */
    private String shopId;
    private String outShopId;
    private String outShopName;
    private String inShopId;
    private String inShopName;
    private String whsId;
    private String whsName;
    /**
     * The name fields whsOutName and whsInName put the direction after whs, unlike outWhsId and
     * inWhsId, and their accessors keep that order, so getWhsOutName pairs with getOutWhsId.
     */
    private String outWhsId;
    private String whsOutName;
    private String inWhsId;
    private String whsInName;
    private String handler;
    private String handlerName;
    private String handlerPhone;
    private String maker;
    private String makeTime;
    /**
     * draft and ini each have both a get and an is accessor reading the same field, and both are
     * false on a new bill.
     */
    private boolean draft;
    private boolean ini;
    /**
     * The field name keeps the is prefix, but its accessors are isSkipZeroCost and
     * setSkipZeroCost, which bean naming reads as a property skipZeroCost. Code that maps by field
     * name and code that maps by accessor name therefore see different keys.
     */
    private boolean isSkipZeroCost;
    private String comment;
    private String remark;
    /**
     * Primitive double, unlike the boxed totals of ErpSaleOutBill, so an unset total reads 0.0 and
     * can never be null. It is not summed from the lines here.
     */
    private double total;
    /**
     * Lines held by reference: setBillSerial stores the caller's list and getBillSerial returns
     * it, so a change made through either reference shows in the bill.
     */
    private List<BillSerialBean> billSerial;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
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

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOutShopId() {
        return outShopId;
    }

    public void setOutShopId(String outShopId) {
        this.outShopId = outShopId;
    }

    public String getOutShopName() {
        return outShopName;
    }

    public void setOutShopName(String outShopName) {
        this.outShopName = outShopName;
    }

    public String getInShopId() {
        return inShopId;
    }

    public void setInShopId(String inShopId) {
        this.inShopId = inShopId;
    }

    public String getInShopName() {
        return inShopName;
    }

    public void setInShopName(String inShopName) {
        this.inShopName = inShopName;
    }

    public String getWhsId() {
        return whsId;
    }

    public void setWhsId(String whsId) {
        this.whsId = whsId;
    }

    public String getWhsName() {
        return whsName;
    }

    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }

    public String getOutWhsId() {
        return outWhsId;
    }

    public void setOutWhsId(String outWhsId) {
        this.outWhsId = outWhsId;
    }

    public String getWhsOutName() {
        return whsOutName;
    }

    public void setWhsOutName(String whsOutName) {
        this.whsOutName = whsOutName;
    }

    public String getInWhsId() {
        return inWhsId;
    }

    public void setInWhsId(String inWhsId) {
        this.inWhsId = inWhsId;
    }

    public String getWhsInName() {
        return whsInName;
    }

    public void setWhsInName(String whsInName) {
        this.whsInName = whsInName;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getHandlerPhone() {
        return handlerPhone;
    }

    public void setHandlerPhone(String handlerPhone) {
        this.handlerPhone = handlerPhone;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public boolean getDraft() {
        return draft;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean getIni() {
        return ini;
    }

    public boolean isIni() {
        return ini;
    }

    public void setIni(boolean ini) {
        this.ini = ini;
    }

    public boolean isSkipZeroCost() {
        return isSkipZeroCost;
    }

    public void setSkipZeroCost(boolean isSkipZeroCost) {
        this.isSkipZeroCost = isSkipZeroCost;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    /**
     * One product line, distinct from ErpSaleOutBill.BillSerialBean. Here the fields are code and
     * barCode where that class has productCode and productBarCode, so moving a line between the
     * two means copying fields one by one under their own names.
     */
    public static class BillSerialBean {

        private String id;
        private String shopId;
        private String productId;
        private String productName;
        private String code;
        private String barCode;
        private String standardId;
        private String standardName;
        /**
         * Boolean flag despite its name; getBasicStandardId and isBasicStandardId both read it.
         */
        private boolean basicStandardId;
        private double basicStandardQty;
        /**
         * stockQty and qty are separate values; nothing here compares them, so a qty above
         * stockQty is stored as given.
         */
        private double stockQty;
        private double qty;
        private double price;
        /**
         * Not derived here: qty 4 and price 10 leave total at 0.0 until setTotal is called.
         */
        private double total;
        private double implementCostPrice;
        private String remark;
        /**
         * Line-level warehouse, independent of the bill's whsId, outWhsId and inWhsId.
         */
        private String whsId;
        /**
         * Strings held by reference, and null until set.
         */
        private List<String> sequenceNumberArray;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public boolean getBasicStandardId() {
            return basicStandardId;
        }

        public boolean isBasicStandardId() {
            return basicStandardId;
        }

        public void setBasicStandardId(boolean basicStandardId) {
            this.basicStandardId = basicStandardId;
        }

        public double getBasicStandardQty() {
            return basicStandardQty;
        }

        public void setBasicStandardQty(double basicStandardQty) {
            this.basicStandardQty = basicStandardQty;
        }

        public double getStockQty() {
            return stockQty;
        }

        public void setStockQty(double stockQty) {
            this.stockQty = stockQty;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getImplementCostPrice() {
            return implementCostPrice;
        }

        public void setImplementCostPrice(double implementCostPrice) {
            this.implementCostPrice = implementCostPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWhsId() {
            return whsId;
        }

        public void setWhsId(String whsId) {
            this.whsId = whsId;
        }

        public List<String> getSequenceNumberArray() {
            return sequenceNumberArray;
        }

        public void setSequenceNumberArray(List<String> sequenceNumberArray) {
            this.sequenceNumberArray = sequenceNumberArray;
        }
    }
}
