// Stand-in for com.luck.picture.lib.PictureSelector of the PictureSelector 2.x photo picker
// (com.github.LuckSiege.PictureSelector, not served). Entry point of the chain
// PictureSelector.create(activity).openGallery(..)...forResult(listener); the picking itself is
// done by the system picker (see PictureSelectionModel).
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * @param mimeType a PictureMimeType value, e.g. PictureMimeType.ofImage()
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }
}
