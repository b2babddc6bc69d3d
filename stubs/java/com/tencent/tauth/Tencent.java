// Stand-in for com.tencent.tauth.Tencent of the QQ open SDK (not served): only the privacy
// consent flag the app sets at start-up, stored and readable.
package com.tencent.tauth;

public final class Tencent {

    private static volatile boolean permissionGranted;

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
