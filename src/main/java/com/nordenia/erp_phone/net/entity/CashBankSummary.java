/*
 * Holds a summary with an overall total and per-project rows. The outer class and both nested
 * classes are Serializable, so the whole object graph can be serialized.
 */
package com.nordenia.erp_phone.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields makes earlier serialized instances unreadable.
 */
public class CashBankSummary implements Serializable {

    private SumBean sum;
    /**
     * Serialization also needs the list object itself to be serializable, as an ArrayList is.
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

    public static class SumBean implements Serializable {

        private double total;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    public static class ItemsBean implements Serializable {

        private String projectId;
        private String projectCode;
        private String projectName;
        /**
         * Each row's total is independent of SumBean.total, and nothing here adds them up.
         */
        private double total;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
