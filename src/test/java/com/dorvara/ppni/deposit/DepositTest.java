package com.dorvara.ppni.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.autoDeposit.AutoDepositActivity;
import com.dorvara.ppni.screen.autoDeposit.AutoDepositGuideActivity;
import com.dorvara.ppni.screen.deposit.DepositActivity;
import com.dorvara.ppni.screen.deposit.GuideManualDepositActivity;
import com.dorvara.ppni.screen.deposit.RequestTicketDepositNewActivity;
import com.dorvara.ppni.screen.editProfile.EditProfileActivity;
import com.dorvara.ppni.screen.historyDeposit.HistoryConfirmDepositActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/** A phone's height, so that the balance tab's list shows below its summary and form. */
@Config(qualifiers = "h720dp")
public class DepositTest extends AppTestCase {

    @Test
    public void balanceShowsTheSummaryAndTheMutationsInTheirColours() throws Exception {
        String va = post("Faspay/requestVA", "uid=1001&code=002&amount=100000").getAsJsonObject("data").get("no_va").getAsString();
        post("Faspay/notify", "amount=104000&no_va=" + va);
        JsonObject agent = backend.agent(USERNAME);
        JsonObject bill = new JsonObject();
        bill.addProperty("group_ref", "PLNPASCH");
        bill.addProperty("param1", "532100000001");
        // The bill's inquiry answers with a session_id that the payment must carry in param3, so
        // inquiry has to run before payment.
        bill.add("param3", backend.inquiry(agent, bill).getAsJsonObject("data").get("session_id"));
        backend.payment(agent, bill);

        DepositActivity deposit = openDeposit();
        View v = deposit.getWindow().getDecorView();
        // The summary arrives asynchronously, so the test waits for its first field: 1,500,000
        // plus the 100,000 deposit gives 1,600,000, and 1,600,000 minus the 247,500 bill gives the
        // 1,352,500 consumer balance asserted next.
        waitUntil(() -> "1,600,000".equals(text(v, R.id.tv_total_deposit)));
        assertEquals("Rp1,352,500", text(v, R.id.tv_consumer_balance));
        assertEquals("Rp247,500", text(v, R.id.tv_total_transaction));
        assertEquals(backend.transactions().get(0).get("create_dt").getAsString(), text(v, R.id.tv_last_transaction));
        v.findViewById(R.id.btn_report_show).performClick();
        RecyclerView list = v.findViewById(R.id.rvListDeposit);
        waitUntil(() -> list.getAdapter() != null);
        // The adapter is set when the report arrives, but its rows are bound only after the looper
        // runs; without this idle the view holders below would be null.
        idle();
        View credit = list.findViewHolderForAdapterPosition(0).itemView;
        View payment = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Rp100,000", text(credit, R.id.tv_amount));
        assertEquals("Deposit VA BRI " + va, text(credit, R.id.tv_remarks));
        // Payments show as negative amounts in red, while the credit row uses a different colour,
        // as the two checks below assert.
        assertEquals("Rp-247,500", text(payment, R.id.tv_amount));
        int red = deposit.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) payment.findViewById(R.id.tv_amount)).getCurrentTextColor());
        assertTrue(red != ((TextView) credit.findViewById(R.id.tv_amount)).getCurrentTextColor());
    }

    @Test
    public void virtualAccountPaidByTheBankGrowsTheBalance() throws Exception {
        // the account is answered before the screen is in front: its status is asked once it is
        ActivityController<AutoDepositActivity> opened = requestVa(openDeposit(), 0, 2).create().start();
        // The controller stops after start, so the account request is answered while the screen is
        // not yet in front.
        AutoDepositActivity account = opened.get();
        View v = account.getWindow().getDecorView();
        idle();
        // Copy is tapped while the number field is still empty, and the tap must not break the
        // screen.
        v.findViewById(R.id.tv_copy).performClick(); // before the account number has come: nothing to copy
        waitUntil(DepositTest::requestsDone);
        // Even with no request in flight the number stays empty, because the status is asked only
        // once the screen is resumed.
        assertEquals("", text(v, R.id.tv_va_norek));
        // Finishing the lifecycle brings the screen to the front, which triggers the status
        // request that fills in the number.
        opened.postCreate(null).resume().visible();
        waitUntil(() -> !text(v, R.id.tv_va_norek).isEmpty());
        String va = text(v, R.id.tv_va_norek);
        // Amounts on this screen use dot grouping with an Rp. prefix, unlike the comma grouping of
        // the balance tab.
        assertEquals("Rp.100.000", text(v, R.id.tv_rincian_amount_val));
        assertEquals("Rp.104.000", text(v, R.id.tv_rincian_total_val));
        assertEquals("an. Sari Wulandari", text(v, R.id.tv_va_an));
        v.findViewById(R.id.tv_copy).performClick();
        // The clipboard must hold exactly the shown account number once it has arrived.
        assertEquals(va, account.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        idle();
        v.findViewById(R.id.tv_va_guide).performClick();
        assertEquals("http://127.0.0.1:" + backend.port() + "/sa_webreport/mobile/guide/va/002",
                shadowOf((WebView) follow(account, AutoDepositGuideActivity.class).findViewById(R.id.webview)).getLastLoadedUrl());

        // the agent pays while the guide covers the screen, and comes back
        opened.pause().stop();
        // The payment lands while the screen is stopped, so the screen only notices it after
        // restart and resume, then finishes.
        post("Faspay/notify", "amount=104000&no_va=" + va);
        opened.restart().resume();
        waitUntil(account::isFinishing);
        // 1,500,000 plus the 100,000 deposit; the notified total of 104,000 is not what gets
        // credited.
        assertEquals(1_600_000, backend.balance(USERNAME));
    }

    @Test
    public void openVirtualAccountIsReopenedAndCancelled() {
        // Leaves a virtual account open for bank row 1 at amount position 0; opening the deposit
        // screen again must jump straight to it.
        requestVa(openDeposit(), 1, 0).setup();
        DepositActivity deposit = openDeposit();
        waitUntil(DepositTest::requestsDone);
        // The deposit screen itself starts the account screen when it finds the open account.
        AutoDepositActivity account = follow(deposit, AutoDepositActivity.class);
        View v = account.getWindow().getDecorView();
        waitUntil(() -> text(v, R.id.tv_rincian_total_val).equals("Rp.24.000"));
        v.findViewById(R.id.tv_cancel_deposit).performClick();
        waitUntil(account::isFinishing);
        assertEquals("Deposit dibatalkan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bniLocalDepositGoesThroughAutoDepositAndItsCancel() throws Exception {
        // Bank row 2 at amount position 6 goes through the same account screen, which totals
        // Rp.1.005.000 and names the agent by username.
        AutoDepositActivity account = requestVa(openDeposit(), 2, 6).setup().get();
        View v = account.getWindow().getDecorView();
        waitUntil(() -> text(v, R.id.tv_rincian_total_val).equals("Rp.1.005.000"));
        assertEquals("an. " + USERNAME, text(v, R.id.tv_va_an));
        v.findViewById(R.id.tv_cancel_deposit).performClick();
        waitUntil(account::isFinishing);
        assertEquals("Deposit dibatalkan", ShadowToast.getTextOfLatestToast());

        // asked again, but the agent leaves before the answer
        CountDownLatch answer = answerLater("auto_deposit");
        // The screen is destroyed while the latch still holds back the answer, so releasing it
        // afterwards delivers the reply to a screen that is gone.
        requestVa(openDeposit(), 2, 6).setup().pause().stop().destroy();
        answer.countDown();
        replyArrives();
    }

    @Test
    public void expiredVirtualAccountIsNotReopenedAndIsCancelledTwoHoursLater() throws Exception {
        JsonObject va = backend.data().getAsJsonObject("deposit").getAsJsonObject("va");
        va.addProperty("minutes", -60);
        post("Faspay/requestVA", "uid=1001&code=008&amount=50000");
        DepositActivity deposit = openDeposit();
        waitUntil(DepositTest::requestsDone);
        assertNull(shadowOf(deposit).getNextStartedActivity());

        // At -180 minutes a fresh request ends with the screen finishing and a cancellation toast,
        // and the balance stays unchanged.
        va.addProperty("minutes", -180);
        onIndonesianDevice(() -> waitUntil(requestVa(deposit, 1, 1).setup().get()::isFinishing));
        assertEquals("Deposit dibatalkan", ShadowToast.getTextOfLatestToast());
        assertEquals(1_500_000, backend.balance(USERNAME));
    }

    @Test
    public void ticketDepositIsConfirmedByTheBankTransfer() throws Exception {
        DepositActivity deposit = openDeposit();
        // 150,000 lies within the 20,000 to 1,000,000 limits checked in another test, so the
        // ticket screen opens.
        freeAmount(deposit, "150000");
        RequestTicketDepositNewActivity ticket = follow(deposit, RequestTicketDepositNewActivity.class);
        RecyclerView banks = ticket.findViewById(R.id.rv_list_bank);
        waitUntil(() -> banks.getAdapter().getItemCount() == 3);
        idle();
        banks.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View detail = ticket.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        waitUntil(() -> !text(detail, R.id.tv_rincian_total_val).isEmpty());
        // The admin field holds the unique digits the ticket adds to the amount; the bank transfer
        // below must match 150,000 plus these digits.
        int digit = Integer.parseInt(text(detail, R.id.tv_rincian_admin_val));
        detail.findViewById(R.id.btn_submit).performClick();
        waitUntil(ticket::isFinishing);

        // Submitting finishes the ticket screen, which starts a fresh instance that shows the
        // ticket for review.
        ActivityController<RequestTicketDepositNewActivity> reviewed = started(ticket, RequestTicketDepositNewActivity.class).setup();
        RequestTicketDepositNewActivity review = reviewed.get();
        View v = review.getWindow().getDecorView();
        assertEquals("Rp. 150.000", text(v, R.id.tv_rincian_amount_val));
        assertEquals(String.valueOf(digit), text(v, R.id.tv_rincian_admin_val));
        assertEquals(text(detail, R.id.tv_rincian_total_val), text(v, R.id.tv_rincian_total_val));
        assertEquals("Kode Transfer Antar Bank: 002", text(v, R.id.tv_bank_kode));
        assertEquals("034101000123301", text(v, R.id.tv_bank_tujuan_no));
        assertEquals("an. PT PPNI Dorvara", text(v, R.id.tv_bank_tujuan_atas_nama));
        // The expiry line repeats the deposit time that the session stores for the open ticket.
        assertEquals("Mohon transfer sebelum: " + new SessionStore(review).getStateDepositTime(), text(v, R.id.tv_expired_deposit));
        v.findViewById(R.id.tv_guide).performClick();
        assertEquals(GuideManualDepositActivity.class.getName(), nextStarted(review));

        // the agent leaves for the bank's app to transfer, and comes back
        reviewed.pause().stop();
        // The mutation is posted while the review is stopped, as if the agent were in the bank's
        // app; the check happens after resume.
        post("TicketDeposit/mutation", "amount=" + (150_000 + digit));
        reviewed.restart().resume();
        // Advances the main looper clock by a minute, so status checks posted with a delay up to
        // that long get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(review::isFinishing);
        assertEquals("Sukses Deposit", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(review));
        // Only the 150,000 amount is credited, giving 1,650,000; the added digits are not.
        assertEquals(1_650_000, backend.balance(USERNAME));
    }

    @Test
    public void openTicketIsCancelledByTheAgentOrAnHourAfterItsRequest() throws Exception {
        openTicket(100_000);
        RequestTicketDepositNewActivity review = reopenTicket().get();
        View cancel = review.findViewById(R.id.tv_cancel_deposit);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancelling asks for confirmation first; the positive button of that dialog sends the
        // cancel.
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(review::isFinishing);
        assertEquals("Succes", ShadowToast.getTextOfLatestToast());

        openTicket(200_000);
        // Backdates the stored request time by 61 minutes in the session's own format, one minute
        // past the hour after which the reopened review cancels the ticket by itself.
        new SessionStore(review).setStateDepositTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 61 * 60_000)));
        waitUntil(reopenTicket().get()::isFinishing);
        assertEquals("false", post("ContentMobile/getDepositState", "uid=1001").getAsJsonObject("data").get("state").getAsString());
        assertEquals(1_500_000, backend.balance(USERNAME));

        // cancelled once more, but the agent leaves before the answer
        openTicket(150_000);
        CountDownLatch answer = new CountDownLatch(1);
        // Holds the cancel reply for up to 10 seconds until the latch opens, so the screen can be
        // destroyed first.
        backend.registerEndpoint("ContentMobile/cancelDeposit", request -> {
            answer.await(10, TimeUnit.SECONDS);
            return StandInBackend.status(0, "Deposit dibatalkan");
        });
        ActivityController<RequestTicketDepositNewActivity> left = reopenTicket();
        left.get().findViewById(R.id.tv_cancel_deposit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        left.pause().stop().destroy();
        answer.countDown();
        replyArrives();
    }

    @Test
    public void ticketHistoryListsTheTicketsOfTheDates() throws Exception {
        // Records the ticket's total, which includes the added digits, because the history row
        // shows that total.
        int total = openTicket(100_000);
        DepositActivity deposit = openDeposit();
        shadowOf(deposit).clickMenuItem(R.id.action_history);
        View v = follow(deposit, HistoryConfirmDepositActivity.class).getWindow().getDecorView();
        // Both date fields use yyyy-MM-dd set to today, so the range covers the ticket just
        // opened.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        type(v, R.id.et_date_from, today);
        type(v, R.id.et_date_to, today);
        v.findViewById(R.id.button_submit).performClick();
        RecyclerView list = v.findViewById(R.id.rv_list_deposit);
        waitUntil(() -> list.getAdapter() != null);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the total with dot grouping: for a total of 100,123, %,d gives 100,123 and
        // the replace gives 100.123.
        assertEquals(": " + String.format("%,d", total).replace(',', '.'),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_amount));
    }

    @Test
    public void freeAmountStaysWithinTheLimitsAndLargeAmountsArePremiumOnly() {
        DepositActivity deposit = openDeposit();
        freeAmount(deposit, "15000");
        assertEquals("Minimum deposit 20,000", ShadowToast.getTextOfLatestToast());
        // 1,000,001 is one over the maximum, so again no screen is started.
        freeAmount(deposit, "1000001");
        assertEquals("Maksimum deposit 1,000,000", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(deposit).getNextStartedActivity());
        // An agent without premium sees 7 amounts in the virtual-account spinner.
        assertEquals(7, ((Spinner) deposit.findViewById(R.id.sp_list_nominal)).getCount());

        backend.agent(USERNAME).getAsJsonObject("profile").addProperty("is_premium", "1");
        deposit = openDeposit();
        tab(deposit, 2);
        Spinner amounts = deposit.findViewById(R.id.sp_list_nominal);
        // Premium adds larger amounts: 11 entries, the last at position 10 being Rp.10,000,000;
        // the ticket spinner has one more, its free-amount entry.
        assertEquals(11, amounts.getCount());
        assertEquals("Rp.10,000,000", amounts.getItemAtPosition(10));
        assertEquals(12, ((Spinner) deposit.findViewById(R.id.sp_ticket_deposit_list_nominal)).getCount());
    }

    @Test
    public void agentWithoutANameIsSentToTheProfileFirst() {
        // With an empty name the deposit icon shows a prompt whose positive button leads to
        // profile editing instead of the deposit screen.
        backend.agent(USERNAME).getAsJsonObject("profile").addProperty("CustomerName", "");
        MainActivity main = logIn();
        main.findViewById(R.id.icon_deposit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(EditProfileActivity.class.getName(), nextStarted(main));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens show a progress dialog while they wait for the stand-in. */
    private static boolean requestsDone() {
        // True when no dialog shown so far is still showing, including when none was shown.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String nextStarted(Activity activity) {
        // Consumes the started intent, so a second call returns the next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The controller of the activity that the given one started last, not yet created. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Consumes the started intent, so each started activity can be built only once.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity());
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // setup runs create, start, post-create, resume and visible in one step.
        return started(from, type).setup().get();
    }

    /** Logs in, taps the home screen's deposit icon and opens the deposit screen on its first tab. */
    private DepositActivity openDeposit() {
        MainActivity main = logIn();
        main.findViewById(R.id.icon_deposit).performClick();
        DepositActivity deposit = follow(main, DepositActivity.class);
        // Runs requests and callbacks that the screen posted while resuming.
        idle();
        return deposit;
    }

    private static void tab(DepositActivity deposit, int index) {
        ((TabLayout) deposit.findViewById(R.id.sliding_tabs)).getTabAt(index).select();
        idle();
    }

    /** On the "Deposit" tab, picks "Nominal Lainnya", types the amount and taps the button. */
    private static void freeAmount(DepositActivity deposit, String amount) {
        tab(deposit, 2);
        Spinner amounts = deposit.findViewById(R.id.sp_ticket_deposit_list_nominal);
        // The last entry is the free amount, which shows the amount field typed into next.
        amounts.setSelection(amounts.getCount() - 1);
        idle();
        type(deposit.getWindow().getDecorView(), R.id.et_free_deposit, amount);
        deposit.findViewById(R.id.btn_lanjut_pembayaran).performClick();
        idle();
    }

    /** On the "Deposit 24jam" tab, picks the bank of that row and the amount of that position, taps Deposit and builds the screen it opens. */
    private static ActivityController<AutoDepositActivity> requestVa(DepositActivity deposit, int bank, int amount) {
        tab(deposit, 1);
        RecyclerView banks = deposit.findViewById(R.id.rv_list_bank);
        // Waits until the three banks have loaded, since rows are tapped by index.
        waitUntil(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() == 3);
        // Scrolls so that the row at that index has a bound view holder.
        banks.scrollToPosition(bank);
        idle();
        banks.findViewHolderForAdapterPosition(bank).itemView.findViewById(R.id.rb_select).performClick();
        ((Spinner) deposit.findViewById(R.id.sp_list_nominal)).setSelection(amount);
        idle();
        deposit.findViewById(R.id.btn_auto_deposit).performClick();
        // Returned unbuilt, so the caller can stop the lifecycle early, as the tests for leaving
        // before an answer do.
        return started(deposit, AutoDepositActivity.class);
    }

    /** Selecting the "Deposit 24jam" tab checks the ticket state; an open ticket opens its review. */
    private ActivityController<RequestTicketDepositNewActivity> reopenTicket() {
        DepositActivity deposit = openDeposit();
        tab(deposit, 1);
        // The deposit screen finishes once it has started the review of the open ticket.
        waitUntil(deposit::isFinishing);
        return started(deposit, RequestTicketDepositNewActivity.class).setup();
    }

    /** Opens a ticket the way another device of the agent would; returns its total. */
    private int openTicket(int amount) throws Exception {
        int total = amount + post("TicketDeposit/getDigits", "amount=" + amount).get("data").getAsInt();
        post("TicketDeposit/notifConfirm", "username=" + USERNAME + "&bank=1&amount=" + total);
        return total;
    }

    /** POSTs the form, with the stand-in's API keys, to a path of the stand-in as the app or the bank would. */
    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port()
                + "/sa_webreport/api/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is appended as given, without URL encoding, so its values must hold no
        // characters that need encoding.
        http.getOutputStream().write(("api_key=local-api-key-2&api_secret_key=local-secret-key&" + form)
                .getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
