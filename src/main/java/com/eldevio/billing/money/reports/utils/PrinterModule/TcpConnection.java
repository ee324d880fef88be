package com.eldevio.billing.money.reports.utils.PrinterModule;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connection to a network printer over a raw TCP socket (usually port 9100).
 */
public class TcpConnection extends DeviceConnection {
    /**
     * Connect and read timeout in milliseconds.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    private final String address;
    private final int port;
    private final int timeout;
    private Socket socket = null;

    /**
     * @param address The printer's IP address or host name
     * @param port    The TCP port
     */
    public TcpConnection(String address, int port) {
        this(address, port, DEFAULT_TIMEOUT_MS);
    }

    /**
     * @param timeout Connect and read timeout in milliseconds
     */
    public TcpConnection(String address, int port, int timeout) {
        this.address = address;
        this.port = port;
        this.timeout = timeout;
    }

    @Override
    public boolean isConnected() {
        return this.socket != null && this.socket.isConnected() && super.isConnected();
    }

    /**
     * Opens the socket; does nothing when already connected.
     *
     * @throws EscPosConnectionException If there is no address, or nothing answers in time
     */
    @Override
    public TcpConnection connect() throws EscPosConnectionException {
        if (this.isConnected()) {
            return this;
        }
        if (this.address == null || this.address.trim().isEmpty()) {
            throw new EscPosConnectionException("No printer address.");
        }
        try {
            this.socket = new Socket();
            this.socket.setSoTimeout(this.timeout);
            this.socket.connect(new InetSocketAddress(this.address.trim(), this.port), this.timeout);
            this.outputStream = this.socket.getOutputStream();
            this.data = new byte[0];
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            this.disconnect();
            throw new EscPosConnectionException("Unable to connect to TCP device.");
        }
        return this;
    }

    @Override
    public TcpConnection disconnect() {
        this.data = new byte[0];
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
