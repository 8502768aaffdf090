/*
 * Sets up a titled screen and, only on first creation, adds a form fragment built with group
 * reference "TELEPON" into layout_wrapper, using an open transition.
 */
package com.dorvara.ppni.screen.telkom;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class TelkomActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telkom);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Pembayaran Telkom");

        TelkomFormFragment telkomFormFragment = TelkomFormFragment.newInstance("TELEPON");

        // After recreation, the fragment manager restores the fragment it already held, so adding
        // again would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_wrapper, telkomFormFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
    }
}
