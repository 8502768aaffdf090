/*
 * Shows a dialog where the user picks a Bluetooth device, pairs with it and connects to it, then
 * prints one receipt whose layout is chosen by the "param1" argument. A static factory stores a
 * receipt type and one Parcelable payload in the fragment arguments, and onCreate copies them into
 * fields and builds a BluetoothPrinter whose onConnected callback calls printByReceiptType. The
 * print button starts pairing through createBond or calls connectOrPrint. A finished pairing comes
 * back through bluetoothReceiver and re-enters the button handler. Each print method formats text,
 * encodes it with EscPosTextEncoder, joins the bytes, wraps them with PrinterCommandFrame.build
 * and passes them to sendToPrinter. The receiver, the spinner and the print path share
 * discoveredDevices, kept so that spinner position i refers to element i of that list.
 */
package com.dorvara.ppni.screen.print;

import android.app.Dialog;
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
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.billing.data.model.AdiraLeasingBill;
import com.dorvara.billing.data.model.BillDetail;
import com.dorvara.billing.data.model.BillDetail2;
import com.dorvara.billing.data.model.BillInquiry;
import com.dorvara.billing.data.model.BillPaymentReceipt;
import com.dorvara.billing.data.model.BillReceipt;
import com.dorvara.billing.data.model.BpjsReceipt;
import com.dorvara.billing.data.model.IndihomeBill;
import com.dorvara.billing.data.model.InstallmentBill;
import com.dorvara.billing.data.model.InstallmentInvoice;
import com.dorvara.billing.data.model.InstallmentPayment;
import com.dorvara.billing.data.model.InstallmentReceipt;
import com.dorvara.billing.data.model.InstallmentReceipt2;
import com.dorvara.billing.data.model.OperatorReceipt;
import com.dorvara.billing.data.model.PaymentReceipt;
import com.dorvara.billing.data.model.PlnNonTaglistBill;
import com.dorvara.billing.data.model.TokenPurchase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;

import printer.BluetoothPrinter;
import printer.PrinterException;
import printer.command.PrinterCommandFrame;
import printer.text.EscPosTextEncoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;


/**
 * The dialog window loses its title in onCreateDialog and gets its content from onCreateView, so
 * both the Dialog and the View lifecycle callbacks run for this fragment.
 */
public class DialogPrintFragment extends DialogFragment
{

  /**
   * Phone number printed on the "pulsaPraBayar" receipt, read from the "telpPulsa" argument; only
   * newPulsaPraBayarInstance writes that key, so the field stays null for every other factory.
   */
  String pulsaPhoneNumber;

  /**
   * Created in onCreate and configured in onViewCreated before the receiver is registered. The
   * receiver shows it on ACTION_DISCOVERY_STARTED and dismisses it on ACTION_DISCOVERY_FINISHED,
   * and its Stop button can also close it.
   */
  private ProgressDialog progressDialog;
  /**
   * Devices offered in the spinner, in spinner order. loadBondedDevices replaces its contents,
   * while ACTION_FOUND broadcasts only append, which keeps earlier spinner positions pointing at
   * the same devices. It is created in onCreate, before any receiver or click handler can read it.
   */
  private ArrayList<BluetoothDevice> discoveredDevices;
  /**
   * Default adapter, or null when the hardware has no Bluetooth. In that case onViewCreated shows
   * the unsupported state and skips its adapter calls, and the scan handler and onPause check for
   * null too.
   */
  private BluetoothAdapter bluetoothAdapter;
  /**
   * One printer connection for the whole dialog. Its onConnected callback starts the print. It is
   * disconnected in onPause and on every spinner selection, so a changed selection needs a fresh
   * connect before printing.
   */
  private BluetoothPrinter printer;
  /**
   * Value of the "param1" argument. printByReceiptType compares it with fixed strings to choose
   * both the layout and the payload field that gets printed.
   */
  private String receiptType;
  /**
   * Tag for the single log line written when the bonded set is empty.
   */
  private String logTag = "DialogFragment";
  /**
   * Label and enabled state are set by the three show...State methods; its click listener,
   * installed in onViewCreated, toggles the adapter.
   */
  @BindView(R.id.btn_enable)
  Button mActivateBtn;
  /**
   * Status text that the state methods rewrite and recolor: blue while the adapter is on, red
   * while it is off.
   */
  @BindView(R.id.tv_status)
  TextView mStatusTv;
  /**
   * Enabled only in the on state; the listener set on it in onViewCreated has an empty body.
   */
  @BindView(R.id.btn_view_paired)
  Button mPairedBtn;
  @BindView(R.id.btn_scan)
  Button mScanBtn;
  /**
   * Lists names built from discoveredDevices in list order, so its selected position is the index
   * used to pick the device to pair with or connect to.
   */
  @BindView(R.id.sp_list_bluetooth)
  Spinner spListBluetooth;

  /**
   * Print button handler, also called again from bluetoothReceiver once a pairing finishes. A
   * bonded device goes straight to connectOrPrint. An unbonded one starts pairing, and printing
   * waits for the BOND_BONDING to BOND_BONDED broadcast, which calls this method again.
   */
  @OnClick(R.id.btn_print_struk)
  public void onClickButtonCetakStruk()
  {
    int position = spListBluetooth.getSelectedItemPosition();
    // nothing selected or the spinner is empty
    if(position < 0 || position >= discoveredDevices.size())
    {
      return;
    }
    // The range check above keeps position within 0..size-1, so get cannot throw here.
    BluetoothDevice device = discoveredDevices.get(position);
    if(device.getBondState() == BluetoothDevice.BOND_BONDED)
    {
      // From here on the device object is not passed along; connectSelectedDevice reads the
      // spinner position again, and the printer's own connection state decides whether to print or
      // connect.
      connectOrPrint();
    }
    else
    {
      // Pairing runs asynchronously, and its result arrives later as ACTION_BOND_STATE_CHANGED in
      // bluetoothReceiver; this call returns without waiting.
      createBond(device);
    }
  }

  /**
   * Starts a scan. Results arrive one at a time as ACTION_FOUND broadcasts and are added to
   * discoveredDevices, but the spinner is rebuilt only on ACTION_DISCOVERY_FINISHED. Without an
   * adapter the tap does nothing.
   */
  @OnClick(R.id.btn_scan_device)
  public void onClickButtonScanButton()
  {
    if(bluetoothAdapter != null)bluetoothAdapter.startDiscovery();
  }

