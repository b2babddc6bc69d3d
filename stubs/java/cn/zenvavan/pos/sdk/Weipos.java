// Stand-in for the WeiPOS device SDK interface cn.zenvavan.pos.sdk.Weipos (vendor SDK, not served).
// Only what the app calls: init and its listener.
package cn.zenvavan.pos.sdk;

import android.content.Context;

public interface Weipos {

    void init(Context context, OnInitListener listener);

    interface OnInitListener {
        void onInitOk();

        void onError(String message);

        void onDestroy();
    }
}
