/*
 * Holds a list of ItemsBean entries, each with id, code, name, address and defaultWhsId strings,
 * all set and read through plain accessors.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpAgency {

    /**
     * Null until set and kept by reference, so a caller must check for null before iterating the
     * returned list.
     */
    private List<ItemsBean> items;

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
        private String address;
        /**
         * Stored as a raw string; nothing here checks its value or whether it is empty.
         */
        private String defaultWhsId;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDefaultWhsId() {
            return defaultWhsId;
        }

        public void setDefaultWhsId(String defaultWhsId) {
            this.defaultWhsId = defaultWhsId;
        }
    }
}
