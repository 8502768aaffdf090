/*
 * Shows the transfer details gathered in the earlier steps and, after a yes/no dialog, hands the
 * same TransferInfo to the hosting activity, which submits it. The data arrives through the
 * newInstance arguments, is read in onCreate and is written to the views in onViewCreated. Nothing
 * on this screen edits it.
 */
package com.dorvara.ppni.screen.transferBank;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.TransferInfo;

public class TransferBankReviewFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.iv_logo_bank)
    ImageView ivLogoBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account_number)
    TextView tvAccountNumber;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_on_name)
    TextView tvOnName;



    private ReviewListener listener;

    /**
     * Stays null when the fragment is created without arguments. In that case onViewCreated leaves
     * the views with their layout text.
     */
    private TransferInfo transferData = null;

    public interface ReviewListener {
        void onTransferConfirmed(TransferInfo data);
    }


    public static TransferBankReviewFragment newInstance(TransferInfo data) {
        TransferBankReviewFragment fragment = new TransferBankReviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only "YA" forwards the data. "Tidak" just closes the dialog and leaves the user on the
     * review screen.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder conf = new AlertDialog.Builder(
                getActivity());
        conf.setTitle("Tekan YA untuk melanjutkan");
        conf.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                notifyConfirmed(transferData);
            }
        });
        conf.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        conf.show();

    }

    public void notifyConfirmed(TransferInfo data) {
        if (listener != null) {
            listener.onTransferConfirmed(data);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement ReviewListener, otherwise attaching throws.
        if (context instanceof ReviewListener) {
            listener = (ReviewListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSelectStationFragmentInteractionListener");
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit(){
        showConfirmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transferData = (TransferInfo) getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transfer_bank_review, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, notifyConfirmed does nothing, so a confirmation that arrives then is
        // dropped.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(transferData != null){
            tvAccountNumber.setText(transferData.getAccountNumber());
            // The amount is shown as the form step stored it, which is the string after
            // removeCommas, with no grouping.
            tvAmount.setText(transferData.getAmount());
            tvOnName.setText(transferData.getOnName());

            // A bank without logo was typed in by the user, so show the typed name
            if(transferData.getBank().getLogo() == null){
                ivLogoBank.setVisibility(View.GONE);
                tvBankName.setText(transferData.getBankName());
            }
            else{
                // For a listed bank, the name comes from the BankAccount itself rather than from
                // the TransferInfo's bank name field.
                tvBankName.setText(transferData.getBank().getBankName());
            }

            // Picasso loads the logo asynchronously into the image view. This runs only when a
            // logo exists, the same condition as the else branch above.
            if (transferData.getBank().getLogo() != null) {
                Picasso.with(getActivity()).load(transferData.getBank().getLogo()).into(ivLogoBank);
            }
        }
    }
}
