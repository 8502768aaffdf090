/*
 * Adapter that shows one text row per Station from a list owned by the caller and forwards the
 * tapped Station to OnStationClickListener. onCreateViewHolder inflates item_train_station into a
 * ViewHolder that binds tvName and installs the click handler. onBindViewHolder fills that view
 * with the station's city, name and id.
 */
package com.dorvara.ppni.screen.train;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.model.booking.Station;

import java.util.ArrayList;

public class TrainStationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument, which is held by reference.
     */
    ArrayList<Station> stations = new ArrayList<>();
    Context context;
    OnStationClickListener listener;

    public TrainStationRecyclerAdapter(Context context, ArrayList<Station> stations) {
        this.context = context;
        this.stations = stations;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    public TrainStationRecyclerAdapter.ViewHolder createStationHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_station, parent, false);
        ButterKnife.bind(this, view);

        return new TrainStationRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createStationHolder only returns this adapter's ViewHolder.
        bindStationHolder((TrainStationRecyclerAdapter.ViewHolder) viewHolder, position);
    }

    public void bindStationHolder(TrainStationRecyclerAdapter.ViewHolder holder, int position){
        Station station = stations.get(position);

        // For example, city "X", name "Y" and id 7 give "X - Y(7)", with no space before the
        // parenthesis.
        holder.tvName.setText(station.getCity() + " - " + station.getName()+"("+ station.getId() +")");
    }

    public void setListener(OnStationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStationHolder(parent, viewType);
    }

    /**
     * TrainSearchStation implements this to return the choice as its activity result.
     */
    interface OnStationClickListener {
        void onStationClick(Station station);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up through getAdapterPosition when the click happens, so
                    // it follows the row's current place in the list.
                    if (listener != null) {
                        Station station = stations.get(getAdapterPosition());
                        listener.onStationClick(station);
                    }
                }
            });
        }
    }
}
