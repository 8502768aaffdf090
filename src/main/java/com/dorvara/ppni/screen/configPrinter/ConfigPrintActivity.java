/*
 * Lets the user switch Bluetooth on or off, fill a spinner with paired or newly discovered
 * devices, connect a BluetoothPrinter to the chosen one, and print a fixed receipt. The shared
 * devices list is filled from bonded devices or by bluetoothReceiver during discovery.
 * refreshDeviceSpinner copies its names into the spinner, so a spinner position indexes the same
 * list. printer is created only by the paired-devices button, so connecting or printing before
 * that click shows "Printer is not ready". The receiver is registered at the end of onCreate and
 * unregistered in onDestroy.
 */
package com.dorvara.ppni.screen.configPrinter;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;

import printing.BluetoothPrinter;
import printing.PrinterException;
import printing.command.PrinterCommandFrame;
import printing.util.DateFormatUtil;
import printing.util.TextEncoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConfigPrintActivity extends AppCompatActivity {

    private String logTag = "PrintActivity";
    private TextView statusText;
    private Button enableButton;
    private Button pairedButton;
    private Button scanButton;
    @BindView(R.id.sp_list_bluetooth)
    Spinner spListBluetooth;

    /**
     * Null when the device has no Bluetooth; in that case all three buttons are disabled and none
     * of their listeners is set.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Built in the paired-devices click handler with a callback whose methods are empty, so
     * connection events never reach the UI.
     */
    private BluetoothPrinter printer;

    /**
     * Replaced rather than cleared when paired devices are listed and when discovery starts. It
     * lines up with the spinner only after refreshDeviceSpinner has run on the current list.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    private ProgressDialog scanDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_print);
        // ButterKnife binds the spinner and the two print-button clicks; the remaining views are
        // looked up with findViewById below.
        ButterKnife.bind(this);

        // Initialize UI
        statusText = (TextView) findViewById(R.id.tv_status);
        enableButton = (Button) findViewById(R.id.btn_enable);
        pairedButton = (Button) findViewById(R.id.btn_view_paired);
        scanButton = (Button) findViewById(R.id.btn_scan);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Scanning dialog
        scanDialog = new ProgressDialog(this);
        scanDialog.setMessage("Scanning...");
        // Not cancelable, so only the Cancel button closes the dialog; that button also cancels
        // discovery, and the resulting DISCOVERY_FINISHED broadcast dismisses the dialog again and
        // refreshes the spinner.
        scanDialog.setCancelable(false);
        scanDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        bluetoothAdapter.cancelDiscovery();
                    }
                });

        if (bluetoothAdapter == null) {
            updateUnsupportedUi();
        } else {
            // Set listeners
            pairedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                    // When no bonded devices are returned, the list and spinner keep their
                    // previous contents and only a log line is written.
                    if (pairedDevices != null && pairedDevices.size() != 0) {
                        devices = new ArrayList<BluetoothDevice>();
                        devices.addAll(pairedDevices);
                        refreshDeviceSpinner();

                    } else {
                        Log.e(logTag, "No Paired Devices Found");
                    }


                    // Each click replaces printer with a new instance, which connectSelectedDevice
                    // and printBytes then use.
                    printer = new BluetoothPrinter(new BluetoothPrinter.PrinterCallback() {
                        @Override
                        public void onConnected() {

                        }

                        @Override
                        public void onMessage(String message) {

                        }

                        @Override
                        public void onDisconnected() {

                        }

                        @Override
                        public void onConnectionLost() {

                        }

                        @Override
                        public void onConnectionFailed() {

                        }
                    });
                }
            });
            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The returned flag is ignored; resetting the list and showing the dialog
                    // happen when the DISCOVERY_STARTED broadcast arrives.
                    bluetoothAdapter.startDiscovery();
                }
            });
            enableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Disabling updates the UI at once. Enabling asks the system with request code
                    // 1000, but the result is not read here; the UI switches when the receiver
                    // sees STATE_ON.
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.disable();
                        updateDisabledUi();
                    } else {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1000);
                    }
                }
            });

            if (bluetoothAdapter.isEnabled()) {
                updateEnabledUi();
            } else {
                updateDisabledUi();
            }
        }

        // Register for broadcasts
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registration happens even when bluetoothAdapter is null, so the unregister in onDestroy
        // always has a matching registration.
        registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops a running discovery when the screen leaves the foreground, so scanning does not
        // continue in the background.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        super.onPause();
    }

    private void updateUnsupportedUi() {
        statusText.setText("BluetoothManager is unsupported by this device");
        enableButton.setText("Enable");
        enableButton.setEnabled(false);
        pairedButton.setEnabled(false);
        scanButton.setEnabled(false);
    }

    private void updateEnabledUi() {
        statusText.setText("BluetoothManager is On");
        statusText.setTextColor(Color.BLUE);
        enableButton.setText("Disable");
        enableButton.setEnabled(true);
        pairedButton.setEnabled(true);
        scanButton.setEnabled(true);
    }

    private void updateDisabledUi() {
        statusText.setText("BluetoothManager is Off");
        statusText.setTextColor(Color.RED);
        enableButton.setText("Enable");
        enableButton.setEnabled(true);
        pairedButton.setEnabled(false);
        scanButton.setEnabled(false);
    }

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only STATE_ON changes the UI. The off state is shown only by the enable button's
                // own handler, so Bluetooth switched off elsewhere leaves the screen showing "On".
                if (state == BluetoothAdapter.STATE_ON) {
                    showToast("Enabled");
                    updateEnabledUi();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // A fresh list at discovery start keeps earlier scan results or paired devices out
                // of the new results.
                devices = new ArrayList<BluetoothDevice>();
                scanDialog.show();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                scanDialog.dismiss();
                // The spinner is rebuilt only when discovery ends, so devices found during a scan
                // appear together at that point.
                refreshDeviceSpinner();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Nothing checks for duplicates, so a device reported twice is added twice; a
                // device without a name shows as "null" in the toast.
                devices.add(device);
                showToast("Found device " + device.getName());
            }
        }
    };

    @OnClick({R.id.btn_print_struk})
    public void cetakStruk() {
        printReceipt();
    }

    @OnClick(R.id.btn_print_connect)
    public void connectPrint() {
        connectSelectedDevice();
    }

    /**
     * Builds seven encoded text blocks and copies them in this order: title, bill details, card
     * line, statement, charges, footer and date. Title, card line, statement and footer pass 0x31
     * as the second argument to TextEncoder.encodeText; details, charges and date pass 0x30. The
     * other arguments are the same for every block.
     */
    private void printReceipt() {
        StringBuilder builder = new StringBuilder();

        builder
                .append("IDPEL     : " + "435353535435353" + "\n")
                .append("NAMA      : " + "ANDI PRATAMA" + "\n")
                .append("TRF/DAYA  : " + "50/12244 VA" + "\n")
                .append("BL/TH     : " + "02/14" + "\n")
                .append("ST/MTR    : " + "0293232" + "\n")
                .append("RP TAG    : " + "Rp. 100.000" + "\n")
                .append("JPA REF   :" + "\n");

        StringBuilder builder2 = new StringBuilder();

        builder2
                .append("ADM BANK  : " + "Rp. 1.600" + "\n")
                .append("RP BAYAR  : " + "Rp. 101.600,00" + "\n");

        // Formats the current time as day, month and two-digit year, then a slash and 24-hour
        // hours and minutes, followed by two newlines.
        String dateTimeTransaction = DateFormatUtil.format(
                System.currentTimeMillis(), "dd-MM-yy / HH:mm") + "\n\n";


        byte[] titleBytes = TextEncoder.encodeText(
                "STRUK PEMBAYARAN TAGIHAN LISTRIK" + "\n\n", (byte) 0x01,
                (byte) 0x31,
                (byte) 0x1a,
                (byte) 0x00);

        byte[] transaksiBytes = TextEncoder.encodeText(builder.toString(), (byte) 0x01, (byte) 0x30,
                (byte) 0x1a,
                (byte) 0x00);
        byte[] idKartuBytes = TextEncoder.encodeText("XXXX-XXXX-XXXX-XXXX\n", (byte) 0x01, (byte) 0x31,
                (byte) 0x1a,
                (byte) 0x00);
        byte[] keteranganYgDiJadiKanBytes = TextEncoder.encodeText("PLN menyatakan struk ini sebagai bukti pembayaran yang sah.\n", (byte) 0x01, (byte) 0x31,
                (byte) 0x1a,
                (byte) 0x00);
        byte[] rincianBytes = TextEncoder.encodeText(builder2.toString(), (byte) 0x01, (byte) 0x30,
                (byte) 0x1a,
                (byte) 0x00);
        byte[] keteranganBytes = TextEncoder.encodeText("Rincian tagihan dapat diakses di www.pln.co.id Informasi Hubungi Call Center: 123 Atau Hub PLN Terdekat: 444\n", (byte) 0x01, (byte) 0x31,
                (byte) 0x1a,
                (byte) 0x00);

        byte[] dateTransaksiBytes = TextEncoder.encodeText(dateTimeTransaction, (byte) 0x01, (byte) 0x30,
                (byte) 0x1a,
                (byte) 0x00);

        // The lengths are summed in a different order than the copies below, but the total is the
        // same, so the copies fill the buffer exactly.
        byte[] bytes = new byte[titleBytes.length
                + idKartuBytes.length
                + keteranganYgDiJadiKanBytes.length
                + transaksiBytes.length
                + rincianBytes.length
                + keteranganBytes.length
                + dateTransaksiBytes.length];

        // n is the write offset. For example, with a 40-byte title, the detail block is copied
        // starting at offset 40 and n then moves past it.
        int n = 0;

        System.arraycopy(titleBytes, 0, bytes, n, titleBytes.length);
        n += titleBytes.length;

        System.arraycopy(transaksiBytes, 0, bytes, n, transaksiBytes.length);
        n += transaksiBytes.length;

        System.arraycopy(idKartuBytes, 0, bytes, n, idKartuBytes.length);
        n += idKartuBytes.length;

        System.arraycopy(keteranganYgDiJadiKanBytes, 0, bytes, n, keteranganYgDiJadiKanBytes.length);
        n += keteranganYgDiJadiKanBytes.length;

        System.arraycopy(rincianBytes, 0, bytes, n, rincianBytes.length);
        n += rincianBytes.length;

        System.arraycopy(keteranganBytes, 0, bytes, n, keteranganBytes.length);
        n += keteranganBytes.length;

        System.arraycopy(dateTransaksiBytes, 0, bytes, n, dateTransaksiBytes.length);

        // The whole buffer, from 0 to bytes.length, is wrapped in a single frame, which is written
        // in one call.
        byte[] frame = PrinterCommandFrame.wrap(
                (byte) 68,
                bytes, 0, bytes.length);

        printBytes(frame);
    }

    /**
     * Does nothing when the list is empty. The spinner's selected position is used directly as an
     * index into devices.
     */
    private void connectSelectedDevice() {
        if (devices != null && devices.size() != 0) {
            BluetoothDevice device = devices.get(spListBluetooth.getSelectedItemPosition());

            // Only devices with no bond at all get a pairing request; if the reflective call
            // throws, this returns with a toast before any connection is attempted.
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                try {
                    createBond(device);
                } catch (Exception e) {
                    showToast("Failed to pair device");
                    return;
                }
            }

            if (printer == null) {
                showToast("Printer is not ready");
                return;
            }

            // The same button toggles the connection: it connects when the printer is not
            // connected and disconnects otherwise. A PrinterException is only printed, so the user
            // sees no message.
            try {
                if (!printer.isConnected()) {
                    printer.connect(device);
                } else {
                    printer.disconnect();
                    Log.e(logTag, "connect: disconnect" );
                }
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshDeviceSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deviceNames(devices));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spListBluetooth.setAdapter(adapter);
        spListBluetooth.setSelection(0);
    }

    /**
     * Returns each device's name, or its hardware address when the name is null; a null list gives
     * an empty array. For example, one named and one unnamed device yield {name, address}.
     */
    private String[] deviceNames(ArrayList<BluetoothDevice> devices) {
        String[] names = {};
        if (devices != null) {
            int l = devices.size();
            names = new String[l];
            for (int i = 0; i < l; ++i) {
                String name = devices.get(i).getName();
                names[i] = name != null ? name : devices.get(i).getAddress();
            }
        }
        return names;
    }

    private void printBytes(byte[] bytes) {
        // Shows a toast and sends nothing while no printer object exists.
        if (printer == null) {
            showToast("Printer is not ready");
            return;
        }
        try {
            printer.write(bytes);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    // Calls BluetoothDevice.createBond through reflection
    private void createBond(BluetoothDevice device)
            throws Exception {
        // Any failure in the lookup or the call is printed and rethrown, which
        // connectSelectedDevice turns into the "Failed to pair device" toast. The value returned
        // by invoke is discarded.
        try {
            Class<?> deviceClass = Class.forName("android.bluetooth.BluetoothDevice");
            Method createBondMethod = deviceClass.getMethod("createBond");
            createBondMethod.invoke(device);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
