/*
 * Hosts the leasing payment screen: it inflates the layout, titles the action bar, binds views,
 * then adds a LeasingListServiceFragment to the fragment container in one transaction.
 */
package com.dorvara.ppni.screen.leasing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class LeasingActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_leasing);
    getSupportActionBar().setTitle("Pembayaran Leasing");
    ButterKnife.bind(this);

    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, new LeasingListServiceFragment())
        .commit();
  }
}
