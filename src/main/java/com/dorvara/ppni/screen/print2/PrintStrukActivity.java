/*
 * Lists Bluetooth devices, opens an RFCOMM socket to the one the user taps, and writes a text
 * receipt to it. Bonded devices are loaded at start, and a scan adds discovered devices through
 * bluetoothReceiver. Tapping a bonded device calls connect() at once; tapping any other device
 * starts bonding, and the bond-state broadcast calls connect() later. connect() opens the socket
 * on a background thread in run(), which passes control back through messageHandler to
 * printStruk(). The socket field is shared by every step and reused for reprints until a failed
 * write, onDestroy or onBackPressed closes it; printType picks the layout and printData is cast to
 * the matching model.
 */
package com.dorvara.ppni.screen.print2;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.BillInquiry3;
import com.dorvara.billing.data.model.BillPayment;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print2.escpos.EscPosCommands;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.DateHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class PrintStrukActivity extends AppCompatActivity implements Runnable {

    public String TAG = "TestPrint";

    @BindView(R.id.rv_bluetooth)
    RecyclerView rvListBluetooh;

    /**
     * Backing list for deviceAdapter; replaced by the bonded devices at start and appended to by
     * the receiver, which keeps hardware addresses unique.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList();
    private BluetoothRecyclerAdapter deviceAdapter = new BluetoothRecyclerAdapter();
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothSocket socket;
    private BluetoothDevice selectedDevice;
    /**
     * Both come from the intent extras; printType must be non-null when printStruk runs, and
     * printData must be a BillInquiry3 for "struk-gopay" or a BillPayment for "struk-emoney",
     * since the print methods cast it before starting their threads.
     */
    private Parcelable printData;
    private String printType;

    ProgressDialog progressDialog;
    SessionStore preferences;
    DateHelper clock = new DateHelper();

    /**
     * Passed to createRfcommSocketToServiceRecord in run(); the chosen device must offer a service
     * record with this UUID or connect() fails.
     */
    private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created on the main thread with the activity, so handleMessage runs there too; run() sends
     * it an empty message after connecting, because the dialog work in printStruk cannot be done
     * from the connect thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            progressDialog.dismiss();
            printStruk();
        }
    };

    @OnClick(R.id.btn_search_printer)
    public void onClickButtonScanButton() {
        // Results arrive later through bluetoothReceiver, which shows the progress dialog on start
        // and refreshes the list on finish.
        if (bluetoothAdapter != null) {
            // Initiate the discovery
            bluetoothAdapter.startDiscovery();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print_struk);

        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Print Struk");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            Intent intent = getIntent();
            printType = intent.getStringExtra("ex-type-struk");
            printData = intent.getParcelableExtra("ex-data-struk");
        }

        preferences = new SessionStore(this);
        // The negative button also cancels discovery, so no further found devices are reported for
        // this scan.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "BATAL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                bluetoothAdapter.cancelDiscovery();
            }
        });

        // selectedDevice is set before connecting or bonding because run() and the bond-state
        // broadcast both read it later.
        deviceAdapter.setItemClickListener(new BluetoothRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device) {
                selectedDevice = device;
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connect();
                } else {
                    createBond(device);
                }
            }
        });

        // Get the default bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getDefaultAdapter returns null on hardware without Bluetooth; the list setup is then
        // skipped.
        if (bluetoothAdapter != null) {

            // startActivityForResult returns without waiting for the user, so the devices loaded
            // here reflect the adapter as it is at that moment; the state broadcast reloads them
            // once Bluetooth is on.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBTIntent, 1000);

                loadPairedDevices();
                updateDeviceList();
            }

            if (bluetoothAdapter.isEnabled()) {
                loadPairedDevices();
                updateDeviceList();
            }


        }

        // Register for bluetooth state, discovery and bonding broadcasts
        IntentFilter intentFilterBluetooth = new IntentFilter();

        intentFilterBluetooth.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilterBluetooth.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilterBluetooth.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilterBluetooth.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilterBluetooth.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);


        // The receiver must stay registered across bonding, since only the bond-state broadcast
        // calls connect() for a newly paired device.
        registerReceiver(bluetoothReceiver, intentFilterBluetooth);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister broadcast listeners
        unregisterReceiver(bluetoothReceiver);

        // Releases the connection that is kept open between prints for reuse.
        try {
            if (socket != null)
                socket.close();
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on the intent action; ACTION_STATE_CHANGED to on reloads the paired devices.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean checkDevice = false;

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    loadPairedDevices();
                    updateDeviceList();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                progressDialog.show();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                progressDialog.dismiss();
                updateDeviceList();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice newDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Log.i(TAG, "ACTION_FOUND: " + newDevice.getName());

                // Compares by hardware address, so a device reported twice in one scan is added
                // only once.
                for (BluetoothDevice deviceFound : foundDevices) {
                    if (newDevice.getAddress().equals(deviceFound.getAddress())) {
                        checkDevice = true;
                        break;
                    }
                }

                if (!checkDevice) {
                    // Devices without a name are never listed; additions are shown only when
                    // DISCOVERY_FINISHED calls updateDeviceList.
                    if (newDevice.getName() != null) {
                        foundDevices.add(newDevice);
                        Log.i(TAG, "device add: " + newDevice.getName());
                        Toast.makeText(context, newDevice.getName(), Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                // Only the BONDING to BONDED transition connects, and it connects selectedDevice,
                // the device last tapped, not the device carried in this intent.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    Toast.makeText(context, "Receiver: Pair", Toast.LENGTH_SHORT).show();

                    connect();
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    Toast.makeText(context, "Receiver: UnPair", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Calls createBond through reflection; any failure is only printed, leaving the device
     * unbonded so no bond broadcast follows and connect() is never reached.
     */
    private void createBond(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("createBond", (Class[]) null);

            method.invoke(device, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed close is only logged; callers drop their reference afterwards either way.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            // Close the socket
            nOpenSocket.close();
            Log.d(TAG, "SocketClosed");

        } catch (IOException ex) {
            Log.d(TAG, "CouldNotCloseSocket");
        }
    }

    @Override
    public void run() {
        try {
            // Connect the device through the socket. This will block
            // until it succeeds or throws an exception
            socket = selectedDevice.createRfcommSocketToServiceRecord(sppUuid);
            socket.connect();

            // Discovery is cancelled only after a successful connect; on failure a running scan
            // continues.
            bluetoothAdapter.cancelDiscovery();

            messageHandler.sendEmptyMessage(0);
        } catch (IOException connectException) {
            Log.d(TAG, "CouldNotConnectToSocket", connectException);
            if (socket != null) {
                closeSocket(socket);
            }
            // Let the next selection open a fresh connection
            socket = null;
        }
    }

    /**
     * First tap: socket is null, a thread connects and messageHandler prints. Later taps or
     * reprints find the socket set and print straight away on the same connection.
     */
    private void connect() {
        if (socket == null) {
            Thread connectThread = new Thread(this);
            connectThread.start();
        } else {
            printStruk();
        }
    }

    /**
     * An unknown printType writes nothing but still shows the dialog, whose reprint button calls
     * back into this method through connect().
     */
    private void printStruk() {
        if (printType.equals("struk-gopay")) {
            printGopayStruk();
        } else if (printType.equals("struk-emoney")) {
            printEmoneyStruk();
        }

        // Runs right after the print thread starts, so the dialog can appear before the bytes
        // reach the printer.
        showPrintDialog();
    }

    private void printGopayStruk() {
        final BillInquiry3 billInquiry = (BillInquiry3) printData;

        // Writes on its own thread because stream writes over the socket can block; any exception,
        // such as a dropped connection, is logged and the socket is closed and cleared.
        Thread t = new Thread() {
            public void run() {
                try {
                    OutputStream os = socket.getOutputStream();
                    os.write(EscPosCommands.INIT);

                    // get date time
                    String date = clock.currentDate();
                    String time = clock.currentTime();
                    String dateTime = date + " " + time;

                    os.write(EscPosCommands.LINE_FEED);
                    os.write(("BUKTI PEMBELIAN TOP-UP GOPAY" + "\n")
                            .getBytes());

                    os.write(EscPosCommands.ALIGN_LEFT);
                    // "TANGGAL   : " is 12 characters and %18s pads the date-time on the left to
                    // at least 18, giving a 30-character line beside the 31-dash rules; longer
                    // values are not cut.
                    String Tanggal = "TANGGAL   : " + String.format("%18s", dateTime) + "\n";
                    // intValue() keeps only the integer part before widening back to double, so
                    // 10000.75 prints as 10000.
                    String Nominal = "NOMINAL   : " + CurrencyFormatter.format((double) billInquiry.getTagihan().intValue()) + "\n";
                    String Admin = "ADMIN     : " + CurrencyFormatter.format((double) billInquiry.getAdmin().intValue()) + "\n";
                    String Total = "TOTAL     : " + CurrencyFormatter.format((double) billInquiry.getTotalTagihan().intValue()) + "\n";

                    os.write(("-------------------------------" + "\n"
                            + Tanggal
                            + Nominal
                            + Admin
                            + Total
                            + "-------------------------------" + "\n")
                            .getBytes());

                    os.write(EscPosCommands.LINE_FEED);
                    os.write(("SIMPAN STRUK INI" + "\n"
                            + "SEBAGAI BUKTI TRANSAKSI" + "\n"
                            + "TERIMA KASIH" + "\n\n\n").getBytes());

                    // flush pushes every buffered byte out; the stream is not closed, keeping the
                    // socket usable for reprints.
                    os.write("\n".getBytes());
                    os.flush();

                } catch (Exception e) {
                    Log.e("MainActivity", "Exe ", e);
                    if (socket != null) {
                        closeSocket(socket);
                    }
                    // the next print opens a fresh connection
                    socket = null;
                }
            }
        };
        t.start();
    }

    private void printEmoneyStruk() {
        // Same layout as printGopayStruk apart from the model class and heading; a change to one
        // layout has to be repeated in the other.
        final BillPayment billPayment = (BillPayment) printData;

        Thread t = new Thread() {
            public void run() {
                try {
                    OutputStream os = socket.getOutputStream();
                    os.write(EscPosCommands.INIT);

                    String date = clock.currentDate();
                    String time = clock.currentTime();
                    String dateTime = date + " " + time;

                    os.write(EscPosCommands.LINE_FEED);
                    os.write(("BUKTI PEMBELIAN TOP-UP E-MONEY" + "\n")
                            .getBytes());

                    os.write(EscPosCommands.ALIGN_LEFT);
                    String Tanggal = "TANGGAL   : " + String.format("%18s", dateTime) + "\n";
                    String Nominal = "NOMINAL   : " + CurrencyFormatter.format((double) billPayment.getTagihan().intValue()) + "\n";
                    String Admin = "ADMIN     : " + CurrencyFormatter.format((double) billPayment.getAdmin().intValue()) + "\n";
                    String Total = "TOTAL     : " + CurrencyFormatter.format((double) billPayment.getTotalTagihan().intValue()) + "\n";

                    os.write(("-------------------------------" + "\n"
                            + Tanggal
                            + Nominal
                            + Admin
                            + Total
                            + "-------------------------------" + "\n")
                            .getBytes());

                    os.write(EscPosCommands.LINE_FEED);
                    os.write(("SIMPAN STRUK INI" + "\n"
                            + "SEBAGAI BUKTI TRANSAKSI" + "\n"
                            + "TERIMA KASIH" + "\n\n\n").getBytes());


                    os.write("\n".getBytes());
                    os.flush();

                } catch (Exception e) {
                    Log.e("MainActivity", "Exe ", e);
                    if (socket != null) {
                        closeSocket(socket);
                    }
                    // the next print opens a fresh connection
                    socket = null;
                }
            }
        };
        t.start();
    }

    private void loadPairedDevices() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // With no bonded devices the current list is left as it is rather than cleared.
        if ((pairedDevices == null || pairedDevices.size() == 0)) {
            Log.e(TAG, "No Paired Devices Found");
        } else {
            Log.i(TAG, "getPairDevices: " + pairedDevices.size());

            // Clears before adding, so repeated calls do not duplicate bonded devices.
            foundDevices.clear();
            foundDevices.addAll(pairedDevices);
        }
    }

    private void updateDeviceList() {
        Log.i(TAG, "updateDeviceList: " + foundDevices.size());

        // Passes the same list instance each time and reattaches the adapter so the RecyclerView
        // shows its current contents.
        deviceAdapter.setDevices(foundDevices);
        rvListBluetooh.setAdapter(deviceAdapter);
    }

    public void showPrintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cetak Struk");
        // This listener reprints over the open socket, or connects again once a print failed; the
        // other listener does nothing, and in both cases the socket stays open.
        builder.setPositiveButton("Cetak Ulang",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        connect();
                    }
                });

        builder.setNegativeButton("Selesai",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Closes the shared socket before leaving; super.onBackPressed is not called, and finish()
        // ends the activity directly after the canceled result is set.
        try {
            if (socket != null)
                socket.close();
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }

        setResult(RESULT_CANCELED);

        finish();
    }
}
