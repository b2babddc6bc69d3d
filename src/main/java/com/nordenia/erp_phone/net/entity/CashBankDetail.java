/*
 * Holds a result made of a count, a SumBean with income and outlay, and a list of ItemsBean rows,
 * each a bill with its own income, outlay and total. Every value is a plain field with a getter
 * and setter, and nothing is computed or checked.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class CashBankDetail {

    /**
     * Kept apart from items, so it need not equal items.size(); nothing here ties them.
     */
    private int totalCount;
    private SumBean sum;
    /**
     * Null until set, not an empty list.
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

    /**
     * Income and outlay are primitives, so an absent sum reads 0.0 rather than null.
     */
    public static class SumBean {

        private double income;
        private double outlay;

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getOutlay() {
            return outlay;
        }

        public void setOutlay(double outlay) {
            this.outlay = outlay;
        }
    }

    /**
     * One row per bill, naming its type, code, date and company along with its amounts.
     */
    public static class ItemsBean {

        /**
         * A String here, while ApplyGoodsBillDetail holds billId as Long.
         */
        private String billId;
        private int billType;
        private String billTypeName;
        private String billCode;
        private String billDate;
        private String companyName;
        /**
         * Primitive, so a missing flag reads 0.
         */
        private int redWord;
        private double income;
        private double outlay;
        /**
         * Stored as given; nothing here derives it from income and outlay.
         */
        private double total;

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

        public int getRedWord() {
            return redWord;
        }

        public void setRedWord(int redWord) {
            this.redWord = redWord;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getOutlay() {
            return outlay;
        }

        public void setOutlay(double outlay) {
            this.outlay = outlay;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
