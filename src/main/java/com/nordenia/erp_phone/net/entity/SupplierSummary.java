/*
 * Holds a summary made of one SumBean pair of totals and a list of per-company ItemsBean rows,
 * each a getter/setter holder with no logic of its own. The outer class and both nested classes
 * implement Serializable, so the whole graph can go through Java serialization. That only succeeds
 * if the List assigned to items is itself a serializable implementation, such as ArrayList.
 */
package com.nordenia.erp_phone.net.entity;

import java.io.Serializable;
import java.util.List;

public class SupplierSummary implements Serializable {

    /**
     * Stays null until setSum is called, so a caller chaining getSum().getTotal() must handle a
     * missing sum first.
     */
    private SumBean sum;
    /**
     * The setter and getter pass the reference through unchanged, so the caller and this object
     * share one list and later edits on either side show on both.
     */
    private List<ItemsBean> items;

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * An unset total or preTotal reads as 0.0, the Java default for double. A missing value
     * therefore can't be told apart from a real zero.
     */
    public static class SumBean implements Serializable {

        private double total;
        private double preTotal;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getPreTotal() {
            return preTotal;
        }

        public void setPreTotal(double preTotal) {
            this.preTotal = preTotal;
        }
    }

    /**
     * One row per company. The three strings stay null and the four doubles stay 0.0 until their
     * setters run, and no setter checks its argument.
     */
    public static class ItemsBean implements Serializable {

        private String companyId;
        private String companyCode;
        private String companyName;
        private double apTotal;
        private double preAPTotal;
        private double total;
        private double preTotal;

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

        public double getApTotal() {
            return apTotal;
        }

        public void setApTotal(double apTotal) {
            this.apTotal = apTotal;
        }

        public double getPreAPTotal() {
            return preAPTotal;
        }

        public void setPreAPTotal(double preAPTotal) {
            this.preAPTotal = preAPTotal;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getPreTotal() {
            return preTotal;
        }

        public void setPreTotal(double preTotal) {
            this.preTotal = preTotal;
        }
    }
}
