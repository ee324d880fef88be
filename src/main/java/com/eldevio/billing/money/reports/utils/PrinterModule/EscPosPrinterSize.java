package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Printer geometry (dots per inch, printable width, characters per line) and the helpers that lay
 * text out in columns of that many characters and fit bitmaps to the printable width.
 */
public class EscPosPrinterSize {
    public static final float INCH_TO_MM = 25.4f;

    protected int printerDpi;
    protected float printerWidthMM;
    protected int printerNbrCharactersPerLine;
    protected int printerWidthPx;

    /**
     * @param printerDpi                  The printer resolution in dots per inch
     * @param printerWidthMM              The printable width in millimeters
     * @param printerNbrCharactersPerLine The number of normal-size characters on one line
     */
    public EscPosPrinterSize(int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        this.printerDpi = printerDpi;
        this.printerWidthMM = printerWidthMM;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
        this.printerWidthPx = this.mmToPx(printerWidthMM);
    }

    public int getPrinterDpi() {
        return printerDpi;
    }

    public float getPrinterWidthMM() {
        return printerWidthMM;
    }

    public int getPrinterNbrCharactersPerLine() {
        return printerNbrCharactersPerLine;
    }

    /**
     * @return The printable width in dots
     */
    public int getPrinterWidthPx() {
        return printerWidthPx;
    }

    /**
     * Millimeters to printer dots: at 203 dpi, 48 mm gives 384 dots and 72 mm gives 575.
     */
    public int mmToPx(float mmSize) {
        return Math.round(mmSize * ((float) this.printerDpi) / INCH_TO_MM);
    }

    private int lineChars() {
        return Math.max(this.printerNbrCharactersPerLine, 1);
    }

    private static StringBuilder appendSpaces(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        return builder;
    }

    /**
     * Left text at the start of the line, right text at its end, spaces between. A pair that does
     * not fit is widened to the next whole number of lines, so the right text ends a following
     * printed line: with 32 characters, 20 + 15 characters become 64 with 29 spaces between.
     */
    public String justifyString(String leftText, String rightText) {
        int maxLineChars = this.lineChars();
        int textsLength = leftText.length() + rightText.length();
        if (textsLength >= maxLineChars) {
            maxLineChars *= (textsLength / maxLineChars) + 1;
        }
        return appendSpaces(new StringBuilder(leftText), maxLineChars - textsLength).append(rightText).toString();
    }

    /**
     * Splits the line into as many equal columns as there are texts (the first one takes the
     * remainder). The first text is left-aligned, the others end at their column's right edge; a
     * text too long for its column pushes the next ones right, always one space apart.
     */
    public String justifyItemDetails(String... columns) {
        if (columns.length == 0) {
            return "";
        }
        int maxLineChars = this.lineChars();
        int columnWidth = maxLineChars / columns.length;
        int end = maxLineChars - columnWidth * (columns.length - 1);
        StringBuilder line = new StringBuilder(columns[0]);
        for (int i = 1; i < columns.length; i++) {
            end += columnWidth;
            appendSpaces(line, Math.max(end - line.length() - columns[i].length(), 1)).append(columns[i]);
        }
        return line.toString();
    }

    /**
     * Compact item row: the rate and the amount get a quarter of the line each, the quantity
     * 15 percent and the title the rest (at least one space more than each number needs). A title
     * longer than its column wraps onto further rows, joined with "\n".
     */
    public String justifyCompactItemDetails(String title, String rate, String quantity, String amount) {
        int maxLineChars = this.lineChars();
        int rateWidth = Math.max(maxLineChars / 4, rate.length() + 1);
        int quantityWidth = Math.max(maxLineChars * 15 / 100, quantity.length() + 1);
        int amountWidth = Math.max(maxLineChars / 4, amount.length() + 1);
        int titleWidth = maxLineChars - rateWidth - quantityWidth - amountWidth;
        return layoutColumns(
                new String[]{title, rate, quantity, amount},
                new int[]{Math.max(titleWidth, 2), rateWidth, quantityWidth, amountWidth}
        );
    }

    /**
     * Lays the segments out on the line in proportion to their widths (widths that add up to the
     * characters per line are used as they are). The first segment is left-aligned and the others
     * right-aligned, one space apart; a text longer than its column wraps onto further rows of the
     * same column, and the rows are joined with "\n".
     */
    public String justifySegmentsByWeight(List<PrintLineSegment> segments) {
        if (segments.isEmpty()) {
            return "";
        }
        int maxLineChars = this.lineChars();
        int totalWeight = 0;
        for (PrintLineSegment segment : segments) {
            totalWeight += Math.max(segment.getWidth(), 0);
        }
        String[] texts = new String[segments.size()];
        int[] widths = new int[segments.size()];
        int used = 0;
        for (int i = 0; i < segments.size(); i++) {
            texts[i] = segments.get(i).getText();
            widths[i] = totalWeight == 0 ? maxLineChars / segments.size() : Math.max(segments.get(i).getWidth(), 0) * maxLineChars / totalWeight;
            used += widths[i];
        }
        // Rounding leftovers go to the first (title) column
        widths[0] += maxLineChars - used;
        return layoutColumns(texts, widths);
    }

    private static String layoutColumns(String[] texts, int[] widths) {
        List<List<String>> cells = new ArrayList<>();
        int rows = 1;
        for (int i = 0; i < texts.length; i++) {
            List<String> cell = wrap(texts[i] == null ? "" : texts[i], Math.max(widths[i] - 1, 1));
            cells.add(cell);
            rows = Math.max(rows, cell.size());
        }
        StringBuilder result = new StringBuilder();
        for (int row = 0; row < rows; row++) {
            if (row > 0) {
                result.append('\n');
            }
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                String part = row < cells.get(i).size() ? cells.get(i).get(row) : "";
                if (i == 0) {
                    appendSpaces(line.append(part), widths[i] - part.length());
                } else {
                    appendSpaces(line, widths[i] - part.length()).append(part);
                }
            }
            result.append(line);
        }
        return result.toString();
    }

    /**
     * Breaks text into pieces of at most maxChars, at the last space that fits where there is one.
     */
    private static List<String> wrap(String text, int maxChars) {
        List<String> pieces = new ArrayList<>();
        String rest = text.trim();
        while (rest.length() > maxChars) {
            int cut = rest.lastIndexOf(' ', maxChars);
            if (cut <= 0) {
                cut = maxChars;
            }
            pieces.add(rest.substring(0, cut).trim());
            rest = rest.substring(cut).trim();
        }
        pieces.add(rest);
        return pieces;
    }

    /**
     * Scales the bitmap, keeping its proportions, so that it is exactly as wide as the printable
     * width.
     */
    public Bitmap scaleBitmapToPrinterWidth(Bitmap bitmap) {
        int width = this.printerWidthPx;
        if (width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(Math.round(((float) bitmap.getHeight()) * width / bitmap.getWidth()), 1);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * ESC/POS raster commands for the bitmap, narrowed to the printable width first if it is wider.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        if (this.printerWidthPx > 0 && bitmap.getWidth() > this.printerWidthPx) {
            bitmap = this.scaleBitmapToPrinterWidth(bitmap);
        }
        return EscPosPrinterCommands.bitmapToBytes(bitmap);
    }
}
