/*
 * Builds ESC/POS commands for a printer reached over a TCP socket or a Bluetooth serial socket.
 * The createAsync factories connect on a background thread and hand the printer, or a -200 status,
 * to the PrinterListener from that thread. Each print call only appends bytes to an in-memory
 * buffer. flush takes and clears the buffer and passes the bytes to send, which subclasses can
 * replace. The textSize field mirrors the size last sent, so the column widths Printer lays text
 * out with match the paper.
 */
package com.nordenia.erp_phone.print.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.nordenia.erp_phone.print.BLEManager;
import com.nordenia.erp_phone.print.printexcuteter.PrinterListener;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * ESC/POS printer reached through a stream: a network printer over TCP or a Bluetooth printer over
 * a serial-port socket. Everything printed is collected and written out on flush, text in GBK.
 * A 58 mm roll holds 32 columns (384 dots), an 80 mm roll 48 columns (576 dots).
 */
public class NormalPrinter extends Printer {
    /**
     * Under GBK a Chinese character takes two bytes and two columns, the same count Printer uses
     * for layout.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private static final int CONNECT_TIMEOUT = 5000;
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * May be null when a subclass overrides send.
     */
    private final OutputStream outputStream;
    /**
     * Closed by close; null for printers without a connection of their own.
     */
    private final Closeable connection;
    private final boolean is80mm;
    private final PrinterListener listener;
    /**
     * Starts at 1 and is changed only by setTextSize and reset.
     */
    private int textSize = 1;

    protected NormalPrinter(OutputStream outputStream, Closeable connection, boolean is80mm, PrinterListener listener) {
        this.outputStream = outputStream;
        this.connection = connection;
        this.is80mm = is80mm;
        this.listener = listener;
    }

    /**
     * Network printer. Connects on a new thread; the printer or -200 arrives through listener.
     */
    public static void createAsync(final String ip, final int port, final boolean is80mm, final PrinterListener listener) {
        // listener is called on this new thread, not the caller's, on both success and failure.
        new Thread(() -> {
            Socket socket = new Socket();
            NormalPrinter printer;
            try {
                socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                printer = new NormalPrinter(socket.getOutputStream(), socket, is80mm, listener);
            } catch (Exception e) {
                // The socket is closed before reporting, so a failed connect leaves nothing open.
                closeQuietly(socket);
                listener.onStatusChange(-200, "网络打印机连接失败: " + ip + ":" + port);
                return;
            }
            listener.onPrinterCallback(printer);
        }).start();
    }

    /**
     * Bluetooth printer by its saved address.
     */
    public static void createAsync(String bleAddress, boolean is80mm, PrinterListener listener) {
        // Checked on the caller's thread, so these failures reach listener before any thread
        // starts.
        if (!BLEManager.isBluetoothSupported() || !BluetoothAdapter.checkBluetoothAddress(bleAddress)) {
            listener.onStatusChange(-200, "蓝牙打印机连接失败");
            return;
        }
        createAsync(new BLEManager().getRemoteDevice(bleAddress), is80mm, listener);
    }

