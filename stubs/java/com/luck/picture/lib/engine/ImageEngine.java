// Stand-in for com.luck.picture.lib.engine.ImageEngine of the PictureSelector 2.x photo picker
// (com.github.LuckSiege.PictureSelector, not served). The app passes its GlideEngine to
// PictureSelectionModel.loadImageEngine; the picker draws its previews and grid thumbnails through it.
// Only these two loads are kept.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /**
     * Loads a picture full size (preview).
     */
    void loadImage(Context context, String url, ImageView imageView);

    /**
     * Loads a thumbnail for the picker's grid.
     */
    void loadGridImage(Context context, String url, ImageView imageView);
}
