/*
 * Hosts the postpaid phone bill screen: it sets the layout and title, then places a
 * PulsaPascaInquiryFragment in the container. The fragment is created with "hp" as its history
 * group.
 */
package com.dorvara.ppni.screen.pulsaPascaBayar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

/**
 * Activity class for pulsa pasca bayar menu
 */
public class PulsaPascaBayarActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pulsa_pasca_bayar);
    ButterKnife.bind(this);

    getSupportActionBar().setTitle("Pembelian Pulsa");
    //add fragment into main activity
    if (savedInstanceState == null) {
      // "hp" becomes the fragment's historyParam, the group key used when saving and listing
      // previously used numbers.
      PulsaPascaInquiryFragment inquiryFragment = PulsaPascaInquiryFragment.newInstance("hp");
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, inquiryFragment).commit();
    }
  }
}
