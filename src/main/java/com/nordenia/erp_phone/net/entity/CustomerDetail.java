/*
 * Holds a total count plus a list of ItemsBean bill entries, each with id, type, code, date and
 * amount fields. The class only stores what its setters receive, and totalCount is not tied to
 * items.size(), so the two may differ. Boxed Integer and Double members are null until set.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class CustomerDetail {

    /**
     * Boxed Integer, so an unset count returns null rather than 0, and assigning it to an int
     * throws NullPointerException.
     */
    private Integer totalCount;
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
     * Static nested entry type; billType and redWord are stored as raw Integer codes without any
     * check on their values.
     */
    public static class ItemsBean {

        private String id;
        private Integer billType;
        private String billTypeName;
        private String billCode;
        private String billDate;
        /**
         * chargeAdd and preChargeAdd are separate Doubles; neither is computed from the other or
         * from saleTotal.
         */
        private Double chargeAdd;
        private Double saleTotal;
        private Integer redWord;
        private Double preChargeAdd;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getBillType() {
            return billType;
        }

        public void setBillType(Integer billType) {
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

        public Double getChargeAdd() {
            return chargeAdd;
        }

        public void setChargeAdd(Double chargeAdd) {
            this.chargeAdd = chargeAdd;
        }

        public Double getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(Double saleTotal) {
            this.saleTotal = saleTotal;
        }

        public Integer getRedWord() {
            return redWord;
        }

        public void setRedWord(Integer redWord) {
            this.redWord = redWord;
        }

        public Double getPreChargeAdd() {
            return preChargeAdd;
        }

        public void setPreChargeAdd(Double preChargeAdd) {
            this.preChargeAdd = preChargeAdd;
        }
    }
}
