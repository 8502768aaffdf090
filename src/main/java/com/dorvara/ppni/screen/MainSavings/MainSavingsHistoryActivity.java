/*
 * Shows, in a vertical list, the savings records that the starting intent carries under
 * "ex-main-bill-data", with an action-bar title and an up button that closes the screen. The
 * records are read once in onCreate and handed straight to MainSavingsRecyclerViewAdapter; nothing
 * is fetched here.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.billing.data.model.LoanRecord;
import com.dorvara.ppni.R;

import java.util.ArrayList;

/**
 * Lists the principal savings payments that MainSavingsActivity passes as "ex-main-bill-data".
 */
public class MainSavingsHistoryActivity extends AppCompatActivity {

    @BindView(R.id.rv_main_savings)
    RecyclerView rvMainSavings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_savings_history);
        // Binding has to follow setContentView, because rvMainSavings is looked up in the inflated
        // layout and stays null before that.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Riwayat Simpanan Pokok");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<LoanRecord> records = getIntent().getParcelableArrayListExtra("ex-main-bill-data");
        rvMainSavings.setLayoutManager(new LinearLayoutManager(this));
        rvMainSavings.setAdapter(new MainSavingsRecyclerViewAdapter(this, records));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity instead of navigating to a declared parent, and the item is
            // still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
