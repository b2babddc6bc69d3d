/*
 * Holds one sale bill as a plain mutable data object: bill-level header fields and totals, plus
 * two nested row types, one for product lines and one for payment lines, each kept as a list on
 * the bill. Every member is a private field that its getter and setter read or assign directly,
 * with no validation, defaulting or computation, so totals, dates and links between the bill and
 * its lines stay whatever the caller sets. Fields left unset keep Java defaults: null for
 * references and boxed numbers, false for booleans, and zero for int and double.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

/**
 * Sale-out (销售出库) or sale-return (销售退货) bill as the app posts it.
 */
public class ErpSaleOutBill {

    private String id;
    private String billId;
    /**
     * Refers to another bill this one derives from. Lines carry their own fromBillId and
     * fromBillSerialId, and nothing here keeps the bill-level and line-level values consistent.
     */
    private String fromBillId;
    private String billCode;
    /**
     * Dates and times (billDate, makeTime) are kept as strings with no parsing, so any format the
     * caller supplies is stored and returned unchanged.
     */
    private String billDate;
    /**
     * shopId and whsId are set separately on the bill and on each line; no code here copies the
     * bill's values down to its lines.
     */
    private String shopId;
    private String agencyName;
    private String whsId;
    private String whsName;
    private String companyId;
    private String companyCode;
    private String companyName;
    private String companyPhone;
    private String companyAddress;
    private String handler;
    private String handlerName;
    private String handlerPhone;
    private String maker;
    private String makeTime;
    private String posterId;
    /**
     * Primitive boolean, so a bill that was never marked reads as not a draft.
     */
    private boolean draft;
    private String comment;
    private String remark;
    /**
     * Plain int with no range check; a bill where it was never set reports 0.
     */
    private int businessType;
    /**
     * Bill-level amounts are boxed Double, so each can be null when never set; unboxing a null, as
     * in double t = bill.getTotal(), throws NullPointerException. None of them is computed from
     * the lines or from each other here.
     */
    private Double total;
    private Double discountTotal;
    private Double realTotal;
    private Double unTotal;
    private Double stopTotal;
    /**
     * Product lines, null until setBillSerial is called. The setter keeps the caller's list
     * reference and the getter hands that same list back, so adding to the returned list changes
     * this bill.
     */
    private List<BillSerialBean> billSerial;
    /**
     * Payment lines, held by reference in the same way as billSerial; the class does not turn null
     * into an empty list or the reverse.
     */
    private List<PaySerialBean> paySerial;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getFromBillId() {
        return fromBillId;
    }

    public void setFromBillId(String fromBillId) {
        this.fromBillId = fromBillId;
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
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

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    /**
     * getDraft and isDraft are two read accessors for one field, and setDraft changes what both
     * return.
     */
    public boolean getDraft() {
        return draft;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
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

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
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

    public Double getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(Double realTotal) {
        this.realTotal = realTotal;
    }

    public Double getUnTotal() {
        return unTotal;
    }

    public void setUnTotal(Double unTotal) {
        this.unTotal = unTotal;
    }

    public Double getStopTotal() {
        return stopTotal;
    }

    public void setStopTotal(Double stopTotal) {
        this.stopTotal = stopTotal;
    }

    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    public List<PaySerialBean> getPaySerial() {
        return paySerial;
    }

    public void setPaySerial(List<PaySerialBean> paySerial) {
        this.paySerial = paySerial;
    }

    /**
     * One product line of the bill. It shares its simple name with the line type nested in
     * ErpStockManage, but the two are distinct classes with different fields, so code using both
     * must write ErpSaleOutBill.BillSerialBean and ErpStockManage.BillSerialBean.
     */
    public static class BillSerialBean {

        private String id;
        private String shopId;
        private String productId;
        private String productName;
        private String productCode;
        private String productBarCode;
        private String standardId;
        private String standardName;
        /**
         * Boolean flag despite the Id suffix; getBasicStandardId and isBasicStandardId both read
         * it.
         */
        private boolean basicStandardId;
        /**
         * Quantities are primitive double and default to 0.0; nothing here ties qty to
         * basicStandardQty or rejects negative values.
         */
        private double basicStandardQty;
        private double qty;
        private double price;
        /**
         * total, price and qty are stored independently: qty 3 and price 2.5 leave total at 0.0,
         * not 7.5, until setTotal is called.
         */
        private double total;
        /**
         * The only boxed amount on a line, so it can be null to mean unset, while discountPrice
         * and discountTotal fall back to 0.0; callers must check for null before unboxing.
         */
        private Double discount;
        private double discountPrice;
        private double discountTotal;
        /**
         * False on a new line; getGiveaway and isGiveaway both read it.
         */
        private boolean giveaway;
        private int productAttribute;
        private String remark;
        private String whsId;
        private String whsName;
        private double implementCostPrice;
        /**
         * List of strings held by reference like the bill's lists, and null until set.
         */
        private List<String> sequenceNumberArray;
        /**
         * fromBillId and fromBillSerialId refer to another bill and one of its lines; both stay
         * null unless the caller sets them.
         */
        private String fromBillId;
        private String fromBillSerialId;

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

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductBarCode() {
            return productBarCode;
        }

        public void setProductBarCode(String productBarCode) {
            this.productBarCode = productBarCode;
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

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getDiscountTotal() {
            return discountTotal;
        }

        public void setDiscountTotal(double discountTotal) {
            this.discountTotal = discountTotal;
        }

        public boolean getGiveaway() {
            return giveaway;
        }

        public boolean isGiveaway() {
            return giveaway;
        }

        public void setGiveaway(boolean giveaway) {
            this.giveaway = giveaway;
        }

        public int getProductAttribute() {
            return productAttribute;
        }

        public void setProductAttribute(int productAttribute) {
            this.productAttribute = productAttribute;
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

        public String getWhsName() {
            return whsName;
        }

        public void setWhsName(String whsName) {
            this.whsName = whsName;
        }

        public double getImplementCostPrice() {
            return implementCostPrice;
        }

        public void setImplementCostPrice(double implementCostPrice) {
            this.implementCostPrice = implementCostPrice;
        }

        public List<String> getSequenceNumberArray() {
            return sequenceNumberArray;
        }

        public void setSequenceNumberArray(List<String> sequenceNumberArray) {
            this.sequenceNumberArray = sequenceNumberArray;
        }

        public String getFromBillId() {
            return fromBillId;
        }

        public void setFromBillId(String fromBillId) {
            this.fromBillId = fromBillId;
        }

        public String getFromBillSerialId() {
            return fromBillSerialId;
        }

        public void setFromBillSerialId(String fromBillSerialId) {
            this.fromBillSerialId = fromBillSerialId;
        }
    }

    /**
     * One payment row of the bill: an id, a projectId, a display name and an amount.
     */
    public static class PaySerialBean {

        private String id;
        private String projectId;
        private String paymentName;
        /**
         * Primitive, so an unset payment amount reads as 0.0 rather than null; nothing here checks
         * that payment totals add up to any bill total.
         */
        private double total;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
