/*
 * Opens an RFCOMM socket to one device and fills the outputStream and data fields it inherits from
 * DeviceConnection. A failed connect() tears down whatever was half opened through disconnect(),
 * then throws EscPosConnectionException. disconnect() may be called at any time and leaves the
 * object ready for another connect().
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Connection to a Bluetooth printer over the serial port profile (RFCOMM).
 */
public class BluetoothConnection extends DeviceConnection {
    /**
     * The standard Serial Port Profile service UUID, which serial printers listen on.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private BluetoothSocket socket = null;

    /**
     * @param device The Bluetooth device; null makes connect() fail
     */
    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    @Override
    public boolean isConnected() {
        // All three must hold: a socket exists, it reports connected, and the inherited check
        // passes.
        return this.socket != null && this.socket.isConnected() && super.isConnected();
    }

    /**
     * Opens the socket; does nothing when already connected.
     *
     * @throws EscPosConnectionException If there is no device or the socket cannot be opened
     */
    @SuppressLint("MissingPermission")
    @Override
    public BluetoothConnection connect() throws EscPosConnectionException {
        // The early return stops a second connect() from replacing an open socket.
        if (this.isConnected()) {
            return this;
        }
        if (this.device == null) {
            throw new EscPosConnectionException("Bluetooth device is not connected.");
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            this.socket = this.device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Discovery slows the connection down
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            this.socket.connect();
            this.outputStream = this.socket.getOutputStream();
            // The inherited data array starts empty on each new connection.
            this.data = new byte[0];
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Closes the half-opened socket and clears the stream, so isConnected() is false after
            // the failure.
            this.disconnect();
            throw new EscPosConnectionException("Unable to connect to bluetooth device.");
        }
        return this;
    }

    @Override
    public BluetoothConnection disconnect() {
        this.data = new byte[0];
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Fields are nulled even when close fails, so a later connect() starts from nothing.
            this.outputStream = null;
        }
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.socket = null;
        }
        return this;
    }
}
