/*
 * Hosts the BPJS payment screen: sets the layout and action bar title, then adds a
 * BpjsFormFragment into fragment_container.
 */
package com.dorvara.ppni.screen.bpjs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class BpjsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bpjs);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Pembayaran BPJS");
        // The fixed product code travels in the fragment's arguments and is later sent as the
        // group reference.
        Fragment fragment = BpjsFormFragment.newInstance("ASRBPJSKS");
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }
}
