package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.graphics.Bitmap;

/**
 * The &lt;img&gt; element of formatted text: the tag holds the image's raster commands written in
 * hexadecimal.
 */
public class PrinterTextParserImg implements IPrinterTextParserElement {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The content of an &lt;img&gt; tag for a bitmap, narrowed to the printer's width.
     */
    public static String bitmapToHexadecimalString(EscPosPrinterSize printerSize, Bitmap bitmap) {
        byte[] bytes = printerSize.bitmapToBytes(bitmap);
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(hex);
    }

    private final byte[] image;

    /**
     * @param hexadecimalString The tag's content
     * @throws EscPosParserException If it is not an even number of hexadecimal digits
     */
    public PrinterTextParserImg(String hexadecimalString) throws EscPosParserException {
        String hex = hexadecimalString.replaceAll("\\s", "");
        if (hex.length() % 2 != 0) {
            throw new EscPosParserException("Invalid image: odd number of hexadecimal digits.");
        }
        this.image = new byte[hex.length() / 2];
        for (int i = 0; i < this.image.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new EscPosParserException("Invalid image: not a hexadecimal string.");
            }
            this.image[i] = (byte) ((high << 4) | low);
        }
    }

    @Override
    public PrinterTextParserImg print(EscPosPrinterCommands printerEscPos) {
        printerEscPos.printImage(this.image);
        return this;
    }

    /**
     * @return The number of bytes sent to the printer
     */
    @Override
    public int length() {
        return this.image.length;
    }
}
