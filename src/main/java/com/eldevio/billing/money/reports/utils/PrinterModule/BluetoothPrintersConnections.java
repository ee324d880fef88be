package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

/**
 * Printers utils for bluetooth connection
 */
public class BluetoothPrintersConnections extends BluetoothConnections {
    /**
     * Automatically gets the first bluetooth printer paired with the device that can be connected to.
     *
     * @return BluetoothConnection The bluetooth printer connection or null if none is found
     */
    @Nullable
    public static BluetoothConnection selectFirstPaired() {
        // Built as this subclass so that the filtered getList below is used rather than the plain
        // paired list.
        BluetoothConnections bluetoothPrintersConnection = new BluetoothPrintersConnections();
        BluetoothConnection[] bluetoothPrinters = bluetoothPrintersConnection.getList();

        if (bluetoothPrinters == null || bluetoothPrinters.length <= 0) {
            return null;
        }

        // A device that fails to connect is logged and skipped. The first one that connects is
        // returned.
        for (BluetoothConnection printer : bluetoothPrinters) {
            try {
                return printer.connect();
            } catch (EscPosConnectionException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    @SuppressLint("MissingPermission")
    @Nullable
    public BluetoothConnection[] getList() {
        // Null from the base (no adapter or Bluetooth off) is passed on. Otherwise the result is
        // never null, though it may be empty.
        BluetoothConnection[] bluetoothDevicesList = (super.getList());

        if (bluetoothDevicesList == null) {
            return null;
        }

        // Sized for the case where every paired device matches, then trimmed to printersCount
        // below.
        BluetoothConnection[] printersTmp = new BluetoothConnection[bluetoothDevicesList.length];
        int printersCount = 0;

        for (BluetoothConnection bluetoothDevice : bluetoothDevicesList) {
            BluetoothDevice device = bluetoothDevice.getDevice();

            int majDeviceCl = device.getBluetoothClass().getMajorDeviceClass();       // Get the device major class
            int deviceCL = device.getBluetoothClass().getDeviceClass();       // Get the device minor class
            System.out.println("majDeviceCl " + majDeviceCl);
            System.out.println("deviceCL" + deviceCL);
            // 1536 is the imaging major device class
            if (majDeviceCl == 1536) {
                // We check the device minor class, maybe there is a smarter way to check if the device match
                // ESC/POS printers specification...
                if (deviceCL == 1664 || deviceCL == 1536 || deviceCL == 1540 || deviceCL == 0) {
                    // Only imaging-class devices with one of the listed device-class values reach
                    // here.
                    printersTmp[printersCount++] = new BluetoothConnection(device);
                }
            }
        }

        BluetoothConnection[] bluetoothPrinters = new BluetoothConnection[printersCount];
        System.arraycopy(printersTmp, 0, bluetoothPrinters, 0, printersCount);

        return bluetoothPrinters;
    }
}
