/*
 * Lets the user choose a ticket deposit amount, either from fixed options or by typing one, and
 * opens RequestTicketDepositNewActivity with it as a string extra; it also loads a guide page into
 * a WebView when online. The amounts and their labels are built once in onCreate, and the spinner
 * is filled in onViewCreated. The label list has one extra trailing entry for free entry.
 * Selecting that entry shows the text field and sets isFreeNominal, which the button handler
 * checks to decide where the amount comes from.
 */
package com.dorvara.ppni.screen.deposit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.AmountTextWatcher;
import com.dorvara.ppni.util.NetworkChecker;

import java.util.ArrayList;
import java.util.Iterator;

public class RequestTicketDepositFragment extends Fragment {
  //region Views,Binder
  @BindView(R.id.wv_guide_ticket_deposit) WebView webView;
  @BindView(R.id.btn_lanjut_pembayaran) Button btnLanjutPembayaran;
  @BindView(R.id.sp_ticket_deposit_list_nominal) Spinner spListNominal;
  @BindView(R.id.et_free_deposit) EditText etNominalFreeText;
  //endregion

  //region General
  SessionStore session;
  //endregion

  //region Nominals
  ArrayList<String> nominals = new ArrayList<>();
  /**
   * Formatted labels for nominals followed by one more entry that switches to free entry, so its
   * size is nominals.size() + 1.
   */
  ArrayList<String> nominalLabels = new ArrayList<>();
  //endregion

  //region General
  boolean isFreeNominal = false;
  ProgressDialog progressDialog;
  //endregion

  private ArrayList<String> formatNominals(ArrayList<String> nominals) {
    ArrayList<String> formattedNominals = new ArrayList<>();
    Iterator<String> iterator = nominals.iterator();

    while (iterator.hasNext()) {
      String nominal = iterator.next();
      double realNominal = Double.parseDouble(nominal);

      formattedNominals.add("Rp." + String.format("%,.0f", realNominal));
    }

    return formattedNominals;
  }

  private void setupNominalSpinner() {
    ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, nominalLabels);
    spListNominal.setAdapter(spinAdapter);
  }

  /**
   * Adds the seven base amounts always and four higher ones only when the premium flag is "1",
   * then builds the labels. session must be set before this runs, which onCreate does just before
   * calling it.
   */
  private void populateNominals() {
    nominals.add("20000");
    nominals.add("50000");
    nominals.add("100000");
    nominals.add("200000");
    nominals.add("500000");
    nominals.add("750000");
    nominals.add("1000000");

    if (session.getIsPremium().equals("1")) {
      nominals.add("2000000");
      nominals.add("3000000");
      nominals.add("5000000");
      nominals.add("10000000");
    }

    nominalLabels.addAll(formatNominals(nominals));
    nominalLabels.add("Nominal Lainnya");
  }

  /**
   * Rebuilds the spinner adapter from the current labels.
   */
  public void refreshNominalSpinner() {
    setupNominalSpinner();
  }

  /**
   * In free mode, the commas added by AmountTextWatcher are stripped and the rest is parsed as an
   * int. A value below 20000 or above 1000000 is blocked with a toast; for example, "15,000"
   * becomes 15000 and shows the minimum message. An empty or non-numeric field makes parseInt
   * throw. Fixed options skip the range check and are always allowed, premium amounts above
   * 1000000 included.
   */
  @OnClick(R.id.btn_lanjut_pembayaran)
  public void onClickLanjutPemabayaran() {
    String nominal = null;
    boolean allowGoto = true;

    if (isFreeNominal) {
      String freeTextNominal = AmountTextWatcher.removeCommas(etNominalFreeText.getText().toString());
      nominal = freeTextNominal;

      if (Integer.parseInt(freeTextNominal) < 20000) {
        allowGoto = false;
      }

      if (Integer.parseInt(freeTextNominal) > 1000000) {
        allowGoto = false;
      }
    } else {
      nominal = nominals.get(spListNominal.getSelectedItemPosition());
    }

    if (allowGoto) {
      Intent gotoRequestTicketNew = new Intent(getActivity(), RequestTicketDepositNewActivity.class);
      gotoRequestTicketNew.putExtra(RequestTicketDepositNewActivity.EXTRA_AMOUNT_DEPOSIT, nominal);
      startActivity(gotoRequestTicketNew);
    } else {
      if (Integer.parseInt(nominal) < 20000) {
        Toast.makeText(getActivity(), "Minimum deposit 20,000", Toast.LENGTH_SHORT).show();
      }

      if (Integer.parseInt(nominal) > 1000000) {
        Toast.makeText(getActivity(), "Maksimum deposit 1,000,000", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Builds the lists here, before any view exists, so they are ready when onViewCreated fills the
   * spinner. The session is created first because populateNominals reads it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getString(R.string.progess_dialog_title));

    session = new SessionStore(getActivity());

    populateNominals();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_request_ticket_deposit_new, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Fills the spinner, attaches the amount formatter to the free-entry field and listens for
   * selection. The listener compares label text exactly, so a change to the last label in
   * populateNominals must be made here too.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshNominalSpinner();
    etNominalFreeText.addTextChangedListener(new AmountTextWatcher(etNominalFreeText));

    spListNominal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (nominalLabels.get(position).equals("Nominal Lainnya")) {
          etNominalFreeText.setVisibility(View.VISIBLE);
          isFreeNominal = true;
        } else {
          etNominalFreeText.setVisibility(View.GONE);
          isFreeNominal = false;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // The guide page loads only when NetworkChecker reports a connection, and otherwise the
    // WebView stays blank. The WebViewClient set here keeps link navigation inside the WebView
    // instead of handing it to another app.
    if (NetworkChecker.isConnected()) {
      webView.loadUrl("https://deposit-portal.example/sa_webreport/mobile/ContentMobile/ticket");
      webView.setWebViewClient(new WebViewClient());
      webView.getSettings().setJavaScriptEnabled(true);
    }
  }

}
