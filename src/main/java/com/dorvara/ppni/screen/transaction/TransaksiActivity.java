/*
 * Hosts the transaction history screen as three swipeable tabs: deposit history, today's
 * transactions and reports. An optional "opened_tab" intent extra chooses which tab opens first. A
 * small FragmentPagerAdapter keeps the fragments and their titles in parallel lists, so the order
 * of addFragment calls fixes both tab position and label.
 */
package com.dorvara.ppni.screen.transaction;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

import java.util.ArrayList;
import java.util.List;

public class TransaksiActivity extends AppCompatActivity {
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Riwayat");

        // Defaults to 0, the deposit tab. Index 1 opens today's transactions and index 2 opens the
        // report tab.
        int openedTab = getIntent().getIntExtra("opened_tab", 0);
        setupViewPager(viewPager, openedTab);
        // Called after setAdapter in setupViewPager, so the tabs take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The order of the addFragment calls sets the tab order that the index refers to.
     */
    private void setupViewPager(ViewPager viewPager, int index) {
        TransactionPagerAdapter adapter = new TransactionPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HistoryDepositFragment(), "Deposit");
        adapter.addFragment(new TodayTransactionFragment(), "Hari Ini");
        adapter.addFragment(new ReportFragment(), "Laporan");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
    }

    /**
     * Keeps fragments and titles in two lists filled together by addFragment, so one position
     * indexes both.
     */
    private class TransactionPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TransactionPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns the same fragment instance each time a position is requested.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
