// Stand-in for com.luck.picture.lib.config.PictureMimeType of the PictureSelector 2.x photo picker
// (com.github.LuckSiege.PictureSelector, not served): only ofImage(), the media type the app opens.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Media type value for images; PictureSelector.openGallery maps it to "image/*". */
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
