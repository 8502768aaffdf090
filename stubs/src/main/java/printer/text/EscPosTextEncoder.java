/*
 * Stand-in for the text encoder of the outside printer library "printer.*" used by
 * DialogPrintFragment; no registry here serves that library. It writes plain ESC/POS (a public
 * printer command set): ESC M font, ESC a justification, ESC 3 line spacing, ESC E emphasis,
 * then the text in ASCII. The callers pass (1, 48 or 49, 0x1A, 0), read here as font B, left
 * ('0') for the body or centred ('1') for titles and footers, 26-dot lines, bold off; that reading
 * is taken from the callers, the library's own meaning of the four bytes is not known.
 */
package printer.text;

import java.nio.charset.StandardCharsets;

public class EscPosTextEncoder {

    private static final byte ESC = 0x1B;

    public static byte[] encode(String text, byte font, byte align, byte lineSpacing, byte bold) {
        byte[] body = text.getBytes(StandardCharsets.US_ASCII);
        byte[] header = {ESC, 'M', font, ESC, 'a', align, ESC, '3', lineSpacing, ESC, 'E', bold};
        byte[] out = new byte[header.length + body.length];
        System.arraycopy(header, 0, out, 0, header.length);
        System.arraycopy(body, 0, out, header.length, body.length);
        return out;
    }
}
