/*
 * Holds a list of rows of four String fields (id, storeId, code, name), set and read through plain
 * accessors with no checks; unlike ErpStockState it does not implement Serializable.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpWhsEntity {

    /**
     * Null until set; the getter returns the stored reference, not a copy.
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
        /**
         * A bare String; nothing here links it to another object, so any match against other data
         * is by comparing text.
         */
        private String storeId;
        private String code;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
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
    }
}
