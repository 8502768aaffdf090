/*
 * Shows the fragment_detail_billing layout and has no logic of its own. ButterKnife.bind is called
 * on the inflated view, although the class declares no bound fields or handlers.
 */
package com.dorvara.ppni.screen.telkom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class BillingFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_detail_billing, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
}
