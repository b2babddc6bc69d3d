/*
 * Holds one bill as plain fields with getters and setters: header data such as code, date, shop,
 * warehouse, handler and maker, plus billSerial, its lines. Each line carries a product and its
 * quantities and nests the product's info, which in turn lists its standards. Nothing is computed,
 * and every getter returns its field as stored. Boxed fields stay null when never set, while the
 * int, boolean and double fields read as zero or false.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ApplyGoodsBillDetail {

    /**
     * Boxed, so a bill without an id reads null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long billId;
    /**
     * Boxed like billId, so an unset type reads null rather than 0.
     */
    private Integer billType;
    private String billCode;
    private String billDate;
    private Long shopId;
    private String storeName;
    /**
     * A String, unlike the Long shopId, so the two ids are not interchangeable types.
     */
    private String whsId;
    private String whsName;
    /**
     * handler and maker are ids; the names and the handler's phone are kept in separate fields and
     * are not derived from them.
     */
    private Long handler;
    private String handlerName;
    private String handlerPhone;
    private Long maker;
    private String makerName;
    private String comment;
    /**
     * Primitive, so a missing value reads 0.
     */
    private int redWord;
    /**
     * Primitive, so a missing value reads false.
     */
    private boolean draft;
    /**
     * The numeric state and its display name are set independently, and nothing here keeps them in
     * step.
     */
    private int deliveryState;
    private String deliveryStateName;
    /**
     * The bill's lines; null until set, not an empty list.
     */
    private List<BillSerialBean> billSerial;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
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

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public Long getHandler() {
        return handler;
    }

    public void setHandler(Long handler) {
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

    public Long getMaker() {
        return maker;
    }

    public void setMaker(Long maker) {
        this.maker = maker;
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

    public int getRedWord() {
        return redWord;
    }

    public void setRedWord(int redWord) {
        this.redWord = redWord;
    }

    /**
     * getDraft and isDraft return the same field, so code using either accessor name sees one
     * value.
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

    public int getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(int deliveryState) {
        this.deliveryState = deliveryState;
    }

    public String getDeliveryStateName() {
        return deliveryStateName;
    }

    public void setDeliveryStateName(String deliveryStateName) {
        this.deliveryStateName = deliveryStateName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bill.
     */
    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    /**
     * Stores the given list without copying, so the caller and this bill share it.
     */
    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    /**
     * One bill line: product and standard ids, three quantities, a remark and the product's info.
     */
    public static class BillSerialBean {

        /**
         * Boxed ids, null when unset.
         */
        private Long productId;
        private Long standardId;
        /**
         * qty, basicStandardQty and deliveryQty are boxed Doubles and may each be null; none is
         * derived from another here.
         */
        private Double qty;
        private Double basicStandardQty;
        private Double deliveryQty;
        private String remark;
        /**
         * Nested product data that may be null, so reading its name or standards needs a check.
         */
        private ProductInfoBean productInfo;

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public Long getStandardId() {
            return standardId;
        }

        public void setStandardId(Long standardId) {
            this.standardId = standardId;
        }

        public Double getQty() {
            return qty;
        }

        public void setQty(Double qty) {
            this.qty = qty;
        }

        public Double getBasicStandardQty() {
            return basicStandardQty;
        }

        public void setBasicStandardQty(Double basicStandardQty) {
            this.basicStandardQty = basicStandardQty;
        }

        public Double getDeliveryQty() {
            return deliveryQty;
        }

        public void setDeliveryQty(Double deliveryQty) {
            this.deliveryQty = deliveryQty;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * Display data for a line's product, with its list of standards.
         */
        public static class ProductInfoBean {

            private String imgUrl;
            private String name;
            private String code;
            private String spec;
            /**
             * Primitive int, 0 when absent.
             */
            private int productAttribute;
            /**
             * May be null when unset.
             */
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
             * One standard of the product. BillSerialBean and this class both carry a standardId,
             * and nothing here links them, so pairing a line with a standard is left to the
             * caller.
             */
            public static class StandardsBean {

                private Long id;
                private Long standardId;
                private String standardName;
                /**
                 * Kept as text, so leading zeros survive.
                 */
                private String barCode;
                /**
                 * Boxed, so null means unset and is distinct from false;
                 * Boolean.TRUE.equals(getBasicStandard()) avoids an unboxing NullPointerException.
                 */
                private Boolean basicStandard;
                /**
                 * Primitive double, 0.0 when absent, so a caller dividing by it must handle zero.
                 */
                private double standardRelation;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public Long getStandardId() {
                    return standardId;
                }

                public void setStandardId(Long standardId) {
                    this.standardId = standardId;
                }

                public String getStandardName() {
                    return standardName;
                }

                public void setStandardName(String standardName) {
                    this.standardName = standardName;
                }

                public String getBarCode() {
                    return barCode;
                }

                public void setBarCode(String barCode) {
                    this.barCode = barCode;
                }

                public Boolean getBasicStandard() {
                    return basicStandard;
                }

                public void setBasicStandard(Boolean basicStandard) {
                    this.basicStandard = basicStandard;
                }

                public double getStandardRelation() {
                    return standardRelation;
                }

                public void setStandardRelation(double standardRelation) {
                    this.standardRelation = standardRelation;
                }
            }
        }
    }
}
