/*
 * Holds one product record as a tree of plain serializable beans. The product's own descriptive
 * fields and flags sit at the top, with a list of standard entries below them. Each standard entry
 * holds a parent bean, a list of bar codes and a list of components. No method computes or checks
 * anything: every getter returns the stored value and every setter overwrites it, so whatever
 * fills the object decides which fields are set. Prices and quantities on the nested beans are
 * boxed Double values that stay null until set, while int and boolean fields fall back to 0 and
 * false.
 */
package com.nordenia.erp_phone.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested bean also implements Serializable, because Java serialization writes the whole
 * object graph. A field of a non-serializable type added here or in a nested class would make
 * writing the object throw NotSerializableException. No serialVersionUID is declared, so the
 * runtime derives one from the class shape. Adding, removing or retyping a field changes that
 * value, and copies serialized before the change then fail to read with InvalidClassException.
 */
public class ProductDetail implements Serializable {

    /**
     * Identifiers in this class and its nested beans are held as String, unlike the Long ids in
     * ProductPrice, so matching ids across the two types needs a conversion first.
     */
    private String storeId;
    private String id;
    /**
     * Held as text, so any ordering done directly on it is string order: "10" sorts before "9"
     * unless a caller parses it to a number first.
     */
    private String sort;
    /**
     * Boolean fields named with an is prefix get accessors without it (isActive and setActive). A
     * JavaBeans-based mapper therefore sees the property as active, while a field-based one sees
     * isActive. Renaming the field or an accessor changes which name a given mapper reads or
     * writes.
     */
    private boolean isActive;
    private String code;
    private String name;
    private String pyCode;
    private String spec;
    private String imgUrl;
    private String productCategoryId;
    private String productCategoryIdName;
    private String brandId;
    private String brandName;
    /**
     * pricingMode and productAttribute are int codes stored beside their display text in
     * pricingModeName and productAttributeName. Nothing here keeps each pair in step, so setting
     * the code leaves the name as it was, and the reverse.
     */
    private int pricingMode;
    private String pricingModeName;
    private int productAttribute;
    private String productAttributeName;
    private String model;
    private String producingArea;
    /**
     * Primitive int, so it reads 0 when never set, and callers cannot tell an unset shelf life
     * from an explicit 0.
     */
    private int shelfLife;
    private String barCode;
    /**
     * Each of these flags defaults to false when never set, so an absent value and an explicit
     * false look the same to callers.
     */
    private boolean isJoinMemberDiscount;
    private boolean isJoinProject;
    private boolean isAllowDiscount;
    private boolean isAllowGive;
    private boolean isAllowBargain;
    private boolean isAllowLabelPrint;
    private boolean isHide;
    private boolean isPoint;
    private boolean isDoublePoint;
    private boolean isExamineAndVerify;
    private boolean isSetStorePrice;
    /**
     * Null until set, and a null list and an empty list are distinct states that readers must both
     * handle. The setter stores the given list reference and the getter returns it as is, so edits
     * through either reference change this object.
     */
    private List<BaseProductStandardListBean> baseProductStandardList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Assigns without this. because the parameter name active differs from the field name
     * isActive, so there is no shadowing to resolve.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductCategoryIdName() {
        return productCategoryIdName;
    }

