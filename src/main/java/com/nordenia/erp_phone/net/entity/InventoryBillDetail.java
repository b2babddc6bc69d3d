/*
 * Holds one bill as a four-level tree: header fields, a list of lines (BillSerialBean), an
 * optional ProductInfoBean per line and a list of StandardsBean entries per product, each with its
 * own barcode list. Every level is built and read only through getters and setters, with no
 * validation or cross-checks between levels. Some fields, such as whsId, whsName and remark,
 * appear both on the header and on each line, and nothing here keeps them in step. None of these
 * classes implements Serializable.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class InventoryBillDetail {

    private String billId;
    /**
     * billType and billState are plain ints with no constants or range checks in this class; an
     * unset value reads 0, which cannot be told apart from a real code 0.
     */
    private int billType;
    private int billState;
    private String billCode;
    /**
     * Stays a String, so no parsing or format check happens here, and comparing two values
     * compares text rather than time.
     */
    private String billDate;
    private String shopId;
    private String shopName;
    /**
     * Header whsId and whsName; each line carries its own pair as well, and this class never
     * copies one into the other.
     */
    private String whsId;
    private String whsName;
    private String handlerName;
    private String handlerPhone;
    private String makerName;
    /**
     * comment and remark are two independent free-text fields; setting one leaves the other
     * untouched.
     */
    private String comment;
    private String remark;
    /**
     * Null until set; getBillSerial returns the stored list itself, so adding or removing entries
     * through it edits this bill.
     */
    private List<BillSerialBean> billSerial;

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

    public int getBillState() {
        return billState;
    }

    public void setBillState(int billState) {
        this.billState = billState;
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

    public String getMakerName() {
        return makerName;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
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

    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    /**
     * One line of the bill; its numeric fields are primitive doubles that read 0.0 when absent.
     */
    public static class BillSerialBean {

        private String productId;
        private String standardId;
        /**
         * Because the field is named isBasicStandardId, its accessors come out as
         * isIsBasicStandardId and setIsBasicStandardId; the JavaBean property name seen through
         * these accessors is therefore isBasicStandardId.
         */
        private boolean isBasicStandardId;
        /**
         * qty, stockQty and profitAndLossQty are three independently stored values; this class
         * never derives profitAndLossQty from the other two, so all three hold exactly what was
         * set.
         */
        private double qty;
        private double stockQty;
        private double profitAndLossQty;
        /**
         * A binary double, so sums built from it carry rounding error, for example 0.1 + 0.2 gives
         * 0.30000000000000004, and displayed totals need rounding.
         */
        private double price;
        private String remark;
        private String whsId;
        private String whsName;
        /**
         * Null unless set, so chained reads such as getProductInfo().getName() must check for null
         * first.
         */
        private ProductInfoBean productInfo;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
        }

        public boolean isIsBasicStandardId() {
            return isBasicStandardId;
        }

        public void setIsBasicStandardId(boolean isBasicStandardId) {
            this.isBasicStandardId = isBasicStandardId;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public double getStockQty() {
            return stockQty;
        }

        public void setStockQty(double stockQty) {
            this.stockQty = stockQty;
        }

        public double getProfitAndLossQty() {
            return profitAndLossQty;
        }

        public void setProfitAndLossQty(double profitAndLossQty) {
            this.profitAndLossQty = profitAndLossQty;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * Product data attached to a line, with its own list of standards; it holds no reference
         * back to the line.
         */
        public static class ProductInfoBean {

            private String imgUrl;
            private String name;
            private String code;
            private String spec;
            /**
             * Plain int with no constants here; reads 0 when unset.
             */
            private int productAttribute;
            private List<StandardsBean> standards;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getProductAttribute() {
                return productAttribute;
            }

            public void setProductAttribute(int productAttribute) {
                this.productAttribute = productAttribute;
            }

            public List<StandardsBean> getStandards() {
                return standards;
            }

            public void setStandards(List<StandardsBean> standards) {
                this.standards = standards;
            }

            /**
             * One standard of the product; it shares the simple name StandardsBean with a
             * different nested class in PurchaseOrSalesSummary, so code using both must qualify
             * the outer class.
             */
            public static class StandardsBean {

                private String id;
                private String standardId;
                private String standardName;
                /**
                 * The field keeps the is prefix, but its accessors are isBasicStandard and
                 * setBasicStandard, so the JavaBean property name is basicStandard while the field
                 * name is isBasicStandard; anything mapping by field sees a different name than
                 * anything mapping by accessor.
                 */
                private boolean isBasicStandard;
                /**
                 * Defaults to 0.0 when unset; nothing in this class uses it in arithmetic.
                 */
                private double standardRelation;
                /**
                 * A standard can hold several barcode strings, or null when never set; the getter
                 * returns the live list.
                 */
                private List<String> productBarCodeList;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getStandardId() {
                    return standardId;
                }

                public void setStandardId(String standardId) {
                    this.standardId = standardId;
                }

                public String getStandardName() {
                    return standardName;
                }

                public void setStandardName(String standardName) {
                    this.standardName = standardName;
                }

                public boolean isBasicStandard() {
                    return isBasicStandard;
                }

                public void setBasicStandard(boolean isBasicStandard) {
                    this.isBasicStandard = isBasicStandard;
                }

                public double getStandardRelation() {
                    return standardRelation;
                }

                public void setStandardRelation(double standardRelation) {
                    this.standardRelation = standardRelation;
                }

                public List<String> getProductBarCodeList() {
                    return productBarCodeList;
                }

                public void setProductBarCodeList(List<String> productBarCodeList) {
                    this.productBarCodeList = productBarCodeList;
                }
            }
        }
    }
}
