package com.nordenia.erp_phone.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * 钉钉分享回调接收Activity
 */
public class DDShareActivity extends DingCallBack {

}
