/*
 * Robolectric tests of bill payments, bank transfers, history searches and train search. Most
 * tests start from a fresh login, and the payment and transfer tests also check backend.balance.
 * Screens are chained as Android would chain them: a click makes an activity start an intent, and
 * follow builds the next activity from that intent. top finds the fragment currently on a screen's
 * container, since the transfer and train screens swap fragments. Replies arrive asynchronously,
 * so tests poll with waitUntil, while idle drains the main looper so that posted dialogs, toasts
 * and fragment changes exist before they are read.
 */
package com.dorvara.ppni.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.creditcard.CreditCardActivity;
import com.dorvara.ppni.screen.creditcard.CreditCardHistoryActivity;
import com.dorvara.ppni.screen.homeCredit.HomeCreditActivity;
import com.dorvara.ppni.screen.homeCredit.HomeCreditHistoryActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.train.TrainActivity;
import com.dorvara.ppni.screen.train.TrainDetailFragment;
import com.dorvara.ppni.screen.train.TrainSearchStation;
import com.dorvara.ppni.screen.transferBank.TransferBankActivity;
import com.dorvara.ppni.screen.transferBank.TransferHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class TransferTest extends AppTestCase {

    /**
     * The logged-in home screen, kept so tests and the transferForm and searchTrains helpers can
     * return to it after a child screen finishes.
     */
    private MainActivity main;

    @Test
    public void creditCardBillIsPaidFromTheMenuAndListedByDate() {
        main = logIn();
        shadowOf(main).clickMenuItem(R.id.action_credit_card);
        CreditCardActivity card = follow(main, CreditCardActivity.class);
        ((Spinner) card.findViewById(R.id.sp_list_bank)).setSelection(1);
        payBill(card, "250000", "5264987698769876", "255.000");
        // The starting balance of 1,500,000, less the 255,000 total shown for a 250,000 amount,
        // leaves 1,245,000.
        assertEquals(1_245_000, backend.balance(USERNAME));

        shadowOf(main).clickMenuItem(R.id.action_credit_card);
        View row = history(follow(main, CreditCardActivity.class), CreditCardHistoryActivity.class, R.id.rv_list_credit_card);
        assertEquals(": BNI", text(row, R.id.tv_bank));
        assertEquals(": 255.000", text(row, R.id.tv_total));
    }

    @Test
    public void homeCreditInstalmentIsPaidFromTheHomeAndListedByDate() {
        main = logIn();
        main.findViewById(R.id.icon_home_credit).performClick();
        // The total is 402,500: the 400,000 amount plus the 2,500 admin fee that the history row
        // shows.
        payBill(follow(main, HomeCreditActivity.class), "400000", "3800112233", "402.500");
        assertEquals(1_097_500, backend.balance(USERNAME));

        // Drains main-looper work left by the finished payment before the home icon is clicked
        // again.
        idle();
        main.findViewById(R.id.icon_home_credit).performClick();
        View row = history(follow(main, HomeCreditActivity.class), HomeCreditHistoryActivity.class, R.id.rv_list_credit_card);
        assertEquals(": 2.500", text(row, R.id.tv_admin));
        assertEquals(": 402.500", text(row, R.id.tv_total));
    }

    @Test
    public void bankTransferGoesToTheChosenBankAndShowsInTodaysHistory() {
        View form = transferForm("300000");
        FragmentActivity transfer = (FragmentActivity) form.getContext();
        form.findViewById(R.id.btn_submit).performClick();
        // Four banks are listed, and the last one, Lainnya, is the entry used to type a bank that
        // is not listed.
        RecyclerView banks = waitForRows(transfer, R.id.rv_list_bank, 4);
        assertEquals("Lainnya", text(banks.getChildAt(3), R.id.tv_bank_name));
        banks.getChildAt(0).performClick();
        confirmTransfer(transfer, "BRI");
        // A 300,000 transfer costs 306,500, so 6,500 is added on top; the same 6,500 appears with
        // 100,000 below.
        assertEquals(1_500_000 - 306_500, backend.balance(USERNAME));

        idle();
        main.findViewById(R.id.tv_transfer).performClick();
        FragmentActivity again = follow(main, TransferBankActivity.class);
        shadowOf(again).clickMenuItem(R.id.menu_transfer);
        TransferHistoryActivity history = follow(again, TransferHistoryActivity.class);
        View row = waitForRows(history, R.id.rv_history_transfer, 1).getChildAt(0);
        assertEquals("Budi Santoso", text(row, R.id.tv_account_name));
        assertEquals("Rp.306,500", text(row, R.id.tv_amount));

        // A range lying wholly a year back cannot contain today's transfer, so the search must
        // come back empty.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        pickDate(history, R.id.txt_tglawal, lastYear);
        pickDate(history, R.id.txt_tglakhir, lastYear);
        history.findViewById(R.id.btn_cari).performClick();
        waitUntil(() -> "Data tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rv_history_transfer)).getAdapter().getItemCount());
    }

    @Test
    public void amountTypedOnAnIndonesianDeviceIsSentWhole() {
        View form = transferForm("1");
        FragmentActivity transfer = (FragmentActivity) form.getContext();
        onIndonesianDevice(() -> {
            type(form, R.id.et_amount, "300000");
            // On the Indonesian locale the field still groups with a comma. The balance check
            // after the block proves the full 300,000 plus fee was taken, not a cut-off amount.
            assertEquals("300,000", ((EditText) form.findViewById(R.id.et_amount)).getText().toString());
            form.findViewById(R.id.btn_submit).performClick();
            waitForRows(transfer, R.id.rv_list_bank, 4).getChildAt(0).performClick();
            confirmTransfer(transfer, "BRI");
        });
        assertEquals(1_500_000 - 306_500, backend.balance(USERNAME));
    }

    @Test
    public void transferAboveTheBalanceIsRefusedAndAnUnlistedBankIsTyped() {
        // The amount equals the whole 1,500,000 balance and is refused with a toast before any
        // bank list loads.
        View form = transferForm("1500000");
        FragmentActivity transfer = (FragmentActivity) form.getContext();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Saldo Tidak Cukup", ShadowToast.getTextOfLatestToast());

        idle();
        type(form, R.id.et_amount, "100000");
        form.findViewById(R.id.btn_submit).performClick();
        waitForRows(transfer, R.id.rv_list_bank, 4).getChildAt(3).performClick();
        // Choosing Lainnya opens a dialog whose text field is found by walking its views, since
        // editText returns the first EditText it meets.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(name.getWindow().getDecorView()).setText("BCA Syariah");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name typed into the dialog shows on the review in lower case.
        confirmTransfer(transfer, "bca syariah");
        assertEquals(1_500_000 - 106_500, backend.balance(USERNAME));
    }

    @Test
    public void shortOrUnknownCardAndContractNumbersAreRefused() {
        main = logIn();
        shadowOf(main).clickMenuItem(R.id.action_credit_card);
        CreditCardActivity card = follow(main, CreditCardActivity.class);
        ((Spinner) card.findViewById(R.id.sp_list_bank)).setSelection(1);
        type(card.findViewById(android.R.id.content), R.id.et_amount, "50000");
        // 15 digits are rejected as invalid, and a well-formed 16-digit number unknown to the
        // backend is rejected as unregistered. The contract cases do the same with 8 and 9 digits.
        refused(card, "455612341234123", "No Kartu tidak valid");
        refused(card, "4556123412341234", "Nomor 4556123412341234 tidak terdaftar");

        // main is still a live activity after the card screen was followed, so its home icon can
        // be clicked directly.
        main.findViewById(R.id.icon_home_credit).performClick();
        HomeCreditActivity contract = follow(main, HomeCreditActivity.class);
        type(contract.findViewById(android.R.id.content), R.id.et_amount, "50000");
        refused(contract, "38001122", "No Kontrak tidak valid");
        refused(contract, "380099999", "Nomor 380099999 tidak terdaftar");
    }

    @Test
    public void historySearchNeedsBothDates() {
        main = logIn();
        shadowOf(main).clickMenuItem(R.id.action_credit_card);
        CreditCardActivity card = follow(main, CreditCardActivity.class);
        shadowOf(card).clickMenuItem(R.id.menu_transfer);
        CreditCardHistoryActivity history = follow(card, CreditCardHistoryActivity.class);
        history.findViewById(R.id.btn_cari).performClick();
        assertEquals("Silahkan isi tgl", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trainScheduleAndPriceFromTheHomeIcon() {
        // Origin row 1, destination row 0, with a date a week ahead.
        TrainActivity train = searchTrains(1, 0, true);
        RecyclerView list = waitForRows(train, R.id.rv_list_train, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Argo Parahyangan 21", text(list.getChildAt(0), R.id.tv_train_name));
        // Departure 09:15 to arrival 12:25 gives the 3 hours 10 minutes shown.
        assertEquals("3j 10m", text(list.getChildAt(0), R.id.tv_duration));
        assertEquals("09:15", text(list.getChildAt(0), R.id.tv_time_origin));
        assertEquals("12:25", text(list.getChildAt(0), R.id.tv_time_destination));
        list.getChildAt(0).performClick();
        // Runs the fragment transaction posted by the row click, so findFragmentById sees the
        // detail fragment.
        idle();
        Fragment detail = train.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(detail instanceof TrainDetailFragment);
        assertEquals("Argo Parahyangan", text(detail.getView(), R.id.tv_train_name));
        assertEquals("Gambir", text(detail.getView(), R.id.tv_origin_name));
        assertEquals("120.000", text(detail.getView(), R.id.tv_total_price));
        assertTrue(text(detail.getView(), R.id.tv_date).endsWith(" 09:15"));
    }

    @Test
    public void noTrainBetweenTwoStationsLeavesTheListEmpty() {
        TrainActivity train = searchTrains(0, 2, false);
        // Waits for the latest dialog to be dismissed before the list is read.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) train.findViewById(R.id.rv_list_train)).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task on the main looper that is due now under Robolectric's paused clock,
        // without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the activity that from started, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue, so each started activity can be followed once.
        // If nothing was started, intent is null and the next line throws a NullPointerException
        // rather than failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Inquiry, check of the total shown, YA, and the screen closing on the reply. */
    private static void payBill(Activity screen, String amount, String number, String total) {
        // All lookups go through the content view, so the same helper works for both payment
        // screens sharing these ids.
        View root = screen.findViewById(android.R.id.content);
        type(root, R.id.et_amount, amount);
        type(root, R.id.et_no_rekening, number);
        root.findViewById(R.id.btn_inquery).performClick();
        // The result panel becomes visible only when the inquiry reply has been shown, and its
        // total is checked before paying.
        waitUntil(() -> root.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(total, text(root, R.id.tv_total));
        root.findViewById(R.id.btn_payment).performClick();
        // Presses the positive (YA) button of the confirmation dialog opened by btn_payment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishing marks the payment reply as handled, after which its success toast
        // is checked.
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("berhasil"));
    }

    private static void refused(Activity screen, String number, String message) {
        // Clears earlier toasts so that a matching message left from a previous call cannot
        // satisfy the wait.
        ShadowToast.reset();
        type(screen.findViewById(android.R.id.content), R.id.et_no_rekening, number);
        screen.findViewById(R.id.btn_inquery).performClick();
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // A refused inquiry never reveals the result panel.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_result).getVisibility());
    }

    /** From the payment screen's menu, this month's history up to today: its first row. */
    private static View history(Activity payment, Class<? extends Activity> type, int list) {
        shadowOf(payment).clickMenuItem(R.id.menu_transfer);
        Activity history = follow(payment, type);
        // The range runs from day 1 of the current month to today, so a payment made just now
        // always falls inside it.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        pickDate(history, R.id.txt_tglawal, first);
        pickDate(history, R.id.txt_tglakhir, Calendar.getInstance());
        history.findViewById(R.id.btn_cari).performClick();
        return waitForRows(history, list, 1).getChildAt(0);
    }

    private static void pickDate(Activity screen, int field, Calendar date) {
        // Drains earlier work so the field's click is handled, and drains again after the click so
        // the picker dialog exists when it is fetched.
        idle();
        screen.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the values pass
        // straight through.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for the list's rows and lays them out. */
    private static RecyclerView waitForRows(Activity screen, int id, int count) {
        // Idling first applies any pending fragment swap before top picks the view holding the
        // list.
        idle();
        RecyclerView list = top(screen).findViewById(id);
        // Waits for exactly count items, so a list that grows past count never satisfies the wait.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // RecyclerView creates its child views only during layout. Measuring and laying it out at
        // 1080 by 5000 pixels gives every expected row a view, so getChildAt(3) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The view of the fragment on top of the container, or the whole screen. */
    private static View top(Activity screen) {
        // Falls back to the content view when the screen is not a FragmentActivity or its
        // container holds no fragment.
        Fragment top = screen instanceof FragmentActivity ? ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
        return top != null ? top.getView() : screen.findViewById(android.R.id.content);
    }

    private static EditText editText(View view) {
        // Depth-first search that returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Home's transfer, once the balance is shown: the form filled with the amount. */
    private View transferForm(String amount) {
        main = logIn();
        main.findViewById(R.id.tv_transfer).performClick();
        TransferBankActivity transfer = follow(main, TransferBankActivity.class);
        View form = top(transfer);
        // The balance shown as Rp.1,500,000 marks the form as loaded before the fields are filled.
        waitUntil(() -> text(form, R.id.tv_ballance).equals("Rp.1,500,000"));
        type(form, R.id.et_amount, amount);
        type(form, R.id.et_account_number, "1234567890");
        type(form, R.id.et_on_name, "Budi Santoso");
        return form;
    }

    /** The review shows the bank; YA sends the transfer and the screen closes. */
    private static void confirmTransfer(FragmentActivity transfer, String bank) {
        // Lets the review fragment replace the bank list before top reads it.
        idle();
        View review = top(transfer);
        assertEquals(bank, text(review, R.id.tv_bank_name));
        assertEquals("1234567890", text(review, R.id.tv_account_number));
        review.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The transfer screen finishing marks the sent transfer as handled.
        waitUntil(transfer::isFinishing);
    }

    /** Home's train icon, the origin and the destination at those rows of TrainSearchStation, maybe a date a week ahead, search. */
    private TrainActivity searchTrains(int originRow, int destinationRow, boolean pickDate) {
        main = logIn();
        main.findViewById(R.id.icon_tiket_kereta).performClick();
        TrainActivity train = follow(main, TrainActivity.class);
        View form = top(train);
        // The form showing its default origin marks it as loaded before any station is picked.
        waitUntil(() -> text(form, R.id.tv_origin).equals("Bandung - Bandung(BD)"));
        pickStation(train, form, R.id.tv_origin, originRow);
        pickStation(train, form, R.id.tv_destination, destinationRow);
        if (pickDate) {
            Calendar week = Calendar.getInstance();
            week.add(Calendar.DAY_OF_MONTH, 7);
            pickDate(train, R.id.tv_date, week);
        }
        // Drains pending work so the picked stations and date are in place before the search is
        // submitted.
        idle();
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        return train;
    }

    private void pickStation(TrainActivity train, View form, int field, int row) {
        form.findViewById(field).performClick();
        // The field starts TrainSearchStation for a result, and the intent is taken from the
        // shadow's queue of such starts.
        ShadowActivity.IntentForResult pick = shadowOf(train).getNextStartedActivityForResult();
        TrainSearchStation stations = Robolectric.buildActivity(TrainSearchStation.class, pick.intent).setup().get();
        // row must be below 4, since the helper waits for exactly four stations.
        waitForRows(stations, R.id.rv_list_station, 4).getChildAt(row).performClick();
        // Hands the picker's result code and intent back to the train screen, as Android would
        // when the picker finishes.
        shadowOf(train).receiveResult(pick.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
    }
}