    public void setProductCategoryIdName(String productCategoryIdName) {
        this.productCategoryIdName = productCategoryIdName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPyCode() {
        return pyCode;
    }

    public void setPyCode(String pyCode) {
        this.pyCode = pyCode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPricingMode() {
        return pricingMode;
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPricingModeName() {
        return pricingModeName;
    }

    public void setPricingModeName(String pricingModeName) {
        this.pricingModeName = pricingModeName;
    }

    public int getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(int productAttribute) {
        this.productAttribute = productAttribute;
    }

    public String getProductAttributeName() {
        return productAttributeName;
    }

    public void setProductAttributeName(String productAttributeName) {
        this.productAttributeName = productAttributeName;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public void setProducingArea(String producingArea) {
        this.producingArea = producingArea;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public boolean isJoinMemberDiscount() {
        return isJoinMemberDiscount;
    }

    public void setJoinMemberDiscount(boolean joinMemberDiscount) {
        isJoinMemberDiscount = joinMemberDiscount;
    }

    public boolean isJoinProject() {
        return isJoinProject;
    }

    public void setJoinProject(boolean joinProject) {
        isJoinProject = joinProject;
    }

    public boolean isAllowDiscount() {
        return isAllowDiscount;
    }

    public void setAllowDiscount(boolean allowDiscount) {
        isAllowDiscount = allowDiscount;
    }

    public boolean isAllowGive() {
        return isAllowGive;
    }

    public void setAllowGive(boolean allowGive) {
        isAllowGive = allowGive;
    }

    public boolean isAllowBargain() {
        return isAllowBargain;
    }

    public void setAllowBargain(boolean allowBargain) {
        isAllowBargain = allowBargain;
    }

    public boolean isAllowLabelPrint() {
        return isAllowLabelPrint;
    }

    public void setAllowLabelPrint(boolean allowLabelPrint) {
        isAllowLabelPrint = allowLabelPrint;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public boolean isDoublePoint() {
        return isDoublePoint;
    }

    public void setDoublePoint(boolean doublePoint) {
        isDoublePoint = doublePoint;
    }

    public boolean isExamineAndVerify() {
        return isExamineAndVerify;
    }

    public void setExamineAndVerify(boolean examineAndVerify) {
        isExamineAndVerify = examineAndVerify;
    }

    public boolean isSetStorePrice() {
        return isSetStorePrice;
    }

    public void setSetStorePrice(boolean setStorePrice) {
        isSetStorePrice = setStorePrice;
    }

    /**
     * Returns the stored reference, not a copy, so adding or removing entries on the result
     * changes this product's standard list.
     */
    public List<BaseProductStandardListBean> getBaseProductStandardList() {
        return baseProductStandardList;
    }

    public void setBaseProductStandardList(List<BaseProductStandardListBean> baseProductStandardList) {
        this.baseProductStandardList = baseProductStandardList;
    }

    /**
     * One standard entry of the product, with its own prices, quantity, flags and nested parent,
     * bar-code and component data. It also keeps its own copies of several product-level values
     * such as name, code, spec, brand, pricing mode, attribute and shelf life. These are separate
     * fields from the outer ProductDetail ones, so setting one side never updates the other.
     */
    public static class BaseProductStandardListBean implements Serializable{

        private String id;
        private String productId;
        private String productCode;
        private String productName;
        private String productCategoryName;
        private String productCategoryCode;
        /**
         * Primitive int defaulting to 0, so an entry whose index was never set reads the same as
         * the first row.
         */
        private int rowIndex;
        private String standardName;
        /**
         * Boxed, so it is null when never set. Unboxing it, as in double r =
         * getStandardRelation(), then throws NullPointerException. ProductPrice keeps a same-named
         * value as a primitive that reads 0.0 instead.
         */
        private Double standardRelation;
        private String spec;
        private boolean isActive;
        private boolean isUsed;
        /**
         * All prices and the qty below are boxed Double values. Arithmetic such as
         * getRetailPrice() * getQty() unboxes both operands and throws NullPointerException if
         * either is null, so check or default them before calculating.
         */
        private Double buyingPrice;
        private Double retailPrice;
        private Double memberPrice;
        private Double wholesalePrice;
        private Double deliveryPrice;
        private Double qty;
        private boolean isHide;
        private int pricingMode;
        private String pricingModeName;
        private String brandName;
        private String producingArea;
        private int productAttribute;
        private String productAttributeName;
        private int shelfLife;
        /**
         * A single bean rather than a list, and null until set; readers must check it before
         * calling its getters.
         */
        private BaseProductParentBean baseProductParent;
        /**
         * Both lists are null until set and are stored and returned by reference. Nothing removes
         * duplicate bar codes or components, so a list holds exactly what was given to the setter.
         */
        private List<BaseProductStandardBarCodeListBean> baseProductStandardBarCodeList;
        private List<BaseProductComponentListBean> baseProductComponentList;
        /**
         * The tiers memberPrice2 to memberPrice5 and wholesalePrice2 to wholesalePrice5 sit beside
         * the unnumbered memberPrice and wholesalePrice as independent boxed fields. No tier is
         * derived from another, and each stays null until its own setter is called.
         */
        private Double memberPrice2;
        private Double memberPrice3;
        private Double memberPrice4;
        private Double memberPrice5;
        private Double wholesalePrice2;
        private Double wholesalePrice3;
        private Double wholesalePrice4;
        private Double wholesalePrice5;

        /**
         * Returns the boxed value as stored, which may be null; assign the result to Double, not
         * double, unless it is known to be set.
         */
        public Double getMemberPrice2() {
            return memberPrice2;
        }

        public void setMemberPrice2(Double memberPrice2) {
            this.memberPrice2 = memberPrice2;
        }

        public Double getMemberPrice3() {
            return memberPrice3;
        }

        public void setMemberPrice3(Double memberPrice3) {
            this.memberPrice3 = memberPrice3;
        }

        public Double getMemberPrice4() {
            return memberPrice4;
        }

        public void setMemberPrice4(Double memberPrice4) {
            this.memberPrice4 = memberPrice4;
        }

        public Double getMemberPrice5() {
            return memberPrice5;
        }

        public void setMemberPrice5(Double memberPrice5) {
            this.memberPrice5 = memberPrice5;
        }

        public Double getWholesalePrice2() {
            return wholesalePrice2;
        }

        public void setWholesalePrice2(Double wholesalePrice2) {
            this.wholesalePrice2 = wholesalePrice2;
        }

        public Double getWholesalePrice3() {
            return wholesalePrice3;
        }

        public void setWholesalePrice3(Double wholesalePrice3) {
            this.wholesalePrice3 = wholesalePrice3;
        }

        public Double getWholesalePrice4() {
            return wholesalePrice4;
        }

        public void setWholesalePrice4(Double wholesalePrice4) {
            this.wholesalePrice4 = wholesalePrice4;
        }

        public Double getWholesalePrice5() {
            return wholesalePrice5;
        }

        public void setWholesalePrice5(Double wholesalePrice5) {
            this.wholesalePrice5 = wholesalePrice5;
        }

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

        public int getRowIndex() {
            return rowIndex;
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        /**
         * May return null. Dividing or multiplying by it directly unboxes it, so a missing
         * relation surfaces as NullPointerException rather than as 0.
         */
        public Double getStandardRelation() {
            return standardRelation;
        }

        public void setStandardRelation(Double standardRelation) {
            this.standardRelation = standardRelation;
        }

        public Double getBuyingPrice() {
            return buyingPrice;
        }

        public void setBuyingPrice(Double buyingPrice) {
            this.buyingPrice = buyingPrice;
        }

        /**
         * Returns null when the retail price was never set. Code that displays or sums prices must
         * treat null separately from 0.0.
         */
        public Double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(Double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public Double getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(Double memberPrice) {
            this.memberPrice = memberPrice;
        }

        public Double getWholesalePrice() {
            return wholesalePrice;
        }

        public void setWholesalePrice(Double wholesalePrice) {
            this.wholesalePrice = wholesalePrice;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(Double deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        /**
         * Returns the stored parent bean or null; no default instance is created on read.
         */
        public BaseProductParentBean getBaseProductParent() {
            return baseProductParent;
        }

        public void setBaseProductParent(BaseProductParentBean baseProductParent) {
            this.baseProductParent = baseProductParent;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            this.productCategoryName = productCategoryName;
        }

        public String getProductCategoryCode() {
            return productCategoryCode;
        }

        public void setProductCategoryCode(String productCategoryCode) {
            this.productCategoryCode = productCategoryCode;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        /**
         * Boxed quantity, null until set. A value such as 2.5 is kept as given, with no rounding
         * to whole units here.
         */
        public Double getQty() {
            return qty;
        }

        public void setQty(Double qty) {
            this.qty = qty;
        }

        public int getPricingMode() {
            return pricingMode;
        }

        public void setPricingMode(int pricingMode) {
            this.pricingMode = pricingMode;
        }

        public String getPricingModeName() {
            return pricingModeName;
        }

        public void setPricingModeName(String pricingModeName) {
            this.pricingModeName = pricingModeName;
        }

        public String getProducingArea() {
            return producingArea;
        }

        public void setProducingArea(String producingArea) {
            this.producingArea = producingArea;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getProductAttribute() {
            return productAttribute;
        }

        public void setProductAttribute(int productAttribute) {
            this.productAttribute = productAttribute;
        }

        public String getProductAttributeName() {
            return productAttributeName;
        }

        public void setProductAttributeName(String productAttributeName) {
            this.productAttributeName = productAttributeName;
        }

        public int getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(int shelfLife) {
            this.shelfLife = shelfLife;
        }

        /**
         * Accessor for isUsed, following the same prefix-dropping naming as isActive and isHide.
         */
        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }

        public boolean isHide() {
            return isHide;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        /**
         * Returns the live component list or null, not a copy; edits through the result change
         * this standard entry.
         */
        public List<BaseProductComponentListBean> getBaseProductComponentList() {
            return baseProductComponentList;
        }

        public void setBaseProductComponentList(List<BaseProductComponentListBean> baseProductComponentList) {
            this.baseProductComponentList = baseProductComponentList;
        }

        /**
         * Returns the live bar-code list or null. Looking up a bar code means scanning this list,
         * since no index or map is kept.
         */
        public List<BaseProductStandardBarCodeListBean> getBaseProductStandardBarCodeList() {
            return baseProductStandardBarCodeList;
        }

        public void setBaseProductStandardBarCodeList(List<BaseProductStandardBarCodeListBean> baseProductStandardBarCodeList) {
            this.baseProductStandardBarCodeList = baseProductStandardBarCodeList;
        }

        /**
         * Holds one bar code string with its own id and a baseProductStandardId string. These
         * values are stored as given, and no code here ties that id to the enclosing standard
         * entry.
         */
        public static class BaseProductStandardBarCodeListBean implements Serializable{

            private String id;
            private String baseProductStandardId;
            private String barCode;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBaseProductStandardId() {
                return baseProductStandardId;
            }

            public void setBaseProductStandardId(String baseProductStandardId) {
                this.baseProductStandardId = baseProductStandardId;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }
        }

        /**
         * Holds parent product and standard ids alongside productId and productStandardId, plus a
         * quantity and display fields copied as plain values. It is a separate class from
         * BaseProductComponentListBean with no shared type, so code handling both needs two paths.
         */
        public static class BaseProductParentBean implements Serializable{

            private String id;
            private String parentProductId;
            private String parentProductStandardId;
            private String productId;
            private String productStandardId;
            /**
             * Boxed Double, null until set, so reading it into a double needs a null check first.
             */
            private Double qty;
            private String productName;
            private String productCode;
            private String spec;
            private String standardName;
            private Double retailPrice;

            public String getProductStandardId() {
                return productStandardId;
            }

            public void setProductStandardId(String productStandardId) {
                this.productStandardId = productStandardId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentProductId() {
                return parentProductId;
            }

            public void setParentProductId(String parentProductId) {
                this.parentProductId = parentProductId;
            }

            public String getParentProductStandardId() {
                return parentProductStandardId;
            }

            public void setParentProductStandardId(String parentProductStandardId) {
                this.parentProductStandardId = parentProductStandardId;
            }

            public Double getQty() {
                return qty;
            }

            public void setQty(Double qty) {
                this.qty = qty;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getStandardName() {
                return standardName;
            }

            public void setStandardName(String standardName) {
                this.standardName = standardName;
            }

            public Double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(Double retailPrice) {
                this.retailPrice = retailPrice;
            }
        }

        /**
         * One component entry with its own id, a componentProductStandardId, product and standard
         * ids, display names, a quantity and a retail price. Every value is stored and returned
         * unchanged.
         */
        public static class BaseProductComponentListBean implements Serializable{

            private String id;
            private String componentProductStandardId;
            private String productId;
            private String productName;
            private String productCode;
            private String spec;
            private String productStandardId;
            private String standardName;
            /**
             * Boxed, like retailPrice below: both are null until set, and arithmetic on them
             * unboxes and throws NullPointerException when null.
             */
            private Double qty;
            private Double retailPrice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getComponentProductStandardId() {
                return componentProductStandardId;
            }

            public void setComponentProductStandardId(String componentProductStandardId) {
                this.componentProductStandardId = componentProductStandardId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductStandardId() {
                return productStandardId;
            }

            public void setProductStandardId(String productStandardId) {
                this.productStandardId = productStandardId;
            }

            public Double getQty() {
                return qty;
            }

            public void setQty(Double qty) {
                this.qty = qty;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getStandardName() {
                return standardName;
            }

            public void setStandardName(String standardName) {
                this.standardName = standardName;
            }

            public Double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(Double retailPrice) {
                this.retailPrice = retailPrice;
            }
        }
    }
}
