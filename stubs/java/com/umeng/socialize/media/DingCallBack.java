// Stand-in for com.umeng.socialize.media.DingCallBack of the Umeng share SDK (DingTalk share,
// not served): the callback Activity DingTalk would open after a share. There is no DingTalk
// client here, so it just finishes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
