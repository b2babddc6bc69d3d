/*
 * Holds a stock listing as a plain object graph: a stored total count, one aggregate SumBean and a
 * list of per-row ItemsBean entries, all filled and read through matching accessors with no logic
 * of their own. The outer class and both nested classes implement Serializable, so the whole graph
 * can go through Java serialization as long as the List held in items is itself serializable.
 * Nothing here validates or computes values, so any relation between the aggregate, the count and
 * the rows depends only on what was set.
 */
package com.nordenia.erp_phone.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape; adding, removing or retyping a field makes previously serialized instances fail
 * to deserialize.
 */
public class ErpStockState implements Serializable {

    /**
     * Primitive int, so it reads 0 when never set; it is stored, not the size of items, and the
     * two can differ.
     */
    private int totalCount;
    private SumBean sum;
    /**
     * Stays null until setItems is called; getItems hands back this same list reference, so edits
     * made through it change this object.
     */
    private List<ItemsBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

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

    public static class SumBean implements Serializable {

        /**
         * Both aggregate figures are primitive doubles, so an absent value reads 0.0 and cannot be
         * told apart from a real zero.
         */
        private double stockQty;
        private double costTotal;

        public double getStockQty() {
            return stockQty;
        }

        public void setStockQty(double stockQty) {
            this.stockQty = stockQty;
        }

        public double getCostTotal() {
            return costTotal;
        }

        public void setCostTotal(double costTotal) {
            this.costTotal = costTotal;
        }
    }

    public static class ItemsBean implements Serializable {

        private String imgUrl;
        private String productName;
        private String productCode;
        private String barCode;
        private String standardName;
        private String spec;
        private double stockQty;
        /**
         * Held as a String while stockQty is a double, so this is text that must be parsed before
         * any arithmetic; it stays null when unset.
         */
        private String assitQty;
        /**
         * Stored separately from stockQty; this class never derives one from the other.
         */
        private double virtualStockQty;
        /**
         * Like assitQty, a String paired with a numeric quantity and null until set.
         */
        private String virtualAssistQty;
        private double costPrice;
        private double costTotal;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public double getStockQty() {
            return stockQty;
        }

        public void setStockQty(double stockQty) {
            this.stockQty = stockQty;
        }

        public String getAssitQty() {
            return assitQty;
        }

        public void setAssitQty(String assitQty) {
            this.assitQty = assitQty;
        }

        public double getVirtualStockQty() {
            return virtualStockQty;
        }

        public void setVirtualStockQty(double virtualStockQty) {
            this.virtualStockQty = virtualStockQty;
        }

        public String getVirtualAssistQty() {
            return virtualAssistQty;
        }

        public void setVirtualAssistQty(String virtualAssistQty) {
            this.virtualAssistQty = virtualAssistQty;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public double getCostTotal() {
            return costTotal;
        }

        public void setCostTotal(double costTotal) {
            this.costTotal = costTotal;
        }
    }
}
