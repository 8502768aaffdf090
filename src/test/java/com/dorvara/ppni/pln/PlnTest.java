/*
 * Tests the electricity services end to end under Robolectric against AppTestCase's backend:
 * prepaid tokens, postpaid bills, non-bill charges, saved customer ids and failure cases.
 * openService logs in, opens the service activity from its home icon, taps a list row and keeps
 * the activity in pln. form, printAndShare, historyIds and openHistory all read pln, so
 * openService must run first. form idles the main looper before each fragment lookup, so queued
 * transactions such as spinner switches have committed. Money checks assume a 1,500,000 start.
 */
package com.dorvara.ppni.pln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.Record;
import com.dorvara.billing.data.model.TokenPurchase;
import com.dorvara.ppni.App;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.pln.PlnActivity;
import com.dorvara.ppni.screen.pln.PlnServiceNonTaglisFragment;
import com.dorvara.ppni.screen.pln.PlnServicePascaBayarFragment;
import com.dorvara.ppni.screen.pln.PlnServicePraBayarFragment;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.StandInBackend;

/** PLN electricity from the home screen's icon; list rows: 0 PLNPRAY, 1 PLNPRAH, 2 PLNPASCH, 3 PLNNONH. */
public class PlnTest extends AppTestCase {

    /**
     * The prepaid meter id most tests inquire; after a token purchase it is the id saved to
     * history.
     */
    private static final String METER = "14234567890";
    /**
     * Set by openService and null until then, so every helper that reads it needs a service opened
     * first.
     */
    private PlnActivity pln;

