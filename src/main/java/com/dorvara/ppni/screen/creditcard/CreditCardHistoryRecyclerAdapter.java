/*
 * Shows TransferRecord items as rows of item_credit_card_history. Each row shows bank, date and
 * state after a ": " prefix, plus admin fee, total and amount formatted by CurrencyFormatter. The
 * list is the history activity's own object, so getItemCount follows its clear and addAll once
 * notifyDataSetChanged is called.
 */
package com.dorvara.ppni.screen.creditcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.TransferRecord;
import com.dorvara.ppni.util.CurrencyFormatter;

import java.util.ArrayList;

public class CreditCardHistoryRecyclerAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The empty initial list is always replaced by the constructor's argument.
     */
    ArrayList<TransferRecord> items = new ArrayList<>();

    public CreditCardHistoryRecyclerAdapter(Context context, ArrayList<TransferRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.item_credit_card_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        TransferRecord transferRecord = items.get(position);
        holder.tvBank.setText(": "+transferRecord.getBankName());
        holder.tvDate.setText(": "+transferRecord.getCreatedAt());
        holder.tvState.setText(": "+transferRecord.getState());

        // Admin and total are parsed without checks, so each must be plain integer text: "2500"
        // shows as formatted 2500, while null or "" throws.
        int admin = Integer.parseInt(transferRecord.getAdminCharge());
        holder.tvAdmin.setText(": "+CurrencyFormatter.format(admin));

        int total = Integer.parseInt(transferRecord.getTotal());
        holder.tvTotal.setText(": "+CurrencyFormatter.format(total));

        // Only amount is checked for null; when it is null, tvAmount is cleared for this row.
        if (transferRecord.getAmount() != null) {
            int amount = Integer.valueOf(transferRecord.getAmount());
            holder.tvAmount.setText(": "+CurrencyFormatter.format(amount));
        } else {
            holder.tvAmount.setText("");
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are usable as soon as
     * onCreateViewHolder returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_state)
        TextView tvState;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_admin)
        TextView tvAdmin;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_total)
        TextView tvTotal;

        @BindView(R.id.tv_bank)
        TextView tvBank;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
