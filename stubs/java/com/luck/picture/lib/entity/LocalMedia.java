// Stand-in for com.luck.picture.lib.entity.LocalMedia of the PictureSelector 2.x photo picker
// (com.github.LuckSiege.PictureSelector, not served): one chosen picture, with the path of its
// cropped copy (getCutPath) that the app uploads.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String cutPath;

    /**
     * @param path    the picture as the system picker returned it (a content:// uri)
     * @param cutPath the local file of the cropped copy, or null when cropping was off
     */
    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
