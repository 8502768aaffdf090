/*
 * Shows the details of one prepaid phone-credit transaction and lets the user either print a
 * receipt through a dialog or download a PDF receipt and share it. newInstance packs the price,
 * product description, phone number and a Parcelable transaction into the arguments Bundle, and
 * onCreate unpacks them into fields. onCreateView binds the views with ButterKnife, then
 * onViewCreated fills them from those fields. Both button handlers also read the fields set in
 * onCreate, so they depend on the arguments having been supplied.
 */
package com.dorvara.ppni.screen.pulsaPraBayar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import okhttp3.ResponseBody;

public class DetailPulsaFragment extends Fragment {

    /**
     * Filled from the "pulsaPraBayar" argument in onCreate; populateViews and both button handlers
     * read it.
     */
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
    /**
     * Created in onCreate; the share request sends its username and password as the report API
     * credentials.
     */
    SessionStore session;

    /**
     * Kept as text: it is sent unchanged to the report API and parsed to a number only for
     * display.
     */
    private String price;
    private String desc;
    private String hp;


    public DetailPulsaFragment() {
    }

    /**
     * The keys written here must match the ones onCreate reads; Android restores a fragment's
     * arguments Bundle when the fragment is recreated, so these values survive configuration
     * changes.
     */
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
        // Passes "pulsaPraBayar" as the receipt type, together with the same values this screen
        // displays.
        DialogPrintFragment dialogPrintFragment = DialogPrintFragment.newPulsaPraBayarInstance("pulsaPraBayar", transaction, price, desc, hp);
        dialogPrintFragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.btn_share)
    public void OnClickButtonShare() {
        // The request is keyed by the transaction's first reference and carries the session
        // credentials, the secret key string resource and the price. enqueue runs it off the main
        // thread, and the callbacks arrive later.
        Call<ResponseBody> pdfCall = ApiFactory.getWebReportApi().printStruk(transaction.getReference1(), session.getUsername(), session.getPassword(), getString(R.string.api_secret_key), price);
        pdfCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The fragment may have been detached before the response arrives; without an
                // activity, FileProvider and startActivity cannot run, so the result is dropped.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    //Save file to local storage
                    File file = FileUtils.saveToFile(response.body(), "PULSAPR_" + transaction.getReference1());
                    // The authority must match a FileProvider declared in the app manifest; the
                    // content URI lets the receiving app read the PDF without being given a file
                    // path.
                    Uri uri = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", file);

                    //Create share intent
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // These flags give whichever app the user picks temporary access to the
                    // content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    //Start share intent
                    startActivity(Intent.createChooser(shareIntent, "Send via"));
                } else {
                    // A non-successful HTTP status is only logged; the user gets no feedback.
                    Log.d("PulsaPraDetail", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures are likewise only logged.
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
        // Example: price "15000" parses to 15000.0, and "%,.0f" gives "15,000" in a locale that
        // groups with commas, so the view shows ": Rp.15,000". A null price becomes the text
        // "null", which parseDouble rejects with NumberFormatException.
        Double value = Double.parseDouble(String.valueOf(price));
        tvHarga.setText(": Rp." + String.format("%,.0f", value));
        tvKeterangan.setText(": " + transaction.getDescription());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (created without newInstance), all four fields stay null.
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
        // Assigns the annotated fields; populateViews must not run before this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the text views are set when
        // populateViews writes to them.
        populateViews();
    }
}
