/*
 * Shows a list of SelectionOption entries in a RecyclerView, one saved-bank row per entry, with
 * the label in the name view and the value in the number view. Rows are read from the banks field
 * by position, so that field must hold a list before the RecyclerView asks for the item count.
 */
package com.dorvara.ppni.screen.deposit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.SelectionOption;

import java.util.ArrayList;

public class BankSavedAdapter extends RecyclerView.Adapter<BankSavedAdapter.ViewHolder> {
  /**
   * The rows read this list by index, and its size is the item count.
   */
  ArrayList<SelectionOption> banks;

  @Override
  public int getItemCount() {
    return banks.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View itemView = inflater.inflate(R.layout.layout_saved_bank, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    SelectionOption bank = banks.get(position);

    holder.tvBankName.setText(bank.getLabel());
    holder.tvBankNo.setText(bank.getValue());
  }

  /**
   * Holds a row's two text views, which ButterKnife finds in the row view when the holder is
   * created.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
