// Stand-in for com.newland.aidl.printer.AidlPrinter of the Newland POS device service (vendor AIDL
// interface, not served). Only the calls NewLandN910Printer makes: setSpace, getStatus, addText,
// addQrCode (format Bundle keys "font" = normal/large, "align" = center/left), paperSkip, startPrinter.
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// Stub.asInterface only hands back an in-process Stub (no cross-process proxy); otherwise null.
package com.newland.aidl.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinter extends IInterface {

    void setSpace(int space) throws RemoteException;

    int getStatus() throws RemoteException;

    void addText(Bundle format, String text) throws RemoteException;

    void addQrCode(Bundle format, String data) throws RemoteException;

    void paperSkip(int lines) throws RemoteException;

    void startPrinter(AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.newland.aidl.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlPrinter) {
                return (AidlPrinter) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
