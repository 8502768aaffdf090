package com.dorvara.ppni.screen.pulsaPraBayar;

import android.os.Bundle;
import android.support.v7.app.e_2;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class PulsaPraBayarActivity extends e_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsa_pra_bayar);
        ButterKnife.a(this);

        //Set toolbar
        getSupportActionBar().a("Pembelian Pulsa");

        //Load initial fragment;
        PulsaPraInquiryFragment pulsaPraInquiryFragment = PulsaPraInquiryFragment.newInstance("hp");

        getSupportFragmentManager().a()
                .a(R.id.fragment_container, pulsaPraInquiryFragment)
                .c();
    }
}
