/*
 * Shows the deposit amount and a selectable list of banks. The amount comes from the "amount"
 * argument in onCreate, and onViewCreated builds the progress dialog and the session store. Every
 * onResume rewrites the amount text and requests the bank list through Retrofit. A successful
 * response becomes a new BankAutoRecycleAdapter with one locally built BNI entry appended. The
 * host context must implement OnFragmentBankInteractionListener, or onAttach throws.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.billing.data.model.BankInfo;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CurrencyFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class AutoDepositListBankFragment extends Fragment
{
	SessionStore dataStore;
	ProgressDialog progressDialog;

	@BindView(R.id.tv_amount_deposit) TextView tvDepositAmount;
	@BindView(R.id.rv_list_bank) RecyclerView rvListBankAuto;

	private OnFragmentBankInteractionListener listener;

	int amount;

	public interface OnFragmentBankInteractionListener
	{

	}

	private void showBanks(List<BankInfo> banks)
	{
		// The response data is copied into a new list, so appending the extra entry leaves the
		// response's own list untouched.
		ArrayList<BankInfo> bankList = new ArrayList<>();
		bankList.addAll(banks);

		// Bank code "0" marks this entry for the adapter, which shows the bundled BNI logo for it
		// instead of a logo URL. The entry is always last in the list.
		BankInfo bankInfo = new BankInfo();
		bankInfo.setBankName("BNI");
		bankInfo.setBankCode("0");
		bankInfo.setAdminCost("5000");

		bankList.add(bankInfo);

		// A fresh adapter is built on each load, so the selection from an earlier load is not
		// carried over.
		BankAutoRecycleAdapter adapter = new BankAutoRecycleAdapter(getActivity(), bankList);
		adapter.setListener(new BankAutoRecycleAdapter.OnBankSelectedListener() {
		});

		rvListBankAuto.setAdapter(adapter);
	}

	public void updateAmountText()
	{
		tvDepositAmount.setText(CurrencyFormatter.format(amount));
	}

	public void loadBanks()
	{
		// loadBanks runs from onResume, which comes after onViewCreated, so the dialog already
		// exists here. The dialog is not cancelable, so the screen stays blocked until one of the
		// callbacks dismisses it.
		progressDialog.show();
		Call<ApiResponse<ArrayList<BankInfo>>> getBankList = ApiFactory.getSaWebReportApi().getFaspayBanks(getString(R.string.app_api_key_2));
		getBankList.enqueue(new Callback<ApiResponse<ArrayList<BankInfo>>>() {
			@Override
			public void onResponse(Call<ApiResponse<ArrayList<BankInfo>>> call, Response<ApiResponse<ArrayList<BankInfo>>> response)
			{
				// A reply that comes after the screen was left or rotated away has nothing to show.
				if (getActivity() == null) return;
				// A non-successful HTTP response leaves the current list as it is.
				if(response.isSuccessful())
					showBanks(response.body().getData());

				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<ApiResponse<ArrayList<BankInfo>>> call, Throwable t)
			{
				if (getActivity() == null) return;
				// A failure is only logged. Both callbacks dismiss the dialog, so it never stays
				// on screen after the call ends.
				Log.i("ContentValues", "onFailure: "+t.getMessage());

				progressDialog.dismiss();
			}
		});
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (context instanceof OnFragmentBankInteractionListener)
		{
			listener = (OnFragmentBankInteractionListener) context;
		}
		else
		{
			throw new RuntimeException(context.toString() + " must implement OnFragmentBankInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, amount stays 0 and the text shows the formatted zero.
			amount = getArguments().getInt("amount");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_auto_deposit_list_bank, container, false);
		ButterKnife.bind(this,v);
		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateAmountText();
		// Each resume, including a return from another screen, issues a new request and replaces
		// the list.
		loadBanks();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progess_dialog_title));

		dataStore = new SessionStore(getActivity());
	}
}
