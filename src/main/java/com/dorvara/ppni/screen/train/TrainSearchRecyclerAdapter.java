/*
 * Adapter that draws TrainSchedule rows from a list it holds by reference and reports row taps
 * through OnTrainClickListener. RecyclerView calls onCreateViewHolder, which inflates item_train
 * and builds a ViewHolder whose constructor binds its TextViews and attaches the click handler.
 * onBindViewHolder casts to that ViewHolder and fills it from the schedule. Because the list is
 * shared, its owner refills it and calls notifyDataSetChanged instead of passing in a new list.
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
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.data.model.booking.TrainSchedule;

import java.util.ArrayList;

public class TrainSearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own instance, never copied, so getItemCount reflects the caller's changes.
     */
    ArrayList<TrainSchedule> trains;
    Context context;
    TrainSearchRecyclerAdapter.OnTrainClickListener listener;

    public TrainSearchRecyclerAdapter(Context context, ArrayList<TrainSchedule> trains) {
        this.context = context;
        this.trains = trains;
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    public TrainSearchRecyclerAdapter.ViewHolder createTrainHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train, parent, false);
        ButterKnife.bind(this, view);

        return new TrainSearchRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindTrainHolder((TrainSearchRecyclerAdapter.ViewHolder) viewHolder, position);
    }

    public void bindTrainHolder(TrainSearchRecyclerAdapter.ViewHolder holder, int position){
        TrainSchedule schedule = trains.get(position);

        String gradeName = "";
        // Maps the one-letter grade code to a display name, so "B" gives "Bisnis". Any other code
        // leaves the name empty, and the class line then shows only "(className)".
        switch (schedule.getSeats().getGradeCode()) {
            case "K":
                gradeName = "Ekonomi";
                break;
            case "B":
                gradeName = "Bisnis";
                break;
            case "E":
                gradeName = "Eksekutif";
                break;
            default:
                break;
        }

        holder.tvTrainName.setText(schedule.getTrainName() + " " + schedule.getTrainNumber());
        holder.tvTrainClass.setText(gradeName + "(" + schedule.getSeats().getClassName() + ")");
        holder.tvTrainAvailability.setText(schedule.getSeats().getAvailability().toString());
        // The price passes through intValue, which drops any fraction, before it is formatted and
        // prefixed with "Rp".
        holder.tvTrainPrice.setText("Rp" + CurrencyFormatter.format(schedule.getSeats().getPrice().intValue()));
        holder.tvTrainOriginTime.setText(schedule.getDepartureTime());
        holder.tvTrainDestinationTime.setText(schedule.getArrivalTime());
        holder.tvTrainDuration.setText(schedule.getDuration());
    }

    /**
     * Set by the fragment. The holder's click handler reads it at click time, so it can be set
     * after holders exist.
     */
    public void setListener(TrainSearchRecyclerAdapter.OnTrainClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTrainHolder(parent, viewType);
    }

    /**
     * Receives the TrainSchedule of the tapped row.
     */
    interface OnTrainClickListener {
        void onTrainClick(TrainSchedule train);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_train_name) TextView tvTrainName;
        @BindView(R.id.tv_train_class) TextView tvTrainClass;
        @BindView(R.id.tv_price) TextView tvTrainPrice;
        @BindView(R.id.tv_availability) TextView tvTrainAvailability;

        @BindView(R.id.tv_time_origin) TextView tvTrainOriginTime;
        @BindView(R.id.tv_time_destination) TextView tvTrainDestinationTime;
        @BindView(R.id.tv_origin) TextView tvTrainOrigin;
        @BindView(R.id.tv_destination) TextView tvTrainDestination;
        @BindView(R.id.tv_duration) TextView tvTrainDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs when a row is tapped while its data is being removed or
                    // laid out again. Such a tap is ignored instead of indexing the list with -1.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        TrainSchedule train = trains.get(position);
                        listener.onTrainClick(train);
                    }
                }
            });
        }



    }
}
