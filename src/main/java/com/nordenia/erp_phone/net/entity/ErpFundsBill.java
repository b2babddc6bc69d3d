/*
 * Models one funds bill as a header plus two line lists, billSerial and paySerial, built from
 * BillSerialBean and PaySerialBean rows that share id, projectId, projectName and remark fields.
 * The header keeps bill identity, shop, company, handler and maker fields, two flags and four
 * amounts. Each accessor just reads or writes its field, so amounts such as realTotal are never
 * derived from total and discountTotal.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

/**
 * Fee (费用单), other income (其他收入单), payment (付款单) or receipt (收款单) bill as the app posts it.
 */
public class ErpFundsBill {

    private String id;
    /**
     * billType is a raw int code; this class maps none of the four bill kinds to values.
     */
    private int billType;
    private String billCode;
    /**
     * billDate, billTime and makeTime are unparsed Strings; nothing here checks their format or
     * combines date and time.
     */
    private String billDate;
    private String billTime;
    private String shopId;
    private String shopName;
    private String companyId;
    private String companyCode;
    private String companyName;
    /**
     * handler, handlerName and handlerPhone are stored separately; no lookup fills the name or
     * phone from the handler id here.
     */
    private String handler;
    private String handlerName;
    private String handlerPhone;
    private String maker;
    private String makeTime;
    /**
     * Unlike ErpCreateBillResult and ErpFrmLossBillDetail, this field is named draft, so field
     * name and bean property match.
     */
    private boolean draft;
    private boolean ini;
    /**
     * comment and remark are separate free-text fields; nothing here fills one from the other.
     */
    private String comment;
    private String remark;
    private double total;
    private double discountTotal;
    /**
     * The four amounts are independent doubles, each 0.0 by default; for example total 100 and
     * discountTotal 10 leave realTotal at 0.0 until it is set, not 90.
     */
    private double realTotal;
    private double preTotal;
    /**
     * Both line lists are null until set and hold the caller's list reference; this class does not
     * require either to be non-empty.
     */
    private List<BillSerialBean> billSerial;
    private List<PaySerialBean> paySerial;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getHandlerPhone() {
        return handlerPhone;
    }

    public void setHandlerPhone(String handlerPhone) {
        this.handlerPhone = handlerPhone;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    /**
     * getDraft and isDraft both return the same field, so either spelling reads one value and they
     * cannot disagree.
     */
    public boolean getDraft() {
        return draft;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    /**
     * getIni and isIni return the same ini field, matching the paired draft accessors above.
     */
    public boolean getIni() {
        return ini;
    }

    public boolean isIni() {
        return ini;
    }

    public void setIni(boolean ini) {
        this.ini = ini;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public double getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(double realTotal) {
        this.realTotal = realTotal;
    }

    public double getPreTotal() {
        return preTotal;
    }

    public void setPreTotal(double preTotal) {
        this.preTotal = preTotal;
    }

    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    public List<PaySerialBean> getPaySerial() {
        return paySerial;
    }

    public void setPaySerial(List<PaySerialBean> paySerial) {
        this.paySerial = paySerial;
    }

    /**
     * BillSerialBean keeps total and settleTotal as Strings while PaySerialBean.total is a double,
     * so code summing lines must parse these strings and handle null or non-numeric text itself.
     */
    public static class BillSerialBean {

        private String id;
        private String projectId;
        private String projectName;
        private String remark;
        /**
         * No number format is enforced; null or any text is stored as is.
         */
        private String total;
        private String settleTotal;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getSettleTotal() {
            return settleTotal;
        }

        public void setSettleTotal(String settleTotal) {
            this.settleTotal = settleTotal;
        }
    }

    /**
     * Repeats BillSerialBean's id, project and remark fields but has no settleTotal, and its total
     * is numeric with a 0.0 default.
     */
    public static class PaySerialBean {

        private String id;
        private String projectId;
        private String projectName;
        private String remark;
        private double total;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
