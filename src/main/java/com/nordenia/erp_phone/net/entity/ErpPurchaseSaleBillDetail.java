/*
 * Holds one bill in detail form. It has header values, money fields, and a list of BillSerialBean
 * lines, each with an embedded ProductInfoBean and its standards. It also has a list of
 * PaySerialBean lines. Accessors only store and return fields, so nothing here relates line totals
 * to header totals, qty to price, or a line's standardId to the standards in its product info.
 * Lists are held by reference, and the nested classes are static.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.ArrayList;
import java.util.List;

public class ErpPurchaseSaleBillDetail {

    /**
     * The bill key is billId here, while ErpFundsBillDetail and ErpPurchaseBill use id. Code
     * moving a bill between these classes must map the key by hand, and the same holds for
     * storeName versus shopName.
     */
    private String billId;
    private int billType;
    private String billCode;
    private String billDate;
    private String shopId;
    private String storeName;
    private String whsId;
    private String whsName;
    private String companyId;
    private String companyCode;
    private String companyName;
    private String companyPhone;
    private String companyAddress;
    /**
     * These two are ints, unlike the double price fields. This class puts no range or meaning
     * check on them.
     */
    private int companyPresetBuyPrice;
    private int customerPresetWholePrice;
    private String handler;
    private String handlerName;
    private String handlerPhone;
    private String makerName;
    private String comment;
    private int redWord;
    /**
     * The field is isDraft while the accessors name the property draft, so field-based and
     * accessor-based access see different names.
     */
    private boolean isDraft;
    /**
     * The five money fields (total, discountTotal, realTotal, unTotal, settleTotal) are stored
     * independently. None is computed from the lines or from another total.
     */
    private double total;
    private double discountTotal;
    private double realTotal;
    private double unTotal;
    private double settleTotal;
    /**
     * Kept by reference and null until set, so code reading lines must handle a null list as well
     * as an empty one.
     */
    private List<BillSerialBean> billSerial;
    private List<PaySerialBean> paySerial;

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

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public int getCompanyPresetBuyPrice() {
        return companyPresetBuyPrice;
    }

    public void setCompanyPresetBuyPrice(int companyPresetBuyPrice) {
        this.companyPresetBuyPrice = companyPresetBuyPrice;
    }

    public int getCustomerPresetWholePrice() {
        return customerPresetWholePrice;
    }

    public void setCustomerPresetWholePrice(int customerPresetWholePrice) {
        this.customerPresetWholePrice = customerPresetWholePrice;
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

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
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

    public double getUnTotal() {
        return unTotal;
    }

    public void setUnTotal(double unTotal) {
        this.unTotal = unTotal;
    }

    public double getSettleTotal() {
        return settleTotal;
    }

    public void setSettleTotal(double settleTotal) {
        this.settleTotal = settleTotal;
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
     * One bill line with its own id. productInfo is a separate object that stays null until set,
     * so reading product details from a line needs a null check.
     */
    public static class BillSerialBean {

        private String id;
        private String productId;
        private String standardId;
        /**
         * The flag is named isBasicStandardId on the line but isBasicStandard on the embedded
         * StandardsBean. The two are set independently, so they can disagree.
         */
        private boolean isBasicStandardId;
        private int productAttribute;
        /**
         * qty, price and total are independent fields. A line with qty 3 and price 4 keeps total
         * at 0.0 until setTotal(12) is called.
         */
        private double qty;
        private double price;
        private double total;
        private boolean isGiveaway;
        private double discount;
        private double discountPrice;
        private double discountTotal;
        private String remark;
        /**
         * Declared as ArrayList, not List, so the setter accepts only an ArrayList. A List from
         * ErpPurchaseBill.BuyBillSerial must be wrapped first, as new ArrayList<>(list), before it
         * can be set here.
         */
        private ArrayList<String> sequenceNumberArray;
        private String whsId;
        private String whsName;
        /**
         * An embedded product snapshot, held by reference, so changes made through the returned
         * object change this line.
         */
        private ProductInfoBean productInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public boolean isBasicStandardId() {
            return isBasicStandardId;
        }

        public void setBasicStandardId(boolean isBasicStandardId) {
            this.isBasicStandardId = isBasicStandardId;
        }

        public int getProductAttribute() {
            return productAttribute;
        }

        public void setProductAttribute(int productAttribute) {
            this.productAttribute = productAttribute;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ArrayList<String> getSequenceNumberArray() {
            return sequenceNumberArray;
        }

        public void setSequenceNumberArray(ArrayList<String> sequenceNumberArray) {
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

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * Product data embedded in a line. It has no id field of its own, so the line's productId
         * is the only link to the product.
         */
        public static class ProductInfoBean {

            private String imgUrl;
            private String name;
            private String code;
            private String spec;
            /**
             * Set separately from the line's own productAttribute, so the two values can differ.
             */
            private int productAttribute;
            /**
             * A boxed Boolean that can be null, unlike the primitive boolean in ErpProduct. if
             * (info.getEnableSerialNumber()) throws NullPointerException when it is null, while
             * Boolean.TRUE.equals(...) returns false instead.
             */
            private Boolean enableSerialNumber;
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

            public Boolean getEnableSerialNumber() {
                return enableSerialNumber;
            }

            public void setEnableSerialNumber(Boolean enableSerialNumber) {
                this.enableSerialNumber = enableSerialNumber;
            }

            public List<StandardsBean> getStandards() {
                return standards;
            }

            public void setStandards(List<StandardsBean> standards) {
                this.standards = standards;
            }

            /**
             * A standard with ids, a name, a basic flag, a relation and bar codes, but no prices,
             * unlike ErpProduct's StandardsBean. Prices for a line must come from the line's own
             * fields.
             */
            public static class StandardsBean {

                private String id;
                private String standardId;
                private String standardName;
                /**
                 * Named isBasicStandard here, while the line and ErpProduct use isBasicStandardId.
                 */
                private boolean isBasicStandard;
                private double standardRelation;
                /**
                 * Null until set and kept by reference, like the other lists in this class.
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

    /**
     * A pay line with its own id, a project id and name, and an amount. It has no pay-way name,
     * unlike the pay line in ErpFundsBillDetail.
     */
    public static class PaySerialBean {

        private String id;
        private String projectId;
        private String projectName;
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

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
