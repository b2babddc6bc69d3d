// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng share SDK (not served):
// the two share platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
