// Stand-in for cn.zenvavan.service.scan.IScanService of the WeiPOS device service (vendor AIDL interface, not served).
// Only the members ScannerImp calls; the vendor spellings "destory" and "Scanp" are kept.
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// Stub.asInterface only hands back an in-process Stub; this stand-in has no cross-process proxy, so
// for any other binder it returns null, which the callers treat as "service not available".
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScanService extends IInterface {

    void scan(int timeout, IScanCallback callback) throws RemoteException;

    void scanFilter(int timeout, ScanRuleBean[] ruleList, IScanCallback callback) throws RemoteException;

    boolean initScanpEngine() throws RemoteException;

    void doDecode(byte[] data, int width, int height) throws RemoteException;

    void stopScan() throws RemoteException;

    void destoryEngine() throws RemoteException;

    void setOnResultListener(IScanCallback callback) throws RemoteException;

    void scanAll(IScanCallback callback) throws RemoteException;

    void stopScanAll() throws RemoteException;

    abstract class Stub extends Binder implements IScanService {
        private static final String DESCRIPTOR = "cn.zenvavan.service.scan.IScanService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScanService) {
                return (IScanService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
