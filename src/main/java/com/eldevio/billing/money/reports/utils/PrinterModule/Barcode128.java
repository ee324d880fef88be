package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Barcode CODE128 for ESC/POS printers
 */
public class Barcode128 extends Barcode {
    /**
     * Barcode CODE128 for ESC/POS printers
     *
     * @param printer The current printer instance
     * @param code    The barcode number
     * @param widthMM The width of the barcode in millimeters
     * @throws EscPosBarcodeException If the barcode code is invalid
     */
    public Barcode128(EscPosPrinterSize printer, String code, float widthMM, float heightMM, int textPosition) throws EscPosBarcodeException {
        super(printer, 0x49, code, widthMM, heightMM, textPosition);
    }

    /**
     * The length is the raw code length. Unlike the numeric barcodes, nothing here validates or
     * rewrites the code.
     */
    @Override
    public int getCodeLength() {
        return code.length();
    }

    /**
     * Eleven columns per character plus five extra character widths, so a 10-character code gives
     * 165 columns.
     */
    @Override
    public int getColsCount() {
        return (getCodeLength() + 5) * 11;
    }
}
