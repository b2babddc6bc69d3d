/*
 * Holds the single image URL string from an upload result, null until set.
 */
package com.nordenia.erp_phone.net.entity;

public class UploadImageResult {

    private String img_Url;

    public String getImg_Url() {
        return img_Url;
    }

    public void setImg_Url(String img_Url) {
        this.img_Url = img_Url;
    }
}
