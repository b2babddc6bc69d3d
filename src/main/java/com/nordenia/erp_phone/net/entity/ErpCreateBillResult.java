/*
 * Carries the reply to creating a bill: its id, its type code and whether it was saved as a draft.
 */
package com.nordenia.erp_phone.net.entity;

public class ErpCreateBillResult {

    private String billId;
    private int billType;
    /**
     * Accessors isDraft/setDraft expose this field as the bean property draft, not isDraft.
     */
    private boolean isDraft;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }
}
