/*
 * Drives a NewLand device's built-in printer through the AIDL service that DeviceService provides.
 * The constructor obtains the service, sets the line spacing and hands itself to the listener.
 * Print calls add text, QR codes and blank lines to the service's job, which prints only when
 * flush calls startPrinter. The job's errors come back through aidlPrintListener as -200 status
 * changes. The chosen font is stored as a string that getTextSize maps to 1 or 2, which sets the
 * line widths.
 */
package com.nordenia.erp_phone.print.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.nordenia.erp_phone.print.printexcuteter.PrinterListener;
import com.nordenia.pos.shop.phone.newland.DeviceService;
import com.newland.aidl.printer.AidlPrinter;
import com.newland.aidl.printer.AidlPrinterListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 新大陆打印机
 */
public class NewLandN910Printer extends Printer {

    /**
     * Set only once the service returns a printer; if construction fails the instance is dropped
     * after the error callback.
     */
    private AidlPrinter aidlPrinter = null;
    /**
     * Font name placed in every text bundle; only "normal" and "large" are ever assigned.
     */
    private String textSize = "normal";


    // 打印的callback
    private AidlPrinterListener.Stub aidlPrintListener = new AidlPrinterListener.Stub() {
        @Override
        public void onError(int error, String message) throws RemoteException {
            // Errors go to the listener saved by the constructor with status -200 and the
            // service's message.
            if (mPrinterListener != null) {
                mPrinterListener.onStatusChange(-200, message);
            }
        }

        @Override
        public void onFinish() throws RemoteException {
            // Advances the paper after each finished job.
            aidlPrinter.paperSkip(5);
        }
    };

    private PrinterListener mPrinterListener;

    /**
     * Each path ends in one callback: onStatusChange(-200) on failure, or onPrinterCallback with
     * this printer on success.
     */
    private NewLandN910Printer(PrinterListener printerCallback) {
        if (DeviceService.Companion.getInstance().getPrinter() != null) {
            this.mPrinterListener = printerCallback;
            aidlPrinter = DeviceService.Companion.getInstance().getPrinter();//获取打印机的接口
        } else {
            printerCallback.onStatusChange(-200, "新大陆POS初始化失败, 请重启软件");
            return;
        }

        if (aidlPrinter == null) {
            printerCallback.onStatusChange(-200, "连接打印机失败");
            return;
        }

        // A failure to set the spacing is only logged, and the printer is still handed to the
        // listener.
        try {
            aidlPrinter.setSpace(12);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }

        printerCallback.onPrinterCallback(this);
    }


    /**
     * All the work happens in the constructor; the caller receives the instance only through
     * onPrinterCallback.
     */
    public static void createAsync(final PrinterListener printerCallback) {
        new NewLandN910Printer(printerCallback);
    }

    @Override
    public int getNewLandPrinterState() throws RemoteException {
        return aidlPrinter.getStatus();
    }

    @Override
    public void setTextSize(int textSize) throws IOException {
        // Only 1 and 2 change the font; any other value keeps the previous one.
        if (textSize == 1) {
            this.textSize = "normal";
        } else if (textSize == 2) {
            this.textSize = "large";
        }
    }

    @Override
    public void setTextStyle(int style) throws IOException {

    }


    @Override
    public void printLine(String data) throws RemoteException {
        // Queues the text in the current font; nothing reaches paper until flush.
        Bundle bundle = new Bundle();
        bundle.putString("font", textSize);
        aidlPrinter.addText(bundle, data);
    }

    @Override
    public void printQrCode(String data) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("align", "center");
        aidlPrinter.addQrCode(bundle, data);
    }

    @Override
    public void feedPaperCutPartial() throws IOException {

    }

    @Override
    public void printLineFeed() throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("align", "left");
        aidlPrinter.addText(bundle, "\n");
    }

    /**
     * Encodes the bitmap as PNG, where the quality argument of 100 has no effect because PNG is
     * lossless.
     */
    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void printBitmap(Bitmap bitmap) throws IOException {
    }

    @Override
    public int close() throws IOException {
        return 202;
    }

    @Override
    public void closeAsync() throws IOException {
    }

    @Override
    public int flush() throws IOException, RemoteException {
        // Starts the queued job and returns 201 at once; completion and errors arrive later
        // through aidlPrintListener.
        aidlPrinter.startPrinter(aidlPrintListener);
        return 201;
    }

    @Override
    public void flushAsync() throws IOException {
    }


    @Override
    public void reset() throws IOException {

    }

    @Override
    protected int getLineStrWidth() throws IOException {
        // Characters per line, for example 32 with the normal font (size 1) and 24 with the large
        // one.
        if (getTextSize() == 1) {
            return 32;
        } else {
            return 24;
        }
    }

    @Override
    protected int getLineWidth() throws IOException {
        // Same split for the line width: 16 for the normal font and 12 for the large one.
        if (getTextSize() == 1) {
            return 16;
        } else {
            return 12;
        }
    }

    @Override
    protected int getTextSize() {
        // Any font string other than "normal" counts as size 2.
        return textSize.equals("normal") ? 1 : 2;
    }
}
