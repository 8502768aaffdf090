/*
 * Inflates a payment-detail layout and binds its click handler. Tapping btn_bayar_tagihan adds a
 * BillingFragment over this one in layout_wrapper. The transaction is recorded on the back stack
 * under "telkom_fragment", so pressing back pops the billing screen and shows this fragment again.
 */
package com.dorvara.ppni.screen.telkom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;

public class TelkomDetailPaymentFragment extends Fragment {

    public TelkomDetailPaymentFragment() {
    }

    @OnClick(R.id.btn_bayar_tagihan)
    public void onClickBiling() {
        BillingFragment billingFragment = new BillingFragment();

        // add, rather than replace, keeps this fragment in the container underneath the billing
        // screen.
        getFragmentManager().beginTransaction()
                .add(R.id.layout_wrapper, billingFragment)
                .addToBackStack("telkom_fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_payment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
