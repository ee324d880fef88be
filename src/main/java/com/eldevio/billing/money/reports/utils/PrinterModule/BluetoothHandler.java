/*
 * Turns the four connection-state codes that a BluetoothService posts into calls on a
 * HandlerInterface. The handler is bound to the main looper, so callbacks run on the UI thread
 * whatever thread posted the state. Codes other than the four are ignored.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the connection states of a BluetoothService to a HandlerInterface, on the main thread.
 */
public class BluetoothHandler extends Handler {
    public static final int MESSAGE_CONNECTING = 1;
    public static final int MESSAGE_CONNECTED = 2;
    public static final int MESSAGE_CONNECTION_LOST = 3;
    public static final int MESSAGE_UNABLE_TO_CONNECT = 4;

    public interface HandlerInterface {
        void onDeviceConnected();

        void onDeviceConnecting();

        void onDeviceConnectionLost();

        void onDeviceUnableToConnect();
    }

    /**
     * Volatile so that a null set by unregister() on another thread is seen by handleMessage on
     * the main thread.
     */
    private volatile HandlerInterface handlerInterface;

    public BluetoothHandler(HandlerInterface handlerInterface) {
        super(Looper.getMainLooper());
        this.handlerInterface = handlerInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local, so an unregister() in between cannot null it after the check.
        HandlerInterface target = this.handlerInterface;
        if (target == null) {
            return;
        }
        switch (msg.what) {
            case MESSAGE_CONNECTING:
                target.onDeviceConnecting();
                break;
            case MESSAGE_CONNECTED:
                target.onDeviceConnected();
                break;
            case MESSAGE_CONNECTION_LOST:
                target.onDeviceConnectionLost();
                break;
            case MESSAGE_UNABLE_TO_CONNECT:
                target.onDeviceUnableToConnect();
                break;
        }
    }

    /**
     * Drops pending states; none reaches the interface afterwards.
     */
    public void unregister() {
        this.handlerInterface = null;
        // A null token removes every pending message and callback of this handler.
        this.removeCallbacksAndMessages(null);
    }
}