    /** FileProvider keeps the storage roots of the first test's sandbox in a static cache: drop it. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is looked up by name, so a FileProvider without sCache fails every test's
        // setup with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in, taps the home screen's PLN icon and picks the service at that row of the list. */
    private View openService(int row) {
        MainActivity main = logIn();
        main.findViewById(R.id.icon_pln).performClick();
        pln = Robolectric.buildActivity(PlnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = pln.findViewById(R.id.rv_pln_list);
        // The list binds asynchronously; waiting for the holder avoids a null holder at the click.
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // form() idles first, so the tapped row's fragment is in layout_wrapper before its view is
        // returned.
        return form().getView();
    }

    private Fragment form() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the fragment in layout_wrapper, which the service spinner can replace at any
        // time.
        return pln.getSupportFragmentManager().findFragmentById(R.id.layout_wrapper);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the dialog's button and lets its handler and ButterKnife's click debouncer run. */
    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        // Idles after each tap, so the click's handler and any fragment change run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitVisible(View form, int id) {
        waitUntil(() -> form.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static void waitToast(String text) {
        // Compares the whole toast text, so a toast of the same text left from an earlier step
        // would also match; tests call ShadowToast.reset where that matters.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Prints (the dialog gets this receipt's type) and shares: the shared PDF holds the expected line. */
    private <T extends Parcelable> T printAndShare(View form, int print, int share, String type, String line) throws Exception {
        // click idles, so the print dialog is already attached when the fragments are searched and
        // findFirst().get() finds it.
        click(form, print);
        Fragment dialog = pln.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogPrintFragment).findFirst().get();
        // param1 names the receipt type, which is also the key of the stored receipt parcel.
        assertEquals(type, dialog.getArguments().getString("param1"));
        assertNotNull(dialog.getArguments().getParcelable(type));
        // Each call pops one recorded intent, so the loop empties the queue and the share intent
        // comes next.
        while (shadowOf(pln).getNextStartedActivity() != null) {
            // the print dialog's request to turn Bluetooth on
        }
        click(form, share);
        waitUntil(() -> shadowOf(pln).peekNextStartedActivity() != null);
        // The started intent wraps the send intent in EXTRA_INTENT, and its EXTRA_STREAM is the
        // PDF's content URI.
        Uri pdf = shadowOf(pln).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvara.ppni.fileprovider", pdf.getAuthority());
        // The file is read from the external files directory by the URI's last path segment.
        byte[] file = Files.readAllBytes(new File(pln.getExternalFilesDir(null), pdf.getLastPathSegment()).toPath());
        // Checks the PDF header and the expected line, for example "TOKEN: " plus the token shown.
        assertTrue(new String(file).startsWith("%PDF") && new String(file).contains(line));
        return dialog.getArguments().getParcelable(type);
    }

    private HistoryIdDao historyIds() {
        // Saved customer ids live in the app's DAO session, reached through the activity's
        // Application.
        return ((App) pln.getApplication()).getDaoSession().getHistoryIdDao();
    }

    /** Opens the service at that row and checks the customer id until its bill shows. */
    private View inquiry(int service, String id) {
        View form = openService(service);
        type(form, R.id.et_id_pelanggan, id);
        click(form, R.id.btn_check);
        waitVisible(form, R.id.layout_result);
        return form;
    }

    /**
     * The prepaid row also needs a nominal, which the spinner index picks: index 2 gives a payment
     * of 101.500, and index 6 costs more than the 1,500,000 balance.
     */
    private View prepaidInquiry(int nominal) {
        View form = openService(0);
        type(form, R.id.et_id_pelanggan, METER);
        ((Spinner) form.findViewById(R.id.sp_pln_nominal)).setSelection(nominal);
        click(form, R.id.btn_check);
        waitVisible(form, R.id.layout_result);
        return form;
    }

    @Test
    public void buysPrepaidToken() throws Exception {
        View form = prepaidInquiry(2);
        assertEquals(": Ahmad Fauzi", text(form, R.id.tv_pln_name));
        assertEquals(": R1/1300VA", text(form, R.id.tv_pln_tarif_daya));
        // The amount-to-pay row is visible already at inquiry.
        assertEquals(View.VISIBLE, form.findViewById(R.id.row_rp_bayar).getVisibility());
        assertEquals(": 101.500", text(form, R.id.tv_rp_bayar));

        click(form, R.id.btn_beli_pln_pra);
        tap(DialogInterface.BUTTON_POSITIVE);
        waitVisible(form, R.id.tv_pln_token);
        String token = text(form, R.id.tv_pln_token);
        // A token is five groups of four digits joined by hyphens.
        assertTrue(token.matches("\\d{4}(-\\d{4}){4}"));
        assertEquals(": 67.1", text(form, R.id.tv_pln_jumlah_kwh));
        assertEquals(": Rp.97,000", text(form, R.id.tv_pln_rp_stroom));
        // After purchase the same amount shows in comma format, ": Rp.101,500", compared with ":
        // 101.500" before.
        assertEquals(": Rp.101,500", text(form, R.id.tv_rp_bayar));
        // 1,500,000 − 101,500 = 1,398,500 remains.
        assertEquals(1_500_000 - 101_500, backend.balance(USERNAME));
        // Exactly one message goes out, and it carries the token.
        waitUntil(() -> backend.messages().size() == 1);
        assertTrue(backend.messages().get(0).get("message").getAsString().contains("Token " + token));
        // The single saved record is the code PLNPRAY and the meter id; unique() expects at most
        // one record.
        Record saved = historyIds().queryBuilder().unique();
        assertEquals("PLNPRAY " + METER, saved.getCode() + " " + saved.getName());

        TokenPurchase printed = printAndShare(form, R.id.btn_print_pln_prabayar, R.id.btn_share_pln_prabayar,
                "plnPraBayar", "TOKEN: " + token);
        // The installment on this token purchase is 0.
        assertEquals(Integer.valueOf(0), printed.getInstallment());
    }

    @Test
    public void paysPostpaidBill() throws Exception {
        // Row 2 is the postpaid service in the class's row list.
        View form = inquiry(2, "532100000001");
        assertEquals(": Budi Santoso", text(form, R.id.tv_pln_nama));
        assertEquals(": Rp.245,000", text(form, R.id.tv_pln_rp_tag_pln));
        // The total, 247,500, is what the balance is charged below.
        assertEquals(": Rp.247,500", text(form, R.id.tv_pln_total_bayar));

        click(form, R.id.btn_bayar_tagihan_pln);
        tap(DialogInterface.BUTTON_POSITIVE);
        waitVisible(form, R.id.layout_button);
        assertEquals("Transaksi berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals(1_500_000 - 247_500, backend.balance(USERNAME));
        // Paying saves the customer id to history.
        assertEquals(1, historyIds().count());
        assertEquals(": " + paid("NO_RESI"), text(form, R.id.tv_pln_no_regis));
        // The returned parcel is not used; only the dialog's type, the parcel's presence and the
        // PDF line are checked.
        printAndShare(form, R.id.btn_print, R.id.btn_share, "plnPascaBayar", "NAMA: Budi Santoso");
    }

    @Test
    public void paysNonBillCharge() throws Exception {
        // Row 3 is the non-bill service.
        View form = inquiry(3, "5392112300456");
        assertEquals(": Dewi Lestari", text(form, R.id.tv_pln_nama));
        assertEquals(": PENYAMBUNGAN BARU", text(form, R.id.tv_pln_transaksi));
        assertEquals(": Rp.1,253,000", text(form, R.id.tv_pln_total_bayar));

        click(form, R.id.btn_bayar_non_tag_list);
        tap(DialogInterface.BUTTON_POSITIVE);
        waitVisible(form, R.id.layout_button);
        assertEquals(1_500_000 - 1_253_000, backend.balance(USERNAME));
        waitUntil(() -> backend.messages().size() == 1);
        // The one message must contain this exact "ID:" text.
        assertTrue(backend.messages().get(0).get("message").getAsString().contains("ID:532100000777"));
        printAndShare(form, R.id.btn_print, R.id.btn_share, "plnNonTaglist", "NO_REGISTRASI: 5392112300456");
    }

    @Test
    public void nonBillChargePaymentOfAnEndedSessionSaysSoAndALeftFormStaysQuiet() throws Exception {
        View form = inquiry(3, "5392112300456");
        // While the password is changed elsewhere, the payment fails with the connection toast.
        Runnable passwordBack = passwordChangedElsewhere();
        click(form, R.id.btn_bayar_non_tag_list);
        tap(DialogInterface.BUTTON_POSITIVE);
        waitToast("Gagal terhubung ke server");

        // paid again, but the agent goes back before the answer
        passwordBack.run();
        // The reply keyed "payment:PLNNONH" is held until this latch is counted down.
        CountDownLatch answer = answerLater("payment:PLNNONH");
        click(form, R.id.btn_bayar_non_tag_list);
        tap(DialogInterface.BUTTON_POSITIVE);
        pln.onBackPressed();
        // Advances the looper a second with the form left, before the reply is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer.countDown();
        replyArrives();
        // After both attempts the balance is still 1,500,000.
        assertEquals(1_500_000, backend.balance(USERNAME));
    }

    @Test
    public void reusesSavedIds() {
        // The service is opened first because historyIds reaches the DAO through pln.
        View form = openService(0);
        // Two ids carry the PLNPRAY code and one carries PLNPASCH; the prepaid form lists only its
        // own code's ids.
        historyIds().insert(new Record("PLNPRAY", METER));
        historyIds().insert(new Record("PLNPRAY", "32109876543"));
        historyIds().insert(new Record("PLNPASCH", "532100000001"));

        HistoryIdActivity history = openHistory(form);
        RecyclerView list = history.findViewById(R.id.rv_list_history_id);
        // Only the two PLNPRAY ids are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Searching "0987" keeps only 32109876543.
        type(history.getWindow().getDecorView(), R.id.et_search, "0987");
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row finishes the history screen with that id as its result.
        assertTrue(history.isFinishing());
        // Robolectric does not route results between separately built activities, so the history
        // screen's result code and intent are handed to pln by hand.
        shadowOf(pln).receiveResult(shadowOf(pln).getNextStartedActivity(),
                shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("32109876543", ((EditText) form.findViewById(R.id.et_id_pelanggan)).getText().toString());
        // The returned id is inquired with no tap on the check button, so the result layout
        // appears on its own.
        waitVisible(form, R.id.layout_result);
        assertEquals(": Toko Makmur Jaya", text(form, R.id.tv_pln_name));

        history = openHistory(form);
        type(history.getWindow().getDecorView(), R.id.et_search, "0987");
        shadowOf(history).clickMenuItem(R.id.action_delete_all);
        // Cancelling delete-all keeps all three records.
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, historyIds().count());
        shadowOf(history).clickMenuItem(R.id.action_delete_all);
        // Confirming empties the list and removes both PLNPRAY ids, even the one the search text
        // hid, so only PLNPASCH is left.
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rv_list_history_id)).getAdapter().getItemCount());
        assertEquals("PLNPASCH", historyIds().queryBuilder().unique().getCode());
    }

