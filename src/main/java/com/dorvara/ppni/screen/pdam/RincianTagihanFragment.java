/*
 * Shows bill-detail views and, when the pay button is tapped, stacks a RincianPembayaranFragment
 * over this one inside the layout_wrapper container. onCreate reads the host activity's pageTitle
 * into inquiryId, so the host must be PDAMActivity. The view fields and the click handler are
 * connected by ButterKnife.bind during onCreateView.
 */
package com.dorvara.ppni.screen.pdam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;

public class RincianTagihanFragment  extends  Fragment {

    String inquiryId;
    @BindView(R.id.table_wrapper)
    TableLayout tableLayout;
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
     * Package-private, which ButterKnife requires so the binding class in the same package can
     * call it.
     */
    @OnClick(R.id.btn_bayar_tagihan)
    void onClickBayarTagihan() {

        // add leaves this fragment in place beneath the new one, and the back-stack entry lets
        // Back return here; no arguments are passed because the payment fragment reads the id from
        // the activity itself.
        getFragmentManager().beginTransaction().add(R.id.layout_wrapper,new RincianPembayaranFragment())
                .addToBackStack("pdam_fragment")
                .commit();

    }

    public void initViews() {



    }
    public RincianTagihanFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the fragment is attached to any other activity.
        inquiryId = ((PDAMActivity) getActivity()).pageTitle;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_rincian_tagihan, container, false);

        ButterKnife.bind(this, v);

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

    }
}
