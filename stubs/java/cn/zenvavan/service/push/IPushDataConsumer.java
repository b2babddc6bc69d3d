// Stand-in for cn.zenvavan.service.push.IPushDataConsumer of the WeiPOS device service (vendor AIDL interface, not served).
// The push-data callback that PushManagerImp subclasses (Stub).
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// The app only subclasses Stub, so Stub has no asInterface here.
package cn.zenvavan.service.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.shellinfo.wall.remote.ParamMap;

public interface IPushDataConsumer extends IInterface {

    boolean consume(ParamMap paramMap) throws RemoteException;

    abstract class Stub extends Binder implements IPushDataConsumer {
        private static final String DESCRIPTOR = "cn.zenvavan.service.push.IPushDataConsumer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
