/*
 * connect() posts CONNECTING and starts a ConnectThread; on success that thread calls connected(),
 * which swaps it for a ConnectedThread and posts CONNECTED. The ConnectedThread reads until the
 * socket ends and then reports CONNECTION_LOST, as a failed write does; a failed attempt reports
 * UNABLE_TO_CONNECT. Both thread fields are guarded by the service's monitor. Each thread checks
 * that it is still the current one before it changes state or posts, so a thread cancelled by
 * flush() or replaced by a newer connect() stays silent.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Legacy Bluetooth printing: connects on a background thread, then keeps the socket open for
 * writes and watches it for loss. Every state goes to the BluetoothHandler.
 */
public class BluetoothService implements LegacyPrinterCompatible {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothHandler handler;
    private ConnectThread connectThread = null;
    private ConnectedThread connectedThread = null;

    public BluetoothService(BluetoothHandler handler) {
        this.handler = handler;
    }

    /**
     * Drops any earlier connection and starts connecting to the device.
     */
    public synchronized void connect(BluetoothDevice device) {
        // Ends any attempt or connection under way; their threads then find they are no longer
        // current and post nothing.
        this.flush();
        this.handler.obtainMessage(BluetoothHandler.MESSAGE_CONNECTING).sendToTarget();
        this.connectThread = new ConnectThread(device);
        this.connectThread.start();
    }

    /**
     * Runs on the ConnectThread. If opening the streams throws, connectThread is still that
     * thread, so its catch block reports UNABLE_TO_CONNECT.
     */
    private synchronized void connected(ConnectThread from, BluetoothSocket socket) throws IOException {
        if (from != this.connectThread) {
            // Flushed while connecting
            socket.close();
            return;
        }
        this.connectedThread = new ConnectedThread(socket);
        // Cleared before the start, so a later flush() cancels only the ConnectedThread.
        this.connectThread = null;
        this.connectedThread.start();
        this.handler.obtainMessage(BluetoothHandler.MESSAGE_CONNECTED).sendToTarget();
    }

    /**
     * Writes to the connected printer; without a connection the bytes are dropped.
     */
    @Override
    public void write(byte[] bytes) {
        ConnectedThread connection;
        // Only the field read takes the lock; the write itself runs outside it, so a slow printer
        // does not block connect(), flush() or state changes.
        synchronized (this) {
            connection = this.connectedThread;
        }
        if (connection != null && bytes != null) {
            connection.write(bytes);
        }
    }

    /**
     * Writes the message in UTF-8, then the line ending.
     */
    @Override
    public void sendMessage(String message, String endl) {
        // For example, sendMessage("Total", null) sends the UTF-8 bytes of "Total\n".
        String ending = endl == null || endl.isEmpty() ? "\n" : endl;
        this.write((message + ending).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Ends the connection (or the attempt); what was written has already gone out. No state is
     * reported for it.
     */
    public synchronized void flush() {
        // cancel() closes each socket, which makes a thread blocked in connect() or read() throw
        // and finish.
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        /**
         * Volatile because cancel() runs on another thread and must see the socket this thread
         * created.
         */
        private volatile BluetoothSocket socket = null;
        private volatile boolean cancelled = false;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            try {
                this.socket = this.device.createRfcommSocketToServiceRecord(SPP_UUID);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
                // Blocks until it connects or fails; a socket closed by cancel() makes it throw.
                this.socket.connect();
                connected(this, this.socket);
            } catch (IOException | SecurityException e) {
                // An exception caused by cancel() is expected, so it is not logged.
                if (!this.cancelled) {
                    e.printStackTrace();
                }
                // Closes the socket after any failure, since nothing else holds it then.
                this.cancel();
                synchronized (BluetoothService.this) {
                    // Only the current attempt reports the failure; a cancelled attempt has
                    // already been cleared or replaced.
                    if (connectThread == this) {
                        connectThread = null;
                        handler.obtainMessage(BluetoothHandler.MESSAGE_UNABLE_TO_CONNECT).sendToTarget();
                    }
                }
            }
        }

        void cancel() {
            this.cancelled = true;
            closeQuietly(this.socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;
        private volatile boolean cancelled = false;

        ConnectedThread(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            this.inputStream = socket.getInputStream();
            this.outputStream = socket.getOutputStream();
        }

        /**
         * Reads (and drops) what the printer sends, until the connection ends.
         */
        @Override
        public void run() {
            byte[] buffer = new byte[256];
            try {
                // read returns -1 at end of stream and throws once the socket is closed; either
                // way the loop ends.
                while (this.inputStream.read(buffer) >= 0) {
                    // Printer status bytes are not used
                }
            } catch (IOException e) {
                // The connection ended
            }
            this.lost();
        }

        void write(byte[] bytes) {
            try {
                this.outputStream.write(bytes);
                this.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write ends the connection just as the end of input does.
                this.lost();
            }
        }

        private void lost() {
            synchronized (BluetoothService.this) {
                // cancelled means flush() ended it on purpose; another current thread means it was
                // replaced. Because the first caller clears connectedThread under the lock, the
                // reader and a failing writer together post CONNECTION_LOST at most once.
                if (this.cancelled || connectedThread != this) {
                    return;
                }
                connectedThread = null;
            }
            // The socket is closed outside the lock; that also moves the reader thread out of its
            // read loop.
            this.cancel();
            handler.obtainMessage(BluetoothHandler.MESSAGE_CONNECTION_LOST).sendToTarget();
        }

        void cancel() {
            this.cancelled = true;
            closeQuietly(this.socket);
        }
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
