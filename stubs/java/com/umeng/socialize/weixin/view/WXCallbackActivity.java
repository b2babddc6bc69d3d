// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity of the Umeng share SDK (WeChat
// share, not served): the callback Activity WeChat would open after a share. There is no WeChat
// client here, so it just finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
