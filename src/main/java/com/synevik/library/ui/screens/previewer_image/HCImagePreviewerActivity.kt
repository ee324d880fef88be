/*
 * Shows one image full-screen from a PreviewerModel passed as the "model" extra, taking the first
 * of its url, uri or sUri that is not null. onCreate inflates the layout and wires a tap to show
 * or hide the controls, a vertical swipe that dismisses the screen while fading the backdrop and
 * bar colours, and the back and share buttons. It then binds the model's image, sender name and
 * sent time. Sharing a url goes through a DownloaderDelegate whose listener drives the share
 * button's loading state and toasts, while local uris are shared directly. The activity pauses and
 * resumes the downloader along with itself.
 */
package com.synevik.library.ui.screens.previewer_image

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import coil.load
import com.synevik.library.R
import com.synevik.library.core.SyneVik
import com.synevik.library.databinding.ActivityHcImageViewerBinding
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.utils.extensions.fadeIn
import com.synevik.library.utils.extensions.fadeOut
import com.synevik.library.utils.extensions.formatDateStyled
import com.synevik.library.utils.extensions.formatTime
import com.synevik.library.utils.extensions.getCurrentLocale
import com.synevik.library.utils.extensions.isToday
import com.synevik.library.utils.extensions.isYesterday
import com.synevik.library.utils.extensions.sendEvent
import com.synevik.library.utils.extensions.setStatusBarColor
import com.synevik.library.utils.extensions.shareContent
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.upload_download.DownloaderDelegate
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.swipe_back.SwipeBackLayout
import java.util.Locale

internal open class HCImagePreviewerActivity : AppCompatActivity() {

    /**
     * Starts true, so the first tap on the photo fades the controls out.
     */
    private var controlsVisible = true

    private lateinit var binding: ActivityHcImageViewerBinding

    /**
     * The delegate is built on first use, and at the latest by the first onPause or onResume call.
     * Its listener reads binding only when a callback fires.
     */
    private val downloaderLazy = lazy { initDownloader() }
    private val downloader get() = downloaderLazy.value

    companion object {
        /**
         * The model goes under the "model" key, which shareImage and loadModelFromIntent both read
         * back.
         */
        fun start(context: Context, model: PreviewerModel) {
            context.startActivity(
                Intent(context, HCImagePreviewerActivity::class.java).apply {
                    putExtra("model", model)
                },
                ActivityOptions.makeCustomAnimation(
                    context,
                    R.anim.anim_hc_fade_in,
                    R.anim.anim_hc_fade_out
                ).toBundle()
            )
        }
    }

    private fun shareImage() {

        // The model is read again from the intent rather than kept in a field, so it is missing
        // here only if the extra itself is absent.
        val model = intent.getParcelableExtra<PreviewerModel>("model")
        if (model == null) {
            showToast(
                messageRes = R.string.hc_sharing_error,
                backgroundColor = "#FF1D1D26".toColorInt()
            )
            return
        }

        if (model.url != null) {

            val url = model.url
            val lastPathSegment = url.substringAfterLast("/")
            val fileName = if (lastPathSegment.isBlank()) {
                "${System.currentTimeMillis()}.jpeg"
            } else {
                lastPathSegment
            }

            // With shareContentAfter set, the downloader is expected to report back through
            // onReadyToShare, which opens the share sheet with the local uri.
            startDownload(url, fileName, shareContentAfter = true)

        } else if (model.uri != null) {

            // A plain uri is wrapped in SUri only to obtain its mimeType; the sUri branch below
            // already carries one. If all three sources are null, sharing does nothing.
            val suri = SUri(
                uri = model.uri,
            )

            shareContent(
                uri = suri.uri,
                type = suri.mimeType
            )

        } else if (model.sUri != null) {

            shareContent(
                uri = model.sUri.uri,
                type = model.sUri.mimeType
            )

        }

    }

    /**
     * Both views fade over 250 ms, and the flag flips right after the fades start, so every tap
     * alternates direction even mid-animation.
     */
    private fun toggleControls() {

        val bottomBar = findViewById<View>(R.id.bottom_bar)
        val toolbar = findViewById<View>(R.id.toolbar)

        if (controlsVisible) {
            toolbar.fadeOut(250)
            bottomBar.fadeOut(250)
        } else {
            toolbar.fadeIn(250)
            bottomBar.fadeIn(250)
        }

        controlsVisible = !controlsVisible

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityHcImageViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sendEvent(this, SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.IMAGE_PREVIEW)

        // This is the starting navigation bar colour; dragging the image replaces it with the dark
        // translucent colour below.
        window.navigationBarColor = HcColorDelegate.bgSecondary

        binding.photoView.setOnClickListener { toggleControls() }
        binding.swipeBackLayout.apply {
            setDragDirectMode(SwipeBackLayout.DragDirectMode.VERTICAL)
            setOnSwipeBackListener(object : SwipeBackLayout.SwipeBackListener {
                override fun onSwipedBack(dragEdge: SwipeBackLayout.DragEdge) {
                    this@HCImagePreviewerActivity.onBackPressedDispatcher.onBackPressed()
                }
                // Worked example: a topOffset of 0.25 gives base 0.75, so the backdrop alpha is
                // 0.75 and the bar colour alpha is (0.75 * 255).toInt() = 191.
                override fun onPositionChanged(leftOffset: Float, topOffset: Float) {
                    // Fade the backdrop and system bars while the image is dragged away
                    val base = 1f - topOffset
                    binding.backgroundView.alpha = base
                    val color = ColorUtils.setAlphaComponent(
                        "#FF1D1D26".toColorInt(),
                        (base * 255).toInt()
                    )
                    setStatusBarColor(this@HCImagePreviewerActivity, color)
                    window.navigationBarColor = color
                }
            })
        }

        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.shareButton.setOnClickListener { shareImage() }

        // The model is bound last, after the views and listeners it touches are set up.
        loadModelFromIntent()

    }

