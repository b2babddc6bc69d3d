// Stand-in for cn.zenvavan.service.push.IHeartStatusListener of the WeiPOS device service (vendor AIDL interface, not served).
// The heart-status callback that PushManagerImp subclasses (Stub).
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// The app only subclasses Stub, so Stub has no asInterface here.
package cn.zenvavan.service.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHeartStatusListener extends IInterface {

    void onActive() throws RemoteException;

    void onInactive() throws RemoteException;

    abstract class Stub extends Binder implements IHeartStatusListener {
        private static final String DESCRIPTOR = "cn.zenvavan.service.push.IHeartStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
