/*
 * Hosts one of two fragments in R.id.fragment_container, chosen from the starting intent: a
 * parcelable under "state_deposit" selects TicketDepositReviewFragment, and without one
 * TicketDepositSelectBankFragment receives the amount string from EXTRA_AMOUNT_DEPOSIT. The
 * fragment is added only on first creation, and the up button behaves like back.
 */
package com.dorvara.ppni.screen.deposit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dorvara.billing.data.model.BankTransfer2;
import com.dorvara.ppni.R;

/**
 * Manual (ticket) deposit: with an amount it lets the user pick the bank to transfer to; with an
 * open ticket ("state_deposit") it shows the transfer instructions.
 */
public class RequestTicketDepositNewActivity extends AppCompatActivity {

    /**
     * Intent key for the deposit amount, which is passed on unchanged as a string to the bank
     * selection fragment.
     */
    public static final String EXTRA_AMOUNT_DEPOSIT = "amount_deposit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_ticket_deposit_new);
        getSupportActionBar().setTitle("Deposit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment already added, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            BankTransfer2 depositState = getIntent().getParcelableExtra("state_deposit");
            Fragment fragment = depositState != null
                    ? TicketDepositReviewFragment.newInstance(depositState)
                    : TicketDepositSelectBankFragment.newInstance(getIntent().getStringExtra(EXTRA_AMOUNT_DEPOSIT));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing up through onBackPressed gives it the same effect as the back key, including
            // popping any fragment back stack entries first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
