/*
 * Stand-in for the command framing of the outside printer library "printer.*" used by
 * DialogPrintFragment; no registry here serves that library. The callers only send print data
 * (command 0x44, 'D') that is already plain ESC/POS, which needs no framing: the frame of a data
 * command is the data range itself. No other command is known.
 */
package printer.command;

import java.util.Arrays;

public class PrinterCommandFrame {

    public static final byte DATA = 0x44;

    public static byte[] build(byte command, byte[] data, int offset, int length) {
        if (command != DATA) {
            throw new IllegalArgumentException("Unknown printer command " + command);
        }
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
