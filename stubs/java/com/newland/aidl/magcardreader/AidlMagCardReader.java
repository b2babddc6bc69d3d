// Stand-in for com.newland.aidl.magcardreader.AidlMagCardReader of the Newland POS device service
// (vendor AIDL interface, not served). The app only obtains it (Stub.asInterface) and calls no method.
// Hand-written in the shape aidl generates: an IInterface with a nested Stub (android.os.Binder).
// Stub.asInterface only hands back an in-process Stub (no cross-process proxy); otherwise null.
package com.newland.aidl.magcardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface AidlMagCardReader extends IInterface {

    abstract class Stub extends Binder implements AidlMagCardReader {
        private static final String DESCRIPTOR = "com.newland.aidl.magcardreader.AidlMagCardReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlMagCardReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlMagCardReader) {
                return (AidlMagCardReader) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
