/*
 * Holds one row with id, parId, name, level and amount, stored as set; it holds no reference to
 * other instances, so any relation between rows through parId or level exists only by matching
 * values.
 */
package com.nordenia.erp_phone.net.entity;

public class ProfitData {

    private String id;
    private String parId;
    private String name;
    /**
     * Plain int, 0 when unset; nothing here checks it against parId.
     */
    private int level;
    private double amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