  /**
   * Starts pairing by looking up a public no-argument createBond method on the device's runtime
   * class and invoking it. Any failure, whether in the lookup or inside the invoked method, is
   * caught and only printed, so the caller cannot tell whether pairing started.
   */
  private void createBond(BluetoothDevice btDevice)
  {
    try
    {
      // createBond is called reflectively
      Class btDeviceInstance = btDevice.getClass();
      // A null parameter-type array is treated as an empty one by getMethod, so this resolves the
      // zero-argument overload.
      Method remover = btDeviceInstance.getMethod("createBond", (Class[]) null);
      // A null argument array likewise means no arguments; whatever the method returns is
      // discarded, and the outcome is learned only from the bond broadcast.
      remover.invoke(btDevice, (Object[]) null);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Handles the five actions registered in onViewCreated. Adapter on and off broadcasts update the
   * controls. Discovery start and finish drive the progress dialog and the spinner. Found devices
   * are merged into discoveredDevices, and a completed pairing resumes printing. Every branch
   * touches bound views or the device list, which is why it is registered only after both exist.
   */
  private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
      {
        // ERROR is the fallback when the extra is missing; it matches neither branch below, and
        // neither do the TURNING_ON and TURNING_OFF states, so those broadcasts change nothing.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if(state == BluetoothAdapter.STATE_ON)
        {
          // The order matters: controls first, then the bonded set replaces the list, then the
          // spinner is rebuilt from the refreshed list so positions and devices line up again.
          showBluetoothOnState();
          loadBondedDevices();
          populateDeviceSpinner();
        }
        else if(state == BluetoothAdapter.STATE_OFF)
        {
          // Only the controls change; the device list and the spinner keep their entries, so they
          // are still there when the adapter comes back on.
          showBluetoothOffState();
        }
      }
      else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
      {
        // Any discovery start shows the non-cancelable dialog, whether it came from the scan
        // button, the activate button or anywhere else; only its Stop button or the finish
        // broadcast closes it.
        progressDialog.show();
      }
      else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
      {
        // Rebuilding the adapter is what makes the devices found during this scan selectable;
        // until now they were only in the list.
        progressDialog.dismiss();
        populateDeviceSpinner();
      }
      else if(BluetoothDevice.ACTION_FOUND.equals(action))
      {
        // Devices found by the scan are compared by hardware address, so a device reported twice,
        // or one already in the list from the bonded set, keeps a single entry and its spinner
        // position.
        final BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        boolean deviceFound = false;
        for(BluetoothDevice device : discoveredDevices)
        {
          if(btDevice.getAddress().equals(device.getAddress()))
          {
            deviceFound = true;
            break;
          }
        }
        // A device with a null name is skipped because the spinner can show devices only by name;
        // only a new, named device is appended and announced.
        if(!deviceFound && btDevice.getName() != null)
        {
          discoveredDevices.add(btDevice);
          showToast("Perangkat ditemukan " + btDevice.getName());
        }
      }
      else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
      {
        // Both extras fall back to ERROR, so a broadcast that lacks either one matches neither
        // branch below.
        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
        int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

        // Only a transition from BONDING to BONDED resumes printing. The handler it calls reads
        // the current spinner selection rather than the device named in this broadcast, and it
        // runs again from the bond check.
        if(state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING)
        {
          Toast.makeText(context, "Receiver: Pair", Toast.LENGTH_SHORT).show();
          onClickButtonCetakStruk();
        }
        else if(state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED)
        {
          // Unpairing is only announced; the device stays in the list and the spinner.
          Toast.makeText(context, "Receiver: UnPair", Toast.LENGTH_SHORT).show();
        }
      }
    }
  };
  /**
   * Set from the "pricePulsa" and "descPulsa" arguments, which only newPulsaPraBayarInstance
   * writes. The price must be numeric text because printPulsaPraBayarReceipt parses it.
   */
  String pulsaPrice, pulsaDescription;
  /**
   * Payload fields, one per receipt family. onCreate fills each from its own argument key, and
   * only the key the chosen factory wrote is present, so all other fields stay null.
   * printByReceiptType reads just the field that matches receiptType.
   */
  PlnNonTaglistBill plnNonTaglistData = null;
  PaymentReceipt plnPascaBayarData = null;
  TokenPurchase plnPraBayarData = null;
  BillInquiry pdamData = null;
  BillPaymentReceipt telkomTeleponData = null;
  IndihomeBill indihomeData = null;
  BpjsReceipt bpjsData = null;
  AdiraLeasingBill adiraLeasingData = null;
  InstallmentPayment womLeasingData = null;
  InstallmentReceipt bafLeasingData = null;
  InstallmentBill mafLeasingData = null;
  InstallmentReceipt2 megaCentralLeasingData = null;
  InstallmentInvoice columbiaLeasingData = null;
  TransactionRecord pulsaPraBayarData = null;
  OperatorReceipt pulsaPascaBayarData = null;
  /**
   * Shared by every TV product-code branch in printByReceiptType; each of those layouts reads a
   * different subset of BillReceipt getters.
   */
  BillReceipt tvKabelData = null;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newPlnNonTaglistInstance(String param1, Parcelable plnNonTaglist)
  {
    // param1 becomes receiptType. For this payload printByReceiptType expects "plnNonTaglist",
    // which is also the bundle key, but the factory does not check that the two agree.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("plnNonTaglist", plnNonTaglist);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Unlike the other factories, this one stores three strings beside the Parcelable: price,
   * description and phone number. The receipt prints those strings and reads only the time from
   * the record itself.
   */
  public static DialogPrintFragment newPulsaPraBayarInstance(String param1, Parcelable transactionRecord, String price, String description, String phoneNumber)
  {
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putString("pricePulsa", price);
    args.putString("descPulsa", description);
    args.putString("telpPulsa", phoneNumber);
    args.putParcelable("pulsaPraBayar", transactionRecord);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Receipt layout for the "plnNonTaglist" branch. It is built as a header, an aligned detail
   * block, a notice, a fee and total block, and a three-line contact footer. Each part is encoded
   * on its own so that header, notice and footer use 49 as the second encode argument while the
   * detail and amount blocks use 48. The parts are then joined in order into one frame.
   */
  private void printPlnNonTaglistReceipt(PlnNonTaglistBill resp)
  {
    StringBuilder str = new StringBuilder();
    // The registration date is preferred and the transaction date is used only when the
    // registration date is null; the TGL REG line below prints the registration date again either
    // way.
    str.append("TGL      : "+(resp.getRegistrationDate() != null ? resp.getRegistrationDate() : resp.getTransactionDate())+"\n");
    str.append("TRANSAKSI: "+resp.getTransactionType()+"\n");
    str.append("NO REG   : "+resp.getRegistrationNumber()+"\n");
    str.append("TGL REG  : "+resp.getRegistrationDate()+"\n");
    str.append("IDPEL    : "+resp.getCustomerId()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    // Amounts go through String.valueOf and Double.parseDouble, so a getter may return either a
    // number or numeric text. %,.0f rounds half-up to whole units and adds the default locale's
    // grouping: 12500.6 prints as 12,501 in an English locale.
    str.append("BIAYA PLN: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getPlnFee())))+"\n");
    str.append("REF      : "+resp.getReference()+"\n");

    // Fee and total are kept out of the detail block so that they form a separate part, printed
    // after the notice rather than with the customer details.
    String bankAdmin = "ADM BANK      : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n";
    String totalPayment = "TOTAL BAYAR   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n";

    byte[] line5 = EscPosTextEncoder.encode("STRUK NON TAGIHAN LISTRIK\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("PLN menyatakan struk ini sebagai bukti pembayaran yang sah.\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode(bankAdmin+totalPayment, (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("Informasi Hubungi", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("Call Center: 123", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("Atau Hub PLN Terdekat\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // The buffer is exactly the sum of all part lengths, and each arraycopy offset below is the
    // sum of the parts before it. For example, with a 27-byte header and a 180-byte body, line7
    // starts at offset 207. Adding a part means updating both this size and every later offset.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);


    // The whole receipt travels in one frame with the same leading command byte that every layout
    // here uses, so the printer receives it in a single send.
    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "plnPascaBayar" branch. It follows the same part order as the
   * "plnNonTaglist" receipt, but the detail block lists meter number, tariff, period, meter
   * reading and the formatted bill amount. The date falls back to getDate when getTransactionDate
   * is null.
   */
  private void printPlnPascaBayarReceipt(PaymentReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TANGGAL    : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("IDPEL      : "+resp.getMeterNumber()+"\n");
    str.append("NAMA       : "+resp.getCustomerName()+"\n");
    str.append("TARIF/DAYA : "+resp.getTariffPower()+"\n");
    str.append("BL/TH      : "+resp.getPeriodYearMonth()+"\n");
    str.append("STAND METER: "+resp.getMeterReading()+"\n");
    str.append("RP TAG PLN : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getPowerBill())))+"\n");
    str.append("REF        : "+resp.getReference()+"\n");

    // Both labels are padded to the same width so the two amounts line up in the fixed-width
    // printout.
    String bankAdmin = "ADMIN BANK   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n";
    String totalPayment = "TOTAL BAYAR  : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPaid())))+"\n";

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN TAGIHAN LISTRIK\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("PLN menyatakan struk ini sebagai bukti pembayaran yang sah.\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode(bankAdmin+totalPayment, (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("Informasi Hubungi", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("Call Center: 123", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("Atau Hub PLN Terdekat\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Same contiguous fill as the other receipts: the size equals the sum of the seven parts, and
    // each offset skips exactly the parts copied before it.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);


    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "plnPraBayar" branch. The token is encoded on its own with argument 49,
   * between the detail block and the fee block, which sets it apart from the 48-style text around
   * it.
   */
  private void printPlnPraBayarReceipt(TokenPurchase resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO. METER: "+resp.getMeterNumber()+"\n");
    // ID PEL and REF are emitted as labels with no value appended.
    str.append("ID PEL   : "+"\n");
    str.append("NAMA     : "+resp.getCustomerName()+"\n");
    str.append("TRF/DAYA : "+resp.getTariffPower()+"\n");
    str.append("REF      : "+"\n");
    // kWh, meter, VAT, lighting-tax and installment values are printed exactly as the getters
    // return them; only the token amount, the fee and the total go through %,.0f.
    str.append("JLM KWH  : "+resp.getKwhAmount()+"\n");
    str.append("METERAI  : "+resp.getMeterNumber()+"\n");
    str.append("PPn      : "+resp.getVat()+"\n");
    str.append("PPj      : "+resp.getPublicLightingTax()+"\n");
    str.append("ANGSURAN : "+resp.getInstallment()+"\n");
    str.append("RP STROOM: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTokenAmount())))+"\n");
    // The label ends without a newline, and the token text is appended as the next encoded part
    // instead of as part of this block.
    str.append("TOKEN    : ");
    String token = resp.getToken()+"\n";
    String bankAdmin = "BIAYA ADMIN   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n";
    String totalPayment = "TOTAL BAYAR   : Rp. "+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n";

    // Header part; like every title in this class it is encoded with argument 49 while body text
    // uses 48.
    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN LISTRIK PRABAYAR\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(token, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode(bankAdmin+totalPayment, (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("Informasi Hubungi", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("Call Center: 123", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("Atau Hub PLN Terdekat\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Seven parts in print order: title, details, token, fee and total, then three contact lines.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);


    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "pulsaPascaBayar" branch. All amounts sit inside the detail block, and
   * the footer is three 49-style lines with blank lines after the last.
   */
  private void printOperatorReceipt(OperatorReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO TELP  : "+resp.getPhoneNumber()+"\n");
    str.append("OPERATOR : "+resp.getOperatorName()+"\n");
    str.append("NAMA     : "+resp.getCustomerName()+"\n");
    str.append("JML TAG  : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");
    str.append("ADMIN    : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n");
    str.append("TOTAL TAG: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("BUKTI PEMBAYARAN PULSA\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("SIMPAN STRUK INI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("SEBAGAI BUKTI TRANSAKSI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("TERIMA KASIH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // The terms here are summed in a different order from the one used for copying; only the total
    // matters for the size, while the offsets below fix the print order.
    byte[] final5 = new byte[line5.length+line6.length+line9.length+line7.length+line8.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);


    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "telkomTelepon" branch. One line is printed per billed period from
   * getBillDetails, then the fee and total block, then a three-line statement.
   */
  private void printTelkomTeleponReceipt(BillPaymentReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TANGGAL   : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO. RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NO. JASTEL: "+resp.getJastelNumber()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("JML BULAN : "+resp.getMonthCount()+"\n");
    str.append("REF       : "+resp.getReference()+"\n");

    // One line per detail entry, period and then amount; an empty list prints no lines. Each
    // nominal is parsed like the other amounts, so 98765 prints as Rp.98,765.
    for (BillDetail2 server : resp.getBillDetails()) {
      Double amount = Double.parseDouble(String.valueOf(server.getNominal()));
      str.append(server.getPeriod()+"     : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }

    String bankAdmin = "BIAYA ADM    : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n";
    String total = "TOTAL TAGIHAN: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n";

    byte[] line5 = EscPosTextEncoder.encode("Bukti PEMBAYARAN TAGIHAN TELKOM\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    // The variable numbers do not follow print order: line9, the fee and total block, is copied
    // straight after the detail block and before line7 and line8.
    byte[] line9 = EscPosTextEncoder.encode(bankAdmin+total, (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("Telkom Menyatakan struk", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("Pembayaran yang sah.\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line9.length+line7.length+line8.length+line10.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+line9.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line9.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line9.length+line7.length+line8.length+0, line10.length);
    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for the "TVINDVS" code. The receipt number comes from getRef2 and the customer id from
   * getCustomerId1; period, bill, fee and total follow, then a six-line thank-you and statement
   * footer.
   */
  private void printIndovisionReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    // In the BillReceipt layouts the fallback for a null getTrxDate is getTime rather than
    // getDate.
    str.append("TGL       : " + (resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId1()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("PERIODE   : "+resp.getPeriod()+"\n");
    str.append("TAGIHAN   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");
    str.append("BIAYA ADM : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN VOUCHER TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("TERIMA KASIH TELAH MELAKUKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("PEMBAYARAN INDOVISION ", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("TV BERLANGGANAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("INDOVISION MENYATAKAN STRUK INI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line12 = EscPosTextEncoder.encode("YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Eight parts, copied in their numeric order; each offset is the running total of the lengths
    // before it.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length+line12.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);
    System.arraycopy(line12, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length+0, line12.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "bpjs" branch. The title is split over two parts, line5 and line5b.
   * Premium and participant count are printed raw, while bill, fee and total are formatted.
   */
  private void printBpjsReceipt(BpjsReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getDate())+"\n");
    str.append("NO. RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NO. BPJS  : "+resp.getBpjsNumber()+"\n");
    str.append("NO. REF   : "+resp.getReference()+"\n");
    str.append("NAMA      : "+resp.getParticipantName()+"\n");
    str.append("NO HP     : "+resp.getPhoneNumber()+"\n");
    str.append("JML PREMI : "+resp.getPremiumAmount()+"\n");
    str.append("JML PSRT  : "+resp.getParticipantCount()+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");

    // Fee and total form their own part, copied right after the detail block.
    String bankAdmin = "BIAYA ADM : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n";
    String total = "TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n";

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN PREMI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("ASURANSI BPJS KESEHATAN\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);

    byte[] line9 = EscPosTextEncoder.encode(bankAdmin+total, (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("BPJS Kesehatan menyatakan.", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini Sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("pembayaran yang sah.\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] line11 = EscPosTextEncoder.encode("Info lebih lanjut hubungi.", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line12 = EscPosTextEncoder.encode("call center BPJS kesehatan.", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line13 = EscPosTextEncoder.encode("1500-400.\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Ten parts, copied as: title, subtitle, details, fee and total, three statement lines, then
    // three contact lines.
    byte[] final5 = new byte[line5.length+line5b.length+line6.length+line9.length+line11.length+line12.length+line7.length+line8.length+line10.length+line13.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length+line5b.length+line6.length+0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+line9.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line9.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line9.length+line7.length+line8.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line5b.length+line6.length+line9.length+line7.length+line8.length+line10.length+0, line11.length);
    System.arraycopy(line12, 0, final5, line5.length+line5b.length+line6.length+line9.length+line7.length+line8.length+line10.length+line11.length+0, line12.length);
    System.arraycopy(line13, 0, final5, line5.length+line5b.length+line6.length+line9.length+line7.length+line8.length+line10.length+line11.length+line12.length+0, line13.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "indihome" branch. It has the same structure as the "telkomTelepon"
   * receipt but no per-period lines; the period is a single PERIODE line from getPeriod.
   */
  private void printIndihomeReceipt(IndihomeBill resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO. RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NO. JASTEL: "+resp.getServiceNumber()+"\n");
    str.append("NAMA      : "+resp.getName()+"\n");
    str.append("JML BULAN : "+resp.getMonthCount()+"\n");
    str.append("PERIODE   : "+resp.getPeriod()+"\n");
    str.append("REF       : "+resp.getReference()+"\n");

    String bankAdmin = "BIAYA ADM    : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n";
    String totalPayment = "TOTAL TAGIHAN: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n";

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN TELKOM INDIHOME\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode(bankAdmin+totalPayment, (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("Telkom Menyatakan struk", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("Pembayaran yang sah.\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Six parts, with line9 (fee and total) copied after the details and before the statement
    // lines line7, line8 and line10.
    byte[] final5 = new byte[line5.length + line6.length + line9.length + line7.length + line8.length + line10.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length + 0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length + line6.length + 0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length + line6.length + line9.length + 0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length + line6.length + line9.length + line7.length + 0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length + line6.length + line9.length + line7.length + line8.length + 0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "leasingAdira" branch. Fee and total are appended to the detail block
   * itself rather than encoded as a separate part, so the whole body is printed in 48 style.
   */
  private void printAdiraLeasingReceipt(AdiraLeasingBill resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI   : "+resp.getReceiptNumber()+"\n");
    str.append("NM KREDIT : "+resp.getCreditName()+"\n");
    str.append("NO KONTRAK: "+resp.getContractNumber()+"\n");
    str.append("NAMA      : "+resp.getName()+"\n");
    str.append("ID REFF   : "+resp.getReference()+"\n");
    str.append("NO ANGSRN : "+resp.getInstallmentNumber()+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");

    str.append("ADMIN     : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n");
    str.append("TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN PINJAMAN/KREDIT", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("MULTI FINANCE\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("ADIRA FINANCE MENYATAKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("STRUK INI SEBAGAI BUKTI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("PEMBAYARAN YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // line5b appears last in this sum but is copied second, right after the title.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line10.length+line5b.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "leasingBaf" branch, built from an InstallmentReceipt whose getters
   * differ from those of the other installment models. The date falls back from getTanggalTrx to
   * getTanggal.
   */
  private void printBafLeasingReceipt(InstallmentReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTanggalTrx() != null ? resp.getTanggalTrx() : resp.getTanggal())+"\n");
    str.append("NO RESI   : "+resp.getNoResi()+"\n");
    str.append("NO KONTRAK: "+resp.getNomorKontrak()+"\n");
    str.append("NAMA      : "+resp.getNama()+"\n");
    str.append("NM KREDIT : "+resp.getNamaKredit()+"\n");
    str.append("NO POL    : "+resp.getNoPolisi()+"\n");
    str.append("TYPE MOTOR: "+resp.getTypeMotor()+"\n");
    str.append("JTH TEMPO : "+resp.getJatuhTempo()+"\n");
    str.append("ANGSRAN KE: "+resp.getAngsuranKe()+"\n");
    str.append("TENOR     : "+resp.getTenor()+"\n");
    // The three Rp. lines are formatted with %,.0f; every other value in this block is printed as
    // the getter returns it.
    str.append("ANGSRN PKK: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAngsuranPokok())))+"\n");

    str.append("BIAYA TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBiayaTagihan())))+"\n");
    str.append("TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalTagihan())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("PT BUSSAN AUTO FINANCE\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("HARAP STRUK INI DISIMPAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("SEBAGAI PEMBAYARAN YANG SAH", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("UNTUK INFORMASI SILAHKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("MENGHUBUNGI KANTOR CABANG BAF", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line12 = EscPosTextEncoder.encode("TERDEKAT ATAU BAF CARE 500223\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Eight parts: a two-part title, the details, then five footer lines, the last followed by
    // blank lines.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line10.length+line5b.length+line11.length+line12.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+line10.length+0, line11.length);
    System.arraycopy(line12, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+line10.length+line11.length+0, line12.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "leasingColumbia" branch. Bill, penalty and total are printed as three
   * formatted lines, with the total labelled PEMBAYARAN.
   */
  private void printColumbiaLeasingReceipt(InstallmentInvoice resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTanggalTrx() != null ? resp.getTanggalTrx() : resp.getTanggal())+"\n");
    str.append("NO RESI   : "+resp.getNoResi()+"\n");
    str.append("NM KREDIT : "+resp.getNamaKredit()+"\n");
    str.append("NO KONTRAK: "+resp.getNoKontrak()+"\n");
    str.append("NAMA      : "+resp.getNama()+"\n");
    str.append("ID REFF   : "+resp.getIdRef()+"\n");
    str.append("NO ANGSRAN: "+resp.getNoAngsuran()+"\n");
    str.append("TENOR     : "+resp.getTenor()+"\n");
    str.append("JTH TEMPO : "+resp.getJatuhTempo()+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getJumlahTagihan())))+"\n");
    str.append("PINALTI   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getPinalty())))+"\n");
    str.append("PEMBAYARAN: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalTagihan())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN ", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("COLUMBIA\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("COLUMBIA MENYATAKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("STRUK INI SEBAGAI BUKTI ", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("PEMBAYARAN YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Six parts: two-part title, details, then three statement lines.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line5b.length+line10.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "leasingMaf" branch, built from an InstallmentBill; its details include
   * branch and plate number. getPenalty is printed on its own Rp. line between the bill amount and
   * the total.
   */
  private void printMafLeasingReceipt(InstallmentBill resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI   : "+resp.getReceiptNumber()+"\n");
    str.append("NM KREDIT : "+resp.getCreditName()+"\n");
    str.append("CABANG    : "+resp.getBranch()+"\n");
    str.append("NO KONTRAK: "+resp.getContractNumber()+"\n");
    str.append("NAMA      : "+resp.getName()+"\n");
    str.append("NO POLISI : "+resp.getPoliceNumber()+"\n");
    str.append("ANGSRN KE : "+resp.getInstallmentNumber()+"\n");
    str.append("JTH TEMPO : "+resp.getDueDate()+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getPenalty())))+"\n");
    str.append("TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("PT MEGA AUTO FINANCE\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("PT MEGA AUTO FINANCE MENYATAKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("STRUK INI SEBAGAI BUKTI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("PEMBAYARAN YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Six parts copied as title, subtitle, details and three statement lines, the same offset
    // pattern as the other installment receipts.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line10.length+line5b.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "leasingMegaCentral" branch, built from an InstallmentReceipt2. It
   * carries the same fields as the "leasingMaf" receipt, with a separate PENALTI label and its own
   * statement text.
   */
  private void printMegaCentralLeasingReceipt(InstallmentReceipt2 resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI   : "+resp.getReceiptNumber()+"\n");
    str.append("NM KRDIT  : "+resp.getCreditName()+"\n");
    str.append("CABANG    : "+resp.getBranch()+"\n");
    str.append("NO KNTRAK : "+resp.getContractNumber()+"\n");
    str.append("NAMA      : "+resp.getName()+"\n");
    str.append("NO POLISI : "+resp.getPoliceNumber()+"\n");
    str.append("ANGSRN KE : "+resp.getInstallmentNumber()+"\n");
    str.append("JTH TEMPO : "+resp.getDueDate()+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");
    str.append("PENALTI   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getPenalty())))+"\n");
    str.append("TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("PT MEGA CENTRAL FINANCE\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("PT MEGA CENTRAL FINANCE", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("MENYATAKAN STRUK INI SEBAGAI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("BUKTI PEMBAYARAN YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Same six-part size and copy order as the "leasingMaf" receipt.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line10.length+line5b.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "leasingWom" branch. The reference comes from getBillerRef, and only
   * bill amount and total are printed as amounts, with no separate fee line.
   */
  private void printWomLeasingReceipt(InstallmentPayment resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI   : "+resp.getReceiptNumber()+"\n");
    str.append("NM KREDIT : "+resp.getCreditName()+"\n");
    str.append("NO KONTRAK: "+resp.getContractNumber()+"\n");
    str.append("NAMA      : "+resp.getName()+"\n");
    str.append("ID REF    : "+resp.getBillerRef()+"\n");
    str.append("ANGSRAN KE: "+resp.getInstallmentNumber()+"\n");
    str.append("JTH TEMPO : "+resp.getDueDate()+"\n");
    str.append("JML TAG   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");
    str.append("TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalBill())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN ", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line5b = EscPosTextEncoder.encode("WOM FINANCE\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("WOM FINANCE MENYATAKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("STRUK INI SEBAGAI BUKTI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("PEMBAYARAN YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Six parts in the usual two-part-title order.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line10.length+line5b.length];

    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line5b, 0, final5, line5.length+0, line5b.length);
    System.arraycopy(line6, 0, final5, line5.length+line5b.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line5b.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line5b.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line5b.length+line6.length+line7.length+line8.length+0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Receipt layout for the "pulsaPraBayar" branch. Only getTime comes from the record; phone,
   * product and price come from the fields that onCreate filled from the extra strings. The price
   * string is parsed, so "25000" prints as Rp.25,000 in an English locale.
   */
  private void printPulsaPraBayarReceipt(TransactionRecord resp)
  {
    String trxTime = "TANGGAL: " + resp.getTime() + "\n";
    String phoneNumber = "NO TELP: " + pulsaPhoneNumber + "\n";
    String labelPrice = "PRODUK : " + pulsaDescription + "\n";
    // String.valueOf returns the String unchanged, or "null" when the argument was absent;
    // parseDouble rejects "null" with a NumberFormatException.
    String vouchertPrice = "HARGA  : Rp." + String.format("%,.0f", Double.parseDouble(String.valueOf(pulsaPrice))) + "\n";

    byte[] line5 = EscPosTextEncoder.encode("BUKTI PEMBELIAN VOUCHER\n", (byte) 1, (byte) 49, (byte) 0x1A, (byte) 0);
    byte[] line6 = EscPosTextEncoder.encode(trxTime+phoneNumber+labelPrice+vouchertPrice, (byte) 1, (byte) 48, (byte) 0x1A, (byte) 0);
    byte[] line9 = EscPosTextEncoder.encode("SIMPAN STRUK INI", (byte) 1, (byte) 49, (byte) 0x1A, (byte) 0);
    byte[] line7 = EscPosTextEncoder.encode("SEBAGAI BUKTI TRANSAKSI", (byte) 1, (byte) 49, (byte) 0x1A, (byte) 0);
    byte[] line10 = EscPosTextEncoder.encode("TERIMA KASIH\n\n\n", (byte) 1, (byte) 49, (byte) 0x1A, (byte) 0);

    // Copy order below is header, details, line9, line7, line10, which puts the two notice lines
    // before the final thank-you.
    byte[] final5 = new byte[line5.length + line6.length + line10.length + line9.length + line7.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length + 0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length + line6.length + 0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length + line6.length + line9.length + 0, line7.length);
    System.arraycopy(line10, 0, final5, line5.length + line6.length + line9.length + line7.length + 0, line10.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Takes the activity as context, so it must run while the fragment is attached.
   */
  private void showToast(String msg)
  {
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Single route to the printer for every receipt. A PrinterException is only printed to the error
   * stream; the dialog stays open and the user gets no message.
   */
  private void sendToPrinter(byte[] data)
  {
    try
    {
      printer.send(data);
    }
    catch(PrinterException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Maps devices to their names in list order, which keeps spinner positions aligned with
   * discoveredDevices. A null list gives an empty array, so the spinner simply has no entries.
   */
  private String[] listDeviceNames(ArrayList<BluetoothDevice> devices)
  {
    String[] values = new String[0];
    if(devices != null)
    {
      values = new String[devices.size()];
      for(int i = 0, size = devices.size(); i < size; i++)
      {
        values[i] = devices.get(i).getName();
      }
    }
    return values;
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newPdamInstance(String param1, Parcelable pdam)
  {
    // receiptType must be "pdam" for printByReceiptType to reach dispatchPdamReceipt, which then
    // chooses the layout from the payload itself.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("pdam", pdam);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Layout for the "TVNEX" code. The TAGIHAN line prints getAdminFee, TOTAL BYR prints
   * getTotalPayment, and JTH TEMPO is filled from getPeriod; the footer is five 49-style lines.
   */
  private void printNexMediaReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId1()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("REF       : "+resp.getBillerRefNumber()+"\n");
    str.append("PAKET     : "+resp.getProductCode()+"\n");
    str.append("JTH TEMPO : "+resp.getPeriod()+"\n");
    str.append("TAGIHAN   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN NEX MEDIA\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("CALL CENTER NEXMEDIA", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("021-29352600. NEX MEDIA", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("MENYATAKAN STRUK INI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Seven parts; line9 is copied before line7 and line8, so print order differs from the
    // variable numbering.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+line9.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line9.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line9.length+line7.length+line8.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line9.length+line7.length+line8.length+line10.length+0, line11.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newPlnPascaBayarInstance(String param1, Parcelable plnPascaBayar)
  {
    // Pairs with the "plnPascaBayar" branch; the key and the expected param1 are the same string.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("plnPascaBayar", plnPascaBayar);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Layout shared by the eight codes of the "TVTLKMV" group. Nominal, fee and total are the only
   * formatted amounts. JML BULAN, REF and PERIODE print getNoRef1 and getBillAmount as returned.
   */
  private void printTelkomvisionReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO JASTEL : "+resp.getCustomerId()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("JML BULAN : "+resp.getNoRef1()+"\n");
    str.append("REF       : "+resp.getBillAmount()+"\n");
    str.append("PERIODE   : "+resp.getBillAmount()+"\n");
    str.append("NOMINAL   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");
    str.append("ADMIN     : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n");
    str.append("TOTAL TAG : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN TELKOMVISION\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("TELKOM MENYATAKAN STRUK INI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Five parts; line9 is copied right after the details, ahead of line7 and line8.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+line9.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line9.length+line7.length+0, line8.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newPlnPraBayarInstance(String param1, Parcelable plnPraBayar)
  {
    // Pairs with the "plnPraBayar" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("plnPraBayar", plnPraBayar);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Layout for the "TVTOPAS" code. TAGIHAN shows getBillAmount, while TOTAL BYR shows getNominal;
   * all three amount lines are formatted.
   */
  private void printTopasTvReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("REF       : "+resp.getNoRef1()+"\n");
    str.append("PERIODE   : "+resp.getPeriod()+"\n");
    str.append("TAGIHAN   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");
    str.append("BIAYA ADM : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getAdminFee())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBAYARAN TOPAS TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("CALL CENTER TOPAS TV", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("021-29396363 / 08041292929", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("TOPAS TV MENYATAKAN STRUK", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("INI SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Seven parts copied in their numeric order.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newTelkomTeleponInstance(String param1, Parcelable telkomTelepon)
  {
    // Pairs with the "telkomTelepon" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("telkomTelepon", telkomTelepon);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Layout shared by the five codes of the "TVORANGE" group. It has no customer name line, and
   * denomination and total are the two formatted amounts.
   */
  private void printOrangeTvReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("PRODUK    : "+resp.getPtName()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId1()+"\n");
    str.append("NO REF    : "+resp.getNoRef1()+"\n");
    str.append("DENOMINASI: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getTotalPayment())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN VOUCHER TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("ORANGE TV MENYATAKAN STRUK", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("INI SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Five parts; line9 is copied before line7 and line8.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+0, line9.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+line9.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line9.length+line7.length+0, line8.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newIndihomeInstance(String param1, Parcelable indihome)
  {
    // Pairs with the "indihome" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("indihome", indihome);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Layout for the "TVBIG" code. TAGIHAN and TOTAL BYR both print getNominal, so the two lines
   * always show the same amount.
   */
  private void printBigTvReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("PRODUK    : "+resp.getPtName()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("TAGIHAN   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN VOUCHER TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("TERIMA KASIH TELAH MELAKUKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("PEMBAYARAN TV BERLANGGANAN.", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("TV BIG MENYATAKAN STRUK INI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Seven parts copied in numeric order.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newBpjsInstance(String param1, Parcelable bpjs)
  {
    // Pairs with the "bpjs" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("bpjs", bpjs);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Layout for the "TVINNOV" code. It reads the same getters as the "TVBIG" layout, but the id
   * line comes before the product line and the footer is longer.
   */
  private void printInnovateTvReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId()+"\n");
    str.append("PRODUK    : "+resp.getPtName()+"\n");
    str.append("NAMA      :"+resp.getCustomerName()+"\n");
    str.append("TAGIHAN   : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN VOUCHER TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("TERIMA KASIH TELAH MELAKUKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("PEMBAYARAN TV INNOVATE", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("BERLANGGANAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("TV INNOVATE MENYATAKAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("STRUK INI SEBAGAI BUKTI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line12 = EscPosTextEncoder.encode("PEMBAYARAN YANG SAH\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Eight parts copied in numeric order.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length+line12.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+0, line11.length);
    System.arraycopy(line12, 0, final5, line5.length+line6.length+line7.length+line8.length+line9.length+line10.length+line11.length+0, line12.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newAdiraLeasingInstance(String param1, Parcelable leasingAdira)
  {
    // Pairs with the "leasingAdira" branch; the bundle key and the expected param1 are the same
    // string.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("leasingAdira", leasingAdira);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Controls for an enabled adapter: status in blue and all three buttons enabled. It uses the
   * ButterKnife fields, so it can run only after onCreateView has bound them.
   */
  private void showBluetoothOnState()
  {
    mStatusTv.setText("BluetoothManager is On");
    mStatusTv.setTextColor(Color.BLUE);
    mActivateBtn.setText("Disable BluetoothManager");
    mActivateBtn.setEnabled(true);
    mPairedBtn.setEnabled(true);
    mScanBtn.setEnabled(true);
  }

  /**
   * Layout shared by the twelve codes of the "TVSKY" group. The total comes from getBillAmount and
   * the due date from getDueDate; there is no separate fee line.
   */
  private void printSkynindoReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : "+(resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("NO REF    : "+resp.getNoRef1()+"\n");
    str.append("PRODUK    : "+resp.getPtName()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId()+"\n");
    str.append("PAKET     : "+resp.getProductCode()+"\n");
    str.append("JTH TEMPO : "+resp.getDueDate()+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getBillAmount())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN VOUCHER TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("SIMPAN STRUK INI SEBAGAI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("BUKTI TRANSAKSI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("UNTUK PERUBAHAN PAKET SKYNINDO", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("021--29678222\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Six parts copied in numeric order; only the terms of the size sum are written in another
    // order.
    byte[] final5 = new byte[line5.length + line6.length + line10.length + line7.length + line8.length + line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length + 0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length + line6.length + 0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length + line6.length + line7.length + 0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length + line6.length + line7.length + line8.length + 0, line9.length);
    System.arraycopy(line10, 0, final5, line5.length + line6.length + line7.length + line8.length + line9.length + 0, line10.length);


    byte[] main5 = PrinterCommandFrame.build((byte)0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }
  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newBafLeasingInstance(String param1, Parcelable leasingBaf)
  {
    // Pairs with the "leasingBaf" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("leasingBaf", leasingBaf);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Controls for a disabled adapter: status in red, the activate button offering to enable, and
   * the paired and scan buttons disabled. The device list and spinner are left alone.
   */
  private void showBluetoothOffState()
  {
    mStatusTv.setText("BluetoothManager is Off");
    mStatusTv.setTextColor(Color.RED);
    mActivateBtn.setText("Enable BluetoothManager");
    mActivateBtn.setEnabled(true);
    mPairedBtn.setEnabled(false);
    mScanBtn.setEnabled(false);
  }

  /**
   * Layout shared by the twelve codes of the "TVKV" group. Denomination and total both print
   * getNominal. The footer carries nine parts, including activation instructions and a call-centre
   * line.
   */
  private void printKVisionReceipt(BillReceipt resp)
  {
    StringBuilder str = new StringBuilder();
    str.append("TGL       : " + (resp.getTrxDate() != null ? resp.getTrxDate() : resp.getTime())+"\n");
    str.append("NO RESI   : "+resp.getRef2()+"\n");
    str.append("PRODUK    : "+resp.getPtName()+"\n");
    str.append("ID PEL    : "+resp.getCustomerId()+"\n");
    str.append("NAMA      : "+resp.getCustomerName()+"\n");
    str.append("NO REF TRX: "+resp.getBillerRefNumber()+"\n");
    str.append("DENOMINASI: Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");
    str.append("TOTAL BYR : Rp."+String.format("%,.0f",Double.parseDouble(String.valueOf(resp.getNominal())))+"\n");

    byte[] line5 = EscPosTextEncoder.encode("STRUK PEMBELIAN VOUCHER TV\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode("K-VISION MENYATAKAN STRUK INI", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("SEBAGAI BUKTI PEMBAYARAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line10 = EscPosTextEncoder.encode("YANG SAH", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line11 = EscPosTextEncoder.encode("AKTIVASI PAKET : KETIK", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line12 = EscPosTextEncoder.encode("KVN<SPASI>PKT#NAMA_PAKET#NO_PELANGGAN", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line13 = EscPosTextEncoder.encode("KIRIM KE 99333 (T-SEL, INDOSAT, 3)", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line14 = EscPosTextEncoder.encode(" CALL CENTER K-VISION: 1500 828\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Nine parts; there is no line9, and line10 follows line8 directly.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line10.length+line11.length+line12.length+line13.length+line14.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line10, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line10.length);
    System.arraycopy(line11, 0, final5, line5.length+line6.length+line7.length+line8.length+line10.length+0, line11.length);
    System.arraycopy(line12, 0, final5, line5.length+line6.length+line7.length+line8.length+line10.length+line11.length+0, line12.length);
    System.arraycopy(line13, 0, final5, line5.length+line6.length+line7.length+line8.length+line10.length+line11.length+line12.length+0, line13.length);
    System.arraycopy(line14, 0, final5, line5.length+line6.length+line7.length+line8.length+line10.length+line11.length+line12.length+line13.length+0, line14.length);

    byte[] main5 = PrinterCommandFrame.build((byte)0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }
  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newMafLeasingInstance(String param1, Parcelable leasingMaf)
  {
    // Pairs with the "leasingMaf" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("leasingMaf", leasingMaf);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Used only when getDefaultAdapter returned null. It disables every control including the
   * activate button and, unlike the other two state methods, leaves the text color unchanged.
   */
  private void showBluetoothUnsupportedState()
  {
    mStatusTv.setText("BluetoothManager is unsupported by this device");
    mActivateBtn.setText("Enable");
    mActivateBtn.setEnabled(false);
    mPairedBtn.setEnabled(false);
    mScanBtn.setEnabled(false);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newMegaCentralLeasingInstance(String param1, Parcelable leasingMegaCentral)
  {
    // Pairs with the "leasingMegaCentral" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("leasingMegaCentral", leasingMegaCentral);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Acts as a toggle: it connects to the selected device when the printer is disconnected and
   * disconnects it otherwise. It never prints itself; a successful connect leads to onConnected,
   * which calls printByReceiptType. In the shown code it is reached from connectOrPrint only after
   * isConnected returned false.
   */
  private void connectSelectedDevice()
  {
    if(discoveredDevices != null && discoveredDevices.size() != 0)
    {
      // The position is read again here instead of being passed in; the print button has already
      // range-checked it, and an empty list skips the whole block.
      BluetoothDevice device = discoveredDevices.get(spListBluetooth.getSelectedItemPosition());
      try
      {
        if(!printer.isConnected())
        {
          printer.connect(device);
        }
        else
        {
          printer.disconnect();
        }
      }
      catch(PrinterException e)
      {
        // Connect and disconnect failures are only printed; nothing is shown to the user and no
        // retry follows.
        e.printStackTrace();
      }
    }
  }

  /**
   * Chooses one of ten pdam layouts by the exact value of getCustomerName, the same value that
   * appears in the title and the NAMA PAM line. Any value not listed uses printPdamReceipt. A
   * String switch compares with equals, so matching is case-sensitive.
   */
  private void dispatchPdamReceipt(BillInquiry resp)
  {
    switch(resp.getCustomerName())
    {
      // NO PEL label, no penalty line, and a TAG N AIR line from getLevy.
      case "WAJMBR":
        printPdamReceiptNonAirTagPlain(resp);
        break;

      // The default lines, with the customer number labelled NO PEL.
      case "WASDA":
        printPdamReceiptNoPel(resp);
        break;

      // NO SAMBGN label and a TAG NON AIR line from getLevy; no penalty line.
      case "WABJN":
        printPdamReceiptNonAirTag(resp);
        break;

      // Wider label column with NO SAMBUNGN; the penalty line is printed when positive.
      case "WAMJK":
        printPdamReceiptSambungan(resp);
        break;

      // NO SAMBGN label, with neither a penalty nor a levy line.
      case "WABGK":
        printPdamReceiptSambunganPlain(resp);
        break;

      // Nearly the same lines as the default layout, with an ID PEL label and a conditional
      // penalty.
      case "WAPASU":
        printPdamReceiptIdPel(resp);
        break;

      // Adds tariff code, due date, meter reading and a RETRIBUSI line from getLevy, and leaves
      // out the NAMA PAM line.
      case "WASBY":
        printPdamReceiptWithRetribusi(resp);
        break;

      // Nearly the same lines as the default layout, including the conditional penalty.
      case "WASITU":
        printPdamReceiptDenda(resp);
        break;

      // Prints NO PEL before NAMA PAM instead of after it.
      case "WABONDO":
        printPdamReceiptNoPelOrder(resp);
        break;

      // Any other name, including null-free values not listed above, prints the default layout.
      default:
        printPdamReceipt(resp);
        break;
    }
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newWomLeasingInstance(String param1, Parcelable leasingWom)
  {
    // Pairs with the "leasingWom" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("leasingWom", leasingWom);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds a new adapter from the current list on every call, so the spinner shows
   * discoveredDevices as of this moment; later appends stay hidden until the next call. Setting a
   * new adapter also resets the selection.
   */
  private void populateDeviceSpinner()
  {
    ArrayAdapter<String> forecastAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listDeviceNames(discoveredDevices));
    forecastAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spListBluetooth.setAdapter(forecastAdapter);
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newColumbiaLeasingInstance(String param1, Parcelable leasingColumbia)
  {
    // Pairs with the "leasingColumbia" branch.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("leasingColumbia", leasingColumbia);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newPulsaPascaBayarInstance(String param1, Parcelable pulsaPascaBayar)
  {
    // receiptType "pulsaPascaBayar" routes to printOperatorReceipt.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("pulsaPascaBayar", pulsaPascaBayar);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DialogPrintFragment.
   */
  public static DialogPrintFragment newTvKabelInstance(String param1, Parcelable tvKabel)
  {
    // Here param1 is a product code rather than the bundle key: printByReceiptType matches it
    // against the TV codes such as "TVNEX" to choose the layout for tvKabelData.
    DialogPrintFragment fragment = new DialogPrintFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putParcelable("tvKabel", tvKabel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // requestFeature has to be called before the window gets content, and DialogFragment attaches
    // the view from onCreateView only after this method returns.
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // dialog without a title bar
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    return dialog;
  }

  /**
   * Default pdam layout, which the nine variants follow. It prints a title with the PAM name, the
   * customer block, usage, one line per billed period, an optional penalty, fee and total, then a
   * three-line statement naming the PAM.
   */
  public void printPdamReceipt(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("ID PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    // Usage exactly equal to "0 M3" is shown as a dash; any other text, including "0 m3", is
    // printed unchanged. equals is called on getUsage, so it must not be null.
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHAN\n");
    // One line per BillDetail in list order, formatted like the totals; a list holding two months
    // prints two lines.
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    // intValue truncates toward zero, so a penalty of 0.9 counts as 0 and the line is left out,
    // while 1500 prints as Rp.1,500.
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("Denda    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    // The statement's first line names the same PAM as the title, so both change with
    // getCustomerName.
    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    // Five parts copied in numeric order; the offsets are running sums of the lengths before each
    // part.
    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WASDA": the default lines with the customer number labelled NO PEL and the penalty
   * line printed only when positive.
   */
  public void printPdamReceiptNoPel(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("NO PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("DENDA    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WABONDO": like the NO PEL layout, except that NO PEL comes before NAMA PAM in the
   * customer block.
   */
  public void printPdamReceiptNoPelOrder(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NO PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("DENDA    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WASBY". It adds tariff code, due date and meter reading to the customer block and
   * has no NAMA PAM line. A RETRIBUSI line from getLevy is always printed before the fee, even
   * when it is zero.
   */
  public void printPdamReceiptWithRetribusi(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NO PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("KODE TRF : "+resp.getTariffCode()+"\n");
    str.append("JTH TEMP : "+resp.getDueDate()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    str.append("STAND MTR: "+resp.getMeterReading()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("DENDA    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    // Unlike the penalty line above, this one has no condition, so a zero levy prints as Rp.0.
    str.append("RETRIBUSI: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getLevy()))))+"\n");
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Prints at once over an existing connection; otherwise it connects and leaves printing to the
   * onConnected callback. Because onPause and every spinner selection disconnect, the first tap
   * after either goes through the connect path.
   */
  public void connectOrPrint()
  {
    if(printer.isConnected())
    {
      printByReceiptType();
    }
    else
    {
      connectSelectedDevice();
    }
  }

  /**
   * Layout for "WAPASU": the default lines with an ID PEL label and a conditional penalty.
   */
  public void printPdamReceiptIdPel(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("ID PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("Denda    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WASITU": the same customer block as the default, with the Denda line printed only
   * when the truncated penalty is above zero.
   */
  public void printPdamReceiptDenda(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("ID PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("Denda    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Replaces discoveredDevices with the bonded set only when that set is non-empty. A null or
   * empty set leaves the list untouched, including devices found by earlier scans, and logs an
   * error. Every shown caller rebuilds the spinner right afterwards, and each runs only with a
   * non-null adapter.
   */
  public void loadBondedDevices()
  {
    Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
    if(bondedDevices != null && bondedDevices.size() != 0)
    {
      discoveredDevices.clear();
      // The list takes the set's iteration order, which becomes the spinner order.
      discoveredDevices.addAll(bondedDevices);
    }
    else
    {
      Log.e(logTag, "No Paired Devices Found");
    }
  }

  /**
   * Layout for "WAJMBR". It has no penalty branch, and TAG N AIR from getLevy is printed
   * unconditionally before the fee.
   */
  public void printPdamReceiptNonAirTagPlain(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("NO PEL   : "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    str.append("TAG N AIR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getLevy()))))+"\n");
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WABJN": NO SAMBGN label, with an unconditional TAG NON AIR line from getLevy and
   * no penalty line.
   */
  public void printPdamReceiptNonAirTag(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("NO SAMBGN: "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    str.append("TAG NON AIR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getLevy()))))+"\n");
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WAMJK". The customer block uses a wider label column to fit NO SAMBUNGN, while the
   * penalty, fee and total lines keep the narrower labels.
   */
  public void printPdamReceiptSambungan(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL        : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI    : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM   : "+resp.getCustomerName()+"\n");
    str.append("NO SAMBUNGN: "+resp.getCustomerNumber()+"\n");
    str.append("NAMA       : "+resp.getName()+"\n");
    str.append("ALAMAT     : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN  : "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN  : "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    if(resp.getPenalty().intValue() > 0)
    {
      str.append("DENDA    : Rp.");
      str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getPenalty()))))+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Layout for "WABGK": NO SAMBGN label, with only fee and total after the billed periods.
   */
  public void printPdamReceiptSambunganPlain(BillInquiry resp)
  {
    String title = "STRUK PEMBAYARAN PDAM "+resp.getCustomerName()+"\n";
    StringBuilder str = new StringBuilder();
    str.append("TGL      : "+(resp.getTransactionDate() != null ? resp.getTransactionDate() : resp.getDate())+"\n");
    str.append("NO RESI  : "+resp.getReceiptNumber()+"\n");
    str.append("NAMA PAM : "+resp.getCustomerName()+"\n");
    str.append("NO SAMBGN: "+resp.getCustomerNumber()+"\n");
    str.append("NAMA     : "+resp.getName()+"\n");
    str.append("ALAMAT   : "+resp.getAddress()+"\n");
    if(resp.getUsage().equals("0 M3"))
    {
      str.append("PEMAKAIAN: "+"-"+"\n");
    }
    else
    {
      str.append("PEMAKAIAN: "+resp.getUsage()+"\n");
    }
    str.append("RINCIAN TAGIHIHAN\n");
    for(BillDetail server : resp.getDetails())
    {
      Double amount = Double.parseDouble(String.valueOf(server.getAmount()));
      str.append(server.getPeriod()+" : "+"Rp."+ String.format("%,.0f",amount)+"\n");
    }
    str.append("ADM BANK : Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getAdminFee()))))+"\n");
    str.append("TTL BAYAR: Rp.");
    str.append(String.format("%,.0f", Double.parseDouble(String.valueOf((resp.getTotalBill()))))+"\n");

    String content = "PDAM "+resp.getCustomerName()+" menyatakan";

    byte[] line5 = EscPosTextEncoder.encode(title, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line6 = EscPosTextEncoder.encode(str.toString(), (byte)1, (byte)48, (byte)0x1A, (byte)0);
    byte[] line7 = EscPosTextEncoder.encode(content, (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line8 = EscPosTextEncoder.encode("struk ini sebagai bukti", (byte)1, (byte)49, (byte)0x1A, (byte)0);
    byte[] line9 = EscPosTextEncoder.encode("pembayaran yang sah\n\n\n", (byte)1, (byte)49, (byte)0x1A, (byte)0);

    byte[] final5 = new byte[line5.length+line6.length+line7.length+line8.length+line9.length];
    System.arraycopy(line5, 0, final5, 0, line5.length);
    System.arraycopy(line6, 0, final5, line5.length+0, line6.length);
    System.arraycopy(line7, 0, final5, line5.length+line6.length+0, line7.length);
    System.arraycopy(line8, 0, final5, line5.length+line6.length+line7.length+0, line8.length);
    System.arraycopy(line9, 0, final5, line5.length+line6.length+line7.length+line8.length+0, line9.length);

    byte[] main5 = PrinterCommandFrame.build((byte) 0x44, final5, 0, final5.length);
    sendToPrinter(main5);
  }

  /**
   * Maps receiptType to a layout and to the payload field that layout reads. Families are matched
   * by the same strings their factories use as bundle keys; TV payloads are matched by product
   * code, with several codes sharing one layout. The first matching branch wins, and a value that
   * matches no branch prints nothing. It is called from connectOrPrint and from the printer's
   * onConnected callback.
   */
  public void printByReceiptType()
  {
    if(receiptType.equals("plnNonTaglist"))
    {
      printPlnNonTaglistReceipt(plnNonTaglistData);
    }
    else if(receiptType.equals("plnPascaBayar"))
    {
      printPlnPascaBayarReceipt(plnPascaBayarData);
    }
    else if(receiptType.equals("plnPraBayar"))
    {
      printPlnPraBayarReceipt(plnPraBayarData);
    }
    else if(receiptType.equals("pdam"))
    {
      // pdam payloads are dispatched once more by name inside dispatchPdamReceipt.
      dispatchPdamReceipt(pdamData);
    }
    else if(receiptType.equals("telkomTelepon"))
    {
      printTelkomTeleponReceipt(telkomTeleponData);
    }
    else if(receiptType.equals("indihome"))
    {
      printIndihomeReceipt(indihomeData);
    }
    else if(receiptType.equals("bpjs"))
    {
      printBpjsReceipt(bpjsData);
    }
    else if(receiptType.equals("leasingAdira"))
    {
      printAdiraLeasingReceipt(adiraLeasingData);
    }
    else if(receiptType.equals("leasingBaf"))
    {
      printBafLeasingReceipt(bafLeasingData);
    }
    else if(receiptType.equals("leasingMaf"))
    {
      printMafLeasingReceipt(mafLeasingData);
    }
    else if(receiptType.equals("leasingMegaCentral"))
    {
      printMegaCentralLeasingReceipt(megaCentralLeasingData);
    }
    else if(receiptType.equals("leasingColumbia"))
    {
      printColumbiaLeasingReceipt(columbiaLeasingData);
    }
    else if(receiptType.equals("leasingWom"))
    {
      printWomLeasingReceipt(womLeasingData);
    }
    else if(receiptType.equals("pulsaPraBayar"))
    {
      printPulsaPraBayarReceipt(pulsaPraBayarData);
    }
    else if(receiptType.equals("pulsaPascaBayar"))
    {
      printOperatorReceipt(pulsaPascaBayarData);
    }
    else if(receiptType.equals("TVINDVS"))
    {
      // From here on every branch prints tvKabelData, and only the product code decides the
      // layout.
      printIndovisionReceipt(tvKabelData);
    }
    else if(
      receiptType.equals("TVTLKMV")
        || receiptType.equals("TVKMVPRE")
        || receiptType.equals("TELVISCOS")
        || receiptType.equals("TELVISFIL")
        || receiptType.equals("TELVISHEM")
        || receiptType.equals("TELVISOLA")
        || receiptType.equals("TELVISPEL")
        || receiptType.equals("TELVISPEN")
      )
    {
      // Eight codes share this layout.
      printTelkomvisionReceipt(tvKabelData);
    }
    else if(receiptType.equals("TVNEX"))
    {
      printNexMediaReceipt(tvKabelData);
    }
    else if(receiptType.equals("TVTOPAS"))
    {
      printTopasTvReceipt(tvKabelData);
    }
    else if(
      receiptType.equals("TVORANGE")
        || receiptType.equals("TVORG50")
        || receiptType.equals("TVORG80")
        || receiptType.equals("TVORG100")
        || receiptType.equals("TVORG300")
      )
    {
      // Five codes share this layout.
      printOrangeTvReceipt(tvKabelData);
    }
    else if(receiptType.equals("TVBIG"))
    {
      printBigTvReceipt(tvKabelData);
    }
    else if(receiptType.equals("TVINNOV"))
    {
      printInnovateTvReceipt(tvKabelData);
    }
    else if(receiptType.equals("TVBIG"))
    {
      printBigTvReceipt(tvKabelData);
    }
    else if(
      receiptType.equals("TVSKYFAM6")
        || receiptType.equals("TVSKYFAM12")
        || receiptType.equals("TVSKYFAM1")
        || receiptType.equals("TVSKYMAN1")
        || receiptType.equals("TVSKYDEL1")
        || receiptType.equals("TVSKYDEL12")
        || receiptType.equals("TVSKYMAN3")
        || receiptType.equals("TVSKYDEL3")
        || receiptType.equals("TVSKYDEL6")
        || receiptType.equals("TVSKYFAM3")
        || receiptType.equals("TVSKYMAN12")
        || receiptType.equals("TVSKYMAN6")
      )
    {
      // Twelve codes share this layout.
      printSkynindoReceipt(tvKabelData);
    }
    else if(
      receiptType.equals("TVKV100")
        || receiptType.equals("TVKV1000")
        || receiptType.equals("TVKV125")
        || receiptType.equals("TVKV150")
        || receiptType.equals("TVKV175")
        || receiptType.equals("TVKV200")
        || receiptType.equals("TVKV250")
        || receiptType.equals("TVKV300")
        || receiptType.equals("TVKV50")
        || receiptType.equals("TVKV500")
        || receiptType.equals("TVKV75")
        || receiptType.equals("TVKV750")
      )
    {
      // Twelve codes share this layout; the numeric suffixes are part of the codes and are not
      // parsed.
      printKVisionReceipt(tvKabelData);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Runs before any view exists. It creates the device list, copies every argument into its
    // field, gets the adapter and builds the printer, but it touches no views and registers no
    // receiver, since the bound views are not there yet.
    super.onCreate(savedInstanceState);
    // Created before anything that can read it: the receiver, the print button and
    // loadBondedDevices all dereference this list.
    discoveredDevices = new ArrayList<BluetoothDevice>();
    if(getArguments() != null)
    {
      // getString and getParcelable return null for keys the chosen factory did not write, which
      // leaves all payload fields but one null.
      receiptType = getArguments().getString("param1");
      plnNonTaglistData = getArguments().getParcelable("plnNonTaglist");
      plnPascaBayarData = getArguments().getParcelable("plnPascaBayar");
      plnPraBayarData = getArguments().getParcelable("plnPraBayar");
      pdamData = getArguments().getParcelable("pdam");
      telkomTeleponData = getArguments().getParcelable("telkomTelepon");
      indihomeData = getArguments().getParcelable("indihome");
      bpjsData = getArguments().getParcelable("bpjs");
      adiraLeasingData = getArguments().getParcelable("leasingAdira");
      bafLeasingData = getArguments().getParcelable("leasingBaf");
      mafLeasingData = getArguments().getParcelable("leasingMaf");
      megaCentralLeasingData = getArguments().getParcelable("leasingMegaCentral");
      columbiaLeasingData = getArguments().getParcelable("leasingColumbia");
      womLeasingData = getArguments().getParcelable("leasingWom");
      pulsaPraBayarData = getArguments().getParcelable("pulsaPraBayar");
      pulsaPrice = getArguments().getString("pricePulsa");
      pulsaDescription = getArguments().getString("descPulsa");
      pulsaPascaBayarData = getArguments().getParcelable("pulsaPascaBayar");
      tvKabelData = getArguments().getParcelable("tvKabel");
      pulsaPhoneNumber = getArguments().getString("telpPulsa");
    }

    // May be null; onViewCreated checks it before its adapter calls.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    progressDialog = new ProgressDialog(getActivity());

    // Only onConnected does any work: it starts the print, which is how a connect begun in
    // connectSelectedDevice ends in a printed receipt. Errors, print completion and disconnects
    // are ignored.
    printer = new BluetoothPrinter(new BluetoothPrinter.PrinterCallback()
    {
      @Override
      public void onConnecting() {
      }

      @Override
      public void onError(String message) {
      }

      @Override
      public void onPrinted() {
      }

      @Override
      public void onConnected() {
        // Prints the receipt chosen by receiptType each time a connection is made, so reconnecting
        // prints again.
        printByReceiptType();
      }

      @Override
      public void onDisconnected() {
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_dialog_print, container, false);
    // Binding has to happen before onViewCreated, which configures these views and registers the
    // receiver that updates them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroy()
  {
    // Pairs with the registration at the end of onViewCreated; both use the activity, which the
    // receiver was registered on.
    getActivity().unregisterReceiver(bluetoothReceiver);
    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    // Stops any scan and drops the printer connection whenever the dialog leaves the foreground,
    // so the next print tap after resuming has to reconnect.
    if(bluetoothAdapter != null && bluetoothAdapter.isDiscovering())bluetoothAdapter.cancelDiscovery();
    if(printer != null)
    {
      try
      {
        printer.disconnect();
      }
      catch(PrinterException e)
      {
        e.printStackTrace();
      }
    }
    super.onPause();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Wires the progress dialog, the spinner listener and the buttons according to whether the
    // adapter exists and is enabled. The receiver is registered last, so broadcasts arrive only
    // once every view and listener it touches is ready.
    super.onViewCreated(view, savedInstanceState);

    progressDialog.setMessage("Memindai Perangkat...");
    progressDialog.setCancelable(false);
    // Dismisses the dialog before cancelling discovery, so the progress dialog closes straight
    // away whatever the adapter does next.
    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
        bluetoothAdapter.cancelDiscovery();
      }
    });
    // Any new selection drops the current connection, so the next print tap connects to the newly
    // chosen device instead of printing to the previous one.
    spListBluetooth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
        if(printer != null)
        {
          try
          {
            printer.disconnect();
          }
          catch(PrinterException e)
          {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {

      }
    });

    // A null adapter means no Bluetooth at all; every adapter call below is skipped and only the
    // receiver is still registered.
    if(bluetoothAdapter == null)
    {
      showBluetoothUnsupportedState();
    }
    else
    {
      if(!bluetoothAdapter.isEnabled())
      {
        // The enable request is only launched here and the code does not wait for the user, so the
        // bonded list loaded next reflects the adapter as it is now. If the user accepts, the
        // STATE_ON broadcast later refreshes the controls and the list.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, 1000);
        loadBondedDevices();
        populateDeviceSpinner();
      }
      // Checked again instead of using else, so an adapter that is already on at this point gets
      // the on state, the bonded list and the spinner.
      if(bluetoothAdapter.isEnabled())
      {
        showBluetoothOnState();
        loadBondedDevices();
        populateDeviceSpinner();
        // The paired button gets a listener with an empty body.
        mPairedBtn.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
          }
        });
      }
      else
      {
        showBluetoothOffState();
      }
      // Toggle: an enabled adapter is switched off directly and the off state is shown at once;
      // otherwise enabling is requested with the same request code 1000 and a scan is started
      // right after.
      mActivateBtn.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if(bluetoothAdapter.isEnabled())
          {
            bluetoothAdapter.disable();
            showBluetoothOffState();
          }
          else
          {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1000);
            bluetoothAdapter.startDiscovery();
          }
        }
      });

    }

    // Exactly the five actions that bluetoothReceiver checks; an action left out here would never
    // reach its branch.
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    filter.addAction(BluetoothDevice.ACTION_FOUND);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    // Registered on the activity rather than the fragment, after all views and listeners are set
    // up; undone in onDestroy.
    getActivity().registerReceiver(bluetoothReceiver, filter);
  }
}
