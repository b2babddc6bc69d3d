/*
 * Carries query criteria for a list of ERP documents: draft flag, bill type, date range, bill
 * code, company, handler, maker, business and settle state, sorting, paging counts and three list
 * filters. It is a mutable bean with no logic, and each getter returns the field its setter
 * stored. Unset primitive fields read false or 0, while the Strings and Lists read null.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpDocumentsEntity {

    /**
     * Fields are capitalized while the accessors follow standard bean naming. A mapper that reads
     * fields directly sees names such as BillType, and one that reads accessors sees billType.
     */
    private boolean Draft;
    private int BillType;
    /**
     * Dates are held as plain Strings with no format check here.
     */
    private String StartDate;
    private String EndDate;
    private String BillCode;
    private int CompanyId;
    private int Handler;
    private int Maker;
    private int BusinessType;
    private int SettleState;
    private String Sorting;
    /**
     * Plain ints: paging values that are never set hold 0, not null.
     */
    private int SkipCount;
    private int MaxResultCount;
    /**
     * Lists are stored by reference, and a list that is never set is null rather than empty.
     */
    private List<String> ShopIds;
    private List<Integer> FilterRedWordTypes;
    private List<Integer> FilterPermissionCheckBillTypes;

    public boolean isDraft() {
        return Draft;
    }

    public void setDraft(boolean draft) {
        Draft = draft;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int billType) {
        BillType = billType;
    }

    public String getBillCode() {
        return BillCode;
    }

    public void setBillCode(String billCode) {
        BillCode = billCode;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public int getHandler() {
        return Handler;
    }

    public void setHandler(int handler) {
        Handler = handler;
    }

    public int getMaker() {
        return Maker;
    }

    public void setMaker(int maker) {
        Maker = maker;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int businessType) {
        BusinessType = businessType;
    }

    public int getSettleState() {
        return SettleState;
    }

    public void setSettleState(int settleState) {
        SettleState = settleState;
    }

    public String getSorting() {
        return Sorting;
    }

    public void setSorting(String sorting) {
        Sorting = sorting;
    }

    public int getSkipCount() {
        return SkipCount;
    }

    public void setSkipCount(int skipCount) {
        SkipCount = skipCount;
    }

    public int getMaxResultCount() {
        return MaxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        MaxResultCount = maxResultCount;
    }

    public List<String> getShopIds() {
        return ShopIds;
    }

    /**
     * No copy is made, so later changes to the passed list show through getShopIds.
     */
    public void setShopIds(List<String> shopIds) {
        ShopIds = shopIds;
    }

    public List<Integer> getFilterRedWordTypes() {
        return FilterRedWordTypes;
    }

    public void setFilterRedWordTypes(List<Integer> filterRedWordTypes) {
        FilterRedWordTypes = filterRedWordTypes;
    }

    public List<Integer> getFilterPermissionCheckBillTypes() {
        return FilterPermissionCheckBillTypes;
    }

    /**
     * As with the other list setters, null is accepted and stored as is.
     */
    public void setFilterPermissionCheckBillTypes(List<Integer> filterPermissionCheckBillTypes) {
        FilterPermissionCheckBillTypes = filterPermissionCheckBillTypes;
    }
}
