/*
 * Wraps a list of employee rows, each holding an id, a name and a phone number as Strings read and
 * written through plain accessors.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpEmployee {

    /**
     * No count field sits beside this list; it is null until setItems stores the caller's
     * reference.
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
        private String name;
        private String phoneNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