    override fun onPause() {
        super.onPause()
        sendEvent(this, SyneVik.Event.SCREEN_CLOSED, SyneVik.Screen.IMAGE_PREVIEW)
        downloader.onPause()
    }

    override fun onResume() {
        super.onResume()
        downloader.onResume()
    }

    /**
     * Every callback except onDownloadStarted clears the share button's loading state, so the
     * spinner stops on success, save and error alike.
     */
    private fun initDownloader() = DownloaderDelegate(this).apply {
        this.setListener(object : DownloaderDelegate.Listener {

            override fun onDownloadStarted() {
                binding.shareButton.setLoading(true)
            }
            override fun onReadyToShare(uri: Uri, mimeType: String) {
                binding.shareButton.setLoading(false)
                shareContent(
                    uri = uri,
                    type = mimeType
                )
            }
            override fun onImageSaved() {
                binding.shareButton.setLoading(false)
                showToast(
                    messageRes = R.string.hc_download_image_saving_complete,
                    backgroundColor = "#FF1D1D26".toColorInt()
                )
            }
            override fun onDownloadCompleted() {
                binding.shareButton.setLoading(false)
                showToast(
                    messageRes = R.string.hc_download_loading_complete,
                    backgroundColor = "#FF1D1D26".toColorInt()
                )
            }
            override fun onError() {
                binding.shareButton.setLoading(false)
                showToast(
                    messageRes = R.string.hc_sharing_error,
                    backgroundColor = "#FF1D1D26".toColorInt()
                )
            }
        })
    }

    private fun loadModelFromIntent() {

        // With no extras at all the screen simply stays empty. With extras but no model, it shows
        // an error toast and closes.
        val bundle = intent.extras ?: return

        val model = bundle.getParcelable<PreviewerModel>("model")

        if (model == null) {
            showToast(
                messageRes = R.string.hc_error_handler_unknown,
                backgroundColor = "#FF1D1D26".toColorInt()
            )
            finish()
            return
        }

        bindModel(model)

    }

    /**
     * A null url is ignored. A null fileName falls back to the url's last path segment, which may
     * be blank because that fallback has no timestamp rule.
     */
    private fun startDownload(url: String?, fileName: String?, shareContentAfter: Boolean) {
        if (url == null) return
        val name = fileName ?: url.substringAfterLast("/")
        downloader.download(url, name, shareContentAfter)
    }

    private fun bindModel(model: PreviewerModel) {

        // Tries url, then uri, then sUri, loading the first one found into the photo view. Its
        // string form is reported in the ON_IMAGE_URL event under "HC_URL". If none is set,
        // nothing loads and no event is sent.
        val imageToLoad = when {
            model.url != null -> {
                binding.photoView.load(model.url)
                model.url
            }
            model.uri != null -> {
                binding.photoView.load(model.uri)
                model.uri.toString()
            }
            model.sUri != null -> {
                binding.photoView.load(model.sUri.uri)
                model.sUri.uri.toString()
            }
            else -> null
        }

        if (imageToLoad != null) {
            sendEvent(this, SyneVik.Event.ON_IMAGE_URL, data = hashMapOf("HC_URL" to imageToLoad))
        }

        // When showName is false the view is set to GONE and its text is left untouched.
        findViewById<TextView>(R.id.sender_name).apply {
            if (model.showName) {
                text = model.sendName
            } else {
                visibility = View.GONE
            }
        }

        val time = model.time

        // Shows the today or yesterday string when those checks match; otherwise the date is
        // formatted in the current locale.
        val date = when {
            isToday(time) -> getString(R.string.hc_time_today)
            isYesterday(time) -> getString(R.string.hc_time_yesterday)
            else -> formatDateStyled(time, locale = getCurrentLocale())
        }

        // Joins the three parts with single spaces as "date sentAt time". Locale.ENGLISH affects
        // only this format call, which has only %s placeholders.
        val dateString = String.format(
            Locale.ENGLISH,
            "%s %s %s",
            date,
            getString(R.string.hc_sent_at),
            formatTime(time)
        )

        findViewById<TextView>(R.id.time_millis).apply {
            text = dateString
        }

    }

    /**
     * The exit fades out with no enter animation for the screen beneath. API 34 and up use
     * overrideActivityTransition, and older versions use the deprecated overridePendingTransition.
     */
    override fun onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                android.R.anim.fade_out
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                0,
                android.R.anim.fade_out
            )
        }
        finish()
    }

}
