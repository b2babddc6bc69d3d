/*
 * Holds a list of StoreBean rows, each with id, name, address, an int agencyAttribute and a
 * defaultWhsId, all stored and returned as given with no checks.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class StoreSwitchData {

    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<StoreBean> storeList;

    public List<StoreBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreBean> storeList) {
        this.storeList = storeList;
    }

    public static class StoreBean {

        private String id;
        private String name;
        private String address;
        /**
         * Plain int with no constants or range check here; reads 0 when unset.
         */
        private int agencyAttribute;
        /**
         * A bare String; nothing here checks it against any whsId held by other types.
         */
        private String defaultWhsId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAgencyAttribute() {
            return agencyAttribute;
        }

        public void setAgencyAttribute(int agencyAttribute) {
            this.agencyAttribute = agencyAttribute;
        }

        public String getDefaultWhsId() {
            return defaultWhsId;
        }

        public void setDefaultWhsId(String defaultWhsId) {
            this.defaultWhsId = defaultWhsId;
        }
    }
}
