/*
 * Holds one page of company records: a total count plus a list of ItemsBean rows, each a flat set
 * of identity, address, contact and amount fields. Every member is a plain field with a getter and
 * a setter and no validation or derived value, so a caller reads exactly what was last set.
 * ItemsBean is a static nested class, so rows can be created without an ErpCompany instance.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpCompany {

    /**
     * Boxed Integer, so it stays null until set, unlike the primitive int count in ErpDocument;
     * unboxing it into an int before it is set throws NullPointerException.
     */
    private Integer totalCount;
    /**
     * Null until setItems is called; the setter stores the caller's list reference, so later
     * changes to that list show through getItems.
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

    public static class ItemsBean {

        private String id;
        private String code;
        private String name;
        private String fullName;
        private String province;
        private String city;
        private String zone;
        private String address;
        private String contacts;
        private String tel;
        /**
         * total and preTotal are doubles that default to 0.0 when never set, so an unset amount
         * can't be told apart from a real zero.
         */
        private double total;
        private double preTotal;
        /**
         * Whole-number ints that default to 0; no code here ties them to total or preTotal.
         */
        private int companyPresetBuyPrice;
        private int customerPresetWholePrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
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

        public int getCompanyPresetBuyPrice() {
            return companyPresetBuyPrice;
        }

        public void setCompanyPresetBuyPrice(int companyPresetBuyPrice) {
            this.companyPresetBuyPrice = companyPresetBuyPrice;
        }

        public int getCustomerPresetWholePrice() {
            return customerPresetWholePrice;
        }

        public void setCustomerPresetWholePrice(int customerPresetWholePrice) {
            this.customerPresetWholePrice = customerPresetWholePrice;
        }
    }
}
