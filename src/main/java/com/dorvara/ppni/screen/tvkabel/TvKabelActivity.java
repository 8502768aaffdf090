/*
 * Hosts the cable TV payment flow: it sets the layout and action bar title, then puts the service
 * list fragment into the fragment container. The list fragment later adds the payment screen into
 * that same container.
 */
package com.dorvara.ppni.screen.tvkabel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class TvKabelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_kabel);
        ButterKnife.bind(this);


        getSupportActionBar().setTitle("Pembayaran Tv Kabel");


        // This runs only on first creation. After a recreation the fragment manager restores the
        // list fragment by itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new TvKabelListServiceFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }

    }
}
