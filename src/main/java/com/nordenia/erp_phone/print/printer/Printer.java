package com.nordenia.erp_phone.print.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A receipt printer as the print controllers use it. Text is laid out in columns of half-width
 * characters (a Chinese character takes two): getLineStrWidth gives the columns of one line at the
 * current text size, getLineWidth the Chinese characters of one line. Text size 1 is normal and 2
 * is large; text style 1 is normal and 2 is bold. Nothing has to reach the paper before flush.
 */
public abstract class Printer {

    public abstract void setTextSize(int textSize) throws IOException;

    public abstract void setTextStyle(int style) throws IOException;

    /**
     * Prints data without ending the line; printLineFeed ends it.
     */
    public abstract void printLine(String data) throws IOException, RemoteException;

    public abstract void printQrCode(String data) throws IOException, RemoteException;

    public abstract void feedPaperCutPartial() throws IOException;

    public abstract void printLineFeed() throws IOException, RemoteException;

    public abstract void printBitmap(Bitmap bitmap) throws IOException;

    public abstract int close() throws IOException;

    public abstract void closeAsync() throws IOException;

    /**
     * Sends what was printed so far to the paper.
     */
    public abstract int flush() throws IOException, RemoteException;

    public abstract void flushAsync() throws IOException;

    public abstract void reset() throws IOException;

    protected abstract int getLineStrWidth() throws IOException;

    protected abstract int getLineWidth() throws IOException;

    protected abstract int getTextSize();

    /**
     * Only the Newland built-in printer reports a device state; -1 means there is none.
     */
    public int getNewLandPrinterState() throws RemoteException {
        return -1;
    }

    public void printCenterLine(String data) throws IOException, RemoteException {
        int space = (getLineStrWidth() - textWidth(data)) / 2;
        printLine(space > 0 ? spaces(space) + data : data);
    }

    public void printDottedLine() throws IOException, RemoteException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < getLineWidth(); i++) {
            line.append("- ");
        }
        printLine(line.toString().trim());
    }

    /**
     * Two columns whose widths share the line as weight1:weight2. Align 1 is left, 2 right and
     * 3 centre. Text longer than its column wraps onto further rows.
     */
    public void printLine(String text1, String text2, int weight1, int weight2, int align1, int align2)
            throws IOException, RemoteException {
        printLine(columns(new String[]{text1, text2}, new int[]{weight1, weight2}, new int[]{align1, align2}));
    }

    /**
     * Three columns, as the two-column form.
     */
    public void printLine(String text1, String text2, String text3, int weight1, int weight2, int weight3,
                          int align1, int align2, int align3) throws IOException, RemoteException {
        printLine(columns(new String[]{text1, text2, text3}, new int[]{weight1, weight2, weight3},
                new int[]{align1, align2, align3}));
    }

    private String columns(String[] texts, int[] weights, int[] aligns) throws IOException {
        int lineWidth = getLineStrWidth();
        int weightSum = 0;
        for (int weight : weights) {
            weightSum += weight;
        }
        int[] widths = new int[texts.length];
        int used = 0;
        for (int i = 0; i < texts.length; i++) {
            widths[i] = i == texts.length - 1 ? lineWidth - used : lineWidth * weights[i] / weightSum;
            used += widths[i];
        }
        List<List<String>> cells = new ArrayList<>();
        int rows = 1;
        for (int i = 0; i < texts.length; i++) {
            List<String> parts = wrap(texts[i] == null ? "" : texts[i], widths[i]);
            rows = Math.max(rows, parts.size());
            cells.add(parts);
        }
        StringBuilder out = new StringBuilder();
        for (int row = 0; row < rows; row++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                String part = row < cells.get(i).size() ? cells.get(i).get(row) : "";
                int space = Math.max(0, widths[i] - textWidth(part));
                int left = aligns[i] == 2 ? space : aligns[i] == 3 ? space / 2 : 0;
                line.append(spaces(left)).append(part).append(spaces(space - left));
            }
            if (row > 0) {
                out.append('\n');
            }
            out.append(line.toString().replaceAll("\\s+$", ""));
        }
        return out.toString();
    }

    private static List<String> wrap(String text, int width) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        int partWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int w = charWidth(c);
            if (partWidth + w > width && part.length() > 0) {
                parts.add(part.toString());
                part.setLength(0);
                partWidth = 0;
            }
            part.append(c);
            partWidth += w;
        }
        if (part.length() > 0 || parts.isEmpty()) {
            parts.add(part.toString());
        }
        return parts;
    }

    /**
     * Columns the text takes on paper: one for ASCII, two for anything else (as in GBK).
     */
    protected static int textWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += charWidth(text.charAt(i));
        }
        return width;
    }

    private static int charWidth(char c) {
        return c < 0x80 ? 1 : 2;
    }

    private static String spaces(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }
}
