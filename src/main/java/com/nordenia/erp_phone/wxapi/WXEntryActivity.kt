package com.nordenia.erp_phone.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * desc    : 微信分享回调Activity
 */
class WXEntryActivity : WXCallbackActivity()