    /**
     * Bluetooth printer by a device just picked. Connects on a new thread through the serial port
     * profile (BLEManager.MY_UUID).
     */
    public static void createAsync(final BluetoothDevice device, final boolean is80mm, final PrinterListener listener) {
        if (device == null) {
            listener.onStatusChange(-200, "蓝牙打印机连接失败");
            return;
        }
        new Thread(() -> {
            BluetoothSocket socket = null;
            NormalPrinter printer;
            try {
                BLEManager bleManager = new BLEManager();
                if (bleManager.isOpen()) {
                    // Discovery slows the connection down.
                    bleManager.stopScanDevices();
                }
                // Opens a socket to the device's serial port profile service; connect blocks until
                // it succeeds or throws.
                socket = device.createRfcommSocketToServiceRecord(BLEManager.MY_UUID);
                socket.connect();
                printer = new NormalPrinter(socket.getOutputStream(), socket, is80mm, listener);
            } catch (Exception e) {
                closeQuietly(socket);
                listener.onStatusChange(-200, "蓝牙打印机连接失败");
                return;
            }
            listener.onPrinterCallback(printer);
        }).start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * ByteArrayOutputStream keeps the low eight bits of each int, so char literals such as 'E' go
     * out as their ASCII code.
     */
    private void write(int... bytes) {
        for (int b : bytes) {
            buffer.write(b);
        }
    }

    @Override
    public void setTextSize(int textSize) throws IOException {
        // Values other than 1 or 2 keep the previous size. Size 2 doubles width and height.
        if (textSize == 1 || textSize == 2) {
            this.textSize = textSize;
            write(GS, '!', textSize == 2 ? 0x11 : 0x00);
        }
    }

    @Override
    public void setTextStyle(int style) throws IOException {
        // ESC E 1 turns bold on for style 2; any other style turns it off.
        write(ESC, 'E', style == 2 ? 1 : 0);
    }

    @Override
    public void printLine(String data) throws IOException {
        // A null line adds nothing to the buffer.
        if (data != null) {
            buffer.write(data.getBytes(GBK));
        }
    }

    @Override
    public void printQrCode(String data) throws IOException {
        byte[] bytes = data.getBytes(Charset.forName("UTF-8"));
        // The store command's length counts the data plus its three fixed bytes and is sent low
        // byte first. For example, 20 data bytes give 23, sent as pL 23, pH 0.
        int length = bytes.length + 3;
        // Centred while the code prints; the final bytes feed a line and return to left alignment.
        write(ESC, 'a', 1);
        write(GS, '(', 'k', 4, 0, 49, 65, 50, 0);    // model 2
        write(GS, '(', 'k', 3, 0, 49, 67, 6);        // module size
        write(GS, '(', 'k', 3, 0, 49, 69, 49);       // error correction M
        write(GS, '(', 'k', length & 0xFF, (length >> 8) & 0xFF, 49, 80, 48);
        buffer.write(bytes);
        write(GS, '(', 'k', 3, 0, 49, 81, 48);       // print the stored symbol
        write(LF, ESC, 'a', 0);
    }

    @Override
    public void feedPaperCutPartial() throws IOException {
        write(GS, 'V', 66, 0);
    }

    @Override
    public void printLineFeed() throws IOException {
        write(LF);
    }

    /**
     * Raster bit image (GS v 0), centred, scaled down to the paper width. A dot is black where the
     * pixel is opaque and dark.
     */
    @Override
    public void printBitmap(Bitmap bitmap) throws IOException {
        // Dot widths of the two rolls. A narrower image keeps its size, and a wider one shrinks
        // with its aspect ratio kept: 500 x 300 on a 58 mm roll becomes 384 x 230.
        int maxWidth = is80mm ? 576 : 384;
        if (bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Eight dots per byte, rounded up: a 100-pixel row needs 13 bytes, the last four bits of
        // which stay white.
        int bytesPerRow = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        write(ESC, 'a', 1);
        // GS v 0 header: mode 0, then the width in bytes and the height in dots, each sent as low
        // byte then high byte.
        write(GS, 'v', '0', 0, bytesPerRow & 0xFF, (bytesPerRow >> 8) & 0xFF, height & 0xFF, (height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int xByte = 0; xByte < bytesPerRow; xByte++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xByte * 8 + bit;
                    if (x < width) {
                        int pixel = pixels[y * width + x];
                        // Luma with weights 0.299, 0.587 and 0.114 in thousandths; transparent or
                        // light pixels stay white.
                        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                        if (Color.alpha(pixel) >= 128 && gray < 128) {
                            // The leftmost pixel of each group of eight sets the highest bit.
                            b |= 0x80 >> bit;
                        }
                    }
                }
                buffer.write(b);
            }
        }
        write(LF, ESC, 'a', 0);
    }

    @Override
    public int close() throws IOException {
        if (connection != null) {
            connection.close();
        }
        // Returns 202 whether or not there was a connection to close.
        return 202;
    }

    @Override
    public void closeAsync() throws IOException {
        // Runs close off the caller's thread; an error is only printed.
        new Thread(() -> {
            try {
                close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Writes everything collected since the last flush. The result (201 or -201) is returned and
     * also reported through onPrintResult.
     */
    @Override
    public int flush() throws IOException {
        // The buffer is emptied before sending, so the bytes of a failed send are not part of the
        // next flush.
        byte[] data = buffer.toByteArray();
        buffer.reset();
        try {
            send(data);
        } catch (IOException e) {
            // Send failures are reported, not thrown, so callers get -201 instead of the
            // IOException.
            listener.onPrintResult(-201, e.getMessage());
            return -201;
        }
        listener.onPrintResult(201, null);
        return 201;
    }

    /**
     * Hands the ESC/POS bytes to the printer. Built-in printers override it.
     */
    protected void send(byte[] data) throws IOException {
        outputStream.write(data);
        outputStream.flush();
    }

    @Override
    public void flushAsync() throws IOException {
        new Thread(() -> {
            try {
                flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void reset() throws IOException {
        // ESC @ restores the printer's defaults, so the tracked size goes back to 1 with it.
        textSize = 1;
        write(ESC, '@');
    }

    @Override
    protected int getLineStrWidth() {
        // Columns at the current size: 48 or 32 at size 1, 24 or 16 at size 2.
        return (is80mm ? 48 : 32) / textSize;
    }

    @Override
    protected int getLineWidth() {
        // Half the columns, as each Chinese character takes two: 16 on a 58 mm roll at size 1, 8
        // at size 2.
        return getLineStrWidth() / 2;
    }

    @Override
    protected int getTextSize() {
        return textSize;
    }
}
