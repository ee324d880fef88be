/*
 * Sends printer data to a USB device. connect builds a private OutputStream whose constructor
 * opens the device through the UsbManager and claims the interface UsbDeviceHelper picks; the
 * inherited outputStream field then holds it. disconnect closes that stream, which releases the
 * interface and closes the device connection. Writes go out as bulk transfers of at most 16384
 * bytes, each with a 3 second timeout, so connect must succeed before anything is written.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Connection to a USB printer: bulk transfers to the printer interface's OUT endpoint. The app
 * must hold the USB permission for the device.
 */
public class UsbConnection extends DeviceConnection {
    private final UsbManager usbManager;
    private final UsbDevice usbDevice;

    public UsbConnection(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    public UsbManager getManager() {
        return this.usbManager;
    }

    public UsbDevice getDevice() {
        return this.usbDevice;
    }

    /**
     * Opens the device and claims its printer interface; does nothing when already connected.
     *
     * @throws EscPosConnectionException If the device has no bulk OUT endpoint or cannot be opened
     */
    @Override
    public UsbConnection connect() throws EscPosConnectionException {
        if (this.isConnected()) {
            return this;
        }
        try {
            // Building the stream does all of the opening and claiming, and any IOException it
            // throws surfaces here as an EscPosConnectionException.
            this.outputStream = new UsbOutputStream(this.usbManager, this.usbDevice);
            this.data = new byte[0];
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // The assignment above never completed, so this drops any stream that was held before
            // the failed attempt.
            this.outputStream = null;
            throw new EscPosConnectionException("Unable to connect to USB device.");
        }
        return this;
    }

    @Override
    public UsbConnection disconnect() {
        this.data = new byte[0];
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.outputStream = null;
        }
        return this;
    }

    private static class UsbOutputStream extends OutputStream {
        private static final int TRANSFER_TIMEOUT_MS = 3000;
        private static final int MAX_TRANSFER_BYTES = 16384;

        private final UsbDeviceConnection connection;
        private final UsbInterface usbInterface;
        private final UsbEndpoint endpoint;

        UsbOutputStream(UsbManager usbManager, UsbDevice usbDevice) throws IOException {
            this.usbInterface = UsbDeviceHelper.INSTANCE.findPrinterInterface(usbDevice);
            this.endpoint = UsbDeviceHelper.INSTANCE.findEndpointIn(this.usbInterface);
            // With no endpoint found, the constructor stops before the device is opened, so
            // nothing is left to close.
            if (this.endpoint == null) {
                throw new IOException("The USB device has no bulk OUT endpoint.");
            }
            this.connection = usbManager.openDevice(usbDevice);
            if (this.connection == null) {
                throw new IOException("Unable to open the USB device.");
            }
            // Passing true forces the claim even if a kernel driver holds the interface. On
            // refusal the connection is closed here, because the constructor throws and close()
            // would never be reached.
            if (!this.connection.claimInterface(this.usbInterface, true)) {
                this.connection.close();
                throw new IOException("Unable to claim the USB printer interface.");
            }
        }

        @Override
        public void write(int b) throws IOException {
            this.write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int offset, int length) throws IOException {
            int end = offset + length;
            // Sends the range in pieces of at most MAX_TRANSFER_BYTES and advances by what the
            // device accepted. If each transfer is taken whole, 40000 bytes go as 16384, 16384 and
            // 7232. A zero or negative result ends the write with an IOException, and the bytes
            // already sent stay on the device.
            while (offset < end) {
                int count = Math.min(end - offset, MAX_TRANSFER_BYTES);
                int sent = this.connection.bulkTransfer(this.endpoint, bytes, offset, count, TRANSFER_TIMEOUT_MS);
                if (sent <= 0) {
                    throw new IOException("Unable to send data to the USB device.");
                }
                offset += sent;
            }
        }

        @Override
        public void close() {
            // Releases the claimed interface before closing the connection that claimed it.
            this.connection.releaseInterface(this.usbInterface);
            this.connection.close();
        }
    }
}
