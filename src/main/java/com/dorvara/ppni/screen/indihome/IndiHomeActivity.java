/*
 * Sets up the IndiHome payment screen: it inflates the activity layout, sets the action bar title
 * and adds one form fragment, built with the product type "SPEEDY", to the fragment container.
 */
package com.dorvara.ppni.screen.indihome;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class IndiHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indihome);
        getSupportActionBar().setTitle("Pembayaran Indihome");
        ButterKnife.bind(this);
        // The fragment gets the product type through its arguments and sends it as the group
        // reference of each request.
        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        R.id.fragment_container,
                        IndiHomeFormFragment.newInstance("SPEEDY"))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();

    }
}
