/*
 * Shows the service list by setting the layout and title, then adding the list fragment into the
 * wrapper layout.
 */
package com.dorvara.ppni.screen.pln;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class PlnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pln);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Pembayaran PLN");

        // Skipped on recreation, when the fragment manager already restores the list fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_wrapper,
                    new PlnListServiceFragment()).commit();
        }
    }
}
