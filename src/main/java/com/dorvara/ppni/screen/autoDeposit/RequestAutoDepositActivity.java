/*
 * Hosts DetailAutoDepositFragment for an auto deposit. It takes the amount from the launching
 * intent, or from a passed Bill when no amount is given, and hands it to a new fragment. It
 * implements DetailInteractionListener so the fragment's attach check passes.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.billing.data.model.Bill;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.main.MainActivity;

public class RequestAutoDepositActivity extends AppCompatActivity implements DetailAutoDepositFragment.DetailInteractionListener {
  /**
   * Intent extra keys that callers use to pass a Bill and an int amount to this screen.
   */
  public static String extraDeposit = "deposit";
  public static String extraAmount = "amount";
  int amount;
  Bill selectedDeposit;
  Bill savedDeposit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_request_auto_deposit);
    ButterKnife.bind(this);
    getSupportActionBar().setTitle("Auto Deposit");
    if (getIntent() != null) {
      amount = getIntent().getIntExtra(extraAmount, 0);
      selectedDeposit = getIntent().getParcelableExtra(extraDeposit);
    }

    if (amount == 0 && selectedDeposit != null) {
      // Commas are stripped before parsing, so "150,000" becomes 150000; any other non-digit
      // character makes Integer.valueOf throw.
      amount = Integer.valueOf(selectedDeposit.getAmount().replaceAll(",", ""));
    }
    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, DetailAutoDepositFragment.newInstance(amount)).commit();

  }

  /**
   * super.onBackPressed runs first, and then the screen finishes. When savedDeposit holds a
   * virtual-account number, MainActivity is first brought up with FLAG_ACTIVITY_CLEAR_TOP.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (savedDeposit == null || savedDeposit.getNoVa().isEmpty()) {
      finish();
    } else {
      Intent intent = new Intent(RequestAutoDepositActivity.this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    }
  }
}
