/*
 * Carries the price list for one product: a Long product id and a list of standard entries. Each
 * entry has a name, a basic-standard flag, a standardRelation number and one PriceRuleBean of
 * price fields. All values are stored and returned as given, and nothing computes one price from
 * another or from standardRelation. Unlike ProductDetail, these classes are not Serializable and
 * use primitive doubles, so unset prices read 0.0 rather than null.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

/**
 * Does not implement Serializable, so it cannot be written with Java serialization, including as a
 * field of a Serializable object written that way.
 */
public class ProductPrice {

    /**
     * Boxed Long, so it is null when never set, and unboxing it into a long then throws
     * NullPointerException. ProductDetail keeps ids as String, so matching the two needs a
     * conversion such as String.valueOf.
     */
    private Long productId;
    /**
     * Null until set. The setter keeps the given reference and the getter returns it, so edits to
     * that list show up here.
     */
    private List<StandardPriceItemsBean> standardPriceItems;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public List<StandardPriceItemsBean> getStandardPriceItems() {
        return standardPriceItems;
    }

    public void setStandardPriceItems(List<StandardPriceItemsBean> standardPriceItems) {
        this.standardPriceItems = standardPriceItems;
    }

    /**
     * One price entry per standard: an id, a name, whether it is the basic standard, a relation
     * number and its price rule.
     */
    public static class StandardPriceItemsBean {

        private Long standardId;
        private String standardName;
        /**
         * The accessors are isIsBasicStandard and setIsBasicStandard, so a JavaBeans-based mapper
         * sees the property as isBasicStandard, matching the field name. ProductDetail's
         * is-prefixed flags instead have accessors that drop the prefix.
         */
        private boolean isBasicStandard;
        /**
         * Primitive double defaulting to 0.0. ProductDetail's standard entries keep a same-named
         * value as a nullable Double, so copying from there needs a null check before unboxing.
         */
        private double standardRelation;
        /**
         * Null until set, so reading any price through getPriceRule() needs a null check first.
         */
        private PriceRuleBean priceRule;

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

        public PriceRuleBean getPriceRule() {
            return priceRule;
        }

        public void setPriceRule(PriceRuleBean priceRule) {
            this.priceRule = priceRule;
        }

        /**
         * Holds every price as a primitive double defaulting to 0.0, so a price of 0.0 and a price
         * never set cannot be told apart here. The numbered buying, member and wholesale prices 2
         * to 5 are independent fields beside their unnumbered counterparts.
         */
        public static class PriceRuleBean {

            private double buyingPrice;
            private double buyingPrice2;

            private double buyingPrice3;

            private double buyingPrice4;

            private double buyingPrice5;

            private double retailPrice;
            private double memberPrice;

            private double memberPrice2;

            private double memberPrice3;

            private double memberPrice4;

            private double memberPrice5;

            private double wholesalePrice;
            private double deliveryPrice;
            /**
             * latelyDeliveryPrice, latelySalePrice and latelyInPrice are stored separately from
             * deliveryPrice, retailPrice and buyingPrice; no setter updates one from another.
             */
            private double latelyDeliveryPrice;
            private double latelySalePrice;
            private double latelyInPrice;

            private double wholesalePrice2;

            private double wholesalePrice3;

            private double wholesalePrice4;

            private double wholesalePrice5;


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

            /**
             * Returns the stored primitive, 0.0 if never set; this never yields null, unlike
             * ProductDetail's boxed buyingPrice.
             */
            public double getBuyingPrice() {
                return buyingPrice;
            }

            public void setBuyingPrice(double buyingPrice) {
                this.buyingPrice = buyingPrice;
            }


            public double getLatelyInPrice() {
                return latelyInPrice;
            }

            public void setLatelyInPrice(double latelyInPrice) {
                this.latelyInPrice = latelyInPrice;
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

            public double getLatelySalePrice() {
                return latelySalePrice;
            }

            public void setLatelySalePrice(double latelySalePrice) {
                this.latelySalePrice = latelySalePrice;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(double memberPrice) {
                this.memberPrice = memberPrice;
            }


            public double getMemberPrice2() {
                return memberPrice2;
            }

            public void setMemberPrice2(double memberPrice2) {
                this.memberPrice2 = memberPrice2;
            }

            public double getMemberPrice3() {
                return memberPrice3;
            }

            public void setMemberPrice3(double memberPrice3) {
                this.memberPrice3 = memberPrice3;
            }

            public double getMemberPrice4() {
                return memberPrice4;
            }

            public void setMemberPrice4(double memberPrice4) {
                this.memberPrice4 = memberPrice4;
            }

            public double getMemberPrice5() {
                return memberPrice5;
            }

            public void setMemberPrice5(double memberPrice5) {
                this.memberPrice5 = memberPrice5;
            }



            public double getLatelyDeliveryPrice() {
                return latelyDeliveryPrice;
            }

            public void setLatelyDeliveryPrice(double latelyDeliveryPrice) {
                this.latelyDeliveryPrice = latelyDeliveryPrice;
            }

            public double getDeliveryPrice() {
                return deliveryPrice;
            }

            public void setDeliveryPrice(double deliveryPrice) {
                this.deliveryPrice = deliveryPrice;
            }
        }
    }
}
