/*
 * Holds a product listing: a count plus a list of ItemsBean. Each product carries its standards as
 * a nested list of StandardsBean with bar codes and several price tiers. Accessors only store and
 * return fields, so nothing ties totalCount to the size of items. Code that shows or pages counts
 * must choose which of the two it relies on. Lists are kept by reference, and the nested classes
 * are static, so a product or a standard can be built alone.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class ErpProduct {

    /**
     * Set apart from items. An empty or null items list can come with a non-zero count, and a full
     * list with a count of 0.
     */
    private int totalCount;
    private List<ItemsBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String id;
        private String imgUrl;
        private String name;
        private String code;
        private String spec;
        /**
         * qty and costPrice are doubles, so fractional values fit. productAttribute is an int
         * whose values this class never checks.
         */
        private double qty;
        private double costPrice;
        private int productAttribute;
        /**
         * As with isEnableSerialNumber, the field keeps the is prefix while the setters drop it
         * (setActive, setEnableSerialNumber). Through the accessors the property names are
         * therefore active and enableSerialNumber, not the field names.
         */
        private boolean isActive;
        private boolean isEnableSerialNumber;
        /**
         * A single String here. Bill lines hold their numbers as a list (sequenceNumberArray), so
         * moving numbers from a product onto a line needs a conversion done outside this class.
         */
        private String sequenceNumber;
        /**
         * Null until set, and held by reference, so edits to the returned list show up in this
         * product.
         */
        private List<StandardsBean> standards;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public int getProductAttribute() {
            return productAttribute;
        }

        public void setProductAttribute(int productAttribute) {
            this.productAttribute = productAttribute;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        public boolean isEnableSerialNumber() {
            return isEnableSerialNumber;
        }

        public void setEnableSerialNumber(boolean isEnableSerialNumber) {
            this.isEnableSerialNumber = isEnableSerialNumber;
        }

        public String getSequenceNumber() {
            return sequenceNumber;
        }

        public void setSequenceNumber(String sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        public List<StandardsBean> getStandards() {
            return standards;
        }

        public void setStandards(List<StandardsBean> standards) {
            this.standards = standards;
        }

        /**
         * One standard of a product, with its bar codes and prices. Every price except
         * latelyInPrice is a primitive double, so a price never set reads as 0.0 and cannot be
         * told apart from a real zero.
         */
        public static class StandardsBean {

            private String standardId;
            private String standardName;
            /**
             * This flag is named isBasicStandardId here but isBasicStandard in the StandardsBean
             * of ErpPurchaseSaleBillDetail. Copying between the two needs the names mapped by
             * hand.
             */
            private boolean isBasicStandardId;
            private double standardRelation;
            /**
             * A null list and an empty list are both possible and mean different things to a
             * caller that tests only one of them.
             */
            private List<String> productBarCodeList;
            /**
             * The five buying tiers are plain fields, as are the five wholesale tiers below, with
             * no lookup by number. Code that picks a tier from an index must switch over the
             * getters itself; for example, index 3 maps to getBuyingPrice3().
             */
            private double buyingPrice;
            private double buyingPrice2;
            private double buyingPrice3;
            private double buyingPrice4;
            private double buyingPrice5;
            /**
             * A boxed Double, so it can be null when the other prices are 0.0. Writing double p =
             * getLatelyInPrice() throws NullPointerException when it is null, so test for null
             * first.
             */
            private Double latelyInPrice;
            private double latelySalePrice;
            private double wholesalePrice;
            private double wholesalePrice2;
            private double wholesalePrice3;
            private double wholesalePrice4;
            private double wholesalePrice5;
            private double retailPrice;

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

            public boolean isBasicStandardId() {
                return isBasicStandardId;
            }

            public void setBasicStandardId(boolean isBasicStandardId) {
                this.isBasicStandardId = isBasicStandardId;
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

            public double getBuyingPrice() {
                return buyingPrice;
            }

            public void setBuyingPrice(double buyingPrice) {
                this.buyingPrice = buyingPrice;
            }

            public double getBuyingPrice2() {
                return buyingPrice2;
            }

            public void setBuyingPrice2(double buyingPrice2) {
                this.buyingPrice2 = buyingPrice2;
            }

            public double getBuyingPrice3() {
                return buyingPrice3;
            }

            public void setBuyingPrice3(double buyingPrice3) {
                this.buyingPrice3 = buyingPrice3;
            }

            public double getBuyingPrice4() {
                return buyingPrice4;
            }

            public void setBuyingPrice4(double buyingPrice4) {
                this.buyingPrice4 = buyingPrice4;
            }

            public double getBuyingPrice5() {
                return buyingPrice5;
            }

            public void setBuyingPrice5(double buyingPrice5) {
                this.buyingPrice5 = buyingPrice5;
            }

            public Double getLatelyInPrice() {
                return latelyInPrice;
            }

            public void setLatelyInPrice(Double latelyInPrice) {
                this.latelyInPrice = latelyInPrice;
            }

            public double getLatelySalePrice() {
                return latelySalePrice;
            }

            public void setLatelySalePrice(double latelySalePrice) {
                this.latelySalePrice = latelySalePrice;
            }

            public double getWholesalePrice() {
                return wholesalePrice;
            }

            public void setWholesalePrice(double wholesalePrice) {
                this.wholesalePrice = wholesalePrice;
            }

            public double getWholesalePrice2() {
                return wholesalePrice2;
            }

            public void setWholesalePrice2(double wholesalePrice2) {
                this.wholesalePrice2 = wholesalePrice2;
            }

            public double getWholesalePrice3() {
                return wholesalePrice3;
            }

            public void setWholesalePrice3(double wholesalePrice3) {
                this.wholesalePrice3 = wholesalePrice3;
            }

            public double getWholesalePrice4() {
                return wholesalePrice4;
            }

            public void setWholesalePrice4(double wholesalePrice4) {
                this.wholesalePrice4 = wholesalePrice4;
            }

            public double getWholesalePrice5() {
                return wholesalePrice5;
            }

            public void setWholesalePrice5(double wholesalePrice5) {
                this.wholesalePrice5 = wholesalePrice5;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }
        }
    }
}
