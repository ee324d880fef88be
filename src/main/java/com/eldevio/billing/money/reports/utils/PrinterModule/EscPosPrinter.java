/*
 * Parses formatted text into lines of elements, then sends them through an EscPosPrinterCommands
 * created and connected in the constructor. parse() keeps bold and underline as nesting counters
 * and font size as a stack, all carried across lines, and gives each text run the style in force
 * where it stands; image content becomes PrinterTextParserImg elements. printFormattedText()
 * resets the printer, sets each line's alignment, prints its elements and feeds paper. The public
 * methods then add the cut, and for the cash box also the drawer command, and call send(0).
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prints formatted text on a connected ESC/POS printer.
 * <p>
 * Formatted text: one printed line per "\n". A line may start with [L], [C] or [R] (left, centre,
 * right; left without one). Inside it: &lt;b&gt;bold&lt;/b&gt;, &lt;u&gt;underlined&lt;/u&gt;,
 * &lt;font size='wide|tall|big|normal'&gt;...&lt;/font&gt;, &lt;text&gt;plain&lt;/text&gt; and
 * &lt;img&gt;raster commands in hexadecimal&lt;/img&gt; (see PrinterTextParserImg). Styles opened
 * on one line carry on to the next until closed.
 */
public class EscPosPrinter extends EscPosPrinterSize {
    /**
     * Paper fed before a cut when the caller gives no length.
     */
    public static final float DEFAULT_FEED_MM = 20f;

    /**
     * Group 1 is the slash of a closing tag, group 2 the tag name and group 3 any attributes;
     * other tags such as <i> stay in the text as typed.
     */
    private static final Pattern TAG = Pattern.compile("<(/?)(b|u|font|img|text)(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    /**
     * Accepts the value with or without quotes; for example, size='big' and size=big both give
     * "big".
     */
    private static final Pattern FONT_SIZE = Pattern.compile("size\\s*=\\s*['\"]?([a-z-]+)", Pattern.CASE_INSENSITIVE);

    private final EscPosPrinterCommands printer;

    /**
     * Connects to the printer.
     *
     * @throws EscPosConnectionException If the connection cannot be opened
     */
    public EscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine, EscPosCharsetEncoding charsetEncoding) throws EscPosConnectionException {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        // Connecting in the constructor means a connection failure throws before anything can be
        // printed.
        this.printer = new EscPosPrinterCommands(printerConnection, charsetEncoding).connect();
    }

    public EscPosPrinter printFormattedTextAndCut(String text) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException {
        return this.printFormattedTextAndCut(text, DEFAULT_FEED_MM);
    }

    /**
     * Prints the text, feeds mmFeedPaper millimeters of paper and cuts it.
     */
    public EscPosPrinter printFormattedTextAndCut(String text, float mmFeedPaper) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException {
        this.printFormattedText(text, mmFeedPaper);
        // A parse error throws out of printFormattedText() before the cut is added.
        this.printer.cutPaper().send(0);
        return this;
    }

    /**
     * Prints the text, feeds mmFeedPaper millimeters of paper, cuts it and opens the cash drawer.
     */
    public EscPosPrinter printFormattedTextAndOpenCashBox(String text, float mmFeedPaper) throws EscPosConnectionException, EscPosParserException, EscPosEncodingException {
        this.printFormattedText(text, mmFeedPaper);
        this.printer.cutPaper().openCashBox().send(0);
        return this;
    }

