/*
 * Stand-in for the command framing of the outside printer library "printing.*" used by
 * ConfigPrintActivity; no registry here serves that library. It frames like the "printer.*"
 * stand-in: a data command (68, 'D') carries plain ESC/POS, whose frame is the data range itself.
 */
package printing.command;

public class PrinterCommandFrame {

    public static byte[] wrap(byte command, byte[] data, int offset, int length) {
        return printer.command.PrinterCommandFrame.build(command, data, offset, length);
    }
}
