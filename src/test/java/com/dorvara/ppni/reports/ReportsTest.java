/*
 * Exercises today's transaction list, the date-range report, Bluetooth reprint, PDF sharing and
 * the printer settings screen, starting from payments made through the real screens against the
 * AppTestCase backend. Tests first pay through pay, payForm or screens opened with open, so the
 * backend holds transactions. They then open TransaksiActivity on a tab with openTransactions, and
 * rows lays out its RecyclerView to reach each row. The field main holds the home screen from the
 * latest login, and every menu or icon helper uses it, so a login has to come first. Printer
 * output is read from printed, and print dialogs are found with printDialog.
 */
package com.dorvara.ppni.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.billing.data.model.OperatorReceipt;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.screen.configPrinter.ConfigPrintActivity;
import com.dorvara.ppni.screen.game.GameActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.pln.PlnActivity;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.screen.transaction.ReportFragment;
import com.dorvara.ppni.screen.transaction.TransaksiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Today's transactions and the report (TransaksiActivity from the main menu), reprint over Bluetooth, share, printer test. */
public class ReportsTest extends AppTestCase {

    /**
     * Home screen from the latest logIn; it stays null until pay, printerSettings or a test logs
     * in, and the menu and icon helpers use it without checking.
     */
    private MainActivity main;

