/*
 * Holds one page of bill summaries: totalCount plus ItemsBean rows, each naming a bill by id,
 * type, code, date, shop and company, with its total and several state codes. Members are plain
 * getter/setter pairs with no checks, so values pass through unchanged.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpDocument {

    /**
     * Primitive int, so an unset count reads 0 rather than null; ErpCompany keeps its totalCount
     * as a boxed Integer instead.
     */
    private int totalCount;
    /**
     * Null until set; nothing here ties items.size() to totalCount, so the two can differ.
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
        /**
         * billType is a raw int code; billTypeName carries its text separately and neither is
         * derived from the other.
         */
        private int billType;
        private String billTypeName;
        private String billCode;
        /**
         * billDate is kept as an unparsed String, so any date format checks happen outside this
         * class.
         */
        private String billDate;
        private String shopName;
        private String companyName;
        private double total;
        /**
         * redWord, businessType and storageState are bare int codes whose meaning is not defined
         * here; each defaults to 0 when unset.
         */
        private int redWord;
        private int businessType;
        private int storageState;
        /**
         * The field isForceComplete surfaces through isForceComplete/setForceComplete, giving the
         * bean property name forceComplete.
         */
        private boolean isForceComplete;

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

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public int getRedWord() {
            return redWord;
        }

        public void setRedWord(int redWord) {
            this.redWord = redWord;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public int getStorageState() {
            return storageState;
        }

        public void setStorageState(int storageState) {
            this.storageState = storageState;
        }

        public boolean isForceComplete() {
            return isForceComplete;
        }

        public void setForceComplete(boolean isForceComplete) {
            this.isForceComplete = isForceComplete;
        }
    }
}
