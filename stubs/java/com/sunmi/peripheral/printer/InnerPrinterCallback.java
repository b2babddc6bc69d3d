// Stand-in for com.sunmi.peripheral.printer.InnerPrinterCallback of the SunMi printer library
// (com.sunmi:printerlibrary, not served). Only what SunMiPrinter overrides.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {

    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
