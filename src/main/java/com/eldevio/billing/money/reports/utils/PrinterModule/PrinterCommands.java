package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * Raw ESC/POS sequences of the legacy receipt layout.
 */
public class PrinterCommands {
    // ESC a n: justification of the following lines
    public static final byte[] ESC_ALIGN_LEFT = new byte[]{0x1B, 0x61, 0x00};
    public static final byte[] ESC_ALIGN_CENTER = new byte[]{0x1B, 0x61, 0x01};
    public static final byte[] ESC_ALIGN_RIGHT = new byte[]{0x1B, 0x61, 0x02};

    // ESC d 4: prints the buffer and feeds four lines, clear of the cutter
    public static final byte[] ESC_ENTER = new byte[]{0x1B, 0x64, 0x04};
    public static final byte[] FEED_LINE = new byte[]{0x0A};
    // GS V 66 0: feeds to the cutting position and cuts partially
    public static final byte[] FEED_PAPER_AND_CUT = new byte[]{0x1D, 0x56, 0x42, 0x00};

    // ESC M 0: character font A
    public static final byte[] SELECT_FONT_BT = new byte[]{0x1B, 0x4D, 0x00};
    // ESC ! 0 and GS ! 0: font A, no emphasis, normal size
    public static final byte[] fonta = new byte[]{0x1B, 0x21, 0x00, 0x1D, 0x21, 0x00};

    // ESC E 1 then GS ! n: bold at double width and height, or at double height only
    public static final byte[] boldLarge = new byte[]{0x1B, 0x45, 0x01, 0x1D, 0x21, 0x11};
    public static final byte[] boldMedium = new byte[]{0x1B, 0x45, 0x01, 0x1D, 0x21, 0x01};
    // GS ! 0 then ESC E 0: normal size, not bold
    public static final byte[] normalSize = new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00};
}
