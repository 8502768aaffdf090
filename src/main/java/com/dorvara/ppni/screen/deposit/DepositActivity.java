/*
 * Hosts the deposit screens in three tabs and, for the opened or selected tab, checks the server
 * for a pending state and moves on to a follow-up screen. Tab 0 fetches deposit info and opens
 * AutoDepositActivity when the returned bill is not expired. Tab 1 runs TicketStateTask, which
 * fetches the ticket state on a background thread and, if a ticket is active, opens
 * RequestTicketDepositNewActivity and finishes this activity. A shared progress dialog is shown
 * before each request and dismissed on every outcome, and the options menu opens the confirmation
 * history.
 */
package com.dorvara.ppni.screen.deposit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.BankTransfer2;
import com.dorvara.billing.data.model.Bill;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.response.deposit.DepositDataResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.autoDeposit.AutoDepositActivity;
import com.dorvara.ppni.screen.historyDeposit.HistoryConfirmDepositActivity;
import com.dorvara.ppni.screen.transaction.HistoryDepositFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DepositActivity extends AppCompatActivity {

  //region Views,Binding
  @BindView(R.id.sliding_tabs) TabLayout tabLayout;
  @BindView(R.id.viewpager) ViewPager viewPager;
  //endregion

  //region General
  SessionStore session;
  /**
   * Created in onCreate before any request runs. Both loadDepositInfo and TicketStateTask show and
   * dismiss this one instance.
   */
  ProgressDialog progressDialog;
  /**
   * Taken from the "deposit-premium" extra, with false as the default.
   */
  boolean depositPremium;
  //endregion

  private void loadDepositInfo() {
    progressDialog.show();
    ApiFactory.getSaWebReportApi()
        .checkVirtualAccount(getString(R.string.app_api_key_2), getString(R.string.api_secret_key),
            session.getUsername(), session.getPassword(), session.getId())
        .enqueue(new Callback<ApiResponse<Bill>>() {
          @Override
          public void onResponse(Call<ApiResponse<Bill>> call, Response<ApiResponse<Bill>> response) {
            if (response.isSuccessful()) {
              ApiResponse<Bill> billResponse = response.body();
              Bill billData = billResponse.getData();

              if (billData != null) {
                if (!billData.getExpiredState()) {
                  Intent gotoDepositInfo = new Intent(DepositActivity.this, AutoDepositActivity.class);
                  gotoDepositInfo.putExtra(AutoDepositActivity.EXTRA_DEPOSIT, billResponse.getData());

                  startActivity(gotoDepositInfo);
                }
              }
            }
            progressDialog.dismiss();
          }

          @Override
          public void onFailure(Call<ApiResponse<Bill>> call, Throwable t) {
            progressDialog.dismiss();
            Log.e("DepositActivity", "onFailure: " + t.getMessage());
          }
        });
  }

  /**
   * Tab order is fixed: 0 "Balance" is HistoryDepositFragment, 1 "Deposit 24jam" is
   * AutoDepositFragment and 2 "Deposit" is RequestTicketDepositFragment, whatever the local
   * variable names say. These indices must match the position switches in onCreate, which run
   * deposit info for 0 and the ticket state for 1.
   */
  private void setupViewPager(ViewPager viewPager, int openTab) {
    DepositPagerAdapter adapter = new DepositPagerAdapter(getSupportFragmentManager());

    HistoryDepositFragment autoFragment = new HistoryDepositFragment();
    AutoDepositFragment manualFragment = new AutoDepositFragment();
    RequestTicketDepositFragment ticketFragment = new RequestTicketDepositFragment();

    adapter.addFragment(autoFragment, "Balance");
    adapter.addFragment(manualFragment, "Deposit 24jam");
    adapter.addFragment(ticketFragment, "Deposit");

    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(openTab);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deposit);
    ButterKnife.bind(this);

    getSupportActionBar().setTitle("Deposit");
    session = new SessionStore(DepositActivity.this);

    progressDialog = new ProgressDialog(DepositActivity.this);
    progressDialog.setMessage(getString(R.string.progess_dialog_title));

    // With no "open-tab" extra the value is 0, so a plain launch selects the first tab and loads
    // deposit info.
    final int openTab = getIntent().getIntExtra("open-tab", 0);
    if (getIntent() != null) {
      this.depositPremium = getIntent().getBooleanExtra("deposit-premium", false);
    }

    // This runs once for the starting tab. Tab 2 or any other value sends no request.
    switch (openTab) {
      case 0:
        loadDepositInfo();
        break;
      case 1:
        new TicketStateTask().execute();
        break;
    }

    // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs from
    // the adapter's page titles.
    setupViewPager(viewPager, openTab);

    tabLayout.setupWithViewPager(viewPager);
    // The listener passed here repeats the per-tab request for the tab position it receives in its
    // first method. Its other two methods are empty.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();

        switch (pos) {
          case 0:
            loadDepositInfo();
            break;
          case 1:
            new TicketStateTask().execute();
            break;
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_deposit, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the history item is handled here; every other item falls through to the default
    // handling.
    int id = item.getItemId();

    switch (id) {
      case R.id.action_history:
        Intent gotoRequestTicket = new Intent(this, HistoryConfirmDepositActivity.class);
        startActivity(gotoRequestTicket);
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Keeps pages and titles in two parallel lists, so position i gives both the fragment and its
   * tab title. Every addFragment call must come before the adapter is set on the pager.
   */
  private class DepositPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public DepositPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  /**
   * Runs the ticket-state call synchronously with execute() inside doInBackground, off the main
   * thread. The body is returned only for a successful response that has a body; an IOException or
   * any other outcome gives null. The dialog is shown in onPreExecute and dismissed in
   * onPostExecute, both on the UI thread.
   */
  private class TicketStateTask extends AsyncTask<Void, Void, DepositDataResponse> {
    protected DepositDataResponse requestState(Void... voids) {

      Call<DepositDataResponse> callTicketInfo = ApiFactory.getSaWebReportApi()
          .getDepositState(getString(R.string.app_api_key_2), getString(R.string.api_secret_key), session.getId());

      try {
        Response<DepositDataResponse> response = callTicketInfo.execute();
        DepositDataResponse body = response.body();

        if (body != null && response.isSuccessful()) {
          return response.body();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.show();
    }

    @Override
    protected DepositDataResponse doInBackground(Void... params) {
      return requestState(params);
    }

    @Override
    protected void onPostExecute(DepositDataResponse resultResponse) {
      super.onPostExecute(resultResponse);

      progressDialog.dismiss();

      // Only an error value of "0" counts as success; a null result and any other error code show
      // the same toast. When the state is true, the ticket screen starts with CLEAR_TOP and the
      // state as an extra, and this activity finishes so that back does not return here. A false
      // state leaves the user on the tabs.
      if (resultResponse != null && resultResponse.getError().equals("0")) {
        BankTransfer2 deposit = resultResponse.getData();

        if (deposit.getState()) {
          Intent gotoTicketIntent = new Intent(DepositActivity.this, RequestTicketDepositNewActivity.class);
          gotoTicketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          gotoTicketIntent.putExtra("state_deposit", deposit);
          startActivity(gotoTicketIntent);
          finish();
        }
      } else {
        Toast.makeText(DepositActivity.this, "Error Connection", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
