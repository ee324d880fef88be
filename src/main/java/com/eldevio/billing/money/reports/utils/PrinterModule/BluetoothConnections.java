/*
 * Lists the Bluetooth devices already paired with the phone, each wrapped in a
 * BluetoothConnection, using the default adapter captured once at construction. getList answers
 * null rather than an empty array when Bluetooth is missing or switched off, so subclasses such as
 * BluetoothPrintersConnections, which filter the result of super.getList, must check for null
 * first.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Easy access to printers using bluetooth
 */
public class BluetoothConnections {
    /**
     * Null on hardware without Bluetooth, which is why getList tests it before any use.
     */
    protected BluetoothAdapter bluetoothAdapter;

    public BluetoothConnections() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Get list of paired bluetooth printers
     *
     * @return Return an array of bluetooth devices
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public BluetoothConnection[] getList() {
        if (this.bluetoothAdapter == null) {
            return null;
        }

        if (!this.bluetoothAdapter.isEnabled()) {
            return null;
        }

        // The array is sized from the bonded set, so no paired devices gives an empty array, not
        // null.
        Set<BluetoothDevice> pairedDevices = this.bluetoothAdapter.getBondedDevices();
        BluetoothConnection[] bluetoothDevices = new BluetoothConnection[pairedDevices.size()];

        if (pairedDevices.size() > 0) {
            int i = 0;

            for (BluetoothDevice device : pairedDevices) {
                bluetoothDevices[i++] = new BluetoothConnection(device);
            }
        }

        return bluetoothDevices;
    }
}
