/*
 * Holds a summary listing in three parts: a stored totalCount, a ReportSummaryStatBean of
 * name/value pairs, and a list of ItemsBean rows that each carry a list of StandardsBean entries.
 * The outer class and every nested class implement Serializable, so the graph can go through Java
 * serialization when the Lists in it are serializable. All fields are plain storage with no
 * computation, and nothing ties totalCount to the list size or the stat pairs to the rows.
 */
package com.nordenia.erp_phone.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape; changing any field makes earlier serialized instances fail to deserialize.
 */
public class PurchaseOrSalesSummary implements Serializable {

    /**
     * Stored, not counted, so it can differ from items.size(); reads 0 when unset.
     */
    private int totalCount;
    /**
     * Null until set, so reading getReportSummaryStat().getItems() needs a null check at both
     * steps.
     */
    private ReportSummaryStatBean reportSummaryStat;
    private List<ItemsBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ReportSummaryStatBean getReportSummaryStat() {
        return reportSummaryStat;
    }

    public void setReportSummaryStat(ReportSummaryStatBean reportSummaryStat) {
        this.reportSummaryStat = reportSummaryStat;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Wraps a list of name/value pairs rather than fixed fields, so the set of statistics can grow
     * or shrink without changing this class.
     */
    public static class ReportSummaryStatBean implements Serializable {

        private List<StatItemBean> items;

        public List<StatItemBean> getItems() {
            return items;
        }

        public void setItems(List<StatItemBean> items) {
            this.items = items;
        }

        public static class StatItemBean implements Serializable {

            private String name;
            /**
             * A String, not a number, so any figure in it must be parsed before arithmetic; it
             * stays null when unset.
             */
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    public static class ItemsBean implements Serializable {

        /**
         * companyId, companyCode and companyName are three independent Strings; nothing here keeps
         * them consistent with each other.
         */
        private String companyId;
        private String companyCode;
        private String companyName;
        private String productId;
        private String productName;
        private String productCode;
        /**
         * Each row holds one standardId and also a standards list; nothing here checks that this
         * id appears among the ids in that list.
         */
        private String standardId;
        /**
         * qty and total are primitive doubles, 0.0 when absent; total is stored as given and never
         * computed from qty here.
         */
        private double qty;
        private double total;
        /**
         * Null until set; the getter returns the live list.
         */
        private List<StandardsBean> standards;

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

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public List<StandardsBean> getStandards() {
            return standards;
        }

        public void setStandards(List<StandardsBean> standards) {
            this.standards = standards;
        }

        /**
         * Holds one id and one barCode; it shares its simple name with the StandardsBean nested in
         * InventoryBillDetail, which has different fields, so code that uses both must qualify the
         * outer class.
         */
        public static class StandardsBean implements Serializable {

            private String id;
            private String barCode;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }
        }
    }
}
