/*
 * Mutable pair of strings, value and name, each read and written only through its own getter and
 * setter.
 */
package com.nordenia.erp_phone.net.entity;

public class CategoryResult {

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
