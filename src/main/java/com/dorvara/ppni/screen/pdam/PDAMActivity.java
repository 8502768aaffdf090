/*
 * Hosts the PDAM payment screen: it sets the layout and the action bar title, binds views, and
 * adds a PdamListServiceFragment to layout_wrapper only on a fresh start, because after recreation
 * the fragment manager restores the existing fragment.
 */
package com.dorvara.ppni.screen.pdam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class PDAMActivity extends AppCompatActivity {

  String pageTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pdam);
    getSupportActionBar().setTitle("Pembayaran PDAM");
    ButterKnife.bind(this);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.layout_wrapper, new PdamListServiceFragment()).commit();
    }
  }
}
