// Stand-in for com.newland.aidl.printer.AidlPrinterListener of the Newland POS device service
// (vendor AIDL oneway callback, not served): print errors and completion. NewLandN910Printer
// subclasses Stub.
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// The app only subclasses Stub, so Stub has no asInterface here.
package com.newland.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinterListener extends IInterface {

    void onError(int error, String message) throws RemoteException;

    void onFinish() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
        private static final String DESCRIPTOR = "com.newland.aidl.printer.AidlPrinterListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
