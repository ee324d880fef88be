// Stand-in for the device's PDF writer behind PdfDocument (Robolectric has no native one): each page
// is drawn onto a bitmap canvas of its size, and writeTo writes a small valid PDF with each page as
// an image. No PDF engine.
package robolectric.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

@Implements(PdfDocument.class)
public class HostPdfDocument {
    @RealObject private PdfDocument document;
    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        return 1; // open: the document is closed when this handle is 0
    }

    @Implementation
    protected void nativeClose(long handle) {
    }

    @Implementation
    protected void nativeFinishPage(long handle) {
    }

    /** A page whose canvas draws onto a white bitmap of the page's size. */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (ReflectionHelpers.<Long>getField(document, "mNativeDocument") == 0) {
            throw new IllegalStateException("document is closed!");
        }
        if (ReflectionHelpers.getField(document, "mCurrentPage") != null) {
            throw new IllegalStateException("Previous page not finished!");
        }
        // Drawing lands on pixels, one per point, so text and shapes end up as an image, whereas
        // the device writes them as vector PDF content.
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pages.add(bitmap);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
        ReflectionHelpers.setField(document, "mCurrentPage", page);
        return page;
    }

    /** A PDF 1.4 file: a catalog, the page tree, and per page an RGB image drawn over the page. */
    @Implementation
    protected void nativeWriteTo(long handle, OutputStream out, byte[] chunk) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int w = page.getWidth(), h = page.getHeight(), n = 3 + 3 * i;
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im"
                    + i + " " + (n + 2) + " 0 R >> >> /Contents " + (n + 1) + " 0 R >>", null);
            byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /Im" + i + " Do Q").getBytes(StandardCharsets.US_ASCII);
            object(pdf, offsets, "<< /Length " + draw.length + " >>", draw);
            byte[] image = rgb(page);
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.length + " >>", image);
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) write(pdf, String.format("%010d 00000 n \n", offset));
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        write(pdf, (offsets.size()) + " 0 obj\n" + dictionary + "\n");
        if (stream != null) {
            write(pdf, "stream\n");
            pdf.write(stream);
            write(pdf, "\nendstream\n");
        }
        write(pdf, "endobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** The bitmap's pixels as deflated RGB rows, top row first (transparent is white). */
    private static byte[] rgb(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] row = new int[w];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflated = new DeflaterOutputStream(bytes)) {
            for (int y = 0; y < h; y++) {
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int pixel : row) {
                    int a = Color.alpha(pixel);
                    deflated.write(255 - a + Color.red(pixel) * a / 255);
                    deflated.write(255 - a + Color.green(pixel) * a / 255);
                    deflated.write(255 - a + Color.blue(pixel) * a / 255);
                }
            }
        }
        return bytes.toByteArray();
    }
}
