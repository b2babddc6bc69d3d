// Stand-in for the built-in printer of the WeiPOS (WangPOS) device SDK (vendor SDK, not served;
// the printer is part of the device). Only what WangPosPrinter calls: open it and hand it raw
// ESC/POS data. The device takes every job.
package cn.zenvavan.pos.sdk;

public class BuiltInPrinter {

    public static BuiltInPrinter open() {
        return new BuiltInPrinter();
    }

    public void write(byte[] data) {
    }
}
