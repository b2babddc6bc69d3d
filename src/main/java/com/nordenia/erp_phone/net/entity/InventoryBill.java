/*
 * Holds one stocktake bill as plain data: header values for the bill, a list of StockSerialBean
 * lines, and under each line a list of AssistStandardChecksBean entries, giving a three-level tree
 * of bill, lines and checks. No member computes, validates or converts anything. Each getter
 * returns exactly what its setter last stored, and any unset field keeps the Java default: null
 * for strings and lists, false for booleans, and 0 or 0.0 for numbers. The nested classes are
 * static, so lines and checks can be created without an enclosing bill instance.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

/**
 * Description：盘点单据返回对象
 */

public class InventoryBill {

    /**
     * The warehouse and shop fields also exist on each StockSerialBean, and nothing here keeps the
     * bill's values and the line values in step, so code that edits one copy has to update the
     * other itself.
     */
    private String whsId;
    private String whsName;
    private String HandlerName;
    private String HandlerPhone;
    private String ShopId;
    private String ShopName;
    private String BillDate;
    private String BillTime;
    private String BillCode;
    private String Maker;
    private String MakeTime;
    /**
     * Draft and IsTempSave are independent flags, and no code here stops both being true, or both
     * false, at the same time.
     */
    private boolean Draft;
    private String Comment;
    private String Remark;
    /**
     * Holds any int with no range check; a bill whose value was never set reports 0, which cannot
     * be told apart from an explicit 0.
     */
    private int CheckType;
    private String Handler;
    /**
     * The field keeps its Is prefix but its accessors are isTempSave and setTempSave, so the bean
     * property derived from the accessors is tempSave while the field itself is IsTempSave; keep
     * both names in mind when matching them.
     */
    private boolean IsTempSave;
    private String Id;
    /**
     * Stays null until setStockSerial is called. The setter stores the list reference itself and
     * the getter hands back that same list, so changes a caller makes through either reference are
     * seen by the bill.
     */
    private List<StockSerialBean> StockSerial;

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

    public String getHandlerName() {
        return HandlerName;
    }

    public void setHandlerName(String HandlerName) {
        this.HandlerName = HandlerName;
    }

    public String getHandlerPhone() {
        return HandlerPhone;
    }

    public void setHandlerPhone(String HandlerPhone) {
        this.HandlerPhone = HandlerPhone;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String BillDate) {
        this.BillDate = BillDate;
    }

    public String getBillTime() {
        return BillTime;
    }

    public void setBillTime(String BillTime) {
        this.BillTime = BillTime;
    }

    public String getBillCode() {
        return BillCode;
    }

    public void setBillCode(String BillCode) {
        this.BillCode = BillCode;
    }

    public String getMaker() {
        return Maker;
    }

    public void setMaker(String Maker) {
        this.Maker = Maker;
    }

    public String getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(String MakeTime) {
        this.MakeTime = MakeTime;
    }

    public boolean isDraft() {
        return Draft;
    }

    public void setDraft(boolean Draft) {
        this.Draft = Draft;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getCheckType() {
        return CheckType;
    }

    public void setCheckType(int CheckType) {
        this.CheckType = CheckType;
    }

    public String getHandler() {
        return Handler;
    }

    public void setHandler(String Handler) {
        this.Handler = Handler;
    }

    public boolean isTempSave() {
        return IsTempSave;
    }

    public void setTempSave(boolean TempSave) {
        IsTempSave = TempSave;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public List<StockSerialBean> getStockSerial() {
        return StockSerial;
    }

    public void setStockSerial(List<StockSerialBean> StockSerial) {
        this.StockSerial = StockSerial;
    }

    /**
     * One line of the bill, tying a product and standard to the quantities and price recorded for
     * it and to its own list of AssistStandardChecksBean entries.
     */
    public static class StockSerialBean {
        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        private String ProductCode;
        private String barCode;
        private String whsId;
        private String whsName;
        private String StandardName;

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        private String ShopId;
        private String ProductId;
        private String ProductName;
        private String StandardId;
        /**
         * As with IsTempSave on the bill, the field keeps its Is prefix while the accessors drop
         * it (isBasicStandardId, setBasicStandardId), so the property name derived from the
         * accessors is basicStandardId.
         */
        private boolean IsBasicStandardId;
        /**
         * The quantity fields and Price are doubles, so fractional amounts are kept, but decimals
         * such as 0.1 are not stored exactly: adding 0.1 and 0.2 gives 0.30000000000000004.
         * Compare these values with a tolerance rather than with ==.
         */
        private double BasicStandardQty;
        private double StockQty;
        private double Qty;
        /**
         * This value is stored, not derived: nothing here computes it from StockQty and Qty, so
         * setting either of those leaves it unchanged until it is set as well.
         */
        private double ProfitAndLossQty;
        private double Price;
        private String Remark;
        private String Id;
        /**
         * Follows the same reference rules as StockSerial on the bill: the field is null until
         * set, and it holds the caller's list rather than a copy.
         */
        private List<AssistStandardChecksBean> AssistStandardChecks;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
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

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String ShopId) {
            this.ShopId = ShopId;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getStandardId() {
            return StandardId;
        }

        public void setStandardId(String StandardId) {
            this.StandardId = StandardId;
        }

        public boolean isBasicStandardId() {
            return IsBasicStandardId;
        }

        public void setBasicStandardId(boolean BasicStandardId) {
            IsBasicStandardId = BasicStandardId;
        }

        public double getBasicStandardQty() {
            return BasicStandardQty;
        }

        public void setBasicStandardQty(double BasicStandardQty) {
            this.BasicStandardQty = BasicStandardQty;
        }

        public double getStockQty() {
            return StockQty;
        }

        public void setStockQty(double StockQty) {
            this.StockQty = StockQty;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double Qty) {
            this.Qty = Qty;
        }

        public double getProfitAndLossQty() {
            return ProfitAndLossQty;
        }

        public void setProfitAndLossQty(double ProfitAndLossQty) {
            this.ProfitAndLossQty = ProfitAndLossQty;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public List<AssistStandardChecksBean> getAssistStandardChecks() {
            return AssistStandardChecks;
        }

        public void setAssistStandardChecks(List<AssistStandardChecksBean> AssistStandardChecks) {
            this.AssistStandardChecks = AssistStandardChecks;
        }

        /**
         * One entry in a line's check list, carrying its own BillId, ProductId and StandardId;
         * nothing here checks that these match the enclosing line or bill. Because the class is
         * static, an entry has no link to a particular line object, and it belongs to a line only
         * by sitting in that line's list.
         */
        public static class AssistStandardChecksBean {
            private String BillId;

            public String getBillId() {
                return BillId;
            }

            public void setBillId(String billId) {
                BillId = billId;
            }

            private String ProductId;
            private String StandardId;
            private String StandardName;
            /**
             * A plain stored double. Nothing here multiplies it by Qty or relates it to the line's
             * BasicStandardQty, so this class applies no conversion between standards.
             */
            private double StandardRelation;
            private double Qty;

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getStandardId() {
                return StandardId;
            }

            public void setStandardId(String StandardId) {
                this.StandardId = StandardId;
            }

            public double getStandardRelation() {
                return StandardRelation;
            }

            public void setStandardRelation(double StandardRelation) {
                this.StandardRelation = StandardRelation;
            }

            public String getStandardName() {
                return StandardName;
            }

            public void setStandardName(String StandardName) {
                this.StandardName = StandardName;
            }

            public double getQty() {
                return Qty;
            }

            public void setQty(double Qty) {
                this.Qty = Qty;
            }
        }
    }
}
