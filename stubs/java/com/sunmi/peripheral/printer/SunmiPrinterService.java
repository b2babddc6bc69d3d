// Stand-in for com.sunmi.peripheral.printer.SunmiPrinterService of the SunMi printer library
// (com.sunmi:printerlibrary, not served; the service is the device's printer). Only what
// SunMiPrinter calls: raw ESC/POS data.
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

public interface SunmiPrinterService {

    void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException;
}
