/*
 * Holds four stored figures, total, qty, collectionTotal and refundTotal, with plain accessors;
 * nothing here relates them to one another or computes one from another.
 */
package com.nordenia.erp_phone.net.entity;

public class MainPageStatistic {

    /**
     * All four are primitive doubles, so an absent figure reads 0.0 and cannot be told apart from
     * a real zero.
     */
    private double total;
    private double qty;
    private double collectionTotal;
    private double refundTotal;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getCollectionTotal() {
        return collectionTotal;
    }

    public void setCollectionTotal(double collectionTotal) {
        this.collectionTotal = collectionTotal;
    }

    public double getRefundTotal() {
        return refundTotal;
    }

    public void setRefundTotal(double refundTotal) {
        this.refundTotal = refundTotal;
    }
}