    private HistoryIdActivity openHistory(View form) {
        click(form, R.id.iv_list_id);
        // The icon starts history for a result, so the request is peeked from the for-result queue
        // and its intent builds the screen.
        ShadowActivity.IntentForResult request = shadowOf(pln).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(HistoryIdActivity.class, request.intent).setup().get();
    }

    @Test
    public void serviceSpinnerSwitchesForms() {
        openService(0);
        ((Spinner) form().getView().findViewById(R.id.sp_pln_service)).setSelection(2);
        assertTrue(form() instanceof PlnServicePascaBayarFragment);
        ((Spinner) form().getView().findViewById(R.id.sp_pln_service)).setSelection(3);
        assertTrue(form() instanceof PlnServiceNonTaglisFragment);
        ((Spinner) form().getView().findViewById(R.id.sp_pln_service)).setSelection(1);
        assertTrue(form() instanceof PlnServicePraBayarFragment);
        // Row 1 reuses the prepaid fragment but with group_ref PLNPRAH.
        assertEquals("PLNPRAH", form().getArguments().getString("group_ref"));
    }

    @Test
    public void unknownOrEmptyIdIsRefused() {
        View form = openService(0);
        click(form, R.id.btn_check);
        // With an empty id, the field shows the app's field-is-required string instead of sending
        // an inquiry.
        assertEquals(pln.getString(R.string.field_is_required),
                ((EditText) form.findViewById(R.id.et_id_pelanggan)).getError().toString());
        type(form, R.id.et_id_pelanggan, "99999999999");
        click(form, R.id.btn_check);
        waitToast("Nomor pelanggan tidak ditemukan");
        assertEquals(View.GONE, form.findViewById(R.id.layout_result).getVisibility());

        // The postpaid and non-bill forms, reached through the spinner, must refuse empty and
        // unknown ids the same way.
        for (int row : new int[] {2, 3}) {
            ((Spinner) form().getView().findViewById(R.id.sp_pln_service)).setSelection(row);
            View other = form().getView();
            click(other, R.id.btn_check);
            assertNotNull(((EditText) other.findViewById(R.id.et_id_pelanggan)).getError());
            type(other, R.id.et_id_pelanggan, "99999999999");
            // Clears the toast left by the earlier form, so waitToast can only match this check.
            ShadowToast.reset();
            click(other, R.id.btn_check);
            waitToast("Nomor pelanggan tidak ditemukan");
            assertEquals(View.GONE, other.findViewById(R.id.layout_result).getVisibility());
        }
    }

