/*
 * Pairs a productId with a whsId as two plain Strings with no checks or logic; each stays null
 * until its setter is called.
 */
package com.nordenia.erp_phone.net.entity;

public class InventoryNoEnoughProduct {

    private String productId;
    private String whsId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getWhsId() {
        return whsId;
    }

    public void setWhsId(String whsId) {
        this.whsId = whsId;
    }
}
