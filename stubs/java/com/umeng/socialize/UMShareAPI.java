// Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK (not served). ShareAction
// finishes its shares at once, so there is no pending share to complete: onActivityResult does nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