    @Test
    public void tooSmallBalanceIsRefused() {
        // Nominal index 6 costs more than the 1,500,000 balance.
        View form = prepaidInquiry(6);
        click(form, R.id.btn_beli_pln_pra);
        tap(DialogInterface.BUTTON_POSITIVE);
        waitToast("Saldo tidak mencukupi");
        assertEquals(View.GONE, form.findViewById(R.id.tv_pln_token).getVisibility());
        assertEquals(1_500_000, backend.balance(USERNAME));
        // A refused purchase saves nothing to history.
        assertEquals(0, historyIds().count());
    }

    @Test
    public void paymentOfAnInquiryTheServerLostIsRefused() throws Exception {
        View form = prepaidInquiry(0);
        int port = backend.port();
        backend.stop();
        // A fresh backend on the same port starts the agent at 1,500,000 but does not know the
        // earlier inquiry, so the payment meets a lost session.
        backend = new StandInBackend().start(port);
        click(form, R.id.btn_beli_pln_pra);
        tap(DialogInterface.BUTTON_POSITIVE);
        waitToast("Sesi transaksi tidak ditemukan, ulangi inquiry");
        assertEquals(View.GONE, form.findViewById(R.id.tv_pln_token).getVisibility());
        // The new backend's balance stays at 1,500,000.
        assertEquals(1_500_000, backend.balance(USERNAME));
    }
}
