// Stand-in for the WeiPOS device SDK interface cn.zenvavan.pos.sdk.PushManager (vendor SDK, not served).
// Only the members that cn.zenvavan.pos.sdk.impl.PushManagerImp implements; the vendor spelling
// "destory" is kept.
package cn.zenvavan.pos.sdk;

import cn.shellinfo.wall.remote.ParamMap;

public interface PushManager {

    void registerPushDataConsumer(String hostPkgName, PushDataConsumer callback);

    boolean unregisterPushDataConsumer(String hostPkgName);

    void registerHeartListener(HeartStatusListener callback);

    boolean unregisterHeartListener(HeartStatusListener callback);

    void destory();

    interface HeartStatusListener {
        void onActive();

        void onInactive();
    }

    interface PushDataConsumer {
        boolean consume(ParamMap paramMap);
    }
}
