/*
 * Shows the trains that match one booking request and passes the chosen train back to the host
 * activity. The request comes in as a parcelable argument and is read in onCreate. It is sent to
 * the preprod API once the view exists, and the results are copied into the list the adapter
 * shares, so clearing and refilling that list plus notifyDataSetChanged redraws the rows. A row
 * tap copies that schedule's fields into the same request object and hands it to the activity,
 * which must implement OnTrainSelectedListener. When the view is torn down, the pending call is
 * cancelled and the progress dialog dismissed.
 */
package com.dorvara.ppni.screen.train;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.model.booking.TrainSchedule;
import com.dorvara.ppni.data.model.booking.TrainTicket;
import com.dorvara.ppni.data.response.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TrainSearchFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    public static String TAG = "TrainSearch";

    /**
     * Read from the arguments in onCreate, then changed in place by each row tap, so a tap passes
     * this same instance to the listener.
     */
    private TrainTicket searchRequest;
    private TrainSearchFragment.OnTrainSelectedListener listener;

    @BindView(R.id.rv_list_train) RecyclerView rvListTrain;
    /**
     * The adapter holds this list by reference, so loadTrains must clear and refill it rather than
     * assign a new list.
     */
    ArrayList<TrainSchedule> trains = new ArrayList<>();
    TrainSearchRecyclerAdapter adapter;

    ProgressDialog progressDialog;
    Unbinder unbinder;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    Call<ApiResponse<ArrayList<TrainSchedule>>> searchCall;

    public TrainSearchFragment() {
        // Required empty public constructor
    }

    public static TrainSearchFragment newInstance(TrainTicket searchRequest) {
        TrainSearchFragment fragment = new TrainSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, searchRequest);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the dialog, then enqueues the search asynchronously. Retrofit runs the callbacks on
     * the Android main thread, which is why they can touch the list, the adapter and the dialog
     * directly.
     */
    private void loadTrains(){
        progressDialog.show();
        searchCall = ApiFactory.getPreprodApi().searchTrain(searchRequest);
        searchCall.enqueue(new Callback<ApiResponse<ArrayList<TrainSchedule>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<TrainSchedule>>> call, Response<ApiResponse<ArrayList<TrainSchedule>>> response) {
                // A non-2xx response leaves the previous rows as they were and only dismisses the
                // dialog.
                if (response.isSuccessful()){
                    trains.clear();
                    trains.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<TrainSchedule>>> call, Throwable t) {
                // A call cancelled by onDestroyView ends here and returns without touching the
                // dialog, which onDestroyView has already dismissed.
                if (call.isCanceled()) {
                    return;
                }
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    public void notifyTrainSelected(TrainTicket trainSearch) {
        if (listener != null) {
            listener.onTrainSelected(trainSearch);
        }
    }

    /**
     * Throws a RuntimeException at attach time if the host does not implement the listener, so a
     * selection always has a receiver while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TrainSearchFragment.OnTrainSelectedListener) {
            listener = (TrainSearchFragment.OnTrainSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchTrainFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchRequest = getArguments().getParcelable(ARG_PARAM1);
        }

        // Built once per fragment instance, since the activity is available after attach; the view
        // lifecycle only shows and dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_traing_search, container, false);
        // The unbinder is kept so onDestroyView can clear the RecyclerView reference.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the unbind means an unfinished request ends in onFailure, where the
        // isCanceled check returns early.
        if (searchCall != null) {
            searchCall.cancel();
        }
        progressDialog.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so nothing is forwarded to a detached activity; notifyTrainSelected checks for
        // null.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is made for each view but wraps the fragment's existing list, so a
        // recreated view shows the earlier results until loadTrains refills them.
        adapter = new TrainSearchRecyclerAdapter(getActivity(), trains);
        adapter.setListener(new TrainSearchRecyclerAdapter.OnTrainClickListener() {
            @Override
            public void onTrainClick(TrainSchedule train) {
                // Copies the tapped schedule into the request: grade code and class name go to
                // grade and travel class, the price is stored as its string form, and the duration
                // goes into the status field.
                searchRequest.setTrainNumber(train.getTrainNumber());
                searchRequest.setTrainName(train.getTrainName());
                searchRequest.setGrade(train.getSeats().getGradeCode());
                searchRequest.setTravelClass(train.getSeats().getClassName());

                searchRequest.setDepartureTime(train.getDepartureTime());
                searchRequest.setArrivalTime(train.getArrivalTime());

                searchRequest.setPriceAdult(train.getSeats().getPrice().toString());

                searchRequest.setStatus(train.getDuration());

                notifyTrainSelected(searchRequest);
            }
        });
        rvListTrain.setAdapter(adapter);
        // Runs after the adapter is attached, so the first results appear through
        // notifyDataSetChanged.
        loadTrains();
    }

    /**
     * Implemented by the hosting activity; onAttach enforces this.
     */
    public interface OnTrainSelectedListener {
        void onTrainSelected(TrainTicket search);
    }
}
