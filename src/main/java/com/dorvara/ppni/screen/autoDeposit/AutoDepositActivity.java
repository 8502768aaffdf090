/*
 * Hosts the auto deposit detail screen: it reads an amount, an optional Bill and an optional
 * BankInfo from the launching intent and puts one DetailAutoDepositFragment into
 * R.id.fragment_container. Both the back key and the action bar up button start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.dorvara.billing.data.model.Bill;
import com.dorvara.billing.data.model.BankInfo;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.main.MainActivity;

public class AutoDepositActivity extends AppCompatActivity implements DetailAutoDepositFragment.DetailInteractionListener
{
    public static String EXTRA_AMOUNT = "amount";
    public static String EXTRA_DEPOSIT = "deposit";
    public static String EXTRA_BANK = "bank";

    public int amount = 0;
    public Bill deposit = null;
    public BankInfo bank = null;

    @Override
    public void onBackPressed()
    {
        // The superclass call finishes this activity first. MainActivity is then started with
        // CLEAR_TOP, so an existing instance is brought forward and any activities above it are
        // closed.
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_deposit);

        if(getIntent() != null)
        {
            Intent intent = getIntent();

            // An intent without these extras leaves amount at 0 and deposit and bank at null.
            amount = intent.getIntExtra(EXTRA_AMOUNT, 0);
            deposit = intent.getParcelableExtra(EXTRA_DEPOSIT);
            bank = intent.getParcelableExtra(EXTRA_BANK);
        }

        getSupportActionBar().setTitle("Auto Deposit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        // A non-null deposit Bill takes precedence. Amount and bank reach the fragment only when
        // no Bill was passed.
        if(deposit != null)
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, DetailAutoDepositFragment.newInstance(deposit)).commit();
        else
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, DetailAutoDepositFragment.newInstance(amount, bank)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Leaving the switch falls through to the superclass result for every item, including
            // home.
            break;
        }

        return super.onOptionsItemSelected(item);
    }
}
