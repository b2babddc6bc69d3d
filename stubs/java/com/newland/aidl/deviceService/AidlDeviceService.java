// Stand-in for com.newland.aidl.deviceService.AidlDeviceService of the Newland POS device service
// (vendor AIDL interface, not served). Only getMagCardReader() and getPrinter() are called.
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// Stub.asInterface only hands back an in-process Stub; this stand-in has no cross-process proxy, so
// for any other binder it returns null, which the callers treat as "service not available".
package com.newland.aidl.deviceService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlDeviceService extends IInterface {

    IBinder getMagCardReader() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.newland.aidl.deviceService.AidlDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlDeviceService) {
                return (AidlDeviceService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
