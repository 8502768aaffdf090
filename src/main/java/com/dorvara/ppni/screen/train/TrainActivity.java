/*
 * Hosts the three-step train ticket flow in R.id.fragment_container. SelectStationFragment comes
 * first, TrainSearchFragment follows when a ticket is ready, and TrainDetailFragment follows when
 * a train is chosen. The one TrainTicket created in onCreate passes from step to step through each
 * fragment's newInstance.
 */
package com.dorvara.ppni.screen.train;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.model.booking.TrainTicket;
import com.dorvara.ppni.data.session.SessionStore;

public class TrainActivity extends AppCompatActivity
        implements SelectStationFragment.OnStationSelectedListener,
        TrainDetailFragment.OnTrainDetailListener,
        TrainSearchFragment.OnTrainSelectedListener {
    public TrainTicket ticket;
    SessionStore sessionManager;

    @Override
    public void onTicketReady(TrainTicket ticket) {
        getSupportFragmentManager()
                .beginTransaction().add(R.id.fragment_container, TrainSearchFragment.newInstance(ticket)).addToBackStack("TicketTrain").commit();
    }

    @Override
    public void onTrainSelected(TrainTicket ticket) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                TrainDetailFragment.newInstance(ticket)).addToBackStack("TicketTrain").commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        ButterKnife.bind(this);
        sessionManager = new SessionStore(this);
        getSupportActionBar().setTitle("Tiket Kereta");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ticket = new TrainTicket();

        // The first step's call chain leaves out the "TicketTrain" call that both later steps
        // make.
        getSupportFragmentManager()
                .beginTransaction().add(R.id.fragment_container, SelectStationFragment.newInstance(ticket)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When getBackStackEntryCount() returns more than zero, home calls popBackStack();
                // otherwise it finishes the activity. In both cases the event is still passed to the
                // superclass.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
