/*
 * Coil runs transform on each decoded bitmap, and the requested size is not used. Since cacheKey
 * is the class name, every instance counts as the same transformation for caching.
 */
package com.synevik.library.utils.image.coil.transformations

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Crops an image to the centered square of its shorter side.
 */
internal class CropTransformation : Transformation {

    override val cacheKey: String = CropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val side = minOf(input.width, input.height)
        if (input.width == input.height) return input
        // The offsets centre the square: a 400x300 input gives side 300 and a crop starting at x =
        // 50, y = 0.
        return Bitmap.createBitmap(input, (input.width - side) / 2, (input.height - side) / 2, side, side)
    }
}
