// Stand-in for com.luck.picture.lib.config.PictureConfig of the PictureSelector 2.x photo picker
// (com.github.LuckSiege.PictureSelector, not served): only the SINGLE selection mode the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** One picture at a time. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
