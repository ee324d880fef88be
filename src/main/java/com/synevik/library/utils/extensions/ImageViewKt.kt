/*
 * Loads images into views and callbacks through Coil's shared image loader, reads Coil's disk
 * cache for a URL, and renders text or avatar placeholders to bitmaps. initCoil installs the
 * shared loader with animated-image and SVG decoders, so it should run before the loading
 * functions; otherwise they get Coil's default loader. The view loaders first cancel the view's
 * previous request. They then enqueue a request at the image's original size whose final target is
 * a ResizeTarget wrapping the view. resolveImageMetadata pairs the cached image file with headers
 * parsed from its cached metadata file into an SUri.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toFile

import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.OriginalSize
import coil.target.Target
import coil.util.CoilUtils

import com.goodayapps.widget.AvatarDrawable
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCNotificationsTheme
import com.synevik.library.utils.image.coil.target.ResizeTarget
import com.synevik.library.utils.image.coil.transformations.CropTransformation
import com.synevik.library.utils.uri.SUri

import kotlin.math.roundToInt

/**
 * Scales to the given width and keeps the aspect ratio: a 100x50 drawable with size 200 becomes
 * 200x100. Expects a positive intrinsic width and height.
 */
fun Context.toBitmapDrawable(drawable: Drawable, size: Int): BitmapDrawable {
    return BitmapDrawable(
            resources, drawable.toBitmap(
            size, (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth * size).toInt()
    ))
}

fun ImageView.loadCroppedImage(imageUrl: String) {
    val context = this.context
    if (!isContextAlive(context)) return

    val loader = Coil.imageLoader(context)
    // CropTransformation runs on the decoded image before it is set on this view.
    val request = ImageRequest.Builder(context).data(imageUrl).target(this).apply {
        transformations(CropTransformation())
    }.build()
    loader.enqueue(request)
}

fun String.getDiskCacheDataUri(context: Context): Uri? {
    return this.let { url ->
        val cache = Coil.imageLoader(context).diskCache
        // The URL string itself is the cache key; with no disk cache or no entry for it, the
        // result is null.
        val snapShot = cache?.get(url)
        // use closes the snapshot once the file Uri is built; the Uri still points at the cache
        // file.
        snapShot?.use { Uri.fromFile(it.data.toFile()) }
    }
}

fun String.getDiskCacheMetadataUri(context: Context): Uri? {
    return this.let { url ->
        val cache = Coil.imageLoader(context).diskCache
        val snapShot = cache?.get(url)
        // Same lookup as getDiskCacheDataUri, but returns the entry's metadata file.
        snapShot?.use { Uri.fromFile(it.metadata.toFile()) }
    }
}

fun String.resolveImageMetadata(context: Context): SUri? {
    val dataUri = this.getDiskCacheDataUri(context) ?: return null
    val metadataUri = this.getDiskCacheMetadataUri(context)
    val metadataFile = metadataUri?.toFile() ?: return null
    if (!metadataFile.exists()) return null
    val sUri = SUri()
    sUri.uri = dataUri
    // The cached metadata holds the response headers as "key:value" lines
    metadataFile.bufferedReader().use { reader ->
        reader.readLines().forEach { line ->
            val pair = line.split(":").let { list ->
                list.firstOrNull() to list.lastOrNull()
            }
            // split keeps only the first and last pieces, so "content-type:image/png" gives
            // ("content-type", "image/png"). A value with more colons keeps only its text after
            // the last colon, and keys are matched case-sensitively and untrimmed.
            when (pair.first) {
                "content-disposition" -> {
                    // Takes everything after "filename=": "attachment; filename=photo.jpg" gives
                    // "photo.jpg"; no match gives an empty name.
                    val fileName = Regex("filename=(.*)")
                            .find(pair.second ?: "")?.groupValues?.get(1) ?: ""
                    sUri.fileName = fileName
                }
                "content-type" -> {
                    sUri.mimeType = pair.second ?: "image/*"
                    // "image/png" gives type "image", which is also the extension fallback below.
                    sUri.type = sUri.mimeType.substringBefore("/")
                }
                "content-length" -> {
                    // A missing or non-numeric length becomes 0.
                    sUri.size = pair.second?.toLongOrNull() ?: 0
                }
            }
        }
    }
    // "photo.jpg" gives "jpg"; when this yields null, the content type's major part, such as
    // "image", is used.
    sUri.extension = sUri.fileName?.substringAfterLast(".").nullIfBlank() ?: sUri.type
    return sUri
}

fun ImageView.loadImage(url: String?) {
    val context = this.context
    if (!isContextAlive(context)) return

    // Cancels any request still bound to this view so a late result cannot replace the new image;
    // a null url therefore only clears pending work.
    CoilUtils.dispose(this)
    if (url == null) return

    // ColorDrawable has no intrinsic size, so this transparent placeholder gets explicit 1x1
    // bounds.
    val placeholderDrawable = ColorDrawable(Color.TRANSPARENT).apply {
        setBounds(0, 0, 1, 1)
    }

    if (url.matches(Regex("(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-zA-Z0-9]+([\\-\\.]{1}[a-zA-Z0-9]+)*\\.[a-zA-Z]{2,5}(:[0-9]{1,5})?(?:\\/?\\S*)?"))) {
        //-- CREATE REQUEST FROM HTTP URL
        Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(url).target(this).applyResizeRequest(placeholderDrawable, this).build()
        )
    } else {
        //-- CREATE REQUEST FROM URI
        val uri = Uri.parse(url)
        val loader = Coil.imageLoader(context)
        // The later target set by applyResizeRequest replaces target(this), so ResizeTarget
        // receives the result.
        val request = ImageRequest.Builder(context).data(uri).target(this).applyResizeRequest(placeholderDrawable, this).build()
        loader.enqueue(request)
    }
}

