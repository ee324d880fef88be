package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * ESC/POS barcode: its GS k type, code, module width and height in printer dots and the position
 * of its human-readable text (GS H: 0 none, 1 above, 2 below, 3 both).
 */
public abstract class Barcode {
    protected int barcodeType;
    protected String code;
    protected int colWidth;
    protected int height;
    protected int textPosition;

    /**
     * @param printer      The current printer instance
     * @param barcodeType  The GS k barcode system
     * @param code         The barcode code
     * @param widthMM      The wanted barcode width in millimeters, the printable width at most
     * @param heightMM     The barcode height in millimeters
     * @param textPosition The GS H text position
     * @throws EscPosBarcodeException If the barcode does not fit on the paper
     */
    public Barcode(EscPosPrinterSize printer, int barcodeType, String code, float widthMM, float heightMM, int textPosition) throws EscPosBarcodeException {
        this.barcodeType = barcodeType;
        this.code = code;
        this.height = printer.mmToPx(heightMM);
        this.textPosition = textPosition;

        // The code must be set first: Barcode128 counts its columns from it
        int colsCount = this.getColsCount();
        int wantedWidthPx = Math.min(printer.mmToPx(widthMM), printer.getPrinterWidthPx());
        int colWidth = Math.round(((float) wantedWidthPx) / colsCount);
        if (colWidth * colsCount > printer.getPrinterWidthPx()) {
            --colWidth;
        }
        if (colWidth < 1) {
            throw new EscPosBarcodeException("Barcode is too long for the paper size.");
        }
        this.colWidth = colWidth;
    }

    /**
     * @return The number of characters sent to the printer
     */
    public abstract int getCodeLength();

    /**
     * @return The width of the barcode in modules (narrowest bars)
     */
    public abstract int getColsCount();
}
