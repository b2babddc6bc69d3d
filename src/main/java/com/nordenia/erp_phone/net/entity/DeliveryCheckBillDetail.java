/*
 * Holds one delivery bill with its header fields and a list of BillSerialBean lines. Each line
 * carries delivered and checked quantities, three serial-number lists, and a nested
 * ProductInfoBean with its StandardsBean entries. Nested data is attached only by setters:
 * setBillSerial on the bill, setProductInfo on a line and setStandards on the product. Nothing
 * here computes or validates, so quantities, totals and lists stay exactly as set and are kept by
 * reference. Primitive members start at 0 or false, while boxed and object members start as null.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.ArrayList;
import java.util.List;

public class DeliveryCheckBillDetail {

    private String id;
    /**
     * Primitive int, so an unset bill type reads as 0; no set of allowed codes is checked here.
     */
    private int billType;
    private String billCode;
    private String billDate;
    /**
     * billDate and billTime are separate raw strings; nothing combines them or checks their
     * format.
     */
    private String billTime;
    private String fromShopName;
    /**
     * Only the destination shop has an id; the source side keeps just fromShopName, while the
     * warehouse side has fromWhsId but only toWhsName.
     */
    private String toShopId;
    private String toShopName;
    private String fromWhsId;
    private String fromWhsName;
    private String toWhsName;
    /**
     * Stored as a primitive long, unlike the string ids beside it, so an unset handler reads as 0.
     */
    private long handler;
    private String handlerName;
    private String handlerPhone;
    private String makerName;
    private String comment;
    /**
     * Primitive boolean exposed through both getDraft and isDraft, so either name reads the same
     * value, and a new bill reads as not a draft.
     */
    private boolean draft;
    /**
     * Null until set; the list of lines is kept by reference, so changes made through
     * getBillSerial affect this bill directly.
     */
    private List<BillSerialBean> billSerial;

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

    public String getFromShopName() {
        return fromShopName;
    }

    public void setFromShopName(String fromShopName) {
        this.fromShopName = fromShopName;
    }

    public String getToShopId() {
        return toShopId;
    }

    public void setToShopId(String toShopId) {
        this.toShopId = toShopId;
    }

    public String getToShopName() {
        return toShopName;
    }

    public void setToShopName(String toShopName) {
        this.toShopName = toShopName;
    }

    public String getFromWhsId() {
        return fromWhsId;
    }

    public void setFromWhsId(String fromWhsId) {
        this.fromWhsId = fromWhsId;
    }

    public String getFromWhsName() {
        return fromWhsName;
    }

    public void setFromWhsName(String fromWhsName) {
        this.fromWhsName = fromWhsName;
    }

    public String getToWhsName() {
        return toWhsName;
    }

    public void setToWhsName(String toWhsName) {
        this.toWhsName = toWhsName;
    }

    public long getHandler() {
        return handler;
    }

    public void setHandler(long handler) {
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

    public boolean getDraft() {
        return draft;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public List<BillSerialBean> getBillSerial() {
        return billSerial;
    }

    public void setBillSerial(List<BillSerialBean> billSerial) {
        this.billSerial = billSerial;
    }

    /**
     * Static nested line type; productId is a boxed Long while standardId stays a String, so
     * compare product ids with equals, since == on two Long objects compares references.
     */
    public static class BillSerialBean {

        private Long productId;
        private String standardId;
        private double price;
        private double total;
        /**
         * deliveryQty and basicStandardDeliveryQty are stored separately and no standardRelation
         * is applied here, so setting deliveryQty 2 leaves basicStandardDeliveryQty at 0.0 until
         * it is set too.
         */
        private double deliveryQty;
        private double basicStandardDeliveryQty;
        /**
         * checkedQty is not limited by deliveryQty; any double, including a value above the
         * delivered quantity, is stored as given.
         */
        private double checkedQty;
        private double basicStandardCheckedQty;
        private String remark;
        /**
         * These three lists are declared as ArrayList rather than List, so callers must pass an
         * ArrayList instance; each is null until set and kept by reference.
         */
        private ArrayList<String> sequenceNumberArray;
        private ArrayList<String> checkedSequenceNumberArray;
        /**
         * checkedBackSequenceNumberArray is independent of the other two lists; nothing checks
         * that its entries appear in sequenceNumberArray or checkedSequenceNumberArray.
         */
        private ArrayList<String> checkedBackSequenceNumberArray;
        private ProductInfoBean productInfo;

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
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

        public double getDeliveryQty() {
            return deliveryQty;
        }

        public void setDeliveryQty(double deliveryQty) {
            this.deliveryQty = deliveryQty;
        }

        public double getBasicStandardDeliveryQty() {
            return basicStandardDeliveryQty;
        }

        public void setBasicStandardDeliveryQty(double basicStandardDeliveryQty) {
            this.basicStandardDeliveryQty = basicStandardDeliveryQty;
        }

        public double getCheckedQty() {
            return checkedQty;
        }

        public void setCheckedQty(double checkedQty) {
            this.checkedQty = checkedQty;
        }

        public double getBasicStandardCheckedQty() {
            return basicStandardCheckedQty;
        }

        public void setBasicStandardCheckedQty(double basicStandardCheckedQty) {
            this.basicStandardCheckedQty = basicStandardCheckedQty;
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

        public ArrayList<String> getCheckedSequenceNumberArray() {
            return checkedSequenceNumberArray;
        }

        public void setCheckedSequenceNumberArray(ArrayList<String> checkedSequenceNumberArray) {
            this.checkedSequenceNumberArray = checkedSequenceNumberArray;
        }

        public ArrayList<String> getCheckedBackSequenceNumberArray() {
            return checkedBackSequenceNumberArray;
        }

        public void setCheckedBackSequenceNumberArray(ArrayList<String> checkedBackSequenceNumberArray) {
            this.checkedBackSequenceNumberArray = checkedBackSequenceNumberArray;
        }

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * Static nested product holder, reached through getProductInfo on a line.
         */
        public static class ProductInfoBean {

            private String imgUrl;
            private String name;
            private String code;
            /**
             * Boxed Boolean, so the flag can be null as well as true or false; using it directly
             * in an if test unboxes it and throws NullPointerException when null.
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
             * Static nested standard holder; unlike ConsultBillSerial's StandardsDTO, each entry
             * here carries a single barCode string rather than a list.
             */
            public static class StandardsBean {

                private String standardId;
                private String standardName;
                private String barCode;
                /**
                 * Boxed Double, so a missing relation is null rather than 0.0 and must be checked
                 * before unboxing for arithmetic.
                 */
                private Double standardRelation;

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

                public String getBarCode() {
                    return barCode;
                }

                public void setBarCode(String barCode) {
                    this.barCode = barCode;
                }

                public Double getStandardRelation() {
                    return standardRelation;
                }

                public void setStandardRelation(Double standardRelation) {
                    this.standardRelation = standardRelation;
                }
            }
        }
    }
}
