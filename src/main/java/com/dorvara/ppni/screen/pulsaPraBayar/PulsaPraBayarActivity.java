package com.dorvara.ppni.screen.pulsaPraBayar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

/**
 * Hosts the prepaid credit purchase flow in a single fragment container, with the phone-number
 * inquiry screen shown first.
 */
public class PulsaPraBayarActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsa_pra_bayar);
        ButterKnife.bind(this);

        //Set toolbar
        getSupportActionBar().setTitle("Pembelian Pulsa");

        //Load initial fragment;
        PulsaPraInquiryFragment pulsaPraInquiryFragment = PulsaPraInquiryFragment.newInstance("hp");

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, pulsaPraInquiryFragment)
                    .commit();
        }
    }
}
