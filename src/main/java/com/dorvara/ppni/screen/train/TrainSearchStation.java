/*
 * Activity that lists the stations passed in the EXTRA_STATIONS intent extra and returns the one
 * the user taps. A tap puts that Station under EXTRA_STATION in the result intent, sets RESULT_OK
 * and finishes, so callers start it for a result.
 */
package com.dorvara.ppni.screen.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.model.booking.Station;

import java.util.ArrayList;

public class TrainSearchStation extends AppCompatActivity {

    @BindView(R.id.rv_list_station) RecyclerView rvListTrain;

    private ArrayList<Station> stations = new ArrayList<>();
    private TrainStationRecyclerAdapter adapter;

    public static String EXTRA_STATIONS = "ex-stations";
    public static String EXTRA_STATION = "ex-station";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search_station);
        ButterKnife.bind(this);

        if (getIntent()!=null){
            stations = getIntent().getParcelableArrayListExtra(EXTRA_STATIONS);
        }

        // With an empty list, no adapter or layout manager is set, and the RecyclerView stays
        // blank.
        if (stations.size()>0){
            adapter = new TrainStationRecyclerAdapter(this, stations);
            adapter.setListener(new TrainStationRecyclerAdapter.OnStationClickListener() {
                @Override
                public void onStationClick(Station station) {
                    // The result intent carries only the chosen station; the caller reads it back
                    // with the EXTRA_STATION key.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_STATION, station);
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }
            });

            rvListTrain.setLayoutManager(new LinearLayoutManager(this));
            rvListTrain.setAdapter(adapter);
        }
    }
}
