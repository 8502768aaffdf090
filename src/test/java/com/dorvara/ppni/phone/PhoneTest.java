/*
 * Tests prepaid credit, postpaid phone bills, community package reload and game vouchers end to
 * end under Robolectric against AppTestCase's backend. open logs in, taps a home icon and builds
 * whichever activity that icon started. Other helpers type a number, run the inquiry, lay out the
 * RecyclerView to read its rows, confirm dialogs and wait for visible results or toasts.
 * printAndShare returns the print dialog's receipt parcel and leaves the shared PDF's URI in the
 * shared field, where tests check its file name. Balances are checked against a 1,500,000 start,
 * and the FileProvider cache is cleared before each test.
 */
package com.dorvara.ppni.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.billing.data.model.OperatorReceipt;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.game.DetailGameFragment;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.screen.pulsaPraBayar.DetailPulsaFragment;
import com.dorvara.ppni.screen.pulsaPraBayar.PulsaPraInquiryFragment;
import com.dorvara.ppni.screen.reloadPaket.ReloadPaketActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneTest extends AppTestCase {

    /**
     * The number most tests use; its prefix picks the operator whose price lists the tests expect.
     */
    private static final String TSEL = "081298765432";

    /** Logs in, taps the home icon and opens the activity it starts. */
    private FragmentActivity open(int icon) throws Exception {
        Activity home = logIn();
        home.findViewById(icon).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The class comes from the started intent's component, so one helper serves every icon;
        // asSubclass throws ClassCastException if that class is not a FragmentActivity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Fragment top(FragmentActivity activity) {
        // Returns whatever fragment fills fragment_container now, which changes as screens move
        // from inquiry to receipt.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // RecyclerView only creates child views on layout, so the list is measured and laid out
        // first; the 5000-pixel height lets short lists show every row, and rows past it would be
        // missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads each laid-out row's name in list order, since tests compare whole ordered lists.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.tv_pulsa_name));
        }
        return names;
    }

    /** Types the number, picks the category and taps Cek; returns the price list once shown. */
    private static RecyclerView prices(FragmentActivity activity, String number, int category) {
        // All lookups go through fragment_container, so only the current form's views are found.
        View root = activity.findViewById(R.id.fragment_container);
        type(root, R.id.et_hp_no, number);
        ((Spinner) root.findViewById(R.id.sp_list_kategori)).setSelection(category);
        RecyclerView list = root.findViewById(R.id.rv_list_pulsa);
        // Hiding the list first makes the wait pass only once this inquiry shows it again, not on
        // a list left by an earlier call in the same test.
        list.setVisibility(View.GONE);
        root.findViewById(R.id.btn_pulsa_inquiry).performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * URI string of the last PDF shared by printAndShare; tests check how it ends.
     */
    private String shared;

    /** FileProvider keeps each authority's roots in a static cache, which would hold an earlier test's directories. */
    @Before
    public void forgetFileRoots() throws Exception {
        // The field is looked up by name, so a FileProvider without sCache fails every test's
        // setup with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps print and share on a receipt; returns the receipt the print dialog holds, keeps the shared PDF's URI. */
    private <T> T printAndShare(FragmentActivity activity, View receipt, int print, int share, String key) {
        receipt.findViewById(print).performClick();
        // The print dialog is attached asynchronously; once the wait sees it, findFirst below
        // cannot come back empty.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogPrintFragment));
        Fragment dialog = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogPrintFragment).findFirst().get();
        // Each call pops one recorded intent, so the loop empties the queue and the share intent
        // is the next one started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the print dialog's request to turn Bluetooth on
        }
        receipt.findViewById(share).performClick();
        // peek leaves the intent queued for the pop on the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        shared = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        // The parcel is read from the dialog fragment kept above and is cast to whatever T the
        // caller assigns it to.
        return dialog.getArguments().getParcelable(key);
    }

    @Test
    public void buysPrepaidCreditAndKeepsTheNumber() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_prabayar);
        RecyclerView list = prices(activity, TSEL, 0);
        // Buys the first row of the default category, then confirms the purchase dialog.
        rows(list).get(0).findViewById(R.id.btn_beli_pulsa).performClick();
        clickYes();
        waitUntil(() -> top(activity) instanceof DetailPulsaFragment);
        View receipt = top(activity).getView();
        assertEquals(": Telkomsel 5.000", text(receipt, R.id.pulsa_produk));
        assertEquals(": S5", text(receipt, R.id.pulsa_kode));
        assertEquals(": " + TSEL, text(receipt, R.id.tv_pulsa_no_hp));
        // substring(2) drops the ": " prefix and leaves the bare reference for the print and
        // file-name checks.
        String ref = text(receipt, R.id.pulsa_ref).substring(2);
        // The serial must be ": " plus 16 digits; the text itself serves as the failure message.
        assertTrue(text(receipt, R.id.pulsa_sn), text(receipt, R.id.pulsa_sn).matches(": \\d{16}"));
        // The first row costs the agent 5,950: 1,500,000 − 5,950 = 1,494,050 remains.
        assertEquals(1_500_000 - 5_950, backend.balance(USERNAME));

        TransactionRecord printed = printAndShare(activity, receipt, R.id.btn_print, R.id.btn_share, "pulsaPraBayar");
        assertEquals(ref, printed.getReference1());
        // Shared file names are "PULSAPR_" plus the reference plus ".pdf".
        assertTrue(shared, shared.endsWith("PULSAPR_" + ref + ".pdf"));
        // shared once more, but the agent goes back before the receipt arrives
        receipt.findViewById(R.id.btn_share).performClick();
        activity.onBackPressed();
        replyArrives();
        // A reply that reaches a screen already left must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        // The history button opens saved ids under the group ref "hp".
        assertEquals("hp", history.getStringExtra(HistoryIdActivity.EXTRA_GROUP_REF));
        Activity saved = Robolectric.buildActivity(HistoryIdActivity.class, history).setup().get();
        RecyclerView ids = saved.findViewById(R.id.rv_list_history_id);
        // Called only to lay the list out, so getChildCount counts the bound rows.
        rows(ids);
        assertEquals(1, ids.getChildCount());
        // The one saved id contains the number just bought for.
        assertTrue(((TextView) ids.getChildAt(0).findViewById(R.id.tv_id)).getText().toString().contains(TSEL));
    }

    @Test
    public void paysPostpaidPhoneBill() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_pasca_bayar);
        View root = top(activity).getView();
        type(root, R.id.et_hp_no, TSEL);
        root.findViewById(R.id.btn_check_pulsa).performClick();
        waitUntil(() -> root.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(": Andi Pratama", text(root, R.id.pulsa_pasca_nama));
        assertEquals(": Telkomsel Halo", text(root, R.id.pulsa_pasca_nama_operator));
        // This form writes amounts as ": Rp" plus the comma-grouped number, with no dot after Rp.
        assertEquals(": Rp190,000", text(root, R.id.pulsa_pasca_total_tagihan));
        root.findViewById(R.id.btn_pay_pulsa_pasca).performClick();
        clickYes();
        waitUntil(() -> root.findViewById(R.id.layout_button).getVisibility() == View.VISIBLE);
        assertEquals(1_500_000 - 190_000, backend.balance(USERNAME));
        assertEquals("Transaksi berhasil", ShadowToast.getTextOfLatestToast());
        // The on-screen receipt number must equal the one paid("NO_RESI") gives.
        assertEquals(": " + paid("NO_RESI"), text(root, R.id.pulsa_pasca_no_resi));

        OperatorReceipt printed = printAndShare(activity, root, R.id.btn_print, R.id.btn_share, "pulsaPascaBayar");
        assertEquals("Andi Pratama", printed.getCustomerName());
        // The file name uses "PULSAPS_" and the printed receipt's number, so the parcel and the
        // PDF must agree.
        assertTrue(shared, shared.endsWith("PULSAPS_" + printed.getReceiptNumber() + ".pdf"));
    }

    @Test
    public void reloadsCommunityPackage() throws Exception {
        // This activity's fields are found from the window's decor view rather than through
        // fragment_container.
        View root = open(R.id.icon_reload_paket).getWindow().getDecorView();
        type(root, R.id.et_phone_number, "081377788899");
        root.findViewById(R.id.btn_inquiry).performClick();
        waitUntil(() -> root.findViewById(R.id.layout_inquiry).getVisibility() == View.VISIBLE);
        assertEquals("Komunitas Ojek Dago", text(root, R.id.tv_reload_name));
        assertEquals("Tanggal 15 Setiap bulannya.", text(root, R.id.tv_reload_due_date));
        // The nominal shows a dot as thousands separator, unlike the comma amounts on the bill
        // forms.
        assertEquals("50.000", text(root, R.id.tv_reload_package_nominal));
        root.findViewById(R.id.btn_submit).performClick();
        clickYes();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing before any toast appears.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("berhasil"));
        assertEquals(1_500_000 - 50_000, backend.balance(USERNAME));
    }

    @Test
    public void buysGameVoucher() throws Exception {
        FragmentActivity activity = open(R.id.icon_game);
        RecyclerView list = activity.findViewById(R.id.rv_game_list);
        // The game list fills asynchronously, so rows can't be laid out until the adapter has
        // items.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Row 1, not 0, is the product the assertions below describe.
        View row = rows(list).get(1);
        assertEquals("Free Fire 100 Diamond", text(row, R.id.tv_pulsa_name));
        row.findViewById(R.id.btn_beli_pulsa).performClick();
        waitUntil(() -> top(activity) instanceof DetailGameFragment);
        View detail = top(activity).getView();
        type(detail, R.id.et_no_hp, "887766554");
        detail.findViewById(R.id.btn_buy_pulsa).performClick();
        clickYes();
        waitUntil(() -> detail.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(": FF100", text(detail, R.id.pulsa_kode));
        assertEquals(": 887766554", text(detail, R.id.tv_pulsa_no_hp));
        assertTrue(text(detail, R.id.pulsa_sn).matches(": \\d{16}"));
        String ref = text(detail, R.id.pulsa_ref).substring(2);
        // The reference is exactly 12 digits and also names the shared file, "Game_" + ref +
        // ".pdf".
        assertTrue(ref.matches("\\d{12}"));
        // The voucher costs 15,000: 1,500,000 − 15,000 = 1,485,000 remains.
        assertEquals(1_500_000 - 15_000, backend.balance(USERNAME));
        // Game screens have their own print and share button ids but use the same "pulsaPraBayar"
        // key and TransactionRecord parcel as prepaid credit.
        TransactionRecord printed = printAndShare(activity, detail, R.id.btn_print_pulsa_pra, R.id.btn_share_pulsa_pra, "pulsaPraBayar");
        assertEquals(ref, printed.getReference1());
        assertTrue(shared, shared.endsWith("Game_" + ref + ".pdf"));
    }

    @Test
    public void gameVoucherPaymentThatCannotReachTheServerSaysWhy() throws Exception {
        FragmentActivity activity = open(R.id.icon_game);
        RecyclerView list = activity.findViewById(R.id.rv_game_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        rows(list).get(1).findViewById(R.id.btn_beli_pulsa).performClick();
        waitUntil(() -> top(activity) instanceof DetailGameFragment);
        View detail = top(activity).getView();
        type(detail, R.id.et_no_hp, "887766554");
        // Stopping the backend after the form is open makes the confirmed payment fail to connect.
        backend.stop();
        detail.findViewById(R.id.btn_buy_pulsa).performClick();
        clickYes();
        // The failure toast names the loopback address, so the connection error's text reaches the
        // agent.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void numberPrefixPicksTheOperatorAndUnknownPrefixIsRefused() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_prabayar);
        // Prefixes pick different operators' lists: one row for 0817 and two for 0856.
        assertEquals(List.of("XL 10.000"), names(prices(activity, "081711223344", 0)));
        assertEquals(List.of("Indosat 5.000", "Indosat 10.000"), names(prices(activity, "085612345678", 0)));
        type(activity.findViewById(R.id.fragment_container), R.id.et_hp_no, "080012345678");
        activity.findViewById(R.id.btn_pulsa_inquiry).performClick();
        waitUntil(() -> "Invalid NO HP".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void categoryFiltersThePriceListSortedByPrice() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_prabayar);
        // Category indexes 0 to 3 each give their own list, in the order shown.
        assertEquals(List.of("Telkomsel 5.000", "Telkomsel 10.000", "Telkomsel 25.000"), names(prices(activity, TSEL, 0)));
        assertEquals(List.of("Transfer Pulsa Telkomsel 10.000"), names(prices(activity, TSEL, 1)));
        assertEquals(List.of("Telkomsel Flash 1GB 7 Hari", "Telkomsel Data 3GB 30 Hari"), names(prices(activity, TSEL, 2)));
        assertEquals(List.of("Telkomsel SMS 500 Sesama"), names(prices(activity, TSEL, 3)));
    }

    @Test
    public void tooShortOrEmptyNumberSendsNothing() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_prabayar);
        EditText number = activity.findViewById(R.id.et_hp_no);
        // Counts the dialogs already shown, so the check below can tell whether the tap opened a
        // new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A 10-digit number is too short: the tap sets no error and opens no dialog.
        number.setText("0812345678");
        activity.findViewById(R.id.btn_pulsa_inquiry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(number.getError());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        number.setText("");
        activity.findViewById(R.id.btn_pulsa_inquiry).performClick();
        // An empty field instead gets the "Wajib diisi" error.
        waitUntil(() -> "Wajib diisi".equals(String.valueOf(number.getError())));
    }

    @Test
    public void balanceTooSmallBuysNothing() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_prabayar);
        // Drops the agent's balance to 5,000, below the 5,950 that the first row costs.
        backend.agent(USERNAME).addProperty("balance", 5_000);
        rows(prices(activity, TSEL, 0)).get(0).findViewById(R.id.btn_beli_pulsa).performClick();
        clickYes();
        waitUntil(() -> "Saldo tidak mencukupi".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays on the inquiry fragment, and the balance is still 5,000.
        assertTrue(top(activity) instanceof PulsaPraInquiryFragment);
        assertEquals(5_000, backend.balance(USERNAME));
    }

    @Test
    public void unknownNumbersAreRefused() throws Exception {
        FragmentActivity activity = open(R.id.icon_pulsa_pasca_bayar);
        View root = top(activity).getView();
        // A number the backend does not know; the same number is then tried on the reload screen.
        type(root, R.id.et_hp_no, "081200000000");
        root.findViewById(R.id.btn_check_pulsa).performClick();
        waitUntil(() -> "Nomor pelanggan tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, root.findViewById(R.id.layout_result).getVisibility());

        // The reload activity is built directly, not through the home icon.
        FragmentActivity reload = Robolectric.buildActivity(ReloadPaketActivity.class).setup().get();
        type(reload.getWindow().getDecorView(), R.id.et_phone_number, "081200000000");
        reload.findViewById(R.id.btn_inquiry).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("tidak terdaftar"));
        // The submit button stays hidden for an unregistered number.
        assertEquals(View.GONE, reload.findViewById(R.id.btn_submit).getVisibility());
    }
}
