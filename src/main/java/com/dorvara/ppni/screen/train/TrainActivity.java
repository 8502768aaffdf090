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
                .a().a(R.id.fragment_container, TrainSearchFragment.newInstance(ticket)).a("TicketTrain").c();
    }

    @Override
    public void onTrainSelected(TrainTicket ticket) {
        getSupportFragmentManager().a().a(R.id.fragment_container,
                TrainDetailFragment.newInstance(ticket)).a("TicketTrain").c();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        ButterKnife.bind(this);
        sessionManager = new SessionStore(this);
        getSupportActionBar().a("Tiket Kereta");
        getSupportActionBar().a(true);

        ticket = new TrainTicket();

        // The first step's call chain leaves out the "TicketTrain" call that both later steps
        // make.
        getSupportFragmentManager()
                .a().a(R.id.fragment_container, SelectStationFragment.newInstance(ticket)).c();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When d() returns more than zero, home calls b(); otherwise it finishes the
                // activity. In both cases the event is still passed to the superclass.
                if (getSupportFragmentManager().d() > 0) {
                    getSupportFragmentManager().b();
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
