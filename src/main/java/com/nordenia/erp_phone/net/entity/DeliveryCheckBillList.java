/*
 * Holds a total count and a list of ItemsBean summary rows, each with a bill id, code, date, state
 * code, shop names and total. Fields have only plain getters and setters. totalCount is a
 * primitive int that is not tied to the list size, so it reads as 0 until set even when items is
 * filled.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class DeliveryCheckBillList {

    private int totalCount;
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

    /**
     * Static nested row type; billState is a raw int code with no checking, and an unset state or
     * total reads as 0.
     */
    public static class ItemsBean {

        /**
         * The id member is named billId here, unlike the id members of the other bill types in
         * this package.
         */
        private String billId;
        private String billCode;
        private String billDate;
        private int billState;
        private String fromShopName;
        private String toShopName;
        private double total;

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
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

        public int getBillState() {
            return billState;
        }

        public void setBillState(int billState) {
            this.billState = billState;
        }

        public String getFromShopName() {
            return fromShopName;
        }

        public void setFromShopName(String fromShopName) {
            this.fromShopName = fromShopName;
        }

        public String getToShopName() {
            return toShopName;
        }

        public void setToShopName(String toShopName) {
            this.toShopName = toShopName;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
