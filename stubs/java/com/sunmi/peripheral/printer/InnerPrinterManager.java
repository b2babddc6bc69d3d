// Stand-in for com.sunmi.peripheral.printer.InnerPrinterManager of the SunMi printer library
// (com.sunmi:printerlibrary, not served; the printer is built into SunMi devices). Only what
// SunMiPrinter calls. It hands over a printer service at once instead of binding the device's.
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        callback.onConnected(new SunmiPrinterService() {
            @Override
            public void sendRAWData(byte[] data, InnerResultCallback resultCallback) {
            }
        });
        return true;
    }
}
