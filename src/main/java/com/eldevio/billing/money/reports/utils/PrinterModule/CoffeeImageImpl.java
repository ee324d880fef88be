/*
 * Adapts a Bitmap to escpos-coffee's CoffeeImage by copying its pixels into one int array. A
 * sub-image is a view on the same array: offset locates its top-left pixel and stride is the row
 * length of the full bitmap, so getRGB() indexes offset + y * stride + x.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.graphics.Bitmap;

import com.github.anastaciocintra.escpos.image.CoffeeImage;

/**
 * escpos-coffee's image over an Android Bitmap (the library's own one needs java.awt). The pixels
 * are read once; sub-images share them.
 */
public class CoffeeImageImpl implements CoffeeImage {
    private final int[] pixels;
    private final int stride;
    private final int offset;
    private final int width;
    private final int height;

    public CoffeeImageImpl(Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.stride = this.width;
        this.offset = 0;
        this.pixels = new int[this.width * this.height];
        // getPixels stores ARGB values row by row, with a row length equal to width.
        bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
    }

    private CoffeeImageImpl(int[] pixels, int stride, int offset, int width, int height) {
        this.pixels = pixels;
        this.stride = stride;
        this.offset = offset;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public CoffeeImage getSubimage(int x, int y, int w, int h) {
        if (x < 0 || y < 0 || w < 0 || h < 0 || x + w > this.width || y + h > this.height) {
            throw new IllegalArgumentException("Sub-image outside the image");
        }
        // Example: in a 100-wide image, the sub-image at x=10, y=2 gets offset 0 + 2*100 + 10 =
        // 210, and its pixel (1,1) is read at 210 + 100 + 1 = 311.
        return new CoffeeImageImpl(this.pixels, this.stride, this.offset + y * this.stride + x, w, h);
    }

    /**
     * @return The pixel as ARGB
     */
    @Override
    public int getRGB(int x, int y) {
        // No bounds check here; callers keep x below getWidth() and y below getHeight().
        return this.pixels[this.offset + y * this.stride + x];
    }
}