    /** Pays PLN postpaid (247,500) from home; more: first a PLNPRAY token (21,500), then a non-bill charge too big for the balance. */
    private void pay(boolean more) {
        main = logIn();
        main.findViewById(R.id.icon_pln).performClick();
        PlnActivity pln = Robolectric.buildActivity(PlnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = pln.findViewById(R.id.rv_pln_list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The list position opens a service page: 0 when more, so the token purchase comes first,
        // and 2 otherwise; payForm then sets the exact service on the spinner.
        list.findViewHolderForAdapterPosition(more ? 0 : 2).itemView.performClick();
        if (more) {
            // Payments are recorded in this order. With more, the backend holds the token at index
            // 0, the postpaid bill at 1 and the refused charge at 2; without more, the bill is at
            // index 0.
            payForm(pln, 0, "14234567890", R.id.btn_beli_pln_pra, R.id.tv_pln_token);
        }
        payForm(pln, 2, "532100000001", R.id.btn_bayar_tagihan_pln, R.id.layout_button);
        if (more) {
            // A result id of 0 skips the result wait, because this charge exceeds the balance and
            // is refused; the toast is awaited instead.
            payForm(pln, 3, "5392112300456", R.id.btn_bayar_non_tag_list, 0);
            waitUntil(() -> "Saldo tidak mencukupi".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static void payForm(PlnActivity pln, int service, String id, int pay, int result) {
        // Idling the main looper runs queued UI work. Here it lets the spinner change swap the
        // chosen service's fragment into layout_wrapper before its view is read. It runs again
        // once the inquiry result is visible, before pay is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) pln.findViewById(R.id.sp_pln_service)).setSelection(service);
        shadowOf(Looper.getMainLooper()).idle();
        View form = pln.getSupportFragmentManager().findFragmentById(R.id.layout_wrapper).getView();
        type(form, R.id.et_id_pelanggan, id);
        form.findViewById(R.id.btn_check).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The pay click must open an AlertDialog, whose positive button confirms the payment.
        form.findViewById(pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A result id of 0 means the caller waits on something else.
        if (result != 0) {
            waitUntil(() -> form.findViewById(result).getVisibility() == View.VISIBLE);
        }
    }

    /** Opens the menu's Transaksi screen on the given tab (1 Hari Ini, 2 Laporan). */
    private TransaksiActivity openTransactions(int tab) {
        // clickMenuItem fires the options item as a tap would; the intent it starts is then built
        // into the screen.
        shadowOf(main).clickMenuItem(R.id.action_transaction);
        TransaksiActivity screen = Robolectric.buildActivity(TransaksiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TabLayout) screen.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
        // Idling lets the tab switch show its fragment before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lays the list out and returns its rows once it has the given number. */
    private static List<View> rows(RecyclerView list, int count) {
        // Polls until the adapter holds exactly count items; any other total keeps the wait going.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // EXACTLY specs of 1080 by 20000 give every row room to bind at once, so child i is
        // adapter position i for these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return IntStream.range(0, count).mapToObj(list::getChildAt).collect(Collectors.toList());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String ref(int index) {
        // biller_ref of the backend's index-th transaction, in payment order; today's rows are
        // compared against it at the same index.
        return backend.transactions().get(index).get("biller_ref").getAsString();
    }

    private static DialogPrintFragment printDialog(FragmentActivity activity) {
        // First DialogPrintFragment among the activity's fragments, or null while none is added,
        // so waits can poll on it.
        return (DialogPrintFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogPrintFragment).findFirst().orElse(null);
    }

    @Test
    public void todayListsPaymentsAndFailedOnesHaveNoPrintOrShare() {
        pay(true);
        TransaksiActivity screen = openTransactions(1);
        List<View> rows = rows(screen.findViewById(R.id.rv_list_transaction), 3);
        // Row 1 is the postpaid bill: the bill is Rp.245,000 and the deposit deduction Rp.247,500,
        // so 2,500 more is taken than the bill itself.
        assertEquals(": " + ref(1), text(rows.get(1), R.id.tv_biller_ref));
        assertEquals(": PLN Pascabayar", text(rows.get(1), R.id.tv_produk_val));
        assertEquals(": Rp.245,000", text(rows.get(1), R.id.tv_nominal_val));
        assertEquals(": Rp.247,500", text(rows.get(1), R.id.tv_potongan_deposit_val));
        assertTrue(rows.get(1).findViewById(R.id.btn_print).isEnabled());
        // Row 2 is the charge refused for lack of balance; its remark carries the failure text,
        // and print and share are both disabled.
        assertEquals(": failed: Saldo tidak mencukupi", text(rows.get(2), R.id.tv_potongan_remark_val));
        assertFalse(rows.get(2).findViewById(R.id.btn_print).isEnabled());
        assertFalse(rows.get(2).findViewById(R.id.btn_share).isEnabled());

        // PLNPRAY has no receipt layout of its own: its Print shows nothing (the details are fetched in turn)
        rows.get(0).findViewById(R.id.btn_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the token's Print, clicking the bill's Print has to leave exactly one print
        // dialog, and that dialog must be the postpaid one.
        rows.get(1).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(screen) != null);
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogPrintFragment).count());
        assertEquals("plnPascaBayar", printDialog(screen).getArguments().getString("param1"));
    }

    @Test
    public void reportListsTheDateRangeOfTheChosenGroupAndPrintsAPdamReceipt() throws Exception {
        pay(true);
        // A PDAM bill is paid after pay(true), making four transactions with the new one at index
        // 3.
        FragmentActivity pdam = open(R.id.icon_pdam);
        rows(pdam.findViewById(R.id.rv_pdam_list), 2).get(0).performClick();
        waitUntil(() -> pdam.findViewById(R.id.et_pelanggan_id) != null);
        type(pdam.getWindow().getDecorView(), R.id.et_pelanggan_id, "0101234567");
        pdam.findViewById(R.id.btn_inquiry_pdam).performClick();
        waitUntil(() -> pdam.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        pdam.findViewById(R.id.btn_pay_pdam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> pdam.findViewById(R.id.layout_button).getVisibility() == View.VISIBLE);
        TransaksiActivity screen = openTransactions(2);
        View report = todaysReport(screen);
        // The to-date field shows the date part, the first ten characters, of the first
        // transaction's create_dt.
        assertEquals(backend.transactions().get(0).get("create_dt").getAsString().substring(0, 10), text(report, R.id.et_date_to));
        Spinner groups = report.findViewById(R.id.sp_list_product);
        // Position 0 is the all-transactions group, which lists all four.
        assertEquals("Semua Transaksi", groups.getItemAtPosition(0).toString());
        report.findViewById(R.id.btn_report_show).performClick();
        RecyclerView list = report.findViewById(R.id.rv_list_report);
        assertEquals(4, rows(list, 4).size());

        groups.setSelection(3); // PLN Pascabayar
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.btn_report_show).performClick();
        // The postpaid group lists only that bill, ref(1).
        List<View> rows = rows(list, 1);
        assertEquals(": " + ref(1), text(rows.get(0), R.id.tv_biller_ref));

        groups.setSelection(5); // PDAM Kota Bandung
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.btn_report_show).performClick();
        // Waits on the reference and not just the row count, because the previous result also had
        // one row.
        waitUntil(() -> text(rows(list, 1).get(0), R.id.tv_biller_ref).equals(": " + ref(3)));
        list.getChildAt(0).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(screen) != null);
        assertEquals("pdam", printDialog(screen).getArguments().getString("param1"));
    }

    /** The report tab with today picked as its first and last date. */
    private View todaysReport(TransaksiActivity screen) {
        View report = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportFragment).findFirst().get().getView();
        // create_dt is split on dashes into year, month and day. The month is lowered by one
        // because DatePickerDialog months start at zero, so a month of "03" is passed as 2.
        String[] date = backend.transactions().get(0).get("create_dt").getAsString().substring(0, 10).split("-");
        for (int field : new int[] {R.id.et_date_from, R.id.et_date_to}) {
            // Each date field opens its own picker on click; idling shows it, and the positive
            // button writes the date into the field before the next field is clicked.
            report.findViewById(field).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return report;
    }

    @Test
    public void reprintTurnsBluetoothOnAndPrintsTheReceipt() throws Exception {
        pay(false);
        TransaksiActivity screen = openTransactions(1);
        rows(screen.findViewById(R.id.rv_list_transaction), 1).get(0).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(screen) != null);
        DialogPrintFragment dialog = printDialog(screen);
        assertEquals("plnPascaBayar", dialog.getArguments().getString("param1"));
        // Opening the print dialog with Bluetooth off asks the system to enable it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
        View view = dialog.getView();
        Spinner devices = view.findViewById(R.id.sp_list_bluetooth);
        assertEquals(0, devices.getCount()); // no printer paired yet: Print does nothing
        view.findViewById(R.id.btn_print_struk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bonded printer is set before Bluetooth turns on, and once it is on the dialog's
        // spinner selects it. Nothing is printed by that step alone.
        BluetoothDevice printer = printer("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        bluetoothTurnsOn(screen);
        assertEquals("", printed.toString());
        assertEquals("RPP02N", devices.getSelectedItem());
        view.findViewById(R.id.btn_print_struk).performClick();
        // Waits for the receipt's closing line with its three line feeds. The next lines then
        // check the header, customer, bill and total, and that no field was printed as null.
        waitUntil(() -> printed.toString().contains("Atau Hub PLN Terdekat\n\n\n"));
        String receipt = printed.toString();
        assertTrue(receipt, receipt.contains("STRUK PEMBAYARAN TAGIHAN LISTRIK\n"));
        assertTrue(receipt, receipt.contains("IDPEL      : 532100000001\nNAMA       : Budi Santoso"));
        assertTrue(receipt, receipt.contains("RP TAG PLN : Rp.245,000") && receipt.contains("TOTAL BAYAR  : Rp.247,500"));
        assertFalse(receipt, receipt.contains("null"));
    }

    /** Opens the activity a home icon starts. */
    private FragmentActivity open(int icon) throws Exception {
        main.findViewById(icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the class named by the started intent; asSubclass throws if that screen is not a
        // FragmentActivity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), intent).setup().get();
    }

    @Test
    public void reprintOfPhoneCreditAndPostpaidPhoneBillShowsTheirReceipts() throws Exception {
        main = logIn();
        FragmentActivity credit = open(R.id.icon_pulsa_prabayar);
        type(credit.getWindow().getDecorView(), R.id.et_hp_no, "081298765432");
        credit.findViewById(R.id.btn_pulsa_inquiry).performClick();
        // Buys the first of the three products listed for the number.
        rows(credit.findViewById(R.id.rv_list_pulsa), 3).get(0).findViewById(R.id.btn_beli_pulsa).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> credit.findViewById(R.id.pulsa_sn) != null);
        FragmentActivity bill = open(R.id.icon_pulsa_pasca_bayar);
        View form = bill.getWindow().getDecorView();
        type(form, R.id.et_hp_no, "081298765432");
        form.findViewById(R.id.btn_check_pulsa).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_pay_pulsa_pasca).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_button).getVisibility() == View.VISIBLE);

        TransaksiActivity screen = openTransactions(1);
        // Row 0 is the prepaid credit purchase and row 1 the postpaid phone bill, in backend
        // order.
        List<View> rows = rows(screen.findViewById(R.id.rv_list_transaction), 2);
        rows.get(0).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(screen) != null);
        android.os.Bundle args = printDialog(screen).getArguments();
        assertEquals("pulsaPraBayar", args.getString("param1"));
        // The arguments carry the price as the text "5950", and a record whose serial number must
        // match the backend's SN.
        assertEquals("5950", args.getString("pricePulsa"));
        TransactionRecord record = args.getParcelable("pulsaPraBayar");
        assertEquals(backend.transactions().get(0).getAsJsonObject("record").get("SN").getAsString(), record.getSerialNumber());
        printDialog(screen).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        rows.get(1).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(screen) != null);
        assertEquals("pulsaPascaBayar", printDialog(screen).getArguments().getString("param1"));
        OperatorReceipt receipt = printDialog(screen).getArguments().getParcelable("pulsaPascaBayar");
        assertEquals("Andi Pratama", receipt.getCustomerName());
        assertEquals("Telkomsel Halo", receipt.getOperatorName());
        // The total bill is a string that has to parse to 190000.
        assertEquals(190_000, Double.parseDouble(receipt.getTotalBill()), 0);

