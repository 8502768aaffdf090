/*
 * Stand-in for the exception of the outside Bluetooth printer library "printing.*" used by
 * ConfigPrintActivity; no registry here serves that library.
 */
package printing;

public class PrinterException extends Exception {

    public PrinterException(String message, Throwable cause) {
        super(message, cause);
    }
}
