// Stand-in for com.sunmi.peripheral.printer.InnerResultCallback of the SunMi printer library
// (com.sunmi:printerlibrary, not served). It only appears as a parameter type; SunMiPrinter
// passes none.
package com.sunmi.peripheral.printer;

public abstract class InnerResultCallback {
}
