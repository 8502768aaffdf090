/*
 * Shows the final summary of a chosen train. Once the view exists, the ticket from the arguments
 * is copied into labels for times, stations, train, date and total price. Nothing here changes the
 * ticket. The host must implement OnTrainDetailListener, which declares no methods.
 */
package com.dorvara.ppni.screen.train;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.model.booking.TrainTicket;
import com.dorvara.ppni.util.CurrencyFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainDetailFragment extends Fragment {

    @BindView(R.id.tv_time_origin)
    TextView tvOriginTime;

    @BindView(R.id.tv_origin)
    TextView tvOrigin;

    @BindView(R.id.tv_origin_name)
    TextView tvOriginName;

    @BindView(R.id.tv_time_destination)
    TextView tvDestinationTime;

    @BindView(R.id.tv_destination)
    TextView tvDestination;

    @BindView(R.id.tv_destination_name)
    TextView tvDestinationName;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.tv_train_name)
    TextView tvTrainName;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    private OnTrainDetailListener listener;
    private TrainTicket ticket;

    public TrainDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The ticket is stored in the arguments under "param1", and onCreate reads it back.
     */
    public static TrainDetailFragment newInstance(TrainTicket ticket) {
        TrainDetailFragment fragment = new TrainDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param1", ticket);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void populateViews() {
        tvOriginTime.setText(ticket.getDepartureTime());
        tvOrigin.setText(ticket.getOrigin());
        tvOriginName.setText(ticket.getDepartureStation());

        tvDestinationTime.setText(ticket.getArrivalTime());
        tvDestination.setText(ticket.getDestination());
        tvDestinationName.setText(ticket.getArrivalStation());

        // tvDuration is filled from the ticket's status value.
        tvDuration.setText(ticket.getStatus());
        tvTrainName.setText(ticket.getTrainName());

        // The total is the price per adult times the adult count, both stored as strings; for
        // example, "150000" and "2" give 300000. A non-numeric value throws NumberFormatException
        // here, before any date work.
        int totalTicket = Integer.valueOf(ticket.getPriceAdult()) * Integer.valueOf(ticket.getAdult());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // The date and price labels are set only when the ticket's date parses as yyyy-MM-dd.
        // Otherwise both keep their layout text.
        try {
            date = formatter.parse(ticket.getDate());

            DateFormat destinationFormat = new SimpleDateFormat("E, d MMM yyyy");
            String strDate = destinationFormat.format(date);
            // Shows the readable date followed by a space and the departure time.
            tvDate.setText(strDate + (" " + ticket.getDepartureTime()));
            tvTotalPrice.setText(CurrencyFormatter.format(totalTicket));
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host does not implement the interface.
        if (context instanceof OnTrainDetailListener) {
            listener = (OnTrainDetailListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentTrainDetailInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ticket = getArguments().getParcelable("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Populated here because the bound TextViews exist only after onCreateView has run.
        populateViews();
    }

    public interface OnTrainDetailListener {

    }
}
