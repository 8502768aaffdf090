/*
 * Stand-in for the exception of the outside Bluetooth printer library "printer.*" used by
 * DialogPrintFragment; no registry here serves that library.
 */
package printer;

public class PrinterException extends Exception {

    public PrinterException(String message, Throwable cause) {
        super(message, cause);
    }
}
