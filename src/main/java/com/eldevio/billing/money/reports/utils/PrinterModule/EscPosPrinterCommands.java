package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS commands written to a printer connection. Everything goes into the connection's buffer
 * and reaches the printer on send().
 */
public class EscPosPrinterCommands {
    public static final byte LF = 0x0A;
    public static final byte[] RESET_PRINTER = new byte[]{0x1B, 0x40};

    public static final byte[] TEXT_ALIGN_LEFT = new byte[]{0x1B, 0x61, 0x00};
    public static final byte[] TEXT_ALIGN_CENTER = new byte[]{0x1B, 0x61, 0x01};
    public static final byte[] TEXT_ALIGN_RIGHT = new byte[]{0x1B, 0x61, 0x02};

    public static final byte[] TEXT_WEIGHT_NORMAL = new byte[]{0x1B, 0x45, 0x00};
    public static final byte[] TEXT_WEIGHT_BOLD = new byte[]{0x1B, 0x45, 0x01};

    public static final byte[] TEXT_UNDERLINE_OFF = new byte[]{0x1B, 0x2D, 0x00};
    public static final byte[] TEXT_UNDERLINE_ON = new byte[]{0x1B, 0x2D, 0x01};

    // GS ! n: character width and height multipliers
    public static final byte[] TEXT_SIZE_NORMAL = new byte[]{0x1D, 0x21, 0x00};
    public static final byte[] TEXT_SIZE_DOUBLE_HEIGHT = new byte[]{0x1D, 0x21, 0x01};
    public static final byte[] TEXT_SIZE_DOUBLE_WIDTH = new byte[]{0x1D, 0x21, 0x10};
    public static final byte[] TEXT_SIZE_BIG = new byte[]{0x1D, 0x21, 0x11};

    // GS V 1: partial cut
    public static final byte[] PAPER_CUT = new byte[]{0x1D, 0x56, 0x01};
    // ESC p 0 t1 t2: pulse the cash drawer on pin 2
    public static final byte[] OPEN_CASH_BOX = new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF};

    /**
     * Raster images are sent in bands of at most this many rows, which every printer buffers.
     */
    private static final int IMAGE_BAND_HEIGHT = 256;

    private final DeviceConnection printerConnection;
    private final EscPosCharsetEncoding charsetEncoding;

    public EscPosPrinterCommands(DeviceConnection printerConnection, EscPosCharsetEncoding charsetEncoding) {
        this.printerConnection = printerConnection;
        this.charsetEncoding = charsetEncoding;
    }

    public EscPosPrinterCommands connect() throws EscPosConnectionException {
        this.printerConnection.connect();
        return this;
    }

    /**
     * ESC @, then the code table of the charset encoding.
     */
    public EscPosPrinterCommands reset() {
        this.printerConnection.write(RESET_PRINTER);
        if (this.charsetEncoding != null) {
            this.printerConnection.write(this.charsetEncoding.getCommand());
        }
        return this;
    }

    public EscPosPrinterCommands setAlign(byte[] align) {
        this.printerConnection.write(align);
        return this;
    }

    /**
     * The text's bytes in the charset of the encoding (UTF-8 without one).
     */
    public byte[] encode(String text) throws EscPosEncodingException {
        try {
            Charset charset = this.charsetEncoding == null ? Charset.forName("UTF-8") : Charset.forName(this.charsetEncoding.getName());
            return text.getBytes(charset);
        } catch (IllegalArgumentException e) {
            throw new EscPosEncodingException(e.getMessage());
        }
    }

    public EscPosPrinterCommands printText(String text, byte[] textSize, boolean bold, boolean underline) throws EscPosEncodingException {
        byte[] bytes = this.encode(text);
        this.printerConnection.write(textSize);
        this.printerConnection.write(bold ? TEXT_WEIGHT_BOLD : TEXT_WEIGHT_NORMAL);
        this.printerConnection.write(underline ? TEXT_UNDERLINE_ON : TEXT_UNDERLINE_OFF);
        this.printerConnection.write(bytes);
        return this;
    }

    /**
     * @param image Raster commands, as made by bitmapToBytes
     */
    public EscPosPrinterCommands printImage(byte[] image) {
        this.printerConnection.write(image);
        return this;
    }

    public EscPosPrinterCommands newLine() {
        this.printerConnection.write(new byte[]{LF});
        return this;
    }

    /**
     * ESC J n: feeds the paper by the given number of dots, 255 at most per command.
     */
    public EscPosPrinterCommands feedPaper(int dots) {
        while (dots > 0) {
            int step = Math.min(dots, 255);
            this.printerConnection.write(new byte[]{0x1B, 0x4A, (byte) step});
            dots -= step;
        }
        return this;
    }

    public EscPosPrinterCommands cutPaper() {
        this.printerConnection.write(PAPER_CUT);
        return this;
    }

    public EscPosPrinterCommands openCashBox() {
        this.printerConnection.write(OPEN_CASH_BOX);
        return this;
    }

    public EscPosPrinterCommands send(int addWaitingTime) throws EscPosConnectionException {
        this.printerConnection.send(addWaitingTime);
        return this;
    }

    /**
     * GS v 0 raster commands for a bitmap, one per band of rows. A pixel prints black when it is
     * mostly opaque and darker than mid grey.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesByLine = (width + 7) / 8;
        int[] pixels = new int[width];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int bandTop = 0; bandTop < height; bandTop += IMAGE_BAND_HEIGHT) {
            int bandHeight = Math.min(IMAGE_BAND_HEIGHT, height - bandTop);
            out.write(0x1D);
            out.write(0x76);
            out.write(0x30);
            out.write(0x00);
            out.write(bytesByLine & 0xFF);
            out.write((bytesByLine >> 8) & 0xFF);
            out.write(bandHeight & 0xFF);
            out.write((bandHeight >> 8) & 0xFF);
            for (int y = bandTop; y < bandTop + bandHeight; y++) {
                bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
                for (int byteIndex = 0; byteIndex < bytesByLine; byteIndex++) {
                    int value = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int x = byteIndex * 8 + bit;
                        if (x < width && isBlack(pixels[x])) {
                            value |= 0x80 >> bit;
                        }
                    }
                    out.write(value);
                }
            }
        }
        return out.toByteArray();
    }

    private static boolean isBlack(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        int grey = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return grey < 128;
    }
}
