/*
 * Stand-in for the Bluetooth printer of the outside library "printer.*" used by
 * DialogPrintFragment; no registry here serves that library. It opens an RFCOMM socket with the
 * Serial Port Profile UUID to the given device and writes the bytes it is given. Everything runs
 * on the calling thread, and so do the callbacks.
 */
package printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public class BluetoothPrinter {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface PrinterCallback {
        void onConnecting();

        void onConnected();

        void onPrinted();

        void onError(String message);

        void onDisconnected();
    }

    private final PrinterCallback callback;
    private BluetoothSocket socket;

    public BluetoothPrinter(PrinterCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public void connect(BluetoothDevice device) throws PrinterException {
        callback.onConnecting();
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
        } catch (IOException e) {
            closeSocket();
            callback.onError(e.getMessage());
            throw new PrinterException("Cannot connect to " + device.getAddress(), e);
        }
        callback.onConnected();
    }

    public void send(byte[] data) throws PrinterException {
        if (!isConnected()) {
            throw new PrinterException("Printer is not connected", null);
        }
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            callback.onError(e.getMessage());
            throw new PrinterException("Cannot write to the printer", e);
        }
        callback.onPrinted();
    }

    public void disconnect() throws PrinterException {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            throw new PrinterException("Cannot close the connection", e);
        } finally {
            socket = null;
        }
        callback.onDisconnected();
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
