package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Barcode UPC-A
 */
public class BarcodeUPCA extends BarcodeNumber {
    /**
     * Barcode UPC-A
     *
     * @param printer The current printer instance
     * @param code    The barcode number
     * @param widthMM The width of the barcode in millimeters
     * @throws EscPosBarcodeException If the barcode code is invalid
     */
    public BarcodeUPCA(EscPosPrinterSize printer, String code, float widthMM, float heightMM, int textPosition) throws EscPosBarcodeException {
        super(printer, 0x41, code, widthMM, heightMM, textPosition);
    }

    /**
     * Includes the check digit. Input needs at least 11 digits; extra characters are dropped and
     * the 12th digit is recomputed.
     */
    @Override
    public int getCodeLength() {
        return 12;
    }
}
