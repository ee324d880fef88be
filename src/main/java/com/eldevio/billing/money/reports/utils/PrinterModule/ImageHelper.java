package com.eldevio.billing.money.reports.utils.PrinterModule;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.image.Bitonal;
import com.github.anastaciocintra.escpos.image.CoffeeImage;
import com.github.anastaciocintra.escpos.image.EscPosImage;
import com.github.anastaciocintra.escpos.image.ImageWrapperInterface;

import java.io.IOException;

/**
 * Writes an image through escpos-coffee in bands of rows, so that a long receipt never exceeds
 * what a printer buffers for one image command.
 */
public class ImageHelper {
    /**
     * Rows per band; a multiple of 8 keeps ordered dithering seamless across bands.
     */
    private static final int BAND_HEIGHT = 128;

    public void write(EscPos escpos, CoffeeImage image, ImageWrapperInterface<?> wrapper, Bitonal bitonalAlgorithm) throws IOException {
        for (int top = 0; top < image.getHeight(); top += BAND_HEIGHT) {
            int bandHeight = Math.min(BAND_HEIGHT, image.getHeight() - top);
            CoffeeImage band = image.getSubimage(0, top, image.getWidth(), bandHeight);
            escpos.write(wrapper, new EscPosImage(band, bitonalAlgorithm));
        }
    }
}
