/*
 * Holds a listing of bills: a stored totalCount and a list of rows that carry only header fields,
 * with no lines. The fuller bill with lines is the separate InventoryBillDetail type, and billId,
 * billCode, billState and the other header names recur in both with the same types.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class InventoryBillList {

    /**
     * Stored independently of items, so it can differ from items.size(); reads 0 when unset.
     */
    private int totalCount;
    /**
     * Null until set; the getter returns the stored list, not a copy.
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
        private String billCode;
        /**
         * Kept as a String, so no date parsing or validation happens here.
         */
        private String billDate;
        private String handlerName;
        private String shopId;
        private String shopName;
        private String whsId;
        private String whsName;
        /**
         * Plain int with no constants or checks here; reads 0 when unset, the same as a real code
         * 0.
         */
        private int billState;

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

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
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

        public int getBillState() {
            return billState;
        }

        public void setBillState(int billState) {
            this.billState = billState;
        }
    }
}
