/*
 * Carries a list of ItemsBean entries, each describing one unit with an id, code, names, two
 * amounts, contact details and an int clientType. The wrapper holds only the list, with no count,
 * and returns the same list object it was given, so changes to that list show up in this object.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpBusinessUnit {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * ItemsBean is static, so entries can be created on their own and then placed in items.
     */
    public static class ItemsBean {

        private String id;
        private String code;
        /**
         * name and fullName are stored separately; neither is filled from the other.
         */
        private String name;
        private String fullName;
        /**
         * total and preTotal are boxed Doubles, so a missing value is null rather than 0.
         * Arithmetic on them must handle null before unboxing, or it throws a
         * NullPointerException.
         */
        private Double total;
        private Double preTotal;
        private String address;
        private String contacts;
        private String tel;
        /**
         * clientType is a primitive int with no values defined here; an unset value reads as 0.
         */
        private int clientType;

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

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }
    }
}
