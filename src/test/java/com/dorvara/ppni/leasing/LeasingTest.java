/*
 * Drives the leasing screen end to end under Robolectric against AppTestCase's backend. Each test
 * logs in, opens the leasing activity from the home icon, filters the company list and taps a row
 * to get that company's form fragment. pay runs the inquiry, the payment and the balance check,
 * then hands the form view to printAndShare, which checks the card's receipt number, the print
 * dialog's arguments and the shared PDF. open must run before pay or printAndShare, because it
 * sets the activity field they read. Every money check assumes a starting balance of 1,500,000.
 */
package com.dorvara.ppni.leasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvara.billing.data.model.AdiraLeasingBill;
import com.dorvara.billing.data.model.InstallmentBill;
import com.dorvara.billing.data.model.InstallmentInvoice;
import com.dorvara.billing.data.model.InstallmentPayment;
import com.dorvara.billing.data.model.InstallmentReceipt;
import com.dorvara.billing.data.model.InstallmentReceipt2;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.leasing.LeasingActivity;
import com.dorvara.ppni.screen.leasing.LeasingMegaCentralFinanceFragment;
import com.dorvara.ppni.screen.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

public class LeasingTest extends AppTestCase {

    /**
     * Set by each call to open, and read by printAndShare and the back-press test; it always holds
     * the latest opened leasing activity.
     */
    private LeasingActivity activity;

    @Test
    public void paysAdira() throws Exception {
        // The contract, expected total and pay button belong to the form that row 0 of the "adira"
        // search opens; true means a confirmation dialog must be accepted after the pay tap.
        View v = pay(open("adira", 0), "010118000123", R.id.tv_leasing_adira_total_tagihan, "905,000",
                R.id.btn_pay_leasing, true);
        assertEquals(": Dedi Kurniawan", text(v, R.id.tv_leasing_adira_nama));
        assertEquals(": Rp.25,000", text(v, R.id.tv_leasing_adira_pinalti));
        // Passing 0 as the resi id skips the on-screen receipt check, while the getter still
        // compares the printed receipt's number with the paid one.
        printAndShare(v, "leasingAdira", AdiraLeasingBill::getReceiptNumber, 0);
    }

    @Test
    public void paysBaf() throws Exception {
        View v = pay(open("baf", 0), "520300001234", R.id.tv_leasing_baf_total_tagihan, "716,500",
                R.id.btn_pay_baf_leasing, true);
        assertEquals(": YAMAHA NMAX", text(v, R.id.tv_leasing_baf_type_motor));
        // The getter's receiver type fixes T, so the print parcel is cast to InstallmentReceipt;
        // any other stored type would fail with ClassCastException when the getter runs.
        printAndShare(v, "leasingBaf", InstallmentReceipt::getNoResi, 0);
    }

    @Test
    public void paysColumbia() throws Exception {
        View v = pay(open("columbia", 0), "CLB7700451", R.id.tv_leasing_columbia_total_tagihan, "453,000",
                R.id.btn_pay_columbia_leasing, true);
        assertEquals(": Agus Salim", text(v, R.id.tv_leasing_columbia_nama));
        // A nonzero resi id makes printAndShare also check that this view shows ": " plus the paid
        // receipt number.
        printAndShare(v, "leasingColumbia", InstallmentInvoice::getNoResi, R.id.tv_leasing_columbia_no_resi);
    }

    @Test
    public void paysMegaAutoFinance() throws Exception {
        View v = pay(open("auto", 0), "7100300456", R.id.tv_leasing_maf_total_tagihan, "1,170,000",
                R.id.btn_pay_maf_leasing, true);
        assertEquals(": 2026-08-10", text(v, R.id.tv_leasing_maf_jatuh_tempo));
        printAndShare(v, "leasingMaf", InstallmentBill::getReceiptNumber, R.id.tv_leasing_maf_no_resi);
    }

