package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.PushManager;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;

/**
 * Holds the sub-service objects built for the bound WeiPOS service. clear() drops them (when the
 * service goes away or the scanner is destroyed), and the next load() builds them again.
 */
final class ServiceLoader {
    private static ServiceLoader sInstance;

    private Scanner mScanner;
    private PushManager mPushManager;

    private ServiceLoader() {
    }

    static synchronized ServiceLoader as() {
        if (sInstance == null) {
            sInstance = new ServiceLoader();
        }
        return sInstance;
    }

    /**
     * Each sub-service reports through WeiposImpl.sendInitErr when the device lacks it.
     */
    synchronized void load() {
        try {
            if (mScanner == null) {
                mScanner = new ScannerImp();
            }
            if (mPushManager == null) {
                mPushManager = new PushManagerImp();
            }
        } catch (DeviceStatusException e) {
            ((WeiposImpl) WeiposImpl.as()).sendInitErr(e.getMessage());
        }
    }

    synchronized void clear() {
        mScanner = null;
        mPushManager = null;
    }
}
