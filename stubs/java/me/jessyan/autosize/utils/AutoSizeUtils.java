// Stand-in for the AndroidAutoSize library (me.jessyan:autosize, not served): only
// AutoSizeUtils.dp2px, which the app calls to turn dp into pixels with the display density.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.content.res.Resources;

public final class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel. A null context falls back to the system density.
     */
    public static int dp2px(Context context, float value) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (value * res.getDisplayMetrics().density + 0.5f);
    }
}
