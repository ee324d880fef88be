package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Barcode EAN-13
 */
public class BarcodeEAN13 extends BarcodeNumber {
    /**
     * Barcode EAN-13
     *
     * @param printer The current printer instance
     * @param code    The barcode number
     * @param widthMM The width of the barcode in millimeters
     * @throws EscPosBarcodeException If the barcode code is invalid
     */
    public BarcodeEAN13(EscPosPrinterSize printer, String code, float widthMM, float heightMM, int textPosition) throws EscPosBarcodeException {
        super(printer, 0x43, code, widthMM, heightMM, textPosition);
    }

    /**
     * Includes the check digit. Input needs at least 12 digits; extra characters are dropped and
     * the 13th digit is recomputed.
     */
    @Override
    public int getCodeLength() {
        return 13;
    }
}
