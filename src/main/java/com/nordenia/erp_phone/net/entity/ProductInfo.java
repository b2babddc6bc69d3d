/*
 * Holds five flat product fields, name, specs, unit, price and barCode, with plain accessors and
 * no validation.
 */
package com.nordenia.erp_phone.net.entity;

public class ProductInfo {

    private String name;
    private String specs;
    private String unit;
    /**
     * The only numeric field, a double that reads 0.0 when unset, so an absent price and a real
     * price of zero look the same.
     */
    private double price;
    /**
     * A single barcode String, whereas InventoryBillDetail's StandardsBean keeps a list of them.
     */
    private String barCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
