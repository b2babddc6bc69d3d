/*
 * Holds a customer summary result: one SumBean of totals, a totalCount and a list of ItemsBean
 * rows. Every class is a plain Serializable bean whose getters return exactly what the matching
 * setters stored, with no validation or derived values. ItemsBean repeats SumBean's six amount
 * fields and adds companyCode and companyName. Nothing here computes the sum from the rows, so any
 * agreement between them depends on whoever fills the object.
 */
package com.nordenia.erp_phone.net.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerSummary implements Serializable {

    /**
     * Null until setSum is called, so callers must check it before reading its totals.
     */
    private SumBean sum;
    /**
     * A boxed Integer, so a missing count stays null rather than 0; unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer totalCount;
    /**
     * The list reference is stored and returned as given, so changes made through getItems show up
     * in this object.
     */
    private List<ItemsBean> items;

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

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
     * Static, so it can be created and serialized without an outer CustomerSummary. Unlike
     * ItemsBean, it has no companyCode or companyName.
     */
    public static class SumBean implements Serializable {

        private String shopId;
        private String companyId;
        /**
         * Each amount is a boxed Double: an absent value stays null, and arithmetic must check for
         * null first or unboxing throws NullPointerException.
         */
        private Double arTotal;
        private Double preARTotal;
        private Double addARTotal;
        private Double addPreARTotal;
        private Double total;
        private Double preTotal;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public Double getArTotal() {
            return arTotal;
        }

        public void setArTotal(Double arTotal) {
            this.arTotal = arTotal;
        }

        public Double getPreARTotal() {
            return preARTotal;
        }

        public void setPreARTotal(Double preARTotal) {
            this.preARTotal = preARTotal;
        }

        public Double getAddARTotal() {
            return addARTotal;
        }

        public void setAddARTotal(Double addARTotal) {
            this.addARTotal = addARTotal;
        }

        public Double getAddPreARTotal() {
            return addPreARTotal;
        }

        public void setAddPreARTotal(Double addPreARTotal) {
            this.addPreARTotal = addPreARTotal;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public Double getPreTotal() {
            return preTotal;
        }

        public void setPreTotal(Double preTotal) {
            this.preTotal = preTotal;
        }
    }

    /**
     * One row per company, with the same six amounts as SumBean plus the company's code and name.
     */
    public static class ItemsBean implements Serializable {

        private String shopId;
        private String companyId;
        private String companyCode;
        private String companyName;
        /**
         * The same nullable Double rule as in SumBean applies to every amount here.
         */
        private Double arTotal;
        private Double preARTotal;
        private Double addARTotal;
        private Double addPreARTotal;
        private Double total;
        private Double preTotal;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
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

        public Double getArTotal() {
            return arTotal;
        }

        public void setArTotal(Double arTotal) {
            this.arTotal = arTotal;
        }

        public Double getPreARTotal() {
            return preARTotal;
        }

        public void setPreARTotal(Double preARTotal) {
            this.preARTotal = preARTotal;
        }

        public Double getAddARTotal() {
            return addARTotal;
        }

        public void setAddARTotal(Double addARTotal) {
            this.addARTotal = addARTotal;
        }

        public Double getAddPreARTotal() {
            return addPreARTotal;
        }

        public void setAddPreARTotal(Double addPreARTotal) {
            this.addPreARTotal = addPreARTotal;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public Double getPreTotal() {
            return preTotal;
        }

        /**
         * Like every setter in this file, it takes null or any value without checks.
         */
        public void setPreTotal(Double preTotal) {
            this.preTotal = preTotal;
        }
    }
}
