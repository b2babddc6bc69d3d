/*
 * Carries a login's permission data: three independent boolean flags and one permission string.
 * The flags start false and the string starts null, and nothing here stops several flags being
 * true together or derives one flag from another.
 */
package com.nordenia.erp_phone.net.entity;

public class LoginPermission {
    private boolean isHeadOffice;
    private boolean isStoreOffice;
    private boolean isHeadquarters;
    private String permission;

    public boolean isHeadOffice() {
        return isHeadOffice;
    }

    public void setHeadOffice(boolean headOffice) {
        isHeadOffice = headOffice;
    }

    public boolean isStoreOffice() {
        return isStoreOffice;
    }

    public void setStoreOffice(boolean storeOffice) {
        isStoreOffice = storeOffice;
    }

    public boolean isHeadquarters() {
        return isHeadquarters;
    }

    public void setHeadquarters(boolean headquarters) {
        isHeadquarters = headquarters;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
