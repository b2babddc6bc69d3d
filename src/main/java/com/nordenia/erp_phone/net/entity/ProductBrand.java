/*
 * Holds a list of id and brandName pairs, both Strings, filled and read through plain accessors
 * with no checks.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ProductBrand {

    /**
     * Null until setItems is called; the getter returns the stored list, not a copy.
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
        private String brandName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