    @Test
    public void paysMegaCentralFinance() throws Exception {
        View v = pay(open("central", 0), "3300912345", R.id.tv_leasing_mega_total_tagihan, "644,000",
                R.id.btn_pay_mega_leasing, false);
        assertEquals(": GARUT", text(v, R.id.tv_leasing_mega_cabang));
        printAndShare(v, "leasingMegaCentral", InstallmentReceipt2::getReceiptNumber, R.id.tv_leasing_mega_no_resi);
    }

    @Test
    public void paysWom() throws Exception {
        View v = pay(open("wom", 0), "801200076543", R.id.tv_leasing_wom_total_tagihan, "945,500",
                R.id.btn_pay_wom_leasing, true);
        assertEquals(": 10000", text(v, R.id.tv_leasing_wom_penalti));
        printAndShare(v, "leasingWom", InstallmentPayment::getReceiptNumber, R.id.tv_leasing_wom_no_resi);
    }

    @Test
    public void searchNarrowsTheListAndOpensTheChosenRow() {
        // Row 1 of the "mega" search must open the central finance fragment, so the search leaves
        // more than one row and the index picks among them.
        assertTrue(open("mega", 1) instanceof LeasingMegaCentralFinanceFragment);
    }

    @Test
    public void emptyOrUnknownContractShowsNoBill() {
        // Nothing is typed yet, so the first inquiry tap meets an empty contract field.
        View v = open("adira", 0).getView();
        v.findViewById(R.id.btn_inquiry_leasing).performClick();
        // An empty contract is caught on the device: the field gets an error instead of a bill.
        assertNotNull(((TextView) v.findViewById(R.id.et_leasing_id)).getError());
        // Runs the main-looper work left by the first tap before the field is changed.
        shadowOf(Looper.getMainLooper()).idle();
        type(v, R.id.et_leasing_id, "999999");
        v.findViewById(R.id.btn_inquiry_leasing).performClick();
        waitUntil(() -> "Nomor pelanggan tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        // After the not-found toast the result layout stays gone.
        assertEquals(View.GONE, v.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void bafPaymentAboveTheBalanceIsRefused() {
        View v = open("baf", 0).getView();
        // This contract's bill is meant to exceed the balance; its inquiry still succeeds, as the
        // wait for the result layout shows.
        type(v, R.id.et_leasing_id, "520300009876");
        v.findViewById(R.id.btn_inquiry_leasing).performClick();
        waitUntil(() -> v.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.btn_pay_baf_leasing).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Saldo tidak mencukupi".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the button layout that pay waits for stays gone.
        assertEquals(View.GONE, v.findViewById(R.id.layout_button).getVisibility());
        // The balance is untouched at its starting 1,500,000.
        assertEquals(1_500_000, backend.balance(USERNAME));
    }

    @Test
    public void inquiryOfAnEndedSessionSaysSoAndALeftFormStaysQuiet() throws Exception {
        // The same contract is inquired on three forms, each while the password is changed
        // elsewhere, so each form must show the connection-failure toast.
        for (String company : new String[] {"central", "wom", "auto"}) {
            View v = open(company, 0).getView();
            type(v, R.id.et_leasing_id, "3300912345");
            Runnable passwordBack = passwordChangedElsewhere();
            // Clears the previous iteration's toast, so the wait below can only be met by this
            // inquiry's toast.
            ShadowToast.reset();
            v.findViewById(R.id.btn_inquiry_leasing).performClick();
            waitUntil(() -> "Gagal terhubung ke server".equals(ShadowToast.getTextOfLatestToast()));
            // Restores the password before the next form logs in again.
            passwordBack.run();
        }

        // the agent goes back before Mega Central's answer comes
        View v = open("central", 0).getView();
        // The reply keyed "inquery:FNMEGA" is held until this latch is counted down below.
        CountDownLatch answer = answerLater("inquery:FNMEGA");
        type(v, R.id.et_leasing_id, "3300912345");
        v.findViewById(R.id.btn_inquiry_leasing).performClick();
        activity.onBackPressed();
        // Advances the main looper a second with the form already left, before the answer is
        // released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer.countDown();
        // Nothing is asserted afterwards: the test passes if the late reply reaches the left form
        // without an exception.
        replyArrives();
    }

    /** Logs in, taps the home screen's leasing icon, searches the list and taps a row of the result. */
    private Fragment open(String search, int row) {
        // Logs in afresh on every call, so one test can open several forms in a row, as the
        // session test does.
        MainActivity main = logIn();
        main.findViewById(R.id.icon_tv_leasing).performClick();
        // Robolectric records started intents instead of launching them, so the leasing activity
        // is built from the intent the home icon started.
        activity = Robolectric.buildActivity(LeasingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_search_leasing, search);
        RecyclerView list = activity.findViewById(R.id.rv_leasing_list);
        // Lets the search filter's pending work finish, so the list binds the filtered rows before
        // a holder is looked up; a row not yet bound would give a null holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Runs the fragment transaction queued by the row tap, so fragment_container holds the
        // chosen form.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Inquires the contract, checks the total shown, pays it and checks that the balance paid it. */
    private View pay(Fragment company, String contract, int totalView, String total, int payButton,
            boolean confirm) {
        View v = company.getView();
        type(v, R.id.et_leasing_id, contract);
        v.findViewById(R.id.btn_inquiry_leasing).performClick();
        // Inquiry answers asynchronously; the result layout turning visible marks the bill as
        // shown.
        waitUntil(() -> v.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        // Totals show as ": Rp." plus the comma-grouped amount, for example ": Rp.905,000".
        assertEquals(": Rp." + total, text(v, totalView));
        v.findViewById(payButton).performClick();
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The button layout turning visible marks the payment as done.
        waitUntil(() -> v.findViewById(R.id.layout_button).getVisibility() == View.VISIBLE);
        // Strips the grouping commas to get the amount: "905,000" becomes 905000, so the expected
        // balance is 1,500,000 − 905,000 = 595,000.
        assertEquals(1_500_000 - Long.parseLong(total.replace(",", "")), backend.balance(USERNAME));
        return v;
    }

    /**
     * The card shows the paid receipt's number in the view resi (if not 0); print opens the print dialog
     * with the paid receipt; share sends that receipt's PDF.
     */
    private <T extends Parcelable> void printAndShare(View v, String type, Function<T, String> receiptNumber, int resi)
            throws Exception {
        // paid("NO_RESI") gives the receipt number that the card, the print parcel and the PDF are
        // all compared against.
        String paid = paid("NO_RESI");
        if (resi != 0) {
            assertEquals(": " + paid, text(v, resi));
        }
        v.findViewById(R.id.btn_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The print dialog is found by its tag once the looper has run the click.
        DialogFragment print = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrintDialog");
        assertTrue(print.getDialog().isShowing());
        // param1 carries the receipt type, which is also the key of the receipt parcel read next.
        assertEquals(type, print.getArguments().getString("param1"));
        T receipt = print.getArguments().getParcelable(type);
        assertEquals(paid, receiptNumber.apply(receipt));

        // Each getNextStartedActivity call pops one recorded intent, so the loop empties the queue
        // and the share intent becomes the next one.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the print dialog's request to switch Bluetooth on
        }
        v.findViewById(R.id.btn_share).performClick();
        // peek leaves the intent queued for the pop on the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvara.ppni.fileprovider", uri.getAuthority());
        // The file is looked up by the URI's last segment directly in the external files
        // directory; ISO-8859-1 maps every byte to one char, so the binary PDF can be searched as
        // text.
        String pdf = new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null),
                uri.getLastPathSegment()).toPath()), StandardCharsets.ISO_8859_1);
        // Checks the PDF header and the line "NO_RESI: " plus the paid number.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("NO_RESI: " + paid));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
