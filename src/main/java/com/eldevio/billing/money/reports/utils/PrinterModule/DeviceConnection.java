package com.eldevio.billing.money.reports.utils.PrinterModule;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base class to connection type
 */
public abstract class DeviceConnection {
    /**
     * The stream to write to printer
     */
    protected OutputStream outputStream = null;
    /**
     * The sent data to printer buffer
     */
    protected byte[] data = new byte[0];

    /**
     * Add data to the send buffer
     *
     * @param data The data to send to printer
     */
    public void write(byte[] data) {
        // Appends to the pending buffer; nothing reaches the device until send(). Each call copies
        // the whole buffer.
        byte[] dataNew = new byte[data.length + this.data.length];
        System.arraycopy(this.data, 0, dataNew, 0, this.data.length);
        System.arraycopy(data, 0, dataNew, this.data.length, data.length);
        this.data = dataNew;
    }

    /**
     * Send data to the printer
     */
    public void send() throws EscPosConnectionException {
        send(0);
    }

    /**
     * Send data to the printer
     *
     * @param delayMs Extra delay in milliseconds, added to a delay calculated by bytes to send
     */
    public void send(int delayMs) throws EscPosConnectionException {
        // Being connected means only that outputStream is non-null.
        if (!isConnected()) {
            throw new EscPosConnectionException("Unable to send data to device.");
        }

        try {
            outputStream.write(this.data);
            outputStream.flush();

            // One extra millisecond per 16 bytes sent. For example, 4800 bytes with delayMs 100
            // waits 400 ms.
            delayMs = delayMs + (this.data.length / 16);
            // The buffer is cleared only after a successful write and flush. If either throws, the
            // buffer is kept for the next send.
            this.data = new byte[0];
            if (delayMs > 0) {
                // @TODO : Check if it's possible to wait the buffer empty
                Thread.sleep(delayMs);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            throw new EscPosConnectionException(e.getMessage());
        }
    }

    /**
     * Connect to the device
     *
     * @throws EscPosConnectionException The connection exception
     */
    public abstract DeviceConnection connect() throws EscPosConnectionException;

    /**
     * Disconnect from the device
     */
    public abstract DeviceConnection disconnect();

    /**
     * @return OutputStream The output stream
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    public boolean isConnected() {
        return outputStream != null;
    }
}
