/*
 * Holds a page of detail rows: an optional totalCount and a list of ItemsBean bill lines, each a
 * getter/setter holder with no logic. Unlike SupplierSummary, neither class here implements
 * Serializable, so these objects can't go through Java serialization as they stand.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class SupplierSummaryDetail {

    /**
     * Boxed Integer, so it is null until set. Unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer totalCount;
    /**
     * Stored and returned by reference with no copy. Callers share the list with this object.
     */
    private List<ItemsBean> items;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One bill line. The int and double fields default to 0 and 0.0, and the strings to null,
     * until their setters run.
     */
    public static class ItemsBean {

        private String id;
        private int billType;
        private String billTypeName;
        private String billCode;
        /**
         * Kept as the raw string it was given. Nothing here parses or checks a date format.
         */
        private String billDate;
        private double payableAdd;
        private double payableTotal;
        /**
         * A plain int with no range check. An unset value reads as 0, the same as an explicit 0.
         */
        private int redWord;
        private double prePayableAdd;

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

        public double getPayableAdd() {
            return payableAdd;
        }

        public void setPayableAdd(double payableAdd) {
            this.payableAdd = payableAdd;
        }

        public double getPayableTotal() {
            return payableTotal;
        }

        public void setPayableTotal(double payableTotal) {
            this.payableTotal = payableTotal;
        }

        public int getRedWord() {
            return redWord;
        }

        public void setRedWord(int redWord) {
            this.redWord = redWord;
        }

        public double getPrePayableAdd() {
            return prePayableAdd;
        }

        public void setPrePayableAdd(double prePayableAdd) {
            this.prePayableAdd = prePayableAdd;
        }
    }
}
