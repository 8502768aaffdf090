package com.dorvara.ppni.emoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** E-money, GrabPay and GoPay top-ups from the home screen, their printed and shared receipts. */
public class EmoneyTest extends AppTestCase {

    /**
     * The 16-digit card used by the e-money tests and searched for in their history lists.
     */
    private static final String CARD = "6032984012345678";

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // The class is loaded from the intent's component name, so any started screen can be built
        // without naming its type.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The laid-out row of the list whose text holds the given text, or null. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView attaches no rows before it is laid out, so it is measured and laid out at
        // 480 by 800; rows that do not fit are not searched.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // A row may itself be a text view; otherwise its first text view, searched
            // depth-first, is matched.
            TextView name = item instanceof TextView ? (TextView) item : findText((ViewGroup) item);
            // The match is by substring, and the first matching row wins.
            if (name.getText().toString().contains(text)) {
                return item;
            }
        }
        return null;
    }

    private static TextView findText(ViewGroup group) {
        // Depth-first in child order: the first text view met is returned, and null is returned
        // when the subtree holds none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView found = child instanceof TextView ? (TextView) child
                    : child instanceof ViewGroup ? findText((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in, taps the home icon and the product row, and types the id into the top-up form. */
    private Activity open(int icon, int list, String product, String id) throws Exception {
        MainActivity main = logIn();
        main.findViewById(icon).performClick();
        Activity products = next(main);
        row(products.findViewById(list), product).performClick();
        Activity form = next(products);
        type(form.getWindow().getDecorView(), R.id.et_pelanggan_id, id);
        return form;
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is of another kind, so callers can poll until a confirmation
        // or choice appears.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Inquires, checks the shown total, confirms the payment and waits for the receipt buttons. */
    private void topUp(Activity form, int inquiry, int pay, int total, String shown) {
        form.findViewById(inquiry).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        // Removes the ": " label prefix, so a shown ": 101.500" compares as 101.500.
        assertEquals(shown, ((TextView) form.findViewById(total)).getText().toString().replace(": ", ""));
        form.findViewById(pay).performClick();
        // Paying shows a confirmation whose positive button sends the payment.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_button).getVisibility() == View.VISIBLE);
    }

    /**
     * Pairs a printer, taps the print button, picks the printer and waits for the whole receipt; with Bluetooth
     * off, the phone lists no paired printer until the agent turns it on from the screen's prompt.
     */
    private Activity print(Activity form, int button, boolean bluetoothOn) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the paired printer is registered only after the enable request is
        // seen, so the screen first lists nothing.
        shadowOf(adapter).setEnabled(bluetoothOn);
        BluetoothDevice printer = printer("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED);
        if (bluetoothOn) {
            shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        }
        form.findViewById(button).performClick();
        Activity screen = next(form);
        if (!bluetoothOn) {
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
            shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
            bluetoothTurnsOn(screen);
        }
        row(screen.findViewById(R.id.rv_bluetooth), "RPP02N").performClick();
        // The four trailing newlines mark the end of a full receipt, and the choice dialog appears
        // once printing is done.
        waitUntil(() -> printed.toString().contains("TERIMA KASIH\n\n\n\n") && dialog() != null && dialog().isShowing());
        return screen;
    }

    @Test
    public void emoneyTopUpPaysAsksToUpdateCardAndSavesTheId() throws Exception {
        Activity form = open(R.id.icon_emoney, R.id.rv_emoney_list, "E-Money", CARD);
        topUp(form, R.id.btn_inquiry_emoney, R.id.btn_pay_emoney, R.id.tv_emoney_total, "101.500");
        // 1,500,000 minus the 101,500 total leaves 1,398,500.
        assertEquals(1500000 - 101500, backend.balance(USERNAME));
        assertEquals("Silahkan perbaharui saldo melalui ATM Mandiri atau Aplikasi Mandiri Online",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        form.findViewById(R.id.btn_history).performClick();
        Activity history = next(form);
        // History opens filtered by the emoney group ref and lists the card just used.
        assertEquals("emoney", history.getIntent().getStringExtra(HistoryIdActivity.EXTRA_GROUP_REF));
        assertTrue(row(history.findViewById(R.id.rv_list_history_id), CARD) != null);
    }

    @Test
    public void emoneyListSearchNarrowsByName() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.icon_emoney).performClick();
        Activity products = next(main);
        RecyclerView list = products.findViewById(R.id.rv_emoney_list);
        type(products.getWindow().getDecorView(), R.id.et_emoney_list, "grab");
        // Search ignores case: grab matches none of the e-money list's rows, and MONEY matches
        // only the E-Money row.
        assertEquals(0, list.getAdapter().getItemCount());
        type(products.getWindow().getDecorView(), R.id.et_emoney_list, "MONEY");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void grabpayTopUpPaysAndSavesTheId() throws Exception {
        Activity form = open(R.id.icon_grabpay, R.id.rv_grabpay_list, "GrabPay", "081234567890");
        topUp(form, R.id.btn_inquiry_grabpay, R.id.btn_pay_grabpay, R.id.tv_grabpay_total, "51.000");
        assertEquals(1500000 - 51000, backend.balance(USERNAME));
        form.findViewById(R.id.btn_history).performClick();
        assertTrue(row(next(form).findViewById(R.id.rv_list_history_id), "081234567890") != null);
    }

    @Test
    public void gopayTopUpPaysAndPrintsItsReceipt() throws Exception {
        // GoPay shares GrabPay's list and form ids.
        Activity form = open(R.id.icon_gopay, R.id.rv_grabpay_list, "GoPay", "081298765432");
        topUp(form, R.id.btn_inquiry_grabpay, R.id.btn_pay_grabpay, R.id.tv_grabpay_total, "76.000");
        assertEquals(1500000 - 76000, backend.balance(USERNAME));
        print(form, R.id.btn_print_grabpay, false);
        assertTrue(printed.toString(), printed.toString().contains("BUKTI PEMBELIAN TOP-UP GOPAY\n"));
        // 75,000 nominal plus 1,000 admin gives the 76,000 total the form showed.
        assertTrue(printed.toString(), printed.toString().contains("NOMINAL   : 75.000\nADMIN     : 1.000\nTOTAL     : 76.000\n"));
    }

    @Test
    public void emoneyReceiptPrintsAgainOnCetakUlangAndSelesaiCloses() throws Exception {
        Activity form = open(R.id.icon_emoney, R.id.rv_emoney_list, "E-Money", CARD);
        topUp(form, R.id.btn_inquiry_emoney, R.id.btn_pay_emoney, R.id.tv_emoney_total, "101.500");
        print(form, R.id.btn_print_emoney, true);
        String receipt = printed.toString();
        assertTrue(receipt, receipt.startsWith("\u001b@\nBUKTI PEMBELIAN TOP-UP E-MONEY\n"));
        assertTrue(receipt, receipt.contains("NOMINAL   : 100.000\nADMIN     : 1.500\nTOTAL     : 101.500\n"));
        AlertDialog choice = dialog();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Twice the length means the reprint sent the same receipt once more; the new dialog marks
        // its end.
        waitUntil(() -> printed.length() == 2 * receipt.length() && dialog() != choice);

        // the printer is switched off: the reprint fails, and once it is back on, the next reprint connects again
        BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").createRfcommSocketToServiceRecord(null);
        shadowOf(socket).getOutputStreamSink().close();
        AlertDialog failed = dialog();
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure shows a new dialog and leaves the socket disconnected.
        waitUntil(() -> dialog() != failed && !socket.isConnected());
        // Re-registers the printer as bonded, so the next reprint connects again and adds a third
        // receipt.
        ShadowBluetoothDevice.reset();
        printer("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> printed.length() == 3 * receipt.length());
        // The negative button closes the choice dialog without printing.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void emoneyReceiptIsSharedAsPdfThroughTheFileProvider() throws Exception {
        Activity form = open(R.id.icon_emoney, R.id.rv_emoney_list, "E-Money", CARD);
        topUp(form, R.id.btn_inquiry_emoney, R.id.btn_pay_emoney, R.id.tv_emoney_total, "101.500");
        form.findViewById(R.id.btn_share_emoney).performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The share goes through a chooser, which wraps the real intent in EXTRA_INTENT.
        Intent share = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The receipt number of the newest transaction names the PDF and appears in its text.
        String resi = backend.transactions().get(0).getAsJsonObject("record").get("NO_RESI").getAsString();
        assertEquals("com.dorvara.ppni.fileprovider", pdf.getAuthority());
        assertTrue(pdf.getPath(), pdf.getPath().endsWith("/emoney_" + resi + ".pdf"));
        // ISO-8859-1 maps each byte to one char, so the PDF header and text can be searched as a
        // string.
        String text = new String(Files.readAllBytes(new File(form.getExternalFilesDir(null),
                pdf.getLastPathSegment()).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.startsWith("%PDF") && text.contains("NO_RESI: " + resi));
    }

    @Test
    public void tooShortOrEmptyIdIsRejectedBeforeAnyRequest() throws Exception {
        Activity form = open(R.id.icon_emoney, R.id.rv_emoney_list, "E-Money", "");
        EditText id = form.findViewById(R.id.et_pelanggan_id);
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_inquiry_emoney).performClick();
        // An empty id is rejected with the required-field error.
        assertEquals(form.getString(R.string.field_is_required), id.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Ten digits, shorter than a 16-digit card, are rejected with a different error.
        id.setText("6032984012");
        form.findViewById(R.id.btn_inquiry_emoney).performClick();
        assertEquals("Masukan ID dengan benar", id.getError().toString());
        // The same latest dialog shows that no progress dialog, and so no request, was started.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownIdShowsNoBill() throws Exception {
        Activity form = open(R.id.icon_grabpay, R.id.rv_grabpay_list, "GrabPay", "089999999999");
        form.findViewById(R.id.btn_inquiry_grabpay).performClick();
        // The progress dialog of the inquiry; once it hides, the unknown id has left the result
        // hidden.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.layout_result).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_inquiry_grabpay).getVisibility());
    }

    @Test
    public void paymentAboveTheBalanceIsNotShownAsPaid() throws Exception {
        Activity form = open(R.id.icon_emoney, R.id.rv_emoney_list, "E-Money", "6032984099999999");
        form.findViewById(R.id.btn_inquiry_emoney).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_pay_emoney).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // The receipt buttons stay hidden, the pay button stays available and the balance is
        // untouched.
        assertEquals(View.GONE, form.findViewById(R.id.layout_button).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_pay_emoney).getVisibility());
        assertEquals(1500000, backend.balance(USERNAME));
    }

    @Test
    public void printingWithBluetoothOffAndNoPairedDeviceAsksToEnableAndListsNothing() throws Exception {
        Activity form = open(R.id.icon_emoney, R.id.rv_emoney_list, "E-Money", CARD);
        topUp(form, R.id.btn_inquiry_emoney, R.id.btn_pay_emoney, R.id.tv_emoney_total, "101.500");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        form.findViewById(R.id.btn_print_emoney).performClick();
        Activity screen = next(form);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
        // Without Bluetooth and without a paired device, the printer list stays empty.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_bluetooth)).getAdapter().getItemCount());
    }
}
