/*
 * Shows a back-camera preview with CameraX and runs ML Kit barcode detection on each analysis
 * frame, passing every decoded raw value to a callback and playing a beep for it. The init block
 * inflates the layout, creates the beep player and a single-thread executor, then requests the
 * camera provider asynchronously. When the provider arrives on the main thread, the preview and
 * analysis use cases are bound to the lifecycle owner. setLifeCycle and setBarcodeCallback must be
 * called before binding and before the first barcode, because both values are lateinit and reading
 * them unset throws. Pause and resume unbind and rebind the use cases, and the owner's ON_DESTROY
 * frees the player and the executor.
 */
package com.eldevio.billing.money.reports.customviews

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.FragmentZxingBarcodeScannerBinding
import com.eldevio.billing.money.reports.interfaces.BarCodeScannerCallBack

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ZxingBarcodeScanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: FragmentZxingBarcodeScannerBinding
    private lateinit var callback: BarCodeScannerCallBack
    private lateinit var lifecycleOwner: LifecycleOwner
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    /**
     * Guards pauseScanning and resumeScanning so repeated calls do not unbind or rebind twice;
     * setPaused changes only this flag and leaves the camera as it is.
     */
    private var isPaused = false
    private var mediaPlayer: MediaPlayer? = null
    private var isTorchOn = false
    private lateinit var cameraExecutor: ExecutorService

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = FragmentZxingBarcodeScannerBinding.inflate(inflater, this, true)
        mediaPlayer = MediaPlayer.create(context, R.raw.beeb)
        cameraExecutor = Executors.newSingleThreadExecutor()

        setupCamera()
        onClicks()
    }

    private fun setupCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor. Until it runs, cameraProvider is null, so a
        // resumeScanning call made before then clears the flag but binds nothing.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindCameraUseCases() {
        val cameraProvider = cameraProvider ?: return

        val preview = Preview.Builder()
            .build()
            .also {
                it.setSurfaceProvider(binding.barcodeScanner.surfaceProvider)
            }

        // The analyzer runs on cameraExecutor, which has one thread, so frames are processed one
        // at a time off the main thread.
        imageAnalyzer = ImageAnalysis.Builder()
            .build()
            .also { analysis ->
                analysis.setAnalyzer(cameraExecutor) { imageProxy ->
                    processImageProxy(imageProxy)
                }
            }

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try {
            // Unbinding first keeps a rebind from resumeScanning from stacking use cases. If
            // binding throws, the error is only printed and camera keeps its previous value.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                lifecycleOwner, cameraSelector, preview, imageAnalyzer
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each frame is closed exactly once: when the ML Kit task completes, whether it succeeds or
     * fails, or at once when no media image is present. The next frame is analysed only after this
     * close.
     */
    private fun processImageProxy(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image = InputImage.fromMediaImage(
                mediaImage, imageProxy.imageInfo.rotationDegrees
            )
            val scanner = BarcodeScanning.getClient()
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        // Barcodes without a raw value are skipped. Every other barcode triggers
                        // its own callback and beep, so a frame holding two codes gives two
                        // callbacks.
                        val rawValue = barcode.rawValue ?: continue
                        callback.onScanned(rawValue)
                        beepSound()
                    }
                }
                .addOnFailureListener {}
                .addOnCompleteListener {
                    imageProxy.close()
                }
        } else {
            imageProxy.close()
        }
    }

    fun resumeScanning() {
        if (isPaused) {
            isPaused = false
            bindCameraUseCases()
        }
    }

    fun pauseScanning() {
        if (!isPaused) {
            isPaused = true
            cameraProvider?.unbindAll()
        }
    }

    private fun onClicks() {
        binding.torchOn.setOnClickListener { torchOn() }
        binding.torchOff.setOnClickListener { torchOff() }
    }

    fun resetScanner() {
        pauseScanning()
    }

    private fun beepSound() {
        // The completion listener rewinds to the start so the next beep plays in full. After
        // ON_DESTROY the player is null and this does nothing.
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener { it.seekTo(0) }
    }

    private fun torchOff() {
        // If no camera is bound, only the buttons swap; the torch itself stays unchanged.
        camera?.cameraControl?.enableTorch(false)
        binding.torchOff.visibility = View.GONE
        binding.torchOn.visibility = View.VISIBLE
        isTorchOn = false
    }

    private fun torchOn() {
        camera?.cameraControl?.enableTorch(true)
        binding.torchOn.visibility = View.GONE
        binding.torchOff.visibility = View.VISIBLE
        isTorchOn = true
    }

    fun setBarcodeCallback(callback: BarCodeScannerCallBack) {
        this.callback = callback
    }

    fun setLifeCycle(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        // The same owner is passed to bindToLifecycle. On its destruction the player is released
        // and nulled, and the analysis executor stops taking new frames.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mediaPlayer?.release()
                mediaPlayer = null
                cameraExecutor.shutdown()
            }
        })
    }

    fun setPaused(isPaused: Boolean) {
        this.isPaused = isPaused
    }
}
