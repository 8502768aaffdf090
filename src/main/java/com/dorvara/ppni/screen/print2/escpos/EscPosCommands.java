/*
 * Holds fixed ESC/POS printer control sequences as public static byte arrays that callers write to
 * the printer stream, alone or joined with text and image data. There are no methods and no other
 * state. Every caller shares the same array instances, so writing into an element changes that
 * command for all later users.
 */
package com.dorvara.ppni.screen.print2.escpos;

public class EscPosCommands {
    /**
     * Only the reference is final here; the array elements can still be overwritten by any caller.
     */
    public static final byte[] INIT = new byte[]{0x1B, 0x40};
    public static byte[] LINE_FEED = new byte[]{0x0A};
    public static byte[] FONT_SIZE = new byte[]{0x14, 0x21, 0x00};
    public static byte[] BARCODE_HEIGHT = new byte[]{0x1D, 0x68, 100};
    public static byte[] BARCODE_TYPE = new byte[]{0x1D, 0x6B, 0x02};
    public static byte[] NULL_BYTE = new byte[]{0x00};
    public static byte[] PANEL_BUTTON = new byte[]{0x1B, 0x63, 0x30, 2};
    public static byte[] CUT_PAPER = new byte[]{0x1D, 0x56, 0x42, 0x00};
    public static byte[] CODE_PAGE = new byte[]{0x1B, 0x74, 0x11};
    public static byte[] BIT_IMAGE = new byte[]{0x1B, 0x2A, 0x21, (byte) 0x80, 0x00};
    public static byte[] LINE_SPACING_24 = new byte[]{0x1B, 0x33, 24};
    public static byte[] LINE_SPACING_30 = new byte[]{0x1B, 0x33, 30};
    /**
     * The four status queries share their first two bytes and differ only in the last byte, which
     * picks the status group being asked for.
     */
    public static byte[] STATUS_PRINTER = new byte[]{0x10, 0x04, 0x01};
    public static byte[] STATUS_OFFLINE = new byte[]{0x10, 0x04, 0x02};
    public static byte[] STATUS_ERROR = new byte[]{0x10, 0x04, 0x03};
    public static byte[] STATUS_PAPER = new byte[]{0x10, 0x04, 0x04};

    public static final byte[] SELECT_COLOR_BLACK = new byte[]{0x1B, 0x72, 0x00};

    /**
     * Two three-byte commands are joined so that a single write sends both of them.
     */
    public static final byte[] DOUBLE_SIZE = new byte[]{
            0x1C, 0x21, 0x01,
            0x1B, 0x21, 0x01
    };

    // justification
    public static final byte[] ALIGN_LEFT = new byte[]{0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_RIGHT = new byte[]{0x1B, 0x61, 0x02};
    public static final byte[] ALIGN_CENTER = new byte[]{0x1B, 0x61, 0x01};

    public static final byte[] BOLD_OFF = new byte[]{0x1B, 0x45, 0x00};

    /**
     * Five bytes in all; the last element ends the list of positions that the preceding bytes set.
     */
    public static final byte[] TAB_POSITIONS = new byte[]{
            0x1B, 0x44, 0x14, 0x1C, 0x00
    }; // positions 20 and 28
    public static final byte[] TAB_CLEAR = new byte[]{
            0x1B, 0x44, 0x00
    }; // clear tab positions
    public static final byte[] FEED_LINES = new byte[]{
            0x1B, 0x4A, 0x40
    }; // print and feed paper
    public static final byte[] QR_CODE_SETUP = new byte[]{
            0x1D, 0x28, 0x41
    };

}
