/*
 * Carries the fields of one login answer: the access token, tenant and user identity, the company
 * version, and four boolean switches for price visibility and selling without stock. It has no
 * logic, so each value is read exactly as it was set. ErpBuySaleBillDetailActivity reads the cost
 * and wholesale switches to mask prices and compares companyVersion to 1002.
 */
package com.nordenia.erp_phone.net.entity;

/**
 * Login answer, kept by DataManager. companyVersion 1001 is the standard edition, 1002 the one with warehouses.
 */
public class Token {

    private String accessToken;
    /**
     * Boxed, so null when unset rather than 0.
     */
    private Integer tenantId;
    private String userId;
    private String userName;
    private String phoneNumber;
    /**
     * Boxed Integer. When it is null, a Kotlin check such as companyVersion == 1002 is simply
     * false rather than throwing.
     */
    private Integer companyVersion;
    /**
     * The getter isVisibleCostPrice() surfaces in Kotlin as the property isVisibleCostPrice. An
     * unset flag reads false. Callers that fall back to true (the detail activity does, with ?:
     * true) get that fallback only when the whole Token is null, not when a flag is merely unset.
     */
    private boolean isVisibleCostPrice;
    private boolean isVisibleWholePrice;
    private boolean isVisibleDeliveryPrice;
    private boolean isAllowNoStockSale;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getCompanyVersion() {
        return companyVersion;
    }

    public void setCompanyVersion(Integer companyVersion) {
        this.companyVersion = companyVersion;
    }

    public boolean isVisibleCostPrice() {
        return isVisibleCostPrice;
    }

    public void setVisibleCostPrice(boolean isVisibleCostPrice) {
        this.isVisibleCostPrice = isVisibleCostPrice;
    }

    public boolean isVisibleWholePrice() {
        return isVisibleWholePrice;
    }

    public void setVisibleWholePrice(boolean isVisibleWholePrice) {
        this.isVisibleWholePrice = isVisibleWholePrice;
    }

    public boolean isVisibleDeliveryPrice() {
        return isVisibleDeliveryPrice;
    }

    public void setVisibleDeliveryPrice(boolean isVisibleDeliveryPrice) {
        this.isVisibleDeliveryPrice = isVisibleDeliveryPrice;
    }

    public boolean isAllowNoStockSale() {
        return isAllowNoStockSale;
    }

    public void setAllowNoStockSale(boolean isAllowNoStockSale) {
        this.isAllowNoStockSale = isAllowNoStockSale;
    }
}
