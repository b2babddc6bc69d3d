/*
 * Wraps a list of ProductDetail items with a separate totalCount. Nothing ties totalCount to
 * items.size(), and items stays null until set.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpBasicProduct {

    private int totalCount;
    private List<ProductDetail> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ProductDetail> getItems() {
        return items;
    }

    public void setItems(List<ProductDetail> items) {
        this.items = items;
    }
}
