/*
 * Holds a listing of bill rows plus a stored totalCount; each row carries ids, a type given both
 * as an int code and as a name, a date, company and product names, a total and a redWord int. All
 * values are stored as set with no computation or checks.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class SummaryReportItemDetail {

    /**
     * Stored independently of items, so it can differ from items.size(); reads 0 when unset.
     */
    private int totalCount;
    /**
     * Null until set; the getter returns the live list.
     */
    private List<ItemsBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String billId;
        /**
         * billType and billTypeName are stored separately; setting one leaves the other unchanged,
         * and nothing here keeps them in agreement.
         */
        private int billType;
        private String billTypeName;
        private String billCode;
        /**
         * Kept as a String, so no date parsing or ordering by time happens here.
         */
        private String billDate;
        private String companyName;
        private String productName;
        private String productCode;
        /**
         * Primitive double, 0.0 when absent.
         */
        private double total;
        /**
         * Plain int with no constants or checks here, so what each value means rests entirely on
         * what is supplied; it reads 0 when unset.
         */
        private int redWord;

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public String getBillTypeName() {
            return billTypeName;
        }

        public void setBillTypeName(String billTypeName) {
            this.billTypeName = billTypeName;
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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public int getRedWord() {
            return redWord;
        }

        public void setRedWord(int redWord) {
            this.redWord = redWord;
        }
    }
}
