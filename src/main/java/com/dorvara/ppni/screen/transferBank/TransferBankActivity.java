/*
 * Runs a three-step bank transfer: a form fragment collects amount, account number and recipient
 * name, a list fragment picks the bank, and a review fragment asks for confirmation. Each fragment
 * reports back through its listener interface, and the activity stacks the next fragment in the
 * same container, passing the same TransferInfo along. Confirming sends the withdraw request. A
 * response with error code 0 closes the activity, and any other outcome leaves the user on the
 * review step.
 */
package com.dorvara.ppni.screen.transferBank;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.TransferInfo;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferBankActivity extends AppCompatActivity implements TransferBankFormFragment.FormListener,
        TransferBankListFragment.ListListener, TransferBankReviewFragment.ReviewListener{

    /**
     * Blocking dialog shown while the withdraw request is in flight. It is not cancelable, so the
     * review screen cannot be used until a callback dismisses it.
     */
    ProgressDialog progressDialog;

    public static String TAG = "TransferBank";

    SessionStore session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_bank);
        ButterKnife.bind(this);

        session = new SessionStore(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        getSupportActionBar().setTitle("Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The first step is added without a back stack entry. The entry count is therefore 0 on
        // the form, and the home button finishes the activity from there.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new TransferBankFormFragment()).commit();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_transfer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Opens the transfer history screen without leaving the current step.
            case R.id.menu_transfer:
                Intent intentTrf = new Intent(this, TransferHistoryActivity.class);
                startActivity(intentTrf);
                return true;
            case android.R.id.home:
                // Go back one step in the transfer flow, or leave when on the first step
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                else{
                    finish();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTransferFormSubmitted(TransferInfo data) {
        // Uses add rather than replace, so the form stays underneath the list. The back stack
        // entry lets home or back pop to the form again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, TransferBankListFragment.newInstance(data))
                .addToBackStack("TransferBankFragment").commit();
    }

    @Override
    public void onBankSelected(TransferInfo data) {
        // Same pattern for the review step. With two entries on the stack, home from review pops
        // to the list, then to the form, then finishes.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, TransferBankReviewFragment.newInstance(data))
                .addToBackStack("TransferBankFragment").commit();
    }

    @Override
    public void onTransferConfirmed(TransferInfo data) {
        submitTransfer(data);
    }

    /**
     * Sends the session id and username together with the chosen bank's id, amount, bank name,
     * account number and recipient name. Every value comes straight from the TransferInfo filled
     * in the earlier steps.
     */
    private void submitTransfer(TransferInfo data){
        progressDialog.show();
        ApiFactory.getSaWebReportApi().requestWithdraw(getString(R.string.app_api_key_2),
                getString(R.string.api_secret_key), session.getId(),
        session.getUsername(), data.getBank().getBankId(), data.getAmount(), data.getBankName(),
                data.getAccountNumber(), data.getOnName()).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                if(response.isSuccessful()){
                    // Only error code 0 counts as success. Any other code or an unsuccessful HTTP
                    // response just dismisses the dialog and keeps the review screen open, so the
                    // user can confirm again.
                    if(response.body().getError() == 0){
                        finish();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() );
                progressDialog.dismiss();
            }
        });
    }
}
