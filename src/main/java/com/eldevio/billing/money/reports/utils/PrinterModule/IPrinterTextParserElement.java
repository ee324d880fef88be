package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Element for the print parser
 */
public interface IPrinterTextParserElement {
    /**
     * Print the element to the printer
     */
    IPrinterTextParserElement print(EscPosPrinterCommands printerEscPos) throws EscPosEncodingException;

    /**
     * @return int The element length
     */
    int length() throws EscPosEncodingException;
}
