// Stand-in for cn.zenvavan.service.IWeiposService of the WeiPOS device service (vendor AIDL interface, not served).
// Only getService(name) is called (names "service_scan" and "service_push").
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// Stub.asInterface only hands back an in-process Stub; this stand-in has no cross-process proxy, so
// for any other binder it returns null, which the callers treat as "service not available".
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWeiposService extends IInterface {

    IBinder getService(String name) throws RemoteException;

    abstract class Stub extends Binder implements IWeiposService {
        private static final String DESCRIPTOR = "cn.zenvavan.service.IWeiposService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeiposService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWeiposService) {
                return (IWeiposService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
