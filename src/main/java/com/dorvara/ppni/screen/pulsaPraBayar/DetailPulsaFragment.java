package com.dorvara.ppni.screen.pulsaPraBayar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.a.i;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import e.b_2;
import e.d_2;
import e.l;

import java.io.File;

import okhttp3.ad;

public class DetailPulsaFragment extends i {

    private TransactionRecord transaction = null;

    @BindView(R.id.layout_button)
    CardView cvLayoutButton;
    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.pulsa_pra_date)
    TextView tvDate;
    @BindView(R.id.pulsa_kode)
    TextView tvKode;
    @BindView(R.id.pulsa_sn)
    TextView tvSn;
    @BindView(R.id.pulsa_ref)
    TextView tvRef;
    @BindView(R.id.pulsa_produk)
    TextView tvProduk;
    @BindView(R.id.pulsa_harga)
    TextView tvHarga;
    @BindView(R.id.tv_pulsa_no_hp)
    TextView tvPulsaNo;
    @BindView(R.id.pulsa_keterangan)
    TextView tvKeterangan;
    SessionStore session;

    private String price;
    private String desc;
    private String hp;


    public DetailPulsaFragment() {
    }

    public static DetailPulsaFragment newInstance(String price, String desc, Parcelable transaction, String hp) {
        DetailPulsaFragment fragment = new DetailPulsaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pricePulsa", price);
        bundle.putString("descPulsa", desc);
        bundle.putString("descPulsa", desc);
        bundle.putString("hp", hp);
        bundle.putParcelable("pulsaPraBayar", transaction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btn_print)
    public void OnClickButtonPrint() {
        DialogPrintFragment dialogPrintFragment = DialogPrintFragment.newPulsaPraBayarInstance("pulsaPraBayar", transaction, price, desc, hp);
        dialogPrintFragment.a(getFragmentManager(), null);
    }

    @OnClick(R.id.btn_share)
    public void OnClickButtonShare() {
        b_2<ad> pdfCall = ApiFactory.getWebReportApi().shareReceipt(transaction.getReference1(), session.getUsername(), session.getPassword(), getString(R.string.api_secret_key), price);
        pdfCall.a(new d_2<ad>() {
            @Override
            public void a(b_2<ad> call, l<ad> response) {
                if (response.b()) {
                    //Save file to local storage
                    File file = FileUtils.saveToFile(response.c(), "PULSAPR_" + transaction.getReference1());
                    Uri uri = FileProvider.a(getActivity(), "com.dorvara.ppni.fileprovider", file);

                    //Create share intent
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    //Start share intent
                    startActivity(Intent.createChooser(shareIntent, "Send via"));
                } else {
                    Log.d("PulsaPraDetail", "server contact failed");
                }
            }

            @Override
            public void a(b_2<ad> call, Throwable t) {
                Log.e("PulsaPraDetail", "onFailure: " + t.getMessage());

            }
        });
    }

    public void populateViews() {
        tvDate.setText(": " + transaction.getTime());
        tvKode.setText(": " + transaction.getProductCode());
        tvRef.setText(": " + transaction.getReference1());
        tvSn.setText(": " + transaction.getSerialNumber());
        tvProduk.setText(": " + desc);
        tvPulsaNo.setText(": " + hp);
        Double value = Double.parseDouble(String.valueOf(price));
        tvHarga.setText(": Rp." + String.format("%,.0f", value));
        tvKeterangan.setText(": " + transaction.getDescription());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transaction = getArguments().getParcelable("pulsaPraBayar");
            price = getArguments().getString("pricePulsa");
            desc = getArguments().getString("descPulsa");

            hp = getArguments().getString("hp");


        }
        session = new SessionStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_pulsa, container, false);
        ButterKnife.a(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateViews();
    }
}
