package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Exception for the print parser
 */
public class EscPosParserException extends Exception {
    /**
     * A checked exception that carries only a message, with no cause.
     */
    public EscPosParserException(final String message) {
        super(message);
    }
}
