/*
 * Holds one company record as flat fields plus a nested AssistBean with contact, banking and
 * location strings. Every member is a private field with a plain getter and setter. No method
 * checks, converts or derives a value, so the object holds exactly what was last set. On a new
 * instance the primitive fields default to 0 or false, while assist and every string default to
 * null until set. Readers must therefore guard against a missing AssistBean before calling its
 * getters.
 */
package com.nordenia.erp_phone.net.entity;

public class CompanyDetailResult {

    private String id;
    /**
     * Primitive int, so an unset type reads as 0, which cannot be told apart from an explicit 0.
     */
    private int clientType;
    private String code;
    private String name;
    private String fullName;
    private String pinYinCode;
    /**
     * The field is named isActive but the accessor pair is isActive/setActive, so the JavaBeans
     * property name is active while the field name keeps the is prefix; keep both in step when
     * renaming.
     */
    private boolean isActive;
    /**
     * Stored as int with no scaling or rounding here; the setter accepts any int, negative values
     * included, and the same holds for companyPresetBuyPrice.
     */
    private int customerPresetWholePrice;
    private int companyPresetBuyPrice;
    /**
     * Null on a new instance; the getter hands back the same AssistBean object that was set, so
     * edits to it change this record.
     */
    private AssistBean assist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPinYinCode() {
        return pinYinCode;
    }

    public void setPinYinCode(String pinYinCode) {
        this.pinYinCode = pinYinCode;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getCustomerPresetWholePrice() {
        return customerPresetWholePrice;
    }

    public void setCustomerPresetWholePrice(int customerPresetWholePrice) {
        this.customerPresetWholePrice = customerPresetWholePrice;
    }

    public int getCompanyPresetBuyPrice() {
        return companyPresetBuyPrice;
    }

    public void setCompanyPresetBuyPrice(int companyPresetBuyPrice) {
        this.companyPresetBuyPrice = companyPresetBuyPrice;
    }

    public AssistBean getAssist() {
        return assist;
    }

    public void setAssist(AssistBean assist) {
        this.assist = assist;
    }

    /**
     * Static nested class, so it can be created without an outer CompanyDetailResult; all twelve
     * members are nullable strings with no checks.
     */
    public static class AssistBean {

        private String companyCategoryId;
        private String companyCategoryName;
        private String contacts;
        private String tel;
        private String address;
        /**
         * bank and bankAndAccount are separate fields; setting one never updates the other.
         */
        private String bank;
        private String bankAndAccount;
        private String taxNumber;
        private String businessLicenseNumber;
        private String province;
        private String city;
        private String zone;

        public String getCompanyCategoryId() {
            return companyCategoryId;
        }

        public void setCompanyCategoryId(String companyCategoryId) {
            this.companyCategoryId = companyCategoryId;
        }

        public String getCompanyCategoryName() {
            return companyCategoryName;
        }

        public void setCompanyCategoryName(String companyCategoryName) {
            this.companyCategoryName = companyCategoryName;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankAndAccount() {
            return bankAndAccount;
        }

        public void setBankAndAccount(String bankAndAccount) {
            this.bankAndAccount = bankAndAccount;
        }

        public String getTaxNumber() {
            return taxNumber;
        }

        public void setTaxNumber(String taxNumber) {
            this.taxNumber = taxNumber;
        }

        public String getBusinessLicenseNumber() {
            return businessLicenseNumber;
        }

        public void setBusinessLicenseNumber(String businessLicenseNumber) {
            this.businessLicenseNumber = businessLicenseNumber;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }
}
