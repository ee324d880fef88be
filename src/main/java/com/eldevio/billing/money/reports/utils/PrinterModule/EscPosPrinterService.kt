/*
 * Builds a printer handle from a saved PrinterConfig and sends receipts and kitchen tickets to it
 * as ESC/POS output. getConnectedPrinter reads the config's connection mode and picks Bluetooth,
 * USB or network. For Bluetooth it may first ask the user to turn the adapter on and then wait for
 * discovery; for USB it may wait for the user to grant permission. printAsync sends formatted text
 * and printImageAsync sends bitmaps, and each reports progress and outcome as Int codes from the
 * companion object. Each flow emits PROGRESS_CONNECTING, then PROGRESS_PRINTING unless no
 * connection exists, and ends with one finish code for every caught error or success.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Parcelable
import android.widget.Toast

import com.github.anastaciocintra.escpos.EscPos
import com.github.anastaciocintra.escpos.EscPosConst
import com.github.anastaciocintra.escpos.image.BitonalOrderedDither
import com.github.anastaciocintra.escpos.image.BitonalThreshold
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.PrinterConfig

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EscPosPrinterService @Inject constructor(@ApplicationContext val context: Context)  {
    suspend fun getConnectedPrinter(config:PrinterConfig?): EscPosCompatiblePrinter? {
        // A null config also fails this check, because null is not "escpos", so every branch below
        // runs with a non-null config.
        if(config?.modelType != "escpos") {
            throw IllegalStateException("Provided config is not of the type ESC/POS")
        }

        if (config?.connectionMode == "bluetooth") {
            // When Bluetooth is on, the device comes from the bonded list. When it is off, it
            // comes from discovery after the user is asked to enable the adapter.
            val device = this.getSelectedBluetoothPrinter(config = config)
            val connection = BluetoothConnection(device)
            return EscPosCompatiblePrinter(
                connection,
                config.printerDpi,
                config.printWidthInMm.toFloat(),
                config.printerCharactersPerLine
            )
        } else if(config?.connectionMode == "usb") {
            // The same action string goes into both the PendingIntent and the IntentFilter, so the
            // receiver below hears the permission result.
            val constPermissions = "com.android.example.USB_PERMISSION"
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val deviceList = usbManager.deviceList
            if (deviceList.isNotEmpty()) {
                // Ids are compared as strings. The config must hold decimal text: a vendorId of
                // 1208 becomes "1208", so a hex form would never match.
                val usbDevice = deviceList.values.find { device ->
                    val expectedProductId = config.usbProductId
                    val expectedVendorId = config.usbVendorId

                    expectedProductId == device.productId.toString() && expectedVendorId == device.vendorId.toString()
                } ?: return null

                // With permission already held, the printer is returned at once and no broadcast
                // is awaited.
                if (usbManager.hasPermission(usbDevice)) {
                    return EscPosCompatiblePrinter(
                        UsbConnection(usbManager, usbDevice),
                        config.printerDpi,
                        config.printWidthInMm.toFloat(),
                        config.printerCharactersPerLine
                    )
                } else {
                    // setPackage keeps the result broadcast inside this app. On S and later the
                    // PendingIntent is mutable, so the system can add the granted flag and device
                    // extras to it.
                    val permissionIntent =
                        PendingIntent.getBroadcast(
                            context, 0, Intent(constPermissions).setPackage(context.packageName),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                        )
                    val filter = IntentFilter(constPermissions)


                    usbManager.requestPermission(usbDevice, permissionIntent)
                    // Suspends until a permission broadcast arrives; a grant for the configured
                    // vendor and product ids resumes with the printer, a denial resumes with null.
                    return suspendCoroutine { continuation ->
                        val usbPermissionReceiver = object : BroadcastReceiver() {
                            // Runs on each broadcast that matches the filter. Only the permission
                            // action is handled.
                            override fun onReceive(context: Context, intent: Intent) {
                                val action = intent.action
                                if (constPermissions.equals(action, ignoreCase = true)) {
                                    synchronized(this) {
                                        // A missing extra counts as denied. The user sees a toast,
                                        // the receiver is removed, and the caller gets null.
                                        if (!intent.getBooleanExtra(
                                                UsbManager.EXTRA_PERMISSION_GRANTED, false
                                            )
                                        ) {
                                            Toast.makeText(
                                                context,
                                                R.string.cashdro_err_usb_permission,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            context.unregisterReceiver(this)
                                            continuation.resume(null)
                                            return
                                        }

                                        // The device in the broadcast is checked against the
                                        // configured ids. Only on a match does the coroutine
                                        // resume.
                                        val device: UsbDevice =
                                            intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                                        if ((config.usbProductId == device.productId.toString()) &&
                                            (config.usbVendorId == device.vendorId.toString())
                                        ) {
                                            // The connection uses the usbDevice found earlier,
                                            // which has the same ids as the device just checked.
                                            val result = EscPosCompatiblePrinter(
                                                UsbConnection(
                                                    usbManager,
                                                    usbDevice
                                                ),
                                                config.printerDpi,
                                                config.printWidthInMm.toFloat(),
                                                config.printerCharactersPerLine
                                            )
                                            // Unregistering before resume stops a later broadcast
                                            // from resuming the same continuation a second time,
                                            // which would throw.
                                            context.unregisterReceiver(this)
                                            continuation.resume(result)
                                        }
                                    }
                                }
                            }
                        }

                        // From Tiramisu, the overload that takes an export flag is used. Older
                        // versions fall back to the two-argument call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            context.registerReceiver(
                                usbPermissionReceiver,
                                filter,
                                Context.RECEIVER_EXPORTED
                            )
                        } else {
                            @Suppress("UnspecifiedRegisterReceiverFlag")
                            context.registerReceiver(usbPermissionReceiver, filter)
                        }
                    }
                }
            }
            // Reached when no USB devices are attached at all.
            return null
        }else if (config?.connectionMode == "network"){
            // The printer is reached over TCP at the configured IP address on port 9100.
            val tcpConnection = TcpConnection(config?.networkIpAddress,9100)
            return EscPosCompatiblePrinter(
                tcpConnection,
                config.printerDpi,
                config.printWidthInMm.toFloat(),
                config.printerCharactersPerLine
            )
        }
        // Any other connection mode gives null.
        return null
    }

    /**
     * The bonded lookup uses plain ==, so the MAC case must match exactly. Discovery below ignores
     * case.
     */
    private suspend fun getSelectedBluetoothPrinter(config: PrinterConfig): BluetoothDevice? {
        // On a device with no Bluetooth adapter, null is returned.
        val bluetoothManager: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            ?: // Device doesn't support Bluetooth
            return null
        val pairedDevices: Set<BluetoothDevice>
        return if (bluetoothManager.isEnabled) {
            pairedDevices = bluetoothManager.getBondedDevices()
            pairedDevices.firstOrNull { device ->
                config.bluetoothMacAddress == device.address
            }
        } else {
            val turnBTon = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The injected context is the application context, and starting an activity from
            // outside an activity needs FLAG_ACTIVITY_NEW_TASK.
            turnBTon.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Both the enable request and the discovery wait run on the main dispatcher. The
            // caller stays suspended until a matching device is found.
            withContext(Dispatchers.Main){
                context.startActivity(turnBTon)
                enableBluetoothAndGetDevice(config)
            }

        }
    }

    /**
     * Waits for the adapter to turn on, starts discovery, and resumes with the first found device
     * whose address matches the config.
     */
    private suspend fun enableBluetoothAndGetDevice(config: PrinterConfig): BluetoothDevice? {
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return null

        return suspendCoroutine { continuation ->
            val mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                        // Only STATE_ON starts discovery; turning-on and other states are ignored.
                        // ERROR is the default when the extra is missing.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                            bluetoothAdapter.startDiscovery()
                        }
                    } else if (BluetoothDevice.ACTION_FOUND == action) {
                        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        // With a null configured MAC the check yields null, never true. The
                        // case-insensitive compare lets "aa:bb" match "AA:BB".
                        if(config.bluetoothMacAddress?.equals(device!!.address,true) == true){
                            // The receiver is removed before resuming, so later ACTION_FOUND
                            // broadcasts cannot resume again.
                            context.unregisterReceiver(this)
                            continuation.resume(device)
                        }
                    } }
            }

            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // TIRAMISU or higher
                context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                context.registerReceiver(mReceiver, filter)
            }
            // Discovery starts only after the receiver is registered, so no ACTION_FOUND broadcast
            // is missed. While the adapter is still off, discovery waits for the STATE_ON broadcast.
            if (bluetoothAdapter.isEnabled) {
                bluetoothAdapter.startDiscovery()
            }
        }
    }


    /**
     * The flow is cold, so nothing connects or prints until it is collected. Only connection,
     * parser and encoding exceptions become finish codes; any other exception reaches the
     * collector.
     */
    suspend fun printAsync(printer: EscPosCompatiblePrinter,logo: Bitmap?,receiptCommand:String?,kotCommand:String?): Flow<Int> = flow{
        emit(PROGRESS_CONNECTING)
        try {
            val device = printer.printerConnection
            if (device == null) {
                emit(FINISH_NO_PRINTER)
                return@flow
            }
            // The connection is wrapped with the windows-1252 charset for the formatted text.
            // EscPos below writes raw image bytes to the same connection's output stream.
            val printer = EscPosPrinter(device, printer.printerDpi, printer.printerWidthMM, printer.printerNbrCharactersPerLine,EscPosCharsetEncoding("windows-1252",16))
            emit(PROGRESS_PRINTING)
            val printerESC = EscPos(device.outputStream)
            if(receiptCommand != null) {
                // The logo prints only with a receipt, left-aligned and ordered-dithered, after
                // resizeBitmapToMaxHeight is called with 160.
                logo?.let {
                    val imageRasterInput = RasterBitImageWrapper()
                    imageRasterInput.setJustification(EscPosConst.Justification.Left_Default);
                    val dithering = BitonalOrderedDither()
                    val observer = ImageHelper()
                    val resizedBitmap = printer.resizeBitmapToMaxHeight(it, 160)
                    val coffeeImage = CoffeeImageImpl(resizedBitmap)
                    observer.write(printerESC, coffeeImage, imageRasterInput, dithering)
                    printerESC.feed(1)
                }
                printer.printFormattedTextAndOpenCashBox(receiptCommand, 10f)

            }
            // The kitchen ticket does not depend on the receipt. When both are given, the receipt
            // prints first and then the ticket.
            if(kotCommand != null){
                printer.printFormattedTextAndCut(kotCommand)
            }

        }  catch (e: EscPosConnectionException) {
            // Each catch emits its own finish code and returns, which skips FINISH_SUCCESS, so the
            // collector gets exactly one finish code.
            e.printStackTrace()
            emit(FINISH_PRINTER_DISCONNECTED)
            return@flow
        } catch (e: EscPosParserException) {
            e.printStackTrace()
            emit(FINISH_PARSER_ERROR)
            return@flow
        } catch (e: EscPosEncodingException) {
            e.printStackTrace()
            emit(FINISH_ENCODING_ERROR)
            return@flow
        }

        emit(FINISH_SUCCESS)
    }

    /**
     * Same flow shape as printAsync, but content arrives as bitmaps. A null connection falls back
     * to selectFirstPaired. Barcode exceptions are also caught, and PROGRESS_PRINTED comes before
     * FINISH_SUCCESS.
     */
    suspend fun printImageAsync(printer: EscPosCompatiblePrinter, logo: Bitmap?, receiptImage: Bitmap?, kotBitmap: Bitmap?) : Flow<Int> = flow {
        emit(PROGRESS_CONNECTING)
        try {
            val device = printer.printerConnection
                ?: BluetoothPrintersConnections.selectFirstPaired()
            if (device == null) {
                emit(FINISH_NO_PRINTER)
                return@flow
            }

            val printer = EscPosPrinter(device, printer.printerDpi, printer.printerWidthMM, printer.printerNbrCharactersPerLine, EscPosCharsetEncoding("windows-1252", 16))
            val printerESC = EscPos(device.outputStream)
            emit(PROGRESS_PRINTING)

            // As in printAsync, the logo is sent only when a receipt is printed.
            if (receiptImage != null) {
                if (logo != null) {
                    val imageRasterInput = RasterBitImageWrapper()
                    imageRasterInput.setJustification(EscPosConst.Justification.Left_Default);
                    val dithering = BitonalOrderedDither()
                    val observer = ImageHelper()
                    val resizedLogo = printer.resizeBitmapToMaxHeight(logo, 160)
                    val logoAsCoffeeImage = CoffeeImageImpl(resizedLogo)
                    observer.write(printerESC, logoAsCoffeeImage, imageRasterInput, dithering)
                    printerESC.feed(1)
                }

                val imageWrapper = RasterBitImageWrapper()
                // The receipt image is converted with a fixed threshold of 127, while the logo
                // uses ordered dithering.
                val threshold = BitonalThreshold(127)
                val receiptAsImage = CoffeeImageImpl(receiptImage)
                val observer = ImageHelper()
                observer.write(printerESC, receiptAsImage, imageWrapper, threshold)
                // ESC p: pulse the cash drawer
                val cutCashBox = byteArrayOf(0x1B, 0x70, 0x00, 0x3C.toByte(), 0xFF.toByte())
                // The receipt is fed three lines and cut fully. Only then are the five cash-drawer
                // bytes written, after the cut.
                printerESC
                    .feed(3)
                    .cut(EscPos.CutMode.FULL)
                printerESC
                    .write(cutCashBox, 0, 5)


            }
            // The ticket bitmap follows the receipt with the same threshold conversion, then a
            // two-line feed and a full cut.
            if(kotBitmap != null) {
                val kotImageWrapper = RasterBitImageWrapper()
                val kotThreshold = BitonalThreshold(127)
                val kotImageAsCoffee = CoffeeImageImpl(kotBitmap)
                val kotObserver = ImageHelper()
                kotObserver.write(printerESC, kotImageAsCoffee, kotImageWrapper, kotThreshold)
                printerESC
                    .feed(2)
                    .cut(EscPos.CutMode.FULL)
            }
            // Emitted only after every write above has finished without a caught exception.
            emit(PROGRESS_PRINTED)

        } catch (e: EscPosConnectionException) {
            e.printStackTrace()
            emit(FINISH_PRINTER_DISCONNECTED)
            return@flow
        } catch (e: EscPosParserException) {
            e.printStackTrace()
            emit(FINISH_PARSER_ERROR)
            return@flow
        } catch (e: EscPosEncodingException) {
            e.printStackTrace()
            emit(FINISH_ENCODING_ERROR)
            return@flow
        } catch (e: EscPosBarcodeException) {
            e.printStackTrace()
            emit(FINISH_BARCODE_ERROR)
            return@flow
        }

        emit(FINISH_SUCCESS)
    }

    /**
     * Toast must be shown on the main thread, so the call switches to Dispatchers.Main whatever
     * the caller's dispatcher.
     */
    suspend fun showDebugToast(text: String) {
        return withContext(Dispatchers.Main) {
            Toast.makeText(context, text, Toast.LENGTH_LONG)
                .show()
        }
    }
    /**
     * Progress codes are 101–104 and finish codes are 1–6, so a collector can tell them apart by
     * range.
     */
    companion object {
        const val PROGRESS_CONNECTING = 101
        const val PROGRESS_CONNECTED = 102
        const val PROGRESS_PRINTING = 103
        const val PROGRESS_PRINTED = 104
        const val FINISH_NO_PRINTER = 2
        const val FINISH_SUCCESS = 1
        const val FINISH_PRINTER_DISCONNECTED = 3
        const val FINISH_PARSER_ERROR = 4
        const val FINISH_ENCODING_ERROR = 5
        const val FINISH_BARCODE_ERROR = 6
    }
}
