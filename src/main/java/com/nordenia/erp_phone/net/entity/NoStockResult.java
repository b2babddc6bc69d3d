/*
 * Describes one product row with ids, names, a quantity, a cost price and two flags, all stored
 * exactly as set with no logic or validation.
 */
package com.nordenia.erp_phone.net.entity;

public class NoStockResult {

    private String productId;
    private String name;
    private String standardName;
    /**
     * shopId and whsId are bare Strings; nothing here checks them against any other object.
     */
    private String shopId;
    private String whsId;
    private String whsName;
    /**
     * qty and costPrice are primitive doubles that read 0.0 when absent; this class computes
     * nothing from them.
     */
    private double qty;
    private double costPrice;
    /**
     * Both boolean fields keep the is prefix, while the accessors are isNewProduct/setNewProduct
     * and isNoLatelyInPrice/setNoLatelyInPrice, so the JavaBean property names are newProduct and
     * noLatelyInPrice; both read false when unset.
     */
    private boolean isNewProduct;
    private boolean isNoLatelyInPrice;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getWhsId() {
        return whsId;
    }

    public void setWhsId(String whsId) {
        this.whsId = whsId;
    }

    public String getWhsName() {
        return whsName;
    }

    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public boolean isNewProduct() {
        return isNewProduct;
    }

    public void setNewProduct(boolean isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public boolean isNoLatelyInPrice() {
        return isNoLatelyInPrice;
    }

    public void setNoLatelyInPrice(boolean isNoLatelyInPrice) {
        this.isNoLatelyInPrice = isNoLatelyInPrice;
    }
}
