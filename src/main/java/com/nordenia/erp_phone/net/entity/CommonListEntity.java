/*
 * Generic wrapper holding one list of T, which is stored and returned by reference.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class CommonListEntity<T> {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
