package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Barcode EAN-8
 */
public class BarcodeEAN8 extends BarcodeNumber {
    /**
     * Barcode EAN-8
     *
     * @param printer The current printer instance
     * @param code    The barcode number
     * @param widthMM The width of the barcode in millimeters
     * @throws EscPosBarcodeException If the barcode code is invalid
     */
    public BarcodeEAN8(EscPosPrinterSize printer, String code, float widthMM, float heightMM, int textPosition) throws EscPosBarcodeException {
        super(printer, 0x44, code, widthMM, heightMM, textPosition);
    }

    /**
     * Includes the check digit. Input needs at least 7 digits; extra characters are dropped and
     * the 8th digit is recomputed.
     */
    @Override
    public int getCodeLength() {
        return 8;
    }
}
