/*
 * Prints through the SunMi built-in printer service instead of a socket. Command building and
 * buffering come from NormalPrinter; only send is replaced. The bound service is kept in a static
 * field, so later createAsync calls build a printer on it at once until the service disconnects.
 */
package com.nordenia.erp_phone.print.printer;

import android.os.RemoteException;

import com.nordenia.erp_phone.ErpApp;
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.io.IOException;

/**
 * 商米内置打印机. It takes the same ESC/POS bytes as a NormalPrinter, handed to the SunMi printer
 * service on flush.
 */
public class SunMiPrinter extends NormalPrinter {
    private final SunmiPrinterService printerService;
    /**
     * Written by the binding callbacks and read by createAsync, hence volatile; null before
     * binding and after a disconnect.
     */
    private static volatile SunmiPrinterService boundService;

    private SunMiPrinter(SunmiPrinterService printerService, boolean is80mm, PrinterListener listener) {
        // No stream or connection: send is overridden, and close has nothing to close.
        super(null, null, is80mm, listener);
        this.printerService = printerService;
    }

    /**
     * The printer arrives through listener once the SunMi printer service is bound, -200 if it
     * can't be.
     */
    public static void createAsync(final boolean is80mm, final PrinterListener listener) {
        final SunmiPrinterService existing = boundService;
        if (existing != null) {
            listener.onPrinterCallback(new SunMiPrinter(existing, is80mm, listener));
            return;
        }
        boolean bound = InnerPrinterManager.getInstance().bindService(ErpApp.app, new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                boundService = service;
                listener.onPrinterCallback(new SunMiPrinter(service, is80mm, listener));
            }

            @Override
            protected void onDisconnected() {
                boundService = null;
            }
        });
        // Only a refused bind is reported here; a later disconnect just clears the cached service.
        if (!bound) {
            listener.onStatusChange(-200, "商米打印机连接失败");
        }
    }

    @Override
    protected void send(byte[] data) throws IOException {
        try {
            printerService.sendRAWData(data, null);
        } catch (RemoteException e) {
            // Wrapped so that NormalPrinter.flush reports a service failure as -201 through
            // onPrintResult.
            throw new IOException(e);
        }
    }
}
