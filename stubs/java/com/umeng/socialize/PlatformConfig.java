// Stand-in for com.umeng.socialize.PlatformConfig of the Umeng share SDK (not served). The setters
// only store the platform keys and file-provider authorities; get(name) reads them back.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {

    private static final Map<String, String> VALUES = new HashMap<>();

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        VALUES.put("weixin.appId", appId);
        VALUES.put("weixin.appSecret", appSecret);
    }

    public static synchronized void setWXFileProvider(String authority) {
        VALUES.put("weixin.fileProvider", authority);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        VALUES.put("qq.appId", appId);
        VALUES.put("qq.appKey", appKey);
    }

    public static synchronized void setQQFileProvider(String authority) {
        VALUES.put("qq.fileProvider", authority);
    }

    /**
     * A stored value: "weixin.appId", "weixin.appSecret", "weixin.fileProvider", "qq.appId",
     * "qq.appKey" or "qq.fileProvider"; null if never set.
     */
    public static synchronized String get(String name) {
        return VALUES.get(name);
    }
}
