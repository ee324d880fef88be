package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * EscPosCompatiblePrinter Class
 */
public class EscPosCompatiblePrinter extends EscPosPrinterSize {

    /**
     * The printer connection
     */
    private final DeviceConnection printerConnection;
    /**
     * Starts empty, so the getter returns "" until a value is set. The setter itself accepts null.
     */
    private String textToPrint = "";

    /**
     * EscPosCompatiblePrinter Class
     *
     * @param printerConnection             The connection of the printer
     * @param printerDpi                    The printer Dpi
     * @param printerWidthMm                The printer text width in millimeters
     * @param printerNbrCharactersPerLineA  The number of text characters per line of the printer
     */
    public EscPosCompatiblePrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMm, int printerNbrCharactersPerLineA) {
        // Dpi, width and characters per line are held by EscPosPrinterSize. This class adds only
        // the connection and the text.
        super(printerDpi, printerWidthMm, printerNbrCharactersPerLineA);

        this.printerConnection = printerConnection;
    }

    /**
     * @return DeviceConnection The connection of the printer
     */
    public DeviceConnection getPrinterConnection() {
        return printerConnection;
    }

    public String getTextToPrint() {
        return textToPrint;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public EscPosCompatiblePrinter setTextToPrint(String textToPrint) {
        this.textToPrint = textToPrint;
        return this;
    }
}