    /**
     * The bitmap shrunk, keeping its proportions, to at most maxHeight dots high.
     */
    public Bitmap resizeBitmapToMaxHeight(Bitmap bitmap, int maxHeight) {
        // A bitmap that already fits is returned as it is, with no copy.
        if (bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        // Example: 384 x 1000 with maxHeight 500 gives width round(384 * 500 / 1000) = 192;
        // Math.max keeps at least one column for a very narrow image.
        int width = Math.max(Math.round(((float) bitmap.getWidth()) * maxHeight / bitmap.getHeight()), 1);
        return Bitmap.createScaledBitmap(bitmap, width, maxHeight, true);
    }

    private void printFormattedText(String text, float mmFeedPaper) throws EscPosParserException, EscPosEncodingException {
        // Parse everything first, so a malformed text sends nothing
        List<ParsedLine> lines = this.parse(text);
        this.printer.reset();
        for (ParsedLine line : lines) {
            this.printer.setAlign(line.align);
            // An empty line counts as text, so it still prints a blank line; a line holding only
            // images gets no newline here.
            boolean hasText = line.elements.isEmpty();
            for (IPrinterTextParserElement element : line.elements) {
                element.print(this.printer);
                hasText |= element instanceof TextElement;
            }
            if (hasText) {
                this.printer.newLine();
            }
        }
        this.printer.feedPaper(this.mmToPx(mmFeedPaper));
    }

    private static class ParsedLine {
        final byte[] align;
        final List<IPrinterTextParserElement> elements = new ArrayList<>();

        ParsedLine(byte[] align) {
            this.align = align;
        }
    }

    /**
     * A run of text in one style.
     */
    private static class TextElement implements IPrinterTextParserElement {
        private final String text;
        private final byte[] size;
        private final boolean bold;
        private final boolean underline;

        TextElement(String text, byte[] size, boolean bold, boolean underline) {
            this.text = text;
            this.size = size;
            this.bold = bold;
            this.underline = underline;
        }

        @Override
        public TextElement print(EscPosPrinterCommands printerEscPos) throws EscPosEncodingException {
            printerEscPos.printText(this.text, this.size, this.bold, this.underline);
            return this;
        }

        @Override
        public int length() {
            return this.text.length();
        }
    }

    private List<ParsedLine> parse(String text) throws EscPosParserException {
        List<ParsedLine> lines = new ArrayList<>();
        // Stack of open font sizes; the normal size at the bottom is never popped, so an extra
        // </font> changes nothing.
        Deque<byte[]> sizes = new ArrayDeque<>();
        sizes.push(EscPosPrinterCommands.TEXT_SIZE_NORMAL);
        // Counters rather than flags, so nested tags need as many closings: in "<b><b>x</b>y" the
        // y is still bold.
        int bold = 0;
        int underline = 0;

        // The -1 limit keeps trailing empty strings, so a text ending in "\n" prints a last blank
        // line.
        for (String rawLine : text.split("\n", -1)) {
            byte[] align = EscPosPrinterCommands.TEXT_ALIGN_LEFT;
            String line = rawLine;
            // An unknown letter such as [X] stays in the text, and the line is left-aligned.
            if (line.length() >= 3 && line.charAt(0) == '[' && line.charAt(2) == ']') {
                switch (Character.toUpperCase(line.charAt(1))) {
                    case 'L':
                        line = line.substring(3);
                        break;
                    case 'C':
                        align = EscPosPrinterCommands.TEXT_ALIGN_CENTER;
                        line = line.substring(3);
                        break;
                    case 'R':
                        align = EscPosPrinterCommands.TEXT_ALIGN_RIGHT;
                        line = line.substring(3);
                        break;
                }
            }
            ParsedLine parsedLine = new ParsedLine(align);
            Matcher matcher = TAG.matcher(line);
            int position = 0;
            while (matcher.find(position)) {
                // Text before a tag gets the style in force before that tag.
                if (matcher.start() > position) {
                    parsedLine.elements.add(new TextElement(line.substring(position, matcher.start()), sizes.peek(), bold > 0, underline > 0));
                }
                boolean closing = !matcher.group(1).isEmpty();
                String tag = matcher.group(2).toLowerCase(Locale.ROOT);
                // Moved past the tag before the switch, so the img case can move it further.
                position = matcher.end();
                switch (tag) {
                    case "b":
                        // Clamped at zero so that an extra closing tag cannot make a later opening
                        // tag cancel out.
                        bold = closing ? Math.max(bold - 1, 0) : bold + 1;
                        break;
                    case "u":
                        underline = closing ? Math.max(underline - 1, 0) : underline + 1;
                        break;
                    case "font":
                        if (closing) {
                            if (sizes.size() > 1) {
                                sizes.pop();
                            }
                        } else {
                            sizes.push(fontSize(matcher.group(3)));
                        }
                        break;
                    case "img":
                        if (closing) {
                            break;
                        }
                        // The image content runs to the next </img>, in any letter case, on the
                        // same line; images cannot span lines.
                        int end = line.toLowerCase(Locale.ROOT).indexOf("</img>", position);
                        if (end < 0) {
                            throw new EscPosParserException("Unclosed <img> tag.");
                        }
                        parsedLine.elements.add(new PrinterTextParserImg(line.substring(position, end)));
                        // Skips the closing tag so the matcher does not see it again; a stray
                        // </img> anywhere else is ignored by the closing branch.
                        position = end + "</img>".length();
                        break;
                    default:
                        // <text> only marks plain text
                        break;
                }
            }
            // Text after the last tag, or the whole line when it has no tags.
            if (position < line.length()) {
                parsedLine.elements.add(new TextElement(line.substring(position), sizes.peek(), bold > 0, underline > 0));
            }
            lines.add(parsedLine);
        }
        return lines;
    }

    private static byte[] fontSize(String attributes) {
        // A tag with no attributes leaves group 3 null, which is read as no size, that is normal.
        Matcher matcher = FONT_SIZE.matcher(attributes == null ? "" : attributes);
        String size = matcher.find() ? matcher.group(1).toLowerCase(Locale.ROOT) : "normal";
        switch (size) {
            case "wide":
                return EscPosPrinterCommands.TEXT_SIZE_DOUBLE_WIDTH;
            case "tall":
                return EscPosPrinterCommands.TEXT_SIZE_DOUBLE_HEIGHT;
            case "big":
                return EscPosPrinterCommands.TEXT_SIZE_BIG;
            // Unknown values such as size='huge' fall back to normal size.
            default:
                return EscPosPrinterCommands.TEXT_SIZE_NORMAL;
        }
    }
}