fun ImageView.loadImageFromSUri(uri: SUri?) {
    val context = this.context
    if (!isContextAlive(context)) return

    CoilUtils.dispose(this)
    if (uri == null) return

    val placeholderDrawable = ColorDrawable(Color.TRANSPARENT).apply {
        setBounds(0, 0, 1, 1)
    }

    val imageUri = uri.uri
    val loader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context).data(imageUri).target(this).applyResizeRequestUri(placeholderDrawable, this).build()
    loader.enqueue(request)
}

fun initCoil(context: Context) {
    Coil.setImageLoader(
            ImageLoader.Builder(context).apply {
                // Images appear without a fade-in.
                crossfade(false)
                components {
                    // From API 28, ImageDecoderDecoder decodes GIFs and other animated formats
                    // through the platform; older versions fall back to GifDecoder. SVG decoding
                    // is added on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                    add(SvgDecoder.Factory())
                }
            }.build()
    )
}

private fun ImageRequest.Builder.applyResizeRequest(placeholderDrawable: ColorDrawable, imageView: ImageView): ImageRequest.Builder {
    return apply {
        // Requests the image at its original pixel size rather than the view's size.
        size(OriginalSize)
        placeholder(placeholderDrawable)
        // Shown when loading fails, while the transparent placeholder shows during the request.
        error(R.drawable.hc_image_placeholder)
        target(ResizeTarget(imageView))
    }
}

/**
 * Sets the same options as applyResizeRequest; used by loadImageFromSUri.
 */
private fun ImageRequest.Builder.applyResizeRequestUri(placeholderDrawable: ColorDrawable, imageView: ImageView): ImageRequest.Builder {
    return apply {
        size(OriginalSize)
        placeholder(placeholderDrawable)
        error(R.drawable.hc_image_placeholder)
        target(ResizeTarget(imageView))
    }
}

fun loadImageWithCallbacks(context: Context, url: String?, onSuccess: (Drawable) -> Unit, onError: (Drawable?) -> Unit) {
    val loader = Coil.imageLoader(context)
    // Forces 32-bit ARGB bitmaps and forwards Coil's target callbacks to the lambdas; onError gets
    // null when the request has no error drawable.
    val request = ImageRequest.Builder(context).data(url).bitmapConfig(Bitmap.Config.ARGB_8888).target(object : Target {
        override fun onSuccess(result: Drawable) {
            onSuccess.invoke(result)
        }

        override fun onError(error: Drawable?) {
            onError.invoke(error)
        }
    }).build()
    loader.enqueue(request)
}

fun String.renderTextBitmap(textColor: Int, backgroundColor: Int, width: Int, height: Int, textSize: Float = -1f): Bitmap {
    // Without a positive textSize, the text is a third of the width: width 120 gives 40 px text.
    val size = if (textSize > 0) textSize else width / 3f
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = size
        this.color = textColor
    }

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // The layout is twice the text size wide (80 px in that example), so longer text wraps and
    // only the first line is measured for centring.
    val staticLayout = StaticLayout(
            this,
            textPaint,
            (size.roundToInt() * 2),
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
    )

    val xCords = staticLayout.getLineLeft(0)
    val textWidth = staticLayout.getLineWidth(0)
    val textHeight = staticLayout.getLineBottom(0).toFloat()

    val c = Canvas(bitmap)
    c.drawColor(backgroundColor)
    // Centres the first line: for a 120x120 bitmap with line width 50, left 0 and bottom 47, the
    // shift is (35, 36.5).
    c.translate((width.toFloat() - textWidth) / 2 - xCords, (height.toFloat() - textHeight) / 2)
    staticLayout.draw(c)
    return bitmap
}

/**
 * Rescales value from a from-based scale to a to-based one: value 100, from 200, to 48 gives 24.
 */
fun scaleToPixels(from: Float, to: Float, value: Int) = ((value / from) * to).roundToInt()

/**
 * Draws a 200x200 avatar whose placeholder text is a third of that size, like renderTextBitmap's
 * default; the theme's placeholder background wins over defaultBackgroundColor when set.
 */
fun createAvatarBitmap(defaultBackgroundColor: Int, placeholderText: String, theme: HCNotificationsTheme.HcNotificationTheme, avatarDrawable: Drawable? = null, typeface: Typeface? = null): Bitmap {
    val backgroundColor = theme.backgroundPlaceholderColor ?: defaultBackgroundColor
    val textColor = theme.textColor
    val avatarDrawableBuilder = AvatarDrawable.Builder().apply {
        drawable(avatarDrawable)
        size(200)
        backgroundColor(backgroundColor)
        volumetric(AvatarDrawable.Volumetric.PLACEHOLDER)
        setPlaceholder(
                AvatarDrawable.Placeholder.Builder().apply {
                    size(200f / 3f)
                    text(placeholderText)
                    color(textColor)
                    typeface(typeface)
                }.build()
        )
    }
    val drawable = avatarDrawableBuilder.build()
    val bm = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bm))
    return bm
}
