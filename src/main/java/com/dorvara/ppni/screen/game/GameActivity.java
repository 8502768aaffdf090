/*
 * Hosts the game voucher screens. It sets the activity layout and action bar title, then builds a
 * support fragment transaction carrying a new GameListFragment for R.id.fragment_container with
 * the open transition.
 */
package com.dorvara.ppni.screen.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        // getSupportActionBar is non-null only when the activity's theme provides an action bar.
        getSupportActionBar().setTitle("Voucher Game");
        Fragment listFragment = new GameListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container,listFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }
}
