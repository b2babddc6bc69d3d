// Stand-in for cn.zenvavan.service.scan.IScanCallback of the WeiPOS device service (vendor AIDL interface, not served).
// The scan result callback that ScannerImp subclasses (Stub).
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// The app only subclasses Stub, so Stub has no asInterface here.
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScanCallback extends IInterface {

    void onResult(int status, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IScanCallback {
        private static final String DESCRIPTOR = "cn.zenvavan.service.scan.IScanCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
