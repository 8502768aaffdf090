/*
 * Shows the game voucher price list and opens DetailGameFragment for the voucher the user buys.
 * onCreate prepares the session, the progress dialog and an empty adapter list. onCreateView
 * attaches the adapter and its buy listener, then loadProducts sends an encrypted
 * "check_harga_giga" request for group GROUP_REF and replaces the adapter items with the returned
 * products. A failed call or a non-"0" error field shows a connection-error toast and leaves the
 * list as it was.
 */
package com.dorvara.ppni.screen.game;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvara.billing.data.model.ProductInfo;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.pulsa.TransactionListResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CryptoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Lists the game vouchers with their prices; buying one opens DetailGameFragment for it.
 */
public class GameListFragment extends Fragment {

    private static final String TAG = "GameListFragment";
    /**
     * Product group of the game vouchers, for both the price list and the payment.
     */
    private static final String GROUP_REF = "GAME";

    /**
     * Created with the fragment instance and given an empty list in onCreate, so it shows no rows
     * until the price list arrives.
     */
    GameListAdapter adapter = new GameListAdapter();
    SessionStore session;
    /**
     * Encrypts the request body for the secure transaction-list endpoint.
     */
    CryptoHelper encryptor = new CryptoHelper();
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        adapter.setPulsaList(new ArrayList<ProductInfo>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_list, container, false);
        RecyclerView rvGameList = root.findViewById(R.id.rv_game_list);
        rvGameList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGameList.setAdapter(adapter);
        adapter.setOnItemClickListener(new GameListAdapter.OnBuyListener() {
            @Override
            public void onBuy(ProductInfo item) {
                // The detail fragment is added on top of this one rather than replacing it, and
                // the back stack entry lets back return to the list with its items still loaded;
                // the price is passed as a string.
                getFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, DetailGameFragment.newInstance(GROUP_REF, item.getCode(),
                                String.valueOf(item.getPrice()), item.getDescription()))
                        .addToBackStack("game_fragment")
                        .commit();
            }
        });
        loadProducts();
        return root;
    }

    private void loadProducts() {
        // The request carries the session's username and stored password with the action name; the
        // group ref limits the result to game vouchers.
        RequestParams requestParams = new RequestParams(session.getUsername(), session.getPassword(), "check_harga_giga");
        requestParams.setGroupRef(GROUP_REF);
        ResultWrapper wrapper = new ResultWrapper();
        wrapper.setResult(requestParams);
        String content;
        try {
            // The wrapper's string form is encrypted and then encoded by CryptoHelper; if either
            // step throws, the request is sent with an empty content string.
            content = CryptoHelper.encode(encryptor.encrypt(wrapper.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        progressDialog.show();
        // The session's IMEI and the app API key are sent along with the encrypted content.
        ApiFactory.getPreprodApi().postSecureTransactionList(getString(R.string.app_api_key), content, session.getImei())
                .enqueue(new Callback<TransactionListResponse>() {
                    @Override
                    public void onResponse(Call<TransactionListResponse> call, Response<TransactionListResponse> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful() && response.body() != null && response.body().getError().equals("0")) {
                            // The returned data is copied into a new list before it reaches the
                            // adapter.
                            adapter.replaceItems(new ArrayList<>(response.body().getData()));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionListResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
