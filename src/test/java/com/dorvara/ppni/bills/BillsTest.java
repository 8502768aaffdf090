/*
 * Drives the bill-payment screens end to end under Robolectric: a test logs in, taps a home icon,
 * opens the screen it starts, types a customer number, runs the inquiry, confirms payment, checks
 * the agent balance held by the backend object, and finally prints and shares the receipt. The
 * private helpers at the bottom act as the user's taps and are chained in that order: open,
 * inquire, pay (which uses confirm), then printAndShare. Other tests cover search filtering, empty
 * or wrong input, a balance too small to pay, a session ended by a password change, and an icon
 * whose products are absent. Each successful payment is checked against a starting balance of
 * 1,500,000.
 */
package com.dorvara.ppni.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dorvara.billing.data.model.BillInquiry;
import com.dorvara.billing.data.model.BillPaymentReceipt;
import com.dorvara.billing.data.model.BillReceipt;
import com.dorvara.billing.data.model.BpjsReceipt;
import com.dorvara.billing.data.model.IndihomeBill;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.bpjs.BpjsActivity;
import com.dorvara.ppni.screen.indihome.IndiHomeActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.pdam.PDAMActivity;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.screen.telkom.TelkomActivity;
import com.dorvara.ppni.screen.tvkabel.TvKabelActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class BillsTest extends AppTestCase {

    @Test
    public void pdamFromListPaysAndShowsDetailRows() throws Exception {
        AppCompatActivity a = open(R.id.icon_pdam, PDAMActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_pdam_list);
        // The unfiltered list must start with the Bandung provider; clicking that row swaps in the
        // inquiry form, so the test waits until the customer-number field exists before typing
        // into it.
        assertEquals("PDAM Kota Bandung", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).performClick();
        waitUntil(() -> a.findViewById(R.id.et_pelanggan_id) != null);
        inquire(a, R.id.et_pelanggan_id, "0101234567", R.id.btn_inquiry_pdam);
        assertEquals(2, ((TableLayout) a.findViewById(R.id.table_list_inquiry)).getChildCount());
        assertEquals(": Rp.100,500", text(a, R.id.tv_pdam_tagihan));
        // The total of 108,000 is 7,500 above the bill of 100,500, and pay then expects a balance
        // of 1,500,000 − 108,000 = 1,392,000.
        assertEquals(": Rp.108,000", text(a, R.id.tv_pdam_total_tagihan));
        pay(a, R.id.btn_pay_pdam, 108_000);
        assertEquals(": " + paid("NO_RESI"), text(a, R.id.tv_pdam_no_resi));
        // The receipt field, the parcelable handed to the print dialog and the shared PDF must all
        // carry the same paid("NO_RESI") value.
        BillInquiry receipt = printAndShare(a, R.id.btn_print_pdam, R.id.btn_share_pdam, "pdam");
        assertEquals(paid("NO_RESI"), receipt.getReceiptNumber());
        assertEquals("WABDG", receipt.getCustomerName());
    }

    @Test
    public void telkomPaysByAreaCodeAndNumber() throws Exception {
        AppCompatActivity a = open(R.id.icon_telkom, TelkomActivity.class);
        type(a.getWindow().getDecorView(), R.id.et_telkom_kode_wilayah, "022");
        inquire(a, R.id.et_telkom_telepon_nomer, "7201234", R.id.btn_check);
        // The area code and the number are typed into separate fields, and the inquiry shows them
        // joined: 022 + 7201234 gives 0227201234.
        assertEquals(": 0227201234", text(a, R.id.telkom_telepon_jastel));
        assertEquals(": Rp.259,000", text(a, R.id.telkom_telepon_total_tagihan));
        pay(a, R.id.btn_pay_telkom_telepon, 259_000);
        assertEquals(": " + paid("NO_RESI"), text(a, R.id.telkom_telepon_resi));
        BillPaymentReceipt receipt = printAndShare(a, R.id.btn_print_telkom_telepon,
                R.id.btn_share_telkom_telepon, "telkomTelepon");
        assertEquals(paid("NO_RESI"), receipt.getReceiptNumber());

        // the bill is paid: the next inquiry finds nothing due
        AppCompatActivity again = Robolectric.buildActivity(TelkomActivity.class, a.getIntent()).setup().get();
        // The screen is rebuilt from the first one's intent, so it starts with the same extras but
        // fresh views; only the backend state carries the earlier payment over, and the second
        // inquiry must end in a toast with the result layout still hidden.
        type(again.getWindow().getDecorView(), R.id.et_telkom_kode_wilayah, "022");
        type(again.getWindow().getDecorView(), R.id.et_telkom_telepon_nomer, "7201234");
        again.findViewById(R.id.btn_check).performClick();
        waitUntil(() -> "Tagihan sudah terbayar".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void indiHomePays() throws Exception {
        AppCompatActivity a = open(R.id.icon_indihome, IndiHomeActivity.class);
        inquire(a, R.id.et_indihome_no, "122301456789", R.id.btn_inquiry_indihome);
        assertEquals(": Rp.387,500", text(a, R.id.telkom_indihome_total_tagihan));
        pay(a, R.id.btn_pay_indihome, 387_500);
        assertEquals(": " + paid("NO_RESI"), text(a, R.id.telkom_indihome_resi));
        IndihomeBill receipt = printAndShare(a, R.id.btn_print_indihome, R.id.btn_share_indihome, "indihome");
        assertEquals(paid("NO_RESI"), receipt.getReceiptNumber());
    }

    @Test
    public void bpjsPaysTheChosenMonths() throws Exception {
        AppCompatActivity a = open(R.id.icon_bpjs, BpjsActivity.class);
        ((Spinner) a.findViewById(R.id.sp_list_periode)).setSelection(2);
        inquire(a, R.id.et_bpjs_no, "0001234567890", R.id.btn_inquiry_bpjs);
        // 3 months x 3 participants x Rp 42,000, plus the admin fee
        assertEquals(": Rp.380,500", text(a, R.id.tv_bpjs_total_bayar));
        pay(a, R.id.btn_pay_bpjs, 380_500);
        assertEquals(": " + paid("NO_RESI"), text(a, R.id.bpjs_resi));
        BpjsReceipt receipt = printAndShare(a, R.id.btn_print_bpjs, R.id.btn_share_bpjs, "bpjs");
        assertEquals(paid("NO_RESI"), receipt.getReceiptNumber());
    }

    @Test
    public void tvKabelPaysTheProviderFoundBySearch() throws Exception {
        AppCompatActivity a = open(R.id.icon_tvkabel, TvKabelActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_tvkabel_list);
        // The search "trans" must narrow the list to a single provider, which row 0 then opens;
        // its product name later shows as Transvision.
        type(a.getWindow().getDecorView(), R.id.et_search_tvkabel, "trans");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        waitUntil(() -> a.findViewById(R.id.et_tvkabel_nomer) != null);
        inquire(a, R.id.et_tvkabel_nomer, "0227209876", R.id.btn_check_tvkabel);
        assertEquals(": Transvision", text(a, R.id.tvkabel_nama_produk));
        pay(a, R.id.btn_pay_tvkabel, 177_500);
        BillReceipt receipt = printAndShare(a, R.id.btn_print_tvkabel, R.id.btn_share_tvkabel, "tvKabel");
        // This receipt is checked through ref2 against paid("BILLER_REF") rather than through a
        // receipt number.
        assertEquals(paid("BILLER_REF"), receipt.getRef2());
    }

    @Test
    public void pdamSearchFiltersTheListByName() {
        AppCompatActivity a = open(R.id.icon_pdam, PDAMActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_pdam_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The upper-case query still matches "PDAM Kab. Sukabumi", so the filter must ignore case.
        type(a.getWindow().getDecorView(), R.id.et_search_pdam, "SUKABUMI");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("PDAM Kab. Sukabumi", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // A query that matches no name leaves the adapter empty instead of falling back to the
        // full list.
        type(a.getWindow().getDecorView(), R.id.et_search_pdam, "xyz");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void telkomWithWrongAreaCodeOrEmptyFieldShowsNoBill() {
        AppCompatActivity a = open(R.id.icon_telkom, TelkomActivity.class);
        a.findViewById(R.id.btn_check).performClick();
        EditText area = a.findViewById(R.id.et_telkom_kode_wilayah);
        // String.valueOf turns a null error into the text "null", so the wait keeps polling rather
        // than throwing while no error is set yet.
        waitUntil(() -> "Wajib diisi".equals(String.valueOf(area.getError())));
        // Area code 021 with the number that succeeds under 022 must find no customer, show a
        // toast, and keep the result hidden.
        type(a.getWindow().getDecorView(), R.id.et_telkom_kode_wilayah, "021");
        type(a.getWindow().getDecorView(), R.id.et_telkom_telepon_nomer, "7201234");
        a.findViewById(R.id.btn_check).performClick();
        waitUntil(() -> "Nomor pelanggan tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void paymentWithTooSmallBalanceIsRefused() {
        AppCompatActivity a = open(R.id.icon_indihome, IndiHomeActivity.class);
        // A balance of 300,000 is below the 387,500 bill. confirm is used instead of pay because
        // pay would wait for the button layout, which must stay hidden here while the balance
        // stays unchanged.
        backend.agent(USERNAME).addProperty("balance", 300_000);
        inquire(a, R.id.et_indihome_no, "122301456789", R.id.btn_inquiry_indihome);
        confirm(a, R.id.btn_pay_indihome);
        waitUntil(() -> "Saldo tidak mencukupi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300_000, backend.balance(USERNAME));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_pay_indihome).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_button).getVisibility());
    }

    @Test
    public void requestsOfAnEndedSessionShowAnErrorInsteadOfClosingTheApp() {
        AppCompatActivity telkom = open(R.id.icon_telkom, TelkomActivity.class);
        type(telkom.getWindow().getDecorView(), R.id.et_telkom_kode_wilayah, "022");
        // Each screen's inquiry runs while the password is changed; the toast text expected
        // differs per screen.
        endedSessionShows(telkom, R.id.et_telkom_telepon_nomer, "7201234", R.id.btn_check, "Gagal terhubung ke server");
        endedSessionShows(open(R.id.icon_indihome, IndiHomeActivity.class), R.id.et_indihome_no, "122301456789",
                R.id.btn_inquiry_indihome, "Gagal terhubung ke server");
        AppCompatActivity bpjs = open(R.id.icon_bpjs, BpjsActivity.class);
        endedSessionShows(bpjs, R.id.et_bpjs_no, "0001234567890", R.id.btn_inquiry_bpjs, "");
        AppCompatActivity pdam = open(R.id.icon_pdam, PDAMActivity.class);
        row(pdam.findViewById(R.id.rv_pdam_list), 0).performClick();
        waitUntil(() -> pdam.findViewById(R.id.et_pelanggan_id) != null);
        endedSessionShows(pdam, R.id.et_pelanggan_id, "0101234567", R.id.btn_inquiry_pdam, "Error");

        // the session ends between the inquiry and the payment
        inquire(pdam, R.id.et_pelanggan_id, "0101234567", R.id.btn_inquiry_pdam);
        // Here the inquiry succeeds first and the password changes only before the payment is
        // confirmed.
        Runnable passwordBack = passwordChangedElsewhere();
        confirm(pdam, R.id.btn_pay_pdam);
        waitUntil(() -> "ERROR".equals(ShadowToast.getTextOfLatestToast()));
        passwordBack.run();
        inquire(bpjs, R.id.et_bpjs_no, "0001234567890", R.id.btn_inquiry_bpjs);
        passwordChangedElsewhere();
        confirm(bpjs, R.id.btn_pay_bpjs);
        // For BPJS the test only waits for the latest dialog to close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The balance still equals the starting 1,500,000, so neither payment attempted after the
        // password change took any money.
        assertEquals(1_500_000, backend.balance(USERNAME));
    }

    @Test
    public void gatedIconWithoutItsProductStaysOnHome() {
        // An explicit Iterator is used so it.remove() can delete from the backend's product array
        // during the walk, which a for-each loop could not do.
        for (Iterator<JsonElement> it = backend.data().getAsJsonArray("products").iterator(); it.hasNext(); ) {
            if ("SPEEDY".equals(it.next().getAsJsonObject().get("group_ref").getAsString())) {
                it.remove();
            }
        }
        // Logging in only after the removal makes the home screen start from the reduced product
        // list.
        MainActivity home = logIn();
        home.findViewById(R.id.icon_indihome).performClick();
        waitUntil(() -> "Sedang offline".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is queued, so the tap on the gated icon only produced the toast.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- helpers: the user's taps ----

    /** Logs in, taps the home icon and opens the screen it starts. */
    private <T extends AppCompatActivity> T open(int icon, Class<T> screen) {
        MainActivity home = logIn();
        home.findViewById(icon).performClick();
        // The intent the home screen tried to start is captured; building the screen from it keeps
        // its extras, and setup() runs the lifecycle through resume.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric lays nothing out on its own, so the list is measured and laid out at 1000 ×
        // 2000 pixels to bind its view holders; without this findViewHolderForAdapterPosition
        // returns null and reading itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void inquire(Activity a, int field, String number, int button) {
        type(a.getWindow().getDecorView(), field, number);
        a.findViewById(button).performClick();
        // Callers rely on the result layout being visible once this returns; failing inquiries are
        // tested elsewhere through their toasts.
        waitUntil(() -> a.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
    }

    /** Asks for the number's bill after the agent's password was changed on another phone; the error is shown. */
    private void endedSessionShows(Activity a, int field, String number, int button, String message) {
        type(a.getWindow().getDecorView(), field, number);
        Runnable passwordBack = passwordChangedElsewhere();
        // Clearing the toasts stops a toast left by an earlier call with the same message from
        // satisfying the wait.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Putting the password back lets later steps of the same test reach the backend again.
        passwordBack.run();
    }

    private static void confirm(Activity a, int button) {
        // The latest dialog is cast to the support AlertDialog and its positive button is clicked;
        // no outcome is awaited, so each caller waits for its own.
        a.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void pay(Activity a, int button, long amount) {
        confirm(a, button);
        waitUntil(() -> a.findViewById(R.id.layout_button).getVisibility() == View.VISIBLE);
        // For example IndiHome's 387,500 must leave 1,500,000 − 387,500 = 1,112,500.
        assertEquals(1_500_000 - amount, backend.balance(USERNAME));
    }

    /** Print opens the print dialog with the paid receipt; share sends the stand-in's PDF of it. */
    private <T extends Parcelable> T printAndShare(AppCompatActivity a, int print, int share, String key)
            throws Exception {
        a.findViewById(print).performClick();
        // The null check comes first so the wait can keep polling before the fragment has been
        // added.
        waitUntil(() -> printDialog(a) != null && printDialog(a).getDialog().isShowing());
        // The receipt is read under the screen's own key and cast to T, which is inferred from the
        // caller's assignment; a parcelable of another type would throw ClassCastException there.
        T receipt = printDialog(a).getArguments().getParcelable(key);
        // Every activity started while printing is drained, so the next started activity read is
        // the share chooser.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the dialog asks to switch Bluetooth on
        }
        a.findViewById(share).performClick();
        // peek waits without consuming the intent; the following get then consumes it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is found in the external files directory by the last path segment of the stream
        // Uri, and ISO-8859-1 maps each byte to one char so binary PDF data decodes without error
        // and the "%PDF" header can be checked as text.
        String pdf = new String(Files.readAllBytes(new File(a.getExternalFilesDir(null), uri.getLastPathSegment())
                .toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("NO_RESI: " + paid("NO_RESI")));
        return receipt;
    }

    private static DialogPrintFragment printDialog(AppCompatActivity a) {
        // Returns the first DialogPrintFragment the manager holds, or null while none has been
        // added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogPrintFragment) {
                return (DialogPrintFragment) f;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
