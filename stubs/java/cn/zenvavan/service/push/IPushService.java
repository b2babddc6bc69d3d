// Stand-in for cn.zenvavan.service.push.IPushService of the WeiPOS device service (vendor AIDL interface, not served).
// Only the members PushManagerImp calls.
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// Stub.asInterface only hands back an in-process Stub; this stand-in has no cross-process proxy, so
// for any other binder it returns null, which the callers treat as "service not available".
package cn.zenvavan.service.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPushService extends IInterface {

    void registerPushDataConsumer(String hostPkgName, IPushDataConsumer consumer) throws RemoteException;

    boolean unregisterPushDataConsumer(String hostPkgName) throws RemoteException;

    void registerHeartListener(IHeartStatusListener listener) throws RemoteException;

    void unregisterHeartListener(IHeartStatusListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPushService {
        private static final String DESCRIPTOR = "cn.zenvavan.service.push.IPushService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPushService) {
                return (IPushService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
