/*
 * Stand-in for the text encoder of the outside printer library "printing.*" used by
 * ConfigPrintActivity; no registry here serves that library. The callers pass the same four
 * settings as those of the "printer.*" stand-in, so it writes the same plain ESC/POS.
 */
package printing.util;

import printer.text.EscPosTextEncoder;

public class TextEncoder {

    public static byte[] encodeText(String text, byte font, byte align, byte lineSpacing, byte bold) {
        return EscPosTextEncoder.encode(text, font, align, lineSpacing, bold);
    }
}