        // a data package, which the server lists as GIGAPULSA, prints as prepaid credit from both tabs
        backend.transactions().get(0).addProperty("product_ref", "GIGAPULSA");
        // A new TransaksiActivity is opened after the change, so its rows come from the changed
        // transaction.
        TransaksiActivity again = openTransactions(1);
        rows(again.findViewById(R.id.rv_list_transaction), 2).get(0).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(again) != null);
        assertEquals("pulsaPraBayar", printDialog(again).getArguments().getString("param1"));
        printDialog(again).dismiss();
        // The report tab has to map the changed product to the prepaid receipt too.
        TransaksiActivity reports = openTransactions(2);
        View report = todaysReport(reports);
        report.findViewById(R.id.btn_report_show).performClick();
        rows(report.findViewById(R.id.rv_list_report), 2).get(0).findViewById(R.id.btn_print).performClick();
        waitUntil(() -> printDialog(reports) != null);
        assertEquals("pulsaPraBayar", printDialog(reports).getArguments().getString("param1"));
    }

    @Test
    public void shareSendsTheReceiptPdf() throws Exception {
        pay(false);
        TransaksiActivity screen = openTransactions(1);
        rows(screen.findViewById(R.id.rv_list_transaction), 1).get(0).findViewById(R.id.btn_share).performClick();
        // Share starts a chooser wrapping the send intent; the PDF goes as a content URI from the
        // app's file provider.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvara.ppni.fileprovider", pdf.getAuthority());
        // The file is named PLNPASCH_ plus the transaction's biller_ref, and it is read back by
        // that name from the external files directory.
        assertEquals("PLNPASCH_" + ref(0) + ".pdf", pdf.getLastPathSegment());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text for its
        // header and customer line.
        String file = new String(Files.readAllBytes(
                new File(screen.getExternalFilesDir(null), pdf.getLastPathSegment()).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(file.startsWith("%PDF") && file.contains("NAMA: Budi Santoso"));
    }

    @Test
    public void gameVoucherPrintsItsProductAndPrice() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is enabled and a bonded printer is set before login, so printing the voucher
        // needs no enable step.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED)));
        main = logIn();
        main.findViewById(R.id.icon_game).performClick();
        FragmentActivity games = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = games.findViewById(R.id.rv_game_list);
        // Buys the second of the three listed games.
        rows(list, 3).get(1).findViewById(R.id.btn_beli_pulsa).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = games.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        type(detail, R.id.et_no_hp, "887766554");
        detail.findViewById(R.id.btn_buy_pulsa).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_print_pulsa_pra).performClick();
        waitUntil(() -> printDialog(games) != null);
        printDialog(games).getView().findViewById(R.id.btn_print_struk).performClick();
        waitUntil(() -> printed.toString().contains("TERIMA KASIH\n\n\n"));
        // The receipt has to carry the product and price lines in this exact layout.
        assertTrue(printed.toString(), printed.toString().contains("PRODUK : Free Fire 100 Diamond\nHARGA  : Rp.15,000\n"));
    }

    /** Logs in and opens the printer settings from the menu. */
    private ConfigPrintActivity printerSettings() {
        main = logIn();
        shadowOf(main).clickMenuItem(R.id.action_config_print);
        // The settings screen is built from the intent the menu item started.
        return Robolectric.buildActivity(ConfigPrintActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A discovery that starts, finds the device and finishes. */
    private static void discoveryFinds(Activity settings, BluetoothDevice device) {
        // The three broadcasts follow the order of a real discovery; idling delivers them to the
        // screen's receivers before the caller checks toasts or the list.
        settings.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        settings.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        settings.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void printerTestTurnsOnListsScansPairsConnectsAndPrintsTheSample() throws Exception {
        ConfigPrintActivity config = printerSettings();
        assertEquals("BluetoothManager is Off", text(config.findViewById(android.R.id.content), R.id.tv_status));
        config.findViewById(R.id.btn_enable).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(config).getNextStartedActivity().getAction());
        bluetoothTurnsOn(config);
        // Once Bluetooth is turned on, the screen shows an "Enabled" toast.
        assertEquals("Enabled", ShadowToast.getTextOfLatestToast());

        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(paired).setName("PAIRED-58");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        // Showing paired devices fills the spinner with the bonded device.
        config.findViewById(R.id.btn_view_paired).performClick();
        Spinner devices = config.findViewById(R.id.sp_list_bluetooth);
        assertEquals("PAIRED-58", devices.getSelectedItem());

        config.findViewById(R.id.btn_scan).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice found = printer("00:11:22:33:44:77", BluetoothDevice.BOND_NONE);
        discoveryFinds(config, found);
        assertEquals("Found device RPP02N", ShadowToast.getTextOfLatestToast());
        // After the scan the spinner holds one entry, the found device, in place of the paired
        // one.
        assertEquals(1, devices.getCount());

        // Connects to the selected device, then prints the sample receipt; the wait ends on its
        // last line.
        config.findViewById(R.id.btn_print_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        config.findViewById(R.id.btn_print_struk).performClick();
        waitUntil(() -> printed.toString().contains("Terdekat: 444\n"));
        assertTrue(printed.toString(), printed.toString().contains("STRUK PEMBAYARAN TAGIHAN LISTRIK\n\n"));
        assertTrue(printed.toString(), printed.toString().contains("NAMA      : ANDI PRATAMA\n"));
    }

    @Test
    public void aScannedPrinterIsNotConnectedBeforeThePairedListIsShown() throws Exception {
        ConfigPrintActivity config = printerSettings();
        bluetoothTurnsOn(config);
        config.findViewById(R.id.btn_scan).performClick();
        // Even a bonded device found by scanning does not count as connectable before the paired
        // list is shown: connect toasts that the printer is not ready, and printing writes
        // nothing.
        discoveryFinds(config, printer("00:11:22:33:44:77", BluetoothDevice.BOND_BONDED));
        config.findViewById(R.id.btn_print_connect).performClick();
        assertEquals("Printer is not ready", ShadowToast.getTextOfLatestToast());
        config.findViewById(R.id.btn_print_struk).performClick();
        assertEquals("", printed.toString());
    }
}
