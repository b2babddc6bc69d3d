/*
 * Holds posting data for one bill, identified by id, billType and billCode, along with who posted
 * it, when, two boolean options and a list of NegativeCostProdDetail entries. Every accessor only
 * reads or writes its field, so nothing is checked or computed here. The booleans default to false
 * and the list to null until the setters run.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpBillPosting {

    private String id;
    private int billType;
    private String billCode;
    private String poster;
    /**
     * postTime is plain text; no format is enforced or parsed here.
     */
    private String postTime;
    /**
     * The fields are named isChecking and isSkipZeroCost, but the accessors drop the prefix, so
     * JavaBean introspection reports the properties as checking and skipZeroCost.
     */
    private boolean isChecking;
    private boolean isSkipZeroCost;
    /**
     * The getter returns the same list object it was given, so changes made through it affect this
     * posting.
     */
    private List<NegativeCostProdDetail> negativeCostProdDetailList;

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

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public boolean isChecking() {
        return isChecking;
    }

    public void setChecking(boolean isChecking) {
        this.isChecking = isChecking;
    }

    public boolean isSkipZeroCost() {
        return isSkipZeroCost;
    }

    public void setSkipZeroCost(boolean isSkipZeroCost) {
        this.isSkipZeroCost = isSkipZeroCost;
    }

    public List<NegativeCostProdDetail> getNegativeCostProdDetailList() {
        return negativeCostProdDetailList;
    }

    public void setNegativeCostProdDetailList(List<NegativeCostProdDetail> negativeCostProdDetailList) {
        this.negativeCostProdDetailList = negativeCostProdDetailList;
    }

    /**
     * NegativeCostProdDetail is static, so entries can be created on their own. Each one keys a
     * cost price by productId and whsId.
     */
    public static class NegativeCostProdDetail {

        private String productId;
        private String whsId;
        /**
         * implementCostPrice is a boxed Double, so it stays null when not given. Unboxing a null
         * into a double throws a NullPointerException, so callers must check it first.
         */
        private Double implementCostPrice;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getWhsId() {
            return whsId;
        }

        public void setWhsId(String whsId) {
            this.whsId = whsId;
        }

        public Double getImplementCostPrice() {
            return implementCostPrice;
        }

        public void setImplementCostPrice(Double implementCostPrice) {
            this.implementCostPrice = implementCostPrice;
        }
    }
}
