// Stand-in for the WeiPOS device SDK interface cn.zenvavan.pos.sdk.Scanner (vendor SDK, not served).
// Only the members that cn.zenvavan.pos.sdk.impl.ScannerImp implements; the vendor spellings
// "destory" and "Scanp" are kept.
package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.scan.ScanRuleBean;

public interface Scanner {

    void scan(int timeout, OnResultListener listener);

    void scanFilter(int timeout, ScanRuleBean[] ruleList, OnResultListener listener);

    void destory();

    boolean initScanpEngine();

    void doDecode(byte[] data, int width, int height);

    void stopScan();

    void destoryEngine();

    void setOnResultListener(OnResultListener listener);

    void scanAll(OnResultListener listener);

    void stopScanAll();

    interface OnResultListener {
        void onResult(int status, String result);
    }
}
