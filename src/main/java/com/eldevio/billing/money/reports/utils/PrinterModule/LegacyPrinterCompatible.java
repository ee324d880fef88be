package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Where the legacy receipt layout writes: the Bluetooth service or a USB printer.
 */
public interface LegacyPrinterCompatible {
    /**
     * Sends raw bytes (ESC/POS commands or encoded text).
     */
    void write(byte[] bytes);

    /**
     * Sends one line of text.
     *
     * @param endl The line ending; a newline when empty
     */
    void sendMessage(String message, String endl);
}
