/*
 * Describes one full bill: header fields (ids, names, handler, maker, comment, draft flag, total)
 * and a billSerial list of line rows. Each BillSerialBean line names a product and a standard,
 * with quantities, price, total, an optional list of sequence numbers and an embedded
 * ProductInfoBean; that in turn lists StandardsBean entries, each with bar codes and a
 * standardRelation factor. All three nested levels are static classes, so any level can be built
 * on its own and attached through its parent's setter. No class here computes or checks anything:
 * totals, prices and quantities are stored as given.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.ArrayList;
import java.util.List;

public class ErpFrmLossBillDetail {

    private String billId;
    private int billType;
    private String billCode;
    private String billDate;
    private String shopId;
    private String shopName;
    private String whsId;
    private String whsName;
    /**
     * handler, handlerName and handlerPhone are stored independently, so no name or phone is
     * looked up from the handler id here.
     */
    private String handler;
    private String handlerName;
    private String handlerPhone;
    private String maker;
    private String makerName;
    private String comment;
    /**
     * Bare int code with 0 as its default; its meaning is not defined in this class.
     */
    private int redWord;
    /**
     * The field isDraft maps to accessors isDraft/setDraft, so the bean property is draft.
     */
    private boolean isDraft;
    /**
     * The header total is stored as given and not recomputed from the billSerial line totals, so
     * the two can disagree if set separately.
     */
    private double total;
    /**
     * Null until setBillSerial; the setter keeps the caller's list, so edits made to it after the
     * call are visible here.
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

    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    public static class BillSerialBean {

        private String productId;
        private String standardId;
        /**
         * qty, stockQty, price and total are independent doubles; nothing here multiplies price by
         * qty, so for example qty 3 and price 2.5 leave total at whatever was set, not 7.5.
         */
        private double qty;
        private double stockQty;
        private double price;
        private double total;
        private String remark;
        /**
         * Each line has its own whsId beside the header's whsId; this code does not keep the two
         * in step.
         */
        private String whsId;
        /**
         * Declared as the concrete ArrayList rather than List, so the setter only accepts an
         * ArrayList or a subclass; a caller holding another List type must copy into an ArrayList
         * first.
         */
        private ArrayList<String> sequenceNumberArray;
        /**
         * Product details are held per line through this reference; nothing here shares or
         * deduplicates them across lines.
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

        public ArrayList<String> getSequenceNumberArray() {
            return sequenceNumberArray;
        }

        public void setSequenceNumberArray(ArrayList<String> sequenceNumberArray) {
            this.sequenceNumberArray = sequenceNumberArray;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * Holds display and identity fields for the line's product plus its list of standards, all
         * as plain read/write fields.
         */
        public static class ProductInfoBean {

            private String imgUrl;
            private String name;
            private String code;
            private String spec;
            /**
             * Bare int code defaulting to 0; no values are interpreted here.
             */
            private int productAttribute;
            /**
             * Boxed Boolean, so it has three states: true, false, and null when never set;
             * unboxing null into a boolean throws NullPointerException, so check for null before
             * use.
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
             * Each StandardsBean has both id and standardId; BillSerialBean.standardId is a plain
             * String and no code here matches it against either.
             */
            public static class StandardsBean {

                private String id;
                private String standardId;
                private String barCode;
                private String standardName;
                /**
                 * Because the field is named isBasicStandard, its accessors come out as
                 * isIsBasicStandard and setIsBasicStandard.
                 */
                private boolean isBasicStandard;
                /**
                 * A double factor stored as given; this class performs no conversion with it.
                 */
                private double standardRelation;
                /**
                 * A single barCode sits beside productBarCodeList; nothing here requires the
                 * single value to appear in the list.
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

                public String getBarCode() {
                    return barCode;
                }

                public void setBarCode(String barCode) {
                    this.barCode = barCode;
                }

                public String getStandardName() {
                    return standardName;
                }

                public void setStandardName(String standardName) {
                    this.standardName = standardName;
                }

                public boolean isIsBasicStandard() {
                    return isBasicStandard;
                }

                public void setIsBasicStandard(boolean isBasicStandard) {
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
