/*
 * Shows payment-detail views and, when the print-receipt button is tapped, sends a pay request for
 * an inquiry id, then opens the print screen if the server answers with success. onCreate reads
 * that id from the host activity's pageTitle field, so the host must be PDAMActivity or the cast
 * throws ClassCastException. The button handler is attached by the matching binding class, which
 * ButterKnife.bind in onCreateView installs.
 */
package com.dorvara.ppni.screen.pdam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.screen.print.PrintActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class RincianPembayaranFragment extends Fragment {

    final String tag = "RincianPemabayaran";
    String inquiryId;
    @BindView(R.id.layout_list_table)
    LinearLayout tableLayout;
    @BindView(R.id.tv_pelanggan_no)
    TextView tvPelangganNo;
    @BindView(R.id.tv_nama_pelanggan)
    TextView tvNamaPelanggan;
    @BindView(R.id.tv_pelanggan_tagihan)
    TextView tvTagihan;
    @BindView(R.id.tv_pelanggan_total_bayar)
    TextView tvTotalBayar;
    @BindView(R.id.tv_jumlah_tagihan)
    TextView tvJumlahTagihan;

    /**
     * The request is enqueued asynchronously; Retrofit on Android delivers the callbacks on the
     * main thread, so they may touch views and start activities.
     */
    @OnClick(R.id.btn_cetak_struk)
    public void onClickCetakStruk() {

        ApiFactory.getPreprodApi().payPdam(inquiryId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The fragment may have been detached while the request was in flight, and with no
                // activity the Toast and Intent below cannot be built.
                if (getActivity() == null) return;

                // isSuccessful means an HTTP 2xx status; the response body is never read.
                if (response.isSuccessful()) {

                    Toast.makeText(getActivity(),"success",Toast.LENGTH_SHORT).show();

                    Intent printIntent = new Intent(getActivity(), PrintActivity.class);
                    startActivity(printIntent);

                }else{
                    // message() is the HTTP reason phrase, e.g. "Not Found" for a 404.
                    Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures are only logged; the user gets no message.
                Log.e(tag, "onFailure: "+ t.getMessage());
            }
        });


    }


    public void initViews() {


    }

    public RincianPembayaranFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment instance; the id is not refreshed if the activity's pageTitle
        // changes later.
        inquiryId = ((PDAMActivity) getActivity()).pageTitle;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_rincian_pembayaran, container, false);

        ButterKnife.bind(this, v);

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

    }
}
