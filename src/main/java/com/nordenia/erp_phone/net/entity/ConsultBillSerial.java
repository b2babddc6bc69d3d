/*
 * Holds one line of a bill: product and standard ids, several quantities, price and discount
 * figures, serial numbers, a warehouse, and a nested ProductInfoDTO with the product's standards.
 * Data reaches the nested layers only by setting objects in: ProductInfoDTO through
 * setProductInfo, and its StandardsDTO list through setStandards. No method computes anything, so
 * totals, discounts and quantities stay exactly as set even when they disagree. Lists and nested
 * objects are kept by reference and are null until set.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ConsultBillSerial {

    private String id;
    private String fromBillSerialId;
    private String productId;
    private String standardId;
    /**
     * qty, realQty and backQty are independent doubles; nothing here keeps realQty or backQty
     * within qty, so a caller setting qty 5 and backQty 7 gets both values back unchanged.
     */
    private double qty;
    private double realQty;
    private double backQty;
    private double price;
    /**
     * total is not derived from qty and price: on a new object with qty 3 and price 2 set,
     * getTotal still returns 0.0 until setTotal is called.
     */
    private double total;
    /**
     * The accessors follow the isGiveaway/setGiveaway pattern, so the bean property is giveaway
     * while the field keeps the is prefix.
     */
    private boolean isGiveaway;
    /**
     * discount, discountPrice and discountTotal are stored separately with no range check, so any
     * double, including a negative value, NaN or infinity, is accepted.
     */
    private double discount;
    private double discountPrice;
    private double discountTotal;
    /**
     * Null until set; the setter stores the caller's list itself, so adding serial numbers to that
     * list later also changes what this getter returns.
     */
    private List<String> sequenceNumberArray;
    private String whsId;
    private String whsName;
    private ProductInfoDTO productInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromBillSerialId() {
        return fromBillSerialId;
    }

    public void setFromBillSerialId(String fromBillSerialId) {
        this.fromBillSerialId = fromBillSerialId;
    }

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

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getRealQty() {
        return realQty;
    }

    public void setRealQty(double realQty) {
        this.realQty = realQty;
    }

    public double getBackQty() {
        return backQty;
    }

    public void setBackQty(double backQty) {
        this.backQty = backQty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isGiveaway() {
        return isGiveaway;
    }

    public void setGiveaway(boolean isGiveaway) {
        this.isGiveaway = isGiveaway;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public List<String> getSequenceNumberArray() {
        return sequenceNumberArray;
    }

    public void setSequenceNumberArray(List<String> sequenceNumberArray) {
        this.sequenceNumberArray = sequenceNumberArray;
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

    public ProductInfoDTO getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoDTO productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Static nested holder for the product on this line; productAttribute is a plain int with no
     * allowed values checked here, and an unset one reads as 0.
     */
    public static class ProductInfoDTO {

        private String imgUrl;
        private String name;
        private String code;
        private String spec;
        private int productAttribute;
        private String remark;
        /**
         * The field isEnableSerialNumber maps to the accessors
         * isEnableSerialNumber/setEnableSerialNumber, so the bean property is enableSerialNumber;
         * nothing here checks that sequenceNumberArray is filled when this is true.
         */
        private boolean isEnableSerialNumber;
        private List<StandardsDTO> standards;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isEnableSerialNumber() {
            return isEnableSerialNumber;
        }

        public void setEnableSerialNumber(boolean isEnableSerialNumber) {
            this.isEnableSerialNumber = isEnableSerialNumber;
        }

        public List<StandardsDTO> getStandards() {
            return standards;
        }

        public void setStandards(List<StandardsDTO> standards) {
            this.standards = standards;
        }

        /**
         * Static nested holder for one standard of the product, reached through
         * ProductInfoDTO.getStandards.
         */
        public static class StandardsDTO {

            private String standardId;
            private String standardName;
            private boolean isBasicStandard;
            /**
             * Primitive double, so an unset relation reads as 0.0; callers dividing or multiplying
             * by it must handle that zero themselves.
             */
            private double standardRelation;
            /**
             * Kept by reference and null until set; being a list, it can hold several bar codes
             * for one standard.
             */
            private List<String> productBarCodeList;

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
