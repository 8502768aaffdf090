/*
 * First step of the train ticket search. The user picks origin and destination stations and a
 * travel date, then the fragment fills the TrainTicket passed in through its arguments and hands
 * it to the host activity. The station list is loaded over the network in onCreate. Tapping a
 * station opens TrainSearchStation with that list, and the choice comes back through
 * onActivityResult, matched by request code. The date starts as today and onDateSet replaces it;
 * selectedDate keeps the yyyy-MM-dd form while tvDate shows a readable one.
 */
package com.dorvara.ppni.screen.train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.model.booking.Station;
import com.dorvara.ppni.data.model.booking.TrainTicket;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectStationFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

  /**
   * These request codes tell which field a returning TrainSearchStation result belongs to, so the
   * two values must differ.
   */
  public static int requestCodeDestination = 100;
  public static int requestCodeOrigin = 200;
  DateHelper dateProvider;
  SessionStore sessionManager;
  ProgressDialog progressDialog;
  @BindView(R.id.tv_destination)
  TextView tvDestination;
  @BindView(R.id.tv_origin)
  TextView tvOrigin;
  @BindView(R.id.tv_date)
  TextView tvDate;
  private TrainTicket ticket;
  private Station origin;
  private Station destination;
  private OnStationSelectedListener listener;
  /**
   * A yyyy-MM-dd string that is copied into the ticket on submit. Both onViewCreated and onDateSet
   * set it.
   */
  private String selectedDate;
  /**
   * Full station list from the server, passed to the search screen. It stays empty until a load
   * succeeds.
   */
  private ArrayList<Station> stations = new ArrayList<>();

  public SelectStationFragment() {
    // Required empty public constructor
  }

  public static SelectStationFragment newInstance(TrainTicket ticket) {
    SelectStationFragment fragment = new SelectStationFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("param1", ticket);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void updateDestination() {
    // Displays as city - name(id); for example, a station with city X, name Y and id Z reads "X -
    // Y(Z)".
    tvDestination.setText(destination.getCity() + " - " + destination.getName() + "(" + destination.getId() + ")");
  }

  private void updateOrigin() {
    tvOrigin.setText(origin.getCity() + " - " + origin.getName() + "(" + origin.getId() + ")");
  }

  private void loadStations() {
    // The dialog cannot be cancelled, so the screen stays blocked until one of the two callbacks
    // dismisses it.
    progressDialog.show();
    ApiFactory.getPreprodApi().getTrainStations()
            .enqueue(new Callback<ApiResponse<ArrayList<Station>>>() {
              @Override
              public void onResponse(Call<ApiResponse<ArrayList<Station>>> call, Response<ApiResponse<ArrayList<Station>>> response) {
                // The list is replaced only when response.isSuccessful() is true and the body's error code is
                // 0. Any other outcome leaves the stations and the shown origin and destination
                // unchanged.
                if (response.isSuccessful()) {
                  ApiResponse<ArrayList<Station>> bodyResponse = response.body();
                  if (bodyResponse.getError().intValue() == 0) {
                    stations.clear();
                    stations.addAll(bodyResponse.getData());
                    // The first station becomes the default origin and the second the default
                    // destination, so the response needs at least two entries.
                    origin = bodyResponse.getData().get(0);
                    updateOrigin();
                    destination = bodyResponse.getData().get(1);
                    updateDestination();
                  }
                }
                progressDialog.dismiss();
              }

              @Override
              public void onFailure(Call<ApiResponse<ArrayList<Station>>> call, Throwable throwable) {
                throwable.printStackTrace();
                progressDialog.dismiss();
              }
            });
  }

  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    // The picker's month is zero-based, hence the +1. Month and day are zero-padded so the string
    // parses as yyyy-MM-dd; for example, monthOfYear 2 and dayOfMonth 5 give the year followed by
    // "-03-05".
    String date = year + "-";
    if ((monthOfYear + 1) < 10) {
      date += "0" + (monthOfYear + 1) + "-";
    } else {
      date += (monthOfYear + 1) + "-";
    }
    if (dayOfMonth < 10) {
      date += "0" + dayOfMonth;
    } else {
      date += dayOfMonth;
    }
    // Stored before parsing, so selectedDate updates even if building the label fails.
    selectedDate = date;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    try {
      Date temp = formatter.parse(date);

      DateFormat destinationFormat = new SimpleDateFormat("E, d MMM yyyy");
      String strDate = destinationFormat.format(temp);
      tvDate.setText(strDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  public void notifyListener(TrainTicket ticket) {
    if (listener != null) {
      listener.onTicketReady(ticket);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled search leaves the current station untouched. A chosen station arrives as a
    // Parcelable extra under TrainSearchStation.EXTRA_STATION.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == requestCodeOrigin) {
        origin = data.getParcelableExtra(TrainSearchStation.EXTRA_STATION);
        updateOrigin();
      } else if (requestCode == requestCodeDestination) {
        destination = data.getParcelableExtra(TrainSearchStation.EXTRA_STATION);
        updateDestination();
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails at attach time if the host cannot receive the finished ticket.
    if (context instanceof OnStationSelectedListener) {
      listener = (OnStationSelectedListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnSelectStationFragmentInteractionListener");
    }
  }

  @OnClick(R.id.tv_date)
  public void onClickDate() {
    Calendar calendar = Calendar.getInstance();
    // The picker opens on today's date and reports the user's choice back to this fragment through
    // onDateSet.
    DatePickerDialog dpd = DatePickerDialog.newInstance(SelectStationFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    dpd.dismissOnPause(true);
    dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
    dpd.show(getFragmentManager(), "Datepickerdialog");
  }

  @OnClick(R.id.tv_destination)
  public void onClickDestination() {
    Intent intent = new Intent(getActivity(), TrainSearchStation.class);
    intent.putParcelableArrayListExtra(TrainSearchStation.EXTRA_STATIONS, stations);
    startActivityForResult(intent, requestCodeDestination);
  }

  @OnClick(R.id.tv_origin)
  public void onClickOrigin() {
    Intent intent = new Intent(getActivity(), TrainSearchStation.class);
    intent.putParcelableArrayListExtra(TrainSearchStation.EXTRA_STATIONS, stations);
    startActivityForResult(intent, requestCodeOrigin);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      ticket = getArguments().getParcelable("param1");
    }
    // The adult count is fixed at "1" for every search started here. TrainDetailFragment later
    // multiplies this count into the total price.
    ticket.setAdult("1");
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getString(R.string.progess_dialog_title));
    progressDialog.setCancelable(false);


    sessionManager = new SessionStore(getActivity());
    dateProvider = new DateHelper();
    // The load starts here, before the view exists. Its callback writes to tvOrigin and
    // tvDestination, which onCreateView binds.
    loadStations();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_station, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that notifyListener does nothing once the host is detached.
    listener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.btn_submit)
  public void onSubmitButton() {

    // The origin's and the destination's ids and names come from the current selections. The date
    // is copied as yyyy-MM-dd. Until both are known the station list is requested again instead.
    if (origin == null || destination == null) {
      loadStations();
      return;
    }
    ticket.setOrigin(origin.getId());
    ticket.setDepartureStation(origin.getName());

    ticket.setDestination(destination.getId());
    ticket.setArrivalStation(destination.getName());

    ticket.setDate(selectedDate);
    notifyListener(ticket);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Date date = null;
    try {
      // Starts from DateHelper.currentDate, which must return yyyy-MM-dd for the parse to succeed.
      // If the parse fails, neither tvDate nor selectedDate is updated.
      date = formatter.parse(dateProvider.currentDate());

      DateFormat destinationFormat = new SimpleDateFormat("E, d MMM yyyy");
      String strDate = destinationFormat.format(date);
      tvDate.setText(strDate);
      selectedDate = dateProvider.currentDate();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }


  /**
   * Host callback that receives the filled ticket when the user submits.
   */
  public interface OnStationSelectedListener {

    public void onTicketReady(TrainTicket ticket);
  }
}
